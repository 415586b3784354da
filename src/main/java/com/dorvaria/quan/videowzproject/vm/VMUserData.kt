/*
 * Keeps a repeating countdown in seconds, seeded from SPFUserData, and emits its formatted text
 * through a shared flow once a second. The countdown decrements subTimeLimit, representTimeLimit
 * formats it, and saveSubTimeLimit writes it back so the next start resumes from it.
 */
package com.dorvaria.quan.videowzproject.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VMUserData : ViewModel() {

    data class VipData(val isVip: Boolean)

    val userVipLiveData = MutableLiveData<VipData>()

    val subTimeLimitLiveData = MutableSharedFlow<String>()
    var subTimeLimit = SPFUserData.subTimeLimitRemain

    // Vip 到期时间
    val userVipExpireTime = MutableLiveData<String>()


    fun representTimeLimit(): String {
        val remaining = subTimeLimit
        val second = remaining % 60
        val min = (remaining / 60) % 60
        val hour = remaining / 3600

        // For example, 3725 seconds gives hour 1, min 2 and second 5, shown as 01:02:05.
        return String.format("%02d:%02d:%02d", hour, min, second)
    }

    fun saveSubTimeLimit() {
        SPFUserData.subTimeLimitRemain = subTimeLimit
    }

    fun startSubTimeLimitCountDown() {
        if (subTimeLimit == 0L) subTimeLimit = SPFUserData.subTimeLimitDefault
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Runs until viewModelScope is cancelled. Reaching zero reloads the default, so
                // the countdown starts over instead of ending.
                repeat(Int.MAX_VALUE) {
                    subTimeLimitLiveData.emit(representTimeLimit())
                    delay(1000)
                    subTimeLimit--
                    if (subTimeLimit == 0L) subTimeLimit = SPFUserData.subTimeLimitDefault
                }
            }
        }
    }
}
