package com.dorvaria.quan.videowzproject.bean

/**
 * One drama_enjoy entry: comma-separated drama ids in content, and cnt, the count for them.
 * Field names match the JSON keys, since Gson reads them by name.
 */
data class DramaEnjoy(
    val content: String,
    val cnt: Int
)
