/*
 * Fetches the remote app configuration and, when a response body arrives, copies its fields into
 * the SPFAppConfig store. A null body writes nothing, and onComplete does nothing, so callers see
 * the result only by reading SPFAppConfig afterwards.
 */
package com.dorvaria.quan.videowzproject.vm

import com.dorvaria.quan.videowzproject.bean.BeanAppConfig
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.google.gson.Gson
import retrofit2.Response

object VMConfig {

    private val gson: Gson by lazy { Gson() }


    fun getConfig() {
        val config = Api.apiService.getAppConfig()
        config.enqueue(object : ApiCallback<BeanAppConfig?> {
            override fun success(response: Response<BeanAppConfig?>) {
                super.success(response)
                response?.body()?.also {
                    with(SPFAppConfig) {
                        dramaRecommend = it.drama_recommend
                        // drama_enjoy is stored as Gson JSON text, while the other fields are
                        // copied as they are.
                        dramaEnjoy = gson.toJson(it.drama_enjoy).toString()
                        paySubShow = it.pay_sub_show
                        subContent = it.sub_content
                        forceShowPrivacyWindow = it.forceShowPrivacyWindow
                        defaultPrivacyStatus = it.defaultPrivacyStatus
                        splashHoldTime = it.splashHoldTime
                        refundShow = it.refundShow
                    }
                }
            }

            override fun onComplete() {
            }
        })
    }
}
