package com.dorvaria.quan.videowzproject

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.fragment.FragCustomer
import com.dorvaria.quan.videowzproject.fragment.FragDramaShow
import com.dorvaria.quan.videowzproject.fragment.FragVip
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.vm.VMDramaContent
import com.google.android.material.tabs.TabLayout
import com.shortvideo.yghj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs 3 (home shell) and 6 (Discover tab). */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /**
     * Fragments are looked up by their class name as tag.
     */
    private fun ActivityHome.has(cls: Class<*>) = supportFragmentManager.findFragmentByTag(cls.name) != null

    /**
     * Idles after the click so the pager has moved before the caller reads it.
     */
    private fun ActivityHome.tab(i: Int) = findViewById<TabLayout>(R.id.tl_home).getTabAt(i)!!.view.performClick().also { Screen.idle() }

    /** Closes the VIP page as a user does: the new-user popup, back, the remain popup, back. */
    private fun ActivityHome.closeVip() {
        Screen.tap(R.id.iv_close); onBackPressed(); Screen.idle()
        Screen.tap(R.id.iv_close); onBackPressed(); Screen.idle()
    }

    @Test
    fun homeShell() {
        val home = Screen.home("u1")
        // the splash went through every loading stage, started the splash ad and opened the VIP page
        assertEquals(99, ViewModelProvider(home).get(VMDramaContent::class.java).loadingLiveData.value)
        // The splash ad container from the ads library layout is in the view tree.
        assertTrue(home.findViewById<View>(com.qq.ads.R.id.sp_container) != null)
        assertTrue(home.has(FragVip::class.java))
        home.closeVip()
        assertFalse(home.has(FragVip::class.java))
        assertTrue(Screen.shows("新用户福利"))
        // Back while the new-user popup shows closes it and raises no exit toast.
        home.onBackPressed(); Screen.idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        Screen.tap(R.id.iv_bonus_1_close)
        // The second bonus panel's action opens 《云端之上的她》 at episode 1.
        Screen.tap(R.id.iv_bonus_2_action); Screen.idle(300)
        assertTrue(home.has(FragDramaShow::class.java) && Screen.shows("《云端之上的她》 第1集"))
        home.onBackPressed(); Screen.idle()
        assertFalse(home.has(FragDramaShow::class.java))

        val pager = home.findViewById<ViewPager2>(R.id.vp2_home)
        // Home opens on tab 1, the Drama tab.
        assertEquals(1, pager.currentItem)
        home.tab(0); assertEquals(0, pager.currentItem)
        home.tab(2); assertEquals(2, pager.currentItem)
        // the customer button is hidden on every tab by ActivityHome itself; its click is what is checked
        home.findViewById<View>(R.id.iv_customer).performClick(); Screen.idle()
        assertTrue(home.has(FragCustomer::class.java) && Screen.shows("联系客服"))
        home.onBackPressed(); Screen.idle()
        assertFalse(home.has(FragCustomer::class.java))

        home.onBackPressed(); Screen.idle()
        // The first back on home only warns and leaves the activity running.
        assertEquals("连续按两次退出应用~", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        // There is no idle in between, so the second press falls inside the double-press window.
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    /** With no pay_sub_show, 返回 closes the VIP page at once; its delayed scroll back then finds no view. */
    @Test
    fun vipClosedAtOnce() {
        assertTrue(Screen.waitFor { SPFAppConfig.refundShow }) // the remote config fetched at start is in first
        // Set only after the remote config has arrived, so the fetched value cannot overwrite it.
        SPFAppConfig.paySubShow = false
        val home = Screen.home("u1")
        // v_back_holder is the 返回 area of the VIP page.
        Screen.tap(R.id.v_back_holder)
        assertFalse(home.has(FragVip::class.java))
        // 1000 ms lets the delayed scroll run after the page is gone. Reaching the next line means
        // it found no view and did nothing.
        Screen.idle(1000)
        assertTrue(home.findViewById<View>(R.id.tl_home).isShown && Screen.shows("剧场"))
    }

    @Test
    fun discoverFeedOpensPlayer() {
        val home = Screen.home("u1")
        home.closeVip()
        Screen.tap(R.id.iv_bonus_1_close); Screen.tap(R.id.iv_bonus_2_close)
        home.tab(0)
        assertTrue(Screen.shows("《锦绣长歌》 古装 共18集") && Screen.shows("《云端之上的她》 都市 共16集"))
        Screen.tap("《锦绣长歌》"); Screen.idle(300)
        assertTrue(home.has(FragDramaShow::class.java) && Screen.shows("《锦绣长歌》 第1集"))
        // The player covers the feed card while it is open.
        assertFalse(Screen.shows("《锦绣长歌》 古装 共18集"))
        home.onBackPressed(); Screen.idle()
        assertFalse(home.has(FragDramaShow::class.java))
        assertTrue(Screen.shows("《锦绣长歌》 古装 共18集"))
        Screen.tap("《云端之上的她》"); Screen.idle(300)
        assertTrue(Screen.shows("《云端之上的她》 第1集"))
    }
}
