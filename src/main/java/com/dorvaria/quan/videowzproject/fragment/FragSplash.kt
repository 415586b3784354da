package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.widget.ProgressBar

import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.qq.ads.AdsControl
import com.shortvideo.yghj.R

/**
 * 启动页: 覆盖在首页之上, 加载剧目并启动广告, 加载完成后移除自己
 *
 * */
class FragSplash(layoutId: Int = R.layout.frag_splash) : FragmentBase(layoutId) {

    // 开屏开始的时间
    private val splashStartTime = System.currentTimeMillis()

    /**
     * The ad callbacks may come from the SDK's thread; AdLocalManager's calls switch to the main
     * thread themselves.
     */
    private val splashListener = object : AdsControl.SplashListener {
        override fun onAdLoad() {
            // Once the fragment is detached, activity is null and the loaded ad is not shown.
            activity?.let { AdLocalManager.showSplash(it) }
        }

        override fun onSplashImpression() {}

        override fun onFailed(jsonData: String?) {}
    }

    /**
     * The drama list loads in stages once the drama SDK is ready; each stage posts the next
     * loadingLiveData value (see VMDramaContent).
     */
    override fun getData() {
        AppBase.instance.dramaInitLiveData.observe(this) {
            // Only a true value starts loading; false does nothing.
            if (it) {
                vmDPDramaContent.initDramaContent()
            }
        }
        vmDPDramaContent.loadingLiveData.observe(this) {
            // The loading value doubles as the progress bar's value.
            requireView().findViewById<ProgressBar>(R.id.pb_splash).progress = it
            // Each of 96 to 98 starts the next stage, so these steps keep their order.
            when (it) {
                // 剧目分页加载完成
                96 -> vmDPDramaContent.filterDramaRecommendContent()
                // 推荐
                97 -> vmDPDramaContent.initDramaEnjoyContent()
                // 尊享
                98 -> vmDPDramaContent.initDramaSubContent()
                // 追剧, all loaded
                99 -> finishSplash()
            }
        }
    }

    override fun lazyLoad() {
        AdLocalManager.initAd(requireActivity(), object : AdsControl.AdInitListener {
            override fun onInitSucceed() {
                // This callback may arrive after the fragment has detached.
                activity?.let { AdLocalManager.loadSplash(it, splashListener) }
            }

            override fun onFailed(jsonData: String?) {}
        })
    }

    /**
     * Leaves once SPFAppConfig.splashHoldTime seconds have passed since the splash started, then
     * lets ActivityHome check the user's subscription.
     */
    private fun finishSplash() {
        // E.g. with splashHoldTime 3 and 1200 ms already gone, it waits 1800 ms. A negative wait
        // is clamped to 0 below.
        val holdTime = (SPFAppConfig.splashHoldTime * 1000).toLong() - (System.currentTimeMillis() - splashStartTime)
        mHandler.postDelayed({
            // Only ActivityHome may host this fragment; the cast throws under any other activity.
            val home = activity as ActivityHome
            removeFullScreenFrag(FragSplash::class.java.name)
            home.checkUserStatus()
        }, holdTime.coerceAtLeast(0L))
    }

    override fun showView(type: String, oj: Any) {}

    override fun statusBar() {}

    // 启动页显示时拦截返回键
    override fun onKeyCodeBack(): Boolean = true

    companion object {
        fun newInstance(): FragSplash {
            val fragment = FragSplash()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
