package com.dorvaria.quan.videowzproject.spf

/**
 * Key events already reported; the record is kept across restarts, so each is sent once per install.
 */
object SPFKeyEvent : BaseSp("_key_event") {

    fun keyEventReported(event: String): Boolean {
        // The event name itself is the key; unrecorded events read false.
        return getBooleanValue(event, false)
    }

    fun keyEventRecord(event: String) {
        setValue(event, true)
    }
}
