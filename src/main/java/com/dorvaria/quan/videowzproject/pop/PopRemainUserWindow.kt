/*
 * Full-screen offer popup with a close button and a pay area, like PopNewUserWindow but without
 * the time text. Each tap plays a sound and sends a string action to the optional
 * IPopBtnActionListener; close dismisses before reporting, while pay leaves the popup open so the
 * listener chooses whether to close it.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.shortvideo.yghj.R

class PopRemainUserWindow(context: Context) : PopBase(context) {

    /**
     * Kept behind an explicit getter and setter; when it is null, taps still play a sound and
     * close still dismisses, but nothing is reported.
     */
    private var iPopActionListener: IPopBtnActionListener? = null

    fun getIPopActionListener(): IPopBtnActionListener? {
        return iPopActionListener
    }

    fun setIPopActionListener(iPopActionListener: IPopBtnActionListener?) {
        this.iPopActionListener = iPopActionListener
    }

    companion object{
        const val ACTION_REMAIN_WINDOW_CLOSE = "remain_window_close"
        const val ACTION_REMAIN_WINDOW_PAY = "remain_window_pay"
    }

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_remain_user_window, null)
        setContentView(contentView)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            iPopActionListener?.onPopActionClick(ACTION_REMAIN_WINDOW_CLOSE)
        }
        contentView.findViewById<View>(R.id.iv_holder).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            iPopActionListener?.onPopActionClick(ACTION_REMAIN_WINDOW_PAY)
        }
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
