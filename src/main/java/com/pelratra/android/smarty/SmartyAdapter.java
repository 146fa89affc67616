/*
 * Builds the flat list of rows this adapter shows, each bound by a delegate registered with the
 * DelegateManager. Every setter and hook stores its input and then calls recomputeDataObjects.
 * That method discards the old list and rebuilds it in a fixed order: nearby airports, current
 * location, search results or error, recent locations, previous searches or the history upsell,
 * then popular destinations. It ends with a full notifyDataSetChanged. Some rows depend on state
 * read from SmartySearchState and FeaturesManager at rebuild time, so changes there appear only
 * after some call triggers a rebuild.
 */
package com.pelratra.android.smarty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.account.history.model.AccountHistoryFlightSearch;
import com.pelratra.android.account.history.model.SearchValidity;
import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.smarty.list.CurrentLocationAdapter;
import com.pelratra.android.smarty.list.ExploreOptionAdapter;
import com.pelratra.android.smarty.list.NearbyAirportsAdapter;
import com.pelratra.android.smarty.list.PopularDestinationsHeaderAdapter;
import com.pelratra.android.smarty.list.PopularFlightDestinationAdapter;
import com.pelratra.android.smarty.list.PopularHotelDestinationAdapter;
import com.pelratra.android.smarty.list.SmartyErrorAdapter;
import com.pelratra.android.smarty.list.Singleton;
import com.pelratra.android.smarty.list.SmartySearchInfo;
import com.pelratra.android.smarty.model.SmartyNearbyAirportsItem;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.CurrentLocationItem;
import com.pelratra.android.smarty.model.ErrorItem;
import com.pelratra.android.smarty.model.PopularDestinationsHeader;
import com.pelratra.android.smarty.model.PreviousSearchesHeader;
import com.pelratra.android.smarty.net.po.PopularDestinationResult;
import com.pelratra.android.smarty.net.po.PopularFlightDestination;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class SmartyAdapter extends BaseDataAdapter<Object> {

    /**
     * Account history entries. When isHideMulticity is set, multicity flight searches among them
     * are skipped at rebuild.
     */
    private List<? extends SearchValidity> previousSearches;
    /**
     * Results as mapped by SmartyResultWithIndex.map; showNetworkError replaces them with an empty
     * list.
     */
    private List<com.pelratra.android.smarty.list.SmartyResultWithIndex> searchResultsWithIndex;
    private List<SmartyResultBase> recentSelections;
    private List<PopularDestinationResult> popularHotelsDestinations = new ArrayList<>();
    private List<PopularFlightDestination> popularFlightsDestinations = new ArrayList<>();
    /**
     * When true, an error row replaces search results. setSearchResults, setRecentSelections and
     * setPreviousSearches reset it to false.
     */
    private boolean isNetworkError;
    private boolean exploreOptionEnabled;
    /**
     * Placed as the very first row whenever it is non-null.
     */
    @Nullable
    private SmartyNearbyAirportsItem nearbyAirportsItem;
    private CurrentLocationConfig currentLocationConfig;
    /**
     * Shared with the SmartyResultAdapter delegate; setSearchResults publishes the search-box text
     * through it.
     */
    private final SmartySearchInfo smartySearchInfo;
    private final SmartySearchState smartyConfig;
    /**
     * Read once from the config at construction, so later changes to that setting aren't seen.
     */
    private final boolean isHideMulticity;

    /**
     * Read once from ApplicationSettings at construction, so a later change to the setting shows
     * only in a new adapter.
     */
    private final Boolean isLocationServicesAllowed;

    public SmartyAdapter(SmartySearchState smartyConfig) {
        manager = new DelegateManager<>();
        smartySearchInfo = new SmartySearchInfo(smartyConfig.isFlightStyle());
        manager.addDelegate(new NearbyAirportsAdapter());
        manager.addDelegate(new com.pelratra.android.smarty.list.SmartyResultItem());
        manager.addDelegate(new com.pelratra.android.smarty.list.SmartyResultAdapter(smartySearchInfo));
        manager.addDelegate(new CurrentLocationAdapter());
        manager.addDelegate(new ExploreOptionAdapter());
        manager.addDelegate(new SmartyErrorAdapter());
        manager.addDelegate(new com.pelratra.android.smarty.list.RecentLocationHeaderItem());
        manager.addDelegate(new com.pelratra.android.smarty.list.SearchHistoryHeaderAdapter());
        manager.addDelegate(new com.pelratra.android.smarty.list.LocationSignInAdapter());
        manager.addDelegate(new com.pelratra.android.smarty.list.SearchHistoryFlightAdapter());
        manager.addDelegate(new com.pelratra.android.smarty.list.SearchHistoryHotelAdapter());
        manager.addDelegate(new com.pelratra.android.smarty.list.SearchHistoryCarAdapter());
        manager.addDelegate(new com.pelratra.android.smarty.list.SearchHistoryPackageAdapter());
        manager.addDelegate(new PopularDestinationsHeaderAdapter());
        manager.addDelegate(new PopularHotelDestinationAdapter());
        manager.addDelegate(new PopularFlightDestinationAdapter());

        this.smartyConfig = smartyConfig;
        this.currentLocationConfig = smartyConfig.getCurrentLocationConfig();
        this.isHideMulticity = smartyConfig.isHideMulticityHistory();
        this.isNetworkError = false;
        this.recentSelections = new ArrayList<>();
        this.searchResultsWithIndex = new ArrayList<>();
        this.previousSearches = new ArrayList<>();
        this.exploreOptionEnabled = false;
        this.isLocationServicesAllowed = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isLocationServicesAllowed();
        // The constructor ends with a rebuild so the initial rows, such as current location or the
        // upsell, exist before any setter runs.
        recomputeDataObjects();
    }

    /**
     * Only a rebuild is needed, because the personal-data flag and the upsell config are re-read
     * while rows are built.
     */
    public void onUserLogin() {
        recomputeDataObjects();
    }

    public void onFeaturesChanged() {
        recomputeDataObjects();
    }

    public void setSearchResults(@NonNull List<SmartyResultBase> searchResults) {
        isNetworkError = false;
        searchResultsWithIndex = com.pelratra.android.smarty.list.SmartyResultWithIndex.map(searchResults);
        // Publishes the current search-box text through smartySearchInfo, which the result
        // delegate also holds.
        smartySearchInfo.getInputText().postValue(smartyConfig.getTextInSearchBox());
        recomputeDataObjects();
    }

    public void setRecentSelections(@NonNull List<SmartyResultBase> recentSelections) {
        isNetworkError = false;
        this.recentSelections = safeCopyOf(recentSelections);
        recomputeDataObjects();
    }

    public void setPreviousSearches(@NonNull List<? extends SearchValidity> previousSearches) {
        isNetworkError = false;
        this.previousSearches = safeCopyOf(previousSearches);
        recomputeDataObjects();
    }

    /**
     * Null or empty input gives a fresh empty ArrayList. Anything else is copied, so later changes
     * to the caller's list don't alter the rows.
     */
    private static <T> List<T> safeCopyOf(List<T> original) {
        return (original == null || original.isEmpty()) ? new ArrayList<>() : new ArrayList<>(original);
    }

    /**
     * Clears the flight list first so only one kind of popular destination is listed; the given
     * list is stored as is, not copied.
     */
    public void setPopularHotelsDestinations(@NonNull List<PopularDestinationResult> popularDestinations) {
        popularFlightsDestinations.clear();
        this.popularHotelsDestinations = popularDestinations;
        recomputeDataObjects();
    }

    public void setPopularFlightsDestinations(@NonNull List<PopularFlightDestination> popularFlightsDestinations) {
        popularHotelsDestinations.clear();
        this.popularFlightsDestinations = popularFlightsDestinations;
        recomputeDataObjects();
    }

    /**
     * Also drops current results, so clearing the error later through setRecentSelections or
     * setPreviousSearches shows no stale results.
     */
    public void showNetworkError() {
        isNetworkError = true;
        searchResultsWithIndex = new ArrayList<>();
        recomputeDataObjects();
    }

    public void setExploreOptionEnabled(boolean exploreOptionEnabled) {
        this.exploreOptionEnabled = exploreOptionEnabled;
        recomputeDataObjects();
    }

    public void setNearbyAirportsItem(@Nullable SmartyNearbyAirportsItem item) {
        nearbyAirportsItem = item;
        recomputeDataObjects();
    }

    public void setCurrentLocationConfig(CurrentLocationConfig currentLocationConfig) {
        this.currentLocationConfig = currentLocationConfig;
        recomputeDataObjects();
    }

    private void recomputeDataObjects() {
        // A new list is made on each pass, so each add method sees only rows added earlier in the
        // same pass.
        dataObjects = new ArrayList<>();
        if (nearbyAirportsItem != null) {
            dataObjects.add(nearbyAirportsItem);
        }
        addCurrentLocation();
        addSearchResults();
        addRecentLocations();
        addPreviousSearchesOrUpsell();
        if (!popularHotelsDestinations.isEmpty()) {
            addPopularHotelsDestinations();
        }
        if (!popularFlightsDestinations.isEmpty()) {
            addPopularFlightsDestinations();
        }
        // Full refresh; no item-level change events are sent.
        notifyDataSetChanged();
    }

    /**
     * Three cases. A network error gives one error row and no explore row. Text in the box gives
     * the results or a no-results error, then the explore row if enabled. An empty box gives only
     * the explore row, if enabled.
     */
    private void addSearchResults() {
        if (isNetworkError) {
            dataObjects.add(new ErrorItem(R.string.SMARTY_SCREEN_NETWORK_UNAVAILABLE));
        } else if (smartyConfig.hasTextInSearchBox()) {
            if (searchResultsWithIndex.isEmpty()) {
                dataObjects.add(new ErrorItem(R.string.SMARTY_SCREEN_LABEL_NO_RESULTS_CHEDDAR));
            } else {
                dataObjects.addAll(searchResultsWithIndex);
            }
            if (exploreOptionEnabled) {
                dataObjects.add(Singleton.INSTANCE);
            }
        } else if (exploreOptionEnabled) {
            dataObjects.add(Singleton.INSTANCE);
        }
    }

    private void addRecentLocations() {
        // When Feature_Server_NoPersonalData is on, no recent-location rows are added at all.
        if (FeaturesManager.get().Feature_Server_NoPersonalData()) {
            //skipping recent locations
        } else {
            if (!recentSelections.isEmpty()) {
                // The header appears only for a non-empty list, and addAll on an empty list adds
                // nothing.
                dataObjects.add(new com.pelratra.android.smarty.model.RecentLocationsHeader());
            }
            dataObjects.addAll(recentSelections);
        }
    }

    private void addPreviousSearchesOrUpsell() {
        if (FeaturesManager.get().Feature_Server_NoPersonalData()) {
            //skipping previous searches
        } else {
            // The header is added whenever the list is non-empty, even if every entry is then
            // skipped as multicity.
            if (!previousSearches.isEmpty()) {
                dataObjects.add(new PreviousSearchesHeader());
                for (SearchValidity previousSearch : previousSearches) {
                    // Only flight searches can be skipped, and only when isHideMulticity is set
                    // and the search reports isMulticity.
                    if (previousSearch instanceof AccountHistoryFlightSearch && isHideMulticity) {
                        AccountHistoryFlightSearch flightSearch = (AccountHistoryFlightSearch) previousSearch;
                        if (flightSearch.isMulticity()) {
                            continue;
                        }
                    }
                    dataObjects.add(previousSearch);
                }
            } else if (smartyConfig.shouldUpsellSearchHistory()) {
                dataObjects.add(new com.pelratra.android.smarty.model.SearchHistoryUpsell());
            }
        }
    }

    private void addCurrentLocation() {
        // All three must hold: the config is visible, the search box is empty and location
        // services are allowed.
        if (currentLocationConfig.isVisible() && !smartyConfig.hasTextInSearchBox() && isLocationServicesAllowed) {
            dataObjects.add(new CurrentLocationItem(currentLocationConfig.getCurrentLocationAdapterItemTitleId()));
        }
    }

    private void addPopularHotelsDestinations() {
        final String originCityNameForPopularResults = smartyConfig.getOriginCityNameForPopularResults();
        // With upsell configured, the header and destinations go before the current last row. For
        // example, [..., U] becomes [..., H, D1, D2, U]. This applies only when the upsell row is
        // last in the list.
        if (smartyConfig.shouldUpsellSearchHistory() && isUpsellLastRow()) {
            // Index trace: [A, U] has size 2, so the header goes in at 1, giving [A, H, U]. The
            // size is now 3, so the destinations go in at 2, giving [A, H, D1, D2, U].
            dataObjects.add(dataObjects.size() - 1, new PopularDestinationsHeader(originCityNameForPopularResults));
            dataObjects.addAll(dataObjects.size() - 1, popularHotelsDestinations);
        } else {
            dataObjects.add(new PopularDestinationsHeader(originCityNameForPopularResults));
            dataObjects.addAll(popularHotelsDestinations);
        }
    }

    private void addPopularFlightsDestinations() {
        final String originCityNameForPopularResults = smartyConfig.getOriginCityNameForPopularResults();
        // Same placement as addPopularHotelsDestinations: [..., U] becomes [..., H, D1, D2, U],
        // and only when the upsell row is last.
        if (smartyConfig.shouldUpsellSearchHistory() && isUpsellLastRow()) {
            // Same index arithmetic as the hotel case: the size is read again after the header
            // insert, so the destinations land after the header.
            dataObjects.add(dataObjects.size() - 1, new PopularDestinationsHeader(originCityNameForPopularResults));
            dataObjects.addAll(dataObjects.size() - 1, popularFlightsDestinations);
        } else {
            dataObjects.add(new PopularDestinationsHeader(originCityNameForPopularResults));
            dataObjects.addAll(popularFlightsDestinations);
        }
    }

    /**
     * Checks the type of the final row; an empty list returns false before size() - 1 is used.
     */
    private boolean isUpsellLastRow() {
        return !dataObjects.isEmpty()
                && dataObjects.get(dataObjects.size() - 1) instanceof com.pelratra.android.smarty.model.SearchHistoryUpsell;
    }
}
