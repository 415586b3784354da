package com.dorvaria.quan.videowzproject.spf

import android.content.Context
import android.content.SharedPreferences
import com.dorvaria.quan.videowzproject.base.AppBase
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates over the SharedPreferences file named sharedPreferencesName; each property
 * is stored under its own name.
 */
abstract class SPFDelegate {

    abstract val sharedPreferencesName: String

    // Looked up on each access, like BaseSp.
    private val sp: SharedPreferences
        get() = AppBase.instance.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)

    /**
     * Reads return the default until a value is stored; writes use apply().
     */
    private fun <T> delegate(
        default: T,
        get: SharedPreferences.(String, T) -> T,
        put: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
    ): ReadWriteProperty<Any, T> = object : ReadWriteProperty<Any, T> {
        // The property name is the key, so renaming a property loses its stored value.
        override fun getValue(thisRef: Any, property: KProperty<*>): T = sp.get(property.name, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            // apply() writes to disk in the background, but later reads already see the new value.
            sp.edit().put(property.name, value).apply()
        }
    }

    /**
     * Changing a property's type while keeping its name makes the typed getter throw on the old
     * stored value.
     */
    protected fun boolean(default: Boolean) =
        delegate(default, SharedPreferences::getBoolean, SharedPreferences.Editor::putBoolean)

    protected fun int(default: Int = 0) =
        delegate(default, SharedPreferences::getInt, SharedPreferences.Editor::putInt)

    protected fun long(default: Long) =
        delegate(default, SharedPreferences::getLong, SharedPreferences.Editor::putLong)

    protected fun float(default: Float) =
        delegate(default, SharedPreferences::getFloat, SharedPreferences.Editor::putFloat)

    /**
     * T follows the property: String for a non-null property, String? for a nullable one.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : String?> string(default: T) =
        delegate(default, { key, d -> (getString(key, d) ?: d) as T }, SharedPreferences.Editor::putString)

    // Nullable, null until a value is stored.
    protected fun string() = string<String?>(null)
}
