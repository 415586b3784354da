/*
 * Binds watched DPDrama items into history rows. Each row shows a square Glide cover, the title,
 * the last-watched episode and total episode count in fixed labels, and a follower figure that
 * UtilDrama looks up by drama id.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon
import com.dorvaria.quan.videowzproject.utils.UtilDrama
import com.shortvideo.yghj.R

class AdapterDramaHistory constructor(
    layoutResId: Int = R.layout.adapter_drama_history,
    data: MutableList<DPDrama>? = null
) : BaseQuickAdapter<DPDrama, BaseViewHolder>(layoutResId, data) {

    /**
     * One pixel size, 68dp truncated, is used for both width and height, so covers decode as
     * squares.
     */
    private val itemDimension: Int = ExtensionCommon.getDp(68f).toInt()

    override fun convert(holder: BaseViewHolder, item: DPDrama) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvCur = holder.getView<TextView>(R.id.tv_cur)
        val tvTotal = holder.getView<TextView>(R.id.tv_total)

        val ivAvatar = holder.getView<ImageView>(R.id.siv_history_thumb)
        Glide.with(ivAvatar.context).load(item.coverImage)
            .placeholder(R.drawable.holder_drama_detail)
            .override(itemDimension, itemDimension)
            .into(ivAvatar)


        tvTitle.text = item.title
        // index and total are inserted with %s exactly as the DPDrama reports them; for example,
        // index 3 and total 20 give "观看到第3集" and "20集全".
        tvCur.text = String.format("观看到第%s集", item.index)
        tvTotal.text = String.format("%s集全", item.total)

        val tvDramaStar = holder.getView<TextView>(R.id.tv_drama_star)
        val dramaStarCnt = UtilDrama.retrieveDramaStar(item.id)
        tvDramaStar.text = String.format("%s万人在追", dramaStarCnt)
    }

}
