/*
 * Shows a drama from the DP SDK in a full-screen page, with an episode list sheet and a pop-up for
 * locked episodes. lazyLoad reads the DPDrama from the arguments, builds the SDK widget with a
 * listener, adds the widget's fragment to a container and loads FragDramaEpisode into the sheet.
 * When the SDK reaches a locked episode, showAdIfNeeded stores the drama id, the SDK callback and
 * the last free index in the temp fields, then opens the pop-up. A reward video or a switch to VIP
 * then runs onRewardUser, which frees two episodes and releases the callback; closing the pop-up
 * instead moves playback to one before the last free index.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.aa.base.contextHint
import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.constant.ConstantDramaEpisode
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon.dp
import com.dorvaria.quan.videowzproject.extension.ExtensionLog.log
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilDisplay
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView.animationBreath
import com.google.android.material.imageview.ShapeableImageView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implements RewardSimpleListener so that AdLocalManager can call onRewardUser once the reward
 * video from the unlock pop-up has been watched.
 */
class FragDramaShow(layoutRes: Int = com.shortvideo.yghj.R.layout.frag_drama_show) : FragmentBase(layoutRes), AdLocalManager.RewardSimpleListener {
    //当前视频
    private var curDrama: DPDrama? = null

    /**
     * Fragment of the SDK widget; pauseVideo and resumeVideo pass straight to it, and nothing
     * happens while it is still null.
     */
    private var dramaFrag: Fragment? = null
    private var dpWidget: IDPWidget? = null
    /**
     * Set true on pause and when the lock pop-up opens; set false on play and continue.
     */
    private var isVideoInPause: Boolean = false

    private val ivThumbWidth = 140f.dp
    /**
     * The thumbnail is 140dp wide and 1.28 times as tall, about 179.2dp; both values are truncated
     * to ints as the Glide override size.
     */
    private val ivThumbHeight = ivThumbWidth * 1.28f

    //临时存储回调
    private var tempDramaId = 0L
    /**
     * Non-null only while an unlock is pending, from showAdIfNeeded until onRewardUser clears it;
     * getData uses this to decide whether VIP status should unlock.
     */
    private var tempEpisodeCallback: IDPDramaListener.Callback? = null
    private var tempEpisodeLastFreeIndex: Int = 0 //最近一次解锁的集数


    /**
     * Observed with the fragment as owner: if the user becomes VIP while the pop-up's callback is
     * pending, the episode unlocks as if the reward video had been watched.
     */
    override fun getData() {
        vmUserData.userVipLiveData.observe(this) {
            if (it.isVip && tempEpisodeCallback != null) {
                onRewardUser()
            }
        }
    }


    /**
     * Returns true on every path. While the unlock pop-up is visible, back does nothing so the
     * pop-up cannot be bypassed; otherwise it closes the episode sheet first and only then leaves
     * the page.
     */
    override fun onKeyCodeBack(): Boolean {
        if (requireView().findViewById<View>(R.id.include_pop_sub).visibility == View.VISIBLE) return true

        requireView().findViewById<View>(R.id.include_drama_episode).let {
            if (it.visibility == View.VISIBLE) {
                hideDramaEpisode()
            } else removeThis()    //退出
        }
        return true
    }


    /**
     * Only an ActivityHome host can remove the page; with any other host this does nothing.
     */
    private fun removeThis() {
        if (context is ActivityHome) {
            (context as ActivityHome).removeFullScreenFrag(FragDramaShow::class.java.name)
        }
    }


    override fun pauseVideo() {
        dramaFrag?.onPause()
    }


