/*
 * Runs car search work as background jobs. Static entry points build a job whose ID selects the
 * action and submit it to the JobScheduler from Koin; handleJob later sends that action to one
 * process-wide CarSearchManager. Update and postpone jobs carry no request and act on whatever
 * search the manager already holds from an earlier start. storeAttributes and the JobAttributes
 * constructor persist and restore the job ID plus each optional request, using a 0/1 flag to mark
 * whether it is present. The static LiveData accessors expose the manager's state, and
 * getLiveDetails turns it into a detail view for one result.
 */
package com.pelratra.android.streamingsearch.service.car;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.rx.SchedulersProvider;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.frontdoor.SearchByCarTypeRequest;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.results.details.car.CarDetailsService;
import com.pelratra.android.streamingsearch.results.details.common.GsonConverterHolder;

import org.koin.java.KoinJavaComponent;

/**
 * This job is used to submit (and restart) car searches and poll the server for completion.
 */
public class StreamingCarSearchBackgroundJob extends BackgroundJob {

    /**
     * Created once per process and shared by every job and every static accessor, so search state
     * outlives individual jobs.
     */
    private static final CarSearchManager SEARCH_SERVICE = CarSearchManager.create();

    private static final String EXTRA_JOB_ID = "StreamingCarSearchBackgroundJob.EXTRA_JOB_ID";

    private static final String EXTRA_REQUEST = "StreamingCarSearchBackgroundJob.EXTRA_REQUEST";

    /**
     * IDs 780 to 784 each pick one branch in handleJob. A job with any other ID does nothing.
     */
    private static final int START_JOB_ID = 780;
    private static final int UPDATE_JOB_ID = START_JOB_ID + 1;
    private static final int POSTPONE_JOB_ID = START_JOB_ID + 2;

    private static final int START_CAR_TYPE_JOB_ID = START_JOB_ID + 3;
    private static final int UPDATE_CAR_TYPE_JOB_ID = START_JOB_ID + 4;
    private static final String EXTRA_CAR_TYPE_REQUEST =
            "StreamingCarSearchBackgroundJob.EXTRA_CAR_TYPE_REQUEST";

    @Nullable
    private final StreamingCarSearchRequest request;
    @Nullable
    private final SearchByCarTypeRequest carTypeRequest;

    /**
     * Start jobs set exactly one of the two requests, and update and postpone jobs set neither.
     */
    private StreamingCarSearchBackgroundJob(int jobId, @Nullable StreamingCarSearchRequest request,
                                            @Nullable SearchByCarTypeRequest carTypeRequest) {
        super(jobId);

        this.request = request;
        this.carTypeRequest = carTypeRequest;
    }

    /**
     * Rebuilds a job from persisted attributes. A flag equal to 1 means the matching request was
     * written by storeAttributes and is read back from the same bundle.
     */
    public StreamingCarSearchBackgroundJob(JobAttributes attr) {
        super(attr.getInt(EXTRA_JOB_ID));

        if (attr.getInt(EXTRA_REQUEST) == 1) {
            request = new StreamingCarSearchRequest(attr);
        } else {
            request = null;
        }

        if (attr.getInt(EXTRA_CAR_TYPE_REQUEST) == 1) {
            carTypeRequest = new SearchByCarTypeRequest(attr);
        } else {
            carTypeRequest = null;
        }
    }

    /**
     * Start a car search and listen for completion.
     *
     * @param request the request
     */

