/*
 * Keeps an int under "videoshowalltime" and per-name flags in the "NationSp" file.
 */
package com.dorvaria.quan.videowzproject.spf

object NationSp : BaseSp("NationSp") {


    //视频可以观看时间
    var videoShowAllTime: Int
        get() = getIntValue("videoshowalltime", 0)
        set(b) {
            setValue("videoshowalltime", b)
        }


    fun setShowVideoTimeGetGift(name: String) {
        // The key is "videogift" plus name; it reads false until set.
        setValue("videogift$name", true)
    }

    fun getShowVideoTimeGiftStatus(name: String): Boolean {
        return getBooleanValue("videogift$name", false)
    }

}
