package com.dorvaria.quan.videowzproject

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.fragment.FragDramaShow
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.shortvideo.yghj.R
import com.shortvideo.yghj.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import stubserver.StubServers

/** Job 5: the player (FragDramaShow) with its episode panel and lock window; then its unlock rules. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    private lateinit var home: ActivityHome

    /** Home for a non-subscriber (its VIP page left open), then a tap on the drama at [position] of the Drama tab grid. */
    private fun open(position: Int) {
        home = Screen.home("u-player")
        // Frames wait for the clock: the lock window's endless breathing animation would otherwise never let the looper idle.
        ShadowChoreographer.setPaused(true)
        (Screen.views().last { it.id == R.id.rv_drama_detail } as RecyclerView).getChildAt(position).performClick()
        Screen.idle(500)
    }

    private fun show() = home.supportFragmentManager.findFragmentByTag(FragDramaShow::class.java.name)
    private fun dramaId() = (show()!!.requireArguments().getSerializable("item") as DPDrama).id
    private fun v(id: Int): View = show()!!.requireView().findViewById(id)
    private fun status() = (v(R.id.tv_drama_status) as TextView).text.toString()
    /**
     * Episode numbers start at 1 and adapter positions at 0, so cell(4) is position 3. The `!!`
     * fails unless the panel is open and the cell is laid out.
     */
    private fun cell(n: Int) = (v(R.id.rv_drama_episode) as RecyclerView).findViewHolderForAdapterPosition(n - 1)!!.itemView
    /**
     * isShown is true only when the view and every ancestor are visible, so a cell in a closed
     * panel reads as neither locked nor marked.
     */
    private fun locked(n: Int) = cell(n).findViewById<View>(R.id.iv_lock).isShown
    private fun marked(n: Int) = cell(n).findViewById<View>(R.id.iv_episode_playing).isShown
    private fun tap(id: Int, ms: Long = 1500) = v(id).performClick().let { Screen.idle(ms) }
    private fun back() = home.onBackPressed().let { Screen.idle(1500) }
    /**
     * Opens the episode panel first (500 ms), then taps the cell and gives the player 1500 ms to
     * switch or raise the lock window.
     */
    private fun pick(n: Int) = tap(R.id.v_bottom_holder, 500).let { cell(n).performClick(); Screen.idle(1500) }
    /** Taps 看广告解锁; returns the ad SDK's player that opens. */
    private fun startAd() = tap(R.id.iv_action, 200).let { Screen.follow(home) }
    private fun watchAd() = startAd().let { Screen.idle(3500) } // the stand-in's reward video plays 3 s

    @Test
    fun playsUnlocksAndCloses() {
        open(0)
        assertEquals("霓虹街的约定", (v(R.id.tv_drama_title) as TextView).text)
        assertEquals("第1集 | 未完结", status())
        tap(R.id.v_bottom_holder, 500)
        // At first episodes 1 to 3 are free and 4 onward are locked, with the playing mark on
        // episode 1.
        assertTrue(v(R.id.include_drama_episode).isShown && marked(1) && !locked(3) && locked(4))
        pick(2)
        assertEquals("第2集 | 未完结", status())
        assertFalse(v(R.id.include_drama_episode).isShown)
        pick(4)
        assertTrue(v(R.id.include_pop_sub).isShown)
        assertEquals("《霓虹街的约定》", (v(R.id.tv_episode_lock_title) as TextView).text)
        // Back while the lock window is up leaves the window up.
        back()
        assertTrue(v(R.id.include_pop_sub).isShown)
        startAd().onBackPressed() // leaving the ad before its end gives no reward
        Screen.idle(500)
        assertEquals("奖励获取失败,请重试~", ShadowToast.getTextOfLatestToast())
        assertTrue(v(R.id.include_pop_sub).isShown)
        assertEquals(0, SPFAppConfig.videoWatchCnt)
        assertTrue(SPFDramaEpisode.isEpisodeLock(dramaId(), 4))
        watchAd()
        assertEquals("新剧集解锁成功", ShadowToast.getTextOfLatestToast())
        assertEquals(1, SPFAppConfig.videoWatchCnt) // AdLocalManager counts the fully watched ad (job 13)
        assertEquals("第4集 | 未完结", status())
        tap(R.id.v_bottom_holder, 500)
        assertTrue(marked(4) && !locked(5) && locked(6))
        pick(6)
        tap(R.id.iv_close)
        assertEquals("新剧集解锁失败", ShadowToast.getTextOfLatestToast())
        assertEquals("第5集 | 未完结", status()) // the last free episode again
        tap(R.id.v_bottom_holder, 500)
        back()
        assertFalse(v(R.id.include_drama_episode).isShown)
        back()
        assertNull(show())
        // Reopened from the history row, it goes on from the saved episode.
        (Screen.views().last { it.id == R.id.rv_drama_history } as RecyclerView).getChildAt(0).performClick()
        Screen.idle(500)
        assertEquals("第5集 | 未完结", status())
        // Paying for VIP while the lock window is up unlocks the episode.
        pick(6)
        tap(R.id.iv_decor_3, 500)
        (Screen.views().last { it.id == R.id.rv_pay_amount } as RecyclerView).getChildAt(1).performClick() // 30 days
        // The latest order number is kept so the wait below can tell when paying has created a new
        // order.
        val before = StubServers.lastOutTradeNo()
        Screen.tap(R.id.lav_pay_start)
        Screen.follow(home)
        assertTrue(Screen.waitFor { StubServers.lastOutTradeNo() != before })
        // The stub server reports this order paid before WeChat's success answer is delivered.
        StubServers.markPaid(StubServers.lastOutTradeNo())
        Screen.weChatAnswer(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }, WXPayEntryActivity::class.java)
        // The subscriber flag is set off the main thread, so it is polled for up to 5000 ms of app
        // time.
        assertTrue(Screen.waitFor { SPFUserData.isUserSub })
        Screen.idle(1500)
        assertFalse(v(R.id.include_pop_sub).isShown)
        assertEquals("第6集 | 未完结", status())
    }

    /**
     * SPFDramaEpisode keeps locks and the last-free marker per drama (marker 4 at first); a reward frees the two
     * episodes at the marker, whichever locked episode was tapped, plays the first and moves the marker past both.
     */
    @Test
    fun rewardFreesTheTwoAtTheMarker() {
        open(1)
        val id = dramaId()
        // Any drama other than the opened one, to show that locks and the marker are kept per
        // drama.
        val other = if (id == 9L) 17L else 9L
        assertEquals(4, SPFDramaEpisode.getEpisodeLastFreeIndex(id))
        pick(9)
        assertTrue(v(R.id.include_pop_sub).isShown)
        watchAd()
        // With the marker at 4 and episode 9 tapped, the reward frees 4 and 5, leaves 6 and 9
        // locked and moves the marker to 6.
        assertEquals(listOf(false, false, true, true), listOf(4, 5, 6, 9).map { SPFDramaEpisode.isEpisodeLock(id, it) })
        assertEquals(6, SPFDramaEpisode.getEpisodeLastFreeIndex(id))
        // The first freed episode plays, not the tapped one.
        assertTrue(status().startsWith("第4集"))
        assertTrue(SPFDramaEpisode.isEpisodeLock(other, 4))
        assertEquals(4, SPFDramaEpisode.getEpisodeLastFreeIndex(other))
    }
}
