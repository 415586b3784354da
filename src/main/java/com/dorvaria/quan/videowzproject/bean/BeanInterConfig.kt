/*
 * Immutable holder of a string key with two integer settings.
 */
package com.dorvaria.quan.videowzproject.bean

data class BeanInterConfig(
    val key: String,
    val enable: Int,
    val interval: Int
)
