/*
 * Runs the streaming car search results screen. It takes a StreamingCarSearchRequest from the
 * intent or from saved state and either starts a new search in StreamingCarSearchBackgroundJob or
 * reuses the running one. It then observes the job's live CarSearchState. Each new state goes
 * through onNewState, which sets the interstitial flag, the progress indicator, deferred dialogs
 * and page-view tracking, then pushes the data into the content fragment, the filter navigation
 * fragment, any open filter dialog and the dynamic filters view model. The content container holds
 * a results fragment, with a map fragment pushed on the back stack above it, and mapState carries
 * saved arguments between them. The shouldStartSearch flag gates both starting a search and
 * handling states, and it survives recreation together with the request and other flags.
 */
package com.pelratra.android.streamingsearch.results.list.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pelratra.android.appbase.tracking.ResultsPageTracker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.PermissionHandler;
import com.pelratra.android.common.view.ContentViewUtils;
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo;
import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.booking.CarSearchUrls;
import com.pelratra.android.v1.pricetype.AuthState;
import com.pelratra.android.sharing.ShareAction;
import com.pelratra.android.sharing.ShareHelper;
import com.pelratra.android.frontdoor.CarTypeDriverAgeListener;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.preferences.server.ServerCountryCodePreference;
import com.pelratra.android.preferences.server.ServerPreferences;
import com.pelratra.android.preferences.server.ServerPreferencesPreference;
import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.serverproperties.CarClassType;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.car.CarFilterData;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.params.SearchParamsStore;
import com.pelratra.android.streamingsearch.params.inlineform.CarSearchParamsDelegate;
import com.pelratra.android.streamingsearch.params.inlineform.InlineFormHost;
import com.pelratra.android.streamingsearch.results.details.car.StreamingCarResultDetailsActivity;
import com.pelratra.android.streamingsearch.results.filters.FilterDataChangeListener;
import com.pelratra.android.streamingsearch.results.filters.car.ActiveCarFiltersCounter;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment;
import com.pelratra.android.streamingsearch.results.filters.car.StreamingCarFiltersActivity;
import com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters.CarDynamicFilterViewModel;
import com.pelratra.android.streamingsearch.results.list.FilterClearable;
import com.pelratra.android.streamingsearch.results.list.SearchUpdater;
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener;
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator;
import com.pelratra.android.streamingsearch.results.list.common.SearchProgressListener;
import com.pelratra.android.streamingsearch.results.list.car.fragment.AbstractCarResultsFragment;
import com.pelratra.android.streamingsearch.results.list.car.map.redux.CarsMapReduxFragment;
import com.pelratra.android.streamingsearch.service.SearchExpiredDialog;
import com.pelratra.android.streamingsearch.service.SearchExpiredListener;
import com.pelratra.android.streamingsearch.service.car.CarSearchState;
import com.pelratra.android.streamingsearch.service.car.CarSearchUiState;
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.SflTrackingLabel;
import com.pelratra.android.tracking.TrackingUtils;
import com.pelratra.android.tracking.events.CarTracking;
import com.pelratra.android.tracking.events.PriceOptionTracker;
import com.pelratra.android.trips.model.TripItemType;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.carsaved.CarSavedItemsViewModel;

import java.time.ZoneOffset;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Serves as host for the filter screens and dialogs, the inline search form, the expired-search
 * flow and the save-to-trips snackbars. Most of those callbacks read the single searchState field
 * that the background job keeps up to date.
 */
public class StreamingCarSearchResultsActivity extends SaveResultListener implements CarFiltersHost, SearchExpiredListener, FilterClearable, SearchUpdater, CarTypeDriverAgeListener, InlineFormHost {

    /**
     * Parcelable request extra, read in onCreate on a fresh launch and again in onNewIntent.
     */
    public static final String EXTRA_CAR_REQUEST = "StreamingCarSearchResultsActivity.EXTRA_CAR_REQUEST";
    /**
     * When true, no new search is started and the activity shows the background job's current
     * search. When the extra is missing it counts as false, so a search starts.
     */
    public static final String EXTRA_REUSE_EXISTING_SEARCH = "StreamingCarSearchResultsActivity.EXTRA_REUSE_EXISTING_SEARCH";

    /**
     * Keys for onSaveInstanceState; each must match the key read back in onCreate.
     */
    private static final String KEY_CAR_REQUEST = "StreamingCarSearchResultsActivity.KEY_CAR_REQUEST";
    private static final String KEY_SHOULD_START_SEARCH = "StreamingCarSearchResultsActivity.KEY_SHOULD_START_SEARCH";
    private static final String KEY_MAP_STATE = "StreamingCarSearchResultsActivity.KEY_MAP_STATE";
    private static final String KEY_MUST_LOG_VESTIGO_VIEW = "StreamingCarSearchResultsActivity.KEY_MUST_LOG_VESTIGO_VIEW";
    private static final String KEY_REAPPLIED_FILTERS_TOOLTIP_REQUESTED = "StreamingCarSearchResultsActivity.KEY_REAPPLIED_FILTERS_TOOLTIP_REQUESTED";

