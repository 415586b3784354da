package com.quararo.pay.net

/**
 * Marks an IApiService call whose request carries PayAnalytics.apiServiceHeader as HTTP headers;
 * ApiHelper.BaseInterceptor reads it at run time.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AnnotationHeader
