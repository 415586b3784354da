/*
 * Builds the watch-history screen from a shared view model's drama list. Each emission splits
 * dramas into those watched today and those watched earlier, and puts a header row before each
 * non-empty group. The back holder and the back key both remove this full-screen fragment from
 * ActivityHome. Tapping a drama row opens that drama in a full-screen FragDramaShow.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaHistoryDetail
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanDpDramaWrapper
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale

class FragDramaHistoryDetail(@LayoutRes layout: Int = com.shortvideo.yghj.R.layout.frag_drama_history_detail) :
    FragmentBase(layout), OnItemClickListener {

    private val adapterDramaHistoryDetail: AdapterDramaHistoryDetail by lazy {
        AdapterDramaHistoryDetail().apply {
            setOnItemClickListener(this@FragDramaHistoryDetail)
        }
    }

    override fun getData() {
        vmDPDramaContent.dramaHistoryDataList
            .observe(this) { dramaListWithWatchHistory: List<DPDrama> ->
                val time =
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
                // The day string is today's date as yyyy-MM-dd, and each drama is checked with
                // SPFDramaEpisode against that date. All three lists are rebuilt from scratch on
                // every emission.
                val todayWatchedDPDramaList: MutableList<BeanDpDramaWrapper> = LinkedList()
                val beforeWatchedDPDramaList: MutableList<BeanDpDramaWrapper> = LinkedList()
                val allList: MutableList<BeanDpDramaWrapper> = LinkedList()
                // item type 1 is a drama row, item type 0 a date header
                for (item in dramaListWithWatchHistory) {
                    // Every drama lands in exactly one group and keeps its input order within that
                    // group.
                    if (SPFDramaEpisode.isDramaWatchByDate(
                            item.id,
                            time
                        )
                    ) {
                        todayWatchedDPDramaList.add(
                            BeanDpDramaWrapper(
                                1,
                                item
                            )
                        )
                    } else {
                        beforeWatchedDPDramaList.add(
                            BeanDpDramaWrapper(
                                1,
                                item
                            )
                        )
                    }
                }

                // A header appears only when its group is non-empty. It wraps a blank DPDrama with
                // its label. Two today and none earlier gives [header, drama, drama]; an empty
                // input gives an empty list with no headers.
                if (todayWatchedDPDramaList.size > 0) {
                    allList.add(
                        BeanDpDramaWrapper(
                            0,
                            DPDrama(),
                            "今天"
                        )
                    )
                    allList.addAll(todayWatchedDPDramaList)
                }

                if (beforeWatchedDPDramaList.size > 0) {
                    allList.add(
                        BeanDpDramaWrapper(
                            0,
                            DPDrama(),
                            "更早"
                        )
                    )
                    allList.addAll(beforeWatchedDPDramaList)
                }

                // The whole list is replaced and the view jumps to the top, so scroll position is
                // not kept across updates.
                adapterDramaHistoryDetail.setNewInstance(allList)
                requireView().findViewById<RecyclerView>(R.id.rv_drama_history_detail)
                    .scrollToPosition(0)

            }
    }

    override fun lazyLoad() {
        // Plays the tap sound, then removes this fragment by its class name. Nothing is removed
        // when the activity is not an ActivityHome.
        requireView().findViewById<View>(R.id.v_back_holder).setOnClickListener { v: View? ->
            SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
            if (activity is ActivityHome) {
                (requireActivity() as ActivityHome).removeFullScreenFrag(FragDramaHistoryDetail::class.java.name)
            }
        }
        this.requireView().findViewById<RecyclerView>(R.id.rv_drama_history_detail).adapter =
            adapterDramaHistoryDetail
        this.requireView().findViewById<RecyclerView>(R.id.rv_drama_history_detail).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun statusBar() {
    }

    override fun showView(type: String, oj: Any) {
    }

    /**
     * Back runs the same handler as the back holder and returns true, so the key is consumed here.
     */
    override fun onKeyCodeBack(): Boolean {
        requireView().findViewById<View>(R.id.v_back_holder).performClick()
        return true
    }


    /**
     * Header rows (item type 0) are ignored, so only drama rows open the player.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val dpDramaWrapper = adapterDramaHistoryDetail.getItem(position)
        if (dpDramaWrapper.itemType == 1 && context is ActivityHome) {
            (context as ActivityHome).showFullScreenFrag(
                FragDramaShow.newInstance(dpDramaWrapper.dpDrama)
            )
        }
    }

    companion object {
        /**
         * The arguments bundle stays empty; this screen takes its data from the view model
         * instead.
         */
        fun newInstance(): FragDramaHistoryDetail {
            val args = Bundle()
            val fragment = FragDramaHistoryDetail()
            fragment.arguments = args
            return fragment
        }
    }
}
