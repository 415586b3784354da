/*
 * Drives ActivityHome under Robolectric through the Drama tab and the watch-history pages, and
 * checks what each list adapter holds after each tap. Each test reaches home through Screen.home
 * and first closes the VIP page and the bonus popup, in the order the app shows them. tapItem
 * climbs from a matching TextView to its RecyclerView row and clicks it. ids turns an adapter's
 * data into drama ids and date headers so that whole lists can be compared. Settings written
 * through the SPF objects before a step are what the screens read when they load.
 */
package com.dorvaria.quan.videowzproject

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.sdk.dp.DPSdk
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.bean.BeanDpDramaWrapper
import com.dorvaria.quan.videowzproject.fragment.FragDramaHistoryDetail
import com.dorvaria.quan.videowzproject.fragment.FragDramaShow
import com.dorvaria.quan.videowzproject.fragment.FragSplash
import com.dorvaria.quan.videowzproject.fragment.FragVip
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.vm.VMDramaContent
import com.dorvaria.quan.videowzproject.vm.VMUserData
import com.google.android.material.tabs.TabLayout
import com.shortvideo.yghj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 4 (Drama tab) and 10 (watch history), and the history row's cap. */
@RunWith(RobolectricTestRunner::class)
class DramaJobsTest {

    /** A fresh install has no watch history; the drama stand-in keeps it for the whole JVM. */
    @Before
    fun noHistory() {
        // The field is static, so get(null) reads it without an instance. The list is only emptied
        // here, never added to, so the star-projected cast is enough. This runs before each test
        // reaches home, so dramas opened by an earlier test cannot show up in the history row.
        DPSdk.factory().javaClass.getDeclaredField("HISTORY").apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
    }

    /** Reaches home and closes the VIP page and the bonus popup as a user does. */
    private fun home(): ActivityHome = Screen.home("u1").apply {
        // Each round closes the popup on top with iv_close and then goes back once. Idle lets the
        // fragment transaction finish before the next tap looks for its view.
        Screen.tap(R.id.iv_close); onBackPressed(); Screen.idle()
        Screen.tap(R.id.iv_close); onBackPressed(); Screen.idle()
        // The bonus popup has two panels, and closing the first one brings up the second, so these
        // taps must come in this order.
        Screen.tap(R.id.iv_bonus_1_close); Screen.tap(R.id.iv_bonus_2_close)
    }

    /**
     * Pages are added with their class name as tag, so this tells whether that page is currently
     * added, whatever its visibility.
     */
    private fun ActivityHome.has(cls: Class<*>) = supportFragmentManager.findFragmentByTag(cls.name) != null

    /** Taps the list row showing [text]. */
    private fun tapItem(text: String) {
        // last takes the final match in Screen.views' order. It throws NoSuchElementException when
        // no TextView shows the text. The loop climbs to the view whose parent is the
        // RecyclerView, which is the row holding the click listener; if no RecyclerView is above
        // the text, the cast on the root's parent fails.
        var v: View = Screen.views().filterIsInstance<TextView>().last { it.text == text }
        while (v.parent !is RecyclerView) v = v.parent as View
        // The 300 ms idle lets delayed work started by the click run, such as adding the player
        // page.
        v.performClick(); Screen.idle(300)
    }

    /**
     * History detail rows wrap a drama in BeanDpDramaWrapper, and a non-empty dateDes marks a date
     * header, which is returned as a String. Other lists hold DPDrama directly. The result
     * therefore mixes types, for example a header, 223, a header, 441.
     */
    private fun ActivityHome.ids(rv: Int) = (findViewById<RecyclerView>(rv).adapter as BaseQuickAdapter<*, *>).data.map {
        if (it is BeanDpDramaWrapper) it.dateDes.ifEmpty { it.dpDrama.id } else (it as com.bytedance.sdk.dp.DPDrama).id
    }

