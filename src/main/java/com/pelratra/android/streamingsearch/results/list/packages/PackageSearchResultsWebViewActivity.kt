/*
 * Shows package search results by loading a desktop results URL into a WebView, taking the search
 * request from the Intent that newIntent builds. onCreate reads the request, fills the action bar
 * and then either restores the WebView from a saved bundle or loads the URL fresh. Only after that
 * does it attach the clients and settings. The two inner clients share one progress bar: a page
 * start resets and shows it, progress callbacks advance it, and a page finish fills and hides it.
 * The back button steps through WebView history before it closes the screen.
 */
package com.pelratra.android.streamingsearch.results.list.packages

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.vestigo.service.SearchIdListener
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest
import com.pelratra.android.swoodoo.R
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent.get

class PackageSearchResultsWebViewActivity : NavigationDrawerActivity() {
    private val vestigoSearchIdHolder: SearchIdListener by inject()

    /**
     * Assigned in onCreate before any page load begins, because PageLoadClient.onPageStarted
     * writes every started URL into it.
     */
    private lateinit var urlTextView: TextView

    // Views are looked up on every access
    private val webView: WebView
        get() = findViewById(ResourceIds.id.webview)

    private val progressbar: ProgressBar
        get() = findViewById(ResourceIds.id.progressbar)

    /**
     * Each press goes back one page in the WebView history, and the activity finishes only when no
     * history is left.
     */
    public override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation with a saved bundle, before the layout or
        // request is read.
        vestigoSearchIdHolder.newSearchId(null)
        setContentView(R.layout.package_search_results_webview)
        // The non-null assertion throws if the activity was started without the extra, so callers
        // should build the Intent with newIntent.
        val request = intent.getParcelableExtra<StreamingPackageSearchRequest>(KEY_REQUEST)!!

        supportActionBar?.also {
            it.title = request.destination.displayName
            it.subtitle = request.buildDisplaySummary(this)
        }

        urlTextView = findViewById(R.id.url)
        // The URL line is shown only when debug mode is on and takes no space otherwise.
        urlTextView.visibility = if (get<ApplicationSettings>(ApplicationSettings::class.java).isDebugMode) View.VISIBLE else View.GONE

        // A saved bundle carries the WebView history written in onSaveInstanceState, so recreation
        // resumes the same pages instead of loading the search URL again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        } else {
            webView.loadUrl(request.generateDesktopUrl(get<ApplicationSettings>(ApplicationSettings::class.java).domain))
        }

        setupChromeClient()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        webView.destroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The WebView state goes into the same bundle that onCreate later passes to restoreState.
        webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the background records another page view.
        get<ResultsPageTracker>(ResultsPageTracker::class.java).trackPackagesResultsPageView()
    }

    private fun setupChromeClient() {
        webView.webChromeClient = ProgressChromeClient()
        webView.webViewClient = PageLoadClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        // forceDark exists only from API level Q (29), so on older devices dark mode leaves the
        // page colours as they are.
        if (applicationSettings.isDarkMode(this) && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            webView.settings.forceDark = WebSettings.FORCE_DARK_ON
        }
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            // WebChromeClient reports progress from 0 to 100, which maps directly onto the bar.
            progressbar.progress = progress
        }
    }

    private inner class PageLoadClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Sets the bar to 100 before hiding it, so it is complete even if the last progress
            // callback was lower.
            progressbar.progress = 100
            progressbar.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressbar.progress = 0
            progressbar.visibility = View.VISIBLE
            urlTextView.text = url
        }

        /**
         * Returning true stops the WebView from navigating on its own; every other URL is loaded
         * again into this same WebView, while the exact string "data:text/html," is dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if ("data:text/html," != url) {
                webView.loadUrl(url)
            }
            return true
        }
    }

    companion object {
        private const val KEY_REQUEST = "KEY_REQUEST"

        @JvmStatic
        fun newIntent(context: Context, request: StreamingPackageSearchRequest): Intent {
            val packagesIntent = Intent(context, PackageSearchResultsWebViewActivity::class.java)
            packagesIntent.putExtra(KEY_REQUEST, request)
            return packagesIntent
        }
    }
}
