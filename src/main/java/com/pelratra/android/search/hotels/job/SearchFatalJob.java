/*
 * Handles a failure of the search service by tracking the error, reporting it wrapped in a
 * SearchFailedException, notifying AdsTracker and ending the user search. The fatal is written to
 * the user state in the first slot whatever the request's target, and the second slot is null.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.hotels.search.controller.HotelSearchUrls;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.SearchFailedException;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.tracking.events.AdsTracker;

public class SearchFatalJob extends SearchErrorJob {

    private final StreamingHotelSearchRequest request;

    SearchFatalJob(Throwable cause, StreamingHotelSearchRequest request) {
        super(cause);
        this.request = request;
    }

    @Override
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> input) {
        HotelSearchUrls.trackServiceError(this, request);
        CrashReporter.crashlyticsNoContext(new SearchFailedException(null, cause));
        AdsTracker.onSearchFatal();
        // The fatal type is derived from the throwable and from whether the device is currently
        // offline. The state is forced to SEARCH_FINISHED with the current time as its finish
        // mark, regardless of its previous status.
        return JobResult.builder(Pair.<HotelSearchDataBuilder, HotelSearchDataBuilder>create(toBuilder(input.first)
                .withRefreshUpdate(false)
                .withFatal(SearchFatalType.fromThrowable(NetworkUtils.deviceIsOffline(context), cause))
                .withStatus(SearchStatus.SEARCH_FINISHED)
                .withFinishNanos(System.nanoTime()).build(), null)).build();
    }

}
