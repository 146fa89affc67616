/*
 * Shows the server's security-check page in a WebView and finishes with a success flag once
 * navigation leaves that page. getIntent reads the page URL from ApplicationSettings, which it
 * gets through Koin, and builds the launch Intent. StartForResultContract wraps that Intent for
 * the Activity Result API, so the caller gets a Boolean back. shouldOverrideUrlLoading sets the
 * result and closes the activity.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.pelratra.android.AppResources
import com.pelratra.android.web.WebViewActivity
import com.pelratra.android.core.settings.ApplicationSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * This activity is used to execute and receive the result of a CAPTCHA verification WebView.
 */
class CaptchaVerificationWebViewActivity : WebViewActivity() {

    override fun shouldOverrideUrlLoading(url: String) {
        // A URL with no path returns early and the page stays open. A path that contains the check
        // path, ignoring case, counts as still verifying. Any other path counts as passed.
        val shouldFinish = Uri.parse(url).path?.let {
            !it.contains(CAPTCHA_VERIFICATION_PATH, true)
        } ?: return
        if (shouldFinish) {
            val result = Intent().also { it.putExtra(VERIFICATION_SUCCESS, true) }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    companion object: KoinComponent {
        private const val CAPTCHA_VERIFICATION_PATH = "/security/check"
        private const val VERIFICATION_SUCCESS = "VERIFICATION_SUCCESS"

        @JvmStatic
        fun getIntent(context: Context): Intent {
            val appSettings: ApplicationSettings = get()
            // The !! throws if the settings give no URL for the check path.
            val captchaVerificationPageUrl = appSettings.getServerUrl(CAPTCHA_VERIFICATION_PATH)!!
            return WebViewActivity.getIntent(context, context.getString(AppResources.StringIds.SECURITY_CHECK_TITLE), captchaVerificationPageUrl, false, false, false, CaptchaVerificationWebViewActivity::class.java)
        }

        private class StartForResultContract : ActivityResultContract<Unit, Boolean>() {

            override fun createIntent(context: Context, input: Unit): Intent {
                return getIntent(context)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
                // The result code is ignored, and only a returned true extra counts as success. If
                // the activity finishes without a result, the intent is null, so this gives false.
                return intent?.getBooleanExtra(VERIFICATION_SUCCESS, false) ?: false
            }
        }

        @JvmStatic
        fun getStartForResultContract(): ActivityResultContract<Unit, Boolean> = StartForResultContract()
    }
}
