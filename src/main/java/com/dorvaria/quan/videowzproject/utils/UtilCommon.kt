/*
 * Keeps a handful of process-wide string keys behind get/set pairs, and adds helpers that open a
 * mail composer, open pages in ActivityWeb and show or hide the soft keyboard. The keys live in a
 * singleton, so a setter changes what every later getter returns anywhere in the app. The helpers
 * that launch screens return early on a null context and catch launch errors, so callers never see
 * an exception from them.
 */
package com.dorvaria.quan.videowzproject.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.aa.base.toast
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import com.dorvaria.quan.videowzproject.constant.ConstantUrl

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object UtilCommon {

    private var API_TAG = "ncapi"

    private var API_TIME = "boxtime"

    private var API_TASK = "mytask"

    private var API_Ad = "topAd"

    private var TAG_ECPM = "ecpm"

    private var TAG_VIEDO_TIME = "CJY=="

    private var TAG_SPLASH = "TAG_SPLASH"

    private val TAG = "yuzhou"

    fun getTAG(): String {
        return TAG
    }

    fun getAPI_TAG(): String {
        return API_TAG
    }

    fun setAPI_TAG(API_TAG: String) {
        this.API_TAG = API_TAG
    }

    fun getAPI_TIME(): String {
        return API_TIME
    }

    fun setAPI_TIME(API_TIME: String) {
        this.API_TIME = API_TIME
    }

    fun getAPI_TASK(): String {
        return API_TASK
    }

    fun setAPI_TASK(API_TASK: String) {
        this.API_TASK = API_TASK
    }

    fun getAPI_Ad(): String {
        return API_Ad
    }

    fun setAPI_Ad(API_Ad: String) {
        this.API_Ad = API_Ad
    }

    fun getTAG_ECPM(): String {
        return TAG_ECPM
    }

    fun setTAG_ECPM(TAG_ECPM: String) {
        this.TAG_ECPM = TAG_ECPM
    }

    fun getTAG_VIEDO_TIME(): String {
        return TAG_VIEDO_TIME
    }

    fun setTAG_VIEDO_TIME(TAG_VIEDO_TIME: String) {
        this.TAG_VIEDO_TIME = TAG_VIEDO_TIME
    }

    fun getTAG_SPLASH(): String {
        return TAG_SPLASH
    }

    fun setTAG_SPLASH(TAG_SPLASH: String) {
        this.TAG_SPLASH = TAG_SPLASH
    }

    @JvmStatic
    fun d(msg: Any) {
    }

    @JvmStatic
    fun videoTime(msg: Any) {
    }

    /**
     * The default tag is its own literal that matches the initial TAG_VIEDO_TIME value, so calling
     * setTAG_VIEDO_TIME does not change this default.
     */
    @JvmOverloads
    @JvmStatic
    fun printLog(tag: String = "CJY==", msg: Any) {
    }


    /**
     * ACTION_SENDTO with a bare mailto: URI lets only mail apps answer, and the address travels in
     * EXTRA_EMAIL; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    fun contactUs(context: Context?, email: String = "service@mail.example") {

        context ?: return

        val s = "请发送邮件至：$email"
        runCatching {
            Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                flags = Intent.FLAG_ACTIVITY_NEW_TASK

                context.startActivity(this)
            }
        }.onFailure {
            // startActivity sits inside runCatching, so when no app handles the intent
            // (ActivityNotFoundException) the user gets a toast asking them to mail the address by
            // hand.
            s.toast()
        }
    }


    fun openTermOfUse(context: Context?) {
        openWebUrl(context, "用户协议", ConstantUrl.URL_TERM_OF_USE)
    }

    fun openPrivacy(context: Context?) {
        openWebUrl(context, "隐私说明", ConstantUrl.URL_PRIVACY)
    }


    /**
     * Unlike contactUs, a failed launch here is dropped with no feedback to the user.
     */
    fun openWebUrl(context: Context?, title: String, url: String) {
        context ?: return
        runCatching {
            ActivityWeb.startActivity(context, url, title)
        }
    }

    /**
     * A flags value of 0 asks for neither forced nor implicit display; any exception, including
     * from the cast, is swallowed.
     */
    fun showSoftInput(v: View) {
        try {
            val imm: InputMethodManager =
                v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(v, 0)
        } catch (e: Exception) {

        }
    }

    fun hideSoftInput(v: View) {
        try {
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hiding goes by the window token of the given view, so any view in the same window
            // will do.
            imm.hideSoftInputFromWindow(
                v.windowToken,
                0
            ) //    强制隐藏键盘
        } catch (e: Exception) {
        }
    }
}
