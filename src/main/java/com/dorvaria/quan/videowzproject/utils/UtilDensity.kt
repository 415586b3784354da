package com.dorvaria.quan.videowzproject.utils

import android.app.Activity

/**
 * 屏幕适配: 按设计稿宽度改写 Activity 的 density, 使同一 dp 值在不同分辨率上占同样比例的屏幕宽度.
 */
object UtilDensity {

    // 设计稿宽度 (dp)
    private const val DESIGN_WIDTH_DP = 360f

    /**
     * Must run before any view is inflated; type 0 adapts to the screen width. Font scaling keeps
     * the user's setting.
     */
    @JvmStatic
    fun adapt(activity: Activity, type: Int) {
        if (type != 0) return
        val appMetrics = activity.application.resources.displayMetrics
        // E.g. 1080 px wide gives density 3.0 and densityDpi 480.
        val density = appMetrics.widthPixels / DESIGN_WIDTH_DP
        activity.resources.displayMetrics.apply {
            // This keeps the user's font scale, e.g. system 2.75 and 3.025 (×1.1) give 3.3. The
            // values come from application metrics, so repeated calls don't compound.
            scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density)
            this.density = density
            densityDpi = (160 * density).toInt()
        }
    }
}
