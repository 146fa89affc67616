/*
 * Shows car search results as one scrolling list and keeps the screen around it in step with the
 * search: the filters card, map toggle, saved-items button, pull-to-refresh, empty view, shimmer
 * placeholders and sort bar. onCreateView looks up the views, and onActivityCreated attaches the
 * RecyclerView and starts the first list build. After that, each onSearchStateBroadcast rebuilds
 * the list and refreshes the other views. The inner adapter builds a DelegateManager and an
 * ordered item list on a new thread, using the static add* helpers, then swaps both in on the main
 * thread. All search data comes from the host activity's CarSearchState, so the host must be a
 * StreamingCarSearchResultsActivity.
 */
package com.pelratra.android.streamingsearch.results.list.car;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.rx.SchedulersProvider;

import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.core.decoration.DividerItemDecoration2;
import com.pelratra.android.databinding.EmptyExplanationLayoutV2BindingBase;
import com.pelratra.android.appbase.ui.component.EmptyExplanation;
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.appbase.ui.component.map.ResultsFabResourcesProvider;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.functions.PairAction;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.filters.FilterSelectionsController;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarBadge;
import com.pelratra.android.streamingsearch.model.car.CarFilterData;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarResultSorter;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAdResponse;
import com.pelratra.android.streamingsearch.results.filters.car.ActiveCarFiltersCounter;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.list.CheaperPricesHintAdapter;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderAdapter;
import com.pelratra.android.streamingsearch.results.list.FilterClearable;
import com.pelratra.android.streamingsearch.results.list.InlineAdCollator;
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaFooterAdapter;
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaHeaders;
import com.pelratra.android.streamingsearch.results.list.ResultsPlaceholder;
import com.pelratra.android.streamingsearch.results.list.SearchFormNavigator;
import com.pelratra.android.streamingsearch.results.list.SearchStateChangedListener;
import com.pelratra.android.streamingsearch.results.list.SearchUpdater;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultWithPosition;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultsAdapterDelegate;
import com.pelratra.android.streamingsearch.results.list.car.sort.CarSortSelectionView;
import com.pelratra.android.streamingsearch.results.list.car.sort.CarSortViewModel;
import com.pelratra.android.streamingsearch.results.list.common.ResultsListViews;
import com.pelratra.android.streamingsearch.results.list.common.SearchDisplayMessageBannerDelegate;
import com.pelratra.android.streamingsearch.results.list.common.SearchDisplayMessageList;
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator;
import com.pelratra.android.streamingsearch.results.list.common.SearchProgressListener;
import com.pelratra.android.streamingsearch.results.list.common.StackedBannerDelegate;
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsDelegate;
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsTitleDelegate;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.car.CarSearchState;
import com.pelratra.android.streamingsearch.service.car.CarSearchUiState;
import com.pelratra.android.streamingsearch.service.car.CarSortOption;
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.FlightResultsTracker;
import com.pelratra.android.tracking.events.PriceOptionTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Views found in onCreateView are checked for null wherever the layout may omit them. The list,
 * emptyView, its binding and both shimmer views are used without null checks.
 */
public class CarResultsListFragment extends BaseFragment implements CarSearchListView, SwipeRefreshLayout.OnRefreshListener, SearchProgressListener {