    override fun resumeVideo() {
        dramaFrag?.onResume()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun lazyLoad() {
        initEpisodeLockWindow()
        requireView().findViewById<View>(R.id.v_status_holder).layoutParams.height = UtilDisplay.getStatusBarHeight(requireContext())   //状态栏
        // With no "item" argument the cast yields null and the run block below closes the page.
        curDrama = arguments?.getSerializable("item") as DPDrama?

        curDrama?.let {
            initDramaInfo(it)
            val params = DPWidgetDramaDetailParams.obtain().drama(it)
            this.dpWidget = DPSdk.factory().createDramaDetail(params)
            // Starts playback at the episode index carried by the drama passed in.
            dpWidget!!.currentDramaIndex = it.index
            params.mCloseListener = View.OnClickListener { removeThis() }
            params.listener(object : IDPDramaListener() {
                override fun onDPVideoCompletion(map: MutableMap<String, Any>?) {
                    super.onDPVideoCompletion(map)
                }

                override fun onDPVideoContinue(map: MutableMap<String, Any>?) {
                    super.onDPVideoContinue(map)
                    "onDPVideoContinue : ".log("drama: ")
                    isVideoInPause = false
                }

                override fun onDPVideoPause(map: MutableMap<String, Any>?) {
                    super.onDPVideoPause(map)
                    "onDPVideoPause : ".log("drama: ")
                    isVideoInPause = true
                }

                override fun onDPVideoPlay(map: MutableMap<String, Any>?) {
                    super.onDPVideoPlay(map)
                    "onDPVideoPlay index:${dpWidget!!.currentDramaIndex}".log("drama: ")
                    isVideoInPause = false
                    // Publishes the playing index and the drama id so other observers can update
                    // the episode list and watch history.
                    vmDPDramaContent.dramaEpisodeIndexPlaying.postValue(dpWidget!!.currentDramaIndex)
                    vmDPDramaContent.dramaHistoryRefreshFlag.postValue(it.id)
                    refreshDramaStatus(dpWidget!!.currentDramaIndex)
                }

                // Rebuilds a DPDrama from the SDK map. The casts throw if drama_id, status or
                // total are missing or of another type, and a missing text key becomes the string
                // "null" through the template.
                override fun onDramaSwitch(map: MutableMap<String, Any>?) {
                    super.onDramaSwitch(map)
                    if (map != null) {
                        //初始化新的剧部信息
                        val info = DPDrama()
                        info.id = map["drama_id"] as Long
                        info.title = "${map["title"]}"
                        info.status = map["status"] as Int
                        info.total = map["total"] as Int
                        info.coverImage = "${map["cover_image"]}"
                        info.scriptAuthor = "${map["script_author"]}"
                        info.scriptName = "${map["script_name"]}"
                        info.type = "${map["type"]}"
                        info.desc = "${map["desc"]}"
                        initDramaInfo(info)

                        //初始化新的剧集信息
                        initDramaEpisode(info)
                    }
                }

                // Called for a blocked episode. The state stored here is what the pop-up's buttons
                // and onRewardUser later use, so it must be set before the pop-up is shown.
                override fun showAdIfNeeded(drama: DPDrama, episodeCallback: IDPDramaListener.Callback?, map: MutableMap<String, Any>?) {
                    super.showAdIfNeeded(drama, episodeCallback, map)
                    "showAdIfNeeded id:${drama.id}  index:${dpWidget!!.currentDramaIndex}".log("drama: ")
                    isVideoInPause = true
                    val episodeLastFreeIndex = SPFDramaEpisode.getEpisodeLastFreeIndex(drama.id)
                    tempDramaId = drama.id
                    tempEpisodeCallback = episodeCallback
                    tempEpisodeLastFreeIndex = episodeLastFreeIndex

                    UtilEvent.trackNormalEvent("view_window_drama_unlock", "drama_name", drama.title)
                    showEpisodeLockWindow(drama.title, drama.coverImage)
                }

                // Checks the widget's current index, not the index parameter. Indexes up to and
                // including DRAMA_EPISODE_FREE never block and subscribers never block; otherwise
                // the stored lock state for this drama and index decides.
                override fun isNeedBlock(drama: DPDrama, index: Int, map: MutableMap<String, Any>?): Boolean {
                    "isNeedBlock id:${drama.id} ${dpWidget!!.currentDramaIndex}".log("drama: ")
                    if (dpWidget!!.currentDramaIndex <= ConstantDramaEpisode.DRAMA_EPISODE_FREE) return false
                    if (SPFUserData.isUserSub) return false
                    return SPFDramaEpisode.isEpisodeLock(drama.id, dpWidget!!.currentDramaIndex)
                }
            })

            // The listener is attached to the params before the widget's fragment is taken and
            // added.
            dramaFrag = dpWidget!!.fragment

            // commitAllowingStateLoss does not throw when state has already been saved, but the
            // transaction may then be lost on restore.
            childFragmentManager
                .beginTransaction()
                .add(com.shortvideo.yghj.R.id.fl_frag_sub_container, dramaFrag!!)
                .commitAllowingStateLoss()

            //初始化剧集信息
            initDramaEpisode(it)
        } ?: run {
            //退出
            removeThis()
        }
    }


    /**
     * The SDK widget is destroyed after the fragment's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        dpWidget?.destroy()
    }


    /**
     * Replaces curDrama and resets the playing index to 0. It also stores today's date as
     * yyyy-MM-dd for this drama id, so a drama switch also records a watch date.
     */
    private fun initDramaInfo(item: DPDrama) {
        curDrama = item
        requireView().findViewById<TextView>(R.id.tv_drama_desc).text = String.format("%s·共%s集", item.title, item.total)
        vmDPDramaContent.dramaEpisodeIndexPlaying.postValue(0) //初始化为第0集

        val watchDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
        SPFDramaEpisode.setDramaWatchDate(item.id, watchDate)
    }


    /**
     * Status 0 is shown as finished; any other value as ongoing.
     */
    private fun refreshDramaStatus(curDramaEpisode: Int) {
        curDrama?.let {
            requireView().findViewById<TextView>(R.id.tv_drama_title).text = it.title
            requireView().findViewById<TextView>(R.id.tv_drama_status).text = String.format("第%s集 | %s", curDramaEpisode, if (it.status == 0) "已完结" else "未完结")
        }
    }


    override fun showView(type: String, oj: Any) {

    }


    override fun statusBar() {

    }


    /**
     * 选中剧集播放
     */
    fun playEpisode(episodeIndex: Int) {
        hideDramaEpisode()

        episodeIndex.log("episode Sel Index : ")
        dpWidget?.currentDramaIndex = episodeIndex
    }


    /**
     * Called again on every drama switch, which resets the listeners. replace swaps the list
     * fragment instead of stacking a second one.
     */
    private fun initDramaEpisode(item: DPDrama) {
        requireView().findViewById<TextView>(R.id.tv_drama_episode_title).text = String.format("%s 共%s集", if (item.status == 0) "已完结" else "未完结", item.total)
        requireView().findViewById<View>(R.id.v_bottom_holder).setOnClickListener {
            // Slides the sheet up from one full own height below its place to its place in 300 ms.
            val animation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f
            )
            animation.duration = 300
            // The full-size click holder behind the sheet is shown so that a tap outside the sheet
            // closes it.
            requireView().findViewById<View>(R.id.fl_drama_episode_click_holder).show()
            requireView().findViewById<View>(R.id.include_drama_episode).show()
            requireView().findViewById<View>(R.id.include_drama_episode).startAnimation(animation)
        }
        requireView().findViewById<View>(R.id.fl_drama_episode_click_holder).setOnClickListener {
            requireView().findViewById<View>(R.id.include_drama_episode).let { if (it.isShown) hideDramaEpisode() }
        }
        childFragmentManager
            .beginTransaction()
            .replace(com.shortvideo.yghj.R.id.fl_drama_episode_frag, FragDramaEpisode.newInstance(item))
            .commitAllowingStateLoss()
    }


