/*
 * Sends a login request on the IO dispatcher and reports the result to a listener on the main
 * dispatcher. A non-empty userId selects the one-argument appLogin; otherwise code, bundleId and
 * projectId select the three-argument form. Empty input, HTTP errors, non-6000 server codes and
 * exceptions all go to onLoginFailed.
 */
package com.quararo.pay.login

import com.quararo.pay.bean.BeanLoginPost
import com.quararo.pay.net.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LogInHelper {

    interface ILoginListener {

        fun onLoginFailed(reason: String)

        fun onLoginSuc(item: BeanLoginPost)
    }

    /**
     * Listener callbacks run on the main dispatcher, and the caller suspends until block returns.
     */
    private suspend fun runWithUIThread(block: () -> Unit) {
        withContext(Dispatchers.Main) {
            block()
        }
    }

    suspend fun logIn(
        userId: String?,
        bundleId: String?,
        code: String?,
        projectId: String?,
        iLoginListener: ILoginListener
    ) {
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                val response = if (userId.isNullOrEmpty()) {
                    if (code.isNullOrEmpty()) {
                        runWithUIThread {
                            iLoginListener.onLoginFailed("failed : one of userId and code must not be null")
                        }
                        // Leaves only runCatching, so no request is sent and onFailure is skipped.
                        return@runCatching
                    }
                    // A null bundleId or projectId throws here and is reported through onFailure.
                    ApiHelper.apiService.appLogin(bundleId!!, code, projectId!!)
                } else {
                    ApiHelper.apiService.appLogin(userId)
                }
                if (response.isSuccessful) {
                    val base = response.body()
                    // 6000 is the server's success code
                    if (base != null && base.code == 6000) {
                        runWithUIThread {
                            iLoginListener.onLoginSuc(base.records!!)
                        }
                    } else {
                        runWithUIThread {
                            iLoginListener.onLoginFailed("failed : ${base?.msg}")
                        }
                    }
                } else {
                    runWithUIThread {
                        // Only the HTTP status, such as 401, is reported for unsuccessful
                        // responses.
                        iLoginListener.onLoginFailed("failed : ${response.code()}")
                    }

                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    iLoginListener.onLoginFailed("failed : ${it.message}")
                }
            }
        }
    }

}
