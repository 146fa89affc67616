/*
 * Ends a search after its request failed, tracking and reporting the error and writing a fatal
 * into the state of the request's target. The USER target uses the first slot and any other target
 * uses the second, with the other slot null. The status always becomes SEARCH_FINISHED.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.hotels.search.controller.HotelSearchUrls;
import com.pelratra.android.search.hotels.model.HotelResultSource;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.SearchFailedException;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.tracking.events.AdsTracker;

public class UserSearchFailureJob extends SearchErrorJob {

    private final StreamingHotelSearchRequest request;

    UserSearchFailureJob(Throwable cause, StreamingHotelSearchRequest request) {
        super(cause);
        this.request = request;
    }

    @Override
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> input) {
        HotelSearchUrls.trackServiceError(this, request);
        AdsTracker.onSearchFatal();

        boolean isSearchForUser = request.getTarget() == HotelResultSource.USER;
        HotelSearchDataBuilder currentState = isSearchForUser ? input.first : input.second;

        CrashReporter.crashlyticsNoContext(new SearchFailedException(null, cause));

        // The fatal type is derived from the throwable and from whether the device is offline when
        // this job runs.
        boolean deviceIsOffline = NetworkUtils.deviceIsOffline(context);
        HotelSearchDataBuilder.Builder builder = toBuilder(currentState)
                .withRefreshUpdate(false)
                .withFatal(SearchFatalType.fromThrowable(deviceIsOffline, cause));

        // A finish time is stamped only for searches that are still requested or past their first
        // phase. In any other status, the state keeps whatever finish mark it already had.
        if (currentState.getStatus() == SearchStatus.SEARCH_REQUESTED || currentState.getStatus() == SearchStatus.SEARCH_FIRST_PHASE_FINISHED) {
            builder.withFinishNanos(System.nanoTime());
        }

        HotelSearchDataBuilder nextState = builder
                .withStatus(SearchStatus.SEARCH_FINISHED)
                .build();
        return JobResult.<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>>builder((
                new Pair<>(isSearchForUser ? nextState : null, !isSearchForUser ? nextState : null))).build();
    }
}
