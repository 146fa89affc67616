/*
 * Rewrites flight and car search requests so that each location with a non-blank airport code
 * carries the fetched airport details, then persists the result; stays requests are persisted
 * unchanged. Both update paths run the same chain: gather the distinct codes on the computation
 * scheduler, look each one up on io, collect the answers into a map keyed by the code the details
 * report, and rebuild the request from that map. A location whose code gets no answer keeps its
 * original params, and a failed lookup fails the whole Single.
 */
package com.pelratra.android.deeplink

import android.content.Context
import com.pelratra.android.details.api.AirportDetails
import com.pelratra.android.details.api.AirportDetailsApi
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.params.AbsCarSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.SearchRequestListener
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.koin.java.KoinJavaComponent
import java.util.HashMap
import java.util.HashSet

/**
 * Fills the airport codes of flight and car search requests with the matching airport details
 * and persists the updated requests.
 */
internal class SearchRequestPersister2(private val applicationContext: Context, private val schedulersProvider: SchedulersProvider, private val staysSearchParamsManager: SearchRequestListener) : SearchRequestPersister {

    /**
     * The updated request is persisted on the main scheduler only after the rebuild succeeds, and
     * the Single emits that same request. Details whose airportCode is null are left out of the
     * map by collect; with neither location carrying a code the map is empty and the request is
     * rebuilt with its original locations.
     */
    override fun updateAndPersistCarsRequest(originalRequest: StreamingCarSearchRequest): Single<StreamingCarSearchRequest> =
            Single.fromSupplier { listAirportCodes(originalRequest) }
                    .subscribeOn(schedulersProvider.computation())
                    .flatMapObservable { Observable.fromIterable(it) }
                    .observeOn(schedulersProvider.io())
                    .flatMapMaybe { airportCode -> airportDetailsService.getAirportDetails(airportCode) }
                    .observeOn(schedulersProvider.computation())
                    .collect({ HashMap<String, AirportDetails>() }) { map, airportDetails -> airportDetails.airportCode?.let { map[it] = airportDetails } }
                    .flatMap { airportDetailsMap ->
                        Single.fromSupplier { updatePickupAndDropOff(originalRequest, airportDetailsMap) }
                    }
                    .observeOn(schedulersProvider.main())
                    .doOnSuccess { updatedRequest ->
                        AbsCarSearchParamsDelegate.persistCarRequest(applicationContext, updatedRequest)
                    }

    /**
     * Same chain as the car variant, but persisting runs on the computation scheduler the rebuild
     * used. For legs A→B and B→A, listAirportCodes yields {A, B}, so only two lookups run.
     */
    override fun updateAndPersistFlightsRequest(originalRequest: StreamingFlightSearchRequest): Single<StreamingFlightSearchRequest> =
            Single.fromSupplier { listAirportCodes(originalRequest) }
                    .subscribeOn(schedulersProvider.computation())
                    .flatMapObservable { Observable.fromIterable(it) }
                    .observeOn(schedulersProvider.io())
                    .flatMapMaybe { airportCode -> airportDetailsService.getAirportDetails(airportCode) }
                    .observeOn(schedulersProvider.computation())
                    .collect({ HashMap<String, AirportDetails>() }) { map, airportDetails -> airportDetails.airportCode?.let { map[it] = airportDetails } }
                    .flatMap { airportDetailsMap ->
                        Single.fromSupplier { updateLegs(originalRequest, airportDetailsMap) }
                    }
                    .doOnSuccess { updatedRequest ->
                        AbsFlightSearchParamsDelegate.persistFlightRequest(applicationContext, updatedRequest)
                    }

    /**
     * No airport lookup is done for stays; the request is handed to the listener as it is.
     */
    override fun persistStaysRequest(originalRequest: HotelSearchRequest) {
        staysSearchParamsManager.persistHotelRequest(applicationContext, originalRequest, false, null)
    }

    /**
     * Resolved from Koin on every read, so each lookup inside the chains asks Koin again.
     */
    private val airportDetailsService
        get() = KoinJavaComponent.get<AirportDetailsApi>(AirportDetailsApi::class.java)

    /**
     * A set drops repeated codes so each airport is fetched once; null or blank codes are skipped
     * and never looked up.
     */
    private fun listAirportCodes(originalRequest: StreamingFlightSearchRequest): Set<String> =
            HashSet<String>().also { airportCodes ->
                originalRequest.legs.orEmpty().forEach { leg ->
                    leg.origin.airportCode?.takeIf { it.isNotBlank() }?.let { airportCodes.add(it) }
                    leg.destination.airportCode?.takeIf { it.isNotBlank() }?.let { airportCodes.add(it) }
                }
            }

