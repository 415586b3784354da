/*
 * Checks the pay module and the VIP helpers one rule at a time, mostly by direct calls rather than
 * through the screens. In the cases shown, WeChat and Alipay answers map to BeanPayResult code 0
 * on success and 2 on failure, and a positive answer stands only once the pay server reports the
 * order paid. EventObserver delivery, PayAnalytics parsing, the refund form's field checks, the
 * VIP pay-type choice, FragVip's expiry text and VMUserData's countdown are each checked against
 * fixed inputs. StubServers.startOnce runs first in tests that reach the pay server.
 */
package com.dorvaria.quan.videowzproject

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvaria.quan.videowzproject.fragment.FragRefund
import com.dorvaria.quan.videowzproject.fragment.FragVip
import com.dorvaria.quan.videowzproject.vm.VMUserData
import com.quararo.pay.event.EventMessage
import com.quararo.pay.event.EventObserver
import com.quararo.pay.pay.PayAnalytics
import com.quararo.pay.pay.PayHelper
import com.quararo.pay.pay.PayWithAli
import com.quararo.pay.pay.PayWithWechat
import com.quararo.pay.pay.bean.BeanPayInfo
import com.quararo.pay.pay.bean.BeanPayResult
import com.shortvideo.yghj.R
import com.shortvideo.yghj.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubserver.StubServers
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/**
 * Rules the pay jobs rest on: result mapping, pay start and event delivery, attribution parsing, refund field order,
 * VIP choices, countdown.
 */
