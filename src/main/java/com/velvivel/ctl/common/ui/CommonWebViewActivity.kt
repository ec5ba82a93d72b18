/*
 * Builds its layout in code: a centred title from the "title" extra above a WebView that loads the
 * "url" extra.
 */
package com.velvivel.ctl.common.ui

import android.os.Bundle
import android.view.Gravity
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.velvivel.ctl.app.BaseActivity

/**
 * Shows the extra "title" above a WebView that loads the extra "url".
 */
class CommonWebViewActivity : BaseActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this)
        title.text = intent.getStringExtra("title")
        title.gravity = Gravity.CENTER
        // Padding is in raw pixels, not dp, so the spacing changes with screen density.
        title.setPadding(0, 96, 0, 24)
        webView = WebView(this)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Zero height with weight 1 gives the WebView all the height left below the title.
        root.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        // Without a "url" extra, loadUrl gets an empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
