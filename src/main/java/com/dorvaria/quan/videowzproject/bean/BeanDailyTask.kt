/*
 * Immutable holder of seven required values, compared field by field through the generated equals.
 */
package com.dorvaria.quan.videowzproject.bean

data class BeanDailyTask(
    val imageType: Int,
    val title: String,
    val desc: String,
    val qualifyNum: Int,
    val sceneCode: String,
    val predictCoinNum: Int,
    val virtualCoinNum: Boolean,
    val doubleCnt: Int,
)
