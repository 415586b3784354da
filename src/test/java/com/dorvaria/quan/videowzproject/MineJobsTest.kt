/*
 * Exercises the Mine tab and the pages reached from it: order history and refund, customer service
 * and about us. Each test signs in through Screen.signIn with its own code, and that code
 * reappears in the default nickname. toMine clears the VIP page and the bonus popup in the order
 * they appear and then selects tab 2. Orders are made against StubServers: the device-side pay
 * fails, then the test marks the order paid on the server so it is listed. Screens opened outside
 * home are checked through the shadow activity's next started intent, which each read consumes.
 */
package com.dorvaria.quan.videowzproject

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.activity.ActivityStart
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import com.dorvaria.quan.videowzproject.fragment.FragAboutUs
import com.dorvaria.quan.videowzproject.fragment.FragCustomer
import com.dorvaria.quan.videowzproject.fragment.FragDramaHistoryDetail
import com.dorvaria.quan.videowzproject.fragment.FragOrderHistory
import com.dorvaria.quan.videowzproject.fragment.FragRefund
import com.dorvaria.quan.videowzproject.fragment.FragVip
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.vm.VMUserData
import com.google.android.material.tabs.TabLayout
import com.shortvideo.yghj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServers

/** Jobs 7 (Mine tab), 9 (order history and refund), 11 (customer service) and 12 (about us). */
@RunWith(RobolectricTestRunner::class)
class MineJobsTest {

    /** Closes the VIP page (its remain offer first) and the bonus popup (both panels), then opens the Mine tab. */
    private fun toMine(home: ActivityHome): ActivityHome {
        // On the VIP page, back first brings up its remain offer. iv_close closes that offer, and
        // the second back closes the page.
        Screen.tap(R.id.v_back_holder)
        Screen.tap(R.id.iv_close)
        Screen.tap(R.id.v_back_holder)
        // Closing the first bonus panel shows the second, so these two taps must stay in this
        // order.
        Screen.tap(R.id.iv_bonus_1_close)
        Screen.tap(R.id.iv_bonus_2_close)
        // select() switches tabs without a click on the tab view; idle lets the Mine page attach
        // before its views are looked up.
        home.findViewById<TabLayout>(R.id.tl_home).getTabAt(2)!!.select()
        Screen.idle()
        return home
    }

    /**
     * iv_close dismisses the popup that shows right after sign-in, before toMine starts its own
     * taps.
     */
    private fun mine(code: String) = Screen.signIn(code).also { Screen.tap(R.id.iv_close) }.let { toMine(it) }

    private fun shown(home: ActivityHome, page: Class<*>) = home.supportFragmentManager.findFragmentByTag(page.name) != null

    /**
     * nextStartedActivity removes the intent it returns, so each call sees only the next launch.
     * It yields null when that launch is not ActivityWeb.
     */
    private fun webTitle(home: ActivityHome): String? = shadowOf(home).nextStartedActivity
        .takeIf { it.component?.className == ActivityWeb::class.java.name }?.getStringExtra("title")

    @Test
    fun mineTab() {
        val home = mine("mine-7")
        // ViewPager2's FragmentStateAdapter tags its pages "f" plus the item id, so "f2" is the
        // Mine page. Views are looked up inside it because other pages may use the same ids.
        val mineView = home.supportFragmentManager.findFragmentByTag("f2")!!.requireView() // the tab's page
        assertEquals("微信用户_mine-7", mineView.findViewById<TextView>(R.id.tv_nickname).text.toString())
        // The pages are stacked without closing any in between, so each tap must still reach its
        // row on the Mine tab. The assertion message names the page that failed.
        listOf(R.id.rl_refund to FragOrderHistory::class.java, R.id.rl_drama_history to FragDramaHistoryDetail::class.java,
            R.id.rl_contact_us to FragCustomer::class.java, R.id.rl_about_us to FragAboutUs::class.java,
            R.id.fl_1 to FragVip::class.java).forEach { (row, page) ->
            Screen.tap(row)
            assertTrue(page.simpleName, shown(home, page))
        }
        // a subscriber sees the VIP layout in place of the upgrade entry
        ViewModelProvider(home).get(VMUserData::class.java).userVipLiveData.postValue(VMUserData.VipData(true)); Screen.idle()
        assertTrue(mineView.findViewById<View>(R.id.fl_vip_layout).isShown && !mineView.findViewById<View>(R.id.fl_1).isShown)
        Screen.tap(R.id.rl_agreement)
        assertEquals("用户协议", webTitle(home))
        Screen.tap(R.id.rl_privacy)
        assertEquals("隐私说明", webTitle(home))
        // Logout clears the stored user id, starts ActivityStart with isLogout set and finishes
        // home.
        Screen.tap(R.id.rl_logout)
        assertEquals("", SPFUserData.userId)
        val start = shadowOf(home).nextStartedActivity
        assertEquals(ActivityStart::class.java.name, start.component?.className)
        assertTrue(start.getBooleanExtra("isLogout", false) && home.isFinishing)
    }

