package com.quararo.pay.event

import java.lang.reflect.Method
import java.util.HashMap

class EventObserver private constructor() {

    companion object {
        @JvmStatic
        val instance: EventObserver by lazy {
            EventObserver()
        }
    }

    /**
     * Keyed by observer identity via equals/hashCode; each observer maps to its own resolved
     * eventObserver method, so registering twice keeps one entry.
     */
    private val methodCacheMap = HashMap<Any, Method>()

    fun <T> notifyObserver(eventMessage: EventMessage<T>) {
        // Every registered observer receives every message regardless of type; filtering by type
        // is left to each observer. A copy of the keys is walked, so an observer may register or
        // unregister from its callback.
        methodCacheMap.keys.toList().forEach { observer ->
            methodCacheMap[observer]?.invoke(observer, eventMessage)
        }
    }

    fun registerObserver(instance: Any) {
        if (methodCacheMap.containsKey(instance)) {
            return
        }
        try {
            // Observers must declare a public eventObserver(EventMessage) method
            val method = instance.javaClass.getMethod("eventObserver", EventMessage::class.java)
            methodCacheMap[instance] = method
        } catch (e: Throwable) {
            // Reflection failures, such as a missing or non-public method, are rethrown unchecked
            // with only the cause message kept.
            throw RuntimeException("register event observer failed, ${e.message}")
        }
    }

    fun unRegisterObserver(key: Any) {
        methodCacheMap.remove(key)
    }

}
