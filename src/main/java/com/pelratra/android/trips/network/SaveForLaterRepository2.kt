/*
 * Adapts a SavedForLaterService by forwarding each call to the wrapped controller and turning its
 * trip summaries response into a Single of trip id and trip name through a matching mapper object.
 * Save and delete calls each have their own mapper, so the two save variants require an encoded
 * trip id while the two delete variants accept missing fields. The alert lookup passes through
 * unchanged.
 */
package com.pelratra.android.trips.network

import com.pelratra.android.ads.SavedForLaterService
import io.reactivex.rxjava3.core.Single

class SaveForLaterRepository2(private val saveForLaterController: SaveForLaterService) : SavedForLaterService {

    override fun saveForLater(searchId: String, resultId: String): Single<Pair<String, String>> {
        return saveForLaterController.save(searchId, resultId)
                .flatMap(SaveByResultIdMapper)
    }

    override fun saveForLater(searchId: String, resultId: String,
                              tripId: String, tripName: String): Single<Pair<String, String>> {
        return saveForLaterController.save(searchId, resultId, tripId, tripName)
                .flatMap(SaveWithTripNameMapper)
    }

    override fun forgetSavedForLater(searchId: String, resultId: String): Single<Pair<String, String>> {
        return saveForLaterController.deleteEvent(searchId, resultId)
                .flatMap(ForgetByResultIdMapper)
    }

    override fun forgetSavedForLater(tripId: String, tripEventId: Int): Single<Pair<String, String>> {
        return saveForLaterController.deleteEvent(tripEventId.toString())
                .flatMap(ForgetByTripEventIdMapper)
    }

    override fun findAlertsThatHaveUpcomingTripsEvent(alertIds: Set<String>): Single<Set<String>> {
        return saveForLaterController.findAlertsThatHaveUpcomingTripsEvent(alertIds)
    }

}
