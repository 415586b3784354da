/*
 * Full-screen popup for a new-user offer with a close button, a pay area and a text field the
 * caller updates. Both taps play a sound and report a string action constant to the optional
 * IPopBtnActionListener; close dismisses first, while pay leaves the window open for the listener
 * to handle. Closing also reaches PopBase's onDismissListener.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.shortvideo.yghj.R

class PopNewUserWindow(context: Context) : PopBase(context) {

    private var iPopActionListener: IPopBtnActionListener? = null

    fun getIPopActionListener(): IPopBtnActionListener? {
        return iPopActionListener
    }

    fun setIPopActionListener(iPopActionListener: IPopBtnActionListener?) {
        this.iPopActionListener = iPopActionListener
    }

    companion object{
        /**
         * Passed to onPopActionClick so one listener can tell the two buttons apart.
         */
        const val ACTION_NEW_USER_WINDOW_CLOSE = "new_user_close"
        const val ACTION_NEW_USER_WINDOW_PAY = "new_user_pay"
    }

    private val tvTime: TextView

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_new_user_window, null)
        setContentView(contentView)
        tvTime = contentView.findViewById(R.id.tv_time)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            iPopActionListener?.onPopActionClick(ACTION_NEW_USER_WINDOW_CLOSE)
        }
        contentView.findViewById<View>(R.id.iv_holder).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            iPopActionListener?.onPopActionClick(ACTION_NEW_USER_WINDOW_PAY)
        }
    }

    /**
     * Shows the text exactly as given; the caller formats it and can call this as often as needed
     * while the popup is shown.
     */
    fun changeTime(text: String) {
        tvTime.text = text
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
