/*
 * Plays short UI sound effects. init loads four raw resources into one shared SoundPool and stores
 * each raw id's sample id in soundMap, and showSound later plays by raw id. init must run first,
 * since soundPool is lateinit.
 */
package com.dorvaria.quan.videowzproject.component

import android.content.Context
import android.media.SoundPool

import com.dorvaria.quan.videowzproject.extension.ExtensionLog.log
import com.shortvideo.yghj.R

import java.util.HashMap

object SoundPoolManager {
  private lateinit var soundPool: SoundPool
  private val soundMap = HashMap<Int, Int>()

  fun init(context: Context) {
    soundPool = SoundPool.Builder().setMaxStreams(10).build()
    soundMap[R.raw.coin] = soundPool.load(context, R.raw.coin, 1)                     // 金币音效
    soundMap[R.raw.tap_button] = soundPool.load(context, R.raw.tap_button, 1)         // 通用点击按钮的音效
    soundMap[R.raw.withdraw_suc] = soundPool.load(context, R.raw.withdraw_suc, 1)     // 提现成功的提示音效
    soundMap[R.raw.firework_show] = soundPool.load(context, R.raw.firework_show, 1)   // 烟花音效
  }

  fun showSound(rawId: Int) {
    "showSound".log("sound : ")
    // A raw id that init never loaded returns here without playing.
    val soundId = soundMap[rawId] ?: return
    soundPool.play(soundId, 1F, 1F, 1, 0, 1F)
  }
}
