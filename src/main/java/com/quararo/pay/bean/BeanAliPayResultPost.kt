/*
 * Wraps a single Alipay payment result string as one immutable value.
 */
package com.quararo.pay.bean

data class BeanAliPayResultPost(
    val result: String
)
