/*
 * Hosts an At Home web page inside a navigation-drawer screen, loading either the URL passed in
 * the launching intent or one built from the configured domain. Two inner clients drive the
 * WebView: one mirrors load progress into a progress bar, and the other decides for each
 * navigation whether to stay here, open a separate web screen, or hand off to in-app deep links.
 * WebView history is saved and restored across recreation, and back presses walk that history
 * first. The share action sends the current URL, or falls back to a copy dialog. onStart reports a
 * view using the referrer carried in the intent.
 */
package com.pelratra.android.athome

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.appbase.tracking.HomeReferrer
import com.pelratra.android.appbase.tracking.ReferrerTracker
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import com.pelratra.android.deeplink.DeepLinkRouter
import com.pelratra.android.dialogs.CopyToClipboardDialog
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents
import com.pelratra.android.web.WebViewActivity

import org.koin.android.ext.android.inject

class AtHomeWebViewActivity : NavigationDrawerActivity() {

    /**
     * Receives load progress from 0 to 100; onPageStarted and onPageFinished also reset and finish
     * the same bar.
     */
    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            findViewById<ProgressBar>(ViewIds.progressbar).progress = progress
        }
    }

    private inner class AtHomeWebViewClient : WebViewClient() {

        /**
         * True only when DeepLinkRouter recognizes the host and the path starts with "/at-home"; a
         * null uri or null path gives false. For example, "/at-home/offers" on a recognized host
         * passes, while "/flights" on that host fails.
         */
        private fun isAtHomeUrl(uri: Uri?): Boolean {
            return DeepLinkRouter.isRecognizedHost(uri) && uri?.path?.startsWith("/at-home") == true
        }

        /**
         * Sets the bar to 100 and hides it, then copies the loaded page's title into the action
         * bar.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            findViewById<ProgressBar>(ViewIds.progressbar).progress = 100
            findViewById<ProgressBar>(ViewIds.progressbar).visibility = View.GONE

            supportActionBar?.setTitle(view.title)

            val uri = Uri.parse(url)
            // A deep link leaves this screen only when its intent holds more than one activity. A
            // null result or a single-activity intent keeps the page shown here.
            if (!isAtHomeUrl(uri)) {
                // Leave this screen when the link resolves to an in-app back stack
                val deepLinkIntent = DeepLinkRouter.buildIntent(applicationContext, uri, null, true)
                if (deepLinkIntent != null) {
                    if (deepLinkIntent.intentCount > 1) {
                        deepLinkIntent.startActivities()
                        finish()
                    }
                }
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            findViewById<ProgressBar>(ViewIds.progressbar).progress = 0
            findViewById<ProgressBar>(ViewIds.progressbar).visibility = View.VISIBLE
        }

        /**
         * Returning true in every branch means the WebView never navigates on its own. Staying on
         * this screen happens only through the explicit loadUrl call below, and onPageFinished
         * then decides whether a loaded deep link should leave.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            // The bare "data:text/html," URL is swallowed: it is neither loaded nor forwarded.
            if ("data:text/html," == url) {
                // Do nothing for the empty data URL
            } else if (!isAtHomeUrl(uri) && DeepLinkRouter.buildIntent(applicationContext, uri, null, true) == null) {
                // Not a deeplink or recognized At Home URL. Launch WebViewActivity.
                startActivity(WebViewActivity.getIntent(view.context, null, url, true))
            } else {
                // Show deeplinks in activity webview
                findViewById<WebView>(ViewIds.webview).loadUrl(url)
            }
            return true
        }
    }

    companion object {
        const val EXTRA_AT_HOME_URL = "com.pelratra.android.athome.EXTRA_AT_HOME_URL"
        const val EXTRA_AT_HOME_REFERRER = "com.pelratra.android.athome.EXTRA_AT_HOME_REFERRER"

        /**
         * The referrer must always be supplied, because onStart reads it unconditionally. A null
         * url is allowed, and onCreate then falls back to generateUrl.
         */
        @JvmStatic
        fun getAtHomeIntent(context: Context, url: String?, atHomeReferrer: HomeReferrer): Intent {
            val intent = Intent(context, AtHomeWebViewActivity::class.java)
            intent.putExtra(EXTRA_AT_HOME_URL, url)
            intent.putExtra(EXTRA_AT_HOME_REFERRER, atHomeReferrer)
            return intent
        }
    }

    override fun getNavigationDrawerVertical(): NavigationDrawerItem {
        return NavigationDrawerItem.AT_HOME
    }

    private fun generateUrl(): String {
        val applicationSettings: ApplicationSettings by inject()
        return "https://" + applicationSettings.domain + "/at-home"
    }

    /**
     * Steps back through WebView history first and closes the screen only once no earlier page
     * remains.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(ViewIds.webview).canGoBack()) {
            findViewById<WebView>(ViewIds.webview).goBack()
        } else {
            finish()
        }
    }

    private fun setupChromeClient() {
        val webChromeClient: WebChromeClient = ProgressChromeClient()
        findViewById<WebView>(ViewIds.webview).webChromeClient = webChromeClient

        findViewById<WebView>(ViewIds.webview).webViewClient = AtHomeWebViewClient()

        // Zoom gestures stay enabled while the on-screen zoom buttons are hidden. Forced dark
        // rendering is applied only on API 29 and above, and only when the system night mode is
        // active.
        findViewById<WebView>(ViewIds.webview).settings.apply {
            setSupportZoom(true)
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            if (isDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                forceDark = WebSettings.FORCE_DARK_ON
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_home_results_webview)
        setupChromeClient()

        supportActionBar?.setTitle(getString(R.string.AT_HOME_MAIN_TITLE, getString(R.string.BRAND_NAME)))
        // After recreation the saved WebView state brings back the page and its history, so no URL
        // is loaded.
        if (savedInstanceState != null) {
            findViewById<WebView>(ViewIds.webview).restoreState(savedInstanceState)
        } else {
            // Use the url sent with the intent, otherwise generate one
            val url = intent?.getStringExtra(EXTRA_AT_HOME_URL) ?: generateUrl()
            findViewById<WebView>(ViewIds.webview).loadUrl(url)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.actionbar_at_home, menu)
        return true
    }

    /**
     * Releases the WebView when the window detaches; it must not be used after this point.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<WebView>(ViewIds.webview).destroy()
    }

    /**
     * setIntent makes later onStart calls read the referrer from the new intent. An intent without
     * a URL keeps the current page.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent != null) {
            val atHomeUrl = intent.getStringExtra(EXTRA_AT_HOME_URL)
            if (atHomeUrl != null) {
                findViewById<WebView>(ViewIds.webview).loadUrl(atHomeUrl)
            }
        }
    }

    /**
     * Only the share item is handled here; every other item goes to the superclass, and share
     * always reports the event as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.share) {
            TrackingEvents.AT_HOME.trackEvent("share")
            val url = findViewById<WebView>(ViewIds.webview).url
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            // When no app can handle ACTION_SEND, the URL goes to a copy-to-clipboard dialog, and
            // showing that dialog is queued through addPendingAction rather than done directly.
            if (sendIntent.resolveActivity(packageManager) != null) {
                sendIntent.putExtra(Intent.EXTRA_TEXT, url)
                startActivity(sendIntent)
            } else {
                val clipboardDialog = CopyToClipboardDialog.withText(url)
                addPendingAction {
                    clipboardDialog.show(supportFragmentManager, "CopyToClipboardDialog.TAG")
                }
            }
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * The WebView history is written into the same bundle that onCreate later passes to
     * restoreState.
     */
    override fun onSaveInstanceState(dest: Bundle) {
        findViewById<WebView>(ViewIds.webview).saveState(dest)
        super.onSaveInstanceState(dest)
    }

    override fun onStart() {
        super.onStart()
        val activityInfo = vestigoActivityInfoExtractor.extractActivityInfo(this)
        // The launching intent must carry a HomeReferrer; if the extra is missing, this
        // non-null cast throws.
        val atHomeReferrer = intent.getSerializableExtra(EXTRA_AT_HOME_REFERRER) as HomeReferrer
        vestigoTracker.trackReferrerView(activityInfo, atHomeReferrer)
    }

    /**
     * Keeps only the night-mode bits of uiMode, so other configuration flags don't affect the
     * comparison.
     */
    private fun isDarkMode(): Boolean {
        val nightModeFlags: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES

    }

    /**
     * Koin resolves these lazily; they are first used in onStart.
     */
    private val vestigoTracker: ReferrerTracker by inject()
    private val vestigoActivityInfoExtractor: ActivityInfoExtractor by inject()
}
