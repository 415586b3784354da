package com.dorvaria.quan.videowzproject.net

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Makes ApiService methods that return ApiCall<T> wrap their Call in an ApiCallAdapter; any other
 * return type is left to the other factories.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory.
        if (getRawType(returnType) != ApiCall::class.java) return null
        // ApiCall<T>: T is the type the response body is converted to.
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, ApiCall<Any>> {
            override fun responseType(): Type = responseType

            // Results are delivered through Retrofit's callback executor.
            override fun adapt(call: Call<Any>): ApiCall<Any> = ApiCallAdapter(call, retrofit.callbackExecutor())
        }
    }
}