    /**
     * Used both when showing a filter dialog and when finding it again in
     * updateFilterDialogFragment, so both lookups depend on this one tag.
     */
    private static final String TAG_FILTER_DIALOG = "StreamingCarSearchResultsActivity.TAG_FILTER_DIALOG";

    /**
     * Current search request, replaced by onNewIntent when a different one arrives; the title,
     * search starts and trip dates all read it.
     */
    private StreamingCarSearchRequest request;
    /**
     * While true, onNewState drops every broadcast, so states from an older search cannot
     * overwrite the screen before performSearchIfNeeded starts the new one and clears the flag.
     */
    private boolean shouldStartSearch;
    private PermissionHandler permissionsDelegate;
    private CarSearchParamsDelegate inlineCarSearchFormDelegate;
    private Toolbar toolbar;
    /**
     * Latest state delivered by the background job; it stays null until the first broadcast, which
     * is why most readers check it first.
     */
    private CarSearchState searchState;
    /**
     * Arguments for the next map fragment, taken from the results fragment when leaving it. A new
     * request clears it, and it may be null.
     */
    private Bundle mapState = null;
    /**
     * Armed in onStart and onNewIntent, and cleared after one results page view is tracked with a
     * search id, or once the search fails or completes.
     */
    private boolean mustLogVestigoView = false;

    private final AppConfig appConfig;

    private ServerCountryCodePreference currencyLiveData;
    private ServerPreferencesPreference serverPreferencesLiveData;

    private CarDynamicFilterViewModel dynamicFiltersViewModel;

    /**
     * Exposed to fragments through its getter and setter, and reset to false each time
     * performSearchIfNeeded starts a search.
     */
    private boolean reappliedFiltersTooltipRequested = false;

    /**
     * Dependencies are resolved through Koin during construction, so they are already set when
     * lifecycle callbacks such as onCreate and onNewIntent read them.
     */
    public StreamingCarSearchResultsActivity() {
        currencyLiveData = org.koin.java.KoinJavaComponent.<ServerCountryCodePreference>get(ServerCountryCodePreference.class);
        serverPreferencesLiveData = org.koin.java.KoinJavaComponent.<ServerPreferencesPreference>get(ServerPreferencesPreference.class);

        appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
    }

    /**
     * Kept as one field so the same observer instance is registered with the job's live state.
     */
    private final Observer<CarSearchState> carSearchStateObserver = this::onNewState;
    /**
     * Receiver from the most recent share. It is unregistered before a new share starts and in
     * onStop.
     */
    private ShareAction shareReceiver;

    /**
     * Acts only when the poll response is successful, has filter data and a non-empty "your
     * filters" list, and then hands that list to the filter data. updateFilterNavigationFragment
     * calls it just before telling the fragment that the data changed.
     */
    private void adjustYourFilters() {
        CarSearchState searchState = getSearchState();
        if (searchState != null &&
                searchState.getPollResponse() != null &&
                searchState.getPollResponse().isSuccessful() &&
                searchState.getPollResponse().getFilterData() != null &&
                !searchState.getPollResponse().getYourFilters().isEmpty()) {
            List<StreamingPollYourFiltersEntry> yourFilters = searchState.getPollResponse().getYourFilters();
            searchState.getPollResponse().getFilterData().adjustYourFilters(yourFilters);
        }
    }

    /**
     * Any server preference change starts a fresh search with the same request; the new
     * preferences themselves are not read here.
     */
    private void onServerPreferencesChanged(ServerPreferences serverPreferences) {
        triggerNewSearch();
    }

    /**
     * A round trip shows only the pickup place; other trips put pickup and drop-off into the "to"
     * string resource, pickup first. Each place uses its address when it has one, otherwise its
     * airport code or display name, so pickup at an address and drop-off at an airport gives that
     * address followed by the airport code.
     */
    private String buildTitle() {
        String title;
        if (request.isRoundTrip()) {
            if (request.getPickupLocation().hasAddress()) {
                title = request.getPickupLocation().getAddress();
            } else {
                title = request.getPickupLocation().getAirportCodeOrDisplayName();
            }
        } else {
            String pickupLocation = request.getPickupLocation().hasAddress() ?
                    request.getPickupLocation().getAddress() : request.getPickupLocation().getAirportCodeOrDisplayName();

            String dropoffLocation = request.getDropoffLocation().hasAddress() ?
                    request.getDropoffLocation().getAddress() : request.getDropoffLocation().getAirportCodeOrDisplayName();

            title = String.format(getString(R.string.FLIGHT_SEARCH_RESULT_DETAIL_HEADER_LABEL_TO),
                    pickupLocation, dropoffLocation);
        }

        return title;
    }

    private void showCurrencyConversionInfo() {
        CurrencyConversionInfoDialog.showWith(getSupportFragmentManager());
    }

    private void showExpiredSearchDialog() {
        SearchExpiredDialog.show(this);
    }

    /**
     * Presenting the error is left to the search state, which gets this activity and its fragment
     * manager.
     */
    private void showFatalErrorDialog(Throwable fatalError) {
        searchState.showErrorDialog(this, getSupportFragmentManager(), fatalError);
    }

