/*
 * Customer contact page. lazyLoad binds the email, WeChat, feedback and back rows to their
 * actions. Only the back and feedback clicks play the tap sound. A system back press is routed to
 * the back holder's click, so both exits remove this fragment by its class name.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.shortvideo.yghj.R as ProjectR
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.dorvaria.quan.videowzproject.utils.UtilWeChat
import com.shortvideo.yghj.R

/**
 * 客服信息
 *
 * */
class FragCustomer(layoutId: Int = R.layout.frag_customer) : FragmentBase(layoutId) {
  override fun getData() {}

  override fun lazyLoad() {
    requireView().findViewById<RelativeLayout>(ProjectR.id.rl_email).setOnClickListener {
      // Passes the fragment's context on as it is, even when it may be null.
      UtilCommon.contactUs(context)
    }

    // 微信客服号
    requireView().findViewById<RelativeLayout>(ProjectR.id.rl_wechat).setOnClickListener {
      UtilWeChat.weChatOpenCustomer(context)
    }

    requireView().findViewById<View>(ProjectR.id.v_back_holder).setOnClickListener {
      SoundPoolManager.showSound(R.raw.tap_button)
      removeFullScreenFrag(FragCustomer::class.java.name)
    }

    // 用户反馈
    requireView().findViewById<RelativeLayout>(ProjectR.id.rl_usr_feedback).setOnClickListener {
      SoundPoolManager.showSound(R.raw.tap_button)
      // The let skips opening the feedback page when the fragment has no context, for example
      // after it is detached.
      context?.let { it1 -> ActivityWeb.startActivity(it1, "", "用户反馈") }
    }
  }

  override fun showView(type: String, oj: Any) {}

  override fun statusBar() {}

  /**
   * Mirrors the back holder, with the sound and removal, and then returns true.
   */
  override fun onKeyCodeBack(): Boolean {
    // 点击系统返回事件, 模拟点击返回按钮..
    requireView().findViewById<View>(ProjectR.id.v_back_holder).performClick()
    return true
  }

  companion object {
    /**
     * Uses the same factory shape as the other fragments: an empty Bundle and the default layout.
     */
    fun newInstance(): FragCustomer {
      val fragment = FragCustomer()
      val args = Bundle()
      fragment.arguments = args
      return fragment
    }
  }
}
