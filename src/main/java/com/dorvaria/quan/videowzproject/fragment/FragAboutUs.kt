/*
 * Full-screen about page. lazyLoad binds the close holder to play the tap sound and remove this
 * fragment by its class name, and it shows a fixed version string. A system back press reuses that
 * close click.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.shortvideo.yghj.R as ProjectR
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.shortvideo.yghj.R

/**
 * 关于我们
 *
 * */
class FragAboutUs(layoutId: Int = R.layout.frag_about_us) : FragmentBase(layoutId) {
  override fun getData() {}

  override fun lazyLoad() {
    requireView().findViewById<View>(ProjectR.id.v_close_holder).setOnClickListener {
      SoundPoolManager.showSound(R.raw.tap_button)
      removeFullScreenFrag(FragAboutUs::class.java.name)
    }

    val tvAppVersion = requireView().findViewById<TextView>(ProjectR.id.tv_app_version)
    tvAppVersion.text = String.format("版本号:V%s", "1.0.0")
  }

  override fun showView(type: String, oj: Any) {}

  override fun statusBar() {}

  /**
   * Simulating the click makes back play the sound and remove the fragment exactly as the close
   * holder does, then returns true.
   */
  override fun onKeyCodeBack(): Boolean {
    // 点击系统返回事件, 模拟点击返回按钮..
    requireView().findViewById<View>(ProjectR.id.v_close_holder).performClick()
    return true
  }

  companion object {
    /**
     * Attaches an empty argument Bundle, and the layout comes from the constructor default.
     */
    fun newInstance(): FragAboutUs {
      val fragment = FragAboutUs()
      val args = Bundle()
      fragment.arguments = args
      return fragment
    }
  }
}
