package com.pelratra.android.hotels.filters.viewmodel;

import android.app.Application;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.core.functions.ConstructorFunction;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.k4b.TravelPolicyBanner;
import com.pelratra.android.hotels.search.HotelSearchLiveData;
import com.pelratra.android.modules.hotels.R;
import com.pelratra.android.hotels.search.controller.HotelSearchController;
import com.pelratra.android.search.common.model.HotelResultItem;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelPriceOption;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.search.hotels.model.HotelSort;
import com.pelratra.android.search.hotels.model.ListVisibility;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.search.hotels.model.StayResultWithPosition;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel;
import com.pelratra.android.streamingsearch.results.list.ResultsPlaceholder;
import com.pelratra.android.streamingsearch.service.SearchFatalType;

import io.reactivex.rxjava3.core.Single;
import org.koin.java.KoinJavaComponent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link AndroidViewModel} for search about hotel search results.
 * This view model transform a {@link HotelSearchState} emitted by {@link HotelSearchLiveData} containing
 * all search information into a {@link HotelSearchResultsListData} that is easier to use by the list view logic.
 * <p>
 * The {@link HotelSearchState} is located in {@link HotelSearchLiveData}.
 */
public class HotelSearchViewModel extends AndroidViewModel {

    private final HotelSearchController hotelSearchController;
    private final MediatorLiveData<HotelSearchResultsListData> hotelSearchResultsListData;
    private final MediatorLiveData<Boolean> refreshing;
    /**
     * Holds the latest build started by onHotelSearchResultsListDataUpdated and is disposed in
     * onCleared.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable;
    private final LiveData<HotelSearchState> search;
    private final FlavorChecker buildConfigHelper;

    private @Nullable HotelSort lastSort;

    /**
     * Creates a view model instance.
     *
     * @param application the application context.
     */
    public HotelSearchViewModel(@NonNull Application application) {
        super(application);

        hotelSearchController = KoinJavaComponent.<HotelSearchController>get(HotelSearchController.class);
        compositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        buildConfigHelper = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        hotelSearchResultsListData = new MediatorLiveData<>();
        refreshing = new MediatorLiveData<>();

        search = KoinJavaComponent.<HotelSearchLiveData>get(HotelSearchLiveData.class);
        // Both mediators observe the same search source. The list data is rebuilt off the main
        // thread, while refreshing is set directly in the callback.
        hotelSearchResultsListData.addSource(search, this::onHotelSearchResultsListDataUpdated);
        refreshing.addSource(search, this::onRefreshingUpdated);
        lastSort = null;
    }

    /**
     * A helper method to generate similar results when there exist no or low results.
     *
     * @param results       the list of results to generate similar results.
     * @param startPosition the absolute start position to start adding results.
     * @return the {@link List<HotelResultItem>} that represents the similar results to be show at the bottom of the list.
     */
    @NonNull
    private static List<HotelResultItem> createLowOrNoResultsSimilarResults(@NonNull List<StayResult> results, int startPosition) {
        // Positions continue from startPosition, so similar results are numbered after the main
        // list. With startPosition 5 and three results, they get positions 5, 6 and 7.
        List<HotelResultItem> similarResults = new ArrayList<>(results.size());
        int consideredPosition = startPosition;
        for (StayResult result : results) {
            similarResults.add(new StayResultWithPosition(result, consideredPosition++));
        }
        return similarResults;
    }

    /**
     * A helper method that returns if the number of visible results needs to be shown,
     * which only happens when {@link FlavorChecker#isHotelscombined()} is set and the search is complete.
     *
     * @param hotelSearchState the current {@link HotelSearchState}
     * @return {@code true} to show it, {@code false} to don't show it.
     */
    private static boolean shouldShowNumberOfResults(@NonNull HotelSearchState hotelSearchState) {
        // All three conditions must hold: a HotelsCombined build, a complete search, and at least
        // one visible result.
        return KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isHotelscombined() &&
                hotelSearchState.isSearchComplete() &&
                hotelSearchState.getVisibleResultsCount() > 0;
    }

    /**
     * Clears the active filters.
     */
    public void clearFilters() {
        hotelSearchController.clearFilters();
    }

