/*
 * Holds the records fields of a login reply, including a secret and token.
 */
package com.valnetor.basewzmodule.bean

data class Records(
    val s1: String,
    val s2: String,
    val s3: String,
    val s4: String,
    val s5: String,
    val s6: String,
    val secret: String,
    val token: String
)
