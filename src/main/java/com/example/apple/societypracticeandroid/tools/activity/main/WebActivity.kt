package com.example.apple.societypracticeandroid.tools.activity.main

import android.os.Bundle
import android.webkit.WebViewClient
import com.example.apple.societypracticeandroid.R
import com.example.apple.societypracticeandroid.tools.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*

/**
 * 网页界面：标题取 "title"，加载 "url"（两者都可缺省）
 */
class WebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        setLeftBtn(true)
        setTextTitle(intent.getStringExtra("title") ?: "")
        webView.settings.javaScriptEnabled = true
        // A WebViewClient keeps followed links inside this WebView instead of the browser.
        webView.webViewClient = WebViewClient()
        val url = intent.getStringExtra("url")
        if (!url.isNullOrEmpty())
            webView.loadUrl(url)
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
