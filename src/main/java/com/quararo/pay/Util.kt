/*
 * Reads application meta-data from the manifest and gates debug logging. String reads are memoized
 * in a map keyed by meta-data name, while boolean reads query PackageManager on every call.
 * ProviderVerify.onCreate sets enableLog, and each printLog call checks it.
 */
package com.quararo.pay

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

/**
 * 工具类
 */
object Util {

    var enableLog = false
    private val cacheReadMap by lazy {
        HashMap<String, String>()
    }

    @JvmStatic
    fun readBooleanValueFromManifest(context: Context, key: String): Boolean {
        val info =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData.getBoolean(key, false)
    }

    @JvmStatic
    fun readStringValueFromManifest(context: Context, key: String): String {
        val value = cacheReadMap[key]
        // An empty cached value counts as a miss, so a key that resolves to empty is re-read from
        // the manifest on every call.
        if (value.isNullOrEmpty()) {
            val info =
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            // If the key is absent, the "" default is returned, and that empty result is also
            // stored in the cache.
            val realValue = info.metaData.getString(key, "")
            cacheReadMap[key] = realValue
            return realValue ?: ""
        }
        return value
    }


    /**
     * 打印日志
     */
    fun printLog(tag: String, msg: Any) {
        if (enableLog) {
            Log.e(tag, msg.toString())
        }
    }

    /**
     * This overload delegates with a fixed tag, so the enableLog check still applies.
     */
    fun printLog(msg: Any) {
        printLog("CJY==", msg.toString())
    }


}
