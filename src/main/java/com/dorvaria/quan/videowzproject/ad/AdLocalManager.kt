/*
 * Routes ads through the AdsControl singleton and decides whether a rewarded video earned its
 * reward. initAd registers impression, rewarded and interstitial callbacks before starting the
 * SDK. showRewardVideo then plays a ready ad and stores the scene and listener that those
 * callbacks use later. A reward is granted only when onComplete sets canRewardUser before onClose
 * reads it, and showRewardVideo clears the flag first, so each playback starts unrewarded. Splash
 * ads take a separate path: loadSplash attaches the caller's listener and loads, and showSplash
 * displays.
 */
package com.dorvaria.quan.videowzproject.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.aa.base.toast
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.extension.ExtensionLog.log
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.qq.ads.AdsControl

object AdLocalManager {

    /**
     * Set by onComplete, reset by showRewardVideo and read by onClose.
     */
    private var canRewardUser = false
    /**
     * Replaced on each showRewardVideo, so only the latest caller is notified of a reward.
     */
    var rewardSimpleListener: RewardSimpleListener? = null

    /**
     * Scene of the current reward show, reported in the failure event when onClose finds no
     * completion.
     */
    private var eventScene: String = ""

    fun initAd(activity: Activity, initListener: AdsControl.AdInitListener?) {

        //设置ad的展示监听
        AdsControl.instance().setAdImpressionListener {
            it.log("impression data")
        }

        //设置激励视频广告状态回调监听
        AdsControl.instance().setRewardVideoStateListener(object :
            AdsControl.RewardVideoStateListener {
            override fun onAgainComplete(value: String?) {
                // 第二次观看完整奖励广告
                "omAgainComplete".log("reward:")
            }

            override fun onClick() {
                "onClick".log("reward:")
            }

            override fun onClose() {
                "onClose $canRewardUser".log("reward:")
                // Example: if onComplete fired and videoWatchCnt was 3, it becomes 4 and observers
                // of videoWatchLiveData receive 4, then the listener is called. postValue works
                // from any thread, and the handler runs the listener on the main thread.
                if (canRewardUser) {
                    SPFAppConfig.apply {
                        videoWatchCnt += 1
                        AppBase.instance.videoWatchLiveData.postValue(videoWatchCnt)
                    }
                    handler.post {
                        rewardSimpleListener?.onRewardUser()
                    }
                } else {
                    // Reached when the user closes the ad before onComplete, so no count is added
                    // and no listener runs.
                    UtilEvent.trackNormalEvent("ad_impression_failed","from",eventScene,"reason","onComplete not invoke")
                    "奖励获取失败,请重试~".toast()
                }
            }

            override fun onComplete(ecpm: String?) {
                "onComplete".log("reward:")
                ecpm.toString().log("reward ecpm : ")
                canRewardUser = true
            }

            override fun onLoadFailed(error: String?) {
                // Clearing the guard here and in onLoaded lets initRewardVideo request a new load.
                isRewardLoading = false
                UtilEvent.trackAdLoadFailEvent("reward", error ?: "")
                "onFailed".log("reward: $error")
            }

            override fun onLoaded() {
                isRewardLoading = false
                UtilEvent.trackAdLoadSucEvent("reward")
                "onLoaded".log("reward:")
            }

            override fun onOpen() {
                "onOpen".log("reward:")
                UtilEvent.trackKeyEvent("active_2")
            }

            override fun onPlayFailed(error: String?) {

            }

            override fun onPlayFailedAgain(error: String?) {

            }

            override fun onRewardInterrupt() {

            }

            override fun onRewardInterruptAgain() {

            }
        })
        //设置插屏广告状态回调监听
        AdsControl.instance().setInterstitialStateListener(object :
            AdsControl.InterstitialStateListener {
            override fun onClick() {

            }

            override fun onLoaded() {
                UtilEvent.trackAdLoadSucEvent("inter")
            }

            override fun onFailed(error: String?) {
                UtilEvent.trackAdLoadFailEvent("inter", error ?: "")
            }

            override fun onClose() {

            }

            override fun onOpen() {

            }
        })
        AdsControl.instance().initAd(activity, initListener)
    }

    fun loadSplash(activity: Activity, listener: AdsControl.SplashListener) {
        // The listener is set before loading, so callbacks raised during the load reach it.
        AdsControl.instance().setSplashListener(listener)
        AdsControl.instance().loadSplash(activity, true)
    }

    /**
     * Stops initRewardVideo from starting a second load while one is still pending.
     */
    private var isRewardLoading = false

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread the SDK calls
     * back on.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun initRewardVideo(activity: Activity) {
        if (isRewardLoading) {
            return
        }
        isRewardLoading = true
        AdsControl.instance().loadRewardVideo(activity)
    }

    fun showRewardVideo(
        activity: Activity,
        scene: String,
        rewardSimpleListener: RewardSimpleListener?
    ) {
        this.rewardSimpleListener = rewardSimpleListener
        eventScene = scene
        // Without a ready ad nothing plays, the flag stays untouched and the user only sees a
        // toast.
        if (AdsControl.instance().hasRewardVideo(activity)) {
            canRewardUser = false
            AdsControl.instance().showRewardVideo(activity, scene)
            UtilEvent.trackAdShowSucEvent("reward", scene)
        } else {
            UtilEvent.trackAdShowFailEvent("reward", scene)
            "广告还未准备好,请稍后重试".toast()
        }
    }

    private fun initInterstitial(activity: Activity) {
        AdsControl.instance().loadInterstitial(activity)
    }

    fun showSplash(activity: Activity) {
        AdsControl.instance().showSplash(activity)
    }

    interface RewardSimpleListener {
        fun onRewardUser()
    }
}
