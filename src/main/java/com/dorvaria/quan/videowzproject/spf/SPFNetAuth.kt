package com.dorvaria.quan.videowzproject.spf

/**
 * Request-signing key and bearer token stored at sign-in; both read "" until then.
 */
object SPFNetAuth : BaseSp("_net_auth") {

    fun setAuthKey(st: String) {
        setValue("auth_key", st)
    }

    fun getAuthKey(): String {
        return getStringValue("auth_key")
    }

    /**
     * Each sign-in overwrites the previous token; nothing in this object clears it.
     */
    fun setAuthorization(token: String) {
        setValue("authorization", token)
    }

    fun getAuthorization(): String {
        return getStringValue("authorization")
    }
}
