package com.dorvaria.quan.videowzproject

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.fragment.FragSplash
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilWeChat
import com.shortvideo.yghj.R
import com.shortvideo.yghj.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServers
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Test helper: launches the app as Android does and reads what its windows show, like a user.
 */
object Screen {

    /** Starts the stand-in servers and the launcher activity named by the manifest. */
    fun launch(): Activity {
        StubServers.startOnce()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The `!!` fails if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The activity class comes from the launch intent, so the tests never name the start
        // screen.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Builds the activity that [from] started last, as Android would. */
    fun follow(from: Activity): Activity {
        // nextStartedActivity removes the intent from the queue, so each started activity can be
        // followed once. The `!!` fails if nothing was started.
        val next = shadowOf(from).nextStartedActivity!!
        val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /** A second launch with agreement and [userId] stored: the start screen goes straight home. */
    fun home(userId: String = "u1"): ActivityHome {
        CommonConfig.agreeProtocol = true
        SPFUserData.userId = userId
        return entered(launch())
    }

    /** The home screen that [start] opened, once its splash has left. */
    fun entered(start: Activity): ActivityHome {
        val home = follow(start) as ActivityHome
        // The result of the wait is not checked, so home is returned even if the splash is still
        // up after 10 s.
        waitFor(10000) { home.supportFragmentManager.findFragmentByTag(FragSplash::class.java.name) == null }
        idle(500)
        return home
    }

    /** Delivers WeChat's answer [resp] to the app's callback activity [target] the way WeChat sends it. */
    fun weChatAnswer(resp: BaseResp, target: Class<out Activity>) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = target.name
            content = "weixin://sendresp?appid=" + UtilWeChat.APP_ID
            bundle = Bundle().also { resp.toBundle(it) }
        })
        // The activity that send starts is only recorded, so its intent is taken from the
        // application's queue, given the token extra and built here.
        val intent = Intent(shadowOf(app).nextStartedActivity).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        Robolectric.buildActivity(target, intent).setup()
        idle()
    }

    /** Taps 微信登录 on the start screen and signs in as WeChat answers with [code]; returns the home screen. */
    fun signIn(code: String = "wx-code-1"): ActivityHome {
        CommonConfig.agreeProtocol = true
        val start = launch()
        tap(R.id.siv_wechat_login)
        weChatAnswer(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code }, WXEntryActivity::class.java)
        // The home activity is started off the tap. peek leaves it queued so entered() can follow
        // it.
        waitFor { shadowOf(start).peekNextStartedActivity() != null }
        return entered(start)
    }

    /** Lets the main looper run for [ms] of app time, with short real pauses for background threads. */
    fun idle(ms: Long = 200) {
        var left = ms
        while (left > 0) {
            // App time moves in steps of at most 50 ms, so idle(120) runs 50, 50 and 20 ms, with
            // 10 ms of real sleep after each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 50)))
            Thread.sleep(10)
            left -= 50
        }
    }

    /** Idles until [cond] holds, at most [ms] of app time. */
    fun waitFor(ms: Long = 5000, cond: () -> Boolean): Boolean {
        var left = ms
        // The condition is checked before each 50 ms step, and once more at the end so a condition
        // met on the last step still returns true.
        while (!cond() && left > 0) {
            idle(50)
            left -= 50
        }
        return cond()
    }

    /**
     * Every shown window, including dialogs and popups, in the order the window manager lists
     * them.
     */
    fun roots(): List<View> = WindowManagerGlobal.getInstance().let { g ->
        g.viewRootNames.mapNotNull { g.getRootView(it) }.filter { it.isShown }
    }

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Views are listed window by window, each parent before its children, so last { } finds a
     * match in the newest window.
     */
    fun views(): List<View> = roots().flatMap { all(it) }.filter { it.isShown }

    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    fun shows(text: String) = texts().any { it.contains(text) }

    /** Taps the shown view with [id] (the newest window first). */
    fun tap(id: Int) {
        views().last { it.id == id }.performClick()
        idle()
    }

    /** Taps the shown text view whose text contains [text]. */
    fun tap(text: String) {
        views().filterIsInstance<TextView>().last { it.text.contains(text) }.performClick()
        idle()
    }

    /** The texts and controls on the screen, window by window. */
    fun dump(): String = buildString {
        roots().forEach { root ->
            appendLine("== window ${root.javaClass.simpleName} ${root.width}x${root.height}")
            all(root).filter { it.isShown }.forEach { v ->
                val id = if (v.id ushr 24 == 0x7f) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
                val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
                if (text != null || (v.hasOnClickListeners() && id != null))
                    appendLine("  ${v.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}" +
                            (if (v.hasOnClickListeners()) " [tap]" else "") + (if (v.isSelected) " [selected]" else ""))
            }
        }
    }

    /** Draws every window, oldest first, into one PNG. */
    fun png(file: File) {
        val r = roots()
        // The bitmap takes the largest width and height among the windows, and each window is
        // drawn at the origin, over the ones before it.
        val bitmap = Bitmap.createBitmap(r.maxOf { it.width }, r.maxOf { it.height }, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        r.forEach { it.draw(canvas) }
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
