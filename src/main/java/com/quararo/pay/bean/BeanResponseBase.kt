package com.quararo.pay.bean

/**
 * 通用返回格式
 */
data class BeanResponseBase<T>(
    val code: Int,      // 返回的 code码
    val msg: String,    // 错误信息
    val records: T?      // 返回的主要数据
) {
    fun assertSuccess() = code == 6000

    fun getBody(): T = records!!
}
