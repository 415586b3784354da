/*
 * Pairs a DPDrama with a type that the multi-item list adapter reads back through itemType.
 */
package com.dorvaria.quan.videowzproject.bean

import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.entity.MultiItemEntity

data class BeanDpDramaWrapper(
    val type: Int,
    val dpDrama: DPDrama,
    val dateDes : String = ""
) : MultiItemEntity {
    override val itemType: Int
        get() = type
}
