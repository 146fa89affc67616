/*
 * Declares the saved-for-later calls as RxJava Single operations: save and forget by search and
 * result ids, a trip-scoped save and forget, and a lookup over alert ids.
 */
package com.pelratra.android.ads

import io.reactivex.rxjava3.core.Single

/**
 * Saved for later/ My trips linking API
 */
interface SavedForLaterService {

    fun saveForLater(searchId: String, resultId: String): Single<Pair<String, String>>

    fun forgetSavedForLater(searchId: String, resultId: String): Single<Pair<String, String>>

    fun saveForLater(searchId: String, resultId: String, tripId: String, tripName: String): Single<Pair<String, String>>

    fun forgetSavedForLater(tripId: String, tripEventId: Int): Single<Pair<String, String>>

    fun findAlertsThatHaveUpcomingTripsEvent(alertIds: Set<String>): Single<Set<String>>
}
