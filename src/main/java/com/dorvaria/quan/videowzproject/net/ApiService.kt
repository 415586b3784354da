/*
 * Retrofit endpoints; the config call's absolute URL overrides the base URL.
 */
package com.dorvaria.quan.videowzproject.net

import com.dorvaria.quan.videowzproject.bean.BeanAppConfig
import retrofit2.http.GET

interface ApiService {
    //请求远程配置的接口
    @GET(URLConfig.GET_APP_CONFIG)
    fun getAppConfig(): ApiCall<BeanAppConfig?>

}
