/*
 * Completes a Naver login from a redirect intent. onNewIntent first checks the calling package,
 * then parses the intent's URI against the server URL. When the URI is a Naver redirect carrying
 * an access token, it returns that token with RESULT_OK; otherwise it logs the URI and finishes.
 * The companion object and the fallback action both start the WebView login screen, the fallback
 * through the inherited fallbackActionLauncher.
 */
package com.pelratra.android.web

import android.app.Activity
import android.content.Intent
import com.pelratra.android.AppResources
import com.pelratra.android.core.util.AppLog
import org.koin.core.component.KoinComponent

class NaverLoginActivity : AuthChromeTabsActivity() {
    override val fallbackAction: () -> Unit = {
        val intent = WebViewLoginActivity.getNaverWebViewLoginActivityIntent(this)
        fallbackActionLauncher.launch(intent)
    }

    /**
     * The !! throws if the settings give no server URL for this path.
     */
    override val redirectUrl: String
        get() = applicationSettings.getServerUrl("/k/run/naverauth/redirect")!!

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the trusted companion app may deliver the login redirect
        if (callingActivity?.getPackageName() != "com.pelratra.android.swoodoo") {
            AppLog.error(
                message = "NaverLoginActivity called from untrusted package: " + this.callingActivity?.getPackageName()
            )
            finish()
            return
        }

        val url = intent.getData()?.toString()
        if (url != null) {
            val redirectUri = NaverRedirectParser(url, applicationSettings.serverUrl)
            if (redirectUri.isNaverRedirect() && redirectUri.getAccessToken() != null) {
                // The token goes onto the incoming intent itself, which is then handed back as the
                // result data.
                intent.putExtra(
                    "com.pelratra.android.web.WebViewLoginActivity.NAVER_ACCESS_TOKEN_KEY",
                    redirectUri.getAccessToken()
                )
                setResult(RESULT_OK, intent)
                finish()
                return
            }
        }

        // Reached for a missing URI, a non-Naver redirect or a redirect without a token;
        // url.toString() logs "null" when the intent had no data.
        AppLog.attachToNextMessage("URI", url.toString())
        AppLog.error(message = "NaverLoginActivity error completing login")
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object : KoinComponent {
        private const val TAG = "NaverLoginActivity"

        @JvmStatic
        fun startForResult(activity: Activity) {
            // The request code is read from an integer resource and comes back with the result.
            val requestCode =
                activity.getResources()
                    .getInteger(AppResources.TripRequestCodes.REQUEST_CODE_PICK_NAVER_LOGIN)
            activity.startActivityForResult(getIntent(activity), requestCode)
        }

        /**
         * Returns the WebView login intent, not an intent for this activity.
         */
        fun getIntent(activity: Activity): Intent {
            return WebViewLoginActivity.getNaverWebViewLoginActivityIntent(activity)
        }
    }
}
