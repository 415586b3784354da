package com.dorvaria.quan.videowzproject.net

/**
 * Retrofit 请求的包装, 结果交给 ApiCallback
 */
interface ApiCall<T> {

    fun cancel()

    fun clone(): ApiCall<T>

    /**
     * The callback is nullable, so callers may pass none.
     */
    fun enqueue(callback: ApiCallback<T>?)
}
