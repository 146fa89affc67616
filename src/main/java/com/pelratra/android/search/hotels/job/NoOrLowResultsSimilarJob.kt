/*
 * Background job that, for a search with no or few results, hands off to SimilarHotelResultsJob in
 * top-featured mode. It can be rebuilt from JobAttributes, which storeAttributes fills under the
 * same keys the bundle constructor reads.
 */
package com.pelratra.android.search.hotels.job

import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.hotels.search.controller.HotelSearchApi

internal class NoOrLowResultsSimilarJob : AbsSearchBackgroundJob {

    private val searchId: String
    private val hotelIds: List<String>

    public constructor(searchId: String, hotelIds: List<String>) : super(JOB_ID) {
        this.searchId = searchId
        this.hotelIds = hotelIds
    }

    constructor(bundle: JobAttributes) : super(JOB_ID) {
        // Throws if the attributes lack a search id; a missing hotel id array becomes an empty
        // list.
        searchId = bundle.getString(KEY_SEARCH_ID)!!
        hotelIds = ArrayList((bundle.getStringArray(KEY_HOTEL_IDS) ?: emptyArray()).toList())
    }

    override fun handleJob(searchRetrofitService: HotelSearchApi) {
        val applicationSettings = org.koin.java.KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java)
        // Passes no similar ids and turns on top-featured mode, so the count from settings decides
        // how many featured hotels are chosen.
        newState(SimilarHotelResultsJob(searchId, emptySet(), true, applicationSettings.getNoOrLowResultsRecommendedCount()))
    }

    override fun storeAttributes(bundle: JobAttributes) {
        super.storeAttributes(bundle)
        bundle.putString(KEY_SEARCH_ID, searchId)
        bundle.putStringArray(KEY_HOTEL_IDS, hotelIds.toTypedArray())
    }

    companion object {

        private const val JOB_ID = 8801
        private const val KEY_SEARCH_ID = "NoOrLowResultsSimilarJob.searchId"
        private const val KEY_HOTEL_IDS = "NoOrLowResultsSimilarJob.hotelIds"
    }
}
