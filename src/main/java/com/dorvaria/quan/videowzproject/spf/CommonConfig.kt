/*
 * Holds agreeProtocol, backed by the boolean(false) delegate in "_protocol_config".
 */
package com.dorvaria.quan.videowzproject.spf

object CommonConfig : SPFDelegate(){

    override val sharedPreferencesName: String
        get() = "_protocol_config"

    var agreeProtocol: Boolean by boolean(false)

}
