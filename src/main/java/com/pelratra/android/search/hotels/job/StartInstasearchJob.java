/*
 * Starts an instasearch for a request and turns the outcome into the next job state. A response
 * gives an InstaSearchStateJob with that response, completion without a response gives an
 * InstaSearchStateJob without one, and an error gives an OfflineErrorJob. The request, trigger,
 * filter state and API version are persisted in storeAttributes and restored by the JobAttributes
 * constructor.
 */
package com.pelratra.android.search.hotels.job;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.hotels.search.controller.HotelSearchApi;
import com.pelratra.android.hotels.search.controller.HotelSearchParameters;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.model.ApiVersion;

public class StartInstasearchJob extends AbsSearchBackgroundJob {

    private static final int JOB_ID = 8_000;

    private static final String KEY_INSTASEARCH_TRIGGER = "StartInstasearchJob.instasearchTrigger";
    private static final String KEY_FILTER_STATE = "StartInstasearchJob.filterState";
    private static final String KEY_FILTER_HISTORY = "StartInstasearchJob.filterHistory";

    private final StreamingHotelSearchRequest request;
    private final String instasearchTrigger;
    private final String filterState;
    private final ApiVersion filterHistory;

    public StartInstasearchJob(StreamingHotelSearchRequest request, String instasearchTrigger, String filterState, ApiVersion filterHistory) {
        super(JOB_ID);
        this.request = request;
        this.instasearchTrigger = instasearchTrigger;
        this.filterState = filterState;
        this.filterHistory = filterHistory;
    }

    public StartInstasearchJob(JobAttributes attributes) {
        super(JOB_ID);
        // Rebuilt from the bundle that request.writeToPersistableBundle fills in storeAttributes.
        this.request = new StreamingHotelSearchRequest(attributes);
        this.instasearchTrigger = attributes.getString(KEY_INSTASEARCH_TRIGGER);
        this.filterState = attributes.getString(KEY_FILTER_STATE);
        this.filterHistory = attributes.getEnum(KEY_FILTER_HISTORY, ApiVersion.class);
    }

    private void onInstasearchSucceeded(HotelPollResponse response) throws Throwable {
        newState(new InstaSearchStateJob(request, response, filterHistory));
    }

    private void onInstasearchFailed(Throwable error) throws Throwable {
        newState(new OfflineErrorJob(error, request));
    }

    /**
     * Used when the call finishes without delivering a response, so a state is still published,
     * built only from the request and API version.
     */
    private void onInstasearchEmpty() throws Throwable {
        newState(new InstaSearchStateJob(request, filterHistory));
    }

    @Override
    public void handleJob(HotelSearchApi service) {
        // The parameters come from the request, the trigger and the API version. The three
        // callbacks handle a response, an error and completion, in that order.
        java.util.Map<String, String> params = HotelSearchParameters.buildParametersForInstasearch(request, instasearchTrigger, filterHistory);
        service.startHotelInstasearch(params)
                .subscribe(this::onInstasearchSucceeded, this::onInstasearchFailed, this::onInstasearchEmpty);
    }

    @Override
    public void storeAttributes(JobAttributes attributes) {
        super.storeAttributes(attributes);

        request.writeToPersistableBundle(attributes);
        attributes.putString(KEY_INSTASEARCH_TRIGGER, instasearchTrigger);
        attributes.putString(KEY_FILTER_STATE, filterState);
        attributes.putEnum(KEY_FILTER_HISTORY, filterHistory);
    }
}
