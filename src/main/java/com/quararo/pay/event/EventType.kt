package com.quararo.pay.event

/**
 * EventMessage type values: 0 WeChat authorisation result (item is a BeanWeChatCode).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EventType
