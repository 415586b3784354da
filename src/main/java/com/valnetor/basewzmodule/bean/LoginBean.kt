/*
 * Holds a login reply: a status code, a message and its Records payload.
 */
package com.valnetor.basewzmodule.bean

data class LoginBean(
    val code: Int,
    val msg: String,
    val records: Records
)
