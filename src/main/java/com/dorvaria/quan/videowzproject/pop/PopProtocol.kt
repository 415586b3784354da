/*
 * Full-screen agreement popup whose body text comes from a string resource with the app name
 * substituted, then styled so the two bracketed policy titles become colored, tappable links and
 * the app name is bold. The agree and refuse buttons notify the hosting Context only when it
 * implements IProtocolActionListener, and then dismiss, which also fires PopBase's
 * onDismissListener.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.shortvideo.yghj.R

class PopProtocol(private val mContext: Context) : PopBase(mContext){

    private val tvProtocolContent: TextView

    /**
     * Implemented by the Context passed in, not set as a separate listener; a Context without it
     * gets no callback.
     */
    interface IProtocolActionListener {
        fun onAgreeClickListener()
        fun onRefuseClickListener()
    }

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_protocol_v2, null)
        setContentView(contentView)
        tvProtocolContent = contentView.findViewById(R.id.tv_content)
        initContent()

        contentView.findViewById<TextView>(R.id.tv_protocol_agree).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            // The callback runs before dismiss(), so the host acts while the popup is still
            // showing.
            if (mContext is IProtocolActionListener) {
                mContext.onAgreeClickListener()
            }
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_protocol_refuse).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            if (mContext is IProtocolActionListener) {
                mContext.onRefuseClickListener()
            }
            dismiss()
        }
    }

    /**
     * Relies on the formatted text containing the app name and both bracketed titles; only the
     * first occurrence of each is styled.
     */
    private fun initContent() {
        val spannableStringBuilder = SpannableStringBuilder()
        val originalContent = mContext.getString(R.string.protocol_content)
        val showContent = originalContent.format(mContext.getString(R.string.app_name))
        val appName = mContext.getString(R.string.app_name)
        // Searched in the already formatted text, so the index matches positions in the builder
        // filled below.
        val appNameIndex = showContent.indexOf(appName)
        val userPolicyTextPos = showContent.indexOf("《用户协议》")
        val privacyPolicyTextPos = showContent.indexOf("《隐私政策》")

        val userPolicySpannable = object : ClickableSpan() {
            override fun onClick(p0: View) {
                UtilCommon.openTermOfUse(mContext)
            }
        }
        val privacyPolicySpannable = object : ClickableSpan() {
            override fun onClick(p0: View) {
                UtilCommon.openPrivacy(mContext)
            }
        }
        val userPolicyTextColorSpan =
            ForegroundColorSpan(mContext.resources.getColor(R.color.main_color))
        val privacyPolicyTextColorSpan =
            ForegroundColorSpan(mContext.resources.getColor(R.color.main_color))

        val appNameStyleSpan = StyleSpan(Typeface.BOLD)
        val actionStyleSpan = StyleSpan(Typeface.BOLD)

        spannableStringBuilder.append(showContent)

        // Each bracketed title literal is six characters including its brackets, so a title found
        // at index 10 gets spans from 10 to 16, with the end exclusive.
        spannableStringBuilder.setSpan(
            userPolicySpannable,
            userPolicyTextPos,
            userPolicyTextPos + 6,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            privacyPolicySpannable,
            privacyPolicyTextPos,
            privacyPolicyTextPos + 6,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // The color spans share the link ranges, but they are separate span objects because one
        // span instance can be attached to only one range.
        spannableStringBuilder.setSpan(
            userPolicyTextColorSpan,
            userPolicyTextPos,
            userPolicyTextPos + 6,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            privacyPolicyTextColorSpan,
            privacyPolicyTextPos,
            privacyPolicyTextPos + 6,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            appNameStyleSpan,
            appNameIndex,
            appNameIndex + appName.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // A transparent highlight hides the selection tint when a link is pressed, and
        // LinkMovementMethod is what routes taps to the ClickableSpans.
        tvProtocolContent.highlightColor = Color.TRANSPARENT
        tvProtocolContent.movementMethod = LinkMovementMethod.getInstance()
        tvProtocolContent.text = spannableStringBuilder
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }


}
