/*
 * Application entry point that initializes the app only in the main process: event bus, player
 * check, sound pool, and third-party SDKs once the protocol has been agreed. It also records the
 * launch date and the first launch date, and starts the remote config fetch. Fragments register
 * here so that back presses can go to the newest one first. Drama SDK readiness is published
 * through dramaInitLiveData, which gets a value only after the ad SDK init succeeds.
 */
package com.dorvaria.quan.videowzproject.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

import androidx.lifecycle.MutableLiveData

import com.aa.base.PlayerCheck
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionLog.log
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppInfo
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.vm.VMConfig
import com.qq.e.R
import com.qq.tools.ToolsUtil
import com.tencent.bugly.crashreport.CrashReport

import e.c.a.a.b

import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale

class AppBase : Application() {

    companion object {
        /**
         * Assigned at the start of onCreate, before the process check, so it is also set in
         * non-main processes.
         */
        lateinit var instance: AppBase
    }


    /**
     * Filled with postValue from the drama SDK init listener, so observers get the result on the
     * main thread.
     */
    var dramaInitLiveData: MutableLiveData<Boolean> = MutableLiveData()

    var videoWatchLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Holds fragments in registration order; FragmentBase adds itself in onCreate and removes
     * itself in onDestroy.
     */
    private val appFragList = LinkedList<FragmentBase>()
    fun addFrag(frag: FragmentBase) {
        appFragList.add(frag)
    }

    fun removeFrag(frag: FragmentBase) {
        appFragList.remove(frag)
    }


    //分发back事件;  所有注册的Frag在FragmentBase的onCreate中注册, 从最后注册的开始分发
    fun dispatcherOnKeyCodeBack(): Boolean {
        if (appFragList.size > 0) {
            // Walks from the newest registration back; the first fragment that returns true stops
            // the walk, so older fragments never see that press.
            for (i in (appFragList.size - 1) downTo 0) {
                val mFrag = appFragList[i]
                if (mFrag.onKeyCodeBack())
                    return true
            }
        }
        return false

    }


    override fun onCreate() {

        super.onCreate()

        instance = this

        //只在主进程中初始化
        if (!isMainProcess(this))
            // Other processes stop here and skip the bus, SDKs and all preference updates.
            return

        val busConfig = com.jeremyliao.liveeventbus.LiveEventBus.config()
        busConfig.lifecycleObserverAlwaysActive(false)
        busConfig.setContext(this)


        //初始化AA
        PlayerCheck.init(this, false, false, false, false)

        //初始化音乐效果
        SoundPoolManager.init(this)

        // Without agreement nothing here starts the SDKs; initThirdSDK is public and can be called
        // later.
        if (CommonConfig.agreeProtocol) //若是同意过协议直接初始化
            initThirdSDK()


        //修改活跃日期
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val mNewDate = dateFormat.format(System.currentTimeMillis())

        // Dates are compared as yyyy-MM-dd strings, so only the first launch of each day
        // overwrites the date and resets the daily new-user popup flag.
        if (mNewDate != SPFAppInfo.userOpenDate) {
            SPFAppInfo.userOpenDate = mNewDate  //覆盖上一次的启动日期
            SPFUserData.showNewUserWindowToday = false   //重置今天还没弹过新用户的消息
        }

        // Written only while still null or empty, so it keeps the first launch date.
        if (SPFAppInfo.userFirstOpenDate.isNullOrEmpty()) //修改第一次启动日期
            SPFAppInfo.userFirstOpenDate = mNewDate

        // After the remote config fetch starts, the subscription flag is reset to false on every
        // main-process launch.
        initConfig()

        //应用每次启动都重置订阅状态
        SPFUserData.isUserSub = false



    }

    private fun initConfig() {
        //拉取远程配置, 写入SPFAppConfig
        VMConfig.getConfig()
    }

    /**
     * Bugly starts first and the drama SDK last; the drama SDK itself waits for the ad SDK
     * callback.
     */
    fun initThirdSDK(){
        initBugly()
        b.a(this)
        initGroMore()
        initDramaSDK()
    }


    fun isRunningForeground(context: Context): Boolean {
        val am: ActivityManager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as not in the foreground.
        val runningApps = am.runningAppProcesses ?: return false
        val packageName = context.applicationInfo.packageName
        for (procInfo in runningApps) {
            if (packageName.equals(procInfo.processName, ignoreCase = true)
                && procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
        return false
    }


    private fun isMainProcess(context: Context): Boolean {
        var isMainProcess = false
        try {
            // Any exception leaves this false, which makes onCreate skip all initialization.
            isMainProcess =
                context.packageName == getProcessName(context)
        } catch (e: Exception) {
        }
        return isMainProcess
    }

    private fun getProcessName(cxt: Context): String? {
        val pid = Process.myPid()
        val am: ActivityManager = cxt.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Returns null when the list is null or does not contain this pid; that name then differs
        // from packageName, so the process is not treated as main.
        val runningApps = am.runningAppProcesses ?: return null
        for (procInfo in runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName
            }
        }
        return null
    }


    private fun initBugly(){
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    private fun initGroMore() {
        ToolsUtil.init(this)
    }



    private fun initDramaSDK(){
        val appID = "YOUR_PANGLE_APP_ID"

        TTAdSdk.init(
            this,
            TTAdConfig.Builder()
                .appId(appID)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(getString(R.string.app_name)) //用来区分app的名称，Dashboard侧提供
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build(), object :TTAdSdk.InitCallback{
            //初始化接口回调
            //初始化成功/失败 均会回调，详情可见TTAdSdk.InitCallback
                override fun fail(code: Int, msg: String?) {
                    "$code==$msg".log()
                }

                // DPSdk is initialized only inside this success callback; on failure the code only
                // logs, and dramaInitLiveData never gets a value.
                override fun success() {
                    //穿山甲聚合SDk_初始化成功 开始初始化Drama
                    val config = DPSdkConfig.Builder()
                        .debug(false)
                        .needInitAppLog(true)
                        .initListener { isSuccess, msg ->
                            msg.log("drama")
                            dramaInitLiveData.postValue(isSuccess)
                        }
                        .build()

                    // The settings file name is built from the same app id passed to TTAdSdk.
                    DPSdk.init(this@AppBase,"SDK_Setting_$appID.json", config)
                }
            })
    }

}
