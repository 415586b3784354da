package com.dorvaria.quan.videowzproject.spf

object SPFUserData : SPFDelegate() {

    /**
     * Changing this name moves every property to a new, empty file.
     */
    override val sharedPreferencesName: String
        get() = "_user_data"

    //新用户奖励弹窗, 每次安装只弹一次
    var showNewUserBonus: Boolean by boolean(false)

    /**
     * 是否订阅; AppBase resets it to false on every launch.
     */
    var isUserSub: Boolean by boolean(false)

    /**
     * Empty until a sign-in stores the id.
     */
    var userId: String? by string("")

    /**
     * The default is non-null, so the type is String and the value is never null.
     */
    var unionId: String by string("")

    var openId: String by string("")

    // The login reply may carry no nickname or avatar, so both are nullable.
    var nickname: String? by string()

    var avatar: String? by string()

    //今天是否弹过新用户窗口, AppBase resets it on the first launch of each day
    var showNewUserWindowToday: Boolean by boolean(false)

    /**
     * Remaining seconds of the new-user offer countdown; 0 makes it restart from subTimeLimitDefault.
     */
    var subTimeLimitRemain: Long by long(0L)

    // 倒计时时长, 24 小时 (秒)
    val subTimeLimitDefault: Long = 24 * 60 * 60L
}
