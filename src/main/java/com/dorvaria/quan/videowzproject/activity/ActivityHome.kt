/*
 * Home screen that hosts a three-page tab pager with full-screen overlay fragments stacked above
 * it in fl_frag_container. onCreate sends tracking events, shows the splash overlay, sets the
 * status bar, builds the tabs, and starts the subscription countdown that onPause saves again.
 * Overlays are added and removed under their class name as tag. Adding or removing a FragDramaShow
 * overlay pauses or resumes the FragDiscover video when page 0 is current. Removing the FragVip
 * overlay may show the one-time new-user bonus popup, whose watch action opens a FragDramaShow
 * overlay.
 */
package com.dorvaria.quan.videowzproject.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.aa.base.contextHint
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.ActivityBase
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.fragment.FragCustomer
import com.dorvaria.quan.videowzproject.fragment.FragDiscover
import com.dorvaria.quan.videowzproject.fragment.FragDrama
import com.dorvaria.quan.videowzproject.fragment.FragDramaShow
import com.dorvaria.quan.videowzproject.fragment.FragMime
import com.dorvaria.quan.videowzproject.fragment.FragSplash
import com.dorvaria.quan.videowzproject.fragment.FragVip
import com.dorvaria.quan.videowzproject.net.IActionListener
import com.dorvaria.quan.videowzproject.pop.PopUserBonus
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilDevice
import com.dorvaria.quan.videowzproject.utils.UtilDisplay
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.vm.VMDramaContent
import com.quararo.pay.pay.PayAnalytics
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qq.analytics.ThinkingManager
import com.qq.attribution.Analytics
import com.shortvideo.yghj.R
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityHome : ActivityBase(R.layout.activity_home), IActionListener.ViewAction, IPopBtnActionListener {
    companion object {
        /**
         * Starts the home screen and, by default, finishes the calling screen with no transition
         * animation; a non-Activity context is never finished.
         */
        fun start(context: Context, finishContext: Boolean = true) {
            context.startActivity(Intent(context, ActivityHome::class.java))

            if (finishContext && context is Activity) {
                context.finish()
                context.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Volatile because the Timer thread in onBackPressed resets it while the main thread reads it.
     */
    @Volatile
    private var isExit = false
    /**
     * Stays true until the deferred setCurrentItem in initTabAndPagers has run, so selections made
     * during setup play no tap sound.
     */
    private var isTabFirstInit: Boolean = true

    private val vmDramaContent by lazy { ViewModelProvider(this).get(VMDramaContent::class.java) }
    private val root by lazy { findViewById<View>(R.id.root) }
    private val vp2_home by lazy { findViewById<ViewPager2>(R.id.vp2_home) }
    private val tl_home by lazy { findViewById<TabLayout>(R.id.tl_home) }
    private val v_customer by lazy { findViewById<View>(R.id.v_customer) }
    private val iv_vip_flag by lazy { findViewById<View>(R.id.iv_vip_flag) }
    private val iv_customer by lazy { findViewById<View>(R.id.iv_customer) }
    private val tv_context_hint by lazy { findViewById<TextView>(R.id.tv_context_hint) }

    /**
     * Lazy, so the popup and the VMDramaContent it reads are first built when the bonus is shown
     * or when onBackPressed checks isShowing.
     */
    private val popUserBonus by lazy {
        PopUserBonus(vmDramaContent.dramaRecommend, this).apply { iPopActionListener = this@ActivityHome }
    }

    /**
     * The stored flag is set before showing, so the bonus appears at most once per stored user
     * data, even if this runs again.
     */
    private fun checkShowUserBonus() {
        if (!SPFUserData.showNewUserBonus) {
            SPFUserData.showNewUserBonus = true
            popUserBonus.show(root)
        }
    }

    /**
     * The network listener forwards each package name it receives to PayAnalytics as extra params;
     * package params carry the app id, the tracking distinct id and the device id.
     */
    private fun initAnalytics() {
        Analytics.instance().setAFNetworkListener { pkgName ->
            PayAnalytics.initAnalyticsAdditionalParams(this, pkgName)
        }
        Analytics.instance()
            .initAppsFlyer(applicationContext, "YOUR_APPSFLYER_DEV_KEY")

        PayAnalytics.initAnalyticsPkgParams(
            this,
            "com.shortvideo.yghj",
            "1.0.0",
            ThinkingManager.instance().distinctId,
            UtilDevice.getDeviceUniqueId()
        )
    }

    /**
     * Added like every other overlay, so removeFullScreenFrag(FragSplash::class.java.name) is what
     * takes it down.
     */
    private fun initSplashFrag() {
        showFullScreenFrag(FragSplash.newInstance())
    }

    private fun initTabAndPagers() {
        // Dispatchers.Main dispatches the block, so tab setup runs in a later main-thread pass
        // rather than inside onCreate.
        lifecycleScope.launch(Dispatchers.Main) {
            //set tabs data
            val tabTexts: List<String> = ArrayList<String>(4).apply {
                add(getString(R.string.tab_0_v2))
                add(getString(R.string.tab_1_v2))
                add((getString(R.string.tab_3_v2)))
            }
            val tabIcon: List<Int> = ArrayList<Int>(4).apply {
                add(R.drawable.selector_drama)
                add(R.drawable.selector_play)
                add(R.drawable.selector_me)
            }

            //init tabLayout & ViewPager2
            vp2_home.apply {
                adapter = ViewPagerAdapter(supportFragmentManager, lifecycle)
                offscreenPageLimit = 4
                // Swiping is off; pages change only through tab taps or setCurrentItem.
                isUserInputEnabled = false
            }

            //register tab_layout changed listener
            tl_home.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tv_tab_home)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                    // Setup selections are silent, and only later user taps play the sound.
                    if (!isTabFirstInit) {
                        SoundPoolManager.showSound(R.raw.tap_button)
                    }

                    // Page 0 (discover) hides the VIP flag and every other page shows it;
                    // v_customer is hidden on both paths.
                    if (tab.position == 0) {
                        v_customer.hide()
                        iv_vip_flag.hide()
                    } else {
                        v_customer.hide()
                        iv_vip_flag.show()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tv_tab_home)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            //bind tab_layout to viewPager
            TabLayoutMediator(
                tl_home,
                vp2_home,
                true,
                false
            ) { tab, position ->
                tab.customView = LayoutInflater
                    .from(this@ActivityHome)
                    .inflate(R.layout.tab_home_pager, tl_home, false)
                    .apply {
                        // Each tab gets its own inflated view; onTabSelected and onTabUnselected
                        // restyle tv_tab_home inside it.
                        findViewById<TextView>(R.id.tv_tab_home).text = tabTexts[position]
                        findViewById<ImageView>(R.id.iv_tab_home).apply { setImageResource(tabIcon[position]) }
                    }
            }.attach()

            //set default tab to drama page
            vp2_home.post {
                // Trace: attaching selects tab 0 and this moves to tab 1. Both onTabSelected calls
                // run while isTabFirstInit is still true, so neither plays a sound. Then the flag
                // clears.
                vp2_home.setCurrentItem(1, false)
                isTabFirstInit = false
            }
        }
    }

    override fun statusBar() {
        UtilDisplay.displayFullScreen(window)
        UtilDisplay.setAndroidNativeLightStatusBar(this, false)
    }

    /**
     * Subscribed users see nothing; anyone else gets the VIP overlay.
     */
    fun checkUserStatus() {
        if (SPFUserData.isUserSub) {
            return
        }
        showFullScreenFrag(FragVip.newInstance())
    }

    override fun onBackPressed() {
        // The app-level dispatcher gets the first chance to consume back.
        if (AppBase.instance.dispatcherOnKeyCodeBack()) return

        // Back is swallowed while the bonus popup is open and does not start the exit countdown.
        if (popUserBonus.isShowing) return

        // A first back press shows a hint and opens a 2000 ms window. A second press inside that
        // window finishes the activity. The flag is reset on the Timer's background thread, which
        // then ends.
        if (!isExit) {
            contextHint("\u8fde\u7eed\u6309\u4e24\u6b21\u9000\u51fa\u5e94\u7528~", this)
            isExit = true
            val delayTimer = Timer()
            delayTimer.schedule(object : TimerTask() {
                override fun run() {
                    isExit = false
                    delayTimer.cancel()
                }
            }, 2000)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UtilEvent.trackNormalEvent("view_page_home")
        initAnalytics()

        initSplashFrag()
        statusBar()

        initTabAndPagers()

        // Customer-service overlay opens with the same tap sound as the tabs.
        iv_customer.setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            showFullScreenFrag(FragCustomer.newInstance())
        }

        UtilEvent.trackNormalEvent("user_alive")
        // Paired with saveSubTimeLimit in onPause, which stores the countdown state each time the
        // screen leaves the foreground.
        vmUserInfo.startSubTimeLimitCountDown()

        UtilEvent.trackKeyEvent("active_1")
    }

    override fun onPause() {
        super.onPause()

        vmUserInfo.saveSubTimeLimit()
    }

    /**
     * Only the bonus popup's watch action is handled; if the popup holds no drama, nothing opens.
     */
    override fun onPopActionClick(position: String) {
        if (position == "bonus_window_watch") {
            popUserBonus.drama?.let {
                showFullScreenFrag(FragDramaShow.newInstance(it))
            }
        }
    }

    /**
     * The tag must be the overlay's class name, as set in showFullScreenFrag. If two overlays of
     * one class are open, each call removes only one of them. Unknown tags still run the side
     * effects above.
     */
    fun removeFullScreenFrag(tag: String) {
        if (tag == FragVip::class.java.name) {
            checkShowUserBonus()
        }

        if (tag == FragDramaShow::class.java.name) {
            // FragmentStateAdapter tags its pages "f" plus the item id, which is the position
            // here, so "f0" is the discover page.
            if (vp2_home.currentItem == 0) {
                (supportFragmentManager.findFragmentByTag("f0") as? FragDiscover)?.resumeVideo()
            }
        }

        // Allowing state loss lets removal run after state is saved, without throwing.
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager
                .beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Fades the hint in over 300 ms and starts fading it out 2000 ms later. An earlier call's
     * pending fade-out is not cancelled, so it can hide newer text early.
     */
    fun showContextHint(text: String) {
        tv_context_hint.text = text
        tv_context_hint.animate().alpha(1F).setDuration(300L).start()
        tv_context_hint.postDelayed(
            {
                tv_context_hint.animate().alpha(0F).setDuration(300L).start()
            },
            2000
        )
    }

    /**
     * The class name is the tag, so a matching removeFullScreenFrag call finds this overlay.
     */
    fun showFullScreenFrag(frag: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fl_frag_container, frag, frag.javaClass.name)
            .commitAllowingStateLoss()

        // Pauses discover playback under the drama overlay; removeFullScreenFrag resumes it under
        // the same page-0 check.
        if (frag is FragDramaShow) {
            if (vp2_home.currentItem == 0) {
                (supportFragmentManager.findFragmentByTag("f0") as? FragDiscover)?.pauseVideo()
            }
        }
    }

    override fun showView(type: String, oj: Any) {
    }

    inner class ViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int = 3
        /**
         * Positions 0 to 2 match getItemCount; the tab text and icon lists follow this order.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> FragDiscover.newInstance()
            1 -> FragDrama.newInstance()
            2 -> FragMime.newInstance()
            else -> throw RuntimeException("invalid viewPager index")
        }
    }
}
