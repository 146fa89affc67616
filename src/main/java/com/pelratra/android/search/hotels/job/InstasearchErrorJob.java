/*
 * Turns a poll failure into a finished search with a fatal error, for either the instasearch or
 * the full search. It first reports the error to service error tracking, ad tracking and the crash
 * reporter. It then picks the pair slot by the request's target: the first slot for USER requests
 * and the second otherwise. The fatal type is derived from the cause together with whether the
 * device is offline. The new state goes only into the chosen slot, with the other left null.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.hotels.search.controller.HotelSearchUrls;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.HotelResultSource;
import com.pelratra.android.search.hotels.model.SearchFailedException;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.tracking.events.AdsTracker;

/**
 * The job to handle a poll error, for either the instasearch or the full search.
 */
public class InstasearchErrorJob extends SearchErrorJob {

    /**
     * True when the failed poll was an instasearch poll; selects which finished status and which
     * clean-up are applied.
     */
    private final boolean instasearch;
    private final StreamingHotelSearchRequest request;

    InstasearchErrorJob(Throwable cause, boolean instasearch, StreamingHotelSearchRequest request) {
        super(cause);
        this.instasearch = instasearch;
        this.request = request;
    }

    @Override
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> state) {
        HotelSearchUrls.trackServiceError(this, request);
        AdsTracker.onSearchFatal();

        final boolean forHotelsController = request.getTarget() == HotelResultSource.USER;
        final HotelSearchDataBuilder current = forHotelsController ? state.first : state.second;

        // Send the exception to Crashlytics
        CrashReporter.crashlyticsNoContext(new SearchFailedException(null, cause));

        final HotelSearchDataBuilder.Builder builder = toBuilder(current).withRefreshUpdate(false)
                .withFatal(SearchFatalType.fromThrowable(NetworkUtils.deviceIsOffline(context), cause));

        // An instasearch finishes with cached results disallowed and filter, ads and
        // no-or-low-similar data cleared, as SearchPollResultJob does for every instasearch
        // response.
        if (instasearch) {
            builder.withStatus(SearchStatus.INSTASEARCH_FINISHED)
                    .withCachedResultsAllowed(false)
                    .withFilter(null)
                    .withAdPositioningRules(null)
                    .withInlineAds(null)
                    .withNoOrLowSimilarResultIds(null)
                    .withFilterUsedToFindNoOrLowSimilarResults(null);
        } else {
            builder.withStatus(SearchStatus.SEARCH_FINISHED);
            // The finish time is not stamped when the failure came during a repoll.
            if (current.getStatus() != SearchStatus.REPOLL_REQUESTED) {
                builder.withFinishNanos(System.nanoTime());
            }
        }

        final HotelSearchDataBuilder result = builder.build();

        return JobResult.builder(Pair.create(forHotelsController ? result : null, forHotelsController ? null : result)).build();
    }

}
