/*
 * Shows one drama's episodes as a five-column grid of numbers from 1 to its total, marks the
 * episode reported as playing, and hands taps to the enclosing FragDramaShow. getData reads the
 * drama from the arguments and fills the shared adapter. It also subscribes to the VIP and
 * playing-index LiveData. lazyLoad attaches that same adapter to the RecyclerView, so the list is
 * the same whichever of the two runs first.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaEpisode
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.ItemDecorationGrid
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon
import com.dorvaria.quan.videowzproject.utils.UtilView
import java.util.LinkedList

class FragDramaEpisode(@LayoutRes layout: Int = com.shortvideo.yghj.R.layout.frag_drama_episode) :
    FragmentBase(layout), OnItemClickListener {

    /**
     * Built lazily on first use, so getData and lazyLoad get the same instance, already wired to
     * this fragment's onItemClick.
     */
    private val adapterDramaEpisode: AdapterDramaEpisode by lazy {
        AdapterDramaEpisode().apply {
            setOnItemClickListener(this@FragDramaEpisode)
        }
    }

    override fun getData() {
        // Redraws every cell whenever the VIP value emits; the list itself is unchanged.
        vmUserData.userVipLiveData.observe(this) {
            adapterDramaEpisode.notifyDataSetChanged()
        }
        val arguments = this.arguments
        if (arguments != null) {
            // If the bundle has no "item", the cast to non-null DPDrama throws.
            val dpDrama =
                arguments.getSerializable("item") as DPDrama
            // The items are episode numbers, not ids: total 3 gives [1, 2, 3], and total 0 leaves
            // the list empty.
            val episodeList: MutableList<Int> = LinkedList()
            for (i in 1..dpDrama.total) {
                episodeList.add(i)
            }
            adapterDramaEpisode.episodeId = dpDrama.id
            adapterDramaEpisode.setNewInstance(episodeList)
        }

        // The index is reset to -1 first, so it keeps a value only when the emitted index equals
        // one of the listed numbers. For example, 4 with total 3, or null, leaves -1.
        vmDPDramaContent.dramaEpisodeIndexPlaying.observe(this) { episodeIndex: Int? ->
            adapterDramaEpisode.episodePlayedIndex = -1
            for (episodePositionIndex in adapterDramaEpisode.data) {
                if (episodeIndex == episodePositionIndex) {
                    adapterDramaEpisode.episodePlayedIndex = episodePositionIndex
                }
            }
            adapterDramaEpisode.notifyDataSetChanged()
        }

    }

    override fun lazyLoad() {
        UtilView.cancelRvAnimation(requireView().findViewById(R.id.rv_drama_episode))
        this.requireView().findViewById<RecyclerView>(R.id.rv_drama_episode).adapter =
            adapterDramaEpisode
        this.requireView().findViewById<RecyclerView>(R.id.rv_drama_episode).layoutManager =
            GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
        this.requireView().findViewById<RecyclerView>(R.id.rv_drama_episode).addItemDecoration(
            ItemDecorationGrid(
                5,
                ExtensionCommon.getDp(9f).toInt(),
                ExtensionCommon.getDp(9f).toInt()
            )
        )


    }

    override fun statusBar() {
    }

    override fun showView(type: String, oj: Any) {
    }

    /**
     * Returns false, so this fragment does not consume the back key.
     */
    override fun onKeyCodeBack(): Boolean {
        return false
    }


    /**
     * The click position maps to the episode number, not to itself: position 0 yields episode 1.
     * The tap is dropped when the parent is not a FragDramaShow.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (this.parentFragment is FragDramaShow) {
            val episodeIndex = adapterDramaEpisode.getItem(position)
            (this.parentFragment as FragDramaShow).playEpisode(episodeIndex)
        }

    }

    companion object {
        /**
         * Stores the drama under "item", the key that getData reads back.
         */
        fun newInstance(item: DPDrama): FragDramaEpisode {
            val args = Bundle()

            args.putSerializable("item", item)
            val fragment = FragDramaEpisode()
            fragment.arguments = args
            return fragment
        }
    }
}