    /**
     * @return the {@link LiveData} that represents the list results related information.
     * See {@link #onHotelSearchResultsListDataUpdated(HotelSearchState)}.
     */
    @NonNull
    public LiveData<HotelSearchResultsListData> getHotelSearchResultsListData() {
        return hotelSearchResultsListData;
    }

    /**
     * @return the {@link LiveData} that represents the refresh state.
     */
    @NonNull
    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    /**
     * Refreshes the current search.
     */
    public void refreshSearch() {
        hotelSearchController.refreshSearch();
    }

    /**
     * @return the {@link LiveData} that represents the snapshot search state.
     * See {@link HotelSearchLiveData}.
     */
    @NonNull
    public LiveData<HotelSearchState> getSearch() {
        return search;
    }

    /**
     * It will create a list of filters in order to apply to a list of cities.
     *
     * @param hotelSearchRequest The current hotel search request (to avoid showing the filters if the request is not region)
     * @param hotelSearchFatal   The current hotel search fatal (to avoid showing the filters when a search serious error is presented)
     * @param filterData         The current hotel filter data (to show the properties and the city part)
     * @return A top destination list filter or null if no filter should be shown.
     */
    @Nullable
    private LocationTopDestinations<HotelFilterData> createTopDestinationsIfPossible(HotelSearchRequest hotelSearchRequest, SearchFatalType hotelSearchFatal,
                                                                                     HotelFilterData filterData) {
        // Top destinations appear only for a region or country search that has city filter data
        // and no UNEXPECTED fatal error.
        if (hotelSearchRequest == null ||
                hotelSearchFatal == SearchFatalType.UNEXPECTED ||
                filterData == null ||
                hotelSearchRequest.getLocation() == null ||
                !hotelSearchRequest.getLocation().isRegionOrCountrySearch() ||
                filterData.getCities() == null) {
            return null;
        }

        List<CityFilterOption<HotelFilterData>> topDestinations = new ArrayList<>();

        // Work on a copy so the active filter is only changed through the listener.
        final HotelFilterData filterDataClone = filterData.deepCopy();
        // Only the first city that passes the check below is marked most popular.
        boolean firstMostPopular = true;
        for (final OptionFilter optionFilter : filterDataClone.getCities()) {
            // Disabled cities and cities with a zero count are skipped. Because of that, the most
            // popular flag can land on a city that is not first in the source list.
            if (optionFilter.isEnabled() && optionFilter.getCount() != 0) {

                // Every option captures the same clone, so all cities share one HotelFilterData
                // through their locators.
                ConstructorFunction<Pair<OptionFilter, HotelFilterData>> optionFilterLocator = () -> Pair.create(optionFilter, filterDataClone);
                ImageErrorAction<HotelFilterData> listener = hotelSearchController::setFilter;
                topDestinations.add(new CityFilterOption<>(optionFilter.getLabel(), optionFilter.getImageUrl(), firstMostPopular, optionFilter.isSelected(),
                        optionFilterLocator, listener));
                firstMostPopular = false;
            }
        }
        if (!topDestinations.isEmpty()) {
            // The city name is preferred as the title; the display name is used only when the city
            // name is null.
            String placeTitle = hotelSearchRequest.getLocation().getCityName() != null ? hotelSearchRequest.getLocation().getCityName() :
                    hotelSearchRequest.getLocation().getDisplayName();
            return new LocationTopDestinations<>(placeTitle, topDestinations);
        } else {
            return null;
        }
    }

    /**
     * Callback triggered when the {@link HotelSearchState} of {@link #getSearch()} is updated.
     * This method will read the current {@link HotelSearchState} and it will create a list results related information
     * on a background thread.
     *
     * @param hotelSearchState the current {@link HotelSearchState}
     */
    private void onHotelSearchResultsListDataUpdated(final @Nullable HotelSearchState hotelSearchState) {
        app.rx.SchedulersProvider schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
        // Every emission starts its own build, and earlier builds are disposed here first so
        // only the latest one is held. The result is stored with setValue, which LiveData
        // requires to run on the main thread.
        compositeDisposable.clear();
        compositeDisposable.add(Single.fromSupplier(() -> buildResultsState(hotelSearchState))
                .subscribeOn(schedulersProvider.newThread())
                .observeOn(schedulersProvider.main())
                .subscribe(hotelSearchResultsListData::setValue, RxUtils.rx3LogExceptions())
        );
    }