    /**
     * These four are looked up through Koin when the fragment object is created, not during a
     * lifecycle callback.
     */
    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private final PriceFormatter priceFormatter = org.koin.java.KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class);
    private final AppConfig appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
    /**
     * Used only in refreshFiltersFab, to show the reapplied-filters popup once per activity.
     */
    private final FilterSelectionsController storeToReapplyController = org.koin.java.KoinJavaComponent.<FilterSelectionsController>get(FilterSelectionsController.class);

    /**
     * Binding for the V2 empty view; showEmptyView fills it and hideEmptyView hides its root.
     */
    private EmptyExplanationLayoutV2BindingBase emptyViewBinding;

    private View filtersLayout;
    private View filters;
    private SwipeRefreshLayout refreshLayout;
    private View toggleMap;
    private View toggleMapDivider;
    private View savedEventsButton;
    private View shimmerLoading;
    private View shimmerLoadingRedesign;
    private ResultsFabResourcesProvider resultsFabAssets;

    /**
     * Comes from constructItemDecoration. It is added to the list only when non-null, so a
     * subclass can return null to drop the dividers.
     */
    protected RecyclerView.ItemDecoration dividerDecoration;
    protected LinearLayoutManager layoutManager;
    protected CarResultsAdapter adapter;

    /**
     * Given a fresh view model each time updateSortBar runs.
     */
    CarSortSelectionView sortSelectionView;
    private SearchLoadingIndicator searchLoadingIndicator;

    protected RecyclerView list;
    private EmptyExplanationLayout emptyView;
    /**
     * Set once in the constructor and inflated in onCreateView.
     */
    private final int layoutId;

    public CarResultsListFragment() {
        this.layoutId = R.layout.streamingsearch_results_phoenix_cars_listfragment;
    }

    /**
     * Adds a currency banner only when the poll response exists and has at least one conversion
     * rate. A null response or an empty rate map adds nothing.
     */
    private static void addCurrencyWarning(List<Object> dataObjects, CarPollResponse pollResponse) {
        if (pollResponse != null) {
            Map<String, Float> conversionRates = pollResponse.getConversionRates();
            String targetCurrency = pollResponse.getCurrencyCode();
            if (!CollectionUtils.isEmpty(conversionRates)) {
                dataObjects.add(new CurrencyBannerAdapter.CurrencyBannerModel(targetCurrency, conversionRates));
            }
        }
    }

    /**
     * Two or more messages always become one SearchDisplayMessageList. Exactly one also becomes a
     * list when the health flag is on; otherwise the single message object is added as is. Zero
     * messages add nothing. Example: one message with the flag off adds that message itself.
     */
    private static void addDisplayMessages(List<Object> dataObjects, CarSearchState searchState, ApplicationSettings applicationSettings) {
        List displayMessages = searchState.getDisplayMessages();
        if (displayMessages.size() > 1 || (applicationSettings.isFlightCovidHealthEnabled() && displayMessages.size() == 1)) {
            dataObjects.add(new SearchDisplayMessageList(displayMessages));
        } else if (displayMessages.size() == 1) {
            dataObjects.add(displayMessages.iterator().next());
        }
    }

    /**
     * Skipped when there is no context or no filtered result. The hint is added only if it reports
     * at least one cheaper result. Its click handler casts the clicked view's context to
     * FilterClearable to clear filters.
     */
    private static void addFilterHint(List<Object> dataObjects, @Nullable Context context, CarSearchState searchState, int filteredResultsSize) {
        if (context == null || filteredResultsSize == 0) {
            return;
        }

        CarCheaperPricesHint cheaperPricesHint = new CarCheaperPricesHint(
                context,
                searchState,
                view -> ContextUtils.castContextTo(view.getContext(), FilterClearable.class).clearFilters());

        if (cheaperPricesHint.getCheaperCount() > 0) {
            dataObjects.add(cheaperPricesHint);
        }
    }

    /**
     * Runs only with a context and a no-or-low result count. It adds the no-or-low card, a
     * similar-results header, and up to the configured number of recommended results not already
     * listed. itemCount is the size of the results-and-ads block, so similar results continue its
     * numbering. Example: with itemCount 3 and a limit of 5, added results get positions 3 to 7.
     */
    private static void addNoOrLowFilterTagsAndSimilarResults(List<Object> dataObjects, Context context, PriceFormatter priceFormatter, List<CarSearchResult> filteredResults,
                                                              int itemCount, boolean noOrLowResults, CarPollResponse pollResponse, ApplicationSettings appSettings) {
        if (context == null || !noOrLowResults) {
            return;
        }
        int resultCount = filteredResults.size();

        CarFilterData appliedFilters = null;
        List<Object> remainingRecommendedResults;

        if (pollResponse != null) {
            appliedFilters = pollResponse.getFilterData();
        }
        // A context that is not a FilterClearable makes the cast throw. The error is reported to
        // Crashlytics instead of crashing the click.
        ImageErrorAction<Context> clearFiltersAction = clearContext -> {
            try {
                ContextUtils.castContextTo(clearContext, FilterClearable.class).clearFilters();
            } catch (Exception e) {
                CrashReporter.crashlytics(e);
            }
        };
        // rebroadcasts the current search state when a filter is changed from the no-or-low results card
        PairAction<Context, CarFilterData> filtersChangedAction = (changedContext, filterData) -> StreamingCarSearchBackgroundJob.broadcastCurrentState();
        dataObjects.add(new CarNoOrLowResultsModel(resultCount, appliedFilters, appSettings.getSelectedCurrencyCode(), clearFiltersAction, filtersChangedAction, context));

        // IDs of results already shown above, so the similar section does not repeat them.
        Set<String> remainingPrimaryResultIds = new HashSet<>();
        for (CarSearchResult remainingPrimaryResult : filteredResults) {
            remainingPrimaryResultIds.add(remainingPrimaryResult.getResultId());
        }

        // With no poll response, this list is empty and only the card and header are added.
        List<CarSearchResult> recommendedResults = pollResponse == null ? new ArrayList<CarSearchResult>() : pollResponse.getSortedResults(CarSortOption.RECOMMENDED);

        remainingRecommendedResults = new ArrayList<>();
        // Filtering against the applied filters happens only when filter data exists; otherwise
        // every remaining recommended result qualifies.
        CarResultSorter filter = appliedFilters == null ? null : CarResultSorter.getInstance();
        for (CarSearchResult result : recommendedResults) {
            if (!remainingPrimaryResultIds.contains(result.getResultId())) {
                if (filter == null || filter.showsByDefault(appliedFilters, result)) {
                    remainingRecommendedResults.add(new CarResultWithPosition(result, itemCount++));
                    // The limit is checked after each add, so a configured count of zero or less
                    // still lets one result through.
                    if (remainingRecommendedResults.size() >= appSettings.getNoOrLowResultsRecommendedCount()) {
                        break;
                    }
                }
            }
        }

        // The header is always added, with a flag saying whether any similar results follow it.
        CarSimilarResultsHeader similarResultsHeader = new CarSimilarResultsHeader(remainingRecommendedResults.isEmpty(), context);
        dataObjects.add(similarResultsHeader);
        dataObjects.addAll(remainingRecommendedResults);
    }

    /**
     * Scans the raw, unfiltered results. One PRIVATE_LOCKED badge is enough to add a single
     * teaser, and the break keeps it to one.
     */
    private static void addPrivateDeals(List<Object> dataObjects, CarPollResponse pollResponse) {
        if (pollResponse == null) {
            return;
        }

        for (CarSearchResult rawResult : pollResponse.getRawResults()) {
            if (rawResult.getBadge() == CarBadge.PRIVATE_LOCKED) {
                dataObjects.add(new PrivateDealsTeaserModel());
                break;
            }
        }
    }

    /**
     * Uses the same preference as addRankingCriteriaFooter, so the header and footer appear
     * together or not at all.
     */
    private static void addRankingCriteria(List<Object> dataObjects) {
        if (PreferenceAccess.isRankingCriteriaFrenchTermsRequired()) {
            dataObjects.add(RankingCriteriaHeaders.CAR_RANKING_CRITERIA);
        }
    }

    private static void addRankingCriteriaFooter(List<Object> dataObjects) {
        if (PreferenceAccess.isRankingCriteriaFrenchTermsRequired()) {
            dataObjects.add(new ResultsPlaceholder());
        }
    }

    private static void addResultsAndAds(List<Object> dataObjects, List<Object> allListedItems) {
        dataObjects.addAll(allListedItems);
    }

    /**
     * The order of the add calls is the display order: messages, currency banner, ranking header,
     * cheaper-prices hint, private-deals teaser, results and ads, no-or-low card with similar
     * results, then the footer.
     */
    private static void initializeDataObjects(List<Object> dataObjects, Context context, ApplicationSettings appSettings,
                                              PriceFormatter priceFormatter, CarSearchState searchState) {
        CarPollResponse pollResponse = searchState.getPollResponse();
        addDisplayMessages(dataObjects, searchState, appSettings);
        addCurrencyWarning(dataObjects, pollResponse);
        addRankingCriteria(dataObjects);
        KNInlineAdResponse adResponse = searchState.getAdResponse();

        List<CarSearchResult> filteredResults = searchState.getSortedFilteredResults();
        // In debug mode the debug filter narrows the results. The ad collation, hint and no-or-low
        // check below all use that narrowed list.
        if (appSettings.isDebugMode()) {
            filteredResults = PreferenceAccess.getDebugResultsFilter().filterCars(filteredResults);
        }

        List<?> results;
        // With an ad response, InlineAdCollator merges ads into the result list; otherwise the
        // results are listed alone.
        if (adResponse != null) {
            results = InlineAdCollator.collate(adResponse, filteredResults);
        } else {
            results = filteredResults;
        }

        List<Object> allListedItems = new ArrayList<>(results.size());
        // The index counts every item, ads included, so a result's position is its place in the
        // combined list. Example: [result, ad, result] gives the results positions 0 and 2.
        int index = 0;
        for (Object item : results) {
            if (item instanceof CarSearchResult) {
                allListedItems.add(new CarResultWithPosition((CarSearchResult) item, index));
            } else {
                allListedItems.add(item);
            }
            ++index;
        }

        boolean isNoOrLowResults = isNoOrLowResults(searchState, filteredResults, context, appSettings);
        addFilterHint(dataObjects, context, searchState, filteredResults.size());

        // The private-deals teaser is skipped when the no-personal-data server feature is on.
        if (!FeaturesManager.get().Feature_Server_NoPersonalData()) {
            addPrivateDeals(dataObjects, pollResponse);
        }
        addResultsAndAds(dataObjects, allListedItems);

        // allListedItems.size() becomes the starting position for similar results, so their
        // numbering follows the results and ads.
        addNoOrLowFilterTagsAndSimilarResults(dataObjects, context, priceFormatter, filteredResults, allListedItems.size(), isNoOrLowResults, pollResponse, appSettings);
        addRankingCriteriaFooter(dataObjects);
    }

    /**
     * Registers one delegate for each kind of item initializeDataObjects can add. It reads the
     * poll response without a null check, so buildListItems calls it only after
     * hasSafePollResponse passes.
     */
    private static void initializeDelegateManager(DelegateManager<Object> delegateManager, ApplicationSettings applicationSettings, CarSearchState searchState) {
        StreamingCarSearchRequest searchRequest = searchState.getRequest();
        CarPollResponse pollResponse = searchState.getPollResponse();
        CarSortOption sort = searchState.getSort();

        delegateManager.addDelegate(new CarResultsAdapterDelegate(searchRequest, pollResponse.getSearchId(), pollResponse.getCurrencyCode(), sort, pollResponse.getAgencyLogos()));
        delegateManager.addDelegate(new CarInlineAdAdapter(pollResponse));
        delegateManager.addDelegate(new CheaperPricesHintAdapter(R.layout.streamingsearch_cars_results_listitem_filterhint));
        delegateManager.addDelegate(new PrivateDealsTeaserAdapter());
        delegateManager.addDelegate(new DisclaimerHeaderAdapter());
        delegateManager.addDelegate(new RankingCriteriaFooterAdapter());
        delegateManager.addDelegate(new CurrencyBannerAdapter());
        delegateManager.addDelegate(new SearchDisplayMessageBannerDelegate());
        delegateManager.addDelegate(new StackedBannerDelegate(applicationSettings.isFlightCovidHealthEnabled()));
        delegateManager.addDelegate(new NoOrLowResultsDelegate());
        delegateManager.addDelegate(new SimilarResultsTitleDelegate());
    }

    /**
     * True only when there is no fatal or poll error, a context is present, at least one filter is
     * active, and the result count is at or below the threshold. Example: with a threshold of 3,
     * two active filters and 2 results give true, but no active filters always give false. If
     * counting filters fails, the count stays 0 and the result is false.
     */
    private static boolean isNoOrLowResults(CarSearchState searchState, List<CarSearchResult> filteredResults,
                                            @Nullable Context context, ApplicationSettings applicationSettings) {
        boolean isNoOrLowResults = false;
        if (!searchState.isFatalOrPollError() && context != null) {
            int activeFiltersCount = 0;
            int resultCount = filteredResults.size();

            try {
                activeFiltersCount = ActiveCarFiltersCounter.getActiveFiltersCount(ContextUtils.castContextTo(context, CarFiltersHost.class));
            } catch (Exception e) {
                CrashReporter.crashlytics(e);
            }
            if (activeFiltersCount != 0 && resultCount <= applicationSettings.getNoOrLowResultsThreshold()) {
                isNoOrLowResults = true;
            }
        }
        return isNoOrLowResults;
    }

    /**
     * Factory for the list adapter, called from onActivityCreated.
     */
    protected CarResultsAdapter constructAdapter() {
        return new CarResultsAdapter();
    }

    /**
     * Factory for the list divider, called from onActivityCreated; may return null.
     */
    protected RecyclerView.ItemDecoration constructItemDecoration() {
        return new DividerItemDecoration2(getActivity());
    }

    private void onToggleMapClicked(View v) {
        getSearchResultsActivity().toggleMap();
    }

    private void onFiltersClicked(View v) {
        getSearchResultsActivity().openFilters();
    }

    private void onSavedEventsClicked(View v) {
        getSearchResultsActivity().openSavedEventsDrawer();
    }

    /**
     * Opens the search form when the activity supports it, or finishes the activity otherwise. The
     * click is tracked in both cases, even with no activity.
     */
    private void onChangeSearchClicked(View v) {
        final Activity activity = getActivity();
        if (activity instanceof SearchFormNavigator) {
            ((SearchFormNavigator) activity).goToSearchForm();
        } else if (activity != null) {
            activity.finish();
        }
        FlightResultsTracker.onChangeSearchClick();
    }

    /**
     * Hides the empty view and the refresh layout first, then shows exactly one of them based on
     * the poll response. With no poll response, both stay hidden. A complete search with zero raw
     * results shows the empty view. The refresh layout comes back only if showEmptyView returns
     * false, which the version here never does.
     */
    private void updateEmptyViewRefreshLayoutUi() {
        hideEmptyView();
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }

        StreamingPollResponse pollResponse = getPollResponse();
        if (pollResponse != null) {
            if (pollResponse.getRawResultsCount() == 0 && pollResponse.isSearchComplete()) {
                boolean isShowing = showEmptyView(this::onChangeSearchClicked);
                FlightResultsTracker.onNoResults();
                if (!isShowing && refreshLayout != null) {
                    refreshLayout.setEnabled(true);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            } else if (refreshLayout != null) {
                refreshLayout.setEnabled(true);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing unless the shimmer feature flag is on. Both placeholders hide once the first
     * phase completes, an error occurs, or any filtered result exists. SEARCH_STARTING shows
     * exactly one of them, chosen by the photo-flex flag. Other states leave visibility as it was.
     */
    private void updateShimmerLoading() {
        final CarSearchState searchState = getSearchState();
        if (searchState == null) {
            return;
        }
        if (appConfig.Feature_Shimmer_Loading_RP()) {
            if (searchState.getUiState() == CarSearchUiState.FIRST_PHASE_COMPLETE || searchState.getUiState() == CarSearchUiState.ERROR || !searchState.getSortedFilteredResults().isEmpty()) {
                shimmerLoading.setVisibility(View.GONE);
                shimmerLoadingRedesign.setVisibility(View.GONE);
            }
            if (searchState.getUiState() == CarSearchUiState.SEARCH_STARTING) {
                if (appConfig.Feature_Cars_Foto_Flex()) {
                    shimmerLoadingRedesign.setVisibility(View.VISIBLE);
                    shimmerLoading.setVisibility(View.GONE);
                } else {
                    shimmerLoading.setVisibility(View.VISIBLE);
                    shimmerLoadingRedesign.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Null when there is no search state.
     */
    protected final CarPollResponse getPollResponse() {
        CarSearchState searchState = getSearchState();
        return searchState != null ? searchState.getPollResponse() : null;
    }

    /**
     * Casts the activity directly, so it needs an attached StreamingCarSearchResultsActivity.
     * Another host type throws a ClassCastException.
     */
    protected CarSearchState getSearchState() {
        StreamingCarSearchResultsActivity searchActivity = (StreamingCarSearchResultsActivity) getActivity();
        return searchActivity.getSearchState();
    }

    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        emptyViewBinding.getRoot().setVisibility(View.GONE);
    }

    /**
     * The layout manager must be set before adapter.onSearchStateChanged, because applying the
     * built items may scroll it to the top.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());

        adapter = constructAdapter();
        dividerDecoration = constructItemDecoration();

        list.setAdapter(adapter);
        list.setLayoutManager(layoutManager);
        list.setVerticalScrollBarEnabled(true);
        list.setHorizontalScrollBarEnabled(false);
        if (dividerDecoration != null) {
            list.addItemDecoration(dividerDecoration);
        }

        // Starts the first asynchronous list build; the items appear later, on the main thread.
        adapter.onSearchStateChanged();

        StreamingCarSearchResultsActivity searchResultsActivity = getSearchResultsActivity();
        if (searchResultsActivity != null) {
            updateUiOnActivityCreated();
            searchResultsActivity.onContentFragmentChanged();
            searchResultsActivity.setToolbarVisibility(View.VISIBLE);
        }
    }

    private StreamingCarSearchResultsActivity getSearchResultsActivity() {
        return ContextUtils.castContextTo(getActivity(), StreamingCarSearchResultsActivity.class);
    }

    /**
     * Only looks up views and attaches listeners here; the RecyclerView gets its adapter in
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(layoutId, container, false);
        emptyView = view.findViewById(R.id.emptyView);
        emptyViewBinding = EmptyExplanationLayoutV2BindingBase.bind(view.findViewById(R.id.emptyViewV2));
        filtersLayout = view.findViewById(R.id.filtersLayout);

        toggleMap = view.findViewById(R.id.toggleMap);
        toggleMapDivider = view.findViewById(R.id.toggleMapDivider);
        if (toggleMap != null) {
            toggleMap.setOnClickListener(this::onToggleMapClicked);
        }
        filters = view.findViewById(R.id.filters);
        if (filters != null) {
            filters.setOnClickListener(this::onFiltersClicked);
        }
        savedEventsButton = view.findViewById(R.id.savedItems);

        // Uses the inflater's context because getActivity-based setup happens later.
        resultsFabAssets = new ResultsFabResourcesProvider(layoutInflater.getContext());

        refreshLayout = view.findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(layoutInflater.getContext(), R.color.brand_primary));
        }

        list = view.findViewById(R.id.list);

        searchLoadingIndicator = view.findViewById(R.id.progressIndicatorNew);
        shimmerLoading = view.findViewById(R.id.shimmerLoading);
        shimmerLoadingRedesign = view.findViewById(R.id.shimmerLoadingRedesign);
        sortSelectionView = view.findViewById(R.id.carSortSelection);
        // Binds the sort bar as soon as it exists, using whatever search state the activity has
        // now.
        updateSortBar();

        return view;
    }

    /**
     * Pull-to-refresh asks the host, as a SearchUpdater, to rerun the search, and tracks the
     * gesture.
     */
    @Override
    public void onRefresh() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ContextUtils.castContextTo(activity, SearchUpdater.class).updateSearch();
        }
        PriceOptionTracker.onPullToRefresh();
    }

    /**
     * Rebinds every row so changes in saved state show up.
     */
    public void onSaveForLaterUpdated() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops the refresh spinner and hides the empty view. Only an UNEXPECTED fatal also disables
     * and hides pull-to-refresh. The filters card is updated in every case.
     */
    @Override
    public void onSearchFailed() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        hideEmptyView();

        SearchFatalType fatal = getSearchState().fatal;
        if (fatal == SearchFatalType.UNEXPECTED) {
            if (refreshLayout != null) {
                refreshLayout.setEnabled(false);
                refreshLayout.setVisibility(View.GONE);
            }
        }
        ResultsListViews.updateFiltersCardVisibility(filtersLayout, getSearchState());

    }

    /**
     * Main update path for each new search state. Pull-to-refresh is stopped and disabled first;
     * updateEmptyViewRefreshLayoutUi re-enables it once a poll response exists. In between, the
     * filters card, filter count and list rebuild are refreshed, and the sort bar and shimmer are
     * updated last.
     */
    @Override
    public void onSearchStateBroadcast() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
        }
        ResultsListViews.updateFiltersCardVisibility(filtersLayout, getSearchState());

        int activeCarFiltersCount = ActiveCarFiltersCounter.getActiveFiltersCount(getSearchResultsActivity());
        ResultsListViews.updateFiltersUi(filters, activeCarFiltersCount);
        adapter.onSearchStateChanged();
        updateEmptyViewRefreshLayoutUi();
        updateSortBar();
        updateShimmerLoading();
    }

    @Override
    public int getFilterCardOffset() {
        return 0;
    }

    @Override
    public void onSearchUpdateStarted() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Updates the map toggle, passing the round-trip flag from the request, and the active-filter
     * count. It then shows the reapplied-filters popup the first time a complete, error-free
     * search is seen, and slides the filters card from offset to 0.
     */
    @Override
    public void refreshFiltersFab(int offset) {
        CarSearchState searchState = getSearchState();
        final boolean isRoundTrip = searchState != null && searchState.getRequest() != null && searchState.getRequest().isRoundTrip();
        ResultsListViews.updateToggleMapUi(toggleMap, toggleMapDivider, isGoogleMapsReady(), isGoogleMapsRecoverable(), false, false, isRoundTrip, resultsFabAssets);

        StreamingCarSearchResultsActivity searchResultsActivity = getSearchResultsActivity();
        int activeCarFiltersCount = ActiveCarFiltersCounter.getActiveFiltersCount(searchResultsActivity);
        ResultsListViews.updateFiltersUi(filters, activeCarFiltersCount);

        if (searchState != null
                && !searchState.isFatalOrPollError()
                && searchState.getPollResponse() != null
                && searchState.getPollResponse().isSearchComplete()
                && !searchResultsActivity.isReappliedFiltersTooltipRequested()) {
            // The flag is set before the popup is shown, so later calls skip it even if the popup
            // does not appear.
            searchResultsActivity.setReappliedFiltersTooltipRequested(true);
            storeToReapplyController.showReappliedFiltersPopupIfNeeded(searchResultsActivity, filters, searchState.getPollResponse().getFilterData());
        }

        // An offset of 0 skips the animation; otherwise the card moves back to its resting place
        // over 300 ms.
        if (offset != 0) {
            ValueAnimator cardAnimator = ObjectAnimator.ofFloat(filtersLayout, View.TRANSLATION_Y, offset, 0);
            cardAnimator.setDuration(300);
            cardAnimator.start();
        }
    }

    /**
     * Clears the filters on the shared state, then broadcasts it so every listener, this fragment
     * included, rebuilds.
     */
    protected void resetFilters() {
        CarSearchState searchState = getSearchState();
        if (searchState == null) {
            return;
        }
        searchState.resetFilters();
        StreamingCarSearchBackgroundJob.broadcastCurrentState();
    }

    @Override
    public void setFiltersFabVisible(boolean visible) {
        if (filtersLayout != null) {
            filtersLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides or shows the saved-items button together with its divider. The click listener is
     * attached only when the button is shown.
     */
    @Override
    public void setupSavedEventsButton(boolean visible) {
        if (savedEventsButton != null) {
            if (!visible) {
                savedEventsButton.setVisibility(View.GONE);
                findViewById(R.id.toggleSavedDivider).setVisibility(View.GONE);
            } else {
                savedEventsButton.setVisibility(View.VISIBLE);
                findViewById(R.id.toggleSavedDivider).setVisibility(View.VISIBLE);
                savedEventsButton.setOnClickListener(this::onSavedEventsClicked);
            }

        }
    }

    /**
     * Builds the empty-state model with a title, a subtitle and one button wired to the given
     * listener. Returning true tells the caller the empty view is up, so the refresh layout stays
     * hidden.
     */
    protected boolean showEmptyView(View.OnClickListener onClickListener) {

        EmptyExplanation emptyExplanation = new EmptyExplanation(
                null,
                getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_TITLE),
                getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_SUBTITLE),
                new kotlin.Pair<>(getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_BUTTON_TITLE), onClickListener)

        );

        emptyViewBinding.setModel(emptyExplanation);
        emptyViewBinding.getRoot().setVisibility(View.VISIBLE);

        return true;
    }

    /**
     * The button shows only when save-to-trips is enabled and the count is positive. A positive
     * count shows the number in place of the icon; zero shows the icon.
     */
    @Override
    public void updateSaveEventsCount(int numberOfEvents) {
        if (savedEventsButton != null) {
            boolean saveToTripsEnabled = getSearchResultsActivity().isSaveToTripsEnabled();
            setupSavedEventsButton(saveToTripsEnabled && numberOfEvents > 0);

            TextView savedEventsCount = savedEventsButton.findViewById(R.id.savedEventsCount);
            View savedEventsIcon = savedEventsButton.findViewById(R.id.savedEventsIcon);

            if (numberOfEvents > 0) {
                savedEventsCount.setVisibility(View.VISIBLE);
                savedEventsIcon.setVisibility(View.GONE);
                savedEventsCount.setText(String.valueOf(numberOfEvents));
            } else {
                savedEventsCount.setVisibility(View.GONE);
                savedEventsIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * START, END and HIDE map to the indicator's methods; any other action is ignored.
     */
    @Override
    public void updateSearchProgressIndicator(SearchLoadingIndicator.ProgressAction progressAction) {
        if (searchLoadingIndicator != null) {
            if (progressAction == SearchLoadingIndicator.ProgressAction.START) {
                searchLoadingIndicator.start();
            } else if (progressAction == SearchLoadingIndicator.ProgressAction.END) {
                searchLoadingIndicator.end();
            } else if (progressAction == SearchLoadingIndicator.ProgressAction.HIDE) {
                searchLoadingIndicator.hide();
            }
        }
    }

    /**
     * Resolves CarSortViewModel from Koin, passing the current search state as its parameter.
     */
    private CarSortViewModel getCarSortSelectionViewModel() {
        return org.koin.java.KoinJavaComponent.<CarSortViewModel>get(CarSortViewModel.class, null,
                this::createSearchStateParams);
    }

    private org.koin.core.parameter.ParametersHolder createSearchStateParams() {
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(getSearchState());
    }

    public void updateSortBar() {
        if (sortSelectionView != null) {
            sortSelectionView.setViewModel(getCarSortSelectionViewModel(), this);
        }
    }

    /**
     * Sets up the empty view and refresh layout only when a search state exists without a fatal or
     * poll error.
     */
    protected void updateUiOnActivityCreated() {
        if (getSearchState() != null && !getSearchState().isFatalOrPollError()) {
            updateEmptyViewRefreshLayoutUi();
        }
    }

    /**
     * Keeps its data in the dataObjects and manager fields from SearchStateChangedListener. Each
     * rebuild replaces both together, so the delegates always match the item list.
     */
    public class CarResultsAdapter extends SearchStateChangedListener {

        CarResultsAdapter() {
            dataObjects = new ArrayList<>();
            manager = new DelegateManager<>();
        }

        /**
         * The search state is read on the main thread before the background work starts, so
         * building and applying both use the same snapshot. The subscription is tracked through
         * addSubscription, and errors are only logged.
         */
        @Override
        public void onSearchStateChanged() {
            final CarSearchState searchState = getSearchState();
            // list items are built on a background thread and applied on the main thread
            addSubscription(
                    io.reactivex.rxjava3.core.Single.fromSupplier(() -> {
                        Pair<DelegateManager<Object>, List<Object>> adapterData = buildListItems(searchState);
                        return adapterData;
                    })
                            .subscribeOn(schedulersProvider.newThread())
                            .observeOn(schedulersProvider.main())
                            .subscribe(adapterData -> applyListItems(searchState, adapterData), RxUtils.rx3LogExceptions())

            );
        }

        /**
         * Runs on the main thread. It swaps in the new delegates and items, scrolls to the top
         * when evaluateFilterChanges reports a filter change, then rebinds the whole list.
         */
        private void applyListItems(CarSearchState searchState, Pair<DelegateManager<Object>, List<Object>> adapterData)
                throws Throwable {
            manager = adapterData.first;
            dataObjects = adapterData.second;
            if (searchState != null && searchState.evaluateFilterChanges()) {
                layoutManager.scrollToPosition(0);
            }
            notifyDataSetChanged();
        }

        /**
         * Runs on a background thread. Without a usable poll response, it returns an empty manager
         * and list, so the list goes blank. getActivity() may be null here, and the helpers then
         * skip the items that need a context.
         */
        private Pair<DelegateManager<Object>, List<Object>> buildListItems(CarSearchState searchState) {
            final Pair<DelegateManager<Object>, List<Object>> adapterData =
                    Pair.create(new DelegateManager<>(), new ArrayList<>());
            if (CarSearchState.hasSafePollResponse(searchState)) {
                initializeDelegateManager(adapterData.first, applicationSettings, searchState);
                initializeDataObjects(adapterData.second, getActivity(), applicationSettings, priceFormatter, searchState);
            }
            return adapterData;
        }

    }

}
