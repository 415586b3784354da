package com.quararo.pay.pay

/**
 * Pay channel values: 0 WeChat pay, 1 Alipay, 2 Alipay monthly subscription.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PayTypeAnnotation
