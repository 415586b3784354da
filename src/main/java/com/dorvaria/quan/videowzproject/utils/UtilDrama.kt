/*
 * Reads the drama groups from SPFAppConfig.dramaEnjoy once, through lazy Gson parsing, and answers
 * whether an id is in any group and how many episodes its group asks to watch. It also hands out a
 * random score per drama id and keeps it in memory. Because the list is lazy, later changes to the
 * stored JSON are not seen while the process lives.
 */
package com.dorvaria.quan.videowzproject.utils

import com.dorvaria.quan.videowzproject.bean.DramaEnjoy
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.HashMap
import java.util.Random

object UtilDrama {

    private val mapDramaStar = HashMap<Long, Int>()

    private val random = Random()

    /**
     * 解析合集视频数据 content cnt是 应看集数
     */
    private val dramaEnjoyList by lazy {
        val dramaEnjoyJson = SPFAppConfig.dramaEnjoy
        val type = object : TypeToken<List<DramaEnjoy>>() {}.type
        Gson().fromJson<List<DramaEnjoy>>(dramaEnjoyJson, type)
    }

    /**
     * 所有看的合集视频
     */
    val dramaEnjoyIdList by lazy {
        ArrayList<Long>().apply {
            for (item in dramaEnjoyList) {
                // Each comma-separated part must parse as a Long, so a blank or non-numeric part
                // such as a trailing comma throws NumberFormatException on first access.
                item.content.split(",").forEach {
                    add(it.toLong())
                }
            }
        }
    }


    fun dramaEnjoyShouldWatchVideoCnt(dramaId: Long): Int {
        for (item in dramaEnjoyList) {
            // Whole ids of the comma-separated content are matched; the first matching item wins.
            if (item.content.split(",").contains(dramaId.toString())) return item.cnt
        }
        // Ids found in no group need 0 episodes.
        return 0
    }

    fun isDramaEnjoy(dramaId: Long): Boolean {
        return dramaEnjoyIdList.contains(dramaId)
    }

    /**
     * 检索视频得分在500-979之间
     */
    fun retrieveDramaStar(dramaId: Long): Int {
        return if (mapDramaStar.containsKey(dramaId)) {
            mapDramaStar[dramaId] ?: 0
        } else {
            // nextInt(480) gives 0 to 479, so scores fall between 500 and 979, and the map keeps
            // the same score for an id until the process ends.
            val star = 500 + random.nextInt(480)
            mapDramaStar[dramaId] = star
            star
        }
    }
}
