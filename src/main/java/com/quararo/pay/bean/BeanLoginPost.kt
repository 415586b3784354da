/*
 * Holds user login data: numeric ids, WeChat identifiers and sex, plus a nickname, avatar and
 * location that may be null.
 */
package com.quararo.pay.bean

data class BeanLoginPost(
    val userId: Long,

    val nickName: String?,
    val sex: Int,
    val headImgUrl: String?,
    val country: String?,
    val province: String?,
    val city: String?,
    val projectId: Long,
    val wechatId: String,
    val wechatOId: String
)
