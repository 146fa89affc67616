package com.pelratra.android.core.location

import android.location.Location
import app.rx.SchedulersProvider
import com.pelratra.android.core.functions.ConstructorFunction
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * The app's [LocationProvider]. The fast location is the newest position already known, without
 * waiting for a new fix; refreshing asks the network source for a new one.
 */
class LocationManagerImpl(
    private val locationLiveData: LocationLiveData,
    private val locationNetworkSource: LocationNetworkSource,
    private val locationGenerator: LocationGenerator,
    private val schedulersProvider: SchedulersProvider,
    private val locationEnabledFunction: ConstructorFunction<Boolean>
) : LocationProvider {

    private var wasLocationEnabled = isLocationEnabled()

    override fun isLocationEnabled(): Boolean = locationEnabledFunction.call() == true

    override fun refreshLocation() {
        wasLocationEnabled = isLocationEnabled()
        if (wasLocationEnabled) {
            locationNetworkSource.refresh()
        }
    }

    /**
     * Refreshes only when location was off at the last check and is on now.
     */
    override fun refreshLocationIfJustEnabled() {
        val enabled = isLocationEnabled()
        if (enabled && !wasLocationEnabled) {
            locationNetworkSource.refresh()
        }
        wasLocationEnabled = enabled
    }

    override val fastLocation: Maybe<Location>
        // on the subscriber's thread: the callers that touch views subscribe on the main thread, the others pick their own
        get() = Maybe.fromCallable<Location> { locationLiveData.value ?: locationGenerator.getLastKnownLocation() }

    override val fastLocationCoordinates: Maybe<Pair<Double, Double>>
        get() = fastLocation.map { Pair(it.latitude, it.longitude) }

    /**
     * Fails with NoSuchElementException when no position is known.
     */
    override val fastLocationCoordinatesSingle: Single<Pair<Double, Double>>
        get() = fastLocationCoordinates.toSingle()
}
