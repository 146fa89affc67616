/*
 * Keeps the sponsored HBOProvider for flight details and records its ad impression.
 * readDetailsResponse posts the response's provider into hboProvider, which the list delegate also
 * writes. tryRecordImpression reads the current hboProvider value, so it records nothing until a
 * posted value has been delivered. The impression request runs on the io scheduler and, on
 * success, clears a flag so that later calls send no further request.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.ads.AdUrlTemplates
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.HBOProvider
import app.rx.SchedulersProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.EOFException

class HboSponsoredViewModel(appContext: Application) : AndroidViewModel(appContext), KoinComponent {

    var isRevampEnabled = false

    /**
     * Cleared only once a request succeeds, so a failed request leaves later calls free to try
     * again.
     */
    private var shouldRecordImpression = true

    val launchWebViewForAdCommand = SingleLiveEvent<HBOProvider?>()

    val hboProvider: MutableLiveData<HBOProvider> by lazy { MutableLiveData<HBOProvider>() }

    /**
     * Resolved from Koin on first use; NONE skips synchronization on that first access.
     */
    private val schedulersProvider by lazy(LazyThreadSafetyMode.NONE) { get<SchedulersProvider>() }

    /**
     * A null provider in the response leaves the previous hboProvider value in place.
     */
    fun readDetailsResponse(response: FlightDetailsResponse, isRevampEnabled: Boolean) {
        val provider = response.hboProvider
        if (provider != null) {
            hboProvider.postValue(provider)
        }

        this.isRevampEnabled = isRevampEnabled
    }

    fun tryRecordImpression() {
        // value reflects only delivered posts, so a provider posted just before this call may not
        // be visible yet.
        val data = hboProvider.value
        val impressionPathUrl = data?.impressionPathUrl
        // Needs the flag still set, a non-blank impression path and an online device; otherwise it
        // returns without making a request.
        if (shouldRecordImpression && impressionPathUrl?.isNotBlank() == true &&
            NetworkUtils.deviceIsOnline(getApplication())) {
            // The path is passed through AdUrlTemplates.cleanupUnknownPlaceholders before being
            // sent as the request path.
            ServiceFactory.newService(ImpressionService::class.java)
                .recordImpression(AdUrlTemplates.cleanupUnknownPlaceholders(impressionPathUrl!!))
                .subscribeOn(schedulersProvider.io())
                .subscribe(
                    {
                        //on success
                        shouldRecordImpression = false
                    },
                    { error ->
                        if (error !is EOFException) {
                            // EOFException failures are dropped without reporting, and neither
                            // error branch changes the flag.
                            CrashReporter.crashlytics(error)
                        }
                    }
                )
        }
    }
}
