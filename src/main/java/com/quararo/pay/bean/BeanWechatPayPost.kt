package com.quararo.pay.bean

/**
 * 微信支付-请求后台申请订单参数 post bean
 */
data class BeanWechatPayPost(
    val prepayId: String,
    val outTradeNo: String,
    val sign: String,
    val nonceStr: String,
    val timestamp: String,
    val merchantId: String   // 微信商户号
)
