/*
 * Wraps a Retrofit Call so that enqueue sends each outcome to one ApiCallback method, sorting
 * transport failures by exception type and responses by HTTP status. Callbacks run on the callback
 * executor when one was given, otherwise on the thread Retrofit reports on. Any exception a
 * callback throws is printed and swallowed.
 */
package com.dorvaria.quan.videowzproject.net

import java.io.IOException
import java.util.concurrent.Executor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCallAdapter<T>(
    //被包装的Retrofit请求，真正的请求操作由它执行
    private val call: Call<T>,

    private val callbackExecutor: Executor?

) : ApiCall<T> {

    override fun cancel() {
        call.cancel()
    }

    /**
     * A Retrofit Call runs only once, so clone wraps a fresh copy with the same executor for a
     * repeat request.
     */
    override fun clone(): ApiCall<T> {
        return ApiCallAdapter(call.clone(), callbackExecutor)
    }

    // Runs [block] through Retrofit's callback executor (the main thread on Android), or here without one.
    private fun callBack(block: () -> Unit) {
        callbackExecutor?.execute { block() } ?: block()
    }

    /**
     * A null callback still sends the request, and its outcome is dropped.
     */
    override fun enqueue(callback: ApiCallback<T>?) {
        call.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) = callBack {
                try {
                    //网络无法连接
                    //通常在无网络、网络请求被劫持、SSL 证书校验错误等情况下发生。
                    if (t is IOException) {
                        callback?.networkError(t)
                    } else {
                        //其他错误
                        /*
                        * 当该方法被触发时说明网络请求异常，原因可能是客户端代码异常，
                        * 也可能是解析服务器数据异常，等，具体可通过 t 判断解决。
                         */
                        callback?.unexpectedError(t)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call<T>, response: Response<T>) = callBack {
                try {
                    val code = response.code()
                    // 401 is tested before the 400-499 range so it reaches unauthenticated, not
                    // clientError. E.g. 404 goes to clientError, 503 to serverError, and 304 falls
                    // to unexpectedError.
                    if (code in 200 until 300) {
                        callback?.success(response)
                    } else if (code == 401) {
                        callback?.unauthenticated(response)
                    } else if (code in 400 until 500) {
                        callback?.clientError(response)
                    } else if (code in 500 until 600) {
                        callback?.serverError(response)
                    } else {
                        callback?.unexpectedError(RuntimeException("Unexpected response $response"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }
}