    @Test
    fun orderHistoryAndRefund() {
        val home = Screen.signIn("orders-9")
        Screen.tap(R.id.iv_close)
        // Two orders are made. In each, the tap makes the server record a trade, the device-side
        // pay fails, and only then is the trade marked paid so it appears in the history.
        val orders = (1..2).map {
            ShadowToast.reset()
            Screen.tap(R.id.lav_pay_start) // the trial row: 0.01 by Alipay, whose SDK fails offline
            Screen.follow(home)
            // The failure toast can take long to come, so the wait allows up to 60 s.
            Screen.waitFor(60000) { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
            Thread.sleep(1000) // the pay button ignores a tap within a second of wall time
            StubServers.lastOutTradeNo().also { StubServers.markPaid(it) }
        }
        toMine(home)
        Screen.tap(R.id.rl_refund)
        // Both trade numbers must be listed before anything is counted. Each order shows the 0.01
        // amount once.
        Screen.waitFor { Screen.texts().containsAll(orders) }
        assertEquals(2, Screen.texts().count { it == "￥0.01" })
        (Screen.views().last { it.id == R.id.rv_order_history } as RecyclerView).getChildAt(1)
            .findViewById<android.view.View>(R.id.iv_order_refund).performClick()
        // The click above went to the refund button of the row at index 1, which the next check
        // expects to be the second order.
        Screen.idle()
        assertTrue(shown(home, FragRefund::class.java))
        // takeLast(3).take(2) skips the last text on screen and reads the trade number and amount
        // the refund page shows for the chosen order.
        assertEquals(listOf(orders[1], "￥0.01"), Screen.texts().takeLast(3).take(2))
        listOf(R.id.aet_name to "张三", R.id.aet_phone to "13800000000", R.id.aet_refund_reason to "误购")
            .forEach { (id, text) -> (Screen.views().last { it.id == id } as EditText).setText(text) }
        ShadowToast.reset()
        // All three fields are filled, so validation passes and the form is sent. After the
        // success toast the refund page closes and the order history is left on top.
        Screen.tap(R.id.iv_refund_action)
        Screen.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        Screen.idle()
        assertTrue(!shown(home, FragRefund::class.java) && shown(home, FragOrderHistory::class.java))
    }

    @Test
    fun customerService() {
        val home = mine("mine-11")
        Screen.tap(R.id.rl_contact_us)
        // The mail row starts an ACTION_SENDTO intent with exactly one address in EXTRA_EMAIL.
        Screen.tap(R.id.rl_email)
        val mail = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("service@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The queue is cleared so the next check sees only what the WeChat row starts.
        shadowOf(home).clearNextStartedActivities()
        Screen.tap(R.id.rl_wechat) // no WeChat app: nothing opens
        // peekNextStartedActivity reads the queue without consuming it; null means no launch
        // happened.
        assertNull(shadowOf(home).peekNextStartedActivity())
        Screen.tap(R.id.rl_usr_feedback)
        assertEquals("用户反馈", webTitle(home))
        home.onBackPressed()
        Screen.idle()
        assertTrue(!shown(home, FragCustomer::class.java))
    }

    @Test
    fun aboutUs() {
        val home = mine("mine-12")
        Screen.tap(R.id.rl_about_us)
        assertTrue(Screen.shows("版本号:V1.0.0"))
        // About us must close both through its close area and, after reopening, through back.
        Screen.tap(R.id.v_close_holder)
        assertTrue(!shown(home, FragAboutUs::class.java))
        Screen.tap(R.id.rl_about_us)
        home.onBackPressed()
        Screen.idle()
        assertTrue(!shown(home, FragAboutUs::class.java))
    }
}
