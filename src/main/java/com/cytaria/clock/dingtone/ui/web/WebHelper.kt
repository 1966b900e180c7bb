package com.cytaria.clock.dingtone.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent

object WebHelper {
    const val EXTRA_URL = "url"
    const val EXTRA_TITLE = "title"

    /** Opens the page in the app's web screen under the given title. */
    fun showWeb(context: Context?, url: String, title: String) {
        val ctx = context ?: return
        val intent = Intent(ctx, XIWebActivity::class.java)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_TITLE, title)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}
