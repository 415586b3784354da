package com.dorvaria.quan.videowzproject

import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvaria.quan.videowzproject.component.ItemDecorationGrid
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.utils.UtilDrama
import com.dorvaria.quan.videowzproject.view.ViewMoveLL
import com.dorvaria.quan.videowzproject.vm.VMDramaContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rules under the Drama tab: catalogue paging and order, enjoy counts, grid spacing; the draggable row. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    /** Pages of 5 over the 13-drama catalogue: progress stays under 96 until the last page, then the recommended ids lead. */
    @Test
    fun dramaContentPagesThenRecommendFirst() {
        assertTrue(Screen.waitFor { SPFAppConfig.refundShow }) // the remote config fetched at start is in first
        val vm = VMDramaContent()
        // Page size 5 splits the 13 dramas into 5+5+3, giving progress steps below 96.
        VMDramaContent::class.java.getDeclaredField("dramaContentCnt").apply { isAccessible = true }.setInt(vm, 5)
        val progress = mutableListOf<Int>()
        vm.loadingLiveData.observeForever { progress.add(it) }
        vm.initDramaContent(); Screen.idle()
        // The progress list is the failure message. Every step before the last stays in 1..95.
        assertTrue(progress.toString(), progress.size >= 2 && progress.dropLast(1).all { it in 1..95 })
        assertEquals(96, progress.last())

        // pages past the end come back empty although the total says more remain: loading still completes
        val rest = VMDramaContent()
        // Paging starts at 5, past the 3 pages that hold data, so every page comes back empty.
        VMDramaContent::class.java.getDeclaredField("dramaContentPage").apply { isAccessible = true }.setInt(rest, 5)
        rest.initDramaContent()
        // Runs up to 20 main-looper tasks and stops once loading reaches 96.
        repeat(20) { if (rest.loadingLiveData.value != 96) shadowOf(Looper.getMainLooper()).runOneTask() } // other threads may queue tasks first
        assertEquals(96, rest.loadingLiveData.value)

        SPFAppConfig.dramaRecommend = "223,9,441"
        vm.filterDramaRecommendContent(); Screen.idle()
        // The recommended ids come first in their given order, then the enjoy ids in list order,
        // then the rest in catalogue order.
        assertEquals(listOf(223L, 9L, 441L, 17L, 93L, 206L, 88L, 60L, 61L, 378L, 338L, 291L, 115L),
            vm.dramaContentListLiveData.value!!.map { it.id })
        // dramaRecommend holds the second recommended id, 9, not the first.
        assertEquals(9L, vm.dramaRecommend!!.id)
        // The recommend filter raises loading to 97.
        assertEquals(97, progress.last())
    }

    @Test
    fun enjoyCounts() {
        assertEquals(listOf(17L, 93L, 206L, 88L, 60L, 61L), UtilDrama.dramaEnjoyIdList)
        // 17 and 93 need 10 ads, 206 and 88 need 30, 60 and 61 need 50. Ids outside the enjoy list
        // need 0.
        assertEquals(listOf(10, 10, 30, 30, 50, 50, 0, 0),
            listOf(17L, 93L, 206L, 88L, 60L, 61L, 441L, 6L).map { UtilDrama.dramaEnjoyShouldWatchVideoCnt(it) })
        assertTrue(UtilDrama.isDramaEnjoy(88))
        assertFalse(UtilDrama.isDramaEnjoy(441))
    }

    /** A drag up or to the left past 20 px takes the gesture from the row's children, as one down or right does. */
    @Test
    fun moveRowTakesDragsEveryWay() {
        val row = ViewMoveLL(ApplicationProvider.getApplicationContext())
        fun takes(dx: Float, dy: Float): Boolean {
            // Each call starts with a down at (100, 100), so every move is measured from there.
            row.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
            return row.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100f + dx, 100f + dy, 0))
        }
        // Thirty px in any direction passes the 20 px limit. (-5, 5) stays under it and is left to
        // the children.
        assertEquals(listOf(true, true, true, true, false), listOf(takes(30f, 0f), takes(0f, 30f), takes(-30f, 0f), takes(0f, -30f), takes(-5f, 5f)))
    }

    /** Three columns, 30 px between columns, 12 px between rows, with and without one header. */
    @Test
    fun gridOffsets() {
        val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
        val rv = RecyclerView(ctx).apply {
            layoutManager = GridLayoutManager(ctx, 3)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // Five items give a full row of 3 and a second row of 2.
                override fun getItemCount() = 5
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(ctx).apply { layoutParams = RecyclerView.LayoutParams(10, 10) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
            // Measured and laid out at 300 x 300 so the children exist for getChildAt.
            measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 300, 300)
        }
        fun offsets(d: ItemDecorationGrid) = (0 until 5).map { i -> Rect().also { d.getItemOffsets(it, rv.getChildAt(i), rv, RecyclerView.State()) } }
        // 30 px of column spacing over 3 columns costs each item 20 px: left 0/10/20, right
        // 20/10/0. Neighbours then sum to 30. Rows after the first get 12 px on top.
        assertEquals(listOf(Rect(0, 0, 20, 0), Rect(10, 0, 10, 0), Rect(20, 0, 0, 0), Rect(0, 12, 20, 0), Rect(10, 12, 10, 0)),
            offsets(ItemDecorationGrid(3, 12, 30)))
        // With one header, position 0 gets no offsets and columns count from position 1.
        assertEquals(listOf(Rect(), Rect(0, 0, 20, 0), Rect(10, 0, 10, 0), Rect(20, 0, 0, 0), Rect(0, 12, 20, 0)),
            offsets(ItemDecorationGrid(3, 12, 30, 1)))
    }
}
