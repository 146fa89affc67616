/*
 * Picks the pickup and dropoff dates and locations used for car deals. Dates come straight from
 * the last submitted car search in SearchParamsStore. Locations come from that same stored search
 * first, with current-location placeholders swapped for the city nearest the device. That city is
 * found by reading fast coordinates on the io scheduler and querying the nearby cities service.
 * With no stored search, the same device lookup supplies both ends.
 */
package com.pelratra.android.frontdoor.carousel

import android.app.Application
import androidx.annotation.VisibleForTesting
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.util.PermissionUtils
import com.pelratra.android.smarty.NearbyCitiesService
import com.pelratra.android.smarty.model.SmartyResultCity
import com.pelratra.android.streamingsearch.model.car.CarDateTimesData
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.params.CarSearchDateTimes
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Maybe

/**
 * This [CarsPromoProvider] uses calls versions of dependencies that it needs to make sane
 * choices about what date and location to use for deals when on cars scope.
 */
class DefaultCarsPromoProvider(private val application: Application, private val locationController: LocationProvider, private val nearbyCitiesRepository: NearbyCitiesService, private val schedulersProvider: SchedulersProvider) : CarsPromoProvider {

    override fun generateDatesForCarsPromos(carSearchLocation: CarSearchLocationParams): CarDateTimesData? {
        // Stored submitted date-times may be null; getCarSearchRequestDateTimes decides what a
        // null pickup or dropoff yields, which is why the result is nullable.
        val pickup = SearchParamsStore.getCarPickupDateTime(application, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)
        val dropoff = SearchParamsStore.getCarDropoffDateTime(application, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)
        return CarSearchDateTimes.getCarSearchRequestDateTimes(carSearchLocation, pickup, dropoff)
    }

    override fun generateLocationForCarsPromos(): Maybe<Pair<CarSearchLocationParams, CarSearchLocationParams>> {
        // The fallback Maybe is built here, so its permission check runs when this method is
        // called, not on subscription. It passes no stored locations, so the nearby city fills
        // both ends.
        return getLatestSearch()
            .switchIfEmpty(getCurrentLocationIfNeeded(null, null))
    }

    /**
     * Non-null arguments are kept as given, and only the null ones are filled with the nearby
     * city. Without location permission, the pair is emitted only if both arguments are non-null;
     * otherwise the result is empty.
     */
    private fun getCurrentLocationIfNeeded(pickupLocation: CarSearchLocationParams?, dropoffLocation: CarSearchLocationParams?): Maybe<Pair<CarSearchLocationParams, CarSearchLocationParams>> {
        return if (PermissionUtils.hasLocationPermission(application)) {
            locationController.fastLocationCoordinates
                .subscribeOn(schedulersProvider.io())
                .flatMap { (first, second) ->
                    getNearbyCityLocationParams(first, second)
                        .map { pair: CarSearchLocationParams ->
                            Pair(pickupLocation ?: pair, dropoffLocation ?: pair)
                        }
                }
        } else if (pickupLocation != null && dropoffLocation != null) {
            Maybe.just(Pair(pickupLocation, dropoffLocation))
        } else {
            Maybe.empty()
        }
    }

    /**
     * Empty unless both stored locations exist. For example, a real stored pickup with a
     * placeholder dropoff passes (pickup, null) on, so the dropoff becomes the nearby city.
     */
    private fun getLatestSearch(): Maybe<Pair<CarSearchLocationParams, CarSearchLocationParams>> {
        val pickupLocation = SearchParamsStore.getCarPickupLocation(application, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)
        val dropoffLocation = SearchParamsStore.getCarDropoffLocation(application, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)
        return if (pickupLocation != null && dropoffLocation != null) {
            getCurrentLocationIfNeeded(
                if (pickupLocation.isCurrentLocationPlaceholder()) null else pickupLocation,
                if (dropoffLocation.isCurrentLocationPlaceholder()) null else dropoffLocation
            )
        } else {
            Maybe.empty()
        }
    }

    @VisibleForTesting
    fun getNearbyCityLocationParams(latitude: Double, longitude: Double): Maybe<CarSearchLocationParams> {
        // Only the first city in the list is used, paired with the original coordinates; an empty
        // list gives an empty result rather than an error.
        return nearbyCitiesRepository
            .listNearbyCities(latitude, longitude)
            .filter{ it.isNotEmpty() }
            .map { nearbyCities -> CarSearchLocationParams.buildFrom(SmartyResultCity(nearbyCities.first()), LatLng(latitude, longitude)) }
    }
}
