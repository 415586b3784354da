/*
 * Full-screen PopupWindow base that applies a shared animation and size at construction and
 * reports each dismiss() call to an optional listener.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.shortvideo.yghj.R

open class PopBase(val context: Context) : PopupWindow(context) {

    interface IOnDismissListener{
        fun onPopDismiss()
    }

    var onDismissListener: IOnDismissListener? = null

    /**
     * Notifies after the window has closed, so the listener sees it already dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        onDismissListener?.onPopDismiss()
    }

    init {
        this.isClippingEnabled = false
        animationStyle =
            R.style.anim_popupWindow
        this.width = RelativeLayout.LayoutParams.MATCH_PARENT
        this.height = RelativeLayout.LayoutParams.MATCH_PARENT
    }

}
