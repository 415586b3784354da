/*
 * Runs a two-stage popup. The close button on the first panel opens the second panel when drama is
 * set, and otherwise dismisses the popup. On the second panel, close only dismisses, while the
 * action button dismisses and then reports ACTION_BONUS_WINDOW_WATCH to iPopActionListener. Every
 * button plays the tap sound first.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.dp.DPDrama
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.shortvideo.yghj.R
import java.text.SimpleDateFormat
import java.util.Locale

class PopUserBonus(var drama: DPDrama?, context: Context)
    : PopBase(context) {

    companion object {
        const val ACTION_BONUS_WINDOW_WATCH = "bonus_window_watch"
    }

    private val vBonus1Layout: View
    private val vBonus2Layout: View
    private val tvTimeLimit: TextView
    private val sdf: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
    }

    var iPopActionListener: IPopBtnActionListener? = null

    init {
        setBackgroundDrawable(null)
        // Inflated without a parent and set as the popup's content; the three views are looked up
        // once here and reused by show and the click handlers.
        LayoutInflater.from(context).inflate(R.layout.pop_user_bonus_1, null).apply {
            vBonus1Layout = findViewById(R.id.ll_bonus_1)
            vBonus2Layout = findViewById(R.id.fl_bonus_2)
            tvTimeLimit = findViewById(R.id.tv_date)
            this@PopUserBonus.contentView = this

            findViewById<View>(R.id.iv_bonus_1_close).setOnClickListener {
                SoundPoolManager.showSound(R.raw.tap_button)
                // With drama null the second panel is never reached, and dismiss runs instead.
                drama?.let {
                    vBonus1Layout.hide()
                    vBonus2Layout.show()
                } ?: dismiss()
            }

            findViewById<View>(R.id.iv_bonus_2_close).setOnClickListener {
                SoundPoolManager.showSound(R.raw.tap_button)
                dismiss()
            }

            findViewById<View>(R.id.iv_bonus_2_action).setOnClickListener {
                SoundPoolManager.showSound(R.raw.tap_button)
                // Dismissing first means the listener runs with the popup already closed.
                dismiss()
                iPopActionListener?.onPopActionClick(ACTION_BONUS_WINDOW_WATCH)
            }
        }
    }

    fun show(parent: View) {
        // Resets to the first panel, since an earlier showing may have left the second one
        // visible.
        vBonus1Layout.show()
        vBonus2Layout.hide()
        // 30 days in milliseconds: 30*24*60*60 = 2,592,000, and times 1000L gives 2,592,000,000,
        // which is past Int's maximum, so the Long literal stops it from overflowing.
        val desTime = sdf.format(System.currentTimeMillis() + 30 * 24 * 60 * 60 * 1000L)
        tvTimeLimit.text = String.format("截至日期 : %s", desTime)
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }


}
