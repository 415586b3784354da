/*
 * Wraps one SharedPreferences file, named by the constructor with "Clear" as the default, and
 * gives it typed getters, a setter that dispatches on type, a clear and a dump. Each call looks
 * the file up again through AppBase.instance, and every getter returns the given default when that
 * lookup yields null.
 */
package com.dorvaria.quan.videowzproject.spf

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.dorvaria.quan.videowzproject.base.AppBase

open class BaseSp(val name: String = "Clear") {
    private fun sp(): SharedPreferences? = AppBase.instance.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
    )

    fun getBooleanValue(key: String, default: Boolean) =
            sp()?.getBoolean(key, default) ?: default

    fun getLongValue(key: String, default: Long) =
        sp()?.getLong(key, default) ?: default

    fun getIntValue(key: String, default: Int) =
            sp()?.getInt(key, default) ?: default

    fun getFloatValue(key: String, default: Float) =
        sp()?.getFloat(key, default) ?: default

    fun getStringValue(key: String, default: String = "") =
            sp()?.getString(key, default) ?: default

    /**
     * Supported primitive types get their own put call; any other value is stored as its
     * toString() text, so it can be read back only through getStringValue. Changes are written
     * asynchronously with apply.
     */
    fun setValue(key: String, value: Any) {
        sp()?.edit()?.run {
            when (value) {
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value.toString())
            }.apply()
        }
    }

    fun clearAll() {
        sp()?.edit()?.clear()?.apply()
    }

    @SuppressLint("CommitPrefEdits")
    fun getAll(): Map<String, *>? {
        return try {
            sp()?.all
        } catch (e: Exception) {
            null
        }
    }

}
