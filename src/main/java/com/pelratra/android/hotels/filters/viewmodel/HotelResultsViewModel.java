/*
 * Backs the hotel results screen. It exposes the shared search state and its visible result count,
 * forwards clear, repoll and postpone-expiration requests to the search controller, and picks
 * which error action to run. The request and active filter are captured at construction, and when
 * the view model is cleared they are compared with the current state to report filter changes made
 * against an unchanged request. Poll progress is simply stored for the screen through a setter and
 * a getter.
 */
package com.pelratra.android.hotels.filters.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.hotels.search.HotelSearchLiveData;
import com.pelratra.android.hotels.search.controller.HotelSearchController;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.streamingsearch.model.ErrorSummary;
import com.pelratra.android.streamingsearch.service.StreamingSearchProgress;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.tracking.events.HotelFilterTracker;

import org.koin.java.KoinJavaComponent;

public class HotelResultsViewModel extends AndroidViewModel {
    private final LiveData<HotelSearchState> search = KoinJavaComponent.<HotelSearchLiveData>get (HotelSearchLiveData.class);
    private final HotelSearchController hotelSearchController = KoinJavaComponent.<HotelSearchController>get (HotelSearchController.class);
    private final HotelSearchRequest initialRequest;
    private final HotelFilterData initialFilterData;
    /**
     * Once set, this stays true for the life of the view model, so the offline dialog action runs
     * at most once.
     */
    private boolean offlineDialogAlreadyShown = false;

    private final MediatorLiveData<Integer> resultCount = new MediatorLiveData<> ();
    private StreamingSearchProgress pollProgress;

    public HotelResultsViewModel(@NonNull Application application) {
        super (application);

        // A null state publishes a count of 0.
        resultCount.addSource (search, this::onResultCountUpdated);
        pollProgress = null;
        final HotelSearchState hotelSearchState = search.getValue ();

        // A snapshot taken at construction. If no state exists yet, both snapshots are null and
        // filter change tracking never fires.
        initialRequest = hotelSearchState == null ? null : hotelSearchState.getRequest ();
        initialFilterData = hotelSearchState != null ? hotelSearchState.getActiveFilter () : null;
    }

    private void onResultCountUpdated(@Nullable HotelSearchState hotelSearchState) {
        if (hotelSearchState == null) {
            resultCount.setValue (0);
        } else {
            resultCount.setValue (hotelSearchState.getVisibleResultsCount ());
        }
    }

    private void trackFilterChanges() {
        final HotelSearchState hotelSearchState = search.getValue ();

        final HotelSearchRequest searchRequest = hotelSearchState == null ? null : hotelSearchState.getRequest ();
        final HotelFilterData currentFilterData = hotelSearchState == null ? null : hotelSearchState.getActiveFilter ();

        // True only when the current request equals the snapshot request according to
        // ObjectUtils.eq, so tracking covers filter edits made while the request stays the same.
        boolean hasUserChangedForm = searchRequest != null && ObjectUtils.eq (searchRequest, initialRequest);
        // Tracking also needs both filter snapshots to be present and isStateChangedFrom to report
        // a difference from the initial filter.
        boolean filterApplied = hasUserChangedForm && initialFilterData != null && currentFilterData != null && currentFilterData.isStateChangedFrom(initialFilterData);

        if (filterApplied) {
            KoinJavaComponent.<HotelFilterTracker>get (HotelFilterTracker.class).trackHotelsFilterChanges (initialFilterData, currentFilterData);
        }
    }

    public void clearFilters() {
        hotelSearchController.clearFilters ();
    }

    public StreamingSearchProgress getPollProgress() {
        return pollProgress;
    }

    public LiveData<Integer> getResultCount() {
        return resultCount;
    }

    public LiveData<HotelSearchState> getSearch() {
        return search;
    }

    @Override
    protected void onCleared() {
        // Filter changes are reported once, when the view model is cleared, and before the
        // superclass cleanup runs.
        trackFilterChanges ();
        super.onCleared ();
    }

    public void postponeExpiration() {
        hotelSearchController.postponeExpiration ();
    }

    public void refreshSearch() {
        hotelSearchController.repoll ();
    }

    /**
     *  If the search failed to start then execute startErrorAction
     *  else if device is offline then execute offlineDialogAction, the first time only (remember the following time that offlineDialogAction has been executed)
     *  else execute retryAction
     */
    public void selectCorrectErrorAction(ErrorSummary errorSummary, SearchFatalType fatalType, PendingAction startErrorAction, PendingAction offlineDialogAction, PendingAction retryAction) {
        // The checks run in priority order: a search start error wins over being offline. Offline
        // means either the OFFLINE fatal type or the live device check. For example, two offline
        // errors in a row run the dialog action the first time, and the second call runs nothing,
        // not even the retry action.
        if (errorSummary != null && errorSummary.getErrorDetails() != null && errorSummary.getErrorDetails().isSearchStartError()) {
            startErrorAction.call ();
        } else if (fatalType == SearchFatalType.OFFLINE || NetworkUtils.deviceIsOffline(getApplication())) {
            if (!offlineDialogAlreadyShown) {
                offlineDialogAction.call ();
                offlineDialogAlreadyShown = true;
            }
        } else {
            retryAction.call ();
        }
    }

    public void setPollProgress(StreamingSearchProgress pollProgress) {
        // Stored as given, with null allowed, and returned unchanged by getPollProgress.
        this.pollProgress = pollProgress;
    }
}
