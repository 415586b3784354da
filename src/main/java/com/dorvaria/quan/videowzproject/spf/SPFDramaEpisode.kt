package com.dorvaria.quan.videowzproject.spf

import com.dorvaria.quan.videowzproject.constant.ConstantDramaEpisode

/**
 * Per-drama watch date and episode unlock state, keyed by drama id.
 */
object SPFDramaEpisode : BaseSp("_drama_episode") {

    /**
     * date is yyyy-MM-dd; true only when it equals the date last stored for the drama.
     */
    fun isDramaWatchByDate(dramaId: Long, date: String): Boolean {
        // Plain string equality, so the date format must match exactly what was stored.
        return getStringValue("watch_date_$dramaId") == date
    }

    fun setDramaWatchDate(dramaId: Long, date: String) {
        setValue("watch_date_$dramaId", date)
    }

    /**
     * Next episode to unlock; starts at the first locked episode, the one after the free ones.
     */
    fun getEpisodeLastFreeIndex(dramaId: Long): Int {
        // E.g. if DRAMA_EPISODE_FREE were 5, this would start at 6.
        return getIntValue("last_free_$dramaId", ConstantDramaEpisode.DRAMA_EPISODE_FREE + 1)
    }

    fun setEpisodeLastFreeIndex(dramaId: Long, index: Int) {
        setValue("last_free_$dramaId", index)
    }

    fun setEpisodeFree(dramaId: Long, episode: Int) {
        // The key joins drama id and episode with underscores, e.g. free_12_3, so different dramas
        // never share a key.
        setValue("free_${dramaId}_$episode", true)
    }

    // Locked unless setEpisodeFree stored this episode.
    fun isEpisodeLock(dramaId: Long, episode: Int): Boolean {
        return !getBooleanValue("free_${dramaId}_$episode", false)
    }
}
