/*
 * Shows a mixed history list in which each BeanDpDramaWrapper is either a date header or a drama
 * row, chosen by its itemType. The init block maps each type to its layout, and convert sends the
 * holder to the matching binder. Any other itemType leaves the holder unbound. Drama rows show the
 * title, combined progress text, a follower figure from UtilDrama and a cover decoded at 84dp
 * square.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.bean.BeanDpDramaWrapper
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon
import com.dorvaria.quan.videowzproject.utils.UtilDrama
import com.shortvideo.yghj.R

class AdapterDramaHistoryDetail constructor(
    data: MutableList<BeanDpDramaWrapper>? = null
) : BaseMultiItemQuickAdapter<BeanDpDramaWrapper, BaseViewHolder>(data) {

    /**
     * 84dp in pixels, truncated, serves as both width and height of the decoded cover.
     */
    private val itemDimension: Int = ExtensionCommon.getDp(84f).toInt()

    init {
        // 0: date header, 1: normal history entry
        addItemType(0, R.layout.adapter_date_desc)
        addItemType(
            1,
            R.layout.adapter_drama_history_normal
        )
    }

    private fun dealWithDateDesc(holder: BaseViewHolder, item: BeanDpDramaWrapper) {
        val tvDate = holder.getView<TextView>(R.id.tv_date_desc)
        tvDate.text = item.dateDes
    }

    private fun dealWithDramaNormal(holder: BaseViewHolder, item: BeanDpDramaWrapper) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvCur = holder.getView<TextView>(R.id.tv_cur)
        val tvDramaStar = holder.getView<TextView>(R.id.tv_drama_star)
        val ivAvatar = holder.getView<ImageView>(R.id.siv_drama_history_thumb)


        tvTitle.text = item.dpDrama.title
        // Progress and total share one label; for example, index 3 of 20 gives "观看到第3集·20集全".
        tvCur.text = String.format("观看到第%s集·%s集全", item.dpDrama.index, item.dpDrama.total)
        tvDramaStar.text = String.format("%s万人在追", UtilDrama.retrieveDramaStar(item.dpDrama.id))

        Glide.with(ivAvatar.context).load(item.dpDrama.coverImage)
            .override(itemDimension, itemDimension)
            .into(ivAvatar)
    }

    override fun convert(holder: BaseViewHolder, item: BeanDpDramaWrapper) {
        // itemType must match the ids registered in init; a type with no branch here still gets
        // its layout but keeps whatever text it had.
        when (item.itemType) {
            0 -> {
                dealWithDateDesc(holder, item)
            }

            1 -> {
                dealWithDramaNormal(holder, item)
            }

            else -> {}
        }
    }

}
