/*
 * Adds a pulsing scale animation for views and a way to make RecyclerView item changes instant.
 */
package com.dorvaria.quan.videowzproject.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.recyclerview.widget.RecyclerView

object UtilView {

    fun View.animationBreath(toX: Float = 1.2f, toY: Float = 1.2f, duration: Long = 500) {
        this.clearAnimation()
        val scaleAnim =
            ScaleAnimation(
                1f, toX, 1f, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                this.duration = duration
                // With Int.MAX_VALUE repeats and REVERSE mode, the view grows and shrinks around
                // its centre until clearAnimation is called again.
                repeatCount = Int.MAX_VALUE
                repeatMode = Animation.REVERSE
            }
        this.startAnimation(scaleAnim)
    }

    fun cancelRvAnimation(rv:RecyclerView) {
        (rv.itemAnimator)?.apply {
            // Zero durations make adds, changes, moves and removals jump at once, and nothing
            // happens when the RecyclerView has no item animator.
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
        }
    }
}
