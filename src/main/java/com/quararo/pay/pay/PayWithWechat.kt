/*
 * Runs a WeChat payment from a coroutine. It asks the backend for a prepay order, sends a signed
 * PayReq through the WeChat SDK on the main thread, then blocks its IO thread on a semaphore until
 * notifyPayResult hands back the outcome. A reported success is then rechecked by querying the
 * order state from the backend. Any HTTP failure, bad body, exception or non-success state becomes
 * payResult 2. Each notifyPayResult call adds one permit and each startPay consumes one, so the
 * two calls are expected to pair up.
 */
package com.quararo.pay.pay

import android.content.Context

import com.quararo.pay.net.ApiHelper
import com.quararo.pay.pay.bean.BeanPayInfo
import com.quararo.pay.pay.bean.BeanPayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.concurrent.Semaphore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PayWithWechat {

    /**
     * Written by notifyPayResult and read by startPay after acquire returns; it keeps the last
     * result between payments.
     */
    private var tempBeanPayResult: BeanPayResult? = null
    /**
     * Starts with zero permits, so acquire in startPay waits until notifyPayResult releases one.
     */
    private val semaphore = Semaphore(0)

    /**
     * 查询微信支付成功后订单详情查询
     * @param appId 分配给开发者的应用ID
     * @param orderTradeNo 商户订单号
     */
    private suspend fun queryPayResult(appId: String, orderTradeNo: String): BeanPayResult {
        return withContext(Dispatchers.IO) {
            try {
                val apiService = ApiHelper.apiService
                val response = apiService.payResultWechat(appId, orderTradeNo)
                if (response.isSuccessful) {
                    val beanWechatPayResult = response.body()
                    // A null body and a failed assertSuccess both map to 2; with a null body the
                    // reason ends in "null".
                    if (beanWechatPayResult == null || !beanWechatPayResult.assertSuccess()) {
                        BeanPayResult(
                            payResult = 2, reason = "queryPayResult : ${beanWechatPayResult?.msg}"
                        )
                    } else {
                        val bean = beanWechatPayResult.getBody()
                        // Only trade_state "SUCCESS" counts as paid; any other state is returned
                        // as code 2 with the state as the reason.
                        if (bean.trade_state == "SUCCESS") {  //支付成功
                            BeanPayResult(payResult = 0, reason = "suc")
                        } else {   // 出现未知错误
                            BeanPayResult(
                                payResult = 2, reason = "queryPayResult : ${bean.trade_state}"
                            )
                        }
                    }
                } else {
                    BeanPayResult(payResult = 2, reason = "queryPayResult : ${response.message()}")
                }
            } catch (e: Throwable) {
                // Any thrown error, including network errors from the blocking call, becomes code
                // 2 carrying its message.
                return@withContext BeanPayResult(payResult = 2, reason = "queryPayResult exception : ${e.message}")
            }
        }
    }

    /**
     * The result is stored before release, so the waiting startPay sees it once acquire returns.
     */
    fun notifyPayResult(payResult: BeanPayResult) {
        tempBeanPayResult = payResult
        semaphore.release()
    }

    /**
     * 微信支付
     * @param context 上下文
     * @param bean 相应数据
     */
    suspend fun startPay(context: Context, bean: BeanPayInfo): BeanPayResult {
        return withContext(Dispatchers.IO) {
            try {
                val apiService = ApiHelper.apiService
                val response = apiService.payPurchaseByWechat(
                    skuId = bean.skuId,
                    appId = bean.appId,
                    amount = bean.payAmount,
                    description = bean.subject,
                    userId = bean.userId
                )
                if (!response.isSuccessful) {
                    // The reason is only the HTTP status, e.g. "500".
                    BeanPayResult(payResult = 2, reason = "${response.code()}")
                } else {
                    val beanWxPayRequest = response.body()
                    if (beanWxPayRequest == null || !beanWxPayRequest.assertSuccess()) {
                        BeanPayResult(payResult = 2, reason = "${beanWxPayRequest?.msg}")
                    } else {
                        val body = beanWxPayRequest.getBody()
                        // The signing fields come from the backend body, while appId comes from
                        // the caller and packageValue is the fixed "Sign=WXPay".
                        val req = PayReq().apply {
                            this.appId = bean.appId
                            this.partnerId = body.merchantId
                            this.prepayId = body.prepayId
                            this.packageValue = "Sign=WXPay"
                            this.nonceStr = body.nonceStr
                            this.timeStamp = body.timestamp
                            this.sign = body.sign
                        }
                        // The SDK request is sent on the main thread, and this coroutine continues
                        // on IO afterwards.
                        withContext(Dispatchers.Main) {
                            WXAPIFactory.createWXAPI(
                                context, bean.appId, false
                            ).sendReq(req)
                        }

                        // 等待 notifyPayResult 传回支付结果
                        semaphore.acquire()
                        // A reported 0 is rechecked through queryPayResult with the backend's
                        // outTradeNo, so the final answer comes from the server order state.
                        if (tempBeanPayResult?.payResult == 0) {
                            queryPayResult(bean.appId, body.outTradeNo)
                        } else {
                            // A non-zero notified result is returned unchanged; the fallback
                            // applies only when no result was ever stored.
                            tempBeanPayResult ?: BeanPayResult(2, "wechat response error")
                        }
                    }
                }
            } catch (e: Throwable) {
                // If the exception has no message, the reason becomes "null".
                BeanPayResult(payResult = 2, reason = e.message.toString())
            }
        }
    }
}
