package com.pelratra.android.trips.details

import android.content.Context
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.trips.preferences.TripsPreferences
import kotlinx.coroutines.rx3.await

/**
 * Finds the trip to open at launch: one of the cached upcoming trips with a booked event whose
 * time frame the user is in. With the trips list showing all trips, the last such trip stands in
 * when none is owned; otherwise only an owned trip counts. An empty id means there is none.
 */
class GetActiveTripIdUseCase(
    private val context: Context,
    private val tripDetailsRepository: TripDetailsRepository,
    private val loginController: LoginController
) {

    suspend fun execute(): String {
        val user = loginController.currentUser
        val userEmail = if (loginController.isUserSignedIn) user?.email.orEmpty() else ""
        val showingAllTrips = TripsPreferences.isShowingAllTrips(context, userEmail)
        return tripDetailsRepository.findTripsWithEventsWithinTimeFrame()
            .map { trips -> tripDetailsRepository.extractTripDetailId(trips, showingAllTrips) }
            .await()
    }
}
