/*
 * Picks an airport code and fetches a fixed number of flight deals for it. The airportCode
 * property uses the profile's home airport first. If there is none, and location is enabled with
 * fine-location permission granted, it looks up the first nearby airport for the current
 * coordinates. Otherwise it uses the last submitted flight origin, or emits nothing. Callers then
 * pass the code to getDeals.
 */
package com.pelratra.android.deals

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.rx.SchedulersProvider
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.flightdeals.FlightDealsApi
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.smarty.NearbyAirportsService
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import io.reactivex.rxjava3.core.Maybe
import org.koin.java.KoinJavaComponent

class FrontDoorDealsRepository(
        val appContext: Context,
        private val schedulers: SchedulersProvider,
        private val nearbyAirportsRepository: NearbyAirportsService,
        private val locationController: LocationProvider,
        private val userRepository: ProfileRepository
) : DealsDataSource {

    /**
     * Looked up from Koin each time the property is read; it is not cached.
     */
    private val flightDealsApiService: FlightDealsApi
        get() = KoinJavaComponent.get<FlightDealsApi>(FlightDealsApi::class.java)

    private val isLocationPermissionsGranted: Boolean
        get() = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Rebuilt on every read, so profile, permission and search-store changes take effect on the
     * next subscription.
     */
    override val airportCode: Maybe<String>
        get() {
            val homeAirportCode = userRepository.homeAirportCode
            val flightOrigin = SearchParamsStore.getFlightOrigin(appContext, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)

            return when {
                !homeAirportCode.isNullOrBlank() -> Maybe.just(homeAirportCode)
                // Once this branch is chosen, the stored flight origin is never consulted, even if
                // no nearby airport is found.
                locationController.isLocationEnabled() && isLocationPermissionsGranted -> {
                    // An empty nearby-airport list completes the Maybe without a value; otherwise
                    // the first airport's code is emitted.
                    locationController.fastLocationCoordinates
                            .subscribeOn(schedulers.io())
                            .flatMapSingle { coordinates -> nearbyAirportsRepository.listNearbyAirports(coordinates.first, coordinates.second, false) }
                            .filter { it.isNotEmpty() }
                            .map { it.first().airportCode!! }
                }
                flightOrigin != null -> Maybe.just(flightOrigin.airportCode)
                else -> Maybe.empty()
            }
        }

    /**
     * Always requests FRONT_DOOR_DEALS_COUNT (8) deals for the given code.
     */
    override fun getDeals(airportCode: String) = flightDealsApiService.getDeals(airportCode, FRONT_DOOR_DEALS_COUNT)

    companion object {

        private const val FRONT_DOOR_DEALS_COUNT = 8
    }

}
