/*
 * Declares the Retrofit service for trip preference endpoints: flight status alert contacts,
 * new-trip shares, booking receipt senders, notification switches and the list of people who share
 * trips with the user. Each method stands for one HTTP call and returns an RxJava Single that
 * emits the parsed response body once or signals an error. Most changes take a free-form map that
 * Retrofit sends as a url-encoded form body, so the caller picks the field names. A few calls take
 * typed Field, Query or Path parameters instead. Some methods also carry RequiresLogin or
 * AuthRequired annotations next to the HTTP ones.
 */
package com.pelratra.android.trips.network.api

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.trips.common.RequiresLogin
import com.pelratra.android.trips.models.base.TripsResponse
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.preferences.BookingReceiptSendersResponse
import com.pelratra.android.trips.models.preferences.FlightStatusAlertsResponse
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse
import com.pelratra.android.trips.models.preferences.ResendConfirmationEmailResponse
import com.pelratra.android.trips.models.preferences.ShareEmailsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path segments the base URL may have.
 */
interface TripsPreferencesApi {

    /**
     * The caller builds the whole form body: each map entry is sent as one url-encoded field, so
     * this interface fixes no field names for these alert contact calls.
     */
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/addEmail")
    fun addEmail(@FieldMap params: Map<String, String>): Single<FlightStatusAlertsResponse>

    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/deleteEmail")
    fun deleteEmail(@FieldMap params: Map<String, String>): Single<FlightStatusAlertsResponse>

    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/updateEmail")
    fun updateEmail(@FieldMap params: Map<String, String>): Single<FlightStatusAlertsResponse>

    /**
     * The phone contact calls share the FlightStatusAlertsResponse type with the email calls, but
     * unlike them they are annotated RequiresLogin.
     */
    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/addPhone")
    fun addPhone(@FieldMap params: Map<String, String>): Single<FlightStatusAlertsResponse>

    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/updatePhone")
    fun updatePhone(@FieldMap params: Map<String, String>): Single<FlightStatusAlertsResponse>

    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/deletePhone")
    fun deletePhone(@FieldMap params: Map<String, String>): Single<FlightStatusAlertsResponse>

    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/resendPhoneConfirmation")
    fun resendPhoneConfirmation(@FieldMap params: Map<String, String>): Single<FlightStatusAlertsResponse>

    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/confirmPhone")
    fun confirmPhone(@FieldMap params: Map<String, String>): Single<FlightStatusAlertsResponse>

    /**
     * Switching alerts returns the whole preferences overview, not the alert contact list.
     */
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/flightStatusAlerts/toggleAlerts")
    fun updateFlightStatusAlerts(@FieldMap params: Map<String, String>): Single<PreferencesOverviewResponse>

    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/newTripsShares/update")
    fun updateNewTripShare(@FieldMap params: Map<String, String>): Single<NewTripSharesResponse>

    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/newTripsShares/delete")
    fun deleteNewTripShare(@FieldMap params: Map<String, String>): Single<NewTripSharesResponse>

    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/newTripsShares/add")
    fun addNewTripShare(@FieldMap params: Map<String, String>): Single<NewTripSharesResponse>

    /**
     * This overload of the map-based addNewTripShare posts to the same path with two fixed field
     * names. Retrofit writes the Boolean as "true" or "false" under the name editor. This overload
     * has no RequiresLogin annotation.
     */
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/newTripsShares/add")
    fun addNewTripShare(@Field("emailAddress") emailAddress: String,
                        @Field("editor") permissions: Boolean): Single<NewTripSharesResponse>

    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/bookingConfirmations/update")
    fun updateBookingConfirmations(@FieldMap params: Map<String, String>): Single<PreferencesOverviewResponse>

    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/bookingReceiptSenders/add")
    fun addBookingReceiptSender(@FieldMap params: Map<String, String>): Single<BookingReceiptSendersResponse>

    @RequiresLogin
    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/bookingReceiptSenders/delete")
    fun deleteBookingReceiptSender(@FieldMap params: Map<String, String>): Single<BookingReceiptSendersResponse>

    @FormUrlEncoded
    @POST("/trips/json/v3/preferences/tripStatusAlerts/update")
    fun updateTripNotifications(@FieldMap params: Map<String, String>): Single<PreferencesOverviewResponse>

    /**
     * There is no form body here: both arguments go into the URL query string, and the result is a
     * TripDetailsResponse rather than a preferences type.
     */
    @POST("/trips/json/v3/userTripNotifications/override")
    fun updateTripNotificationsSetting(@Query("encodedTripId") tripId: String,
                                       @Query("enableNotifications") enableNotifications: Boolean): Single<TripDetailsResponse>

    @AuthRequired
    @GET("/trips/json/v3/preferences/sharesTripsWithMe")
    fun sharesTripsWithMe(): Single<ShareEmailsResponse>

    /**
     * This shares its path with sharesTripsWithMe and differs only by HTTP method; both values
     * travel as query parameters.
     */
    @AuthRequired
    @DELETE("/trips/json/v3/preferences/sharesTripsWithMe")
    fun deleteEmailThatSharesTripsWithMe(@Query("emailAddress") emailAddress: String,
                                         @Query("unshareExisting") shouldDeleteExisting: Boolean): Single<ShareEmailsResponse>

    /**
     * The id is URL-encoded and put in place of the braced segment of the path.
     */
    @DELETE("/trips/json/v3/preferences/inboxResubscriptionNotifications/{inboxSubscriptionId}")
    fun removeExpiredSubscription(@Path("inboxSubscriptionId") inboxSubscriptionId: String)
            : Single<TripsResponse>

    /**
     * It fetches the share list with a POST that carries no body and no parameters.
     */
    @RequiresLogin
    @POST("/trips/json/v3/preferences/newTripsShares")
    fun getNewTripShareList(): Single<NewTripSharesResponse>

    @RequiresLogin
    @POST("/trips/json/v3/preferences/bookingReceiptSenders")
    fun getBookingReceiptSenders(): Single<BookingReceiptSendersResponse>

    @GET("/trips/json/v3/preferences")
    @RequiresLogin
    fun getOverview(): Single<PreferencesOverviewResponse>

    @POST("/trips/json/v3/preferences/rejectEmailSync")
    @RequiresLogin
    fun emailSyncRejected(): Single<PreferencesOverviewResponse>

    @POST("/trips/json/v3/preferences/flightStatusAlerts")
    @RequiresLogin
    fun getFlightStatusAlerts(): Single<FlightStatusAlertsResponse>

    /**
     * One query flag turns every alert on or off at once.
     */
    @POST("/trips/json/v3/preferences/allAlerts/update")
    @RequiresLogin
    fun updateTripsNotificationsSetting(@Query("enabled") enabled: Boolean): Single<PreferencesOverviewResponse>

    /**
     * This is the only endpoint here under /trips/mobile instead of /trips/json/v3.
     */
    @FormUrlEncoded
    @POST("/trips/mobile/resendConfirmationSender")
    fun resendConfirmationEmail(@Field("email") email: String): Single<ResendConfirmationEmailResponse>
}
