/*
 * Declares app settings stored under "_app_config" through SPFDelegate's typed delegates, most
 * with an explicit default.
 */
package com.dorvaria.quan.videowzproject.spf

object SPFAppConfig : SPFDelegate(){

    override val sharedPreferencesName: String
        get() = "_app_config"

    var requestIMEIPermission: Boolean by boolean(true)

    var splashHoldTime: Float by float(0f)

    var forceShowPrivacyWindow: Int by int(1)

    var defaultPrivacyStatus: Int by int(0)

    /**
     * A comma-separated list of numeric ids, kept as one string.
     */
    var dramaRecommend: String by string("441,378,338,297,296,291,223,208,206,205,115,125,103,74,84,51,38,32,20,64,11,19")

    /**
     * A JSON array of objects, each pairing a "content" id-list string with an integer "cnt";
     * callers must parse it themselves.
     */
    var dramaEnjoy: String by string("[\n" +
            "    {\n" +
            "        \"content\": \"17,93\",\n" +
            "        \"cnt\": 10\n" +
            "    },\n" +
            "    {\n" +
            "        \"content\": \"206,88\",\n" +
            "        \"cnt\": 30\n" +
            "    },\n" +
            "    {\n" +
            "        \"content\": \"60,61\",\n" +
            "        \"cnt\": 50\n" +
            "    }\n" +
            "]")

    //是否显示订阅
    var paySubShow: Boolean by boolean(true)

    /**
     * Uses the same comma-separated format as dramaRecommend.
     */
    var subContent: String by string("441,378,338,291,223,115")

    var videoWatchCnt by int()

    //退款
    var refundShow by boolean(false)

}
