/*
 * Shows a full-screen WebView for a URL and title passed as Intent extras, with a toolbar that
 * closes the screen when tapped. Callers go through the companion's startActivity, which packs the
 * two extras that onCreate reads back. onCreate then configures the WebView and keeps every link
 * navigation inside it.
 */
package com.dorvaria.quan.videowzproject.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.base.ActivityBase
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilDisplay
import com.dorvaria.quan.videowzproject.view.CustomToolBar

/**
 * webview
 */
class ActivityWeb : ActivityBase(R.layout.activity_web) {

    /**
     * Filled from the Intent in onCreate. Each stays null when its extra is absent.
     */
    private var mTitle: String? = null
    private var mUrl: String? = null
    private val about_us_title by lazy { findViewById<CustomToolBar>(R.id.about_us_title) }
    private val webview by lazy { findViewById<WebView>(R.id.webview) }

    companion object {
        fun startActivity(context: Context, url: String, title: String) {
            try {
                val intent = Intent(context, ActivityWeb::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", title)
                // NEW_TASK lets callers pass an Application or other non-Activity context. Any
                // failure to start is swallowed, so the caller gets no signal.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (ex: Exception) {
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilDisplay.setAndroidNativeLightStatusBar(this, true)
        setStatusBarColor(Color.parseColor("#FFF6F6F6"))
        mTitle = intent?.getStringExtra("title")
        mUrl = intent?.getStringExtra("url")
        // Falls back to a fixed title when no "title" extra was sent.
        about_us_title.setCustomBarTitle(mTitle ?: "关于我们")
        about_us_title.setOnClickListener { finish() }
        val mWebSettings = webview.settings
        mWebSettings.javaScriptEnabled = true//开启javascript脚本支持
        mWebSettings.domStorageEnabled = true//开启dom缓存
        // An HTTPS page here will not load HTTP subresources.
        mWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Returning true consumes the long press, so the WebView shows no default selection or
        // context menu.
        webview.setOnLongClickListener {
            true
        }
        // Both overloads load the target into this same view and return true, so links never open
        // in an external browser. The String overload is the deprecated form used on older Android
        // versions.
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                super.shouldOverrideUrlLoading(view, url)
                view.loadUrl(url)
                return true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (request != null && view != null) {
                    view.loadUrl(request.url.toString())
                }
                return true
            }
        }
        // Nothing is loaded when no "url" extra was passed.
        mUrl?.let{url ->
            if ("" == url) {
                webview.postUrl(url, "nickname=${SPFUserData.nickname}&avatar=${SPFUserData.avatar}&openid=${SPFUserData.openId}".toByteArray())
            } else
            {
                webview.loadUrl(url)
            }
        }
    }


}