    /**
     * Lookups use the request's own code, so a location is replaced only when the returned details
     * report the identical code string. Departure date, flex, ptcParams, cabin class and page type
     * are copied as they are, and a null leg list comes back as an empty list.
     */
    internal fun updateLegs(originalRequest: StreamingFlightSearchRequest, airportDetailsMap: Map<String, AirportDetails>): StreamingFlightSearchRequest =
            originalRequest.legs.orEmpty().map { leg ->
                val originDetails = leg.origin.airportCode?.takeIf { it.isNotBlank() }?.let { airportDetailsMap[it] }
                val destinationDetails = leg.destination.airportCode?.takeIf { it.isNotBlank() }?.let { airportDetailsMap[it] }
                StreamingFlightSearchRequestLeg(
                        originDetails?.let { leg.origin.fillFlightLocationParamsFromAirportDetails(it) } ?: leg.origin,
                        destinationDetails?.let { leg.destination.fillFlightLocationParamsFromAirportDetails(it) } ?: leg.destination,
                        leg.departureDate,
                        leg.departureFlex)
            }.let { StreamingFlightSearchRequest(originalRequest.ptcParams, originalRequest.cabinClass, it, originalRequest.pageType) }

    /**
     * A null pickup or drop-off stays null; otherwise it is replaced only when the map holds
     * details for its non-blank code, and all other request fields are copied over unchanged.
     */
    internal fun updatePickupAndDropOff(originalRequest: StreamingCarSearchRequest, airportDetailsMap: Map<String, AirportDetails>): StreamingCarSearchRequest {
        val pickupLocationParams = originalRequest.pickupLocation
                ?.let { pickupLocation ->
                    val pickupDetails = pickupLocation.airportCode?.takeIf { it.isNotBlank() }?.let { airportDetailsMap[it] }
                    pickupDetails?.let { fillCarLocationParamsFromAirportDetails(it) } ?: pickupLocation
                }
        val dropOffLocationParams = originalRequest.dropoffLocation
                ?.let { dropoffLocation ->
                    val dropOffDetails = dropoffLocation.airportCode?.takeIf { it.isNotBlank() }?.let { airportDetailsMap[it] }
                    dropOffDetails?.let { fillCarLocationParamsFromAirportDetails(it) } ?: dropoffLocation
                }
        return StreamingCarSearchRequest(pickupLocationParams, originalRequest.pickupDate, originalRequest.pickupTime, dropOffLocationParams, originalRequest.dropoffDate, originalRequest.dropoffTime, originalRequest.driverAge, originalRequest.pageType)
    }

    private fun listAirportCodes(originalRequest: StreamingCarSearchRequest): Set<String> =
            HashSet<String>().also { airportCodes ->
                originalRequest.pickupLocation?.airportCode?.takeIf { it.isNotBlank() }?.let { airportCodes.add(it) }
                originalRequest.dropoffLocation?.airportCode?.takeIf { it.isNotBlank() }?.let { airportCodes.add(it) }
            }

    /**
     * Keeps airportApiCode and the nearby-airports flag from the current params and takes every
     * other field from the details, with the airport code used both as the code and as the primary
     * search form text.
     */
    private fun FlightSearchAirportParams.fillFlightLocationParamsFromAirportDetails(airportDetails: AirportDetails): FlightSearchAirportParams {
        return FlightSearchAirportParams.Builder()
                .setDisplayName(airportDetails.localizedCityName)
                .setSearchFormPrimary(airportDetails.airportCode)
                .setSearchFormSecondary(airportDetails.localizedCityOnly)
                .setAirportCode(airportDetails.airportCode)
                .setAirportApiCode(this.airportApiCode)
                .setCityId(airportDetails.cityId)
                .setIncludeNearbyAirports(this.isIncludeNearbyAirports)
                .build()
    }

    /**
     * Unlike the flight variant it keeps nothing from the original location; the city-only name
     * fills both the secondary search form text and the city name.
     */
    private fun fillCarLocationParamsFromAirportDetails(airportDetails: AirportDetails): CarSearchLocationParams {
        return CarSearchLocationParams.Builder()
                .setDisplayName(airportDetails.localizedCityName)
                .setSearchFormPrimary(airportDetails.airportCode)
                .setSearchFormSecondary(airportDetails.localizedCityOnly)
                .setAirportCode(airportDetails.airportCode)
                .setCityId(airportDetails.cityId)
                .setCityName(airportDetails.localizedCityOnly)
                .build()
    }
}
