/*
 * Turns the outcome of an instant search into the next user search state and, while the search is
 * still open, queues the next poll. It only acts while the user state is INSTASEARCH_REQUESTED;
 * any other status yields an empty result. The new state has its filter, ads and no-or-low-results
 * data cleared, and it is placed in the first slot with the second null.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.search.hotels.filters.model.filterstate.HotelFilterState;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils;

public class InstaSearchStateJob extends BaseHotelSearchJob {

    private final StreamingHotelSearchRequest request;
    private final HotelPollResponse response;
    private final ApiVersion filterHistory;

    InstaSearchStateJob(StreamingHotelSearchRequest request, HotelPollResponse response, ApiVersion filterHistory) {
        this.request = request;
        this.response = response;
        this.filterHistory = filterHistory;
    }

    /**
     * Without a poll response, handle skips status derivation, marks the instant search finished
     * and triggers no poll.
     */
    InstaSearchStateJob(StreamingHotelSearchRequest request, ApiVersion filterHistory) {
        this.request = request;
        this.response = null;
        this.filterHistory = filterHistory;
    }

    @Override
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> input) {
        HotelSearchDataBuilder instaSearchState = input.first;

        JobResult.Builder<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> builder = JobResult.builder();

        if (instaSearchState.getStatus() != SearchStatus.INSTASEARCH_REQUESTED) {
            return builder.build();
        }

        // The refresh flag and any previous fatal are reset before the response can set a new
        // fatal.
        HotelSearchDataBuilder.Builder nextStateBuilder = toBuilder(instaSearchState).withRefreshUpdate(false).withFatal(null);

        if (response != null) {
            nextStateBuilder.withPollResponse(response);
            // The status starts as INSTASEARCH_REQUESTED, so a successful but incomplete response
            // keeps that status.
            SearchStatus newStatus = instaSearchState.getStatus();

            if (response.isSuccessful()) {
                if (response.isSearchComplete()) {
                    newStatus = SearchStatus.INSTASEARCH_FINISHED;
                }
                nextStateBuilder.withDefaultSearchExpiration();
            } else {
                // An expired-search error maps to INSTASEARCH_EXPIRED without a fatal. Every other
                // failure finishes the search with an UNEXPECTED fatal.
                if (response.getErrorDetails() != null && response.getErrorDetails().isSearchExpiredError()) {
                    newStatus = SearchStatus.INSTASEARCH_EXPIRED;
                } else {
                    newStatus = SearchStatus.INSTASEARCH_FINISHED;
                    nextStateBuilder.withFatal(SearchFatalType.UNEXPECTED);
                }
            }

            nextStateBuilder.withStatus(newStatus);

        } else {
            nextStateBuilder.withStatus(SearchStatus.INSTASEARCH_FINISHED);
        }

        nextStateBuilder.withCachedResultsAllowed(false).withFilter(null).withAdPositioningRules(null).withInlineAds(null)
                .withNoOrLowSimilarResultIds(null).withFilterUsedToFindNoOrLowSimilarResults(null);

        HotelSearchDataBuilder nextState = nextStateBuilder.build();
        // A poll is queued whenever a response exists and the status is not finished, which covers
        // both the still-running case and the expired case. Because the filter was just cleared,
        // the serialized filter state is a default HotelFilterState built from the metric setting.
        if (response != null && nextState.getStatus() != SearchStatus.INSTASEARCH_FINISHED) {
            String searchId = response.getSearchId();
            String serializedFilterState = new Gson().toJson(new HotelFilterState(org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isMetric()));
            builder.withJobToTrigger(new PollJob(searchId, serializedFilterState, request, true,
                    StreamingSearchUtils.getPollDelayOrDefault(response), filterHistory));
        }

        builder.withNewStateData(Pair.create(nextState, null));

        return builder.build();
    }

}
