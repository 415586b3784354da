/*
 * Builds a device id from three lookups on e.c.a.a.a_2, taken in order, each tried only if the one
 * before gave an empty string.
 */
package com.dorvaria.quan.videowzproject.utils

import com.dorvaria.quan.videowzproject.base.AppBase

object UtilDevice {

    fun getDeviceUniqueId(): String {
        val context = AppBase.instance
        var uniqueId = e.c.a.a.a_2.g()
        if (uniqueId.isEmpty()) uniqueId = e.c.a.a.a_2.i(context)
        if (uniqueId.isEmpty()) uniqueId = e.c.a.a.a_2.c(context)
        return if (uniqueId.isEmpty()) "" else uniqueId
    }
}