@RunWith(RobolectricTestRunner::class)
class PayRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Fixed pay details for the 30 amount; only the user id varies, to test the rule that a
     * subscription needs a numeric id.
     */
    private fun info(userId: String = "10001") = BeanPayInfo("1", "app", userId, "30", "30天SVIP")

    @Test
    fun weChatResultMapping() {
        StubServers.startOnce()
        fun pay(code: Int): BeanPayResult {
            val before = StubServers.lastOutTradeNo()
            // startPay suspends until WeChat answers, so it runs on IO while this thread waits for
            // the order and then sends the answer. getCompleted reads the finished result without
            // blocking.
            val result = CoroutineScope(Dispatchers.IO).async { PayWithWechat.startPay(app, info()) }
            Screen.waitFor { StubServers.lastOutTradeNo() != before }
            Screen.weChatAnswer(PayResp().apply { errCode = code }, WXPayEntryActivity::class.java)
            Screen.waitFor { result.isCompleted }
            return result.getCompleted()
        }
        // WeChat's OK is checked with the pay server, which still answers the unpaid order
        assertEquals(BeanPayResult(2, "queryPayResult : NOTPAY"), pay(BaseResp.ErrCode.ERR_OK))
        // An error code other than OK maps straight to "failed" without asking the server.
        assertEquals(BeanPayResult(2, "failed"), pay(BaseResp.ErrCode.ERR_COMM))
    }

    @Test
    fun aliResultMapping() = runBlocking {
        StubServers.startOnce()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)) // past the SDK's duplicate-call guard
        // offline, Alipay's SDK answers 4000
        assertEquals(BeanPayResult(2, "订单支付失败"), PayWithAli.startPay(activity, info()))
        val order = StubServers.lastOutTradeNo()
        // Before payment the query returns code 2 with the server's trade state in the message;
        // after markPaid the same query returns 0 "suc".
        assertEquals(BeanPayResult(2, "queryPayResult : WAIT_BUYER_PAY"), PayWithAli.queryPayResult("app", order))
        StubServers.markPaid(order)
        assertEquals(BeanPayResult(0, "suc"), PayWithAli.queryPayResult("app", order))
        // a subscription needs a numeric user id; anything else fails before any order
        assertEquals(2, PayWithAli.startPay(activity, info("abc").apply { isSub = true }).payResult)
        // The last trade number is unchanged, which shows the failed subscription made no order.
        assertEquals(order, StubServers.lastOutTradeNo())
    }

    /** A pay started from a context that is not an activity opens its screen in a new task instead of failing. */
    @Test
    fun payFromApplicationContext() {
        PayHelper.startPay(app, "1", 0, "30", "10001", "30天SVIP", object : PayHelper.IPayListener {
            override fun onPaySuc() {}
            override fun onPayCancel() {}
            override fun onPayFailed(reason: String) {}
        })
        // Only the NEW_TASK bit is compared, so any other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Observers that leave while a message goes round: every one of them still gets it. */
    @Test
    fun observersMayLeaveDuringNotify() {
        val got = ArrayList<String>()
        // Each observer unregisters itself inside its own callback, so the list changes while the
        // message is being delivered.
        listOf("a", "b", "c").forEach { EventObserver.instance.registerObserver(LeavingObserver(it, got)) }
        EventObserver.instance.notifyObserver(EventMessage(99, ""))
        // Sorted before comparing, because the order of delivery is not part of the rule.
        assertEquals(listOf("a", "b", "c"), got.sorted())
    }

    /**
     * EventObserver is expected to call eventObserver on each registered object.
     */
    class LeavingObserver(private val name: String, private val got: MutableList<String>) {
        fun eventObserver(message: EventMessage<Any>) {
            got.add(name)
            EventObserver.instance.unRegisterObserver(this)
        }
    }

    @Test
    fun attributionParsing() {
        // Stores the attribution JSON, then reads back only the KEYS entries of the analytics
        // header, so other header fields are ignored.
        fun parse(data: String?): Map<String, String> {
            PayAnalytics.initAnalyticsAdditionalParams(app, data)
            return PayAnalytics.initAnalyticsHeader(app).filterKeys { it in KEYS }
        }
        // From the first input, the campaign and the creative keep their full text, and the id is
        // the bracketed part: Spring(9) gives 9 and Ad(7) gives 7. The adgroup splits at its first
        // bracket: G(1(2)) gives name G and id 1(2).
        val full = mapOf("tracker" to "t", "campaign" to "Spring(9)", "campaignId" to "9", "groupName" to "G",
            "groupId" to "1(2)", "creative" to "Ad(7)", "creativeId" to "7")
        assertEquals(full, parse("""{"att_network":"n","att_tracker":"t","att_campaign":"Spring(9)",
            "att_adgroup":"G(1(2))","att_creative":"Ad(7)"}"""))
        // no network, an unclosed bracket or no data: nothing is stored
        assertEquals(full, parse("""{"att_tracker":"x","att_adgroup":"H(3)"}"""))
        // Each rejected input leaves the values from the first parse in place, which is why full
        // is still expected.
        assertEquals(full, parse("""{"att_network":"n","att_tracker":"x","att_adgroup":"H(3"}"""))
        assertEquals(full, parse(null))
        // values without brackets keep their name and give no ids
        assertEquals(mapOf("tracker" to "", "campaign" to "Spring", "campaignId" to "", "groupName" to "",
            "groupId" to "", "creative" to "", "creativeId" to ""),
            parse("""{"att_network":"n","att_campaign":"Spring","att_adgroup":"G"}"""))
    }

    @Test
    fun refundFieldOrder() {
        val home = Screen.home()
        // The refund page is shown directly with a trade number, amount and pay type, without
        // going through the order history.
        home.showFullScreenFrag(FragRefund.newInstance("T1", "0.01", "ali"))
        Screen.idle()
        fun submit(name: String, phone: String, reason: String): String? {
            ShadowToast.reset()
            listOf(R.id.aet_name to name, R.id.aet_phone to phone, R.id.aet_refund_reason to reason)
                .forEach { (id, text) -> (Screen.views().last { it.id == id } as EditText).setText(text) }
            Screen.tap(R.id.iv_refund_action)
            return ShadowToast.getTextOfLatestToast()
        }
        // Fields are checked as name, then phone, then reason; the toast names the first empty
        // one, even when the others are filled.
        assertEquals("请输入您的称呼", submit("", "", ""))
        assertEquals("请输入您的称呼", submit("", "138", "r"))
        assertEquals("请输入您的手机号", submit("n", "", "r"))
        assertEquals("请输入退款原因", submit("n", "138", ""))
    }

    @Test
    fun vipPayTypeChoice() {
        val home = Screen.home()
        // iv_close dismisses the new-user offer so the pay rows and button can be reached.
        Screen.tap(R.id.iv_close)
        fun pay(): Pair<Int, String?> {
            Thread.sleep(1000) // the pay button ignores a tap within a second of wall time
            Screen.tap(R.id.lav_pay_start)
            // The started intent carries the pay type and amount, and the test reads them without
            // opening the screen.
            val intent = shadowOf(home).nextStartedActivity
            return intent.getIntExtra("payType", -1) to intent.getStringExtra("payAmount")
        }
        fun row(position: Int) = (Screen.views().last { it.id == R.id.rv_pay_amount } as RecyclerView)
            .getChildAt(position).performClick().also { Screen.idle() }
        // With no row picked, the default is the trial row: type 2 with 0.01.
        assertEquals(2 to "0.01", pay()) // the trial row is Alipay's subscription
        row(1)
        Screen.tap(R.id.rl_pay_purchase_alipay)
        // Row 1 after choosing Alipay gives type 1 and amount 30.
        assertEquals(1 to "30", pay())
        row(2) // another row goes back to WeChat
        // Row 2 resets the method to WeChat, type 0, with amount 168.
        assertEquals(0 to "168", pay())
    }

    @Test
    fun vipExpiryText() {
        val vip = FragVip()
        val format = SimpleDateFormat("yyyy年MM月dd日到期", Locale.getDefault())
        fun after(hours: Long) = format.format(System.currentTimeMillis() + hours * 3600_000)
        // The amount decides the term: 30 gives 30 days, 168 gives 365 days, 188 gives a fixed
        // non-date text and 0.01 gives one hour, all counted from now.
        assertEquals(after(30 * 24), vip.getExpireTime("30"))
        assertEquals(after(365 * 24), vip.getExpireTime("168"))
        assertEquals("永久免费", vip.getExpireTime("188"))
        assertEquals(after(1), vip.getExpireTime("0.01"))
    }

    @Test
    fun countdownFormat() {
        val store = ViewModelStore()
        val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory()).get(VMUserData::class.java)
        // 3725 s is 1 h, 2 min and 5 s, shown as "01:02:05".
        vm.subTimeLimit = 3725
        assertEquals("01:02:05", vm.representTimeLimit())
        val seen = ArrayList<String>()
        // The Unconfined collector records each value on the thread that emits it.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.subTimeLimitLiveData.collect { seen.add(it) } }
        vm.subTimeLimit = 1
        vm.startSubTimeLimitCountDown()
        // Waits up to 20 s for two values: one at 1 s and one after the count reaches zero.
        Screen.waitFor(20000) { seen.size >= 2 }
        // at zero the countdown starts again from the full day
        assertEquals(listOf("00:00:01", "24:00:00"), seen.take(2))
        collector.cancel()
        // Clearing the store clears the view model once the collector is cancelled.
        store.clear()
    }

    private companion object {
        /**
         * The header keys the attribution checks compare; all other header entries are dropped.
         */
        val KEYS = setOf("tracker", "campaign", "campaignId", "groupName", "groupId", "creative", "creativeId")
    }
}
