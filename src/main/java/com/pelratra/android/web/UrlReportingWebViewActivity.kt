/*
 * Hosts a provider's booking page in a WebView, configured entirely from intent extras that
 * openDirectly writes and onCreate reads back. On a fresh start it loads the URL, attaches
 * optional web scraping and asks ProviderStylingViewModel for a styling script, which an observer
 * stores and injects once it arrives. Back, Home and the login result decide whether to navigate
 * inside the page, close a stacked web view, reload or leave. getRedirectIntent may send some
 * providers' URLs to an external app, and a finished booking can lead to
 * ForwardYourBookingActivity depending on login state and email-sync preferences.
 */
package com.pelratra.android.web

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ParseException
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.rx.SchedulersProvider
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.settings.CommonSettingsImpl
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.streamingsearch.service.provider.ProviderStylingViewModel
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.ForwardYourBookingActivity
import com.pelratra.android.trips.inbox.EmailSyncController
import com.pelratra.android.trips.util.TripsFileCache
import com.pelratra.android.web.scraping.WebScrapingHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

internal class UrlReportingWebViewActivity : BaseProviderWebViewActivity(
), KoinComponent, WebScrapingHelper.PageFinishedListener, WhiskyLoginTrigger.WhiskyLoginListener {

    private val appSettings by inject<ApplicationSettings>()
    private val providerStylingViewModel by viewModel<ProviderStylingViewModel>()
    private val schedulersProvider by inject<SchedulersProvider>()

    /**
     * Set once in onCreate from the intent, defaulting to true when the extra is absent; when
     * true, both Back on the last page and Home show a dialog instead of finishing.
     */
    private var leaveConfirmationRequired: Boolean = false

    private val providerCode: String?
        get() = intent.getStringExtra(EXTRA_PROVIDER_CODE)

    private val isWhisky: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_WHISKY, false)

    /**
     * The title extra is read with !!, so starting the activity without it throws here and in the
     * other places that read the title.
     */
    override val providerName: String
        get() = intent.getStringExtra(PROVIDER_WEB_INTENT_TITLE)!!

    /**
     * Returns an explicit intent to a native app only when this is not a Whisky page and the
     * provider code appears in the comma-separated deeplink config; otherwise null, so the page
     * stays in the WebView.
     */
    override fun getRedirectIntent(url: String): Intent? {
        val providerDeeplinks = KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Deeplink_Providers()
        // Entries are not trimmed, so with a config of "ab, cd" the code "cd" does not match "
        // cd"; a null config gives an empty list and so no match.
        val listOfDeeplinkingProviders = if (providerDeeplinks != null) providerDeeplinks.split(",") else emptyList()
        // A null providerCode never equals any entry, so it never deep-links.
        if (!isWhisky && listOfDeeplinkingProviders.any { it.equals(providerCode, ignoreCase = true) }) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val packageManager = applicationContext.packageManager
            val packageResolveInfos = packageManager.queryIntentActivities(intent, 0)
            val resolve = packageResolveInfos.firstOrNull()
            // Only the first resolved activity is considered, and it is rejected if it belongs to
            // this app or to any package that also handles a generic web URL.
            if (resolve != null && resolve.activityInfo.packageName != packageName && !isBrowser(resolve.activityInfo.packageName)) {
                val activityInfo = resolve.activityInfo
                intent.component = ComponentName(activityInfo.packageName, activityInfo.name)
                return intent
            }
        }
        return null
    }

    /**
     * True when the history entry just before the current one is on the app's own domain and its
     * URL contains "/book", "/in" or "/flightredirect/".
     */
    private fun previousUrlIsInterstitial(webView: WebView): Boolean {
        val history = webView.copyBackForwardList()
        // The caller checks canGoBack first, so the index here is at least 0 on that path.
        val historyItem = history.getItemAtIndex(history.currentIndex - 1) ?: return false

        val url = historyItem.url
        val domain = appSettings.domain
        return url.contains(domain) && (url.contains("/book") || url.contains("/in") || url.contains("/flightredirect/"))
    }

    /**
     * Every option comes from extras; the URL is read with !! and must be present.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webviewurl = intent.getStringExtra(PROVIDER_WEB_INTENT_URL)!!
        leaveConfirmationRequired = intent.getBooleanExtra(EXTRA_LEAVE_CONFIRMATION_REQUIRED, true)
        useRedirectNotPopups = intent.getBooleanExtra(EXTRA_REDIRECT_NOT_POPUP, false)
        showProviderRedirectOverlay = intent.getBooleanExtra(PROVIDER_REDIRECT_SHOW_OVERLAY, false)

        supportActionBar!!.title = intent.getStringExtra(PROVIDER_WEB_INTENT_TITLE)

        // apply the provider's styling script once it has been loaded
        providerStylingViewModel.stylingUrl.observe(this, Observer<String> { stylingScript ->
            this.stylingScript = stylingScript
            tryInjectStylingScript()
        })

        // Registers this activity as the listener that receives onWhiskyLogin from the provider
        // web view.
        WhiskyLoginTrigger(this).init(providerWebView)

        // allow web scraping
        val allowWebScraping = FeaturesManager.get().Feature_Web_View_Scraping()
        // The scraping helper exists only when the feature flag is on; the later !! uses depend on
        // the same flag.
        val webScrapingHelper = if (allowWebScraping) WebScrapingHelper(this) else null

        if (allowWebScraping) {
            pageFinishedSubscriber = webScrapingHelper
        }

        // On recreation the web view's history is restored instead of reloading the URL, and no
        // styling script is requested again.
        if (savedInstanceState != null) {
            providerWebView.restoreState(savedInstanceState)

            if (allowWebScraping) {
                webScrapingHelper!!.init(providerWebView, webviewurl)
            }

            // The restored path keeps the helper wiring but skips loadUrl, relying on
            // resumeReloadIfNecessary.
            resumeReloadIfNecessary()
        } else {
            if (allowWebScraping) {
                webScrapingHelper!!.init(providerWebView, webviewurl)
            }

            providerWebView.loadUrl(webviewurl)

            // Styling runs as a chain: provider code, then the cached map entry, then the view
            // model request. A missing code, map or entry at any step means no styling script is
            // requested.
            val providerCode = providerCode
            if (providerCode != null) {
                val providerStyleMap = TripsFileCache.readProviderStylingMap()
                if (providerStyleMap != null) {
                    val code = providerStyleMap[providerCode]
                    if (code != null) {
                        providerStylingViewModel.getStylingScript(code)
                    }
                }
            }
        }

        showProviderRedirectOverlay()

        // The web view is added to the holder last, after its state or URL is set; the holder's
        // child count later tells Back whether extra web views are stacked.
        providerWebViewHolder.addView(providerWebView)
    }

    override fun hideProgressBar() {
        super.hideProgressBar()
        val whiskyTypeIndicator = this@UrlReportingWebViewActivity.findViewById<android.widget.TextView>(R.id.qaWhiskyTypeIndicator)
        if (whiskyTypeIndicator != null) {
            val showAdmin = appSettings.isAdminAvailable
            val isDesktop = isDesktopWhisky(topMostWebView?.url)
            // The label is chosen from both flags: Whisky with a desktop URL gives DESKTOP, Whisky
            // with any other URL (null included) gives MWEB, and non-Whisky gives CORE.
            whiskyTypeIndicator.text = getString(if (isWhisky && isDesktop) R.string.QA_WHISKY_TYPE_DESKTOP else if (isWhisky && !isDesktop) R.string.QA_WHISKY_TYPE_MWEB else R.string.QA_WHISKY_TYPE_CORE)
            // The indicator is shown only when admin is available; otherwise it is hidden and
            // takes no space.
            whiskyTypeIndicator.visibility = if (showAdmin) TextView.VISIBLE else TextView.GONE
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Acts only on a successful login started through onWhiskyLogin's request code; cancelled
        // logins leave the page untouched.
        if (requestCode == resources.getInteger(R.integer.REQUEST_LOGIN_SIGNUP) && resultCode == Activity.RESULT_OK) {
            val loginState = CommonSettingsImpl.getInMemoryInstance()
            // Copies the stored cookies into the WebView cookie manager before the forced reload,
            // so the reloaded page sees the new session.
            loginState.updateCookieManagerFromPersistentCookies()
            showLoadingIndicator()
            resumeReloadIfNecessary(true)
        }
    }

    /**
     * Back is handled in priority order: step back in the top web view, then close a stacked web
     * view, then leave with or without confirmation.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {

                    val currentWebView = topMostWebView
                    // Going back is skipped when the previous entry is an interstitial, so Back
                    // falls through to closing or leaving.
                    if (currentWebView != null && currentWebView.canGoBack() && !previousUrlIsInterstitial(currentWebView)) {
                        currentWebView.goBack()
                    } else if (providerWebViewHolder.childCount > 1) {
                        removeTopMostWebView()
                    } else {
                        if (leaveConfirmationRequired) {
                            confirmLeaveWebView()
                        } else {
                            finish()
                        }
                    }

                    // Back is always consumed here; other keys and key-up events go to the
                    // superclass.
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Without required confirmation, Home falls through to the superclass handler.
                if (leaveConfirmationRequired) {
                    confirmLeaveWebView()
                    return true
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Login is offered only when the no-personal-data flag is off; otherwise the trigger is
     * ignored.
     */
    override fun onWhiskyLogin() {
        if (!FeaturesManager.get().Feature_Server_NoPersonalData()) {
            LoginSignupActivity.showLoginSignup(this, LoginSignupVariant.LOG_IN)
        }
    }

    override fun onBookingFinished() {
        tryToShowForwardYourEmailReceipt()
    }

    override fun trackActivityView() {
        super.trackActivityView()

        // Logs the start URL under the activity's tracking name to both crash-reporting channels.
        CrashReporter.crashlyticsLogExtra(trackActivityName, webviewurl)
        CrashReporter.debug(trackActivityName, webviewurl)
    }

    /**
     * Does nothing while finishing; Cancel has no listener and only closes the dialog.
     */
    private fun confirmLeaveWebView() {
        if (!isFinishing) {
            AlertDialog.Builder(this)
                .setTitle(R.string.SEARCH_RESULT_BOOKING_PROVIDER_WEB_SCREEN_DIALOG_TITLE)
                .setMessage(R.string.SEARCH_RESULT_BOOKING_PROVIDER_WEB_SCREEN_DIALOG_MESSAGE)
                .setNegativeButton(R.string.SEARCH_RESULT_BOOKING_PROVIDER_WEB_SCREEN_DIALOG_CANCEL_BUTTON, null)
                .setPositiveButton(R.string.SEARCH_RESULT_BOOKING_PROVIDER_WEB_SCREEN_DIALOG_OK_BUTTON, DialogInterface.OnClickListener { di, _ ->
                    if (!isFinishing) {
                        // The finishing check is repeated because the activity may have started
                        // finishing while the dialog was open.
                        di.dismiss()
                        finish()
                    }
                })
                .show()
        }
    }

    /**
     * Logged-out users are always sent to ForwardYourBookingActivity; logged-in users are sent
     * only after their preferences load.
     */
    private fun tryToShowForwardYourEmailReceipt() {
        // Here we will check the EmailSync scraper, if there's no "inbox scraper" configured then we should show Forward Your Booking
        val emailSyncController = EmailSyncController.newInstance(this)

        if (userIsLoggedIn()) {
            // Preferences are fetched on the io scheduler and handled on main, since the result
            // starts an activity.
            val userPrefs = emailSyncController.preferenceController.getUserPreferences(true)
            addSubscription(
                    userPrefs.subscribeOn(schedulersProvider.io())
                            .observeOn(schedulersProvider.main())
                            .subscribe({ preferencesOverview ->
                                val hasNoForwardedBookingEmail =
                                        preferencesOverview.isPresent && !preferencesOverview.get().overview.hasInboxScrapers()

                                // Shown only when the preferences are present and have no inbox
                                // scrapers; an empty result shows nothing, and errors are only
                                // reported to crash logging.
                                if (hasNoForwardedBookingEmail) {
                                    startActivity(ForwardYourBookingActivity.newIntent(
                                            this@UrlReportingWebViewActivity,
                                            intent.getStringExtra(PROVIDER_WEB_INTENT_TITLE)!!)
                                    )
                                }

                            },
                                    { throwable -> CrashReporter.crashlytics(throwable) })
            )
        } else {
            startActivity(ForwardYourBookingActivity.newIntent(
                    this@UrlReportingWebViewActivity,
                    intent.getStringExtra(PROVIDER_WEB_INTENT_TITLE)!!))
        }
    }

    /**
     * Treats a package as a browser if it is among the activities resolving a plain web URL; with
     * no resolvers it returns false.
     */
    private fun isBrowser(packageName: String): Boolean {
        var hasBrowser = false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com"))
        val packageManager = applicationContext.packageManager
        val packageResolveInfos = packageManager.queryIntentActivities(intent, 0)
        if (!packageResolveInfos.isEmpty()) {

            for (resolveInfo in packageResolveInfos) {
                if (resolveInfo.activityInfo.packageName == packageName) {
                    hasBrowser = true
                    break
                }
            }

        }

        return hasBrowser
    }

    /**
     * Carries everything openDirectly needs; the defaults keep redirects and the overlay off and
     * the page non-Whisky.
     */
    data class UrlWebViewParams @JvmOverloads constructor(
            val context: Context,
            val title: String,
            val webviewurl: String,
            val providerCode: String?,
            val leaveConfirmationRequired: Boolean,
            val useRedirectNotPopup: Boolean = false,
            val isWhisky: Boolean = false,
            val showProviderRedirectOverlay: Boolean = false
    )

    /**
     * Each key below pairs one openDirectly put with one read in the activity; renaming one side
     * alone drops that option.
     */
    companion object {
        private const val PROVIDER_WEB_INTENT_TITLE = "UrlReportingWebViewActivity.title"
        private const val PROVIDER_WEB_INTENT_URL = "UrlReportingWebViewActivity.url"
        private const val PROVIDER_REDIRECT_SHOW_OVERLAY = "UrlReportingWebViewActivity.showOverlay"
        private const val EXTRA_PROVIDER_CODE = "UrlReportingWebViewActivity.providerCode"
        private const val EXTRA_IS_WHISKY = "UrlReportingWebViewActivity.isWhisky"
        private const val EXTRA_LEAVE_CONFIRMATION_REQUIRED = "UrlReportingWebViewActivity.leaveConfirmationRequired"
        private const val EXTRA_REDIRECT_NOT_POPUP = "UrlReportingWebViewActivity.redirectInsteadOfPopups"

        /**
         * Desktop is decided only from the first path segment, e.g. "/mshotelreservation/x" gives
         * true and "/hotels/x" or an empty path gives false.
         */
        fun isDesktopWhisky(webUrl: String?): Boolean {
            try {
                val uri = Uri.parse(webUrl)
                val urlParts = uri.pathSegments
                return (!urlParts.isEmpty()
                        && (urlParts[0].startsWith("mshotelreservation")
                        || urlParts[0].startsWith("msflightreservation")
                        || urlParts[0].startsWith("mscarreservation")))
            } catch (e: ParseException) {
                return false
            } catch (e: NullPointerException) {
                // Parsing a null URL raises a NullPointerException, so a null URL ends here as
                // false.
                return false
            }

        }

        /**
         * Sets every option as an extra and starts the activity from the given context, so that
         * context must be able to start activities.
         */
        @JvmStatic
        fun openDirectly(urlWebViewParams : UrlWebViewParams) {
            val intent = Intent(urlWebViewParams.context, UrlReportingWebViewActivity::class.java)
            intent.putExtra(PROVIDER_WEB_INTENT_TITLE, urlWebViewParams.title)
            intent.putExtra(PROVIDER_WEB_INTENT_URL, urlWebViewParams.webviewurl)
            intent.putExtra(EXTRA_PROVIDER_CODE, urlWebViewParams.providerCode)
            intent.putExtra(EXTRA_LEAVE_CONFIRMATION_REQUIRED, urlWebViewParams.leaveConfirmationRequired)
            intent.putExtra(EXTRA_REDIRECT_NOT_POPUP, urlWebViewParams.useRedirectNotPopup)
            intent.putExtra(EXTRA_IS_WHISKY, urlWebViewParams.isWhisky)
            intent.putExtra(PROVIDER_REDIRECT_SHOW_OVERLAY, urlWebViewParams.showProviderRedirectOverlay)
            urlWebViewParams.context.startActivity(intent)
        }
    }
}
