package com.pelratra.android.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper

open class WebViewActivity : BaseProviderWebViewActivity() {

    override val providerName: String
        get() = intent.getStringExtra(WEB_INTENT_TITLE)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getIntent always sets the URL; launching without it throws here. The title may be null,
        // and providerName is read only when the provider redirect overlay is shown.
        val urlFromIntent = intent.getStringExtra(WEB_INTENT_URL)!!
        webviewurl = reformatUrlIfNeeded(urlFromIntent)

        showMenu = intent.getBooleanExtra(WEB_INTENT_SHOWMENU, true)
        useRedirectNotPopups = intent.getBooleanExtra(WEB_INTENT_REDIRECT_NOT_POPUP, false)
        showProviderRedirectOverlay = intent.getBooleanExtra(WEB_INTENT_SHOW_PROVIDER_REDIRECT_OVERLAY, false)
        supportActionBar?.title = intent.getStringExtra(WEB_INTENT_TITLE)
        // On recreation the saved history is restored, not the initial URL reloaded.
        if (savedInstanceState != null) {
            providerWebView.restoreState(savedInstanceState)
            resumeReloadIfNecessary()
        } else {
            providerWebView.loadUrl(webviewurl)
        }
        showProviderRedirectOverlay()
        providerWebViewHolder.addView(providerWebView)
    }

    override fun getRedirectIntent(url: String): Intent? {
        shouldOverrideUrlLoading(url)
        return null
    }

    /**
     * Called with each URL the page navigates to; the web view still loads it.
     */
    open fun shouldOverrideUrlLoading(url: String) = Unit

    /**
     * Back is always consumed. Steps run in order: web history of the top view, then stacked
     * views, then leave.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = when {
        event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK -> {
            val topMostWebView = this.topMostWebView
            when {
                topMostWebView != null && topMostWebView.canGoBack() -> topMostWebView.goBack()
                // more than one web view is stacked, drop the top one
                providerWebViewHolder.childCount > 1 -> removeTopMostWebView()
                // As task root, finishing would leave no screen, so the search form is started in
                // a fresh task instead.
                isTaskRoot -> startActivity(getFrontDoorIntent())
                else -> finish()
            }
            true
        }
        else -> super.onKeyDown(keyCode, event)
    }

    /**
     * Handle clicks.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up button follows the same task-root rule as back.
                if (isTaskRoot) {
                    startActivity(getFrontDoorIntent())
                    true
                } else {
                    super.onOptionsItemSelected(item)
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun getFrontDoorIntent(): Intent {
        val frontDoorIntent = Intent(applicationContext, FrontDoorActivityHelper.searchFormActivityClass)
        // CLEAR_TASK only takes effect together with NEW_TASK. The current task, this activity
        // included, is wiped.
        frontDoorIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return frontDoorIntent
    }

    companion object {
        private const val WEB_INTENT_TITLE = "title"
        private const val WEB_INTENT_URL = "url"
        private const val WEB_INTENT_SHOWMENU = "showMenu"
        private const val WEB_INTENT_REDIRECT_NOT_POPUP = "redirectInsteadOfPopups"
        private const val WEB_INTENT_SHOW_PROVIDER_REDIRECT_OVERLAY = "showProviderRedirectOverlay"

        /**
         * Get an intent to launch the Provider WebView Activity.
         *
         * @param context Context used for building intent.
         * @param title   Webview title.
         * @param url     Webview url.
         * @param showMenu Determines whether the menu, the option items at the bottom of the screen should be shown.
         * @param redirectInsteadOfPopups Determines if we use popups or redirects when navigating from the web page to
         * ems/3rd part pages.
         * @param activityClass The web view activity to start, WebViewActivity or a subclass.
         */
        @JvmStatic
        @JvmOverloads
        fun getIntent(
            context: Context,
            title: String?,
            url: String,
            showMenu: Boolean,
            redirectInsteadOfPopups: Boolean = false,
            showProviderRedirectOverlay: Boolean = false,
            activityClass: Class<out WebViewActivity> = WebViewActivity::class.java
        ): Intent {
            // Unset booleans read back as menu shown, popups used and no overlay, matching these
            // defaults.
            val intent = Intent(context, activityClass)
            intent.putExtra(WEB_INTENT_URL, url)
            intent.putExtra(WEB_INTENT_TITLE, title)
            intent.putExtra(WEB_INTENT_SHOWMENU, showMenu)
            intent.putExtra(WEB_INTENT_REDIRECT_NOT_POPUP, redirectInsteadOfPopups)
            intent.putExtra(WEB_INTENT_SHOW_PROVIDER_REDIRECT_OVERLAY, showProviderRedirectOverlay)
            return intent
        }
    }
}
