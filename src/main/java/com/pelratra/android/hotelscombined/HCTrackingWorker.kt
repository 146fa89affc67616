/*
 * Periodic tracking job. While the app process is in the foreground, it fetches the user context
 * and posts the visitor ID, unless the cookies for the server URL already contain a visitor entry
 * followed later by tracked=true. When the app is not in the foreground it returns retry, so
 * WorkManager runs it again after backoff.
 */
package com.pelratra.android.hotelscombined

import android.app.ActivityManager
import android.content.Context
import android.webkit.CookieManager
import androidx.work.WorkerParameters
import com.pelratra.android.core.rx.Rx3WorkerWrapper
import com.pelratra.android.core.settings.ApplicationSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.koin.java.KoinJavaComponent.get

internal class HCTrackingWorker(val context: Context, params: WorkerParameters) : Rx3WorkerWrapper(context, params) {

    override fun createRx3Work() = if (appInForeground()) {
        // An error from the userContext request is not handled here; it propagates to the wrapper.
        hotelsCombinedTrackingService.userContext.flatMapCompletable { trackVisitor(it) }
            .toSingle { Result.success() }
    } else {
        Single.just(Result.retry())
    }

    /**
     * runningAppProcesses can be null, which counts as not in the foreground.
     */
    private fun appInForeground(): Boolean = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses?.any {
        it.processName == context.packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    } ?: false

    private val serverURL: String
        get() = get<ApplicationSettings>(ApplicationSettings::class.java).serverUrl

    private val hotelsCombinedTrackingService: HotelsCombinedTrackingService
        get() = get(HotelsCombinedTrackingService::class.java)

    private val hcCookies: String?
        get() = CookieManager.getInstance().getCookie(serverURL)

    private fun trackVisitor(hcContextResponse: HCContextResponse): Completable {
        // With no cookies for serverURL, tracking is skipped and the work still succeeds.
        return hcCookies?.let {
            val visitorID = hcContextResponse.state?.userContext?.visitorID
            // Example: the cookie string "visitor=abc; tracked=true" matches, because .+ spans
            // "abc; ".
            val trackingCookie = VISITOR_REGEX.find(it)

            // Nothing to do when the cookies already mark the visitor as tracked or no visitor is known
            if (trackingCookie != null || visitorID == null) {
                Completable.complete()
            } else {
                // Tracking failures are ignored
                hotelsCombinedTrackingService.trackVisitor(visitorID)
                    .onErrorResumeNext { Single.just(true) }
                    .ignoreElement()
            }
        } ?: Completable.complete()
    }

    companion object {
        /**
         * Needs "visitor=" and then "tracked=true" later in the same cookie string.
         */
        private val VISITOR_REGEX = "visitor=(.+)tracked=true".toRegex()
    }
}
