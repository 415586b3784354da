package com.quararo.pay.bean

/**
 * 微信支付后, 查询状态的结果
 */
data class BeanWeChatPayResult(
    val trade_state: String    // 交易状态
)
