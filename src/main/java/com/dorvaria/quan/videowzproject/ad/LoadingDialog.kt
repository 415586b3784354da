package com.dorvaria.quan.videowzproject.ad

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.shortvideo.yghj.R

class LoadingDialog(context: Context): Dialog(context) {
    private var imgIv : ImageView? = null
    private var rotationAnim: ObjectAnimator? = null
    init {
        setContentView(R.layout.dialog_loading)
        imgIv = findViewById(R.id.imgIv)
        // The dialog can't be dismissed by back or an outside tap; only code can close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun initAnim(){
        // The animation restarts on each show() and stops on dismiss(). REVERSE with INFINITE
        // swings 0 to 359 degrees and back, every 2 seconds per leg.
        val rotationAnim = ObjectAnimator.ofFloat(imgIv!!, "rotation", 0f, 359f)
        rotationAnim.repeatCount = ObjectAnimator.INFINITE
        rotationAnim.repeatMode = ObjectAnimator.REVERSE
        rotationAnim.duration = 2000
        rotationAnim.start()
        this.rotationAnim = rotationAnim
    }

    override fun dismiss() {
        rotationAnim?.cancel()
        super.dismiss()
    }

    override fun show() {
        super.show()
        initAnim()
    }
}
