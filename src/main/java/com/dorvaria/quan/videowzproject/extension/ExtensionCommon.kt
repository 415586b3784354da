/*
 * Unit conversions and small view and string helpers as extensions. dp2px and px2dp use the app
 * density from AppBase.instance, falling back to 1, while getDp, dp and getSp use the system
 * display metrics instead.
 */
package com.dorvaria.quan.videowzproject.extension

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import com.dorvaria.quan.videowzproject.base.AppBase

import kotlin.math.absoluteValue

object ExtensionCommon {
  fun String.absHash(): Int = this.hashCode().absoluteValue

  fun Context.deviceWidth() = this.resources.displayMetrics.widthPixels

  fun Context.deviceHeight() = this.resources.displayMetrics.heightPixels

  /**
   * dp转px
   * */
  fun Float.dp2px(): Int {
    val scale: Float = AppBase.instance.resources?.displayMetrics?.density ?: 1F
    // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
    // 0.5, so 28.
    return (this * scale + 0.5f).toInt()
  }

  /**
   * dp转像素
   */
  fun getDp(dp: Float): Float {
    return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      dp, (Resources.getSystem().getDisplayMetrics())
    )
  }

  /**
   * Lets callers write 8f.dp; JvmName gives the getter the plain name dp for Java callers.
   */
  val Float.dp: Float @JvmName("dp") get() = getDp(this)

  /**
   * sp转像素
   */
  fun Float.getSp(): Float {
    return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_SP,
      this,
      (Resources.getSystem().getDisplayMetrics())
    )
  }

  /**
   * 像素转dp
   * */
  fun Float.px2dp(): Int {
    val scale: Float = AppBase.instance.resources?.displayMetrics?.density ?: 1F
    return (this / scale + 0.5f).toInt()
  }
}
