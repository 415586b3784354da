/*
 * Robolectric tests that run the start screen the way a user would, through Screen: the launcher
 * activity starts, taps go to whatever window is shown, and WeChat's sign-in answer arrives via
 * Screen.weChatAnswer. Two stored values decide the path before each launch.
 * CommonConfig.agreeProtocol hides the agreement popup and is set when it is accepted.
 * SPFUserData.userId sends a launch straight to ActivityHome. The popup only appears after about a
 * second of app time, so tests idle 1100 ms before reading it. Remote config reaches SPFAppConfig
 * without any tap, so that test only waits for the stored values.
 */
package com.dorvaria.quan.videowzproject

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import com.dorvaria.quan.videowzproject.fragment.FragVip
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.shortvideo.yghj.R
import com.shortvideo.yghj.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 1 start screen, 2 web pages, 14 remote config, 15 WeChat sign-in result. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    /**
     * Searches every shown window, so dialogs count as well as the activity's own views.
     */
    private fun shown(id: Int) = Screen.views().any { it.id == id }

    /**
     * Peeks without consuming, so it can be asked more than once; Screen.follow later pops the
     * same intent. Gives null while nothing has been started.
     */
    private fun started(from: android.app.Activity) = shadowOf(from).peekNextStartedActivity()?.component?.className

    @Test
    fun firstLaunchAsksAgreementThenLogsIn() {
        val start = Screen.launch()
        // The popup is not shown at launch; it needs app time to pass first.
        assertFalse(shown(R.id.tv_content))
        Screen.idle(1100)
        // The cast to Spanned lets the test read the clickable spans inside the agreement text.
        val text = (Screen.views().last { it.id == R.id.tv_content } as TextView).text as Spanned
        assertTrue(text.contains("追光短剧"))
        // Exactly two clickable spans, in this order, each covering its bracketed title.
        assertEquals(listOf("《用户协议》", "《隐私政策》"), text.getSpans(0, text.length, ClickableSpan::class.java)
            .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // Refusing leads to a second choice whose tv_protocol_review button is tapped next; the
        // agree tap after it must close the popup and set agreeProtocol.
        Screen.tap(R.id.tv_protocol_refuse)
        Screen.tap(R.id.tv_protocol_review)
        Screen.tap(R.id.tv_protocol_agree)
        assertFalse(shown(R.id.tv_content))
        assertTrue(shown(R.id.siv_wechat_login) && CommonConfig.agreeProtocol)
        val box = start.findViewById<android.view.View>(R.id.iv_policy_agree)
        Screen.tap(R.id.iv_policy_agree)
        assertTrue(box.isSelected)
        Screen.tap(R.id.iv_policy_agree)
        assertFalse(box.isSelected)
        Screen.tap(R.id.siv_wechat_login)
        // With the policy box unchecked, the WeChat button starts no activity.
        assertNull(started(start))
        Screen.tap(R.id.tv_action) // 同意并登录 checks the box and asks WeChat, which this machine lacks
        assertTrue(box.isSelected)
        assertNull(started(start))
        Screen.weChatAnswer(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "first-1" },
            WXEntryActivity::class.java)
        // Sign-in finishes off the main thread, so this polls for up to 5000 ms of app time
        // instead of asserting at once.
        assertTrue(Screen.waitFor { started(start) != null })
        val home = Screen.entered(start) // the SDKs started at the tap, so the splash leaves in this launch
        assertTrue(home.supportFragmentManager.findFragmentByTag(FragVip::class.java.name) != null)
    }

    @Test
    fun refusingThenQuitFinishes() {
        val start = Screen.launch()
        Screen.idle(1100)
        Screen.tap(R.id.tv_protocol_refuse)
        Screen.tap(R.id.tv_protocol_quit)
        assertTrue(start.isFinishing)
    }

    @Test
    fun secondLaunchSkipsPopupAndGoesHomeWithUser() {
        CommonConfig.agreeProtocol = true
        val start = Screen.launch()
        Screen.idle(1100)
        assertFalse(shown(R.id.tv_content))
        assertTrue(shown(R.id.siv_wechat_login))
        // Agreement alone, with no stored user, keeps the start screen up.
        assertNull(started(start))
        SPFUserData.userId = "10001"
        // A fresh launch in the same test now sees the stored userId and starts ActivityHome.
        assertEquals(ActivityHome::class.java.name, started(Screen.launch()))
    }

    @Test
    fun webPageShowsTitleAndClosesOnBarTap() {
        CommonConfig.agreeProtocol = true
        val start = Screen.launch()
        Screen.tap(R.id.yh_wc_tx)
        val web = Screen.follow(start) as ActivityWeb
        assertEquals("用户协议", (Screen.views().last { it.id == R.id.custom_bar_title } as TextView).text)
        // a secure page loads no plain-HTTP resources
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.findViewById<WebView>(R.id.webview).settings.mixedContentMode)
        // Tapping the bar's about_us_title view finishes the web activity.
        Screen.tap(R.id.about_us_title)
        assertTrue(web.isFinishing)
    }

    @Test
    fun remoteConfigIsStored() {
        Screen.launch()
        // refundShow turning true marks the config as stored; the values below are the ones the
        // stub servers send.
        assertTrue(Screen.waitFor { SPFAppConfig.refundShow })
        assertEquals(1f, SPFAppConfig.splashHoldTime)
        assertEquals("441,378,338,291,223,206,115", SPFAppConfig.dramaRecommend)
        assertEquals("""[{"content":"17,93","cnt":10},{"content":"206,88","cnt":30},{"content":"60,61","cnt":50}]""",
            SPFAppConfig.dramaEnjoy)
    }

    @Test
    fun weChatAuthCodeSignsInAndOpensHome() {
        CommonConfig.agreeProtocol = true
        val start = Screen.launch()
        Screen.tap(R.id.siv_wechat_login)
        assertNull(started(start))
        Screen.weChatAnswer(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "start-1" },
            WXEntryActivity::class.java)
        assertTrue(Screen.waitFor { started(start) != null })
        assertEquals(ActivityHome::class.java.name, started(start))
        assertTrue(SPFUserData.userId!!.isNotEmpty())
        // Each field is built from the auth code; for code "start-1" that gives union_start-1,
        // open_start-1 and 微信用户_start-1.
        assertEquals(listOf("union_start-1", "open_start-1", "微信用户_start-1"),
            listOf(SPFUserData.unionId, SPFUserData.openId, SPFUserData.nickname))
        assertTrue(SPFUserData.avatar!!.contains("start-1"))
    }
}
