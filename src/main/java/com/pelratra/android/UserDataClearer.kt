/*
 * Wipes locally stored user data as a Clearable. The returned Completable does nothing until it is
 * subscribed. It then clears, in order and on the subscribing thread, the profile repository, the
 * stored search params, three shared preference files, and the trip summary, trip details and
 * flight tracker tables.
 */
package com.pelratra.android

import android.content.Context
import com.pelratra.android.core.Clearable
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.trips.database.FlightTrackerDatabaseDelegate
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate
import com.pelratra.android.trips.database.TripSummaryDatabaseDelegate
import io.reactivex.rxjava3.core.Completable

class UserDataClearer(private val appContext: Context,
                      private val userRepository: ProfileRepository,
                      private val flightTrackerDatabaseDelegate: FlightTrackerDatabaseDelegate,
                      private val tripSummaryDatabaseDelegate: TripSummaryDatabaseDelegate,
                      private val tripDetailsDatabaseDelegate: TripDetailsDatabaseDelegate) : Clearable {
    /**
     * An exception from any step fails the Completable and skips the steps after it.
     */
    override fun clear(): Completable = Completable.fromRunnable(Runnable {
        userRepository.clearStorage()
        SearchParamsStore.clear(appContext)

        // apply() clears the in-memory values at once but writes each file to disk asynchronously,
        // so the Completable can complete before those writes finish.
        appContext.getSharedPreferences("smartyRecentLocations-a33", Context.MODE_PRIVATE).edit().clear().apply()
        appContext.getSharedPreferences("smartyRecentLocations-a31", Context.MODE_PRIVATE).edit().clear().apply()
        appContext.getSharedPreferences("KayakTravelAppSotre", Context.MODE_PRIVATE).edit().clear().apply()

        tripSummaryDatabaseDelegate.deleteAll()
        tripDetailsDatabaseDelegate.deleteAll()
        flightTrackerDatabaseDelegate.deleteAll()
    })
}
