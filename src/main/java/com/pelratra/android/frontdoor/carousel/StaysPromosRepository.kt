/*
 * Chooses the location and dates for stays promos. generateLocationForStaysPromos reads the device
 * coordinates and passes them through HomeAirportLocationMapper and AirportDistanceLocationMapper.
 * When the GPS fix is over 50 miles from the home airport, it searches nearby cities; otherwise it
 * falls back to getDefaultLocation, and without coordinates it uses the existing or last submitted
 * search. Each result is a (location, Boolean) pair, where true marks a nearby-city result, and
 * PromosLocationMapper strips the hotel id at the end. Dates come from the last submitted request.
 */
package com.pelratra.android.frontdoor.carousel

import android.app.Application
import androidx.annotation.VisibleForTesting
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.units.DistanceUnit
import com.pelratra.android.core.util.GeoUtil
import com.pelratra.android.details.api.AirportDetailsApi
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams.HotelSearchLocationParamsBuilder
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelsDatesData
import com.pelratra.android.smarty.NearbyCitiesService
import com.pelratra.android.streamingsearch.params.HotelDatePolicy
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.SearchParamsStore.HotelDateSource
import io.reactivex.rxjava3.core.Maybe

class StaysPromosRepository(private val application: Application,
                            private val accountPreferencesStorage: AccountDataStore,
                            @VisibleForTesting private val locationController: LocationProvider,
                            @VisibleForTesting private val nearbyCitiesRepository: NearbyCitiesService,
                            @VisibleForTesting private val schedulersProvider: app.rx.SchedulersProvider) : StaysPromoDataGenerator {

    companion object {
        /**
         * Compared against the GPS-to-airport distance after it is converted to miles. The check
         * is strictly greater, so a distance of exactly 50 miles still uses the default location.
         */
        private const val MAX_MILES_FROM_AIRPORT = 50
    }

    @VisibleForTesting
    internal fun findAirportCoordinates(): Maybe<Pair<Double, Double>> {
        // Without a stored home airport code, the Maybe is empty, which sends
        // HomeAirportLocationMapper to getDefaultLocation. Otherwise the airport details are
        // fetched and reduced to (latitude, longitude).
        return accountPreferencesStorage.homeAirportCode?.let {
            getAirportDetailsService().getAirportDetails(it)
                    .map(AirportCoordinatesMapper)
        } ?: Maybe.empty()
    }

    /**
     * Resolved from Koin on every call instead of being passed in through the constructor.
     */
    private fun getAirportDetailsService(): AirportDetailsApi = org.koin.java.KoinJavaComponent.get<AirportDetailsApi>(AirportDetailsApi::class.java)

    @VisibleForTesting
    internal fun getDefaultLocation(isExistingRequestForCurrentLocation: Boolean,
                                    existingRequestLocation: HotelSearchLocationParams?,
                                    latitude: Double, longitude: Double): Maybe<Pair<HotelSearchLocationParams, Boolean>> {
        // Priority order: a request for the current location goes to nearby cities (flag true).
        // Otherwise a supplied existing location is reused as it is (flag false). Otherwise the
        // last submitted search is tried, then nearby cities.
        return when {
            isExistingRequestForCurrentLocation -> getNearbyCityLocationParams(latitude, longitude)
            existingRequestLocation != null -> Maybe.just(Pair(existingRequestLocation, false))
            else -> getLastSmartySearchLocation(latitude, longitude)
        }
    }

    private fun getLastSmartySearchLocation(latitude: Double, longitude: Double): Maybe<Pair<HotelSearchLocationParams, Boolean>> {
        // Passing null forces a lookup in the stored submitted request. If that is empty, the
        // result falls through to nearby cities.
        return getLatestSearch(null)
                .switchIfEmpty(getNearbyCityLocationParams(latitude, longitude))
    }

    private fun getLatestSearch(existingRequestLocation: HotelSearchLocationParams?): Maybe<Pair<HotelSearchLocationParams, Boolean>> {
        // A supplied location is returned without filtering or conversion. Only the stored
        // location must carry at least one location id, and it is rebuilt by
        // toPromosSearchLocation. The store is read synchronously when this method is called, not
        // on subscription.
        val latestHotelSearch = existingRequestLocation
                ?: SearchParamsStore.getHotelLocation(application, HotelDateSource.SUBMITTED_REQUEST, null)
                        ?.takeIf(::isThereLocationInfoForPromos)
                        ?.let(::toPromosSearchLocation)
        return latestHotelSearch?.let { Maybe.just(Pair(it, false)) } ?: Maybe.empty()
    }

    @VisibleForTesting
    internal fun getLocationBasedOnHomeAirportDistance(isExistingRequestForCurrentLocation: Boolean,
                                                       existingRequestLocation: HotelSearchLocationParams?,
                                                       gpsLatitude: Double, gpsLongitude: Double,
                                                       airportLatitude: Double, airportLongitude: Double): Maybe<Pair<HotelSearchLocationParams, Boolean>> {
        // The distance is treated as meters. For example, 100,000 m is about 62.1 miles, which is
        // over the limit, so the nearby cities of the GPS fix are used instead.
        val distanceFromAirport = GeoUtil.calculateDistance(gpsLatitude, gpsLongitude, airportLatitude, airportLongitude)
        return if (DistanceUnit.METERS.toMiles(distanceFromAirport) > MAX_MILES_FROM_AIRPORT) {
            getNearbyCityLocationParams(gpsLatitude, gpsLongitude)
        } else {
            getDefaultLocation(isExistingRequestForCurrentLocation, existingRequestLocation, gpsLatitude, gpsLongitude)
        }
    }

    private fun getNearbyCityLocationParams(latitude: Double, longitude: Double): Maybe<Pair<HotelSearchLocationParams, Boolean>> {
        // An empty service result or an empty city list yields an empty Maybe. Otherwise the first
        // city becomes the location, with flag true.
        return nearbyCitiesRepository
                .listNearbyCities(latitude, longitude)
                .filter(NonEmptyNearbyCitiesFilter)
                .map(NearestCityLocationMapper)
    }

    private fun isThereLocationInfoForPromos(hotelSearchLocation: HotelSearchLocationParams): Boolean {
        // Checks the same seven ids that the when in toPromosSearchLocation branches on. Any
        // location that passes here therefore keeps exactly one id after conversion.
        return hotelSearchLocation.cityId != null
                || hotelSearchLocation.airportCode != null
                || hotelSearchLocation.landmarkId != null
                || hotelSearchLocation.regionId != null
                || hotelSearchLocation.freeRegionId != null
                || hotelSearchLocation.neighborhoodId != null
                || hotelSearchLocation.countryId != null
    }

    private fun toPromosSearchLocation(hotelSearchLocation: HotelSearchLocationParams): HotelSearchLocationParams {
        // The display, place, time zone and city name fields are copied from the source; other
        // fields are not set here.
        val builder = HotelSearchLocationParamsBuilder()
                .setDisplayName(hotelSearchLocation.displayName)
                .setSearchFormPrimary(hotelSearchLocation.searchFormPrimary)
                .setSearchFormSecondary(hotelSearchLocation.searchFormSecondary)
                .setShortDisplayName(hotelSearchLocation.shortDisplayName)
                .setPlaceId(hotelSearchLocation.placeId)
                .setPlaceName(hotelSearchLocation.placeName)
                .setTimeZoneId(hotelSearchLocation.timeZoneId)
                .setCityName(hotelSearchLocation.cityName)

        // only the first matching location id, in this order, is carried over
        when {
            // Example: a search with both landmarkId and cityId keeps only the landmark id,
            // because the landmark branch is checked first.
            hotelSearchLocation.landmarkId != null -> builder.setLandmarkId(hotelSearchLocation.landmarkId)
            hotelSearchLocation.neighborhoodId != null -> builder.setNeighborhoodId(hotelSearchLocation.neighborhoodId)
            // The airport API code is copied only together with the airport code.
            hotelSearchLocation.airportCode != null -> builder.setAirportCode(hotelSearchLocation.airportCode).setAirportApiCode(hotelSearchLocation.airportApiCode)
            hotelSearchLocation.regionId != null -> builder.setRegionId(hotelSearchLocation.regionId)
            hotelSearchLocation.freeRegionId != null -> builder.setFreeRegionId(hotelSearchLocation.freeRegionId)
            hotelSearchLocation.countryId != null -> builder.setCountryId(hotelSearchLocation.countryId)
            hotelSearchLocation.cityId != null -> builder.setCityId(hotelSearchLocation.cityId)
        }

        return builder.build()
    }

    override fun generateDatesForStaysPromos(hotelSearchLocation: HotelSearchLocationParams): HotelSearchRequestDates {
        val earliestDateAllowed = HotelDatePolicy.getEarliestDateAllowed(hotelSearchLocation)
        // The check-in date is read from the last submitted request, with the location's earliest
        // allowed date passed as the third argument.
        val checkinDate = SearchParamsStore.getHotelCheckinDate(application, HotelDateSource.SUBMITTED_REQUEST, earliestDateAllowed)
        // Must follow the check-in lookup, because the default checkout passed here is derived
        // from the chosen check-in date.
        val checkoutDate = SearchParamsStore.getHotelCheckoutDate(application, HotelDateSource.SUBMITTED_REQUEST, HotelDatePolicy.getDefaultCheckoutDate(checkinDate))
        return HotelsDatesData(checkinDate, checkoutDate)
    }

    override fun generateLocationForStaysPromos(isExistingRequestForCurrentLocation: Boolean, existingRequestLocation: HotelSearchLocationParams?): Maybe<Pair<HotelSearchLocationParams, Boolean>> {
        // subscribeOn puts the subscription to the coordinate source on the io scheduler. If no
        // coordinates arrive, or the home-airport chain ends empty, the existing or last submitted
        // search is used. getLatestSearch runs at assembly time on the calling thread, and the
        // whole result can still be empty.
        return locationController.fastLocationCoordinates
                .subscribeOn(schedulersProvider.io())
                .flatMap(HomeAirportLocationMapper(this, isExistingRequestForCurrentLocation, existingRequestLocation))
                .switchIfEmpty(getLatestSearch(existingRequestLocation))
                .map(PromosLocationMapper)
    }
}
