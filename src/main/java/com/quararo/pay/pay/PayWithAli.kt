/*
 * Runs an Alipay payment end to end on the IO dispatcher and reports the outcome as a
 * BeanPayResult. startPay asks the backend for a signed order string, either for a subscription or
 * for a one-off purchase, and hands it to the Alipay SDK's PayTask. It then maps the SDK status
 * code, and for success or uncertain statuses it calls queryPayResult, which asks the backend
 * whether that out-trade number reached TRADE_SUCCESS. Code 0 means success, 3 means the user
 * cancelled and 2 is used for every failure. Thrown errors are caught and returned as code-2
 * results instead of propagating.
 */
package com.quararo.pay.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.quararo.pay.bean.BeanAliPayPayPost
import com.quararo.pay.bean.BeanResponseBase
import com.quararo.pay.net.ApiHelper
import com.quararo.pay.pay.bean.BeanPayInfo
import com.quararo.pay.pay.bean.BeanPayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

object PayWithAli {

    /**
     * Gives code 0 only when the reply is HTTP-successful, its body code is 6000 and
     * records.result is "TRADE_SUCCESS"; every other path gives code 2 with a message prefixed by
     * the function name.
     */
    internal suspend fun queryPayResult(appId: String, orderTradeNo: String): BeanPayResult =
        withContext(Dispatchers.IO) {
            try {
                val aliRet = ApiHelper.apiService.payResultAli(
                    appId,
                    orderTradeNo
                )
                if (aliRet.isSuccessful) {
                    if (aliRet.body()?.code == 6000) {
                        // The !! throws if records is missing, and the catch below turns that into
                        // code 2.
                        var res = aliRet.body()?.records!!
                        if (res.result == "TRADE_SUCCESS") {
                            return@withContext BeanPayResult(0, "suc")
                        } else {
                            return@withContext BeanPayResult(2, "queryPayResult : " + res.result)
                        }
                    } else {
                        return@withContext BeanPayResult(
                            2,
                            "queryPayResult : " + aliRet.body()?.msg
                        )
                    }
                } else {
                    return@withContext BeanPayResult(2, "queryPayResult : " + aliRet.message())
                }
            } catch (e: Throwable) {
                return@withContext BeanPayResult(2, "queryPayResult exception : " + e.message)
            }
        }

    /**
     * payV2 waits for the Alipay flow to finish, so the whole call is kept off the main thread.
     */
    suspend fun startPay(activity: Activity, bean: BeanPayInfo): BeanPayResult =
        withContext(Dispatchers.IO) {
            try {
                // Only the purchase endpoint takes amount and subject; for subscriptions userId is
                // converted with toLong, which throws on a non-numeric id and ends in the catch.
                val aliRet: Response<BeanResponseBase<BeanAliPayPayPost>> = if (bean.isSub) {
                    ApiHelper.apiService.paySubByAli(
                        bean.skuId,
                        bean.appId,
                        bean.userId.toLong(),//注意：订阅的userId类型不一样
                    )
                } else {
                    ApiHelper.apiService.payPurchaseByAli(
                        bean.skuId,
                        bean.appId,
                        bean.payAmount,
                        bean.subject,
                        bean.userId,
                    )
                }
                if (aliRet.isSuccessful) {
                    if (aliRet.body()?.code == 6000) {
                        val payInfo = aliRet.body()?.records!!.orderStr
                        val orderTradeNo = aliRet.body()?.records!!.outTradeNo

                        //支付信息
                        val payTask = PayTask(activity)
                        val payResult: Map<String, String> = payTask.payV2(payInfo, true)
                        // The !! throws if the SDK map lacks resultStatus; that also becomes code
                        // 2.
                        val resultStatus = payResult["resultStatus"]!!
                        val resultContent = payResult["result"]
                        // 9000, 8000 and 6004 are confirmed with the backend rather than trusted,
                        // so an 8000 whose trade the backend reports as TRADE_SUCCESS still yields
                        // code 0.
                        return@withContext when (resultStatus) {
                            "9000" -> queryPayResult(bean.appId, orderTradeNo)
                            "6001" -> BeanPayResult(3, "用户中途取消")
                            "6002" -> BeanPayResult(2, "网络连接出错")
                            "8000", "6004" ->
                                //未知。可能是支付已成功，由产品方查询支付结果。等同6004。
                                queryPayResult(bean.appId, orderTradeNo)
                            "4000" -> BeanPayResult(2, "订单支付失败")
                            "5000" -> BeanPayResult(2, "重复请求")
                            else -> BeanPayResult(2, resultContent ?: "unknown error")
                        }
                    } else {
                        return@withContext BeanPayResult(2, aliRet.body()?.msg.toString())
                    }
                } else {
                    // For a non-2xx reply the message is just the HTTP status, e.g. "500".
                    return@withContext BeanPayResult(2, aliRet.code().toString())
                }
            } catch (e: Throwable) {
                return@withContext BeanPayResult(2, e.message.toString())
            }
        }
}
