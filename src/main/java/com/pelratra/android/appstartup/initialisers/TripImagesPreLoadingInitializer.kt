/*
 * Warms Picasso's cache asynchronously with images for upcoming trips read from the trips database
 * delegate. For each trip summary, a seasonal image URL is built from the trip id and the
 * destination image URL and path. mapNotNull drops trips that give no URL, and fetch downloads
 * each remaining image without showing it.
 */
package com.pelratra.android.appstartup.initialisers

import android.content.Intent
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.trips.summaries.TripsSummariesController
import com.squareup.picasso.Picasso
import seasonal.SeasonalUrlUtils
import kotlinx.coroutines.rx3.await

class TripImagesPreLoadingInitializer(
    private val tripsSummariesController: TripsSummariesController,
    private val tripsSeasonalUrlUtils: SeasonalUrlUtils,
) : Initializer {

    override suspend fun execute(intent: Intent) {
        val picassoInstance = Picasso.get()
        // Suspends until the upcoming trips arrive; an empty list fetches nothing.
        tripsSummariesController.dbDelegate.upcomingTrips.await()
            .mapNotNull { tripSummary ->
                tripsSeasonalUrlUtils.getSeasonalImageUrl(
                    tripSummary.fullTripId,
                    tripSummary.destinationImageUrl,
                    tripSummary.destinationImagePath,
                )
            }
            .forEach { imagesUrl ->
                picassoInstance.load(imagesUrl).fetch()
            }
    }

    override val executionMode: Initializer.ExecutionMode
        get() = Initializer.ExecutionMode.ASYNC
}
