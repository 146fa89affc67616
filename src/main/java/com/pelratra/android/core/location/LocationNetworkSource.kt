package com.pelratra.android.core.location

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import app.rx.SchedulersProvider
import com.pelratra.android.core.settings.ApplicationSettings
import io.reactivex.rxjava3.core.Completable

/**
 * Gets a fresh position from the network location provider, which answers quickly with a coarse
 * fix, and from GPS where the network provider is off; the result goes to [locationLiveData].
 */
class LocationNetworkSource(
    context: Context,
    private val locationLiveData: LocationLiveData,
    private val applicationSettings: ApplicationSettings,
    private val schedulersProvider: SchedulersProvider
) {

    private val locationGenerator = LocationGenerator(context, applicationSettings)

    fun refresh() {
        Completable.fromAction {
            val listener = LocationListener { location -> locationLiveData.postValue(location) }
            if (!locationGenerator.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener)) {
                locationGenerator.requestSingleUpdate(LocationManager.GPS_PROVIDER, listener)
            }
        }
            .subscribeOn(schedulersProvider.main())
            .subscribe({}, { error -> com.pelratra.android.core.util.CrashReporter.crashlytics(error) })
    }
}
