/*
 * Binds a BeanEnjoyDrama pair into one row with two covers and titles, and switches the row
 * between a subscriber style and an ad-unlock style. Both thumbnails and the ad area are
 * registered as child click targets, so the host gets their clicks through the adapter's
 * child-click listener. For non-subscribers, UtilDrama supplies the required video count for the
 * first drama only. That count is compared with the watched count in SPFAppConfig, and the two
 * numbers also feed the progress text.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.bean.BeanEnjoyDrama
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilDrama
import com.shortvideo.yghj.R

class AdapterDramaEnjoy constructor(
    layoutResId: Int = R.layout.adapter_drama_enjoy,
    data: MutableList<BeanEnjoyDrama>? = null
) : BaseQuickAdapter<BeanEnjoyDrama, BaseViewHolder>(layoutResId, data) {

    /**
     * 157dp is converted to pixels by ExtensionCommon.getDp and truncated to an int.
     */
    private val thumbWidth: Int = ExtensionCommon.getDp(157f).toInt()

    /**
     * Height is 1.33 times the width, giving a portrait decode size; for example, 471 px wide
     * gives 626 px tall.
     */
    private val thumbHeight = (thumbWidth * 1.33f).toInt()

    /**
     * Both colors are parsed once, on first use, from ARGB hex strings.
     */
    private val tvColorNormal by lazy {
        Color.parseColor("#FF333333")
    }

    private val tvColorVip by lazy {
        Color.parseColor("#FFFFFFFF")
    }

    /**
     * Registering these ids sends taps on them to the child-click listener instead of the
     * whole-item click.
     */
    init {
        addChildClickViewIds(R.id.iv_thumb_1)
        addChildClickViewIds(R.id.iv_thumb_2)
        addChildClickViewIds(R.id.ll_drama_enjoy_ad)
    }

    override fun convert(holder: BaseViewHolder, item: BeanEnjoyDrama) {

        val ivThumb1 = holder.getView<ImageView>(R.id.iv_thumb_1)
        val ivThumb2 = holder.getView<ImageView>(R.id.iv_thumb_2)

        val tvTitle1 = holder.getView<TextView>(R.id.tv_title_1)
        val tvTitle2 = holder.getView<TextView>(R.id.tv_title_2)

        Glide.with(ivThumb1.context)
            .load(item.dpDrama1.coverImage)
            .placeholder(R.drawable.holder_drama_detail)
            .override(thumbWidth, thumbHeight)
            .into(ivThumb1)

        Glide.with(ivThumb2.context)
            .load(item.dpDrama2.coverImage)
            .placeholder(R.drawable.holder_drama_detail)
            .override(thumbWidth, thumbHeight)
            .into(ivThumb2)


        tvTitle1.text = item.dpDrama1.title
        tvTitle2.text = item.dpDrama2.title


        val isSvip = SPFUserData.isUserSub

        val ivVipFlag = holder.getView<View>(R.id.iv_vip_top_flag)
        val llEnjoyAd = holder.getView<View>(R.id.ll_drama_enjoy_ad)
        val vHolder = holder.getView<View>(R.id.v_holder)
        val tvVideo = holder.getView<TextView>(R.id.tv_video)
        val ivLock = holder.getView<View>(R.id.iv_lock)

        // Every view touched in one branch is also set in the other. Recycled holders keep the
        // previous row's state, so a view left unset would show stale styling.
        if (isSvip) {
            vHolder.setBackgroundResource(R.drawable.enjoy_vip_bg)
            tvTitle1.setTextColor(tvColorVip)
            tvTitle2.setTextColor(tvColorVip)
            ivVipFlag.show()
            llEnjoyAd.hide()
            tvVideo.hide()
            // INVISIBLE keeps the lock's space in the layout, so the row does not shift between
            // states.
            ivLock.visibility = View.INVISIBLE
        } else {
            tvVideo.show()
            vHolder.setBackgroundResource(R.drawable.bg_enjoy_top_holder)
            tvTitle1.setTextColor(tvColorNormal)
            tvTitle2.setTextColor(tvColorNormal)
            ivVipFlag.hide()

            // Only the first drama's id decides the lock state for the whole row.
            val dramaID = item.dpDrama1.id
            val shouldWatchCnt = UtilDrama.dramaEnjoyShouldWatchVideoCnt(dramaID)
            // Example: if 5 videos are required and 2 are watched, 5 - 2 > 0, so the lock and ad
            // area show with progress (2/5). With 5 watched, the row falls to the unlocked branch.
            if (shouldWatchCnt - SPFAppConfig.videoWatchCnt > 0) {
                ivLock.show()
                llEnjoyAd.show()
                tvVideo.text =
                    String.format(
                        "观看%s个广告可解锁 (%s/%s)",
                        shouldWatchCnt,
                        SPFAppConfig.videoWatchCnt,
                        shouldWatchCnt
                    )
            } else {
                ivLock.visibility = View.INVISIBLE
                llEnjoyAd.hide()
                tvVideo.text =
                    String.format(
                        "观看%s个广告可解锁 (%s)",
                        shouldWatchCnt,
                        "已解锁"
                    )
            }
        }


    }
}
