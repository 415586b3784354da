/*
 * Holds app identifiers and turns a login result into the stored signing key and bearer token. It
 * also provides the MD5 hex helper that the Api interceptor uses for its sg header.
 */
package com.dorvaria.quan.videowzproject.net

import android.util.Base64
import com.dorvaria.quan.videowzproject.spf.SPFNetAuth
import com.valnetor.basewzmodule.bean.LoginBean
import java.security.MessageDigest

object ApiUtlis {

    @JvmStatic
    var version = "1.0.0"
    @JvmStatic
    var projectId = "1679038114421600257"
    @JvmStatic
    var packageName = "com.shortvideo.yghj"
    /**
     * The decoded text needs at least seven "_"-separated parts, or indexing throws. The third
     * part picks one of three orderings of six other parts, and any other value leaves Key empty.
     * The result is Base64-encoded before being stored.
     */
    fun setLoginSuccess(st: String, AccessToken: String,loginBean:LoginBean) {
        val base64 = String(Base64.decode(st, Base64.DEFAULT), charset("UTF-8"))
        val split = base64.split("_")
        var Key = ""
        if (split[2] == "a") {
            Key = split[0] + split[5] + split[4] + split[6] + split[1] + split[3]
        }
        if (split[2] == "b") {
            Key = split[0] + split[5] + split[3] + split[4] + split[1] + split[6]
        }
        if (split[2] == "c") {
            Key = split[5] + split[1] + split[6] + split[4] + split[3] + split[0]
        }
        val encodeToString = android.util.Base64.encodeToString(Key.toByteArray(charset("UTF-8")), Base64.DEFAULT)
        loginSetSt(encodeToString)
        loginSetAuthorization(AccessToken)

    }

    private fun loginSetSt(st: String) {
        SPFNetAuth.setAuthKey(st)
    }

    private fun loginSetAuthorization(AccessToken: String) {
        SPFNetAuth.setAuthorization(AccessToken)
    }

    fun md5(string: String): String

    {
        val hash = MessageDigest.getInstance("MD5")
            .digest(string.toByteArray())
        // toHexString of a negative byte gives eight digits, so only the last two are kept: -1
        // gives "ffffffff", then "ff", and 10 gives "a", then "0a".
        val hex = StringBuilder(hash.size * 2)
        for (b in hash) {
            var result = Integer.toHexString(b.toInt())
            if (b < 0x10) result = "0$result"
            hex.append(result.substring(result.length - 2))

        }


        return hex.toString()
    }

}
