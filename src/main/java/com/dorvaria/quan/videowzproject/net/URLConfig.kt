/*
 * Collects the server addresses, endpoint paths and response codes that the network layer shares.
 */
package com.dorvaria.quan.videowzproject.net

/**
 * 本类定义用到的地址
 */
object URLConfig {

    /**
     * 登录授权接口地址
     */
    const val LOGIN_AUTH = "login"

    /**
     * 获取用户信息地址
     */
    const val GET_USER_INFO = "user/info"

    // 请求远程配置的接口
    const val GET_APP_CONFIG = "http://cdn.app-config.example/app/remote_config.json"

    /**
     * token 过期的错误码
     */
    const val TOKEN_OUT_TIME = 8005
    /**
     * 用户信息
     */
    const val GET_USER_ACCOUNT = "/account/info"

    const val IS_NEW_USER = "/user/getNewUserReward"
    const val SUCCESS_CODE = 6000
    /**
     * 保存邀请码
     */
    const val SAVE_USER_ATTRIBUTION = "/user/saveAttrCode"
    /**
     * 当前的正式域名
     */
    const val DOMAIN_NOW_URL = "https://api.app-service.example/"


    const val DOMAIN_LOCATION_TEST = "http://192.168.100.220:9997/"
    /**
     * Api uses this as the Retrofit base URL, and with "login" appended as the prefix of URLs that
     * skip signing.
     */
    const val DOMAIN_RELEASE = "https://api.app-service.example/"
}
