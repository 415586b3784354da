/*
 * Runs VIP purchases paid by WeChat against StubServers. vipPage signs in, closes the new-user
 * offer and picks the second pay row. weChatPay taps pay, follows home into the pay screen, waits
 * until the server records a new order, optionally marks it paid, delivers a PayResp through
 * WXPayEntryActivity and returns the latest toast. The same ERR_OK gives failure or success
 * depending on whether the server holds the order as paid.
 */
package com.dorvaria.quan.videowzproject

import android.app.Activity
import android.content.res.Configuration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.fragment.FragVip
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.shortvideo.yghj.R
import com.shortvideo.yghj.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServers

/** Jobs 8 (VIP purchase by WeChat) and 16 (WeChat's pay answer through WXPayEntryActivity). */
@RunWith(RobolectricTestRunner::class)
class PayJobsTest {

    /** Signs in, closes the new-user offer and picks the 30-day row of the VIP page (WeChat by default). */
    private fun vipPage(code: String): ActivityHome {
        val home = Screen.signIn(code)
        Screen.tap(R.id.iv_close)
        (Screen.views().last { it.id == R.id.rv_pay_amount } as RecyclerView).getChildAt(1).performClick()
        // Idle lets the row's selection update the pay button text before it is read.
        Screen.idle()
        return home
    }

    /** Taps pay and answers as the WeChat app would with [errCode]; returns the hint shown. */
    private fun weChatPay(home: ActivityHome, errCode: Int, paid: Boolean = false): String? {
        ShadowToast.reset()
        // The trade number from before the tap lets the wait spot a new order by a change in the
        // last trade number.
        val before = StubServers.lastOutTradeNo()
        Screen.tap(R.id.lav_pay_start)
        val transfer = Screen.follow(home)
        assertTrue(Screen.waitFor { StubServers.lastOutTradeNo() != before })
        if (paid) StubServers.markPaid(StubServers.lastOutTradeNo())
        // Only errCode is set on the PayResp.
        Screen.weChatAnswer(PayResp().apply { this.errCode = errCode }, WXPayEntryActivity::class.java)
        // The pay screen finishing ends the flow; the toast is read after that.
        Screen.waitFor { transfer.isFinishing }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun vip(home: ActivityHome) = home.supportFragmentManager.findFragmentByTag(FragVip::class.java.name)

    @Test
    fun vipPurchase() {
        val home = vipPage("pay-8")
        assertEquals("确认协议并支付￥30", (Screen.views().last { it.id == R.id.tv_pay_start } as TextView).text)
        // WeChat answers OK but the server still holds the order as unpaid, so the failure toast
        // shows, the VIP page stays and the user is not subscribed.
        assertEquals("支付失败", weChatPay(home, BaseResp.ErrCode.ERR_OK))
        assertNotNull(vip(home))
        assertFalse(SPFUserData.isUserSub)
        Thread.sleep(1000) // the pay button ignores a tap within a second of wall time
        // Now that the order is paid, the same OK subscribes the user, closes the VIP page and
        // shows an expiry date in the yyyy年MM月dd日到期 pattern.
        assertEquals("您已开通SVIP,畅爽看剧吧", weChatPay(home, BaseResp.ErrCode.ERR_OK, paid = true))
        Screen.idle()
        assertNull(vip(home))
        assertTrue(SPFUserData.isUserSub)
        assertTrue(Screen.texts().any { it.matches(Regex("\\d{4}年\\d{2}月\\d{2}日到期")) })
    }

    /** Turning the phone while WeChat pays keeps the one order, and its answer still arrives. */
    @Test
    fun turnDuringPay() {
        val home = vipPage("pay-turn")
        val before = StubServers.lastOutTradeNo()
        Screen.tap(R.id.lav_pay_start)
        val next = shadowOf(home).nextStartedActivity
        // The pay screen is built from the started intent by hand, so the test keeps its
        // controller and can rotate it.
        val transfer = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup()
        assertTrue(Screen.waitFor { StubServers.lastOutTradeNo() != before })
        val order = StubServers.lastOutTradeNo()
        // The rotation recreates the pay screen; the unchanged last trade number shows that no
        // second order was made.
        transfer.configurationChange(Configuration(home.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        Screen.idle(500)
        assertEquals(order, StubServers.lastOutTradeNo())
        StubServers.markPaid(order)
        ShadowToast.reset()
        Screen.weChatAnswer(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }, WXPayEntryActivity::class.java)
        assertTrue(Screen.waitFor { transfer.get().isFinishing })
        assertEquals("您已开通SVIP,畅爽看剧吧", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun weChatPayResult() {
        val home = vipPage("pay-16")
        // A cancel shows its own toast and leaves the VIP page open.
        assertEquals("支付取消", weChatPay(home, BaseResp.ErrCode.ERR_USER_CANCEL))
        assertNotNull(vip(home))
    }
}
