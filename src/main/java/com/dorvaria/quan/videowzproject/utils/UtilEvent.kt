/*
 * Sends analytics events to ThinkingManager, either with key/value pairs wrapped as a one-element
 * JSON array or with an empty payload. The four ad helpers pass fixed event names and param names
 * into trackNormalEvent. Key events go through SPFKeyEvent first so that each is logged only while
 * no record of it exists.
 */
package com.dorvaria.quan.videowzproject.utils

import com.dorvaria.quan.videowzproject.spf.SPFKeyEvent
import com.qq.analytics.ThinkingManager

import org.json.JSONArray
import org.json.JSONObject

object UtilEvent {

    private const val EVENT_AD_LOAD_SUC = "ad_load_suc"

    private const val EVENT_AD_LOAD_FAIL = "ad_load_fail"

    private const val EVENT_AD_SHOW_SUC = "ad_show_suc"

    private const val EVENT_AD_SHOW_FAIL = "ad_show_fail"

    fun trackAdLoadSucEvent(type: String) {
        trackNormalEvent(EVENT_AD_LOAD_SUC, "type", type)
    }

    fun trackAdLoadFailEvent(type: String, reason: String) {
        trackNormalEvent(EVENT_AD_LOAD_FAIL, "type", type, "reason", reason)
    }

    fun trackAdShowSucEvent(type: String, scene: String) {
        trackNormalEvent(EVENT_AD_SHOW_SUC, "type", type, "scene", scene)
    }

    fun trackAdShowFailEvent(type: String, scene: String) {
        trackNormalEvent(EVENT_AD_SHOW_FAIL, "type", type, "scene", scene)
    }

    fun trackKeyEvent(event: String) {
        if (!SPFKeyEvent.keyEventReported(event)) {
            // The record is written before logging, so a repeat call skips logging even if logging
            // fails.
            SPFKeyEvent.keyEventRecord(event)
            ThinkingManager.instance().logTaskEvent(event, "")
        }
    }

    fun trackNormalEvent(event: String, vararg params: Any) {
        // Params alternate key, value, so an odd count cannot be paired and throws.
        if (params.size % 2 != 0) throw RuntimeException("event params length must be even")
        val thinkingData = JSONObject()
        for (i in 0 until params.size step 2) {
            // For example ("type", "splash", "reason", "timeout") becomes
            // [{"type":"splash","reason":"timeout"}], and a repeated key keeps its last value.
            thinkingData.put(params[i].toString(), params[i + 1])
        }
        val json = JSONArray()
        json.put(thinkingData)
        ThinkingManager.instance().logThinkingDataEvent(event, json.toString())
    }

    fun trackNormalEvent(event: String) {
        // This overload sends an empty string rather than an empty JSON array.
        ThinkingManager.instance().logThinkingDataEvent(event, "")
    }
}
