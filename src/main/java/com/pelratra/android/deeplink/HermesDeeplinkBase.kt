/*
 * Shared flow for tracked redirect deeplinks. A subclass supplies the target url and its own way
 * of reading the "xp" value. constructIntentWithUrl resolves the url against the server and routes
 * it. Only when routing yields intents does it send a click-tracking request and update the
 * session's email experiment. When the url is null or unroutable, it returns null with no side
 * effects. Tracking runs asynchronously through OkHttp, and its result only reaches
 * crash-reporting logs.
 */
package com.pelratra.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.rx.SchedulersProvider
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent
import androidx.core.app.TaskStackBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

abstract class HermesDeeplinkBase(context: Context) : DeepLinkHandler(context), KoinComponent {

    private val sessionManager : SessionManager by inject()
    private val schedulersProvider : SchedulersProvider by inject()

    protected fun constructIntentWithUrl(originalUri: Uri, url: String?, trackingTag: String): Array<Intent>? {
        if (url != null) {
            val applicationSettings = KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java)
            val serviceUrl = applicationSettings.getServerUrl(url)
            val buildIntent: TaskStackBuilder? = DeepLinkRouter.buildIntent(applicationContext, Uri.parse(serviceUrl), null, false)
            if (buildIntent != null && buildIntent.intentCount > 0) {
                // Replaces only the authority of the clicked link and keeps its path and query.
                // The request therefore reaches the configured domain with the original tracking
                // parameters.
                trackDeeplinkClicked(originalUri.buildUpon()
                                        .encodedAuthority(applicationSettings.getDomain())
                                        .toString(),
                        trackingTag)
                val hermesXP: String? = getHermesXP(originalUri)
                if (hermesXP != null) {
                    // Runs on the io scheduler with errors only logged, so the returned intents do
                    // not wait for it.
                    sessionManager.tryUpdateSessionForEmailXp(hermesXP)
                        .subscribeOn(schedulersProvider.io())
                        .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
                }
                return buildIntent.intents
            }
        }
        return null
    }

    abstract fun getHermesXP(originalUri: Uri): String?

    private fun trackDeeplinkClicked(url: String, trackingTag: String?) {
        val request = Request.Builder()
                .url(url)
                .build()

        // A copy of the shared client with redirects off. The redirect response is logged instead
        // of being followed to its target.
        val ok = ServiceFactory.getOkHttpClient().newBuilder().followRedirects(false).build()
        // The Firebase Performance wrapper enqueues the call so the request is measured; the
        // callback runs off the calling thread.
        FirebasePerfOkHttpClient.enqueue(ok.newCall(request), DeeplinkTrackingCallback(trackingTag))
    }

    class DeeplinkTrackingCallback(private val tag: String?) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            CrashReporter.crashlytics(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // use closes the response body after it is logged, releasing the connection.
            response.use { CrashReporter.debug(tag, it.toString()) }
        }
    }

    companion object {

        const val HERMES_XP_QUERY_PARAM = "xp"
    }
}
