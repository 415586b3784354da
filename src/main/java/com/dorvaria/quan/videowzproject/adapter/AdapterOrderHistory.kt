/*
 * Lists order history records with trade number, payment channel label and amount. The refund icon
 * is registered as a child click target, so the host receives taps on it per row.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quararo.pay.bean.BeanOrderHistoryInfo
import com.shortvideo.yghj.R

class AdapterOrderHistory constructor(
    layoutResId: Int = R.layout.adapter_order_history,
    data: MutableList<BeanOrderHistoryInfo>? = null
) : BaseQuickAdapter<BeanOrderHistoryInfo, BaseViewHolder>(layoutResId, data) {

    init {
        addChildClickViewIds(R.id.iv_order_refund)
    }

    override fun convert(holder: BaseViewHolder, item: BeanOrderHistoryInfo) {

        val tvOrderId = holder.getView<TextView>(R.id.tv_order_id)
        val tvPayType = holder.getView<TextView>(R.id.tv_pay_type)
        val tvAmount = holder.getView<TextView>(R.id.tv_order_amount)


        tvOrderId.text = item.outTradeNo

        // Only the exact value "ali" shows the Alipay label; any other channel, including null,
        // shows the WeChat label.
        tvPayType.text = if ("ali" == item.payChannel) "支付宝" else "微信"

        // The amount is printed as is after the yuan sign, with no rounding or formatting.
        tvAmount.text = String.format("￥%s", item.amount)

    }
}
