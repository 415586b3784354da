/*
 * Lets the user drag a LinearLayout vertically while its children still receive ordinary taps.
 * onInterceptTouchEvent follows each gesture from its down point, and once the movement passes the
 * threshold it claims the rest of the gesture. onTouchEvent then turns each move into a
 * bottom-margin change. Both methods share downX/downY and re-anchor them after every step, so
 * each delta is measured from the previous event, not from the first touch.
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

class ViewMoveCustomer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * Pixels, compared against raw screen coordinates.
     */
    private val scrollThresholdValue = 10
    private var isMove = false

    private val deviceHeight: Int by lazy { context.deviceHeight() }
    private val deviceWidth: Int by lazy { context.deviceWidth() }
    private fun attachSideAnimation() {
        animate().setInterpolator(LinearInterpolator()).setDuration(500).x(0f).start()
    }

    // Moves the view vertically by adjusting its bottom margin
    private fun updateViewLocation(distanceX: Float, distanceY: Float) {
        val params = layoutParams
        if (params is MarginLayoutParams) {
            // Example: the finger moves up 15.4 px, so distanceY is -15.4 and a bottomMargin of
            // 100 becomes 115 (115.4 truncated). The view rises, and because the anchor is reset
            // each event, the fraction is lost at every step.
            params.bottomMargin = (params.bottomMargin - distanceY).toInt()
        }
        // Reassigning layoutParams requests a new layout, which is what makes the margin change
        // take effect.
        layoutParams = params
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Clearing on DOWN stops the previous gesture from making the new one intercept at
                // once.
                isMove = false
                downX = ev.rawX
                downY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Rightward, upward or downward movement past 10 px counts; left drags never take
                // the gesture from children.
                if ((ev.rawX - downX) > scrollThresholdValue || abs(ev.rawY - downY) > scrollThresholdValue) {
                    isMove = true
                    // Re-anchoring here makes onTouchEvent's first delta start from the point
                    // where interception began.
                    downX = ev.rawX
                    downY = ev.rawY
                }
            }
            MotionEvent.ACTION_UP -> {
                isMove = false
            }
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
        }
        // Returning true for every action, DOWN included, keeps the gesture here when no child
        // took the down.
        return true
    }


}
