/*
 * Converts between dp and px, reads status bar and toolbar heights and sets system bar flags on a
 * window or activity. Every method is stateless and reads from the given context, window or
 * activity.
 */
package com.dorvaria.quan.videowzproject.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

/**
 * Android系统中的分辨率，同样机型有多种分辨率，这在UI开发中比较麻烦，有了这写帮助类就方便很多了
 */

object   UtilDisplay {


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. density 2.75 and 10dp
        // gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 沉浸全屏状态栏。
     */
    fun displayFullScreen(window: Window) {
        val decorView: View = window.decorView
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // This replaces any visibility flags set earlier on the decor view, and later calls to
        // setAndroidNativeLightStatusBar replace these in turn.
        decorView.systemUiVisibility = option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }


    /**
     * 获取状态栏高度，失败时返回75
     */
    fun getStatusBarHeight(context: Context): Int {
        return try {
            // The internal dimen id is read by reflection and then resolved through the context's
            // resources, so the size follows the device density.
            val dimenClass = Class.forName("com.android.internal.R\$dimen")
            val dimens = dimenClass.newInstance()
            val field = dimenClass.getField("status_bar_height")
            val resId = field[dimens].toString().toInt()
            context.resources.getDimensionPixelSize(resId)
        } catch (e: Exception) {
            e.printStackTrace()
            // On any reflection or resource error, the fixed 75px fallback is returned whatever
            // the screen density.
            75
        }
    }

    /**
     * 获取ToolBar的高度
     */
    fun getToolBarHeight(activity: AppCompatActivity): Float {
        // Returns 0 when the theme does not define actionBarSize; the attribute array is recycled.
        return activity.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize)).run { getDimension(0, 0f).also { recycle() } }
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param dark    true 黑色字体 false 白色字体
     */
    fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        val decorView: View = activity.window.decorView
        if (dark) {
            // The dark branch sets LIGHT_STATUS_BAR but drops LAYOUT_STABLE, while the light
            // branch keeps LAYOUT_STABLE.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }


}
