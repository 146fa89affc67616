package com.pelratra.android.trips.preferences

import android.content.Context
import com.pelratra.android.core.CacheResult
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate
import com.pelratra.android.trips.database.room.flighttracker.RoomSegmentsStore
import com.pelratra.android.trips.models.base.TripsResponse
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.preferences.BookingReceiptSendersResponse
import com.pelratra.android.trips.models.preferences.FlightStatusAlertsResponse
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse
import com.pelratra.android.trips.models.preferences.ResendConfirmationEmailResponse
import com.pelratra.android.trips.network.api.TripsPreferencesApi
import com.pelratra.android.trips.util.TripsFileCache
import com.pelratra.android.trips.util.TripsGsonHolder
import io.reactivex.rxjava3.core.Single
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The user's trips settings: reads them from the trips API and keeps the last answer in the file
 * cache, and changes them (flight status alert recipients, who new trips are shared with, the
 * addresses bookings are accepted from, the trip alerts). A trip whose alerts are switched is
 * stored again as the server returns it.
 */
class PreferenceController(
    private val tripDetailsDatabaseDelegate: TripDetailsDatabaseDelegate,
    context: Context
) {

    private val service: TripsPreferencesApi =
        ServiceFactory.newService(TripsPreferencesApi::class.java, GsonConverterFactory.create(TripsGsonHolder.TRIPS_GSON))

    /**
     * The settings as last cached, or from the server when asked to refresh or when nothing is
     * cached.
     */
    fun getUserPreferences(forceRefresh: Boolean): Single<CacheResult<PreferencesOverviewResponse>> {
        val cached = if (forceRefresh) null else TripsFileCache.readPreferencesFromCache()
        return if (cached != null) {
            Single.just(CacheResult(cached))
        } else {
            refreshPreferences().map { CacheResult(it) }
        }
    }

    /**
     * Reads the settings from the server, caching a successful answer.
     */
    fun refreshPreferences(): Single<PreferencesOverviewResponse> = service.getOverview().doOnSuccess(::cacheIfSuccessful)

    /**
     * Tells the server the user does not want to connect a mailbox.
     */
    fun sendUserRejectedEmailSync(): Single<PreferencesOverviewResponse> = service.emailSyncRejected().doOnSuccess(::cacheIfSuccessful)

    fun updateTripsNotificationsSetting(enabled: Boolean): Single<PreferencesOverviewResponse> =
        service.updateTripsNotificationsSetting(enabled).doOnSuccess(::cacheIfSuccessful)

    /**
     * Switches the notifications of one trip and stores the trip the server sends back.
     */
    fun updateTripNotificationsSetting(tripId: String, enableNotifications: Boolean): Single<TripDetailsResponse> =
        service.updateTripNotificationsSetting(tripId, enableNotifications).doOnSuccess { response ->
            if (response.isSuccess) {
                tripDetailsDatabaseDelegate.saveTrip(response)
            }
        }

    private fun cacheIfSuccessful(response: PreferencesOverviewResponse) {
        if (response.isSuccess) {
            TripsFileCache.cachePreferencesToFile(response)
        }
    }

    fun getFlightStatusAlerts(): Single<FlightStatusAlertsResponse> = service.getFlightStatusAlerts()

    fun addPhone(params: Map<String, String>): Single<FlightStatusAlertsResponse> = service.addPhone(params)

    fun updatePhone(params: Map<String, String>): Single<FlightStatusAlertsResponse> = service.updatePhone(params)

    fun deletePhone(params: Map<String, String>): Single<FlightStatusAlertsResponse> = service.deletePhone(params)

    fun resendPhoneConfirmation(params: Map<String, String>): Single<FlightStatusAlertsResponse> = service.resendPhoneConfirmation(params)

    fun confirmPhone(params: Map<String, String>): Single<FlightStatusAlertsResponse> = service.confirmPhone(params)

    fun getNewTripShareList(): Single<NewTripSharesResponse> = service.getNewTripShareList()

    fun addNewTripShare(params: Map<String, String>): Single<NewTripSharesResponse> = service.addNewTripShare(params)

    fun updateNewTripShare(params: Map<String, String>): Single<NewTripSharesResponse> = service.updateNewTripShare(params)

    fun deleteNewTripShare(params: Map<String, String>): Single<NewTripSharesResponse> = service.deleteNewTripShare(params)

    fun getBookingReceiptSenders(): Single<BookingReceiptSendersResponse> = service.getBookingReceiptSenders()

    fun addBookingReceiptSender(params: Map<String, String>): Single<BookingReceiptSendersResponse> = service.addBookingReceiptSender(params)

    fun deleteBookingReceiptSender(params: Map<String, String>): Single<BookingReceiptSendersResponse> = service.deleteBookingReceiptSender(params)

    fun resendConfirmationEmail(emailAddress: String): Single<ResendConfirmationEmailResponse> = service.resendConfirmationEmail(emailAddress)

    /**
     * Stops the reminders about a mailbox whose access expired.
     */
    fun removeExpiredSubscription(inboxSubscriptionId: String): Single<TripsResponse> = service.removeExpiredSubscription(inboxSubscriptionId)

    companion object {
        @JvmStatic
        fun newInstance(context: Context): PreferenceController =
            PreferenceController(RoomSegmentsStore(context), context.applicationContext)
    }
}
