/*
 * Defines the callbacks for ApiCall. Each specific outcome method defaults to error(), and success
 * and error default to onComplete(), so onComplete fires once per request unless an override skips
 * that chain.
 */
package com.dorvaria.quan.videowzproject.net

import java.io.IOException
import retrofit2.Response

/**
 * 网络请求回调：成功、错误
 */
interface ApiCallback<T> {

    /**
     * 当一个请求结束 一定会回调的方法
     * * 一定会在 成功、失败 之后回调
     */
    fun onComplete()

    /**
     * 成功
     */
    fun success(response: Response<T>) {
        onComplete()
    }

    /**
     * 失败
     */
    fun error(response: Response<*>? = null, t: Throwable? = null) {
        onComplete()
    }

    /**
     * 网络无法连接
     * 通常在无网络、网络请求被劫持、SSL 证书校验错误等情况下发生。
     */
    fun networkError(e: IOException) {
        error(t = e)
    }

    /**
     * 其他错误
     * * 当该方法被触发时说明网络请求异常，原因可能是客户端代码异常，
     * * 也可能是解析服务器数据异常，等，具体可通过 t 判断解决。
     */
    fun unexpectedError(t: Throwable) {
        error(t = t)
    }

    /**
     * Reached only for HTTP 401; other 4xx codes go to clientError.
     */
    fun unauthenticated(response: Response<*>) {
        error(response = response)
    }

    fun clientError(response: Response<*>) {
        error(response = response)
    }

    fun serverError(response: Response<*>) {
        error(response = response)
    }
}
