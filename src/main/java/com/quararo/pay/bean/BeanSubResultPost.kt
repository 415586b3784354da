package com.quararo.pay.bean

/**
 * Subscription check reply; result is true when the user holds a subscription.
 */
data class BeanSubResultPost(
    val result: Boolean
)
