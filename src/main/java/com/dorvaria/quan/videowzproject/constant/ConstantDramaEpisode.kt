/*
 * Holds how many drama episodes FragDiscover's config lets users watch free.
 */
package com.dorvaria.quan.videowzproject.constant

object ConstantDramaEpisode {
  // 免费观看的剧集数目
  const val DRAMA_EPISODE_FREE = 3
}
