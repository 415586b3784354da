/*
 * Hosts the SDK's drama feed as a child fragment. getData waits for dramaInitLiveData to report
 * true and then builds the feed. pauseVideo and resumeVideo hide and show that child. Tapping a
 * drama opens FragDramaShow full screen through ActivityHome.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.shortvideo.yghj.R as ProjectR
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.constant.ConstantDramaEpisode
import com.dorvaria.quan.videowzproject.extension.ExtensionLog.log
import com.dorvaria.quan.videowzproject.utils.UtilDisplay
import com.shortvideo.yghj.R

/**
 * 发现(短剧/视频..)
 *
 * */
class FragDiscover(layoutId: Int = R.layout.frag_discover) : FragmentBase(layoutId) {

  /**
   * Stays null until initDramaUI builds the feed, and pause and resume skip their transaction
   * while it is null.
   */
  private var dpDrama: Fragment? = null

  override fun getData() {
    // The fragment is the lifecycle owner, so updates stop once it is destroyed. Each true value
    // calls initDramaUI and false values are ignored.
    AppBase.instance.dramaInitLiveData.observe(this) {
      if (it) {
        initDramaUI()
      }
    }
  }

  private fun initDramaUI() {
    val dramaConfig = DPDramaDetailConfig.obtain("specific")
    // The show opens only when the context is ActivityHome, and otherwise the tap does nothing
    // here.
    dramaConfig.setEnterDelegate { _, drama, _ ->
      if (context is ActivityHome) {
        "enter delegate".log()
        (context as ActivityHome).showFullScreenFrag(FragDramaShow.newInstance(drama))
      }
    }
    // 免费观看的剧集数目
    dramaConfig.freeSet = ConstantDramaEpisode.DRAMA_EPISODE_FREE
    dramaConfig.lockSet = 2

    dramaConfig.hideClose(true, null)
    // Attaching dramaConfig sends episode taps through the enter delegate above.
    val dpWidgetDrawParams = DPWidgetDrawParams.obtain()
        .drawContentType(4)
        .drawChannelType(1)
        .hideChannelName(true)
        .adOffset(0)
        .hideClose(true, null)
        .hideFollow(true)
        .progressBarStyle(2)
        .dramaDetailConfig(dramaConfig)

    dpDrama = DPSdk.factory().createDraw(dpWidgetDrawParams).fragment
    if (dpDrama != null) {
      // commitAllowingStateLoss lets the add go through after the state has been saved, though the
      // change may be lost on restore.
      childFragmentManager.beginTransaction().add(R.id.fl_frag_sub_container, dpDrama!!).commitAllowingStateLoss()
    }
  }

  override fun lazyLoad() {
    // 把导航条栏的高度增加顶部导航栏的高度，防止内容被遮挡
    context?.let {
      val lpStatusHolder = requireView().findViewById<View>(ProjectR.id.v_status_holder).layoutParams
      lpStatusHolder.height = UtilDisplay.getStatusBarHeight(it)
    }
  }

  override fun pauseVideo() {
    super.pauseVideo()
    if (dpDrama != null) {
      childFragmentManager.beginTransaction().hide(dpDrama!!).commitAllowingStateLoss()
    }
  }

  override fun resumeVideo() {
    super.resumeVideo()
    if (dpDrama != null) {
      childFragmentManager.beginTransaction().show(dpDrama!!).commitAllowingStateLoss()
    }
  }

  override fun showView(type: String, oj: Any) {}

  override fun statusBar() {}

  override fun onKeyCodeBack(): Boolean {
    return false
  }

  companion object {
    fun newInstance(): FragDiscover {
      val fragment = FragDiscover()
      val args = Bundle()
      fragment.arguments = args
      return fragment
    }
  }
}
