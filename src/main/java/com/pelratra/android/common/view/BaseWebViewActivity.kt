/*
 * Routes a URL to one of three viewers: the external browser, a Chrome Custom Tab, or the in-app
 * UrlReportingWebViewActivity. Every showWebView overload packs its arguments into WebViewParams
 * and hands them to the last overload, which makes the choice. The feature title list from
 * AppConfig is checked first, then the useChromeTabs flag; anything else opens in the in-app
 * activity. The custom tabs service is bound in onStart and unbound in onStop on the shared
 * CustomTabsManager, whose session is handed to the tab builder.
 */
package com.pelratra.android.common.view

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.device.BrowserUtils
import com.pelratra.android.core.util.DrawableUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.web.CustomTabsManager
import com.pelratra.android.web.UrlReportingWebViewActivity
import org.koin.android.ext.android.inject

abstract class BaseWebViewActivity : NavigationDrawerActivity() {

    companion object {
        internal const val EXTRA_SHOW_CIRCULAR_REVEAL_INTERSTITIAL = "BaseChromeTabsActivity.EXTRA_SHOW_CIRCULAR_REVEAL_INTERSTITIAL"
        internal const val EXTRA_INTERSTITIAL_CENTER_X_REVEAL = "BaseChromeTabsActivity.EXTRA_INTERSTITIAL_CENTER_X_REVEAL"
        internal const val EXTRA_INTERSTITIAL_CENTER_Y_REVEAL = "BaseChromeTabsActivity.EXTRA_INTERSTITIAL_CENTER_Y_REVEAL"
        internal const val INTERSTITIAL_VIEW_RESULTS_INITIAL_DELAY_MS = 5000
        internal const val INTERSTITIAL_VIEW_RESULTS_INITIAL_SHORT_DELAY_MS = 2000
        internal const val INTERSTITIAL_VIEW_SEARCH_DETAILS_DELAY_MS = 2000
        /**
         * Inclusive range, API 21 through 25, checked by applyOverrideConfiguration.
         */
        private val UI_MODE_PROBLEMATIC_API_VERSIONS = 21..25
    }

    /**
     * Holds the custom tabs service connection for this activity; getCustomTabIntentBuilder reads
     * its session, and onStart/onStop control the binding.
     */
    private val customTabActivityHelper = CustomTabsManager()
    /**
     * Injected lazily through Koin; showWebView reads only the inline-ads feature list from it.
     */
    private val appConfig: AppConfig by inject()

    data class WebViewParams @JvmOverloads constructor(
        val useChromeTabs: Boolean = false,
        val title: String?,
        val url: String?,
        val providerCode: String? = null,
        val leaveConfirmationRequired: Boolean = false,
        val isWhisky: Boolean = false,
        val showProviderRedirectOverlay: Boolean = false,
    )

