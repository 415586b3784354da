/*
 * Immutable value holder whose eight fields are all required and non-null, compared field by
 * field.
 */
package com.dorvaria.quan.videowzproject.bean

data class BeanAppConfig(
    val drama_recommend: String,
    val drama_enjoy: List<DramaEnjoy>,
    val pay_sub_show: Boolean,
    val sub_content: String,
    val forceShowPrivacyWindow: Int,
    val defaultPrivacyStatus: Int,
    val splashHoldTime: Float,
    val refundShow: Boolean
)
