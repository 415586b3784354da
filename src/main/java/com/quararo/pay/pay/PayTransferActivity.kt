/*
 * Runs one payment. It reads the order fields from its intent extras and checks them. Inside the
 * lifecycle scope it hands a BeanPayInfo to the WeChat or Alipay flow. It reports the returned
 * result through PayHelper.sendMessage and then finishes. The start method fills the extras, and
 * PayHelper.startPay calls it right after storing the listener. A failed check is reported as
 * result 2, with the check's message as the reason.
 */
package com.quararo.pay.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.quararo.pay.R
import com.quararo.pay.Util
import com.quararo.pay.pay.bean.BeanPayInfo
import com.quararo.pay.pay.bean.BeanPayResult
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

internal class PayTransferActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            skuId: String,
            @PayTypeAnnotation payType: Int,
            payAmount: String,
            userId: String,
            desc: String
        ) {
            val intent = Intent(context, PayTransferActivity::class.java)
            intent.putExtra("skuId", skuId)
            intent.putExtra("payType", payType)
            intent.putExtra("payAmount", payAmount)
            intent.putExtra("userId", userId)
            intent.putExtra("desc", desc)
            // Starting an activity from a context that is not an activity needs a new task. When
            // the caller is an activity, the enter animation is turned off instead.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Work tied to the lifecycle is cancelled on destroy; a cancelled payment then never reaches
     * sendMessage, so the listener is not notified. The manifest lets this activity take
     * configuration changes itself, so turning the phone does not destroy it mid-payment.
     */
    private val coroutineScope = lifecycleScope

    private val payType: Int by lazy {
        // A missing extra yields -1, which is not one of the accepted types, so verifyParameters
        // rejects it.
        intent.getIntExtra("payType", -1)
    }

    private val skuId: String by lazy {
        // skuId and desc fall back to an empty string, and verifyParameters does not check them.
        intent.getStringExtra("skuId") ?: ""
    }

    private val payAmount: String? by lazy {
        intent.getStringExtra("payAmount")
    }

    private val desc: String by lazy {
        intent.getStringExtra("desc") ?: ""
    }

    private val userId: String? by lazy {
        intent.getStringExtra("userId")
    }

    /**
     * This is filled at the start of the coroutine. It stays empty for an unknown payType, which
     * verification then rejects.
     */
    private var appId = ""

    private fun sendMessage(@PayResultAnnotation payResult: Int, reason: String) {
        PayHelper.sendMessage(payResult, reason)
        // Finishing after the callback closes this screen once the result is delivered, and the
        // zero transition hides the exit animation.
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Returns the fixed string suc when every check passes, otherwise the first failing message.
     * For example, payType 1 with an empty payAmount gives payAmount not defined.
     */
    private fun verifyParameters(): String {
        if (payType != 1 && payType != 0 && payType != 2)
            return "payType not defined"
        if (payAmount.isNullOrEmpty()) return "payAmount not defined"
        if (userId.isNullOrEmpty()) return "userId not defined"
        return "suc"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feature_pay_activity_transfer)
        coroutineScope.launch {
            // The manifest key depends on the channel: 0 reads wx_app_id, while 1 and 2 share
            // alipay_id.
            appId = when(payType) {
                0 -> {
                    Util.readStringValueFromManifest(this@PayTransferActivity, "wx_app_id")
                }
                1, 2 -> {
                    Util.readStringValueFromManifest(this@PayTransferActivity, "alipay_id")
                }
                else -> ""
            }
            val msg = verifyParameters()
            if (msg != "suc") {
                sendMessage(2, msg)
                return@launch
            }

            PayAnalytics.initAnalyticsHeader(this@PayTransferActivity)
            // The !! operators rely on verifyParameters having already rejected a null or empty
            // userId or payAmount.
            val beanPayInfo = BeanPayInfo(skuId, appId, userId!!, payAmount!!, desc)
            when(payType) {
                0 -> {
                    beanPayInfo.isSub = false
                    val payResult: BeanPayResult = PayWithWechat.startPay(this@PayTransferActivity, beanPayInfo)
                    Util.printLog("payResult : $payResult")
                    sendMessage(payResult.payResult, payResult.reason)
                }
                1 -> {
                    beanPayInfo.isSub = false
                    val payResult: BeanPayResult = PayWithAli.startPay(this@PayTransferActivity, beanPayInfo)
                    Util.printLog("payResult : $payResult")
                    sendMessage(payResult.payResult, payResult.reason)
                }
                2 -> {
                    // Channels 1 and 2 go through the same Alipay flow and differ only in isSub,
                    // which is true for the monthly subscription channel 2.
                    beanPayInfo.isSub = true
                    val payResult: BeanPayResult = PayWithAli.startPay(this@PayTransferActivity, beanPayInfo)
                    Util.printLog("payResult : $payResult")
                    sendMessage(payResult.payResult, payResult.reason)
                }
            }
        }
    }

    // 支付过程中屏蔽返回键。
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the back key returns true and leaves all other keys to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
