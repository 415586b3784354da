/*
 * Keeps two nullable date-named strings in "_app_base_info" through string() delegates.
 */
package com.dorvaria.quan.videowzproject.spf

object SPFAppInfo : SPFDelegate() {

    override val sharedPreferencesName: String
        get() = "_app_base_info"


    var userOpenDate: String? by string()

    var userFirstOpenDate: String? by string()


}