    /**
     * Returns true only when a code is given, a poll response exists, the response has its own
     * currency code and the two differ. Any null along the way gives false, so a screen without
     * results never counts as a currency change.
     */
    private boolean hasCurrencyChanged(@Nullable String currencyCode) {
        return currencyCode != null
                && getSearchState() != null
                && getSearchState().getPollResponse() != null
                && getCurrencyCode() != null
                && !getCurrencyCode().equals(currencyCode);
    }

    /**
     * The currency is treated as ready once the poll response carries a currency code;
     * onPrepareOptionsMenu passes this to the currency menu item.
     */
    private boolean isSearchCurrencyReady() {
        return getSearchState() != null && getSearchState().getPollResponse() != null && getSearchState().getPollResponse().getCurrencyCode() != null;
    }

    /**
     * Skipping an already added dialog avoids showing the same fragment instance twice, which the
     * FragmentManager rejects.
     */
    private void showFilterDialog(DialogFragment dialog) {
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), TAG_FILTER_DIALOG);
        }
    }

    private void changeActiveTrip() {
        selectTripBottomSheetViewModel.onChangeActiveTripClicked();
    }

    /**
     * If Google Maps is neither ready nor recoverable, nothing happens and the current content
     * stays.
     */
    private void launchMapClicked() {
        if (isGoogleMapsReady()) {
            showMapFragment();
            PriceOptionTracker.onMapViewSuccessClick();
        } else if (isGoogleMapsRecoverable()) {
            showRecoverGooglePlayServicesDialog();
            PriceOptionTracker.onMapViewRecoverableClick();
        }
    }

    /**
     * EXTRA_REUSE_EXISTING_SEARCH is not set here, so an activity launched from this intent starts
     * a fresh search; a boolean is also stored under another activity's extra key.
     */
    public static Intent newIntent(StreamingCarSearchRequest request, Context context) {
        Intent intent = new Intent(context, StreamingCarSearchResultsActivity.class);
        intent.putExtra(EXTRA_CAR_REQUEST, request);
        intent.putExtra("PhoenixSearchResultsActivity.EXTRA_SHOW_INTERSTITIAL", true);
        return intent;
    }

    /**
     * Once a state is accepted it replaces searchState, and its UI state picks the branch.
     * SEARCH_NOT_STARTED restarts the search and returns before any UI refresh. Any UI state
     * without a case throws, so a new enum constant must be handled here.
     */
    private void onNewState(CarSearchState state) {
        if (shouldStartSearch) {
            return;
        }
        searchState = state;
        CarSearchUiState uiState = searchState.getUiState();
        switch (uiState) {
            case SEARCH_NOT_STARTED:
                restartSearch();
                return;
            case SEARCH_STARTING:
                // A search that is starting shows the interstitial again.
                hideInterstitial = false;
                break;
            case SEARCH_STARTED:
            case FIRST_PHASE_COMPLETE:
                // Once the flag is set it stays set for the rest of the search; until then it
                // follows the state's own decision.
                if (!hideInterstitial) {
                    hideInterstitial = searchState.shouldHideInterstitial();
                }
                if (searchState != null && searchState.getPollResponse() != null
                        && searchState.getPollResponse().isSearchComplete()) {
                    updateProgressIndicator(SearchLoadingIndicator.ProgressAction.END);
                }
                break;
            case EXPIRED:
                addPendingAction(this::showExpiredSearchDialog);
                break;
            case ERROR:
                hideInterstitial = true;
                resultsFragmentOnSearchFailed();
                // Copied into a final local so the deferred dialog shows this state's cause, even
                // if searchState is replaced before the action runs.
                final Throwable fatalCause = searchState.getFatalCause();
                addPendingAction(() -> showFatalErrorDialog(fatalCause));
                updateProgressIndicator(SearchLoadingIndicator.ProgressAction.HIDE);
                break;
            default:
                throw new IllegalStateException("unexpected state " + uiState);
        }
        // The results page view is tracked once per arming, and only once the search id is known.
        if (this.searchState.getPollResponse() != null &&
                this.searchState.getPollResponse().getSearchId() != null &&
                mustLogVestigoView) {
            ResultsPageTracker resultsPageTracker = org.koin.java.KoinJavaComponent.<ResultsPageTracker>get(ResultsPageTracker.class);
            resultsPageTracker.trackCarsResultsPageView(searchState.getPollResponse().getSearchId());
            mustLogVestigoView = false;
        }
        // After an error or a completed search, later states no longer track a view, even if no
        // search id was ever seen.
        if (this.searchState.isFatalOrPollError() || (searchState.getPollResponse() != null && searchState.getPollResponse().isSearchComplete())) {
            mustLogVestigoView = false;
        }
        // Save-to-trips models are refreshed only when the search is complete, because they take
        // the full list of result ids.
        if (this.searchState.getPollResponse() != null && searchState.getPollResponse().isSearchComplete()) {
            updateSaveToTripsModels();
        }
        // Refreshes the results first, then the filters and dynamic filters, then the fragment
        // chrome. Invalidating the menu last lets share, clear filters and currency items reflect
        // the new state.
        resultsFragmentOnSearchBroadcast();
        updateFilterNavigationFragment();
        updateFilterDialogFragment();
        updateDynamicFilters();
        onContentFragmentChanged();
        supportInvalidateOptionsMenu();
    }

    /**
     * The flag is cleared before the job starts, so repeated onResume calls start one search only.
     * If the interstitial is still showing, the progress start is left to
     * onHideInterstitialAnimationEnd.
     */
    private void performSearchIfNeeded() {
        if (shouldStartSearch) {
            shouldStartSearch = false;
            reappliedFiltersTooltipRequested = false;
            StreamingCarSearchBackgroundJob.startSearch(request);
            if (interstitialHidden()) {
                updateProgressIndicator(SearchLoadingIndicator.ProgressAction.START);
            }
        }
    }

    /**
     * The map fragment is the only entry this activity adds to the back stack, so popping it
     * brings back the fragment beneath.
     */
    private void showListFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Replaces the content and records the change on the back stack, so back or showListFragment
     * brings back the previous fragment; mapState, possibly null, becomes its arguments.
     */
    private void showMapFragment() {
        Fragment fragment = new CarsMapReduxFragment();
        fragment.setArguments(mapState);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Sets the flag and starts the search at once. With the currency feature on, the menu is
     * invalidated first so the currency item is configured again.
     */
    private void triggerNewSearch() {
        shouldStartSearch = true;
        if (appConfig.Feature_Change_Currency_RP()) {
            invalidateOptionsMenu();
        }
        performSearchIfNeeded();
    }

    /**
     * The view model is created at the end of onCreate. LiveData delivers nothing before the
     * activity is started, so it is set before onNewState can reach this call.
     */
    private void updateDynamicFilters() {
        if (appConfig.Feature_Dynamic_Filters()) {
            dynamicFiltersViewModel.updateDynamicFiltersData(searchState);
        }
    }

    /**
     * Finds the dialog by TAG_FILTER_DIALOG. The cast expects any fragment shown under that tag to
     * implement FilterDataChangeListener.
     */
    private void updateFilterDialogFragment() {
        FilterDataChangeListener fragment = (FilterDataChangeListener) getSupportFragmentManager().findFragmentByTag(TAG_FILTER_DIALOG);
        if (fragment != null) {
            fragment.onFilterDataChanged();
        }
    }

    /**
     * adjustYourFilters runs only when the navigation fragment exists, right before the fragment
     * reads the updated data.
     */
    private void updateFilterNavigationFragment() {
        CarFiltersNavigationFragment filtersNavigationFragment = (CarFiltersNavigationFragment) getSupportFragmentManager().findFragmentById(R.id.carFiltersNavigationFragment);
        if (filtersNavigationFragment != null) {
            adjustYourFilters();
            filtersNavigationFragment.onFilterDataChanged();
        }
    }

    /**
     * Only a content fragment that implements SearchProgressListener gets progress updates; any
     * other fragment is skipped.
     */
    private void updateProgressIndicator(SearchLoadingIndicator.ProgressAction action) {
        Fragment resultsFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (resultsFragment instanceof SearchProgressListener) {
            ((SearchProgressListener) resultsFragment).updateSearchProgressIndicator(action);
        }
    }

    /**
     * Resets the filters on the shared state and asks the job to broadcast it again, which brings
     * it back through onNewState to refresh every view. Needs searchState to be non-null.
     */
    @Override
    public void clearFilters() {
        searchState.resetFilters();
        StreamingCarSearchBackgroundJob.broadcastCurrentState();
    }

    @Override
    public void closeFragment(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    protected Vertical getCorrespondingSearchPageType() {
        return Vertical.CARS;
    }

    /**
     * Null until a poll response has arrived, which makes getFormattedPrice return null too.
     */
    @Override
    public String getCurrencyCode() {
        CarSearchState state = getSearchState();
        if (state != null && state.getPollResponse() != null) {
            return state.getPollResponse().getCurrencyCode();
        } else {
            return null;
        }
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.CARS_SEARCH;
    }

    /**
     * Null when there is no poll response or it was unsuccessful, so callers must cope with
     * missing filter data.
     */
    @Override
    public CarFilterData getFilterData() {
        if (searchState != null && searchState.getPollResponse() != null) {
            if (searchState.getPollResponse().isSuccessful()) {
                return searchState.getPollResponse().getFilterData();
            }
        }
        return null;
    }

    /**
     * Only the label changes with the unit preference; the number is formatted as given, so the
     * caller must already supply it in kilometres or miles.
     */
    public String getFormattedDistance(double distance) {
        final int formatId = PreferenceAccess.isMetricUnits() ? R.string.CAR_SEARCH_RESULT_DISTANCE_KM : R.string.CAR_SEARCH_RESULT_DISTANCE_MI;
        return getResources().getString(formatId, distance);
    }

    /**
     * Returns null while the currency is unknown; otherwise the formatter is fetched from Koin on
     * each call and rounds the price.
     */
    @Override
    public String getFormattedPrice(int price) {
        return getCurrencyCode() == null ? null : org.koin.java.KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRounded(price, getCurrencyCode());
    }

    public CarSearchParamsDelegate getInlineCarSearchFormDelegate() {
        return inlineCarSearchFormDelegate;
    }

    public PermissionHandler getPermissionsDelegate() {
        return permissionsDelegate;
    }

    /**
     * The cast expects the content fragment to implement this SearchProgressListener type, which
     * is not the one used by updateProgressIndicator.
     */
    @Override
    protected com.pelratra.android.streamingsearch.results.list.SearchProgressListener getResultsFragment() {
        return (com.pelratra.android.streamingsearch.results.list.SearchProgressListener) getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Override
    protected void getSavedResultsForProduct() {
        // Saved car items are looked up for the pickup and drop-off dates of the current request.
        getSavedResultsForProduct(TripItemType.CAR, request.getPickupDate(), request.getDropoffDate());
    }

    @Override
    public CarSearchState getSearchState() {
        return searchState;
    }

    @Override
    public SflTrackingLabel getSflTrackingLabel() {
        return SflTrackingLabel.CAR;
    }

    @Override
    protected SearchParamsStore.SearchTab getStorageKeyForInterstitial() {
        // A round trip maps to the same-drop-off tab, any other trip to the different-drop-off
        // tab.
        return request.isRoundTrip() ? SearchParamsStore.SearchTab.CAR_SAME_DROP_OFF : SearchParamsStore.SearchTab.CAR_DIFF_DROP_OFF;
    }

    /**
     * Returns an empty list, never null, when there is no successful poll response.
     */
    @Override
    public List<StreamingPollYourFiltersEntry> getYourFilters() {
        CarSearchState searchState = getSearchState();
        if (searchState != null && searchState.getPollResponse() != null && searchState.getPollResponse().isSuccessful()) {
            return searchState.getPollResponse().getYourFilters();
        }
        return Collections.emptyList();
    }

    /**
     * A change in sign-in state updates the running search instead of starting a new one.
     */
    @Override
    protected void handleSessionChange(AuthState newState) {
        updateSearch();
    }

    public boolean isReappliedFiltersTooltipRequested() {
        return reappliedFiltersTooltipRequested;
    }

    @Override
    public boolean isDualPane() {
        return true;
    }

    @Override
    public void logFormClosing() {
        PriceOptionTracker.onInlineFormClosed();
    }

    @Override
    public void logFormOpening() {
        PriceOptionTracker.onInlineFormOpened();
    }

    /**
     * Refreshes the navigation fragment and any open filter dialog, but not the results.
     */
    @Override
    public void notifyFragments() {
        updateFilterNavigationFragment();
        updateFilterDialogFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The base class handles the result first, then the inline form delegate gets the same
        // result.
        inlineCarSearchFormDelegate.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Saves the state of an AbstractCarResultsFragment before it may be popped. The inline form
     * gets the first chance to consume back, and only otherwise does default handling run.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof AbstractCarResultsFragment) {
            mapState = ((AbstractCarResultsFragment) fragment).saveState();
        }
        if (!inlineCarSearchFormDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * An active trip id is passed only when save-to-trips is enabled.
     */
    public void onCardClicked(StreamingCarSearchRequest request, String sharedData, CarSearchResult car, Integer position) {
        startActivity(StreamingCarResultDetailsActivity.buildIntent(this, request, sharedData, car, position, isSaveToTripsEnabled() ? selectTripBottomSheetViewModel.getActiveTripId() : null));
    }

    @Override
    public void onCarTypesUpdated(List<CarClassType> carClassTypes) {}

    public void onContentFragmentChanged() {
        onContentFragmentChanged(null);
    }

    /**
     * The state observer is registered first. The request and flags come from saved state on
     * recreation and from the intent on a fresh launch. The content fragment is added only when
     * none exists, since after recreation the FragmentManager restores the old one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StreamingCarSearchBackgroundJob.getLiveState().observe(this, carSearchStateObserver);

        permissionsDelegate = org.koin.java.KoinJavaComponent.<PermissionHandler>get(PermissionHandler.class);

        if (savedInstanceState != null) {
            request = savedInstanceState.getParcelable(KEY_CAR_REQUEST);
            shouldStartSearch = savedInstanceState.getBoolean(KEY_SHOULD_START_SEARCH);
            mapState = savedInstanceState.getBundle(KEY_MAP_STATE);
            mustLogVestigoView = savedInstanceState.getBoolean(KEY_MUST_LOG_VESTIGO_VIEW);
            reappliedFiltersTooltipRequested = savedInstanceState.getBoolean(KEY_REAPPLIED_FILTERS_TOOLTIP_REQUESTED, false);
        } else {
            request = getIntent().getParcelableExtra(EXTRA_CAR_REQUEST);
            // Search starts unless the intent asks to reuse the existing search.
            shouldStartSearch = !getIntent().getBooleanExtra(EXTRA_REUSE_EXISTING_SEARCH, false);
            TrackingUtils.trackSearchOrigin(getIntent(), request);
            mustLogVestigoView = false;
            reappliedFiltersTooltipRequested = false;
        }

        ContentViewUtils.setContentView(this, R.layout.streamingsearch_cars_results_activity);

        inlineCarSearchFormDelegate = new CarSearchParamsDelegate(this);
        // Gets the possibly null saved bundle, the same as on a fresh launch.
        inlineCarSearchFormDelegate.restoreInstanceState(savedInstanceState);

        serverPreferencesLiveData.observe(this, this::onServerPreferencesChanged);

        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, new CarResultsListFragment());
            transaction.commit();
        }

        toolbar = findViewById(R.id.toolbar);
        // The toolbar is set before this call because it configures the action bar's up indicator.
        onContentFragmentChanged();

        // Obtained through ViewModelProviders, so the same instance is kept across configuration
        // changes.
        dynamicFiltersViewModel = ViewModelProviders.of(this).get(CarDynamicFilterViewModel.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_car_result, menu);
        // On AppCompat's MenuBuilder this makes icons show for items in the overflow menu as well.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return true;
    }

    @Override
    public void setFilterTitle(int titleRes) {}

    public void onCurrencyConversionMoreInfoClick() {
        // Deferred through the pending-action queue like the other dialogs.
        addPendingAction(this::showCurrencyConversionInfo);
    }

    @Override
    public void onDriverAgeUpdated(Integer newAge) {
        inlineCarSearchFormDelegate.onDriverAgeUpdated(newAge);
    }

    /**
     * A filter change refreshes the results and the navigation fragment, but not an open filter
     * dialog.
     */
    @Override
    public void onFilterStateChanged() {
        resultsFragmentOnSearchBroadcast();
        updateFilterNavigationFragment();
    }

    @Override
    protected void onHideInterstitialAnimationEnd() {
        // When an interstitial was shown, this is where the progress indicator first starts,
        // because performSearchIfNeeded skipped it.
        updateProgressIndicator(SearchLoadingIndicator.ProgressAction.START);
        // the search may already have completed while the interstitial was shown
        if (searchState != null && searchState.getPollResponse() != null && searchState.getPollResponse().isSearchComplete()) {
            updateProgressIndicator(SearchLoadingIndicator.ProgressAction.END);
        }
    }

    /**
     * Takes the new intent and, only if the request differs or the currency changed, replaces the
     * request, clears the map state and sets up a new search and view tracking. The search itself
     * starts in onResume, which follows onNewIntent. An intent without a request keeps the current
     * one, which covers a change of currency alone.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        StreamingCarSearchRequest intentRequest = intent.getParcelableExtra(EXTRA_CAR_REQUEST);
        if ((intentRequest != null && !intentRequest.equals(request))
                || hasCurrencyChanged(currencyLiveData.getValue())) {
            request = intentRequest != null ? intentRequest : request;
            mapState = null;
            shouldStartSearch = !intent.getBooleanExtra(EXTRA_REUSE_EXISTING_SEARCH, false);
            mustLogVestigoView = true;
            inlineCarSearchFormDelegate.displayRequest(request);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.editSearch) {
            inlineCarSearchFormDelegate.openInlineForm();
            return true;

        } else if (itemId == R.id.share) {
            String subject = getString(R.string.CAR_SEARCH_SHARE_SUBJECT);
            VestigoActivityInfo activityInfo = vestigoActivityInfoExtractor.extractActivityInfo(this);
            if (shareReceiver != null) {
                shareReceiver.unregister(this);
            }
            // The share item is visible only for a successful poll response (see
            // onPrepareOptionsMenu), so the bound method reference has a receiver here.
            shareReceiver = ShareHelper.share(this, searchState.getPollResponse()::getSharingPath, subject, activityInfo);
            return true;

        } else if (itemId == R.id.changeCurrency) {
            currencySelectorDelegate.getValue().openCurrencySelector(this);
            return true;

        } else if (itemId == R.id.clearFilters) {
            clearFilters();
            return true;

        } else if (itemId == android.R.id.home) {
            // On an AbstractCarResultsFragment, home acts like back, so its state is saved; in any
            // other case the default handling runs.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
            if (fragment instanceof AbstractCarResultsFragment) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // An empty menu has not been inflated yet, so the item lookups below are skipped.
        if (menu.size() > 0) {
            menu.findItem(R.id.share).setVisible(searchState != null && searchState.getPollResponse() != null && searchState.getPollResponse().isSuccessful());

            if (appConfig.Feature_Change_Currency_RP()) {
                currencySelectorDelegate.getValue().configureCurrencyItem(menu, isSearchCurrencyReady(), this);
            }

            // The clear-filters item shows only while at least one filter is active.
            boolean hasActiveFilters = ActiveCarFiltersCounter.getActiveFiltersCount(this) > 0;
            menu.findItem(R.id.clearFilters).setVisible(hasActiveFilters);

            // The edit-search item is always hidden here.
            menu.findItem(R.id.editSearch).setVisible(false);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Takes the upper 16 bits of the request code. For a request code of 42 the result is 0
        // and the inline form gets the result; for 0x00010005 it is 1 and the form is skipped.
        final int pluginRequestCode = requestCode >> 16 & 0xffff;

        if (pluginRequestCode == 0) {
            inlineCarSearchFormDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults, SearchPageType.RESULTS_PAGE);
        }
    }

    /**
     * The custom toolbar title and date summary are rebuilt on every resume, so a request replaced
     * in onNewIntent is displayed. Then any pending search starts.
     */
    @Override
    public void onResume() {
        super.onResume();

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setCustomView(R.layout.streamingsearch_cars_results_toolbar_with_arrow_icon);
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);

            toolbar = findViewById(R.id.toolbar);
            ((TextView) toolbar.findViewById(R.id.customTitle)).setText(buildTitle());
            ((TextView) toolbar.findViewById(R.id.dateSubtitle)).setText(request.buildDisplaySummary(this));

            // For builds that match this config check, the edit-search icon is hidden.
            if (buildConfigHelper.isMomondo()) {
                View editSearchIcon = toolbar.findViewById(R.id.editSearchIcon);
                editSearchIcon.setVisibility(View.GONE);
            }
        }

        performSearchIfNeeded();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        permissionsDelegate.onResume();
    }

    /**
     * Saves the request, pending-search flag, map state, form state and both flags so onCreate can
     * restore them after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CAR_REQUEST, request);
        outState.putBoolean(KEY_SHOULD_START_SEARCH, shouldStartSearch);
        outState.putBundle(KEY_MAP_STATE, mapState);
        inlineCarSearchFormDelegate.onSaveInstanceState(outState);
        outState.putBoolean(KEY_MUST_LOG_VESTIGO_VIEW, mustLogVestigoView);
        outState.putBoolean(KEY_REAPPLIED_FILTERS_TOOLTIP_REQUESTED, reappliedFiltersTooltipRequested);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start arms page-view tracking again for the next state that carries a search id.
        mustLogVestigoView = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Drops the share receiver when the screen is no longer visible.
        if (shareReceiver != null) {
            shareReceiver.unregister(this);
            shareReceiver = null;
        }
    }

    public void openFilters() {
        startActivity(new Intent(this, StreamingCarFiltersActivity.class));
    }

    /**
     * The search id is added to the dialog's own argument bundle, or to a new one. If no search id
     * is known yet, the arguments are left unchanged. Showing the dialog is deferred.
     */
    @Override
    public void openFragment(DialogFragment dialog) {
        final String searchId = searchState == null ? null : searchState.getPollResponse() == null ? null : searchState.getPollResponse().getSearchId();
        if (searchId != null) {
            Bundle args = dialog.getArguments() == null ? new Bundle() : dialog.getArguments();
            args.putString("StreamingFilterHost.ARGUMENT_SEARCH_ID", searchId);
            dialog.setArguments(args);
        }

        addPendingAction(() -> showFilterDialog(dialog));
    }

    @Override
    public void postponeSearchExpiration() {
        StreamingCarSearchBackgroundJob.postponeExpiration();
    }

    /**
     * Starts the job with the current request directly, without going through shouldStartSearch.
     */
    @Override
    public void restartSearch() {
        StreamingCarSearchBackgroundJob.startSearch(request);
    }

    @Override
    public void setFiltersFabVisible(boolean visible) {
        super.setFiltersFabVisible(visible);
        // The cast expects the content fragment to be a CarSearchListView.
        CarSearchListView listFragment = (CarSearchListView) getSupportFragmentManager().findFragmentById(R.id.content);
        if (listFragment != null) {
            listFragment.setFiltersFabVisible(visible);
        }
    }

    public void setReappliedFiltersTooltipRequested(boolean reappliedFiltersTooltipRequested) {
        this.reappliedFiltersTooltipRequested = reappliedFiltersTooltipRequested;
    }

    public void setToolbarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    @Override
    public void showRemovedSuccessSnackbar(TripSummariesAndDetailsResponse tripResponse) {
        // The trip-aware message is used only when save-to-trips is enabled and a trip response
        // came back; otherwise a plain removed message is shown.
        if (isSaveToTripsEnabled() && tripResponse != null) {
            showRemoveSuccessWithSavedDrawerAction(PriceAlertMessage.REMOVE_CAR_SUCCESS.getMessage(), tripResponse);
        } else {
            sflDelegate.showSuccessSnackbar(PriceAlertMessage.REMOVED.getMessage());
        }
    }

    @Override
    public void showRetryRemoveResultSnackbar() {
        sflDelegate.showRetryUnsaveResultSnackbar();
    }

    @Override
    public void showRetrySaveResultSnackbar() {
        sflDelegate.showRetrySaveResultSnackbar();
    }

    @Override
    public void showSavedSuccessSnackbar(TripSummariesAndDetailsResponse tripResponse) {
        // Unlike the remove case, tripResponse must be non-null here because its trip is read.
        int message = PriceAlertMessage.SAVED_CAR_RESULT.getMessage();
        View contentView = findViewById(R.id.searchResultsFrame);
        TripDetails details = tripResponse.getTrip();
        // A change-trip action is offered only when save-to-trips is enabled and the bottom sheet
        // view model asks for it.
        if (isSaveToTripsEnabled() && selectTripBottomSheetViewModel.shouldShowChangeAction()) {
            sflDelegate.showSuccessSnackbarWithChangeTripAction(message, contentView, this, details, this::changeActiveTrip, this::onTripNameClickedInSnackbar);
        } else {
            sflDelegate.showSuccessSnackbarWithTripAction(message, contentView, this, details);
        }
    }

    /**
     * The filter card offset is read before the swap so it can be applied again afterwards. If the
     * content is an AbstractCarResultsFragment, its state goes into mapState and the back stack is
     * popped; otherwise the map is launched.
     */
    public void toggleMap() {
        CarSearchListView currentFragment = (CarSearchListView) getSupportFragmentManager().findFragmentById(R.id.content);
        final boolean wasListFragment = currentFragment instanceof AbstractCarResultsFragment;
        final Integer offset = currentFragment == null ? null : currentFragment.getFilterCardOffset();

        if (wasListFragment) {
            mapState = ((AbstractCarResultsFragment) currentFragment).saveState();
            showListFragment();
        } else {
            launchMapClicked();
        }

        onContentFragmentChanged(offset);
    }

    @Override
    protected void trackActivityView() {
        super.trackActivityView();
        // The extra list-view tracking is skipped while there is no request.
        if (request != null) {
            CarSearchUrls.trackListActivityView(this, request);
        }
    }

    @Override
    protected void trackAdClick(int resultIndex) {
        PriceOptionTracker.onAdClick(resultIndex);
    }

    @Override
    public void trackRestartSearch() {
        CarTracking.onExpiredSearchRestarted(request);
    }

    @Override
    public void updateSaveToTripsModels() {
        super.updateSaveToTripsModels();
        if (searchState != null && searchState.getPollResponse() != null
                && searchState.getPollResponse().isSearchComplete() && selectTripBottomSheetViewModel != null) {
            // Uses result ids from the raw results and dates from the request stored in the search
            // state, not from this activity's request.
            List<String> resultIds = CollectionsKt.map(searchState.getPollResponse().getRawResults(), CarSearchResult::getResultId);
            selectTripBottomSheetViewModel.onSearchResultComplete(resultIds, searchState.getRequest().getPickupDate(), searchState.getRequest().getDropoffDate());
            ((CarSavedItemsViewModel) getSavedItemsBottomSheetViewModel()).onSearchStateUpdated(request, searchState.getPollResponse());
        }
    }

    @Override
    protected String getAdPageOriginPrefix() {
        // Fixed prefix passed to the base class for ad page origins.
        return "C..RP..M";
    }

    @Override
    protected View getFilterFabView() {
        // Returns no filter button view; the content fragment handles filter button visibility
        // through setFiltersFabVisible.
        return null;
    }

    @Override
    public void updateSearch() {
        // Tells the results fragment first, then asks the job to update the running search, then
        // starts the progress indicator.
        getResultsFragment().onSearchUpdateStarted();
        StreamingCarSearchBackgroundJob.updateSearch();
        updateProgressIndicator(SearchLoadingIndicator.ProgressAction.START);
    }

    @Override
    public void updateSearchParamsValueIntoSelectTripViewModel() {
        // Uses the drop-off location for the trip name and city. Each date becomes the epoch
        // milliseconds of its start of day in UTC, so the value does not depend on the device time
        // zone.
        selectTripBottomSheetViewModel.setSearchParamsForTrip(
                request.getDropoffLocation().getDisplayName(),
                request.getDropoffLocation().getCityId(),
                request.getPickupDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
                request.getDropoffDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    }

    @Override
    protected void updatedSavedEventsButton(int size) {
        super.updatedSavedEventsButton(size);
        // Passes the new saved-items count on to the content fragment when one is present.
        CarSearchListView carSearchListView = (CarSearchListView)getSupportFragmentManager().findFragmentById(R.id.content);
        if (carSearchListView != null) {
            carSearchListView.updateSaveEventsCount(size);
        }
    }

    /**
     * Pushes the saved-items count, or 0 while it is unknown, into the content fragment. It sets a
     * close icon for AbstractCarResultsFragment and a back icon for anything else, then refreshes
     * the filter button with the given offset or the fragment's own.
     */
    private void onContentFragmentChanged(@Nullable Integer filterCardOffset) {
        CarSearchListView listFragment = (CarSearchListView) getSupportFragmentManager().findFragmentById(R.id.content);
        if (listFragment != null) {
            Integer savedItemsCount = selectTripBottomSheetViewModel != null ? selectTripBottomSheetViewModel.getOnSavedItemsCountChanged().getValue() : null;
            listFragment.updateSaveEventsCount(savedItemsCount == null ? 0 : savedItemsCount);
        }
        ActionBar actionBar = getSupportActionBar();
        if (listFragment instanceof AbstractCarResultsFragment) {
            actionBar.setHomeAsUpIndicator(R.drawable.r9toolbar_nav_close);
        } else {
            actionBar.setHomeAsUpIndicator(R.drawable.r9toolbar_nav_back);
        }
        if (listFragment != null) {
            listFragment.refreshFiltersFab(filterCardOffset != null ? filterCardOffset : listFragment.getFilterCardOffset());
        }
    }
}
