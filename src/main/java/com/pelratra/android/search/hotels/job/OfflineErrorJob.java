/*
 * Ends the instasearch held in the pair's first slot with a fatal error, whatever the request's
 * target. It reports the failure to service error tracking, ad tracking and the crash reporter
 * before building the new state. The fatal type comes from the cause together with whether the
 * device is currently offline.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.hotels.search.controller.HotelSearchUrls;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.SearchFailedException;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.tracking.events.AdsTracker;

/**
 * The job to handle a search error by finishing the instasearch with a fatal error.
 */
public class OfflineErrorJob extends SearchErrorJob {

    private final StreamingHotelSearchRequest request;

    OfflineErrorJob(Throwable cause, StreamingHotelSearchRequest request) {
        super(cause);
        this.request = request;
    }

    @Override
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> state) {
        HotelSearchUrls.trackServiceError(this, request);
        AdsTracker.onSearchFatal();

        // Send the exception to Crashlytics
        CrashReporter.crashlyticsNoContext(new SearchFailedException(null, cause));

        // Unlike InstasearchErrorJob, the status is always INSTASEARCH_FINISHED and the finish
        // time is untouched. Cached results are disallowed, and filter, ads and no-or-low-similar
        // data are cleared, as for any ended instasearch.
        final HotelSearchDataBuilder.Builder builder = toBuilder(state.first)
                .withRefreshUpdate(false)
                .withFatal(SearchFatalType.fromThrowable(NetworkUtils.deviceIsOffline(context), cause))
                .withStatus(SearchStatus.INSTASEARCH_FINISHED)
                .withCachedResultsAllowed(false)
                .withFilter(null)
                .withAdPositioningRules(null)
                .withInlineAds(null)
                .withNoOrLowSimilarResultIds(null)
                .withFilterUsedToFindNoOrLowSimilarResults(null);

        // Only the first slot carries new state; the second is null.
        return JobResult.builder(Pair.<HotelSearchDataBuilder, HotelSearchDataBuilder>create(builder.build(), null)).build();
    }

}