    /**
     * When the early return is taken, super is never called, so the whole override is dropped. For
     * example, on SDK 23 with equal ui modes it returns early; on SDK 26 it is always applied.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // On these API levels the override is skipped when the activity's ui mode already matches the application's
        if (Build.VERSION.SDK_INT in UI_MODE_PROBLEMATIC_API_VERSIONS &&
            resources.configuration.uiMode == applicationContext.resources.configuration.uiMode) return
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop ties the service connection to the visible
        // lifetime.
        customTabActivityHelper.bindCustomTabsService(this)
    }

    override fun onStop() {
        customTabActivityHelper.unbindCustomTabsService(this)
        super.onStop()
    }

    /**
     * Adds a share menu item that sends a text/plain intent with the title as subject and the URL
     * as text. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each call
     * replaces its extras with the latest title and URL.
     */
    private fun addCustomTabShareIntent(intentBuilder: CustomTabsIntent.Builder, linkText: String?, linkUrl: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, linkText)
        shareIntent.putExtra(Intent.EXTRA_TEXT, linkUrl)
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, shareIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val shareTitle = getString(R.string.HEADER_SHARE_BUTTON_TITLE)
        intentBuilder.addMenuItem(shareTitle, pendingIntent)
    }

    /**
     * Builds the tab styling: brand black toolbar, page title shown, fade animations both ways,
     * and a white-tinted back arrow as the close button. The !! throws if the drawable resource
     * can't be loaded.
     */
    private fun getCustomTabIntentBuilder(): CustomTabsIntent.Builder {
        val toolbarColor = ContextCompat.getColor(this, R.color.brand_black)
        val drawable = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back)!!
        val backArrowWrap = DrawableCompat.wrap(drawable)
        // Tinting goes through the wrapped drawable. It is then turned into a bitmap because
        // setCloseButtonIcon takes a Bitmap.
        DrawableCompat.setTint(backArrowWrap, Color.WHITE)

        return CustomTabsIntent.Builder(customTabActivityHelper.getSession()).apply {
            setToolbarColor(toolbarColor)
            setStartAnimations(this@BaseWebViewActivity, R.anim.fade_in, R.anim.fade_out)
            setExitAnimations(this@BaseWebViewActivity, R.anim.fade_in, R.anim.fade_out)
            setShowTitle(true)
            setCloseButtonIcon(DrawableUtils.drawableToBitmap(backArrowWrap))
        }
    }

    /**
     * Displays the url in a Chrome Custom Tab or in a UrlReportingWebViewActivity.
     * @param title The name of the url being displayed
     * @param url The webpage to display
     * @param leaveConfirmationRequired Whether or not to ask the user to confirm leaving.
     */
    fun showWebView(title: String, url: String, leaveConfirmationRequired: Boolean) {
        // useChromeTabs, isWhisky and showProviderRedirectOverlay stay false and providerCode
        // stays null, so this opens the in-app activity unless the title is in the feature list.
        showWebView(WebViewParams(title = title, url = url, leaveConfirmationRequired = leaveConfirmationRequired))
    }

    /**
     * Displays the url in a Chrome Custom Tab or in a UrlReportingWebViewActivity.
     * @param useChromeTabs Whether or not to use Chrome Custom Tabs
     * @param title The name of the url being displayed
     * @param url The webpage to display
     * @param leaveConfirmationRequired Whether or not to ask the user to confirm leaving.
     */
    fun showWebView(useChromeTabs: Boolean, title: String, url: String, leaveConfirmationRequired: Boolean) {
        showWebView(WebViewParams(useChromeTabs = useChromeTabs, title = title, url = url, leaveConfirmationRequired = leaveConfirmationRequired))
    }

    /**
     * Displays the url in the browser when its title is listed for app-to-app inline ads, otherwise in a
     * Chrome Custom Tab or in a UrlReportingWebViewActivity.
     */
    fun showWebView(webViewParams: WebViewParams) {
        // The flag holds comma-separated titles matched exactly, with no trimming. For "Foo,Bar",
        // the title "Bar" matches; for "Foo, Bar", it does not, because the entry is " Bar". A
        // null flag or null title gives false.
        val appToAppInlineAdsEnabled = appConfig.Feature_App_to_App_Inline_Ads()
            ?.split(",")
            ?.contains(webViewParams.title) ?: false

        if (appToAppInlineAdsEnabled) {
            BrowserUtils.openUrl(webViewParams.url, this)
        } else {
            if (webViewParams.useChromeTabs) {
                val customTabIntentBuilder = getCustomTabIntentBuilder()
                addCustomTabShareIntent(customTabIntentBuilder, webViewParams.title, webViewParams.url)
                CustomTabsManager.openCustomTab(this, customTabIntentBuilder.build(), Uri.parse(webViewParams.url), object : CustomTabsManager.UriOpener {
                    // Fallback opener handed to CustomTabsManager. It opens the Uri it receives,
                    // not the original string, and always sets isWhisky to false, unlike the
                    // direct branch below.
                    override fun openUri(activity: Activity, uri: Uri) {
                        UrlReportingWebViewActivity.openDirectly(
                            UrlReportingWebViewActivity.UrlWebViewParams(
                                activity,
                                webViewParams.title.orEmpty(),
                                uri.toString(),
                                webViewParams.providerCode,
                                webViewParams.leaveConfirmationRequired,
                                isWhisky = false,
                                showProviderRedirectOverlay = webViewParams.showProviderRedirectOverlay
                            )
                        )
                    }
                })
            } else {
                // In-app path: a null title or URL becomes an empty string through orEmpty, and
                // isWhisky is passed through unchanged.
                UrlReportingWebViewActivity.openDirectly(
                    UrlReportingWebViewActivity.UrlWebViewParams(
                        this,
                        webViewParams.title.orEmpty(),
                        webViewParams.url.orEmpty(),
                        webViewParams.providerCode,
                        webViewParams.leaveConfirmationRequired,
                        isWhisky = webViewParams.isWhisky,
                        showProviderRedirectOverlay = webViewParams.showProviderRedirectOverlay
                    )
                )
            }
        }
    }
}
