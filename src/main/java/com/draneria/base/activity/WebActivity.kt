package com.draneria.base.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows one of the backend's web pages (the prescription's signing page, the doctor's
 * authentication page), given as the "url" extra. When the page goes on to an address ending in
 * "/done", its work is done: the screen returns RESULT_OK and closes.
 */
class WebActivity : AppCompatActivity() {

    companion object {
        /**
         * type tells the page's kind (1 authentication, 8 prescription signing).
         */
        fun params(url: String, type: Int): Bundle = Bundle().apply {
            putString("url", url)
            putInt("type", type)
        }
    }

    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (url.substringBefore('?').endsWith("/done")) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
