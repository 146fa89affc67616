/*
 * Asks the search API to verify an instasearch for a stored request and turns the answer into the
 * next job state. Success gives a StartResponseJob carrying the filter state, request, response
 * and API version. An error gives a SearchFatalJob. The request, filter state and API version are
 * persisted in storeAttributes and read back by the JobAttributes constructor.
 */
package com.pelratra.android.search.hotels.job;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.hotels.search.controller.HotelSearchApi;
import com.pelratra.android.hotels.search.controller.HotelSearchParameters;
import com.pelratra.android.search.hotels.model.HotelStartResponse;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.model.ApiVersion;

public class InstasearchVerificationJob extends AbsSearchBackgroundJob {

    private static final int JOB_ID = 6_000;

    private static final String KEY_FILTER_STATE = "InstasearchVerificationJob.filterState";
    private static final String KEY_FILTER_HISTORY = "InstasearchVerificationJob.filterHistory";

    private final StreamingHotelSearchRequest request;
    private final String filterState;
    private final ApiVersion filterHistory;

    public InstasearchVerificationJob(StreamingHotelSearchRequest request, String filterState, ApiVersion filterHistory) {
        super(JOB_ID);
        this.request = request;
        this.filterState = filterState;
        this.filterHistory = filterHistory;
    }

    public InstasearchVerificationJob(JobAttributes attributes) {
        super(JOB_ID);
        // The request is rebuilt from the same attributes that storeAttributes fills through
        // writeToPersistableBundle.
        this.request = new StreamingHotelSearchRequest(attributes);
        this.filterState = attributes.getString(KEY_FILTER_STATE);
        // Written with putEnum in storeAttributes and read back here with the enum class.
        this.filterHistory = attributes.getEnum(KEY_FILTER_HISTORY, ApiVersion.class);
    }

    private void onVerificationSucceeded(HotelStartResponse response) throws Throwable {
        newState(new StartResponseJob(filterState, request, response, filterHistory));
    }

    private void onVerificationFailed(Throwable error) throws Throwable {
        newState(new SearchFatalJob(error, request));
    }

    @Override
    public void handleJob(HotelSearchApi service) {
        // Only the request and API version go into the parameters; filterState is not sent and is
        // carried only into the success state.
        java.util.Map<String, String> params = HotelSearchParameters.buildParametersForInstasearchVerification(request, filterHistory);
        service.verifyInstasearchId(params)
                .subscribe(this::onVerificationSucceeded, this::onVerificationFailed);
    }

    @Override
    public void storeAttributes(JobAttributes attributes) {
        super.storeAttributes(attributes);

        request.writeToPersistableBundle(attributes);
        attributes.putString(KEY_FILTER_STATE, filterState);
        attributes.putEnum(KEY_FILTER_HISTORY, filterHistory);
    }
}
