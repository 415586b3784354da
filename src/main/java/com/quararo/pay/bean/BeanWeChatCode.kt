/*
 * Immutable value pairing a success flag with an error message and a code string.
 */
package com.quararo.pay.bean

data class BeanWeChatCode(
    val isSuc: Boolean,
    val errorMsg: String,
    val code: String
)
