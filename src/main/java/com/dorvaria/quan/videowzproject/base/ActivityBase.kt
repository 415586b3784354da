/*
 * Base activity that inflates the layout given to the constructor, applies UtilDensity adaptation
 * before creation, and offers a status bar color setter. The activity-scoped VMUserData is created
 * on first use.
 */
package com.dorvaria.quan.videowzproject.base

import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.dorvaria.quan.videowzproject.utils.UtilDensity
import com.dorvaria.quan.videowzproject.vm.VMUserData

open class ActivityBase(layoutRes: Int) : AppCompatActivity(layoutRes) {

    protected val vmUserInfo: VMUserData by lazy {
        ViewModelProvider(this).get(VMUserData::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate, which is where the layout passed to the constructor is
        // inflated, so the layout uses the adapted metrics.
        UtilDensity.adapt(this,0)
        super.onCreate(savedInstanceState)
    }


    fun setStatusBarColor(@ColorInt color: Int) {
        // Below API 21 the call does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }
}
