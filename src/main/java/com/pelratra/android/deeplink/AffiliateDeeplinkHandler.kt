/*
 * Opens the in-app screen for an affiliate link and hands the link's other query parameters to the
 * session. The "url" parameter becomes the path of a uri on the configured domain, and
 * DeepLinkRouter turns that uri into a task stack. The session update runs only when that stack
 * holds at least one intent. It runs in the background and does not delay the returned intents.
 */
package com.pelratra.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.RxUtils
import app.rx.SchedulersProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val URL_QUERY_PARAM = "url"

/**
 * Handles "/in" deeplinks: opens the deeplink given in the "url" query parameter and passes
 * the remaining query parameters on to the session.
 */
class AffiliateDeeplinkHandler(context: Context) : DeepLinkHandler(context), KoinComponent {

    private val sessionManager : SessionManager by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private val schedulersProvider : SchedulersProvider by inject()

    override fun handles(uri: Uri): Boolean = pathStartsWith(uri, "/in")

    override fun constructIntent(uri: Uri?): Array<Intent>? {
        val originalUrl = uri?.getQueryParameter(URL_QUERY_PARAM)
        // For "/in?url=/flights&aff=7" this gives the value "/flights" as the path on the
        // configured domain. The value is set as an already-encoded path. Without a "url"
        // parameter, newUri is null.
        val newUri = originalUrl?.let { Uri.Builder().encodedAuthority(applicationSettings.getDomain()).encodedPath(it).build() }
        val intent = DeepLinkRouter.buildIntent(applicationContext, newUri, null, false)
        intent?.run {
            if (intentCount > 0) {
                // Parses the whole incoming uri rather than newUri, so the affiliate parameters
                // come from the link that was clicked. If a key repeats, associate keeps the last
                // value: "aff=1&aff=2" yields aff=2.
                val queryParamsMap = UrlQuerySanitizer(uri.toString())
                        .parameterList.associate { it.mParameter to it.mValue }.filterNot { it.key == URL_QUERY_PARAM }.toMap()
                // Fire-and-forget on the io scheduler. Errors are only logged, so a failed update
                // never blocks navigation.
                sessionManager.tryUpdateSessionForDeeplinkAffiliateParams(queryParamsMap)
                .subscribeOn(schedulersProvider.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
            }
        }
        // Null when no stack was built; otherwise the intents in stack order.
        return intent?.intents
    }
}
