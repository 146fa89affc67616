/*
 * Holds the state behind the hotel results list screen and forwards user actions to the shared
 * HotelSearchController. It observes the app-wide HotelSearchLiveData and derives three streams
 * from it: the active filter count, the toolbar summary and whether the watch state is known.
 * Price alert toggles run the controller's watch calls on the io scheduler and report the outcome
 * through watchListEvent. One-shot flags (searchStartRequired, cubaDisclaimerRequired,
 * offlineDialogAlreadyShown) are cleared or set when acted on, so each action happens once per
 * view model. A request set directly takes priority over the one held by the current search state.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.pelratra.android.appbase.tracking.PriceAlertTracker;
import com.pelratra.android.common.uicomponents.CubaDisclaimerDialogFragment;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor;
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo;
import com.pelratra.android.dialogs.NoInternetDialog;
import com.pelratra.android.hotels.search.HotelSearchLiveData;
import com.pelratra.android.hotels.search.controller.HotelSearchController;
import com.pelratra.android.hotels.search.controller.HotelSearchUrls;
import com.pelratra.android.hotels.search.controller.HotelSearchWatchResult;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.search.common.model.HotelResultItem;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.search.hotels.model.WatchState;
import com.pelratra.android.sharing.ShareAction;
import com.pelratra.android.sharing.ShareHelper;
import com.pelratra.android.streamingsearch.model.ErrorSummary;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.StreamingSearchProgress;
import com.pelratra.android.tracking.events.AdsTracker;

import app.rx.SchedulersProvider;

import org.koin.java.KoinJavaComponent;

@SuppressLint({"MissingPermission"})
public class HotelResultsListViewModel extends AndroidViewModel {

    private HotelResultItem savedStaysResultWithSecretDeal = null;

    // Request given by the screen; when null, getRequest falls back to the request inside the
    // current search state.
    private HotelSearchRequest request = null;
    // Set by the screen and consumed by startSearchIfRequired, which clears it before trying to
    // start.
    private boolean searchStartRequired = false;
    // Set by requireCubaDisclaimer and cleared once the disclaimer is queued.
    private boolean cubaDisclaimerRequired = false;
    private Bundle mapViewArguments = null;

    private final HotelSearchController hotelSearchController;
    private final LiveData<HotelSearchState> search;
    private final StreamingSearchProgress pollProgress;
    // Limits the offline callback in selectCorrectErrorAction to one call for the lifetime of this
    // view model.
    private boolean offlineDialogAlreadyShown = false;

    private final MediatorLiveData<Integer> filterActiveCount = new MediatorLiveData<>();
    private final MediatorLiveData<SearchSummaryViewModel> toolBarLiveData = new MediatorLiveData<>();

    // False until a search state exists whose watch state is no longer UNDETERMINED.
    private final LiveData<Boolean> watchStateLoaded;
    private boolean vestigoViewToBeLogged;

    String getPageIdentifier() {
        return "H..RP..M";
    }

    // Error callbacks post a wrapper holding only the watch flag the call aimed for, false for
    // unwatch and true for watch, with no result.
    @SuppressWarnings("unused")
    private void onUnwatchError(Throwable throwable) throws Throwable {
        // postValue rather than setValue, because the watch callbacks run on the io scheduler
        // thread with no switch back to main.
        watchListEvent.postValue(new WatchEventWrapper(false));
    }

    @SuppressWarnings("unused")
    private void onWatchSuccess(HotelSearchWatchResult hotelSearchWatchResult) throws Throwable {
        watchListEvent.postValue(new WatchEventWrapper(true, hotelSearchWatchResult));
    }

    @SuppressWarnings("unused")
    private void onWatchError(Throwable throwable) throws Throwable {
        watchListEvent.postValue(new WatchEventWrapper(true));
    }

    // A state without active filter data publishes null; a null state leaves the previous count in
    // place.
    private void onFilterActiveCountUpdated(HotelSearchState search) {
        if (search == null) {
            return;
        }
        HotelFilterData activeFilterData = search.getActiveFilter();
        filterActiveCount.setValue(activeFilterData == null ? null : activeFilterData.getActiveFiltersCount());
    }

    // Rebuilds the toolbar only when the state carries a request with a location, so states
    // without one keep the last summary.
    private void onSearchLocationUpdated(HotelSearchState search) {
        if (search == null) {
            return;
        }

        if (search.getRequest() != null && search.getRequest().getLocation() != null) {
            updateToolBarLiveData(search.getRequest());
        }
    }

    // Shared by setRequest and the search observer, so whichever runs last decides the toolbar
    // value.
    private void updateToolBarLiveData(HotelSearchRequest request) {
        SearchSummaryViewModel toolBarModel = SearchSummaryBuilder.createFrom(request, getApplication(), false);
        toolBarLiveData.setValue(toolBarModel);
    }

    private final MutableLiveData<WatchEventWrapper> watchListEvent;

    private final SchedulersProvider schedulersProvider;

    /**
     * Constructs a new view model attached to the given application context.
     *
     * @param application Application context
     */
    public HotelResultsListViewModel(@NonNull Application application) {
        super(application);
        hotelSearchController = KoinJavaComponent.<HotelSearchController>get(HotelSearchController.class);
        search = KoinJavaComponent.<HotelSearchLiveData>get(HotelSearchLiveData.class);
        pollProgress = new StreamingSearchProgress();
        // MediatorLiveData only listens to its sources while it has active observers, so these
        // callbacks run only while the screen observes the derived LiveData.
        filterActiveCount.addSource(search, this::onFilterActiveCountUpdated);
        toolBarLiveData.addSource(search, this::onSearchLocationUpdated);

        // A null state maps to false, so observers see the watch state as not loaded before any
        // search exists.
        watchStateLoaded = Transformations.map(search, item -> item != null ? item.getWatchState() != WatchState.UNDETERMINED : false);

        watchListEvent = new MutableLiveData<>();
        schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        vestigoViewToBeLogged = false;
    }

    private void onUnwatchSuccess(HotelSearchWatchResult hotelSearchWatchResult) throws Throwable {
        watchListEvent.postValue(new WatchEventWrapper(false, hotelSearchWatchResult));
    }

    void keepSearchAlive() {
        // Only delegates to the controller's nop; nothing in this view model changes.
        hotelSearchController.nop();
    }

    void setMapViewArguments(Bundle mapViewArguments) {
        this.mapViewArguments = mapViewArguments;
    }

    // A null request leaves the toolbar value as it is; only a non-null request refreshes it.
    void setRequest(HotelSearchRequest request) {
        this.request = request;
        if (request != null) {
            updateToolBarLiveData(request);
        }
    }

    void setSearchStartRequired(boolean searchStartRequired) {
        this.searchStartRequired = searchStartRequired;
    }

    // The subject comes from getRequest, so a request set directly wins over the search state's;
    // the current search state passed on may be null.
    ShareAction shareResults(FragmentActivity activity) {
        String subject = ShareHelper.getHotelResultsListSubject(activity, getRequest());
        VestigoActivityInfo vestigoActivityInfo = KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class).extractActivityInfo(activity);
        return ShareHelper.share(activity, search.getValue(), subject, vestigoActivityInfo);
    }

    // Shows at most once: the flag clears when the dialog is queued, but it stays set while there
    // is no state or the search is not a Cuba search, so a later call can still show it.
    void showCubaDisclaimerIfNeeded(NavigationDrawerActivity activity) {
        HotelSearchState search = this.search.getValue();
        if (cubaDisclaimerRequired && search != null && search.isCubaSearch()) {
            cubaDisclaimerRequired = false;
            activity.addPendingAction(() -> CubaDisclaimerDialogFragment.show(activity));
        }
    }

    // When online, starts the unwatch in the background and records the tap in the ads and price
    // alert trackers right away, without waiting for the result; when offline, only queues the
    // no-internet dialog.
    void removePriceAlert(final NavigationDrawerActivity activity) {
        if (NetworkUtils.deviceIsOnline(activity)) {
            hotelSearchController.stopWatchingSearch().subscribeOn(schedulersProvider.io()).subscribe(this::onUnwatchSuccess, this::onUnwatchError);
            AdsTracker.onRemovePriceAlertClick();
            KoinJavaComponent.<PriceAlertTracker>get(PriceAlertTracker.class)
                    .trackPriceAlertToggled(KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class).extractActivityInfo(activity), false);
        } else {
            activity.addPendingAction(() -> NoInternetDialog.showWith(activity.getSupportFragmentManager(), false));
        }
    }

    void trackListActivityView(NavigationDrawerActivity activity) {
        HotelSearchRequest request = getRequest();
        if (request == null) {
            return;
        }

        HotelSearchUrls.trackListActivityView(activity, request);
    }

    // The sort label is null when there is no search state or no sort.
    void trackAdClick(int adIndex) {
        HotelSearchState currentValue = search.getValue();
        AdsTracker.onAdClick(adIndex, currentValue != null && currentValue.getSort() != null ? currentValue.getSort().getTrackingLabel() : null);
    }

    void updateApprovalState(String tripId, TripApprovalDetails tripApprovalDetails) {
        hotelSearchController.updateApprovalState(tripId, tripApprovalDetails);
    }

    // Same flow as removePriceAlert, but it starts watching and passes true to the tracker.
    void createPriceAlert(final NavigationDrawerActivity activity) {
        if (NetworkUtils.deviceIsOnline(activity)) {
            hotelSearchController.watchSearch().subscribeOn(schedulersProvider.io()).subscribe(this::onWatchSuccess, this::onWatchError);
            AdsTracker.onCreatePriceAlertClick();
            KoinJavaComponent.<PriceAlertTracker>get(PriceAlertTracker.class)
                    .trackPriceAlertToggled(KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class).extractActivityInfo(activity), true);
        } else {
            activity.addPendingAction(() -> NoInternetDialog.showWith(activity.getSupportFragmentManager(), false));
        }
    }

    void clearFilters() {
        hotelSearchController.clearFilters();
    }

    StreamingSearchProgress getPollProgress() {
        return pollProgress;
    }

    // Example: with no request set directly and a search state holding request R, returns R; with
    // neither, returns null.
    HotelSearchRequest getRequest() {
        if (request != null) {
            return request;
        }
        HotelSearchState search = this.search.getValue();
        return search == null ? null : search.getRequest();
    }

    public HotelResultItem getSavedStaysResultWithSecretDeal() {
        return savedStaysResultWithSecretDeal;
    }

    LiveData<HotelSearchState> getSearch() {
        return search;
    }

    public boolean isVestigoViewToBeLogged() {
        return vestigoViewToBeLogged;
    }

    // Returns false only when a start was required but no request was found; the flag is already
    // cleared then, so a later call does not retry. Returns true both after starting a search and
    // when none was required. transferFilters selects startSearchTransferringFilters instead of
    // startSearch.
    boolean startSearchIfRequired(boolean transferFilters) {
        if (searchStartRequired) {
            searchStartRequired = false;

            HotelSearchRequest request = getRequest();
            if (request == null) {
                return false;
            }

            if (transferFilters) {
                hotelSearchController.startSearchTransferringFilters(request);
            } else {
                hotelSearchController.startSearch(request);
            }
        }
        return true;
    }

    // When online, the call is forwarded to the activity, which must be a
    // HotelSearchResultsActivity for the cast to succeed.
    void confirmDeletePriceAlert(final NavigationDrawerActivity activity) {
        if (NetworkUtils.deviceIsOnline(activity)) {
            ((HotelSearchResultsActivity) activity).onDeletePriceAlertConfirmed(null);
        } else {
            activity.addPendingAction(() -> NoInternetDialog.showWith(activity.getSupportFragmentManager(), false));
        }
    }

    void requireCubaDisclaimer() {
        this.cubaDisclaimerRequired = true;
    }

    LiveData<Integer> getFilterActiveCount() {
        return filterActiveCount;
    }

    Bundle getMapViewArguments() {
        return mapViewArguments;
    }

    LiveData<SearchSummaryViewModel> getToolBarLiveData() {
        return toolBarLiveData;
    }

    void postponeExpiration() {
        hotelSearchController.postponeExpiration();
    }

    LiveData<WatchEventWrapper> getWatchListEvent() {
        return watchListEvent;
    }

    LiveData<Boolean> getWatchStateLoaded() {
        return watchStateLoaded;
    }

    void refreshSearch() {
        hotelSearchController.repoll();
    }

    // Only WATCHED counts; UNDETERMINED, other states or a missing state read as not watched.
    boolean isWatched() {
        HotelSearchState value = search.getValue();
        return value != null && value.getWatchState() == WatchState.WATCHED;
    }

    // A search-start error in the summary takes priority and returns early. Otherwise an OFFLINE
    // fatal type, or a device that is offline now, calls userOffline once, and later offline
    // errors call nothing. Any other case calls unexpectedError. Example: the second offline error
    // in the same view model triggers no callback.
    void selectCorrectErrorAction(ErrorSummary errorSummary, SearchFatalType fatalError, PendingAction
            handleSearchStartError, PendingAction userOffline, PendingAction unexpectedError) {

        if (errorSummary != null && errorSummary.getErrorDetails() != null && errorSummary.getErrorDetails
                ().isSearchStartError()) {
            handleSearchStartError.call();
            return;
        }

        if (fatalError == SearchFatalType.OFFLINE || NetworkUtils.deviceIsOffline(getApplication())) {
            if (!offlineDialogAlreadyShown) {
                userOffline.call();
                offlineDialogAlreadyShown = true;
            }
        } else {
            unexpectedError.call();
        }
    }

    public void setSavedStaysResultWithSecretDeal(HotelResultItem savedStaysResultWithSecretDeal) {
        this.savedStaysResultWithSecretDeal = savedStaysResultWithSecretDeal;
    }

    public void setVestigoViewToBeLogged(boolean vestigoViewToBeLogged) {
        this.vestigoViewToBeLogged = vestigoViewToBeLogged;
    }
}
