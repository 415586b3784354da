package com.quararo.pay.bean

/**
 * 请求退款接口所用的bean
 */
data class BeanRefund(
    val userId: String,
    val type: String,
    val content: String, // 反馈内容
    val bundleId: String, // 包名
    val contact: String,
    val outTradeNo: String, // 订单号
)
