/*
 * Renders each Int item as an episode-number cell and marks the one currently playing. Episodes
 * past the free limit that SPFDramaEpisode reports as locked for episodeId show a lock, unless the
 * user is subscribed. episodePlayedIndex and episodeId are public mutable state, and changes to
 * them reach cells only when items are rebound.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.constant.ConstantDramaEpisode
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.shortvideo.yghj.R

class AdapterDramaEpisode constructor(
    layoutResId: Int = R.layout.adapter_drama_episode,
    data: MutableList<Int>? = null,
    var episodePlayedIndex: Int = -1,
    var episodeId: Long = -1
) : BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {


    override fun convert(holder: BaseViewHolder, item: Int) {
        val episodeTitle = holder.getView<TextView>(R.id.tv_episode_index)
        episodeTitle.text = String.format("%s", item)

        val vLockHolder = holder.getView<View>(R.id.v_holder)

        val ivEpisodePlaying = holder.getView<View>(R.id.iv_episode_playing)

        // Both conditions must hold: the number must exceed DRAMA_EPISODE_FREE, and the stored
        // state must report this episode of episodeId as locked.
        val shouldLock = item > ConstantDramaEpisode.DRAMA_EPISODE_FREE && SPFDramaEpisode.isEpisodeLock(episodeId, item)
        // Subscribers always get false, so no cell shows a lock for them.
        val isLock = shouldLock.takeIf { !SPFUserData.isUserSub } ?: false
        // The playing cell swaps its number for the playing indicator and uses the played
        // background. The lock icon below still follows isLock.
        if (item == episodePlayedIndex) {
            ivEpisodePlaying.show()
            episodeTitle.hide()
            vLockHolder.setBackgroundResource(R.drawable.episode_played)
        } else {
            episodeTitle.show()
            ivEpisodePlaying.hide()
            if (isLock) {
                vLockHolder.setBackgroundResource(R.drawable.episode_lock)
            } else {
                vLockHolder.setBackgroundResource(R.drawable.episode_unlock)
            }
        }

        val vLock = holder.getView<View>(R.id.iv_lock)

        if (isLock) {
            vLock.show()
        } else {
            vLock.hide()
        }
    }


}