    public static void startSearch(StreamingCarSearchRequest request) {
        StreamingCarSearchBackgroundJob job = new StreamingCarSearchBackgroundJob(START_JOB_ID,
                request, null);
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    /**
     * Update current state and restart car polling; the current state must be set via
     * {@link #startSearch(StreamingCarSearchRequest)}
     */

    public static void updateSearch() {
        StreamingCarSearchBackgroundJob job = new StreamingCarSearchBackgroundJob(UPDATE_JOB_ID,
                null, null);
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    /**
     * Start a car type search and listen for completion.
     *
     * @param carTypeRequest the request
     */

    public static void startCarTypeSearch(SearchByCarTypeRequest carTypeRequest) {
        StreamingCarSearchBackgroundJob job = new StreamingCarSearchBackgroundJob(
                START_CAR_TYPE_JOB_ID,
                null, carTypeRequest);
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    /**
     * Update current state and restart car type search task; the current state must be set via
     * {@link #startCarTypeSearch(SearchByCarTypeRequest)}
     */

    public static void updateCarTypeSearch() {
        StreamingCarSearchBackgroundJob job = new StreamingCarSearchBackgroundJob(
                UPDATE_CAR_TYPE_JOB_ID, null, null);
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    /**
     * Starts with a loading state built from the current search state and the cached result, which
     * may be null. switchMap then reacts to each search-state change: it keeps the last value when
     * there is no response, shows an error when the search failed, and otherwise fetches details
     * for the result. Every branch returns the same MutableLiveData, so observers stay attached to
     * one source. The setValue call here requires the main thread.
     */
    public static LiveData<CarSearchViewState> getLiveDetails(String resultId) {
        CarDetailsService carDetailsService = ServiceFactory.newService(CarDetailsService.class,
                GsonConverterHolder.INSTANCE.getGsonConverter());

        MutableLiveData<CarSearchViewState> lastViewState = new MutableLiveData<>();

        CarSearchState lastSearchState = SEARCH_SERVICE.getSearchState();
        CarPollResponse pollResponse = lastSearchState.getPollResponse();

        // Null when there is no poll response yet, or when the response has no result with this
        // ID.
        CarSearchResult car = pollResponse == null ? null : pollResponse.findResult(resultId);

        lastViewState.setValue(CarSearchViewState.createLoading(lastSearchState, car));

        LiveData<CarSearchState> searchLiveData = SEARCH_SERVICE.getSearchLiveState();
        // On each search state change, fetch the details of the selected car
        return Transformations
                .switchMap(searchLiveData, searchState -> {
                    CarPollResponse searchResponse = searchState.getPollResponse();
                    if (searchResponse == null) {
                        return lastViewState;
                    }
                    if (searchState.getUiState() == CarSearchUiState.ERROR) {
                        // The error state uses the result found when the view was opened, not one
                        // looked up again in the failed search.
                        lastViewState.setValue(CarSearchViewState.createError(searchState, car));
                        return lastViewState;
                    }
                    CarSearchResult currentCar = searchResponse.findResult(resultId);
                    SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
                    // The request runs on io and is observed on main, because LiveData.setValue
                    // must be called on the main thread. onErrorReturn turns a failed fetch into
                    // an error view state, so it does not reach the error logger.
                    carDetailsService.fetchCarDetails(searchResponse.getSearchId(), resultId,
                            searchResponse.getCurrencyCode(),
                            PreferenceAccess.getCarsPriceOption().getFilterPriceMode().getApiKey())
                            .subscribeOn(schedulersProvider.io())
                            .observeOn(schedulersProvider.main())
                            .<CarSearchViewState>map(details -> CarSearchViewState.createSuccess(searchState, currentCar, details))
                            .onErrorReturn(error -> CarSearchViewState.createError(searchState, currentCar))
                            .subscribe(lastViewState::setValue, RxUtils.rx3LogExceptions());
                    return lastViewState;
                });
    }

    public static void postponeExpiration() {
        StreamingCarSearchBackgroundJob job = new StreamingCarSearchBackgroundJob(
                POSTPONE_JOB_ID, null, null);
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    /**
     * Returns false, so the scheduler does not have to wait for connectivity before running these
     * jobs.
     */
    @Override
    protected boolean isNetworkRequired() {
        return false;
    }

    @Override
    public final void handleJob(Context context, boolean online) {
        switch (getJobId()) {
            case START_JOB_ID:
                SEARCH_SERVICE.startSearchInternal(request);
                break;
            case UPDATE_JOB_ID:
                SEARCH_SERVICE.restartSearch();
                break;
            case POSTPONE_JOB_ID:
                SEARCH_SERVICE.postponeExpiration();
                break;
            case START_CAR_TYPE_JOB_ID:
                SEARCH_SERVICE.startByCarTypeSearchInternal(carTypeRequest);
                break;
            case UPDATE_CAR_TYPE_JOB_ID:
                SEARCH_SERVICE.restartCarTypeSearch();
                break;
        }
    }

    @Override
    public void storeAttributes(JobAttributes attr) {
        super.storeAttributes(attr);

        attr.putInt(EXTRA_JOB_ID, getJobId());

        if (request == null) {
            attr.putInt(EXTRA_REQUEST, 0);
        } else {
            attr.putInt(EXTRA_REQUEST, 1);
            request.writeToPersistableBundle(attr);
        }

        if (carTypeRequest == null) {
            attr.putInt(EXTRA_CAR_TYPE_REQUEST, 0);
        } else {
            attr.putInt(EXTRA_CAR_TYPE_REQUEST, 1);
            carTypeRequest.writeToPersistableBundle(attr);
        }
    }

    /**
     * Re-posts the manager's current search state to the regular-search LiveData observers.
     */
    public static void broadcastCurrentState() {
        SEARCH_SERVICE.postSearchUpdate();
    }

    /**
     * Re-posts the current state for the car-type search, whose LiveData is separate from the
     * regular search's.
     */
    public static void broadcastCurrentCarTypeState() {
        SEARCH_SERVICE.postCarTypeUpdate();
    }

    public static LiveData<CarSearchState> getCarTypeLiveState() {
        return SEARCH_SERVICE.getCarTypeLiveState();
    }

    public static LiveData<CarSearchState> getLiveState() {
        return SEARCH_SERVICE.getSearchLiveState();
    }
}
