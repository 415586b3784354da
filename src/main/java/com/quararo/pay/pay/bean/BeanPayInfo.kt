/*
 * Holds one payment order's details; isSub defaults to false and stays mutable.
 */
package com.quararo.pay.pay.bean

data class BeanPayInfo(
    val skuId:String,//商品编号
    val appId:String,
    val userId:String,
    val payAmount:String,//金额
    val subject:String,//信息
    var isSub:Boolean = false
)