    private void onRefreshingUpdated(@Nullable HotelSearchState hotelSearchState) {
        // A null state leaves the previous refreshing value unchanged.
        if (hotelSearchState == null) {
            return;
        }
        // The spinner shows only for a refresh update that has not finished yet.
        boolean visible = hotelSearchState.getStatus() != SearchStatus.SEARCH_FINISHED && hotelSearchState.isRefreshUpdate();
        refreshing.setValue(visible);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposal runs after super.onCleared(); builds still in progress are disposed here.
        compositeDisposable.dispose();
    }

    /**
     * Converts {@link HotelSearchState} to {@link HotelSearchResultsListData} if possible in order
     * to get an easier structure to be used by the list
     *
     * @param hotelSearchState the current {@link HotelSearchState}
     * @return the list results related information.
     * @throws Throwable if there is any error while processing it.
     */
    @NonNull
    private HotelSearchResultsListData buildResultsState(@Nullable final HotelSearchState hotelSearchState) throws Throwable {

        final boolean hasResults = hotelSearchState.isSafePollResponseAvailable();
        final HotelSearchRequest request = hotelSearchState.getRequest();
        final boolean isPrivateDealsLocked = hotelSearchState.isPrivateLockedResultAvailable();
        final HotelFilterData filters = hotelSearchState.getActiveFilter();

        final ListVisibility noOrLowVisibility = hotelSearchState.getNoOrLowResultsStatus();

        // Similar results are read only when the no-or-low status is visible; otherwise an empty
        // list is used.
        final List<StayResult> similarNoOrLowResults = noOrLowVisibility != ListVisibility.NOT_VISIBLE ?
                hotelSearchState.getResultsSimilarToNoOrLowRemaining() :
                new ArrayList<>();

        final HotelSort sort = hotelSearchState.getSort();
        lastSort = sort;
        final boolean starsProhibited = hotelSearchState.isStarsProhibited();
        final int visible = hotelSearchState.getVisibleResultsCount();
        final SearchFatalType fatal = hotelSearchState.getFatal();
        final String searchId = hotelSearchState.getSearchId();
        final String currencyCode = hotelSearchState.getCurrencyCode();
        final ApplicationSettings applicationSettings = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        // The banner needs both a visible status and non-null filters. Similar results can still
        // be listed without a banner.
        final boolean showNoOrLowStatusBanner = noOrLowVisibility != ListVisibility.NOT_VISIBLE && filters != null;
        final NoOrLowResultsData noOrLowResultsData = showNoOrLowStatusBanner ?
                new NoOrLowResultsData(visible, similarNoOrLowResults.isEmpty(), filters, currencyCode, starsProhibited, applicationSettings.isMetric(), noOrLowVisibility) :
                null;

        // valueOf throws IllegalArgumentException when the stored setting names no
        // HotelPriceOption constant. That exception escapes buildResultsState, and this emission
        // builds no list data.
        final HotelPriceOption priceOption = HotelPriceOption.valueOf(applicationSettings.getSelectedHotelsPriceOption());
        final Pair<List<HotelResultItem>, Integer> consideredResultsPair = createResultsWithAds(hotelSearchState.getVisibleResultsWithAds());
        final List<HotelResultItem> resultsWithAds = consideredResultsPair.first;
        // Similar results are numbered after the main list, and ads count toward that offset.
        final List<HotelResultItem> similarNoOrLowResultsWithAds = createLowOrNoResultsSimilarResults(similarNoOrLowResults, consideredResultsPair.second);
        final LocationTopDestinations<HotelFilterData> topDestinations = createTopDestinationsIfPossible(request, fatal, filters);
        final Placeholder hotelDealsPlaceholder = createHotelDealsPlaceholderIfPossible(sort);
        final boolean hasVisibleResults = !resultsWithAds.isEmpty();
        // hasVisibleResults is also true when the list holds only ads.
        final boolean frenchTermsApply = hasVisibleResults && applicationSettings.isRankingCriteriaFrenchTermsRequired();
        // French terms take precedence. European terms apply only when the French terms do not.
        final boolean europeanTermsApply = hasVisibleResults && !frenchTermsApply && applicationSettings.isRankingCriteriaEuropeanTermsRequired();
        final EuropeanTermsDisclaimerBanner europeanTermsDisclaimerBanner = createEuropeanTermsDisclaimerIfPossible(sort, europeanTermsApply, applicationSettings);
        final DisclaimerHeaderViewModel disclaimerHeader = frenchTermsApply ? RankingCriteriaTerms.RANKING_CRITERIA_FRENCH_TERMS : null;
        final ResultsPlaceholder frenchTermsDisclaimerFooter = createFrenchTermsDisclaimerFooterIfPossible(frenchTermsApply);
        final PrivateDealsTeaser privateDealsTeaser = createPrivateDealsTeaserIfPossible(isPrivateDealsLocked);
        final TravelPolicyBanner travelPolicyBanner = createTravelPolicyBannerIfPossible(hotelSearchState);
        final HotelNumberOfResultsBanner numberOfResultsBanner = createNumberOfResultsBannerIfPossible(hotelSearchState);
        final HotelFilterHintViewModel filterHint = createHotelFilterHintIfPossible(
                noOrLowVisibility,
                visible,
                hotelSearchState.getCheaperResultsHiddenByFilters(),
                hotelSearchState.getCheapestResultHiddenByFilters(),
                currencyCode,
                priceOption);

        boolean firstPhaseComplete = hotelSearchState.isFirstPhaseComplete();
        boolean searchComplete = hotelSearchState.isSearchComplete();
        List<SearchDisplayMessage> displayMessages = hotelSearchState.getDisplayMessages();

        return new HotelSearchResultsListData(
                firstPhaseComplete,
                searchComplete,
                hasResults,
                request,
                resultsWithAds,
                filters,
                similarNoOrLowResultsWithAds,
                noOrLowResultsData,
                sort,
                starsProhibited,
                searchId,
                topDestinations,
                hotelDealsPlaceholder,
                disclaimerHeader,
                frenchTermsDisclaimerFooter,
                privateDealsTeaser,
                travelPolicyBanner,
                currencyCode,
                filterHint,
                europeanTermsDisclaimerBanner,
                numberOfResultsBanner,
                displayMessages
        );
    }

