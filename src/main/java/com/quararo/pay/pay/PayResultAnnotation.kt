package com.quararo.pay.pay

/**
 * Pay result values: 0 success, 2 failure, 3 cancel.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PayResultAnnotation
