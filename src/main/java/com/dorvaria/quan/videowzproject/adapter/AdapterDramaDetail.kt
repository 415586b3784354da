/*
 * Binds each DPDrama into a card with a square Glide-loaded cover, its title, a follower figure
 * from UtilDrama and a corner flag. The flag is chosen from three inputs: subscription state in
 * SPFUserData, whether UtilDrama treats the drama as an enjoy drama, and how the drama's required
 * video count compares with the watched count in SPFAppConfig.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilDrama
import com.shortvideo.yghj.R

class AdapterDramaDetail constructor(
    itemWidth: Float,
    layoutResId: Int = R.layout.adapter_drama,
    data: MutableList<DPDrama>? = null
) : BaseQuickAdapter<DPDrama, BaseViewHolder>(layoutResId, data) {

    private val thumbWidth = itemWidth.toInt()

    /**
     * Height equals width, so covers are decoded as squares; for example, itemWidth 180.7
     * truncates to 180 and gives 180x180.
     */
    private val thumbHeight = thumbWidth * 1

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: DPDrama) {

        val ivThumb = holder.getView<ImageView>(R.id.iv_thumb)

        val tvTitle = holder.getView<TextView>(R.id.tv_title)

        Glide.with(ivThumb.context)
            .load(item.coverImage)
            .placeholder(R.drawable.holder_drama_detail)
            .override(thumbWidth, thumbHeight)
            .into(ivThumb)

        tvTitle.text = item.title


        val tvDramaStar = holder.getView<TextView>(R.id.tv_drama_star)
        val dramaStarCnt = UtilDrama.retrieveDramaStar(item.id)
        // The count from UtilDrama is inserted as is with %s, so no rounding or unit conversion
        // happens here.
        tvDramaStar.text = String.format("%s万人在追", dramaStarCnt)


        val ivFlag = holder.getView<ImageView>(R.id.iv_flag)

        // Subscribers never see a flag; the image is still set on the hidden view.
        if (SPFUserData.isUserSub) {
            ivFlag.hide()
            ivFlag.setImageResource(R.drawable.detail_svip)
        } else if (UtilDrama.isDramaEnjoy(item.id)) {
            val shouldWatchCnt = UtilDrama.dramaEnjoyShouldWatchVideoCnt(item.id)
            val localWatchedCnt = SPFAppConfig.videoWatchCnt
            // Example: a required count of 3 with 1 watched leaves 2, so the lock image shows;
            // with 3 or more watched the result is 0 or below, and the free flag shows.
            val needMoreCnt = shouldWatchCnt - localWatchedCnt

            // The elvis binds tighter than the comparison, so this reads (needMoreCnt or 0) > 0;
            // the takeIf always passes here because subscribers were handled above.
            if (needMoreCnt.takeIf { !SPFUserData.isUserSub } ?: 0 > 0) {
                ivFlag.setImageResource(R.drawable.enjoy_lock_2)
            } else {
                ivFlag.setImageResource(R.drawable.free_flag)
            }
        } else {
            ivFlag.setImageResource(R.drawable.free_flag)
        }

    }

}
