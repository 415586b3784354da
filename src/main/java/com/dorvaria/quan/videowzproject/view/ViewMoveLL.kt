/*
 * Drags a LinearLayout in both directions by editing its left and bottom margins, then animates it
 * to x = 0 when the finger lifts. The interceptor claims a gesture after a 20 px move and clears
 * its flag on down and up. onTouchEvent applies incremental deltas from the downX/downY anchor it
 * shares with the interceptor. Dragging changes margins while the release animation changes
 * translation, so both offsets add up in the final position.
 */
package com.dorvaria.quan.videowzproject.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import kotlin.math.abs

import com.dorvaria.quan.videowzproject.extension.ExtensionCommon.deviceHeight
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon.deviceWidth

class ViewMoveLL @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var downX: Float = 0f
    private var downY: Float = 0f
    private var isMove = false
    private val deviceHeight: Int by lazy { context.deviceHeight() }
    private val deviceWidth: Int by lazy { context.deviceWidth() }
    private val scrollThresholdValue = 20

    private fun attachSideAnimation() {
            // Animating x to 0 sets translationX to minus the current left, so the margin offset
            // stays in the layout.
            animate().setInterpolator(LinearInterpolator()).setDuration(500).x(0f).start()
    }

    private fun updateViewLocation(distanceX: Float, distanceY: Float) {
        val params = layoutParams
        if (params is MarginLayoutParams) {
            // Example: a move of (+12, -8) turns leftMargin 40 into 52 and bottomMargin 60 into
            // 68, shifting the view right and up. Fractions are truncated on each event.
            params.bottomMargin = (params.bottomMargin - distanceY).toInt()
            params.leftMargin = (params.leftMargin + distanceX).toInt()
        }
        // Reassigning the params triggers a relayout so the new margins apply.
        layoutParams = params
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                isMove = false
                downX = ev.rawX
                downY = ev.rawY
            }
            // A move over 20 px in any direction intercepts.
            MotionEvent.ACTION_MOVE -> if (abs(ev.rawX - downX) > scrollThresholdValue || abs(ev.rawY - downY) > scrollThresholdValue) {
                isMove = true
                // Re-anchoring here makes onTouchEvent's first delta start where interception
                // began.
                downX = ev.rawX
                downY = ev.rawY
            }
            MotionEvent.ACTION_UP -> isMove = false
        }
        // Returning true cancels the child's touch and sends the following events to onTouchEvent.
        return isMove || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                updateViewLocation(event.rawX - downX, event.rawY - downY)
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_UP -> attachSideAnimation()
        }
        // Returning true for every action keeps the whole gesture in this view once it has the
        // down.
        return true
    }


}