    /**
     * One long path through the Drama tab: header texts, the full catalogue, category chips,
     * ad-count locks, history row, pull to refresh, banner and the subscriber layout, each step
     * building on the state left by the one before.
     */
    @Test
    fun dramaTab() {
        SPFUserData.nickname = "阿明"
        val home = home()
        assertEquals("阿明", home.findViewById<TextView>(R.id.tv_nickname).text.toString())
        // postValue only queues the value on the main looper, so idle has to run before the text
        // is read.
        ViewModelProvider(home).get(VMUserData::class.java).userVipExpireTime.postValue("2030-01-01 到期"); Screen.idle()
        assertEquals("2030-01-01 到期", home.findViewById<TextView>(R.id.tv_time).text.toString())
        // All 13 catalogue ids and no history yet, which is why the history include is still
        // hidden.
        assertEquals(listOf(441L, 378L, 338L, 291L, 223L, 206L, 115L, 9L, 17L, 93L, 88L, 60L, 61L), home.ids(R.id.rv_drama_detail))
        assertFalse(home.findViewById<View>(R.id.include_drama_history).isShown)

        Screen.tap(R.id.tv_category_city)
        // The city chip keeps three of the 13, in catalogue order.
        assertEquals(listOf(441L, 223L, 9L), home.ids(R.id.rv_drama_detail))
        assertFalse(home.findViewById<View>(R.id.tv_category_sweet).isShown)
        // The sweet chip sits in the collapsed part of the chip row; the same ll_cate_more tap
        // expands the row and later collapses it.
        Screen.tap(R.id.ll_cate_more)
        assertTrue(home.findViewById<View>(R.id.tv_category_sweet).isShown && Screen.shows("收起"))
        Screen.tap(R.id.tv_category_sweet)
        assertEquals(listOf(291L, 206L, 60L), home.ids(R.id.rv_drama_detail))
        Screen.tap(R.id.ll_cate_more)
        assertFalse(home.findViewById<View>(R.id.tv_category_sweet).isShown)
        Screen.tap(R.id.tv_category_enjoy)
        // The enjoy chip lists the ad-locked dramas. Each one needs 10, 30 or 50 watched ads.
        assertEquals(listOf(17L, 93L, 206L, 88L, 60L, 61L), home.ids(R.id.rv_drama_detail))

        // 25 ads watched: 甜心恋人 (30) still needs 5, 锦绣长歌 (10) is open
        SPFAppConfig.videoWatchCnt = 25
        tapItem("甜心恋人")
        // No FragDramaShow is added while the count falls short.
        assertEquals("观看5个广告解锁", ShadowToast.getTextOfLatestToast())
        assertFalse(home.has(FragDramaShow::class.java))
        tapItem("锦绣长歌")
        // 25 watched ads cover this drama's 10, so the player opens at episode 1.
        assertTrue(home.has(FragDramaShow::class.java) && Screen.shows("《锦绣长歌》 第1集"))
        home.onBackPressed(); Screen.idle()
        // Opening the player recorded drama 17, so after going back the history row shows and
        // holds just that id.
        assertTrue(home.findViewById<View>(R.id.include_drama_history).isShown)
        assertEquals(listOf(17L), home.ids(R.id.rv_drama_history))

        // a pull: the widget's own animation does not run on the host, so its listener is called as the widget does
        val srl = home.findViewById<SwipeRefreshLayout>(R.id.srl_drama)
        assertTrue(srl.isEnabled)
        // The refreshing flag is raised first, as the widget would before calling its listener.
        // The check after a 400 ms idle shows the app's handler clears it.
        srl.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Screen.idle(400)
        assertFalse(srl.isRefreshing)

        Screen.tap(R.id.iv_banner)
        assertTrue(home.has(FragVip::class.java))
        // a subscriber sees the VIP layout in place of the normal one
        ViewModelProvider(home).get(VMUserData::class.java).userVipLiveData.postValue(VMUserData.VipData(true)); Screen.idle()
        // The normal layout is hidden at the same time as the VIP layout is shown.
        assertTrue(home.findViewById<View>(R.id.fl_vip_layout).isShown && !home.findViewById<View>(R.id.fl_normal_layout).isShown)
    }