    /**
     * Every item, ad or not, takes a position, so StayResult positions are absolute list indices.
     * For example, [stay, ad, stay] gives positions 0 and 2, and the returned count is 3.
     */
    private Pair<List<HotelResultItem>, Integer> createResultsWithAds(@NonNull List<HotelResultItem> results) {
        int consideredPosition = 0;
        List<HotelResultItem> resultsWithAds = new ArrayList<>(results.size());
        for (HotelResultItem result : results) {
            if (result instanceof StayResult) {
                resultsWithAds.add(new StayResultWithPosition((StayResult) result, consideredPosition++));
            } else {
                resultsWithAds.add(result);
                consideredPosition++;
            }
        }
        return new Pair<>(resultsWithAds, consideredPosition);
    }

    /**
     * @param requestInProgress the current {@link HotelSearchState}.
     * @return a {@link TravelPolicyBanner} if it is needed.
     */
    @Nullable
    private TravelPolicyBanner createTravelPolicyBannerIfPossible(@NonNull HotelSearchState requestInProgress) {
        ApplicationSettings applicationSettings = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        // The banner appears only in business trip mode, and only when the policy summary has at
        // least one item.
        if (applicationSettings.isBusinessTripMode()
                && requestInProgress.getTravelPolicySummary() != null
                && !CollectionUtils.isEmpty(requestInProgress.getTravelPolicySummary().getPolicyItems())) {
            return new TravelPolicyBanner(getApplication(), requestInProgress.getTravelPolicySummary().getPolicyItems());
        }
        return null;
    }

    /**
     * @return a {@link PrivateDealsTeaser} used to let the users know if there exist Private Deals to unlock the visibility.
     */
    @Nullable
    private PrivateDealsTeaser createPrivateDealsTeaserIfPossible(boolean privateResults) {
        return privateResults ? new PrivateDealsTeaser() : null;
    }

    /**
     * @return The {@link ResultsPlaceholder} that denotes the french terms and conditions results page hint.
     */
    @Nullable
    private ResultsPlaceholder createFrenchTermsDisclaimerFooterIfPossible(boolean termsApply) {
        return termsApply ? new ResultsPlaceholder() : null;
    }

