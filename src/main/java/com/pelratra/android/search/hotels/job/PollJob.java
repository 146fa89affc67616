/*
 * Waits a given delay, then polls the hotel search for a search id and turns the answer into the
 * next job state. Success gives a SearchPollResultJob and failure gives an InstasearchErrorJob;
 * both carry whether this is an instasearch poll. All six inputs are kept in final fields,
 * persisted by storeAttributes and restored by the JobAttributes constructor. A restored job
 * therefore polls with the same search id, filter state, request, delay and API version.
 */
package com.pelratra.android.search.hotels.job;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.hotels.search.controller.HotelSearchApi;
import com.pelratra.android.hotels.search.controller.HotelSearchParameters;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.model.ApiVersion;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.concurrent.TimeUnit;

public class PollJob extends AbsSearchBackgroundJob {

    private static final int JOB_ID = 7_000;

    private static final String KEY_SEARCH_ID = "PollJob.searchId";
    private static final String KEY_FILTER_STATE = "PollJob.filterState";
    private static final String KEY_INSTASEARCH = "PollJob.instasearch";
    /**
     * The delay is a long count of milliseconds, written with putLong and read with getLong.
     */
    private static final String KEY_DELAY_IN_MILLIS = "PollJob.delayInMillis";
    private static final String KEY_FILTER_HISTORY = "PollJob.filterHistory";

    private final String searchId;
    private final String filterState;
    private final StreamingHotelSearchRequest request;
    private final boolean instasearch;
    private final long delayInMillis;
    private final ApiVersion filterHistory;

    public PollJob(String searchId, String filterState, StreamingHotelSearchRequest request, boolean instasearch, long delayInMillis, ApiVersion filterHistory) {
        super(JOB_ID);
        this.searchId = searchId;
        this.filterState = filterState;
        this.request = request;
        this.instasearch = instasearch;
        this.delayInMillis = delayInMillis;
        this.filterHistory = filterHistory;
    }

    public PollJob(JobAttributes attributes) {
        super(JOB_ID);
        this.searchId = attributes.getString(KEY_SEARCH_ID);
        this.filterState = attributes.getString(KEY_FILTER_STATE);
        // The request is rebuilt from the same bundle that request.writeToPersistableBundle fills
        // in storeAttributes.
        this.request = new StreamingHotelSearchRequest(attributes);
        this.instasearch = attributes.getBoolean(KEY_INSTASEARCH);
        this.delayInMillis = attributes.getLong(KEY_DELAY_IN_MILLIS);
        this.filterHistory = attributes.getEnum(KEY_FILTER_HISTORY, ApiVersion.class);
    }

    /**
     * The timer's emitted value is received but not used; the parameters are built from the job's
     * own fields, including the filter state and API version.
     */
    private SingleSource<HotelPollResponse> createPollRequest(HotelSearchApi service, Long ignoredDelay) throws Throwable {
        java.util.Map<String, String> params = HotelSearchParameters.buildParametersForPolling(request, searchId, filterState, filterHistory);
        return service.pollHotelSearch(params);
    }

    private void onPollSucceeded(HotelPollResponse response) throws Throwable {
        newState(new SearchPollResultJob(searchId, request, instasearch, response, filterHistory));
    }

    private void onPollFailed(Throwable error) throws Throwable {
        // The instasearch flag and the request are passed along with the error.
        newState(new InstasearchErrorJob(error, instasearch, request));
    }

    /**
     * Example: with delayInMillis 2000 the poll request is created and sent only after the
     * 2-second timer fires, and with 0 it is sent as soon as the timer emits. An error from either
     * the timer or the poll reaches onPollFailed.
     */
    @Override
    public void handleJob(HotelSearchApi service) {
        // delayInMillis is given to Single.timer with TimeUnit.MILLISECONDS, matching the unit it is
        // stored in.
        Single.timer(delayInMillis, TimeUnit.MILLISECONDS)
                .flatMap(delay -> createPollRequest(service, delay))
                .subscribe(this::onPollSucceeded, this::onPollFailed);
    }

    @Override
    public void storeAttributes(JobAttributes attributes) {
        // Superclass attributes first, then this job's values under its own keys.
        super.storeAttributes(attributes);

        attributes.putString(KEY_SEARCH_ID, searchId);
        attributes.putString(KEY_FILTER_STATE, filterState);
        request.writeToPersistableBundle(attributes);
        attributes.putBoolean(KEY_INSTASEARCH, instasearch);
        attributes.putLong(KEY_DELAY_IN_MILLIS, delayInMillis);
        attributes.putEnum(KEY_FILTER_HISTORY, filterHistory);
    }
}
