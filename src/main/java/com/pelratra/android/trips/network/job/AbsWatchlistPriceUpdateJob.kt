/*
 * Base for watchlist price update background jobs, giving every subclass one shared Retrofit
 * client for SaveForLaterApi through its companion.
 */
package com.pelratra.android.trips.network.job

import com.google.gson.GsonBuilder
import com.pelratra.android.core.jobs.stateful.StatefulBackgroundJob
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitSegment
import com.pelratra.android.trips.network.SaveForLaterApi
import com.pelratra.android.trips.network.StreamingPollResponseDeserializer
import com.pelratra.android.trips.network.deserializers.EventDetailsDeserializer
import com.pelratra.android.trips.network.deserializers.TransitTravelSegmentDeserializer
import retrofit2.converter.gson.GsonConverterFactory

abstract class AbsWatchlistPriceUpdateJob(jobId: Int) : StatefulBackgroundJob<WatchlistPriceUpdateState>(jobId) {

    companion object {

        /**
         * Created on first access and then reused; the Gson instance registers custom
         * deserializers, so event details, transit segments and streaming poll responses are
         * parsed by them rather than by Gson's default reflection.
         */
        val retrofitService: SaveForLaterApi by lazy {
            val gson = GsonBuilder()
                    .registerTypeAdapter(EventDetails::class.java, EventDetailsDeserializer())
                    .registerTypeAdapter(TransitSegment::class.java, TransitTravelSegmentDeserializer())
                    .registerTypeAdapter(StreamingPollResponse::class.java, StreamingPollResponseDeserializer())
                    .create()
            // The configured Gson becomes the converter for all request and response bodies of
            // this service.
            ServiceFactory.newService(SaveForLaterApi::class.java, GsonConverterFactory.create(gson))
        }

    }

}
