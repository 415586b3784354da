/*
 * Dialog that shows a locked episode's title and cover with three buttons, where each click plays
 * a tap sound and goes to a caller-set listener. Only the close button dismisses the dialog
 * itself; the action and sub buttons leave it open so the listener decides what happens next.
 * Callers fill in the content through show(title, coverImage, parent) rather than plain show().
 */
package com.dorvaria.quan.videowzproject.pop

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon.dp
import com.shortvideo.yghj.R

class PopDramaEpisodeHint(context: Context) : Dialog(context) {

    interface IOnDramaEpisodeActionClick {
        fun onDramaEpisodeCancelClick()
        fun onDramaEpisodeActionClick()
        fun onDramaEpisodeSub()
    }

    var onDramaEpisodeActionClick: IOnDramaEpisodeActionClick? = null

    private val tvTitle: TextView
    private val ivThumb: ImageView
    private val ivThumbWidth = 140f.dp
    /**
     * The cover box keeps a 1:1.28 aspect; for example, if 140f.dp yields 420 pixels, the height
     * is 537.6, which reaches Glide as 537 after toInt().
     */
    private val ivThumbHeight = ivThumbWidth * 1.28f

    init {
        val contentLayout = LayoutInflater.from(context).inflate(R.layout.pop_drama_episode_hint, null)
        setContentView(contentLayout)
        tvTitle = contentLayout.findViewById(R.id.tv_episode_lock_title)
        ivThumb = contentLayout.findViewById(R.id.iv_episode_lock_thumb)
        contentLayout.findViewById<View>(R.id.iv_close).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            // Dismisses before notifying, so the listener runs with the dialog already closed.
            dismiss()
            onDramaEpisodeActionClick?.onDramaEpisodeCancelClick()
        }
        contentLayout.findViewById<View>(R.id.iv_action).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            onDramaEpisodeActionClick?.onDramaEpisodeActionClick()
        }
        contentLayout.findViewById<View>(R.id.iv_decor_1).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            onDramaEpisodeActionClick?.onDramaEpisodeSub()
        }
    }


    fun show(title: String, coverImage: String, parent: View) {
        Glide.with(ivThumb.context)
            .load(coverImage).placeholder(R.drawable.holder_drama_detail).override(ivThumbWidth.toInt(), ivThumbHeight.toInt())
            .into(ivThumb)

        // Wraps the title in book-title brackets, so Foo becomes 《Foo》.
        val contentTitle = "《%s》".format(title)

        tvTitle.text = contentTitle
        show()
    }


}
