/*
 * Turns a LinearLayout into a floating view that can be dragged anywhere. Once a drag passes the
 * threshold, the view follows the finger through its x and y, and on release it slides to the left
 * or right screen edge. The interceptor and onTouchEvent share the downX/downY anchor, and every
 * move resets it so that deltas are incremental.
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

class ViewMoveDrama @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * 20 px threshold, measured in any direction.
     */
    private val scrollThresholdValue = 20
    private var isMove = false

    private val deviceHeight: Int by lazy { context.deviceHeight() }
    /**
     * Read lazily, on the first snap, through the context extension.
     */
    private val deviceWidth: Int by lazy { context.deviceWidth() }
    private fun attachSideAnimation() {
        // Compares the centre with half the screen, so the view snaps to the nearer side.
        if (x + width / 2f < deviceWidth / 2f) {
            // Example on a 1080 px screen: with x 300 and width 200 the centre is 400, which is
            // below 540, so the view goes to x = 0.
            animate().setInterpolator(LinearInterpolator()).setDuration(500).x(0f).start()
        } else {
            // Right edge: with deviceWidth 1080 and width 200 the target is x = 880, so the view's
            // right side meets the screen edge.
            animate().setInterpolator(LinearInterpolator()).setDuration(500).x(deviceWidth - width.toFloat()).start()
        }
    }

    /**
     * Setting x and y changes only translation, so the layout position stays put and a later
     * relayout keeps the dragged offset.
     */
    private fun updateViewLocation(distanceX: Float, distanceY: Float) {
        x = x + distanceX
        y = y + distanceY
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Clearing on DOWN lets each new gesture reach children again until it moves far
                // enough.
                isMove = false
                downX = ev.rawX
                downY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(ev.rawX - downX) > scrollThresholdValue || abs(ev.rawY - downY) > scrollThresholdValue) {
                    isMove = true
                    downX = ev.rawX
                    downY = ev.rawY
                }
            }
        }
        // Returning true cancels the child's touch and routes the rest of the gesture to
        // onTouchEvent.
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
            MotionEvent.ACTION_UP -> {
                // UP arrives here only when this view owns the gesture, so every drag ends with a
                // snap; a tap on this view that no child consumes snaps too.
                attachSideAnimation()
            }
        }
        // Consuming DOWN is what lets this view receive the MOVE and UP events that follow.
        return true
    }


}
