/*
 * Full-screen popup showing the permission hint layout, with no background and outside touches
 * turned off.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.shortvideo.yghj.R

class PopPermissionHint(context: Context) : PopBase(context) {

    init {
        this.isOutsideTouchable = false
        setBackgroundDrawable(null)
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_permission_hint, null))
        // Zero replaces PopBase's animation style, so the popup appears and disappears without
        // animation.
        animationStyle = 0
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
