/*
 * Holds a list of BeanOrderHistoryInfo order records under one data field.
 */
package com.quararo.pay.bean

data class BeanOrderHistoryPost(
    val data: List<BeanOrderHistoryInfo>
)
