/*
 * ViewModel that requests price-prediction insights for a route and date range and publishes the
 * result as LiveData. getFlightPricePrediction converts the dates to strings, makes the call on
 * the IO scheduler, and posts either the response or null to liveState. The service is created
 * once per ViewModel, and the schedulers provider is resolved from Koin on first use.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.DateParser
import java.time.LocalDate

internal class FlightPricePredictionViewModel : ViewModel(), org.koin.core.component.KoinComponent {

    private val service = ServiceFactory.newService(PricePredictionService::class.java)

    private val liveData = MutableLiveData<PricePredictionResponse>()

    /**
     * LazyThreadSafetyMode.NONE has no locking, so this relies on first access happening from only
     * one thread at a time.
     */
    private val schedulersProvider: app.rx.SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<app.rx.SchedulersProvider>()
    }

    val liveState: LiveData<PricePredictionResponse>
        get() = liveData

    fun getFlightPricePrediction(
        origin: String,
        destination: String,
        startDate: LocalDate,
        endDate: LocalDate,
        nonstopOnly: Boolean
    ) {
        val from = DateParser.toString(startDate)
        val to = DateParser.toString(endDate)

        // There is no observeOn here, so both callbacks run on an IO thread. That is why postValue
        // is used instead of setValue.
        service.getFlightPricePrediction(origin, destination, from, to, nonstopOnly)
            .subscribeOn(schedulersProvider.io())
            .subscribe({ prediction ->
                liveData.postValue(prediction)
            }, { e ->
                CrashReporter.crashlytics(e)
                // A failure is reported and then published as null, so observers must read null on
                // liveState as a failed request.
                liveData.postValue(null)
            })
    }
}
