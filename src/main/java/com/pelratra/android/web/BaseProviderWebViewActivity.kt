/*
 * Hosts a provider's web pages in WebViews inside a navigation-drawer activity, with subclasses
 * supplying the provider name and a hook that can hand a URL off to another screen. onCreate finds
 * the progress views, then creates the main WebView, and setupWebView gives every WebView (main,
 * PDF viewer, popup) the same ProviderWebViewClient and ProviderChromeClient. Those clients share
 * loadingFinished, redirect and lastPageFinishedMsecTime with the progress helpers to decide when
 * to hide the loading indicators. Extra WebViews are stacked in providerWebViewHolder, so its last
 * child is the one on top. webviewurl must be set before resumeReloadIfNecessary or the
 * external-browser action reads it.
 */
package com.pelratra.android.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.pelratra.android.appbase.ui.component.FakeProgressBar
import com.pelratra.android.common.settings.CommonSettingsImpl
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.deeplink.DeepLinkRouter
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.swoodoo.R
import com.pelratra.android.web.providerredirect.ProviderRedirectOverlay
import com.pelratra.android.web.providerredirect.ProviderRedirectViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale

abstract class BaseProviderWebViewActivity : NavigationDrawerActivity() {

    /**
     * Checked by showProviderRedirectOverlay(); while false, the overlay is never looked up and
     * the view model is never initialized.
     */
    protected var showProviderRedirectOverlay: Boolean = false
    private var providerRedirectOverlay: ProviderRedirectOverlay? = null
    /**
     * JavaScript evaluated after every page-finished event; null skips injection.
     */
    protected var stylingScript: String? = null

    abstract val providerName: String

    protected lateinit var providerWebViewHolder: FrameLayout

    protected lateinit var providerWebView: WebView

    private var progressAnimation: View? = null
    private var progressBar: ProgressBar? = null
    private var fakeProgressBar: FakeProgressBar? = null

    /**
     * Elapsed-realtime millis when progress last reached 100; 0 means the current load has not
     * reached it, so the timed hide cannot fire yet.
     */
    private var lastPageFinishedMsecTime: Long = 0
    /**
     * Set when a new URL is requested before the previous load finished; the next onPageFinished
     * consumes it instead of hiding the progress bar.
     */
    private var redirect: Boolean = false

    protected lateinit var webviewurl: String

    // Hide the progress bar on a timer instead of on every page finished event.
    private val useTimedProgressBar = true

    /**
     * Set false by startProgressBar, onPageStarted and shouldOverrideUrlLoading; only
     * onPageFinished sets it true, and only for URLs outside the preference domain.
     */
    private var loadingFinished: Boolean = true

    /**
     * Read from resources in onCreate; it gates only progressAnimation in showLoadingIndicator.
     */
    private var showLoading: Boolean = true

    /**
     * When true, onCreateWindow loads the tapped link into the main WebView instead of opening a
     * popup WebView.
     */
    protected var useRedirectNotPopups: Boolean = false

    /**
     * Receives a PageFinishedEvent synchronously, through Observable.just, from every WebView that
     * uses ProviderWebViewClient.
     */
    protected var pageFinishedSubscriber: Consumer<PageFinishedEvent>? = null

    /**
     * Resolved lazily through Koin with this activity as its parameter; first touched in
     * showProviderRedirectOverlay.
     */
    private val providerRedirectViewModel by viewModel<ProviderRedirectViewModel> { parametersOf(this) }

    /**
     * Read only when the options menu is built; when false, the external-browser action is not
     * inflated.
     */
    protected var showMenu = true

    class PageFinishedEvent(val view: WebView, val url: String)

    /**
     * With no children, getChildAt(-1) returns null, hence the nullable cast.
     */
    protected val topMostWebView: WebView?
        get() = providerWebViewHolder.getChildAt(providerWebViewHolder.childCount - 1) as WebView?

