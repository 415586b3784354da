/*
 * Shows dramas two per row in a vertical list, makes the viewer watch a number of ads before a
 * drama opens unless they subscribe, and shows or hides an upgrade banner depending on VIP state.
 * getData registers observers that rebuild or redraw the list and switch the banner. lazyLoad
 * attaches the adapter and layout manager, wires the banner click and applies the stored
 * subscription flag at once. Thumbnail and ad-row taps come back through onItemChildClick, which
 * either opens the drama full screen or starts a reward video.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aa.base.contextHint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaEnjoy
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanEnjoyDrama
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilDrama
import com.dorvaria.quan.videowzproject.utils.UtilView

/**
 * The fragment is its own item-child click listener for the adapter, and the reward listener
 * handed to AdLocalManager.showRewardVideo.
 */
class FragEnjoy(layoutRes: Int = R.layout.frag_enjoy) : FragmentBase(layoutRes), OnItemChildClickListener,
    AdLocalManager.RewardSimpleListener {

    companion object {
        /**
         * The arguments bundle is empty, and nothing in this class reads it.
         */
        fun newInstance(): FragEnjoy {
            val args = Bundle()
            val fragment = FragEnjoy()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first use, whether that is an observer in getData or lazyLoad, so both work on
     * the same instance.
     */
    private val adapter: AdapterDramaEnjoy by lazy {
        AdapterDramaEnjoy().apply {
            setOnItemChildClickListener(this@FragEnjoy)
        }
    }

    override fun statusBar() {
    }

    override fun getData() {
        // Both branches end in a full redraw so rows pick up the new VIP state; the VIP path
        // redraws twice because showVipLayout also notifies.
        vmUserData.userVipLiveData.observe(this, {
            if (it.isVip) {
                showVipLayout()
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_enjoy_banner).show()
            }
            adapter.notifyDataSetChanged()
        })
        // Any emission of the app-wide watch LiveData redraws every row, so unlock hints are
        // re-evaluated.
        AppBase.instance.videoWatchLiveData.observe(viewLifecycleOwner, {
            adapter.notifyDataSetChanged()
        })
        vmDPDramaContent.dramaEnjoyListLiveData.observe(viewLifecycleOwner, {
            // Only a non-empty, even-length list is paired; otherwise the update is ignored and
            // the old rows stay. For example, [a, b, c, d] becomes rows (a, b) and (c, d).
            if (it.isNotEmpty() && it.size % 2 == 0) {
                val list = ArrayList<BeanEnjoyDrama>()
                // each row shows two dramas side by side
                for (i in 0 until it.size step 2) {
                    list.add(BeanEnjoyDrama(it[i], it[i + 1]))
                }
                adapter.setNewInstance(list)
            }
        })
    }

    override fun lazyLoad() {
        requireView().findViewById<RecyclerView>(R.id.rv_drama_enjoy).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_drama_enjoy).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Item animations are cancelled on this list so notifyDataSetChanged redraws do not
        // animate.
        UtilView.cancelRvAnimation(requireView().findViewById<RecyclerView>(R.id.rv_drama_enjoy))
        requireView().findViewById<FrameLayout>(R.id.fl_enjoy_banner).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            showFullScreenFrag(FragVip.newInstance())
        }
        // Hides the banner from the stored flag without waiting for the VIP LiveData to emit.
        if (SPFUserData.isUserSub) {
            showVipLayout()
        }
    }

    private fun showVipLayout() {
        requireView().findViewById<FrameLayout>(R.id.fl_enjoy_banner).hide()
        adapter.notifyDataSetChanged()
    }

    override fun showView(type: String, oj: Any) {
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is AdapterDramaEnjoy) {
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.iv_thumb_1, R.id.iv_thumb_2 -> {
                    // The required count comes from the row's first drama for either thumbnail,
                    // minus ads already watched. For example, 3 required and 1 watched leaves 2,
                    // so the hint shows 2 and nothing opens. A result of 0 or below opens the
                    // drama.
                    var cnt =
                        UtilDrama.dramaEnjoyShouldWatchVideoCnt(item.dpDrama1.id) - SPFAppConfig.videoWatchCnt
                    // Subscribers skip the ad requirement entirely.
                    if (SPFUserData.isUserSub) {
                        cnt = 0
                    }
                    if (cnt > 0) {
                        contextHint(
                            String.format(
                                "观看%s个广告解锁",
                                cnt
                            ), context
                        )
                        return
                    }
                    if (view.id == R.id.iv_thumb_1) {
                        showFullScreenFrag(FragDramaShow.newInstance(item.dpDrama1))
                    } else {
                        showFullScreenFrag(FragDramaShow.newInstance(item.dpDrama2))
                    }
                }
                R.id.ll_drama_enjoy_ad -> {
                    // requireActivity would throw once detached, so the tap is dropped instead.
                    if (activity == null) {
                        return
                    }
                    AdLocalManager.showRewardVideo(
                        requireActivity(),
                        "enjoy_drama",
                        this
                    )
                }
                else -> {}
            }
        }
    }

    override fun onKeyCodeBack(): Boolean {
        return false
    }

    override fun onRewardUser() {
    }
}
