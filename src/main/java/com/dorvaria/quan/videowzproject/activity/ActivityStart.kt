/*
 * Runs the start screen: privacy consent, a one-time phone-state permission request, and WeChat
 * sign-in before the home screen opens. onCreate either restores an earlier consent or, after a
 * one-second delay, shows the protocol pop-up or consents automatically, depending on
 * SPFAppConfig.forceShowPrivacyWindow. The WeChat button calls logIn, which requires the policy
 * box to be checked. The WeChat auth code comes back through the registered EventObserver into
 * eventObserver, and startLogIn sends it through LogInHelper, storing the returned profile in
 * SPFUserData. The activity also listens to three protocol pop-ups, whose callbacks lead back into
 * the same consent and login steps.
 */
package com.dorvaria.quan.videowzproject.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.aa.base.toast
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.base.ActivityBase
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionLog.log
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.net.ApiUtlis
import com.dorvaria.quan.videowzproject.net.IActionListener
import com.dorvaria.quan.videowzproject.pop.PopPermissionHint
import com.dorvaria.quan.videowzproject.pop.PopProtocol
import com.dorvaria.quan.videowzproject.pop.PopProtocolHint
import com.dorvaria.quan.videowzproject.pop.PopProtocolLogInHint
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilWeChat
import com.quararo.pay.bean.BeanLoginPost
import com.quararo.pay.bean.BeanWeChatCode
import com.quararo.pay.event.EventMessage
import com.quararo.pay.event.EventObserver
import com.quararo.pay.login.LogInHelper
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActivityStart(layoutRes: Int = com.shortvideo.yghj.R.layout.activity_start) :
    ActivityBase(layoutRes), PopProtocol.IProtocolActionListener, PopProtocolLogInHint.IOnProtocolActionListener,
    IActionListener.ViewAction, PopProtocolHint.IOnProtocolActionListener {
    private val popProtocol: PopProtocol by lazy { PopProtocol(this) }
    private val popProtocolHint: PopProtocolHint by lazy { PopProtocolHint(this) }
    private val popLoginHint: PopProtocolLogInHint by lazy { PopProtocolLogInHint(this@ActivityStart) }
    private val vPolicyCheckBox by lazy { findViewById<View>(com.shortvideo.yghj.R.id.iv_policy_agree) }
    private val g_start_login by lazy { findViewById<View>(R.id.g_start_login) }
    private val g_start_pb by lazy { findViewById<View>(R.id.g_start_pb) }
    private val pb_loading by lazy { findViewById<ProgressBar>(R.id.pb_loading) }
    private lateinit var wxApi: IWXAPI
    private val popPermissionHint: PopPermissionHint by lazy { PopPermissionHint(this) }
    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * which ActivityResult registration requires. The callback closes the permission hint whether
     * or not the permission was granted.
     */
    private val launcher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            popPermissionHint.dismiss()
        }

    /**
     * With the box unchecked, only the login hint pop-up appears; its onProtocolAction callback
     * checks the box and calls this method again.
     */
    private fun logIn() {
        if (!vPolicyCheckBox.isSelected) {
            val decorView = window.decorView
            popLoginHint.show(decorView)
        } else {
            // Third-party SDKs are initialised only once the policy box is checked. A stored user
            // enters the home screen; anyone else is asked to sign in through WeChat first.
            AppBase.instance.initThirdSDK()
            if (SPFUserData.userId.isNullOrEmpty()) UtilWeChat.weChatOauth(wxApi) else logInSuc()
        }
    }

    /**
     * Puts the login button back, hides the progress group, shows the toast and records a failed
     * login event with the given server reason; both strings have defaults for callers that pass
     * only one.
     */
    private fun logInFailed(
        failedContent: String = "登录失败,请检查网络连接后重试",
        serverMsg: String = ""
    ) {
        g_start_login.show()
        g_start_pb.hide()
        toast(failedContent)
        UtilEvent.trackNormalEvent(
            "result_login",
            "type",
            "wechat",
            "result",
            false,
            "reason",
            serverMsg
        )
    }

    /**
     * Internal rather than private, so code outside this class in the module can also finish a
     * login and open the home screen.
     */
    internal fun logInSuc() {
        UtilEvent.trackNormalEvent("result_login", "type", "wechat", "result", true, "reason", "suc")
        ActivityHome.start(this)
    }

    /**
     * Runs only once across launches, because the persisted flag is set before the request; a
     * later call never asks again, even after a denial.
     */
    private fun requestPermission() {
        if (!SPFAppConfig.requestIMEIPermission) {
            SPFAppConfig.requestIMEIPermission = true
            val layout = findViewById<ConstraintLayout>(R.id.root)
            popPermissionHint.show(layout)
            launcher.launch(Manifest.permission.READ_PHONE_STATE)
        }
    }

    /**
     * Adds 5 to the bar 18 times, 50 ms apart, so it reaches 90 after about 900 ms. The coroutine
     * belongs to lifecycleScope and is cancelled when the activity is destroyed.
     */
    private fun showLoadingPb() {
        g_start_pb.show()
        pb_loading.progress = 0
        lifecycleScope.launch {
            repeat(18) {
                delay(50)
                pb_loading.progress += 5
            }
        }
    }

    /**
     * Passes the stored userId, which is empty for a new user, along with the package, code and
     * project id. Success stores the profile fields and opens home. Failure clears userId, so the
     * next logIn goes through WeChat OAuth again.
     */
    private fun startLogIn(code: String) {
        lifecycleScope.launch {
            g_start_login.hide()
            showLoadingPb()
            val userId = SPFUserData.userId
            val packageName = ApiUtlis.packageName
            val projectId = ApiUtlis.projectId
            LogInHelper.logIn(
                userId,
                packageName,
                code,
                projectId,
                object : LogInHelper.ILoginListener {
                    override fun onLoginSuc(item: BeanLoginPost) {
                        SPFUserData.userId = item.userId.toString()
                        SPFUserData.unionId = item.wechatId
                        SPFUserData.openId = item.wechatOId
                        SPFUserData.nickname = item.nickName
                        SPFUserData.avatar = item.headImgUrl
                        logInSuc()
                    }

                    override fun onLoginFailed(reason: String) {
                        SPFUserData.userId = ""
                        logInFailed("登录失败,请检查网络后重试", reason)
                    }
                }
            )
        }
    }

    /**
     * A null or empty code never reaches the server and is reported as a failure with the reason
     * "transfer code empty".
     */
    private fun weChatLogIn(code: String? = null) {
        if (!code.isNullOrEmpty()) {
            startLogIn(code)
        } else {
            logInFailed("请重新登录", "transfer code empty")
        }
    }


    /**
     * Handles only type 0, whose item is cast to BeanWeChatCode; other types are ignored. A
     * failure whose errorMsg is exactly "cancel" reports a cancelled login; any other failure uses
     * the default network message.
     */
    fun eventObserver(messageEvent: EventMessage<Any>) {
        when (messageEvent.type) {
            0 -> {
                val item = messageEvent.item as BeanWeChatCode
                if (item.isSuc) {
                    item.code.log("wx auth code : ")
                    weChatLogIn(item.code)
                } else {
                    if (item.errorMsg != "cancel") {
                        logInFailed(serverMsg = "wechat auth code empty")
                    } else {
                        logInFailed("登录取消", "login cancel")
                    }
                }
            }
        }
    }

    /**
     * Called after the user agrees in the protocol pop-up. The box starts checked only when
     * defaultPrivacyStatus is 1. Consent is persisted before the one-time permission request runs.
     */
    override fun onAgreeClickListener() {
        UtilEvent.trackNormalEvent("click_btn_privacy_agree")
        vPolicyCheckBox.isSelected = SPFAppConfig.defaultPrivacyStatus == 1
        g_start_login.show()
        g_start_pb.hide()
        CommonConfig.agreeProtocol = true
        requestPermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // wxApi is lateinit and must be set here before any logIn, which passes it to the WeChat
        // OAuth call.
        wxApi = UtilWeChat.regWeChat(this, this)
        // Matched by unRegisterObserver in onDestroy, so auth results stop arriving once the
        // screen is gone.
        EventObserver.instance.registerObserver(this)
        vPolicyCheckBox.setOnClickListener {
            it.isSelected = !it.isSelected
        }
        findViewById<TextView>(com.shortvideo.yghj.R.id.yh_wc_tx).setOnClickListener {
            UtilCommon.openTermOfUse(this@ActivityStart)
        }
        findViewById<TextView>(com.shortvideo.yghj.R.id.ys_wc_tx).setOnClickListener {
            UtilCommon.openPrivacy(this)
        }

        // Consent was already given. With a stored user id, logIn starts the SDKs and goes
        // straight to logInSuc without waiting for a tap.
        if (CommonConfig.agreeProtocol) {
            g_start_login.show()
            g_start_pb.hide()
            vPolicyCheckBox.isSelected = true
            val userId = SPFUserData.userId
            if (!userId.isNullOrEmpty()) {
                logIn()
            }
        } else {
            // Waits 1000 ms after layout. When forceShowPrivacyWindow is 1, the protocol pop-up
            // asks for consent. Otherwise consent is stored automatically, the SDKs start and
            // permission is requested, the same steps onAgreeClickListener and logIn would take.
            findViewById<ConstraintLayout>(R.id.root).postDelayed({
                if (SPFAppConfig.forceShowPrivacyWindow == 1) {
                    val layout = findViewById<ConstraintLayout>(R.id.root)
                    popProtocol.show(layout)
                } else {
                    CommonConfig.agreeProtocol = true
                    AppBase.instance.initThirdSDK()
                    requestPermission()
                    vPolicyCheckBox.isSelected = SPFAppConfig.defaultPrivacyStatus == 1
                    g_start_login.show()
                    g_start_pb.hide()
                }
            }, 1000)
        }

        // Records whether the box was checked at the moment of the tap, before logIn decides
        // between the hint and sign-in.
        findViewById<View>(com.shortvideo.yghj.R.id.siv_wechat_login).setOnClickListener {
            UtilEvent.trackNormalEvent(
                "click_btn_login",
                "privacy_checked", vPolicyCheckBox.isSelected,
                "type", "wechat"
            )
            SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
            logIn()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventObserver.instance.unRegisterObserver(this)
    }

    /**
     * Accepting from the login hint checks the box and retries, which now passes the check and
     * goes on to the WeChat sign-in.
     */
    override fun onProtocolAction() {
        vPolicyCheckBox.isSelected = true
        logIn()
    }

    /**
     * Quitting from the login hint closes this screen.
     */
    override fun onProtocolQuit() {
        finish()
    }

    /**
     * Review from the hint reopens the full protocol pop-up, so the user can agree from there.
     */
    override fun onProtocolReview() {
        val decorView = window.decorView
        popProtocol.show(decorView)
    }

    /**
     * Refusing in the protocol pop-up opens the protocol hint, whose quit, review and action
     * callbacks are handled above.
     */
    override fun onRefuseClickListener() {
        val decorView = window.decorView
        popProtocolHint.show(decorView)
    }

    override fun showView(type: String, oj: Any) {

    }

    companion object {
        @JvmStatic
        fun start(context: Context, isLogout: Boolean = false) {
            val intent = Intent(context, ActivityStart::class.java)
            intent.putExtra("isLogout",isLogout)
            context.startActivity(intent)
            if (context is Activity) {
                context.finish()
            }
        }
    }

}
