/*
 * Holds an integer code, a message and one nested record object.
 */
package com.dorvaria.quan.videowzproject.bean

data class BeanNewUser(
    val code: Int,
    val msg: String,
    val records: BeanNewUserRecord
)
