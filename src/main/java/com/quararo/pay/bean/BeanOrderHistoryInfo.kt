/*
 * Describes one order record: amount, ids and channel as strings, a description and buy type, and
 * creation and expiry times as Long values. All fields are non-null.
 */
package com.quararo.pay.bean

data class BeanOrderHistoryInfo(
    val id: String,
    val amount:String,

    /**
     * 支付途径
     */
    val payChannel: String,

    val outTradeNo:String,
    /**
     * 原平台所需参数
     */
    val prepayId:String,

    val appid: String,
    /**
     * 描述
     */
    val description: String,
    /**
     * 支付创建日期
     */
    val createTime: Long,
    val buyType: String,
    /**
     * 过期时间
     */
    val expiresTime: Long
)
