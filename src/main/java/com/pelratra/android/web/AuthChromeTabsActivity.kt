package com.pelratra.android.web

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.preferences.PreferenceAccess

/**
 * An activity that opens [redirectUrl] in a Custom Tab for signing in and passes the result back to the caller.
 * If the Custom Tab cannot be opened, [fallbackAction] is invoked.
 */
abstract class AuthChromeTabsActivity : NavigationDrawerActivity() {

    /**
     * On API levels in [UI_MODE_PROBLEMATIC_API_VERSIONS] the override configuration is not applied
     * while the activity's UI mode matches the application's.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (Build.VERSION.SDK_INT in UI_MODE_PROBLEMATIC_API_VERSIONS && resources.configuration.uiMode == applicationContext.resources.configuration.uiMode) {
            return
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    abstract val redirectUrl: String

    abstract val fallbackAction: () -> Unit

    /**
     * Starts a fallback screen and passes its result back to the caller, as onActivityResult does.
     */
    protected val fallbackActionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        setResult(result.resultCode, result.data)
        finish()
    }

    private val helper = CustomTabsManager()
    private var customTabStarting = true    // true until the custom tab has been launched

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customTabStarting = savedInstanceState?.getBoolean(KEY_CUSTOM_TAB_STARTING, true) ?: true
    }

    override fun onResume() {
        super.onResume()
        if (customTabStarting) {
            customTabStarting = false
            val intent = CustomTabsIntent.Builder(helper.session).apply { setShowTitle(true) }.build()

            val redirectUrl = Uri.parse(PreferenceAccess.getKayakUrl(redirectUrl)).buildUpon()
                    .appendQueryParameter(SESSION_QUERY_PARAM, CookieStore2.getInstance().sessionId)
                    .build()
            CustomTabsManager.openCustomTab(this, intent, redirectUrl, object : CustomTabsManager.UriOpener {
                override fun openUri(activity: Activity, uri: Uri?) {
                    fallbackAction.invoke()
                }
            })

        } else {
            // Returning from the custom tab without a result cancels the login attempt.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_CUSTOM_TAB_STARTING, customTabStarting)
    }

    override fun onStart() {
        super.onStart()
        helper.bindCustomTabsService(this)
    }

    override fun onStop() {
        helper.unbindCustomTabsService(this)
        super.onStop()
    }

    companion object {

        private val UI_MODE_PROBLEMATIC_API_VERSIONS = Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.N_MR1
        private const val SESSION_QUERY_PARAM = ""
        private const val KEY_CUSTOM_TAB_STARTING = "AuthChromeTabsActivity.KEY_CUSTOM_TAB_STARTING"
    }
}
