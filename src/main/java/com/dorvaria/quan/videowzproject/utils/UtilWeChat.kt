/*
 * Wraps WeChat OpenSDK calls: creating and registering the API object, starting an OAuth login and
 * opening customer service chat. regWeChat returns the IWXAPI that weChatOauth then needs. Both
 * register and create use APP_ID, so it must match the app's WeChat registration.
 */
package com.dorvaria.quan.videowzproject.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object UtilWeChat {

    const val APP_ID = "YOUR_WECHAT_APP_ID"

    fun regWeChat(context: Context, activity: Activity): IWXAPI {
        val iwxapi = WXAPIFactory.createWXAPI(context, APP_ID, true)
        iwxapi.registerApp(APP_ID)

        // Whenever WeChat sends its refresh broadcast, the app id is registered again, while the
        // activity that holds this receiver is alive.
        activity.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                iwxapi.registerApp(APP_ID)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))

        return iwxapi
    }

    fun weChatOauth(api: IWXAPI) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // WeChat returns the state string with the auth response, so it can be checked against
        // what was sent.
        req.state = "wechat_sdk_demo_test"
        api.sendReq(req)
    }

    fun weChatOpenCustomer(context: Context?) {
        context ?: return
        val iwxapi = WXAPIFactory.createWXAPI(context, APP_ID)

        // If the installed WeChat is too old for customer service chat, the method does nothing
        // and shows no message.
        if (iwxapi.wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            //跳转到 微信客服页面
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = "YOUR_WECOM_CORP_ID" // 企业微信id
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
            iwxapi.sendReq(req)
        }
    }

}
