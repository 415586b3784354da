/*
 * Declares the payment backend calls: creating and querying Alipay and WeChat Pay orders, an
 * Alipay subscription order, two logins, order history, subscription status and refund submission.
 * Each is a suspend function that returns the raw Retrofit Response, so an HTTP error status comes
 * back as a Response for the caller to check instead of an exception. Only the three
 * order-creating calls carry AnnotationHeader, which makes ApiHelper's interceptor attach the
 * stored analytics headers.
 */
package com.quararo.pay.net

import com.quararo.pay.bean.BeanAliPayPayPost
import com.quararo.pay.bean.BeanAliPayResultPost
import com.quararo.pay.bean.BeanLoginPost
import com.quararo.pay.bean.BeanOrderHistoryPost
import com.quararo.pay.bean.BeanRefund
import com.quararo.pay.bean.BeanResponseBase
import com.quararo.pay.bean.BeanSubResultPost
import com.quararo.pay.bean.BeanWeChatPayResult
import com.quararo.pay.bean.BeanWechatPayPost
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface IApiService {

    /**
     * All arguments go out as URL query parameters, and amounts are passed as text rather than
     * numbers.
     */
    @AnnotationHeader
    @GET("/userPay/alipay/createPayOrder")
    suspend fun payPurchaseByAli(
        @Query("skuId") skuId: String,
        @Query("appid") appId: String,
        @Query("totalAmount") totalAmount: String,
        @Query("subject") subject: String,
        @Query("userId") userId: String
    ): Response<BeanResponseBase<BeanAliPayPayPost>>

    /**
     * This takes the outTradeNo of an order created earlier and has no AnnotationHeader, so no
     * analytics headers are sent with it.
     */
    @GET("/userPay/alipay/appPayQuery")
    suspend fun payResultAli(
        @Query("appid") appId: String,
        @Query("outTradeNo") outTradeNo: String
    ): Response<BeanResponseBase<BeanAliPayResultPost>>

    /**
     * This has the same shape as the Alipay order call, but the price travels as amount and the
     * text as description.
     */
    @AnnotationHeader
    @GET("/userPay/wxpay/pay")
    suspend fun payPurchaseByWechat(
        @Query("skuId") skuId: String,
        @Query("appid") appId: String,
        @Query("amount") amount: String,
        @Query("description") description: String,
        @Query("userId") userId: String
    ): Response<BeanResponseBase<BeanWechatPayPost>>

    /**
     * The parameter named amount is sent under the query name outTradeNo.
     */
    @GET("/userPay/wxpay/payQuery")
    suspend fun payResultWechat(
        @Query("appid") appId: String,
        @Query("outTradeNo") amount: String
    ): Response<BeanResponseBase<BeanWeChatPayResult>>

    @GET("/userPay/userInfo/login")
    suspend fun appLogin(
        @Query("userId") userId: String,
    ): Response<BeanResponseBase<BeanLoginPost>>

    /**
     * This overloads the userId login; Retrofit handles each Java method on its own, so the shared
     * name works because the parameter lists differ.
     */
    @GET("/userPay/userInfo/appLoginByWechat")
    suspend fun appLogin(
        @Query("bundleId") bundleId: String,
        @Query("code") code: String,
        @Query("projectId") projectId: String,
    ): Response<BeanResponseBase<BeanLoginPost>>

    //订单历史
    @GET("/userPay/userInfo/getUserVerifyOrder")
    suspend fun queryOrderHistory(
        @Query("userId") userId: String,
    ): Response<BeanResponseBase<BeanOrderHistoryPost>>

    /**
     * 用户是否有有效订阅
     */
    @GET("/userPay/alipay/userIsSubscription")
    suspend fun isUserSubscription(
        @Query("appid") appId: String,
        @Query("userId") userId: String
    ): Response<BeanResponseBase<BeanSubResultPost>>

    /**
     * The Gson converter serializes the bean as the JSON body. With a data type of Any, Gson
     * returns any JSON shape as maps, lists or primitives.
     */
    @POST("userPay/userRefund/submit")
    suspend fun refund(@Body bean: BeanRefund): Response<BeanResponseBase<Any>>

    /**
     * 签约
     */
    @AnnotationHeader
    @GET("/userPay/alipay/createPaySubscribeOrder")
    suspend fun paySubByAli(
        @Query("skuId") skuId: String,
        @Query("appid") appId: String,
        @Query("userId") userId: Long
    ): Response<BeanResponseBase<BeanAliPayPayPost>>
}
