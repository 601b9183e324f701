/*
 * Hosts a WebView that loads a payment page bundled in the app assets and returns a result to the
 * caller when the user leaves it. Callers start it through launch with an ActivityResultLauncher,
 * passing an id and an optional payload as extras. Back presses walk the page history first. Once
 * that history is used up, or the toolbar back is tapped, finishWithResult tears down the WebView
 * and returns RESULT_OK with the same id. The pause, resume, state-saving and destroy overrides
 * keep the WebView in step with the activity.
 */
package ua.com.wl.presentation.screens.web_view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.core.extensions.widgets.hide
import ua.com.wl.core.extensions.widgets.show
import ua.com.wl.delikat.R

class WayForPayWebView : BaseActivity() {

    lateinit var toolbar: Toolbar

    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_view)

        // The callback reads webView only when a back press happens, which is after onCreate has
        // assigned it, so registering the callback first is fine.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                }
                else {
                    finishWithResult()
                }
            }
        })

        toolbar = findViewById(R.id.toolbar)

        webView = findViewById(R.id.web_view)
        progressBar = findViewById(R.id.progress_bar)

        setupToolbar(
            toolbar,
            isBackAvailable = true,
            backIcon = R.drawable.ic_nav_back,
            backListener = { finishWithResult() }
        )

        webView.settings.apply {

            javaScriptEnabled = true
            domStorageEnabled = true

            setSupportZoom(true)
            useWideViewPort = true

            loadWithOverviewMode = true
            displayZoomControls = true
            builtInZoomControls = true

            javaScriptCanOpenWindowsAutomatically = true

            defaultTextEncodingName = "utf-8"

            loadsImagesAutomatically = true
        }

        webView.apply {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            webViewClient = WayForPayWebViewClient(this@WayForPayWebView)
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Values below 100 keep the bar visible at the current percentage, and 100
                    // means loading has finished, so the bar hides.
                    if (newProgress < 100) {
                        progressBar.show()
                        progressBar.progress = newProgress
                    }
                    else {
                        progressBar.hide()
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // The toolbar shows the title of whichever page is currently loaded, including
                    // a null title.
                    toolbar.title = title
                }
            }
        }

        CookieManager.getInstance().setAcceptCookie(true)

        CookieManager.getInstance().apply {
            // Third-party cookies are turned on only for this WebView instance.
            setAcceptThirdPartyCookies(webView, true)
        }

        webView.loadUrl("file:///android_asset/wfp/way-for-pay.html")
    }

    override fun onDestroy() {
        super.onDestroy()

        webView.clearCache(true)
        webView.destroy()
    }

    override fun onPause() {
        super.onPause()

        webView.stopLoading()
        webView.onPause()
        // pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must
        // call resumeTimers to undo it.
        webView.pauseTimers()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the page history saved in onSaveInstanceState, so back navigation still works
        // after the activity is recreated.
        webView.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        webView.onResume()
        webView.resumeTimers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    fun finishWithResult() {

        webView.apply {
            stopLoading()
            onPause()
            pauseTimers()
            clearCache(true)
            destroy()
        }

        val intent = Intent()
        // Sends back the id from the launching intent so the caller can match the result; if that
        // extra is missing, the id is DEFAULT_CODE, which is 0.
        intent.putExtra("id", getIntent().getIntExtra("id", DEFAULT_CODE))

        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {

        private const val DEFAULT_CODE = 0

        /**
         * Builds the explicit intent from the fragment's context, and requireContext throws if the
         * fragment is not attached.
         */
        fun launch(
            resultLauncher: ActivityResultLauncher<Intent>,
            fragment: Fragment,
            id: Int,
            payloadData: String?
        ) {

            val intent = Intent(fragment.requireContext(), WayForPayWebView::class.java)
            intent.putExtra("id", id)
            intent.putExtra("payload", payloadData)

            resultLauncher.launch(intent)
        }
    }
}
