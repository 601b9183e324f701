package ua.com.wl.presentation.screens.web_view

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands the payment page the pre-order's payment data (the launch "payload") once it has loaded,
 * and returns to the app when the page leads back to it (a wfp: link).
 */
class WayForPayWebViewClient(private val activity: WayForPayWebView) : WebViewClient() {

    private var payloadSent = false

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (payloadSent) return
        activity.intent.getStringExtra("payload")?.let {
            payloadSent = true
            view.evaluateJavascript("pay($it)", null)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (request.url.scheme != "wfp") return false
        activity.finishWithResult()
        return true
    }
}
