/*
 * Wraps the payment backend calls and relays payment results to one caller-supplied listener. The
 * suspend queries run on the IO dispatcher. They accept only a successful response whose body code
 * is 6000, and they turn any thrown exception into false or an empty list. startPay stores the
 * listener before opening PayTransferActivity, which later reports back through sendMessage.
 */
package com.quararo.pay.pay

import android.content.Context
import com.quararo.pay.Util
import com.quararo.pay.bean.BeanOrderHistoryInfo
import com.quararo.pay.bean.BeanRefund
import com.quararo.pay.net.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PayHelper {
    /**
     * Only one listener is held at a time, so a second startPay before a result arrives replaces
     * the first one, and the first is never called.
     */
    private var iPayListener: IPayListener? = null

    interface IPayListener {
        fun onPaySuc()
        fun onPayCancel()
        fun onPayFailed(reason: String)
    }

    /**
     * A null records object makes the !! throw inside runCatching, so that case also yields false.
     */
    suspend fun isUserSubscription(context: Context, userId: String): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val appId = Util.readStringValueFromManifest(context, "alipay_id")
            val response = ApiHelper.apiService.isUserSubscription(appId, userId)
            if (response.isSuccessful) {
                val res = response.body()
                if (res != null && res.code == 6000) {
                    return@withContext res.records!!.result
                }
            }
            return@withContext false
        }.getOrElse {
            false
        }
    }

    /**
     * An unsuccessful reply and a thrown request both return an empty list, so callers cannot tell
     * an empty history from a failed query.
     */
    suspend fun queryOrderHistory(userId: String): List<BeanOrderHistoryInfo> = withContext(Dispatchers.IO) {
        runCatching {
            val response = ApiHelper.apiService.queryOrderHistory(userId)
            if (response.isSuccessful) {
                val res = response.body()
                if (res != null && res.code == 6000) {
                    return@withContext res.records!!.data
                }
            }
            return@withContext listOf()
        }.getOrElse {
            listOf()
        }
    }

    suspend fun refund(beanRefund: BeanRefund): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val response = ApiHelper.apiService.refund(beanRefund)
            // A successful response with a missing body, or with any code other than 6000, gives
            // false.
            response.isSuccessful && response.body()?.code == 6000
        }.getOrElse {
            false
        }
    }

    internal fun sendMessage(@PayResultAnnotation payResult: Int, reason: String) {
        // Result 0 calls onPaySuc and 3 calls onPayCancel; 2 and any other value, for example 5,
        // call onPayFailed with the reason.
        when (payResult) {
            0 -> {
                iPayListener?.onPaySuc()
            }
            2 -> {
                iPayListener?.onPayFailed(reason)
            }
            3 -> {
                iPayListener?.onPayCancel()
            }
            else -> {
                iPayListener?.onPayFailed(reason)
            }
        }
        // Clearing the listener means each startPay receives at most one result.
        iPayListener = null
    }

    /**
     * @param context 上下文。
     * @param skuId 商品 ID。
     * @param payType 支付渠道，PayTypeAnnotation 的子集。
     *        0 微信支付；
     *        1 支付宝支付；
     *        2 支付宝连续包月
     * @param payAmount 支付金额
     * @param userId 支付用户 ID
     * @param desc 商品描述
     * @param iPayListener 支付结果回调。
     */
    fun startPay(
        context: Context,
        skuId: String,
        @PayTypeAnnotation payType: Int,
        payAmount: String,
        userId: String,
        desc: String,
        iPayListener: IPayListener
    ) {
        PayHelper.iPayListener = iPayListener
        PayTransferActivity.start(context, skuId, payType, payAmount, userId, desc)
    }
}
