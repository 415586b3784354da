/*
 * Full-screen popup offering to quit or to review the agreement again. Each button plays a tap
 * sound, dismisses the popup and then calls the matching method on the hosting Context, but only
 * if that Context implements IOnProtocolActionListener; otherwise the tap just closes it.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.shortvideo.yghj.R

class PopProtocolHint(context: Context) : PopBase(context){

    interface IOnProtocolActionListener {
        fun onProtocolQuit()
        fun onProtocolReview()
    }

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_protocol_hint, null)
        setContentView(contentView)
        contentView.findViewById<TextView>(R.id.tv_protocol_quit).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            // The dismiss happens first, so the host's callback runs after PopBase's
            // onDismissListener has been notified.
            if (context is IOnProtocolActionListener){
                context.onProtocolQuit()
            }
        }
        contentView.findViewById<TextView>(R.id.tv_protocol_review).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            if (context is IOnProtocolActionListener){
                context.onProtocolReview()
            }
        }
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
