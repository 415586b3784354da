/*
 * Binds each pay-amount option into a list row, drawing the row whose adapter position equals
 * selAmountPosition with the selected border. Rows of type 1 also show a countdown built from
 * subTimeLimit. Setting selAmountPosition to a new value redraws every row by itself. subTimeLimit
 * is only read while binding, so a new value appears only after the caller triggers a rebind.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.bean.BeanPayAmount
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.shortvideo.yghj.R

import kotlin.properties.Delegates

class AdapterPayAmount(
    mLayoutResId: Int = R.layout.adapter_pay_amount,
    mOriData: MutableList<BeanPayAmount>? = null,
    initialTimeLimit: String
) : BaseQuickAdapter<BeanPayAmount, BaseViewHolder>(mLayoutResId, mOriData) {

    /**
     * The observer runs after the value is stored and skips the full refresh when nothing changed,
     * so setting 2 while it is already 2 redraws nothing.
     */
    var selAmountPosition: Int by Delegates.observable(0) { property, oldValue, newValue ->
        if (oldValue != newValue)
            notifyDataSetChanged()
    }

    var subTimeLimit: String = initialTimeLimit


    override fun convert(holder: BaseViewHolder, item: BeanPayAmount) {

        val mTvDesc: TextView = holder.getView(R.id.tv_desc)
        val mTvAmount: TextView = holder.getView(R.id.tv_amount)
        val mTvVisualAmount: TextView = holder.getView(R.id.tv_visual_amount)
        val mViewHolder: View = holder.getView(R.id.v_holder)

        val mIvWeChatFlag : ImageView = holder.getView(R.id.iv_wechat_flag)

        mTvDesc.text = item.des

        // Type 1 always shows the fixed amount 0.01 and ignores item.payAmount.
        if (item.type == 1) //新用户订阅项
            mTvAmount.text = String.format("%s", "0.01")
        else
            mTvAmount.text = String.format("%s", item.payAmount)

        mTvVisualAmount.text = String.format("￥%s",item.visualAmount)
        // Strike-through is added to the paint flags already set, such as anti-aliasing.
        mTvVisualAmount.paintFlags = mTvVisualAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG    //删除线

        // The selection is compared with the holder's adapter position, not with the item or its
        // index in data.
        val pos = holder.adapterPosition
        if (selAmountPosition == pos) {
            mViewHolder.setBackgroundResource(R.drawable.border_amount_sel)
        } else {
            mViewHolder.setBackgroundResource(R.drawable.border_amount_unsel)
        }

        val mTvSubTimeLimit: TextView = holder.getView(R.id.tv_sub_time_limit)

        // Views are recycled, so every branch sets visibility, text and image again rather than
        // relying on the previous bind.
        if (item.type == 1) {
            mTvSubTimeLimit.show()
            mTvSubTimeLimit.text = String.format("%s后结束",subTimeLimit)

            mIvWeChatFlag.show()
            mIvWeChatFlag.setImageResource(R.drawable.sub_new_usr)
        } else {
            // INVISIBLE, unlike GONE, keeps the space, and the placeholder text gives it the same
            // height as a type 1 row, as the literal itself says.
            mTvSubTimeLimit.visibility = View.INVISIBLE
            mTvSubTimeLimit.text = "占位,保持高度一致"

            // The WeChat image is set before the visibility check, so a recycled row never keeps
            // the new-user badge.
            mIvWeChatFlag.setImageResource(R.drawable.supprot_wechat)

            if (item.supportWeChat)
                mIvWeChatFlag.show()
            else
                mIvWeChatFlag.hide()
        }
    }

}
