/*
 * Hosts a web view that runs a server-side Naver or Booking login, chosen by the LOGIN_TYPE extra,
 * and catches the access token from a redirect URL. loginRedirectUrl, tokenIntentKey and the URL
 * interception all switch on loginType and throw for any other method, so onCreate must set
 * loginType before anything else. The WebViewClient checks each navigation. A token finishes the
 * activity with RESULT_OK under the key for that login type. A main-frame load error or a Booking
 * error message sets RESULT_CANCELED and shows a dialog that finishes the activity when it closes.
 */
package com.pelratra.android.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.login.LoginMethod
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.dialogs.ExpectedErrorDialog
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.swoodoo.R

class WebViewLoginActivity : NavigationDrawerActivity() {

    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView

    private lateinit var webviewurl: String
    private lateinit var brandName: String
    private lateinit var loginType: LoginMethod

    private val loginRedirectUrl: String
        get() = when (loginType) {
            LoginMethod.NAVER -> NAVER_WEB_LOGIN_REDIRECT
            LoginMethod.BOOKING -> BOOKING_WEB_LOGIN_REDIRECT
            else -> throw IllegalStateException("Unsupported loginType: $loginType")
        }

    private val tokenIntentKey: String
        get() = when (loginType) {
            LoginMethod.NAVER -> NAVER_LOGIN_INTENT_KEY
            LoginMethod.BOOKING -> BOOKING_LOGIN_INTENT_KEY
            else -> throw IllegalStateException("Unsupported loginType: $loginType")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra throws here. A LoginMethod other than NAVER or BOOKING passes this line
        // but throws two lines later through loginRedirectUrl.
        loginType = intent.getSerializableExtra(LOGIN_TYPE)!! as LoginMethod
        setContentView(R.layout.webview)
        brandName = getString(R.string.BRAND_NAME)
        // For BOOKING this is serverUrl followed by
        // "/k/run/bookingauth/redirect?redirectToMobileApp=true".
        webviewurl = applicationSettings.serverUrl + loginRedirectUrl
        setupViews()
        // After recreation the saved history is restored instead of loading the start URL again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        } else {
            webView.loadUrl(webviewurl)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is paired with restoreState in onCreate.
        webView.saveState(outState)
    }

    private fun setupViews() {
        progressBar = findViewById(R.id.progressbar)
        webView = findViewById(R.id.webview)
        supportActionBar!!.title = title
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
            }
        }
        // Every navigation in this web view passes through this client, which is where tokens are
        // caught.
        webView.webViewClient = createClientToCatchToken()
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.savePassword = false
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
    }

    private fun createClientToCatchToken() = object : WebViewClient() {

        // The bar is reset and shown for each page start, and onPageFinished fills it and hides it
        // again.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar.progress = 0
            progressBar.visibility = View.VISIBLE
        }

        // Returning true stops the web view from loading the URL. Returning false lets it load as
        // usual.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = when (loginType) {
            LoginMethod.NAVER -> shouldOverrideNaverUrlLoading(url)
            LoginMethod.BOOKING -> shouldOverrideBookingUrlLoading(url)
            else -> throw IllegalStateException("Unsupported loginType: $loginType")
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.progress = FULL_PROGRESS_BAR
            progressBar.visibility = View.GONE
        }

        // A main-frame error is reported and shows the error dialog. From API 23 (minSdk) the
        // framework calls only this overload.
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
            // Errors from subresources are ignored. Only a failed main page ends the login with
            // the error dialog.
            if (!request.isForMainFrame) return
            CrashReporter.error("WebViewLoginActivity", error?.toString())
            handleError()
        }

        private fun shouldOverrideNaverUrlLoading(url: String): Boolean {
            val kayakUrl = PreferenceAccess.getKayakUrl()
            // Only a Naver redirect that yields a token is consumed. A Naver redirect without a
            // token is still loaded by the web view.
            NaverRedirectParser(url, kayakUrl).also { naverRedirectParser ->
                if (naverRedirectParser.isNaverRedirect()) {
                    naverRedirectParser.getAccessToken()?.let {
                        handleTokenResult(it)
                        return true
                    }
                }
            }

            return false
        }

        private fun shouldOverrideBookingUrlLoading(url: String): Boolean {
            BookingRedirectParser(url).also { bookingRedirectParser ->
                if (bookingRedirectParser.isBookingRedirect) {
                    bookingRedirectParser.accessToken?.let {
                        handleTokenResult(it)
                    } ?: run {
                        // A Booking redirect with neither a token nor an error returns false and
                        // loads normally. With an error, the server's message is shown in the
                        // dialog.
                        val errorMsg = bookingRedirectParser.errorMsg ?: return false
                        CrashReporter.error("WebViewLoginActivity", errorMsg)
                        handleError(errorMsg)
                    }
                    // Both the token path and the error path consume the URL, so the redirect page
                    // itself is never loaded.
                    return true
                } else {
                    return false
                }
            }
        }
    }

    private fun handleTokenResult(token: String) {
        val result = Intent()
        result.putExtra(tokenIntentKey, token)
        setResult(RESULT_OK, result)
        // The token result is returned at once, without waiting for any further page loads.
        finish()
    }

    private fun handleError() {
        // The result is set before the dialog is shown, so when the dialog closes and finishes the
        // activity, the caller sees RESULT_CANCELED.
        setResult(RESULT_CANCELED, Intent())
        ExpectedErrorDialog.Builder(this)
            .setFinishActivityOnClose(true)
            .setMessage(R.string.LOGIN_GENERAL_ERROR)
            .showWithPendingAction()
    }

    /**
     * This works the same way as handleError(), but shows the parser's message instead of the
     * general login error string.
     */
    private fun handleError(errorMsg: String) {
        setResult(RESULT_CANCELED, Intent())
        ExpectedErrorDialog.Builder(this)
            .setFinishActivityOnClose(true)
            .setMessage(errorMsg)
            .showWithPendingAction()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back always closes the login and never steps back through web history. The caller gets
        // whichever result was last set, or Android's default canceled result if none was set.
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        private const val FULL_PROGRESS_BAR = 100
        private const val NAVER_WEB_LOGIN_REDIRECT = "/k/run/naverauth/redirect"
        /**
         * This is public because BookingLoginActivity uses it as its redirectUrl.
         */
        const val BOOKING_WEB_LOGIN_REDIRECT = "/k/run/bookingauth/redirect?redirectToMobileApp=true"
        const val LOGIN_TYPE = "com.pelratra.android.web.WebViewLoginActivity.LOGIN_TYPE"
        const val NAVER_LOGIN_INTENT_KEY = "com.pelratra.android.web.WebViewLoginActivity.NAVER_ACCESS_TOKEN_KEY"
        const val BOOKING_LOGIN_INTENT_KEY = "com.pelratra.android.web.WebViewLoginActivity.BOOKING_ACCESS_TOKEN_KEY"

        /**
         * LoginMethod is stored as a Serializable extra and read back with getSerializableExtra in
         * onCreate.
         */
        fun getNaverWebViewLoginActivityIntent(context: Context): Intent = Intent(context, WebViewLoginActivity::class.java)
            .putExtra(LOGIN_TYPE, LoginMethod.NAVER)

        fun getBookingWebViewLoginActivityIntent(context: Context): Intent = Intent(context, WebViewLoginActivity::class.java)
            .putExtra(LOGIN_TYPE, LoginMethod.BOOKING)
    }
}