    /**
     * @param hotelSort the current {@link HotelSort}.
     * @return {@link EuropeanTermsDisclaimerBanner} only if the cost structure is shown and Featured sort is chosen,
     * or Cheapest sort is chosen on a {@link FlavorChecker#isHotelscombined()} build.
     */
    @Nullable
    private EuropeanTermsDisclaimerBanner createEuropeanTermsDisclaimerIfPossible(@NonNull HotelSort hotelSort, boolean costStructureShown, @NonNull ApplicationSettings applicationSettings) {
        // FEATURED shows the banner whenever terms apply, while CHEAPEST shows it only on
        // HotelsCombined builds. All other sorts get no banner.
        if (hotelSort == HotelSort.FEATURED && costStructureShown) {
            return new EuropeanTermsDisclaimerBanner(R.string.HOTEL_CMA_COMPLIANCE_BANNER_V2, applicationSettings.getCompanyURL());
        } else if (hotelSort == HotelSort.CHEAPEST && costStructureShown && buildConfigHelper.isHotelscombined()) {
            return new EuropeanTermsDisclaimerBanner(R.string.HOTEL_CMA_COMPLIANCE_BANNER_CHEAPEST, applicationSettings.getCompanyURL());
        }
        return null;
    }


    /**
     * @param sort the sort used to detect if the deals placeholder can be created.
     * @return the {@link Placeholder} if sorted by deals, {@code null} otherwise.
     */
    @Nullable
    private Placeholder createHotelDealsPlaceholderIfPossible(@NonNull HotelSort sort) {
        return sort == HotelSort.DEALS ? new Placeholder() : null;
    }

    /**
     * @param hotelSearchState the current {@link HotelSearchState}.
     * @return the {@link HotelNumberOfResultsBanner} that shows the total number of results and the number of nights.
     */
    @Nullable
    private HotelNumberOfResultsBanner createNumberOfResultsBannerIfPossible(@Nullable HotelSearchState hotelSearchState) {
        // A null state produces no banner instead of failing.
        return hotelSearchState != null && shouldShowNumberOfResults(hotelSearchState) ?
                new HotelNumberOfResultsBanner(hotelSearchState.getResponseNumNights(), hotelSearchState.getVisibleResultsCount()) :
                null;
    }

    /**
     * @return the {@link HotelFilterHintViewModel} that reports the number of hidden results by filters due to the filters avoiding
     * some results to displayed. The cheapest price for hidden results during the search is reported too in order to notify
     * the user about the current price that is being ignored due to the current filters. The user can reset them by tapping
     * on the view.
     */
    @Nullable
    private HotelFilterHintViewModel createHotelFilterHintIfPossible(@Nullable ListVisibility noOrLowResultsStatus, int visibleResultsCount, int
                                                                             cheaperResultsHiddenByFilters, @NonNull BigDecimal cheapestResultHiddenByFilters, String currencyCode,
                                                                     @NonNull HotelPriceOption hotelPriceOption) {
        // A V1 status or zero visible results suppresses the hint entirely.
        if (noOrLowResultsStatus != ListVisibility.V1 && visibleResultsCount != 0) {
            // hidden results are only reported when their cheapest price is not an info price.
            String cheaperHiddenByFiltersText = null;
            // When the hidden cheapest price is an info price, the count is zeroed, so no hint is
            // built. For example, 3 hidden results behind an info price return null.
            if (cheaperResultsHiddenByFilters > 0 && !PriceUtils.isInfoPrice(cheapestResultHiddenByFilters)) {
                cheaperHiddenByFiltersText = hotelPriceOption.getRoundedDisplayPrice(getApplication(), cheapestResultHiddenByFilters, currencyCode);
            } else {
                cheaperResultsHiddenByFilters = 0;
            }
            // A tap on the hint clears all active filters, not just the one hiding the results.
            return cheaperResultsHiddenByFilters > 0 ? new HotelFilterHintViewModel(cheaperResultsHiddenByFilters, cheaperHiddenByFiltersText, v -> onFilterHintClicked(v)) : null;
        }
        return null;
    }

    private void onFilterHintClicked(View v) {
        clearFilters();
    }

}
