// Stands in for the maker's base library com.aa.base: PlayerCheck.init keeps the application,
// toast and contextHint show a Toast.
package com.aa.base

import android.app.Application
import android.content.Context
import android.widget.Toast

object PlayerCheck {
    internal lateinit var application: Application

    fun init(app: Application, a: Boolean, b: Boolean, c: Boolean, d: Boolean) {
        application = app
    }
}

fun toast(text: String) {
    Toast.makeText(PlayerCheck.application, text, Toast.LENGTH_SHORT).show()
}

@JvmName("toastString")
fun String.toast() = toast(this)

fun contextHint(text: String, ctx: Context?) {
    Toast.makeText(ctx ?: PlayerCheck.application, text, Toast.LENGTH_SHORT).show()
}

@JvmName("contextHintString")
fun String.contextHint(ctx: Context?) = contextHint(this, ctx)