    /**
     * The sheet slides down by its own height, and is only hidden when the animation ends; hiding
     * it at once would cut the slide short.
     */
    private fun hideDramaEpisode() {
        requireView().findViewById<View>(R.id.fl_drama_episode_click_holder).hide()
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1f
        )
        animation.duration = 300
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                requireView().findViewById<View>(R.id.include_drama_episode).hide()
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }
        })
        requireView().findViewById<View>(R.id.include_drama_episode).startAnimation(animation)
    }


    private fun initEpisodeLockWindow() {
        // Tapping the pop-up counts as a failed unlock, like the close button. With last free
        // index 5, playback moves to index 4. tempEpisodeCallback stays set, so a later switch to
        // VIP still unlocks.
        requireView().findViewById<View>(R.id.include_pop_sub).setOnClickListener {
            contextHint("新剧集解锁失败", requireView().findViewById<ImageView>(R.id.iv_close).context)

            requireView().findViewById<View>(R.id.include_pop_sub).hide()
            // Stops the breathing animation started in showEpisodeLockWindow.
            requireView().findViewById<ImageView>(R.id.iv_action).clearAnimation()

            //重新播放
            dpWidget?.currentDramaIndex = tempEpisodeLastFreeIndex - 1
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            contextHint("新剧集解锁失败", it.context)

            SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)

            requireView().findViewById<View>(R.id.include_pop_sub).hide()
            requireView().findViewById<ImageView>(R.id.iv_action).clearAnimation()

            //重新播放
            dpWidget?.currentDramaIndex = tempEpisodeLastFreeIndex - 1
        }

        requireView().findViewById<ImageView>(R.id.iv_action).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
            // This fragment is the reward listener; without an activity no video is shown.
            activity?.let { AdLocalManager.showRewardVideo(it, "unLock_drama", this) }
        }

        requireView().findViewById<ImageView>(R.id.iv_decor_3).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
            // Opens the VIP page; if the user subscribes there, the observer in getData completes
            // the pending unlock.
            showFullScreenFrag(FragVip.newInstance())
        }
    }


    private fun showEpisodeLockWindow(title: String, coverImg: String) {
        // Loads the drama cover at the fixed thumbnail size, with a placeholder until the image
        // arrives.
        Glide.with(this)
            .load(coverImg)
            .placeholder(com.shortvideo.yghj.R.drawable.holder_drama_detail)
            .override(ivThumbWidth.toInt(), ivThumbHeight.toInt())
            .into(requireView().findViewById<ShapeableImageView>(R.id.iv_episode_lock_thumb))

        requireView().findViewById<TextView>(R.id.tv_episode_lock_title).text = String.format("《%s》", title)

        // Starts the breathing animation on the unlock button right before the pop-up appears.
        requireView().findViewById<ImageView>(R.id.iv_action).animationBreath(1.1f, 1.1f, 200)
        requireView().findViewById<View>(R.id.include_pop_sub).show()
    }


    /**
     * Frees the last free index and the one after it, then stores a last free index two higher.
     * For example, with a last free index of 5, episodes 5 and 6 become free, 7 is stored and
     * playback moves to 5.
     */
    override fun onRewardUser() {
        contextHint("新剧集解锁成功", requireView().findViewById<ImageView>(R.id.iv_close).context)
        SPFDramaEpisode.setEpisodeFree(tempDramaId, tempEpisodeLastFreeIndex)
        SPFDramaEpisode.setEpisodeFree(tempDramaId, tempEpisodeLastFreeIndex + 1)   //第二集免费
        SPFDramaEpisode.setEpisodeLastFreeIndex(tempDramaId, tempEpisodeLastFreeIndex + 2)

        // The SDK callback is told the reward arrived, then dropped so the VIP observer does not
        // unlock again.
        tempEpisodeCallback?.onDramaRewardArrived()
        tempEpisodeCallback = null

        //重新播放
        dpWidget?.currentDramaIndex = tempEpisodeLastFreeIndex

        requireView().findViewById<View>(R.id.include_pop_sub).hide()
        requireView().findViewById<ImageView>(R.id.iv_action).clearAnimation()
    }

    companion object {
        /**
         * Stores the drama under the "item" key that lazyLoad reads back.
         */
        fun newInstance(drama: DPDrama): FragDramaShow {
            val fragment = FragDramaShow()
            val bundle = Bundle()
            bundle.putSerializable("item", drama)
            fragment.arguments = bundle
            return fragment
        }
    }
}