    /**
     * 441 is opened before 223. Backdating 441 moves it from today's group into the earlier group
     * on the detail page, and a date header leads each group.
     */
    @Test
    fun watchHistory() {
        val home = home()
        tapItem("霓虹街的约定"); home.onBackPressed(); Screen.idle()
        tapItem("城市追光者"); home.onBackPressed(); Screen.idle()
        // The stored watch date decides the group; 2000-01-01 is long before any run's current
        // date.
        SPFDramaEpisode.setDramaWatchDate(441, "2000-01-01")
        Screen.tap(R.id.ll_drama_more)
        assertTrue(home.has(FragDramaHistoryDetail::class.java))
        assertEquals(listOf("今天", 223L, "更早", 441L), home.ids(R.id.rv_drama_history_detail))
        // The row text reads watched up to episode 1 of 13.
        assertTrue(Screen.shows("观看到第1集·13集全"))
        tapItem("霓虹街的约定")
        assertTrue(home.has(FragDramaShow::class.java) && Screen.shows("《霓虹街的约定》 第1集"))
        home.onBackPressed(); Screen.idle()
        // The first back closes the player and the second closes the history page.
        home.onBackPressed(); Screen.idle()
        assertFalse(home.has(FragDramaHistoryDetail::class.java))
    }

    /** Home left while the watch history is on its way: the late answer finds no view and is dropped. */
    @Test
    fun historyAnswerAfterLeavingHome() {
        // With the protocol agreed and a user id stored, the intent ActivityStart starts next is
        // built by hand into an ActivityHome controller, so the test can destroy it later.
        CommonConfig.agreeProtocol = true
        SPFUserData.userId = "u1"
        val start = Screen.launch()
        val home = Robolectric.buildActivity(ActivityHome::class.java, shadowOf(start).nextStartedActivity).setup()
        // Waits up to 10 s for the splash fragment to go, after which home is in its normal state.
        assertTrue(Screen.waitFor(10000) { home.get().supportFragmentManager.findFragmentByTag(FragSplash::class.java.name) == null })
        // Destroying home right after the request leaves the reply with no view. Nothing is
        // asserted: the test passes as long as the final idle, which runs the queued work, throws
        // nothing.
        ViewModelProvider(home.get()).get(VMDramaContent::class.java).dramaHistoryRefreshFlag.value = 17L
        home.pause().stop().destroy()
        Screen.idle()
    }

    /** The row on the Drama tab shows the 10 latest; the history page lists all 11. */
    @Test
    fun historyRowCapsAtTen() {
        val home = home()
        val tabs = home.findViewById<TabLayout>(R.id.tl_home)
        // Tab 0 is Discover, whose feed shows titles in 《》, so Screen.tap finds each drama by that
        // text.
        tabs.getTabAt(0)!!.view.performClick(); Screen.idle()
        val titles = listOf("云端之上的她", "锦绣长歌", "逆风翻盘记", "甜心恋人", "长安月下", "总裁的小厨娘",
            "归来仍是少年", "霓虹街的约定", "凤栖梧桐", "赘婿崛起", "恋恋蜜语")
        // Eleven dramas are opened one after another, and each opening adds a history entry.
        titles.forEach { Screen.tap("《$it》"); Screen.idle(300); home.onBackPressed(); Screen.idle() }
        tabs.getTabAt(1)!!.view.performClick(); Screen.idle()
        val row = home.ids(R.id.rv_drama_history)
        // Eleven watched, but the row holds only 10.
        assertEquals(10, row.size)
        assertEquals(291L, row.first())
        Screen.tap(R.id.ll_drama_more)
        // 12 entries: the 11 dramas plus one date header, since all were watched on the same day.
        assertEquals(12, home.ids(R.id.rv_drama_history_detail).size)
    }
}
