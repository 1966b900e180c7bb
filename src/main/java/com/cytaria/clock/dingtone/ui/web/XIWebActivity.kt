/*
 * Full-screen page that shows the title and URL passed as intent extras, with a back button that
 * finishes the activity.
 */
package com.cytaria.clock.dingtone.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.ui.base.BasActivity
import com.cytaria.clock.dingtone.uts.StatusBarUtil

/** In-app web page (privacy policy and the like). */
class XIWebActivity : BasActivity() {
    /**
     * Lazy so the view is looked up on first use, not when the activity object is constructed and
     * has no layout yet.
     */
    private val webView by lazy { findViewById<WebView>(R.id.web_view) }

    override fun setLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(WebHelper.EXTRA_TITLE)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        // Without a URL extra nothing loads.
        webView.loadUrl(intent.getStringExtra(WebHelper.EXTRA_URL) ?: return)
    }
}
