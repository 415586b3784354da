/*
 * Immutable value of two integer amounts, a description, a flag, a type and skuId.
 */
package com.dorvaria.quan.videowzproject.bean

data class BeanPayAmount(
    val payAmount: Int,
    val visualAmount: Int,
    val des: String,
    val supportWeChat: Boolean,
    val type: Int,
    val skuId: String
)
