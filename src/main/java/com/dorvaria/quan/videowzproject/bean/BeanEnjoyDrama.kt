/*
 * Holds two required DPDrama values together as one immutable pair.
 */
package com.dorvaria.quan.videowzproject.bean

import com.bytedance.sdk.dp.DPDrama

data class BeanEnjoyDrama(
    val dpDrama1: DPDrama,
    val dpDrama2: DPDrama,
)
