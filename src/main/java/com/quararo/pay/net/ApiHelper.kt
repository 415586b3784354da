/*
 * Builds one lazily created Retrofit service on an OkHttp client that connects directly, waits at
 * most 15000 ms (15 seconds) for each of connect, read and write, and retries failed connections.
 * Each request passes through BaseInterceptor, which copies PayAnalytics.apiServiceHeader onto
 * calls whose service method carries AnnotationHeader. When DebugFlags.enabled is true, a
 * body-level logger writes each exchange through Util.printLog.
 */
package com.quararo.pay.net

import a.a.a.a_2 as DebugFlags
import com.quararo.pay.Util
import com.quararo.pay.pay.PayAnalytics
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ApiHelper private constructor() {
    companion object {
        private const val READ_TIME_OUT = 15 * 1000L
        private const val CONNECT_TIME_OUT = 15 * 1000L
        private const val WRITE_TIME_OUT = 15 * 1000L

        private fun initOKHttpClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            // Proxy.NO_PROXY makes every request connect directly, ignoring any system proxy
            // setting.
            builder.proxy(Proxy.NO_PROXY)
            builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
            builder.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
            builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
            builder.addNetworkInterceptor(BaseInterceptor())
            if (DebugFlags.enabled) {
                val loggingInterceptor = HttpLoggingInterceptor {
                    Util.printLog(it)
                }
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                // The logger is added after BaseInterceptor, so the request it logs already
                // carries the analytics headers.
                builder.addNetworkInterceptor(loggingInterceptor)
            }
            builder.retryOnConnectionFailure(true)// 配置连接失败重试机制
            return builder.build()
        }

        /**
         * IApiService
         */
        val apiService by lazy {
            // The client and service are built on the first read of apiService, and that one
            // instance is reused afterwards.
            Retrofit.Builder()
                .client(initOKHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://pay-callback.example/")
                .build()
                .create(IApiService::class.java)
        }


        class BaseInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                // Retrofit tags each request it builds with an Invocation naming the interface
                // method, which is how the annotation is found; untagged requests pass through
                // unchanged.
                val invocation: Invocation? = request.tag(Invocation::class.java)
                val header: AnnotationHeader? =
                    invocation?.method()?.getAnnotation(AnnotationHeader::class.java)
                return if (header != null) {
                    // The map stays empty until PayAnalytics.initAnalyticsHeader fills it, and
                    // until then no header is added.
                    val map = PayAnalytics.apiServiceHeader
                    val build = request.newBuilder()
                    map.forEach {
                        // addHeader rejects characters OkHttp does not allow; a rejected value is
                        // retried as an empty string, so the header name is still sent.
                        kotlin.runCatching {
                            build.addHeader(it.key, it.value)
                        }.exceptionOrNull()?.run {
                            build.addHeader(it.key, "")
                        }
                    }
                    chain.proceed(build.build())
                } else {
                    chain.proceed(request)
                }
            }
        }
    }
}
