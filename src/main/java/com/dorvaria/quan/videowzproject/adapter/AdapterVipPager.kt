/*
 * Acts as an endless looping pager: while data is non-empty it reports Int.MAX_VALUE items and
 * maps every position back into data with a modulo. getItem and getItemViewType both wrap, so
 * binding at any position gets a real drama. Covers load at one fixed pixel size, and each row
 * shows that drama's follower count.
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

class AdapterVipPager(
    mLayoutResId: Int = R.layout.adapter_vip_top_pager,
    mOriData: MutableList<DPDrama>? = null
) : BaseQuickAdapter<DPDrama, BaseViewHolder>(mLayoutResId, mOriData) {


    private val thumbHeight = ExtensionCommon.getDp(193F).toInt()
    /**
     * The width keeps a 1:1.3 ratio to the height; for example a height of 579 gives 579 / 1.3 =
     * 445.38, truncated to 445.
     */
    private val thumbWidth = (thumbHeight / 1.3F).toInt()

    override fun getItemCount(): Int {

        // Returning 0 for empty data keeps the modulo below from ever dividing by zero.
        return if (data.isEmpty())
            0
        else
            Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {

        // With 3 dramas, position 7 maps to 7 % 3 = 1.
        return super.getItemViewType(position % data.size)
    }


    override fun convert(holder: BaseViewHolder, item: DPDrama) {

        val sivCover = holder.getView<ImageView>(R.id.siv_vip_pager)
        Glide.with(sivCover.context).load(item.coverImage).placeholder(R.drawable.holder_drama_detail)
            .override(thumbWidth, thumbHeight).into(sivCover)

        val tvDramaStar: TextView = holder.getView(R.id.tv_drama_star)
        // The count comes from UtilDrama by drama id, not from the DPDrama object.
        val star = UtilDrama.retrieveDramaStar(dramaId = item.id)

        tvDramaStar.text = String.format("%s万人在追",star)
    }

    override fun getItem(position: Int): DPDrama {

        return super.getItem(position % data.size)
    }
}
