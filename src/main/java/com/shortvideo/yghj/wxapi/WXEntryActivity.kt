package com.shortvideo.yghj.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorvaria.quan.videowzproject.utils.UtilWeChat
import com.quararo.pay.bean.BeanWeChatCode
import com.quararo.pay.event.EventMessage
import com.quararo.pay.event.EventObserver
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat sends the sign-in (auth) answer to <applicationId>.wxapi.WXEntryActivity; it is passed on
 * to the waiting start screen.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Built lazily on first use, in onCreate, once the context exists.
     */
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, UtilWeChat.APP_ID, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK checks the intent and calls onResp with the answer.
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later getIntent calls then see this answer, not the one that launched the activity.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    /**
     * Requests from WeChat are ignored; this activity only forwards answers.
     */
    override fun onReq(req: BaseReq?) {
    }

    /**
     * Sent as EventMessage type 0 with a BeanWeChatCode; the error text is "cancel" when the user
     * cancelled.
     */
    override fun onResp(resp: BaseResp?) {
        // A null response or one other than a sign-in answer gives an empty code.
        val code = (resp as? SendAuth.Resp)?.code ?: ""
        val item = when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> BeanWeChatCode(true, "", code)
            BaseResp.ErrCode.ERR_USER_CANCEL -> BeanWeChatCode(false, "cancel", code)
            else -> BeanWeChatCode(false, resp?.errStr ?: "failed", code)
        }
        // 0 is the EventType value for a WeChat authorisation result.
        EventObserver.instance.notifyObserver(EventMessage(0, item))
        // The activity closes after every answer, whatever its result.
        finish()
    }
}
