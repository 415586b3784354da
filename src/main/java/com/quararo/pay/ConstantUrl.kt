/*
 * Holds the payment backend's base address and the endpoint paths for login, WeChat and Alipay
 * payment, payment-result queries, refunds, subscription checks and order history. All are
 * compile-time constants. Only URL_BASE carries a host, and every other entry is a relative path.
 */
package com.quararo.pay

object ConstantUrl {

    const val URL_BASE = "https://pay-callback.example/"


    /**
     * Unlike the other paths, this one has no leading slash.
     */
    const val URL_REFUND = "userPay/userRefund/submit"

    /**
     * 用户通过微信返回的UnionId登录
     */
    const val URL_LOGIN_WITH_WECHAT = "/userPay/userInfo/appLoginByWechat"
    /**
     * 用户信息id登录
     */
    const val URL_LOGIN_WITH_USER_ID = "/userPay/userInfo/login"

    /**
     * 微信支付
     */
    const val URL_PAY_WECHAT_PURCHASE = "/userPay/wxpay/pay"
    /**
     * 查询微信支付结果
     */
    const val URL_PAY_RESULT_WECHAT = "/userPay/wxpay/payQuery"

    /**
     * 支付宝支付
     */
    const val URL_PAY_ALIPAY_SUB = "/userPay/alipay/createPaySubscribeOrder"
    /**
     * This is the Alipay order path without "Subscribe", kept separate from the subscribe-order
     * path above.
     */
    const val URL_PAY_ALIPAY_PURCHASE = "/userPay/alipay/createPayOrder"
    /**
     * 查询支付宝支付结果
     */
    const val URL_PAY_RESULT_ALIPAY = "/userPay/alipay/appPayQuery"
    /**
     * 当前用户是否有支付宝订阅
     */
    const val URL_IS_USER_SUBSCRIPTION = "/userPay/alipay/userIsSubscription"

    /**
     * 当前用户的订单历史
     */
    const val URL_ORDER_HISTORY = "/userPay/userInfo/getUserVerifyOrder"


}
