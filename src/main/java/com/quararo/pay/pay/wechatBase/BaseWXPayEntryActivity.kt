/*
 * Receives WeChat pay callbacks, turns the response code into a BeanPayResult, reports it through
 * PayWithWechat, then closes itself. The IWXAPI is built on first use with the app id read from
 * the manifest key wx_app_id. Both onCreate and onNewIntent hand the delivered intent to that API,
 * which calls back into onResp on this handler.
 */
package com.quararo.pay.pay.wechatBase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quararo.pay.Util
import com.quararo.pay.pay.PayWithWechat
import com.quararo.pay.pay.bean.BeanPayResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

abstract class BaseWXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, Util.readStringValueFromManifest(this, "wx_app_id"), false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see the latest delivery.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        if (resp == null) {
            // A null response is reported with code 2, the same code as a failure.
            PayWithWechat.notifyPayResult(BeanPayResult(2, "not response"))
        } else {
            // Other error codes are not reported
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> PayWithWechat.notifyPayResult(
                    BeanPayResult(
                        0,
                        "suc"
                    )
                )

                BaseResp.ErrCode.ERR_COMM -> PayWithWechat.notifyPayResult(
                    BeanPayResult(
                        2,
                        "failed"
                    )
                )

                BaseResp.ErrCode.ERR_USER_CANCEL -> PayWithWechat.notifyPayResult(
                    BeanPayResult(
                        3,
                        "user cancel"
                    )
                )
            }
        }
        // Runs for every response, so the activity closes even when no result was sent.
        finish()
    }
}
