/*
 * Full-screen login hint popup with an action button, a close button and two links to the terms of
 * use and the privacy policy. The action button dismisses and then calls the hosting Context when
 * it implements IOnProtocolActionListener; close only dismisses.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.shortvideo.yghj.R

class PopProtocolLogInHint(context: Context) : PopBase(context){

    /**
     * Looked up on the Context rather than stored, so there is no setter for it.
     */
    interface IOnProtocolActionListener {
        fun onProtocolAction()
    }

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_login_hint, null)
        setContentView(contentView)
        contentView.findViewById<View>(R.id.tv_action).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            if (context is IOnProtocolActionListener){
                context.onProtocolAction()
            }
        }
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
        }
        // The link taps leave the popup showing and hand the Context to UtilCommon to open the
        // page.
        contentView.findViewById<View>(R.id.tv_term_of_use).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            UtilCommon.openTermOfUse(context)
        }
        contentView.findViewById<View>(R.id.tv_privacy_policy).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            UtilCommon.openPrivacy(context)
        }
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