    private fun loadInBrowser() {
        /**
         * Opens webviewurl, the start URL rather than the current page, in another app; failures
         * are only logged.
         */
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webviewurl))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CrashReporter.warn(TAG, "Default web browser not found")
        } catch (e: SecurityException) {
            CrashReporter.debug(TAG, "Security exception launching external web browser: $e")
        }

    }

    /**
     * Called for every navigation; a non-null intent is started and the activity finishes, though
     * the WebView load still proceeds because shouldOverrideUrlLoading returns false.
     */
    protected abstract fun getRedirectIntent(url: String): Intent?

    private fun openFile(url: String?) {
        if (url != null) {
            if (url.lowercase(Locale.getDefault()).endsWith(".pdf")) {
                // PDFs are shown in a new web view through the Google Docs viewer
                val formattedUrl = reformatUrlIfNeeded(url)
                // Stacked above the current view, so removeTopMostWebView can take it away later.
                val localwebview = WebView(this)
                setupWebView(localwebview)
                providerWebViewHolder.addView(localwebview)
                localwebview.loadUrl(formattedUrl)
            } else {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // With no handler, the download is dropped instead of throwing
                // ActivityNotFoundException.
                if (browserIntent.resolveActivity(packageManager) != null) {
                    startActivity(browserIntent)
                }
            }
        }

    }

    /**
     * Marks loading unfinished and, in timed mode, swaps the real bar for the fake one, whose
     * callback hides everything when its animation finishes or once progress hit 100 at least
     * three seconds earlier.
     */
    private fun startProgressBar() {
        loadingFinished = false

        if (useTimedProgressBar) {
            lastPageFinishedMsecTime = 0
            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }

            if (fakeProgressBar != null) {
                fakeProgressBar!!.setAnimationCallback { finished ->
                    if (finished) {
                        hideProgressBar()
                    }

                    // Long integer division truncates: now 10000 and last 6500 give 3, so it
                    // hides; last 7500 gives 2, so it keeps.
                    val delta = (SystemClock.elapsedRealtime() - lastPageFinishedMsecTime) / MSEC_PER_SECOND
                    if (lastPageFinishedMsecTime > 0 && delta >= DONE_WITHOUT_PAGELOAD_TO_HIDE_PROGRESS_BAR_SECS) {
                        hideProgressBar()
                    }
                }

                fakeProgressBar!!.start(this)
                fakeProgressBar!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On API 21 to 25, the override is skipped when the activity's uiMode already equals the
     * application's; otherwise it is passed through.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (Build.VERSION.SDK_INT in UI_MODE_PROBLEMATIC_API_VERSIONS) {
            if (resources.configuration.uiMode == applicationContext.resources.configuration.uiMode) {
                // uiMode already matches; skip the override
            } else {
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        } else {
            super.applyOverrideConfiguration(overrideConfiguration)
        }
    }

    //Protected methods
    protected open fun hideProgressBar() {
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
        }

        if (fakeProgressBar != null) {
            fakeProgressBar!!.cancel()
            fakeProgressBar!!.visibility = View.GONE
        }

        if (progressAnimation != null) {
            progressAnimation!!.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before setContentView and before any loading indicator can be shown.
        showLoading = resources.getBoolean(R.bool.show_search_redirect_loading)
        setContentView(R.layout.url_reporting_webview_activity)

        // restore the persisted cookies into the cookie manager
        CommonSettingsImpl.getInMemoryInstance().updateCookieManagerFromPersistentCookies()

        providerWebViewHolder = findViewById(R.id.webViewHolder)
        // Created in code, not from the layout. The progress views are found next because
        // setupWebView starts the fake progress bar and needs them.
        providerWebView = WebView(this)
        progressAnimation = findViewById(R.id.progressAnimation)
        progressBar = findViewById(R.id.progressBar)
        fakeProgressBar = findViewById(R.id.fakeProgressBar)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, autofill is excluded for the whole window, WebView content
            // included.
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }

        setupWebView(providerWebView)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (showMenu) {
            menuInflater.inflate(R.menu.actionbar_webview, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Teardown happens only when finishing; other destroys leave the WebView untouched.
        if (isFinishing) {
            providerWebViewHolder.removeView(providerWebView)
            providerWebView.stopLoading()
            providerWebView.destroy()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.actionbar_loadexternal) {
            loadInBrowser()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    protected fun reformatUrlIfNeeded(url: String): String {
        var formattedUrl = url
        if (url.lowercase(Locale.getDefault()).endsWith(".pdf") && !url.contains("docs.google.com")) {
            formattedUrl = GOOGLE_DOCS_VIEW_FORMAT_URI + Uri.encode(url)
        }
        return formattedUrl
    }

    /**
     * The bottom child is never removed, so with zero or one child this does nothing.
     */
    protected fun removeTopMostWebView() {
        val childCount = providerWebViewHolder.childCount
        if (childCount > 1) {
            val webView = providerWebViewHolder.getChildAt(childCount - 1) as WebView
            providerWebViewHolder.removeViewAt(childCount - 1)
            webView.destroy()
        }
    }

    /**
     * A null url means nothing was ever loaded, so webviewurl is loaded; a content height of 0 or
     * less counts as a blank page and triggers a reload.
     */
    fun resumeReloadIfNecessary(forceReload: Boolean = false) {
        if (providerWebView.url == null) {
            // no pages were ever loaded for us .. just load the web view
            providerWebView.loadUrl(webviewurl)
        } else if (forceReload || providerWebView.contentHeight <= 0) {
            // reload when forced or when the loaded page has no content
            providerWebView.reload()
        }
    }

    /**
     * Applied to every WebView this activity creates. Multiple-window support makes the WebView
     * call onCreateWindow, and each call restarts the progress bar. clearCache(true) clears the
     * app-wide WebView cache, disk files included.
     */
    protected open fun setupWebView(localwebview: WebView) {
        val websettings = localwebview.settings
        with(websettings) {
            javaScriptEnabled = true
            builtInZoomControls = true
            useWideViewPort = true
            loadWithOverviewMode = true
            displayZoomControls = false
            domStorageEnabled = true
            lightTouchEnabled = true
            setSaveFormData(true)
            savePassword = false
            setSupportMultipleWindows(true)
        }

        CrashReporter.debug(TAG, "BROWSER AGENT REPORTING:" + websettings.userAgentString)
        startProgressBar()
        with(localwebview) {
            setWillNotCacheDrawing(true)
            clearCache(true)
            webChromeClient = ProviderChromeClient()
            webViewClient = ProviderWebViewClient()
            // Every download is sent to openFile; the user agent, content disposition, mime type
            // and length are ignored.
            setDownloadListener { url, _, _, _, _ -> openFile(url) }
        }
    }

    /**
     * Shows the spinner only when enabled by resources, but always restarts the progress bar.
     */
    protected fun showLoadingIndicator() {
        if (showLoading && progressAnimation != null) {
            progressAnimation!!.visibility = View.VISIBLE
        }

        startProgressBar()
    }

    protected fun showProviderRedirectOverlay() {
        if (showProviderRedirectOverlay) {
            // Looked up only when needed, then given data for providerName before the view model
            // is attached.
            providerRedirectOverlay = findViewById(R.id.providerRedirectOverlay)
            providerRedirectOverlay?.visibility = View.VISIBLE
            providerRedirectViewModel.initializeData(providerName)
            providerRedirectOverlay?.setViewModel(providerRedirectViewModel)
        }
    }

    protected fun tryInjectStylingScript() {
        // Always targets providerWebView, whichever WebView finished loading.
        stylingScript?.let { providerWebView.evaluateJavascript(it, null) }
    }

    protected inner class ProviderWebViewClient : WebViewClient() {
        @SuppressLint("CheckResult")
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            tryInjectStylingScript()
            pageFinishedSubscriber?.apply { Observable.just(PageFinishedEvent(view, url)).subscribe(this) }
            // A URL not containing the preference domain counts as finished, unless a redirect is
            // pending.
            if (!redirect && isExternalUrl(url)) {
                loadingFinished = true
            }

            // When a redirect is pending, this finish belongs to the interrupted page, so the flag
            // is cleared and the bar keeps running.
            if (loadingFinished && !redirect) {
                //HIDE LOADING IT HAS FINISHED
                hideProgressBar()
            } else {
                redirect = false
            }

            val intent = DeepLinkRouter.buildIntent(applicationContext, Uri.parse(url), null, true)
            // If it's a deep link, close the activity and let the deep link take over.
            if (intent != null && intent.intentCount > 1) {
                intent.startActivities()
                finish()
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Clearing the timestamp stops the fake bar's callback hiding on the previous page's
            // completion.
            loadingFinished = false

            if (useTimedProgressBar) {
                lastPageFinishedMsecTime = 0
            } else if (progressBar != null) {
                progressBar!!.progress = 1
                progressBar!!.visibility = View.VISIBLE
            }
        }

        override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
            val activity: Activity = this@BaseProviderWebViewActivity

            // Offline gets the shared no-internet dialog; other errors get a message whose OK
            // button closes the activity.
            if (NetworkUtils.deviceIsOffline(activity)) {
                showNoInternetDialog()
            } else {
                val message = applicationContext.resources.getString(R.string.WEBVIEW_NETWORK_ERROR_MSG, description)
                if (!activity.isFinishing) {
                    // Deferred through addPendingAction, and skipped when the activity is already
                    // finishing.
                    addPendingAction {
                        AlertDialog.Builder(activity).setMessage(message)
                            .setPositiveButton(R.string.OK) { _, _ -> finish() }.show()
                    }
                }
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Non-network schemes are parsed as intent URIs; if no app handles them, the
            // browser_fallback_url extra is tried, and if that fails too, handling falls through.
            if (!URLUtil.isNetworkUrl(url)) {
                val intent = parseBrowsableIntent(url)
                try {
                    startActivity(intent)
                    return true
                } catch (ex: ActivityNotFoundException) {
                    CrashReporter.warn(TAG, "Default app not found")

                    try {
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            val fallbackIntent = parseBrowsableIntent(fallbackUrl)
                            startActivity(fallbackIntent)
                            return true
                        }
                    } catch (ex2: ActivityNotFoundException) {
                        CrashReporter.warn(TAG, "Fallback app not found")
                    }

                }


            }
            val appbrowserIntent = getRedirectIntent(url)
            if (appbrowserIntent != null) {
                startActivity(appbrowserIntent)
                finish()
            }
            // A navigation while the previous load is unfinished is recorded as a redirect.
            if (!loadingFinished) {
                redirect = true
            }
            loadingFinished = false
            // Returning false lets the WebView load the URL itself.
            return false
        }

        private fun isExternalUrl(url: String): Boolean {
            // A plain substring check, so the domain anywhere in the URL counts as internal.
            return !url.contains(PreferenceAccess.getDomain())
        }

        private fun parseBrowsableIntent(uri: String): Intent {
            // The intent is limited to implicit BROWSABLE resolution: the component is cleared and
            // URI grant flags are stripped, and the same is done to any selector.
            val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            intent.selector?.let { selector ->
                selector.addCategory(Intent.CATEGORY_BROWSABLE)
                selector.component = null
            }
            return intent
        }
    }

    protected inner class ProviderChromeClient : WebChromeClient() {

        /**
         * In redirect mode, the link under the last touch is loaded into the main WebView and no
         * window is created; a null hit result loads nothing.
         */
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            if (useRedirectNotPopups) {
                // in this case we want to still intercept some actions and redirect rather than
                // native popups
                val hitResult = view.hitTestResult
                val href = hitResult.extra

                href?.apply {
                    startProgressBar()
                    providerWebView.loadUrl(href)
                }

                // We don't want to spawn a popup
                return false
            } else {
                // Open the popup in a new web view stacked on top
                val localwebview = WebView(this@BaseProviderWebViewActivity)
                // The new WebView goes back through the transport message, then is stacked on top
                // so it becomes topMostWebView.
                setupWebView(localwebview)
                (resultMsg.obj as WebView.WebViewTransport).webView = localwebview
                resultMsg.sendToTarget()

                providerWebViewHolder.addView(localwebview)
                return true
            }
        }

        /**
         * Removes and destroys the popup the page asked to close.
         */
        override fun onCloseWindow(window: WebView) {
            providerWebViewHolder.removeView(window)
            window.destroy()
        }

        override fun onProgressChanged(view: WebView, progress: Int) {
            // In timed mode, this only records when 100 was reached; the fake bar's callback does
            // the hiding.
            if (useTimedProgressBar) {
                if (progress == FINISHED_PROGRESS) {
                    lastPageFinishedMsecTime = SystemClock.elapsedRealtime()
                }
            } else {
                if (progressBar != null) {
                    progressBar!!.progress = progress
                }

                if (progress == FINISHED_PROGRESS) {
                    hideProgressBar()
                }
            }
        }
    }

    companion object {
        private val TAG = "BaseWebViewActivity"

        // Google Docs viewer URL used to display documents such as PDFs
        private val GOOGLE_DOCS_VIEW_FORMAT_URI = "https://docs.google.com/gview?embedded=true&url="

        // Seconds after the page reached full progress before the progress bar is hidden
        private val DONE_WITHOUT_PAGELOAD_TO_HIDE_PROGRESS_BAR_SECS = 3

        /**
         * API 21 through 25, both ends included.
         */
        private val UI_MODE_PROBLEMATIC_API_VERSIONS = Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.N_MR1

        /**
         * The WebView progress value that marks a full load.
         */
        private val FINISHED_PROGRESS = 100

        private val MSEC_PER_SECOND = 1000
    }

}
