/*
 * Holds an Alipay order string and its matching out-trade number.
 */
package com.quararo.pay.bean

data class BeanAliPayPayPost(
    val orderStr: String,
    val outTradeNo: String
)
