/*
 * Stores app, device and ad-attribution values in the private SharedPreferences file
 * "_app_pay_analytic" and later copies them into the apiServiceHeader map that ApiHelper's
 * interceptor reads. The three public init functions only write preferences. initAnalyticsHeader
 * must run after them for the values to reach requests, and each run overwrites all thirteen keys
 * in the map.
 */
package com.quararo.pay.pay

import android.content.Context
import com.quararo.pay.Util
import org.json.JSONObject

internal object PayAnalytics {

    /**
     * initAnalyticsHeader fills this map and returns the map itself, not a copy. The interceptor
     * reads it on every annotated request, so its entries remain until they are overwritten.
     */
    internal val apiServiceHeader = HashMap<String, String>()

    /**
     * 上报的参数-包名版本等等
     *
     */
    fun initAnalyticsPkgParams(
        context: Context,
        pkgName: String,
        appVersion: String,
        kkDistinctId: String,
        kkDeviceId: String
    ) {
        val edit = context.getSharedPreferences("_app_pay_analytic", Context.MODE_PRIVATE).edit()
        edit.putString("packageName", pkgName)
        edit.putString("appVersion", appVersion)
        edit.putString("kkDistinctId", kkDistinctId)
        edit.putString("kkDeviceId", kkDeviceId)
        // deviceType is always stored as the fixed value "Android". It is not taken from any
        // parameter.
        edit.putString("deviceType", "Android")
        edit.apply()
    }

    /**
     * 上报的归因参数
     *
     */
    fun initAnalyticsAdditionalParams(context: Context, data: String?) {
        try {
            // Null or empty input is turned into an exception so that the catch below logs it and
            // nothing is stored.
            if (data.isNullOrEmpty()) {
                throw RuntimeException("conversionData is empty")
            }
            // The editor is opened before parsing but applied only at the end, so any exception in
            // between leaves the earlier stored attribution values unchanged.
            val edit =
                context.getSharedPreferences("_app_pay_analytic", Context.MODE_PRIVATE).edit()
            val jsonObject = JSONObject(data)
            // 缺少 att_network 时抛出异常，不保存任何参数
            jsonObject.get("att_network")
            val adgroup = jsonObject.optString("att_adgroup", "") ?: ""
            var groupName = ""
            var groupId = ""
            // The text before the first "(" becomes the name, and the text between it and the last
            // ")" becomes the id, so "Spring(42)" gives groupName "Spring" and groupId "42". A "("
            // with no later ")" makes substring throw, and the catch then stores nothing.
            if (adgroup.isNotEmpty() && adgroup.contains("(")) {
                groupName = adgroup.substring(0, adgroup.indexOf("("))
                groupId = adgroup.substring(adgroup.indexOf("(") + 1, adgroup.lastIndexOf(")"))
            }
            val creative = jsonObject.optString("att_creative", "") ?: ""
            var creativeId = ""
            if (creative.isNotEmpty() && creative.contains("(")) {
                // Only the id is extracted here, while the full creative string, parentheses
                // included, is also stored.
                creativeId = creative.substring(creative.indexOf("(") + 1, creative.lastIndexOf(")"))
            }
            val campaign = jsonObject.optString("att_campaign", "") ?: ""
            var campaignId = ""
            if (campaign.isNotEmpty() && campaign.contains("(")) {
                campaignId = campaign.substring(campaign.indexOf("(") + 1, campaign.lastIndexOf(")"))
            }
            val tracker = jsonObject.optString("att_tracker", "") ?: ""
            edit.putString("tracker", tracker)
            edit.putString("campaignId", campaignId)
            edit.putString("campaign", campaign)
            edit.putString("groupName", groupName)
            edit.putString("groupId", groupId)
            edit.putString("creativeId", creativeId)
            edit.putString("creative", creative)
            edit.apply()
            Util.printLog("af params  : $data")
            Util.printLog("tracker  : $tracker")
            Util.printLog("campaignId  : $campaignId")
            Util.printLog("campaign  : $campaign")
            Util.printLog("groupName  : $groupName")
            Util.printLog("groupId  : $groupId")
            Util.printLog("creativeId  : $creativeId")
            Util.printLog("creative  : $creative")
        } catch (e: Throwable) {
            Util.printLog("af params error : ${e.message}")
        }
    }

    fun initAnalyticsAttributionId(context: Context, afId: String?) {
        val edit = context.getSharedPreferences("_app_pay_analytic", Context.MODE_PRIVATE).edit()
        // A null afId works like removing the key, so initAnalyticsHeader later reads it back as
        // an empty string.
        edit.putString("attributionId", afId)
        edit.apply()
    }

    internal fun initAnalyticsHeader(context: Context): Map<String, String> {
        val sharedPreferences =
            context.getSharedPreferences("_app_pay_analytic", Context.MODE_PRIVATE)
        val map = apiServiceHeader
        // Each key defaults to "", so a key that was never written is sent as an empty header
        // value.
        map["packageName"] = sharedPreferences.getString("packageName", "")!!
        map["appVersion"] = sharedPreferences.getString("appVersion", "")!!
        map["kkDistinctId"] = sharedPreferences.getString("kkDistinctId", "")!!
        map["kkDeviceId"] = sharedPreferences.getString("kkDeviceId", "")!!
        map["deviceType"] = sharedPreferences.getString("deviceType", "")!!
        map["attributionId"] = sharedPreferences.getString("attributionId", "")!!
        map["tracker"] = sharedPreferences.getString("tracker", "")!!
        map["campaignId"] = sharedPreferences.getString("campaignId", "")!!
        map["campaign"] = sharedPreferences.getString("campaign", "")!!
        map["groupName"] = sharedPreferences.getString("groupName", "")!!
        map["groupId"] = sharedPreferences.getString("groupId", "")!!
        map["creativeId"] = sharedPreferences.getString("creativeId", "")!!
        map["creative"] = sharedPreferences.getString("creative", "")!!
        return map
    }
}
