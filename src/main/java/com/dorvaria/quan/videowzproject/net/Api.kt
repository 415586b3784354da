/*
 * Builds one shared Retrofit ApiService whose OkHttp client adds headers to outgoing requests. The
 * remote config URL passes through unchanged, login URLs get only the device id header, and all
 * others get a timestamp, a nonce, a bearer token and an MD5 signature over the query string and
 * the stored auth key. The key and token are read from SPFNetAuth, which ApiUtlis.setLoginSuccess
 * writes.
 */
package com.dorvaria.quan.videowzproject.net

import com.dorvaria.quan.videowzproject.spf.SPFNetAuth
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.dorvaria.quan.videowzproject.utils.UtilDevice
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.Proxy
import java.util.Locale
import java.util.concurrent.TimeUnit

class Api {


    companion object {

        /**
         * Lazy, so the client and Retrofit instance are created once, on the first read of
         * apiService, and every caller then shares them.
         */
        private val apiServiceDelegate = lazy {
            Retrofit.Builder().baseUrl(URLConfig.DOMAIN_RELEASE)
                .client(initOKHttpClient())
                .addCallAdapterFactory(ApiCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService::class.java)
        }


        /**
         * 写入超时时间
         */
        private const val WRITE_TIME_OUT = 15 * 1000L

        //读取超时时间
        private const val READ_TIME_OUT = 15 * 1000L

        //连接超时时间
        private const val CONNECT_TIME_OUT = 15 * 1000L

        /**
         * 初始化OkHttpClient
         */
        private fun initOKHttpClient(): OkHttpClient {
            // Each of the three timeouts is 15 * 1000 ms, i.e. 15 seconds, and NO_PROXY makes the
            // client ignore any system proxy setting.
            val httpClientBuilder = OkHttpClient.Builder()
            httpClientBuilder.proxy(Proxy.NO_PROXY)
            httpClientBuilder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
            httpClientBuilder.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
            httpClientBuilder.writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
            httpClientBuilder.retryOnConnectionFailure(true)
            httpClientBuilder.addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {

                    val request = chain.request()
                    // Matching uses the full URL string: the config check needs an exact match,
                    // and the login check a prefix of DOMAIN_RELEASE + "login".
                    val requestUrl = request.url().toString()

                    // 处理要远程配置文件的接口，直接返回
                    if (requestUrl == URLConfig.GET_APP_CONFIG) {
                        return chain.proceed(chain.request())
                    }

                    val hs = UtilDevice.getDeviceUniqueId()

                    // 登录请求不用权限，不用下面的这些头
                    if (requestUrl.startsWith(URLConfig.DOMAIN_RELEASE + "login")) {
                        return chain.proceed(
                            request.newBuilder()
                                .addHeader("dv", hs)
                                .build()
                        )
                    }

                    // The lock is the Api companion and is held through chain.proceed, so signed
                    // requests through this client go out one at a time.
                    synchronized(Api) {
                        val times = System.currentTimeMillis()
                        val nc = times.toString()
                        val ts = times / 1000
                        val base64KeyString =
                            requestUrl.split("?").getOrElse(1) { "" }
                        val key = SPFNetAuth.getAuthKey()
                        // E.g. 5000123 ms gives nc "5000123" and ts 5000. A URL ending "?a=1&b=2"
                        // signs "nonce=5000123&timestamp=5000&a=1&b=2&key=K" for stored key K,
                        // while no "?" leaves the middle empty, giving "&&key=K". Whitespace is
                        // stripped before hashing.
                        val timingQueryString = "nonce=$nc&timestamp=$ts&$base64KeyString&key=${key}"
                        val newRequest = request.newBuilder()
                            .addHeader("ts", ts.toString())
                            .addHeader("nc", nc)
                            .addHeader("dv", hs)
                            .addHeader(
                                "sg",
                                ApiUtlis.md5(timingQueryString.replace("\n", "").replace(Regex("\\s"), ""))
                                    .toLowerCase(Locale.getDefault())
                            )
                            .addHeader(
                                "Authorization",
                                "Bearer ${SPFNetAuth.getAuthorization()}"
                            )
                            .build()
                        return chain.proceed(newRequest)
                    }
                }

            })

            val httpClient = httpClientBuilder.build()
            return httpClient
        }


        val apiService: ApiService by apiServiceDelegate

        private fun logMessage(message: String) {
            UtilCommon.printLog(msg = message)
            UtilCommon.d(message)
        }

    }


}
