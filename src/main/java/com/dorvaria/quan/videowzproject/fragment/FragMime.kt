/*
 * Builds the profile screen: nickname, avatar, VIP expiry and a list of setting rows that open
 * other full-screen pages or external terms. getData fills the profile once and observes VIP state
 * and expiry text. lazyLoad sets initial visibility from stored flags and wires every row's click,
 * each of which plays a tap sound first. showVipLayout and the non-VIP branches keep the upgrade
 * entry fl_1 and fl_vip_layout mutually exclusive.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.activity.ActivityStart
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.google.android.material.imageview.ShapeableImageView

class FragMime(layoutRes: Int = R.layout.frag_mime) : FragmentBase(layoutRes) {

    companion object {
        fun newInstance(): FragMime {
            val args = Bundle()
            val fragment = FragMime()
            fragment.arguments = args
            return fragment
        }
    }

    override fun statusBar() {
    }

    /**
     * Nickname and avatar are read once from stored user data here; later changes to them are not
     * observed.
     */
    override fun getData() {
        requireView().findViewById<TextView>(R.id.tv_nickname).text = SPFUserData.nickname
        Glide.with(this).load(SPFUserData.avatar).into(requireView().findViewById<ShapeableImageView>(R.id.siv_avatar))
        // The expiry text follows the LiveData value as is, with no formatting here.
        vmUserData.userVipExpireTime.observe(this, {
            requireView().findViewById<TextView>(R.id.tv_time).text = it
        })
        // The non-VIP branch is the exact reverse of showVipLayout, so the two layouts never show
        // together.
        vmUserData.userVipLiveData.observe(this, {
            if (it.isVip) {
                showVipLayout()
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_1).show()
                requireView().findViewById<View>(R.id.fl_vip_layout).hide()
            }
        })
    }

    override fun lazyLoad() {
        // The refund row and its icon are toggled together from the config flag.
        if (SPFAppConfig.refundShow) {
            requireView().findViewById<RelativeLayout>(R.id.rl_refund).show()
            requireView().findViewById<ImageView>(R.id.iv_refund_1).show()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_refund).hide()
            requireView().findViewById<ImageView>(R.id.iv_refund_1).hide()
        }

        // Applies the stored subscription flag at once so the right layout shows before the VIP
        // LiveData emits.
        if (SPFUserData.isUserSub) {
            showVipLayout()
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_1).show()
            requireView().findViewById<View>(R.id.fl_vip_layout).hide()
        }

        requireView().findViewById<FrameLayout>(R.id.fl_1).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            showFullScreenFrag(FragVip.newInstance())
        }

        // This row only plays the tap sound; no page opens.
        requireView().findViewById<RelativeLayout>(R.id.rl_version_update).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_refund).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            showFullScreenFrag(FragOrderHistory.newInstance())
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_drama_history).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            // Uses the host activity's own showFullScreenFrag, and only when the host is
            // ActivityHome; in any other host the tap only plays the sound.
            val activity = context
            if (activity is ActivityHome) {
                activity.showFullScreenFrag(FragDramaHistoryDetail.newInstance())
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_contact_us).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            showFullScreenFrag(FragCustomer.newInstance())
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_agreement).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            UtilCommon.openTermOfUse(context)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_privacy).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            UtilCommon.openPrivacy(context)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_about_us).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            showFullScreenFrag(FragAboutUs.newInstance())
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_logout).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            // When detached, the tap does nothing beyond the sound.
            val ac = activity
            if (ac != null) {
                // Overwrites the stored user id with an empty string before restarting
                // ActivityStart with the true flag.
                SPFUserData.userId = ""
                ActivityStart.start(ac, true)
            }
        }

    }

    /**
     * Subscribers see the VIP layout in place of the upgrade entry; the non-VIP path does the
     * reverse.
     */
    private fun showVipLayout() {
        requireView().findViewById<FrameLayout>(R.id.fl_1).hide()
        requireView().findViewById<View>(R.id.fl_vip_layout).show()
    }

    override fun showView(type: String, oj: Any) {
    }

    override fun onKeyCodeBack(): Boolean {
        return false
    }

    override fun onResume() {
        // The view event is tracked on every resume, not just the first display.
        super.onResume()
        UtilEvent.trackNormalEvent("view_mime")
    }
}
