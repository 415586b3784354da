package com.shortvideo.yghj.wxapi

import com.quararo.pay.pay.wechatBase.BaseWXPayEntryActivity

/**
 * WeChat sends pay results to <applicationId>.wxapi.WXPayEntryActivity; the base class hands them
 * to PayWithWechat.
 */
class WXPayEntryActivity : BaseWXPayEntryActivity()
