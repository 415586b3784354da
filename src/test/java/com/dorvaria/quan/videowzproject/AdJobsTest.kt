/*
 * Each test sets StubAd's static switches, builds an activity with started(), drives the shared
 * AdsControl instance and compares the callbacks recorded in seen, per format, with expected event
 * lists. Time moves only through Screen.idle, so retries and expiries are reached by idling past
 * their delays. plainStandIn puts the switches back after every test, and started() hides any
 * banner an earlier test left, since AdsControl lives for the whole process.
 */
package com.dorvaria.quan.videowzproject

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.StubAd
import com.qq.ads.AdsControl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Job 13: the ad module through AdsControl's public API on the ad SDK stand-in, each format reporting its states to
 * its listener. (AdLocalManager's count of a fully watched reward ad is checked where the app uses it, in PlayerJobsTest.)
 */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    private val ads = AdsControl.instance()
    /**
     * JUnit makes a new instance per test, so seen starts empty each time; map equality ignores
     * entry order, so seen can equal everyFormat even when formats report in another order.
     */
    private val seen = linkedMapOf<String, MutableList<String>>()
    private var rewardPayload: String? = null

    /**
     * Appends the event to its format's list, creating the list on the format's first event.
     */
    private fun see(format: String, event: String) = seen.getOrPut(format) { mutableListOf() }.add(event)

    /**
     * Lists are compared whole, so a missing, extra or reordered event in one format fails the
     * test; interstitial and reward each report two loads.
     */
    private val everyFormat = mapOf(
        "init" to listOf("succeed"),
        "interstitial" to listOf("loaded", "loaded", "open", "close"),
        "reward" to listOf("loaded", "loaded", "open", "complete", "close"),
        "splash" to listOf("loaded", "shown"),
        "banner" to listOf("loaded", "shown"),
        "native" to listOf("loaded", "shown"),
    )

    @After
    fun plainStandIn() {
        // These are the defaults every test starts from; a readyMs of Long.MAX_VALUE keeps cached
        // ads from expiring.
        StubAd.ecpm = "100"
        StubAd.bannerFails = false
        StubAd.splashTimesOut = false
        StubAd.readyMs = Long.MAX_VALUE
    }

    /** An activity with every format's listener set and the ads started on it. */
    private fun started(): Activity {
        // setup() takes the activity through creation up to resumed and visible.
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        ads.hideBanner() // the ad module is process-wide: an earlier test's banner goes first
        ads.setSplashListener(object : AdsControl.SplashListener {
            // Showing as soon as the splash loads yields the expected loaded, shown sequence; .let
            // {} turns see's Boolean into the Unit the listener methods return.
            override fun onAdLoad() = see("splash", "loaded").let { ads.showSplash(act) }
            override fun onSplashImpression() = see("splash", "shown").let {}
            override fun onFailed(jsonData: String?) = see("splash", "failed").let {}
        })
        ads.setRewardVideoStateListener(object : AdsControl.RewardVideoStateListener {
            override fun onLoaded() = see("reward", "loaded").let {}
            override fun onOpen() = see("reward", "open").let {}
            // Keeps the completion payload for the sign check.
            override fun onComplete(jsonData: String?) = see("reward", "complete").let { rewardPayload = jsonData }
            override fun onClose() = see("reward", "close").let {}
            override fun onLoadFailed(jsonData: String?) = see("reward", "load failed").let {}
            override fun onPlayFailed(jsonData: String?) = see("reward", "play failed").let {}
            override fun onRewardInterrupt() = see("reward", "interrupt").let {}
            override fun onClick() {}
            override fun onPlayFailedAgain(jsonData: String?) {}
            override fun onAgainComplete(jsonData: String?) {}
            override fun onRewardInterruptAgain() {}
        })
        ads.setInterstitialStateListener(object : AdsControl.InterstitialStateListener {
            override fun onLoaded() = see("interstitial", "loaded").let {}
            override fun onFailed(jsonData: String?) = see("interstitial", "failed").let {}
            override fun onOpen() = see("interstitial", "open").let {}
            override fun onClose() = see("interstitial", "close").let {}
            override fun onClick() {}
        })
        ads.setBannerStateListener(object : AdsControl.BannerStateListener {
            override fun onLoaded() = see("banner", "loaded").let {}
            override fun onImpression() = see("banner", "shown").let {}
            override fun onFailed(jsonData: String?) = see("banner", "failed").let {}
            override fun onClick() {}
        })
        ads.setNativeListener(object : AdsControl.NativeListener {
            override fun onNativeLoaded() = see("native", "loaded").let {}
            override fun onNativeOpen() = see("native", "shown").let {}
            override fun onNativeFailed(jsonData: String?) = see("native", "failed").let {}
            override fun onRenderFail(msg: String?) = see("native", "render failed").let {}
            override fun onNativeClick() {}
            override fun onNativeClose() {}
        })
        // Started after every listener is set, so no early load report is missed; the 500 ms idle
        // lets init and the first loads finish.
        ads.initAd(act, object : AdsControl.AdInitListener {
            override fun onInitSucceed() = see("init", "succeed").let {}
            override fun onFailed(jsonData: String?) = see("init", "failed").let {}
        })
        Screen.idle(500)
        return act
    }

    /** Loads and shows every format on [act]: splash, a reward video watched to its end, interstitial, banner, native. */
    private fun showEveryFormat(act: Activity) {
        ads.loadSplash(act, true)
        Screen.idle(500)
        // A reward video must already be cached from the loads at start.
        assertTrue(ads.hasRewardVideo(act))
        ads.showRewardVideo(act, "test")
        Screen.follow(act) // the SDK's own player activity
        Screen.idle(3500) // the stand-in's reward video plays 3 s
        assertTrue(ads.hasInterstitial(act))
        ads.showInterstitial(act, "test")
        ads.showBanner(act, false)
        ads.loadNativeAd(act, 0.1, 0.1)
        Screen.idle(500)
    }

    private fun adsOnScreen(act: Activity) =
        ArrayList<View>().also { act.window.decorView.findViewsWithText(it, "广告", View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown }

    @Test
    fun everyFormatLoadsShowsAndReports() {
        val act = started()
        showEveryFormat(act)
        assertEquals(everyFormat, seen)
        assertEquals(2, adsOnScreen(act)) // banner and native on the activity
        // Each ThinkingManager log line containing /trigger is one reported trigger; the counts
        // check one per shown interstitial and one per shown reward.
        val triggers = ShadowLog.getLogsForTag("ThinkingManager").map { it.msg }.filter { "/trigger " in it }
        assertEquals(1, triggers.count { "\"ad_type\":\"inter\"" in it }) // one show, one trigger
        assertEquals(1, triggers.count { "\"ad_type\":\"reward\"" in it })
    }

    @Test
    fun aNetworkReportingNoEcpmStillShowsEveryFormatAndSignsTheReward() {
        // An empty ecpm must not stop any format from loading, showing or reporting.
        StubAd.ecpm = ""
        showEveryFormat(started())
        assertEquals(everyFormat, seen)
        // The reward completion payload is JSON and must still carry a sign field.
        assertTrue(JSONObject(rewardPayload!!).has("sign"))
    }

    @Test
    fun aFailedBannerLoadsOnceOnItsRetry() {
        // The first banner load fails; the flag is cleared before the retry fires.
        StubAd.bannerFails = true
        val act = started()
        ads.showBanner(act, false)
        Screen.idle(500)
        StubAd.bannerFails = false
        Screen.idle(7500) // the retry 7 s after the failure
        ads.showBanner(act, false) // a banner is up: nothing more to load
        Screen.idle(500)
        // One failure, then one load and one impression: the later showBanner does not load
        // another banner.
        assertEquals(listOf("failed", "loaded", "shown"), seen["banner"])
        assertEquals(1, adsOnScreen(act))
    }

    @Test
    fun theSplashLogoShowsWhenAskedAndGoesWhenTheLoadTimesOut() {
        // The splash load ends in failure; the logo is checked right after loadSplash and again
        // after it fails.
        StubAd.splashTimesOut = true
        val act = started()
        ads.loadSplash(act, true)
        val logo = act.findViewById<View>(com.qq.ads.R.id.iv_logo)!!
        assertTrue(logo.isShown)
        Screen.idle(500)
        assertEquals(listOf("failed"), seen["splash"])
        assertFalse(logo.isShown)
    }

    @Test
    fun cachedAdsThatExpireAreLoadedAgain() {
        // Cached ads expire 1000 ms after loading.
        StubAd.readyMs = 1000
        val act = started()
        Screen.idle(1000) // the reward and interstitial ads loaded at start expire
        // Both report not ready once expired, before any reload.
        assertFalse(ads.hasRewardVideo(act))
        assertFalse(ads.hasInterstitial(act))
        Screen.idle(3500) // reloaded 3 s later
        assertTrue(ads.hasRewardVideo(act))
        assertTrue(ads.hasInterstitial(act))
    }
}
