/*
 * Declares the Retrofit endpoints for tracking flights. Arrival, departure, route and flight
 * searches plus status lookups all hit one JSON endpoint, told apart by a fixed querytype, while
 * registering and removing notifications use a separate path. Every method is marked AuthRequired
 * and returns a single-shot Rx result. The tracker query names carry a 0 suffix, and the fixed
 * parts of each query sit in the annotation path, so callers supply only the variable values.
 */
package com.pelratra.android.newflighttracker

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.newflighttracker.model.FlightTrackerNotificationRequest
import com.pelratra.android.newflighttracker.model.FlightTrackerNotificationResponse
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface FlightTrackerApi {

    companion object {
        private const val FLIGHT_STATUS_PATH = "/h/mobileapis/flightTrackerJSON?position=true&querytype=flight"
    }

    @AuthRequired
    @GET("/h/mobileapis/flightTrackerJSON?querytype=arrival&position=true&utc0=true")
    fun getArrivals(
        @Query("arrairport0") airportCode: String,
        @Query("arrdate0") arrivalDateTimeText: String,
        @Query("jitter0") jitterMinutes: Int
    ): Single<List<FlightTrackerResponse>>

    @AuthRequired
    @GET("/h/mobileapis/flightTrackerJSON?querytype=departure&position=true&utc0=true")
    fun getDepartures(
        @Query("depairport0") airportCode: String,
        @Query("depdate0") departureDateTimeText: String,
        @Query("jitter0") jitterMinutes: Int
    ): Single<List<FlightTrackerResponse>>

    /**
     * Retrofit expands the list into one flightTrackerIds parameter per element, so an empty list
     * sends no ids.
     */
    @AuthRequired
    @DELETE("/i/api/flighttracker/v1/notification")
    fun deregisterFlightTrackerNotification(
        @Query("udid") udid: String,
        @Query("flightTrackerIds") flightTrackerIds: List<String>
    ): Single<FlightTrackerNotificationResponse>

    @AuthRequired
    @GET("/h/mobileapis/flightTrackerJSON?position=true&querytype=flight")
    fun getFlightStatus(
        @Query("airline0") airlineCode: String,
        @Query("fhid0") flightHistoryId: String
    ): Single<List<FlightTrackerResponse>>

    /**
     * Each map entry becomes its own query parameter, appended after the fixed querytype and
     * position ones.
     */
    @AuthRequired
    @GET("/h/mobileapis/flightTrackerJSON?position=true&querytype=flight")
    fun getFlightsStatus(@QueryMap params: Map<String, String>): Single<List<FlightTrackerResponse>>

    /**
     * The body is written by Retrofit's converter; with Gson, the SerializedName keys set the JSON
     * field names.
     */
    @AuthRequired
    @POST("/i/api/flighttracker/v1/notification")
    fun registerFlightTrackersNotification(@Body flightTrackers: FlightTrackerNotificationRequest):
        Single<FlightTrackerNotificationResponse>

    @AuthRequired
    @GET("/h/mobileapis/flightTrackerJSON?querytype=flight&position=true")
    fun searchByFlight(
        @Query("airline0") airlineCode: String,
        @Query("flight0") flightNumber: String,
        @Query("depdate0") departureDateText: String
    ): Single<MutableList<FlightTrackerResponse>>

    /**
     * Sends utc0=false where arrivals and departures send true, and a null jitterMinutes makes
     * Retrofit leave jitter0 out of the URL.
     */
    @AuthRequired
    @GET("/h/mobileapis/flightTrackerJSON?querytype=route&position=true&utc0=false")
    fun searchByRoute(
        @Query("depairport0") originAirportCode: String,
        @Query("arrairport0") destinationAirportCode: String,
        @Query("airline0") airlineCode: String,
        @Query("depdate0") departureText: String,
        @Query("jitter0") jitterMinutes: Int?
    ): Single<MutableList<FlightTrackerResponse>>
}
