/*
 * Turns on JavaScript and DOM storage at construction and installs a plain WebViewClient, which
 * makes links load inside this view instead of being handed to another app.
 */
package com.sysarel.customcomponents.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A web view for the app's own web pages: scripts and storage on, links open inside it.
 */
@SuppressLint("SetJavaScriptEnabled")
class FleetWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }
}
