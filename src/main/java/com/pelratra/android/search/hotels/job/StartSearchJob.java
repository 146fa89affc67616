/*
 * Starts a hotel search for a request and turns the answer into the next job state: a
 * PollResponseJob on success or a UserSearchFailureJob on error. The result source, filter state
 * and API version go into the search parameters. All of them, plus the request, are persisted by
 * storeAttributes and restored by the JobAttributes constructor.
 */
package com.pelratra.android.search.hotels.job;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.hotels.search.controller.HotelSearchApi;
import com.pelratra.android.hotels.search.controller.HotelSearchParameters;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.search.hotels.model.HotelResultSource;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.model.ApiVersion;

public class StartSearchJob extends AbsSearchBackgroundJob {

    private static final int JOB_ID = 9_000;

    private static final String KEY_SEARCH_TARGET = "StartSearchJob.searchTarget";
    private static final String KEY_FILTER_STATE = "StartSearchJob.filterState";
    private static final String KEY_FILTER_HISTORY = "StartSearchJob.filterHistory";

    private final StreamingHotelSearchRequest request;
    private final HotelResultSource target;
    private final String filterState;
    private final ApiVersion filterHistory;

    public StartSearchJob(StreamingHotelSearchRequest request, HotelResultSource target, String filterState, ApiVersion filterHistory) {
        super(JOB_ID);
        this.request = request;
        this.target = target;
        this.filterState = filterState;
        this.filterHistory = filterHistory;
    }

    public StartSearchJob(JobAttributes attributes) {
        super(JOB_ID);
        // Rebuilt from the bundle that request.writeToPersistableBundle fills in storeAttributes.
        this.request = new StreamingHotelSearchRequest(attributes);
        // falls back to USER when no target was stored
        HotelResultSource value = attributes.getEnum(KEY_SEARCH_TARGET, HotelResultSource.class);
        this.target = value != null ? value : HotelResultSource.USER;
        this.filterState = attributes.getString(KEY_FILTER_STATE);
        this.filterHistory = attributes.getEnum(KEY_FILTER_HISTORY, ApiVersion.class);
    }

    private void onSearchSucceeded(HotelPollResponse response) throws Throwable {
        newState(new PollResponseJob(request, response, filterHistory));
    }

    private void onSearchFailed(Throwable error) throws Throwable {
        // Every error signalled by startHotelSearch ends up here, paired with the request.
        newState(new UserSearchFailureJob(error, request));
    }

    @Override
    public void handleJob(HotelSearchApi service) {
        // Example: a target of USER passes false as the third argument, and any other
        // HotelResultSource passes true.
        java.util.Map<String, String> params =
                HotelSearchParameters.buildParametersForSearch(request, filterState, target != HotelResultSource.USER, filterHistory);
        service.startHotelSearch(params)
                .subscribe(this::onSearchSucceeded, this::onSearchFailed);
    }

    @Override
    public void storeAttributes(JobAttributes attributes) {
        // Superclass attributes first; the target is written with putEnum and read back with
        // getEnum in the JobAttributes constructor.
        super.storeAttributes(attributes);

        request.writeToPersistableBundle(attributes);
        attributes.putEnum(KEY_SEARCH_TARGET, target);
        attributes.putString(KEY_FILTER_STATE, filterState);
        attributes.putEnum(KEY_FILTER_HISTORY, filterHistory);
    }
}
