/*
 * Shows a hotel search's streaming results in a pull-to-refresh RecyclerView, along with an
 * empty-state view, a loading shimmer, a sort bar and a progress indicator. The fragment observes
 * three LiveData streams from HotelSearchViewModel. Search state decides which of the empty view,
 * shimmer and list are visible. List data goes to the nested adapter. The refreshing flag drives
 * the swipe spinner. The adapter copies each optional section of the list data into its own field,
 * then flattens them in a fixed order into dataObjects, which its registered delegates render.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.core.decoration.DividerItemDecoration2;
import com.pelratra.android.databinding.EmptyExplanationLayoutV2BindingBase;
import com.pelratra.android.appbase.ui.component.EmptyExplanation;
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.hotels.filters.viewmodel.EuropeanTermsDisclaimerBanner;
import com.pelratra.android.hotels.filters.viewmodel.HotelNumberOfResultsBanner;
import com.pelratra.android.hotels.filters.viewmodel.HotelSearchResultsListData;
import com.pelratra.android.hotels.filters.viewmodel.HotelSearchViewModel;
import com.pelratra.android.hotels.filters.viewmodel.LocationTopDestinations;
import com.pelratra.android.hotels.filters.viewmodel.NoOrLowResultsData;
import com.pelratra.android.hotels.filters.viewmodel.Placeholder;
import com.pelratra.android.hotels.filters.viewmodel.PrivateDealsTeaser;
import com.pelratra.android.hotels.search.HotelSearchLiveData;
import com.pelratra.android.hotels.search.controller.HotelSearchController;
import com.pelratra.android.k4b.TravelPolicyBanner;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.search.common.model.HotelResultItem;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.streamingsearch.results.list.CheaperPricesHintAdapter;
import com.pelratra.android.streamingsearch.results.list.CheaperPricesHintModel;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderAdapter;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel;
import com.pelratra.android.streamingsearch.results.list.FilterClearable;
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaFooterAdapter;
import com.pelratra.android.streamingsearch.results.list.ResultsPlaceholder;
import com.pelratra.android.streamingsearch.results.list.TravelPolicyDelegate;
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsDelegate;
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener;
import com.pelratra.android.streamingsearch.results.list.common.SearchDisplayMessageBannerDelegate;
import com.pelratra.android.streamingsearch.results.list.common.SearchDisplayMessageList;
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator;
import com.pelratra.android.streamingsearch.results.list.common.SearchProgressListener;
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsTitleDelegate;
import com.pelratra.android.streamingsearch.results.list.common.StackedBannerDelegate;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelSortBarViewModel;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.NoOrLowResultsItems;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.SimilarResultsTitleItem;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.AdsTracker;
import com.pelratra.android.tracking.events.FlightResultsTracker;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

/**
 * Hosts the results list and answers three callbacks: pull-to-refresh, the first stay result on
 * screen, and start/end/hide signals for the progress indicator. It only works inside a
 * HotelSearchResultsActivity, because navigation, the toolbar and the sort bar are reached through
 * it.
 */
public class HotelSearchResultsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FirstVisibleItemSource, SearchProgressListener {

    /**
     * Keeps one nullable field per optional list section, where null means the section is left
     * out, and rebuilds the flat dataObjects list from those fields whenever new list data
     * arrives.
     */
    public static class HotelSearchResultsAdapter extends BaseDataAdapter<Object> implements DataObjectProvider {
        private final ApplicationSettings applicationSettings;
        private final PriceFormatter priceFormatter;
        private final HotelSearchController hotelSearchController;
        private final HotelSearchLiveData hotelStreamingSearchLiveData;
        private final HotelResultDelegate hotelSearchResultAdapterDelegate;
        private final InlineAdDelegate hotelInlineAdAdapterDelegate;
        private final HsiInlineAdDelegate hotelHSIAdapterDelegate;

        private LocationTopDestinations<?> topDestinations = null;
        private Placeholder hotelDealsPlaceholder =  null;
        private DisclaimerHeaderViewModel frenchTermsDisclaimerHeader = null;
        private ResultsPlaceholder frenchTermsDisclaimerFooter = null;
        private EuropeanTermsDisclaimerBanner europeanTermsDisclaimerBanner = null;
        private HotelNumberOfResultsBanner numberOfResultsBanner = null;
        private CheaperPricesHintModel filterHint = null;
        private PrivateDealsTeaser privateDealsTeaser = null;
        private TravelPolicyBanner travelPolicyBanner = null;
        private List<HotelResultItem> adsAndResults = null;
        private NoOrLowResultsItems noOrLowAreaViewModel = null;
        private SimilarResultsTitleItem noOrLowSimilarResultsTitleViewModel = null;
        private List<HotelResultItem> similarSearchResults = null;
        private SearchDisplayMessage singleDisplayMessages = null;
        private SearchDisplayMessageList multipleDisplayMessages = null;

        /**
         * The data list and the delegate manager are created here, so the adapter can be attached
         * to a RecyclerView before any search data exists.
         */
        private HotelSearchResultsAdapter(ApplicationSettings applicationSettings, PriceFormatter priceFormatter, HotelSearchController hotelSearchController, HotelSearchLiveData hotelStreamingSearchLiveData) {
            this.applicationSettings = applicationSettings;
            this.priceFormatter = priceFormatter;
            this.hotelSearchController = hotelSearchController;
            this.hotelStreamingSearchLiveData = hotelStreamingSearchLiveData;
            dataObjects = new ArrayList<>();
            manager = new DelegateManager<>();

            // The result and ad delegates are kept in fields because
            // onSearchResultsListDataChanged pushes request-dependent values into them before each
            // rebuild.
            hotelSearchResultAdapterDelegate = new HotelResultDelegate();
            hotelInlineAdAdapterDelegate = new InlineAdDelegate();
            hotelHSIAdapterDelegate = new HsiInlineAdDelegate();
            manager.addDelegate(hotelSearchResultAdapterDelegate);
            manager.addDelegate(hotelInlineAdAdapterDelegate);
            manager.addDelegate(hotelHSIAdapterDelegate);
            manager.addDelegate(new CheaperPricesHintAdapter(R.layout.streamingsearch_hotels_results_listitem_filterhint));
            manager.addDelegate(new PrivateDealsTeaserDelegate());
            manager.addDelegate(new TravelPolicyDelegate());
            manager.addDelegate(new DisclaimerHeaderAdapter());
            manager.addDelegate(new CmaComplianceBannerDelegate());
            manager.addDelegate(new NumberOfResultsBannerDelegate());
            manager.addDelegate(new RankingCriteriaFooterAdapter());
            manager.addDelegate(new TopDestinationsViewType());
            manager.addDelegate(new HotelDealsViewType());
            manager.addDelegate(new NoOrLowResultsDelegate());
            manager.addDelegate(new SimilarResultsTitleDelegate());
            manager.addDelegate(new SearchDisplayMessageBannerDelegate());
            // This receives the same COVID-health flag that addDisplayMessages reads, so the way
            // messages are grouped and the way the banner delegate renders them stay in step.
            manager.addDelegate(new StackedBannerDelegate(applicationSettings.isFlightCovidHealthEnabled()));
        }

        /**
         * Fixes the on-screen order: destinations, deals placeholder, disclaimers, result count,
         * messages, filter hint, private deals, travel policy, results with ads, the
         * no/low-results area, the similar-results title, similar results, and the disclaimer
         * footer last. A null field is skipped, so an empty data object yields an empty list.
         */
        private void composeDataObjects() {
            dataObjects.clear();
            if (topDestinations != null) {
                dataObjects.add(topDestinations);
            }
            if (hotelDealsPlaceholder != null) {
                dataObjects.add(hotelDealsPlaceholder);
            }
            if (frenchTermsDisclaimerHeader != null) {
                dataObjects.add(frenchTermsDisclaimerHeader);
            }
            if (europeanTermsDisclaimerBanner != null) {
                dataObjects.add(europeanTermsDisclaimerBanner);
            }
            if (numberOfResultsBanner != null) {
                dataObjects.add(numberOfResultsBanner);
            }
            if (singleDisplayMessages != null) {
                dataObjects.add(singleDisplayMessages);
            }
            if (multipleDisplayMessages != null) {
                dataObjects.add(multipleDisplayMessages);
            }
            if (filterHint != null) {
                dataObjects.add(filterHint);
            }
            if (privateDealsTeaser != null) {
                dataObjects.add(privateDealsTeaser);
            }
            if (travelPolicyBanner != null) {
                dataObjects.add(travelPolicyBanner);
            }
            if (adsAndResults != null) {
                dataObjects.addAll(adsAndResults);
            }
            if (noOrLowAreaViewModel != null) {
                dataObjects.add(noOrLowAreaViewModel);
            }
            if (noOrLowSimilarResultsTitleViewModel != null) {
                dataObjects.add(noOrLowSimilarResultsTitleViewModel);
            }
            if (similarSearchResults != null) {
                dataObjects.addAll(similarSearchResults);
            }
            if (frenchTermsDisclaimerFooter != null) {
                dataObjects.add(frenchTermsDisclaimerFooter);
            }
        }

        /**
         * Each add step only copies values into fields, so composeDataObjects must run last to
         * turn them into the visible list.
         */
        private void initializeDataObjects(HotelSearchResultsListData data, Context context) {
            addTopDestinations(data);
            addHotelDealsPlaceholder(data);
            addRankingCriteria(data);
            addNumberOfResults(data);
            addFilterHint(data);
            // When the no-personal-data feature is on, privateDealsTeaser is left untouched and
            // keeps its earlier value, which is null unless an earlier call set it.
            if (!FeaturesManager.get().Feature_Server_NoPersonalData()) {
                addPrivateDeals(data);
            }
            addTravelPolicyBanner(data);
            addResultsAndAds(data);
            addLowOrNoResults(data, context);
            addDisplayMessages(data);

            composeDataObjects();
        }

        private void addTopDestinations(HotelSearchResultsListData data) {
            topDestinations = data.getTopDestinations();
        }

        private void addHotelDealsPlaceholder(HotelSearchResultsListData data) {
            hotelDealsPlaceholder = data.getHotelDealsPlaceholder();
        }

        private void addFilterHint(HotelSearchResultsListData data) {
            filterHint = data.getHotelFilterHint();
        }

        private void addPrivateDeals(HotelSearchResultsListData data) {
            privateDealsTeaser = data.getPrivateDealsTeaser();
        }

        private void addTravelPolicyBanner(HotelSearchResultsListData data) {
            travelPolicyBanner = data.getTravelPolicyBanner();
        }

        /**
         * All three disclaimer values come in together, but they end up in different places: the
         * French header and European banner near the top, the French footer after every result.
         */
        private void addRankingCriteria(HotelSearchResultsListData data) {
            europeanTermsDisclaimerBanner = data.getEuropeanTermsDisclaimerBanner();
            frenchTermsDisclaimerHeader = data.getFrenchTermsDisclaimerHeader();
            frenchTermsDisclaimerFooter = data.getFrenchTermsDisclaimerFooter();
        }

        private void addNumberOfResults(HotelSearchResultsListData data) {
            numberOfResultsBanner = data.getNumberOfResultsBanner();
        }

        /**
         * Both fields are reset first so that an earlier message cannot linger. For example, 0
         * messages leaves both null; 1 message with the flag off sets singleDisplayMessages; 1
         * message with the flag on, or 3 messages with either setting, wraps them all in a
         * SearchDisplayMessageList.
         */
        private void addDisplayMessages(HotelSearchResultsListData data) {
            singleDisplayMessages = null;
            multipleDisplayMessages = null;
            boolean addCovidHealthMessagesSeparately = applicationSettings.isFlightCovidHealthEnabled()
                    && data.getDisplayMessages().size() == 1;
            if (data.getDisplayMessages().size() > 1 || addCovidHealthMessagesSeparately) {
                multipleDisplayMessages = new SearchDisplayMessageList(data.getDisplayMessages());
            } else if (data.getDisplayMessages().size() == 1) {
                singleDisplayMessages = data.getDisplayMessages().iterator().next();
            }
        }

        private void addResultsAndAds(HotelSearchResultsListData data) {
            adsAndResults = data.getResultsWithAds();
        }

        /**
         * Builds the no/low-results section only when the data carries NoOrLowResultsData;
         * otherwise both that area and the similar-results block are cleared.
         */
        private void addLowOrNoResults(HotelSearchResultsListData data, Context context) {
            NoOrLowResultsData noOrLowResultsData = data.getLowOrNoResultsData();
            List<HotelResultItem> lowOrNoResultsSimilarResults = data.getLowOrNoResultsSimilarResults();
            if (noOrLowResultsData == null) {
                noOrLowAreaViewModel = null;
            } else {
                noOrLowAreaViewModel = new NoOrLowResultsItems(
                        noOrLowResultsData.getVisibleResultsCount(),
                        noOrLowResultsData.getFilterData(),
                        noOrLowResultsData.getCurrencyCode(),
                        noOrLowResultsData.isStarsProhibited(),
                        (clickContext) -> {
                            // Clearing all filters needs the host that was clicked to implement
                            // FilterClearable. If the cast throws, the error is reported and the
                            // click does nothing, so tracking and clearing only happen on success.
                            FilterClearable activity = null;
                            try {
                                activity = ContextUtils.castContextTo(clickContext, FilterClearable.class);
                            } catch (Exception e) {
                                CrashReporter.crashlytics(e);
                            }
                            if (activity != null) {
                                AdsTracker.onNoOrLowResultsClearAllFiltersClick();
                                activity.clearFilters();
                            }
                            // The Kotlin callback expects Unit, so returning null satisfies its
                            // type.
                            return null;
                        },
                        (clickContext, data1) -> applyFilter(clickContext, data1),
                        this::getActiveFilterData,
                        context
                );
            }
            if (noOrLowResultsData == null) {
                noOrLowSimilarResultsTitleViewModel = null;
                similarSearchResults = null;
            } else {
                // The title item is still created when there are no similar results; the flag
                // tells it the list is empty, and a null list counts the same as an empty one.
                boolean areSimilarResultsForLowOrNoEmpty = lowOrNoResultsSimilarResults == null || lowOrNoResultsSimilarResults.isEmpty();
                noOrLowSimilarResultsTitleViewModel = new SimilarResultsTitleItem(
                        areSimilarResultsForLowOrNoEmpty,
                        context);
                similarSearchResults = data.getLowOrNoResultsSimilarResults();
            }
        }

        /**
         * Sends the chosen filter to the search controller instead of changing the list directly;
         * the new list arrives later through the observed list data.
         */
        private Unit applyFilter(Context context, HotelFilterData data) {
            hotelSearchController.setFilter(data);
            return null;
        }

        /**
         * Reads the filter that is live at call time rather than one captured when the item was
         * built.
         */
        private HotelFilterData getActiveFilterData() {
            return hotelStreamingSearchLiveData.getValue().getActiveFilter();
        }

        /**
         * A fresh empty list replaces the old one before anything else, so missing data or a
         * response that is not yet available leaves the list empty. The section fields keep their
         * old values but are not composed.
         */
        private void onSearchResultsListDataChanged(HotelSearchResultsListData data, Context context) {
            dataObjects = new ArrayList<>();
            if (data != null && data.isResponseAvailable()) {
                hotelSearchResultAdapterDelegate.setSearchData(data.getRequest(), data.isStarsProhibited(),
                        data.getCurrencyCode(), data.getSearchId(), data.getFilterData(), data.getSort(), data.isFirstPhaseComplete(), data.isSearchComplete());
                // Without a request, both counts fall back to 1, so ad prices are worked out for
                // one room and one night.
                int roomsCount = data.getRequest() == null ? 1 : data.getRequest().getPtc().getRoomCount();
                int nightsCount = data.getRequest() == null ? 1 : data.getRequest().getDates().getDayCount();
                String currencyCode = data.getCurrencyCode();
                hotelInlineAdAdapterDelegate.setSearchData(roomsCount, nightsCount, currencyCode);
                hotelHSIAdapterDelegate.setSearchData(roomsCount, nightsCount, currencyCode, data.isStarsProhibited());
                initializeDataObjects(data, context);
            }
        }

        @Override
        public Object getDataObjectAt(int position) {
            // A position outside 0..size-1 returns null instead of throwing, so a caller holding a
            // stale position gets no item.
            if (position < 0 || position >= dataObjects.size()) {
                return null;
            }

            return dataObjects.get(position);
        }
    }

    /**
     * These are resolved from Koin when the fragment is constructed; the controller and live data
     * are handed to the adapter for its filter callbacks.
     */
    private final AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
    private final PriceFormatter priceFormatter = KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class);
    private final HotelSearchController hotelSearchController = KoinJavaComponent.<HotelSearchController>get(HotelSearchController.class);
    private final HotelSearchLiveData searchLiveData = KoinJavaComponent.<HotelSearchLiveData>get(HotelSearchLiveData.class);

    private HotelSearchResultsAdapter adapter;
    private HotelSearchViewModel model;

    private EmptyExplanationLayout emptyView;
    private EmptyExplanationLayoutV2BindingBase emptyViewBinding;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView list;
    private LinearLayoutManager layoutManager;
    private HotelSortSelectionView hotelSortSelectionView;
    private SearchedHotelTitleDecoration otherHotelsHeaderItemDecoration;
    private View shimmerLoading;
    private SearchLoadingIndicator searchLoadingIndicator;

    /**
     * Sends the user back to the search form when the host activity is reachable, and records the
     * click either way.
     */
    private void onEditSearchClick(View clickView) {
        SaveResultListener activity = getSearchResultsActivity();
        if (activity != null) {
            activity.goToSearchForm();
        }
        FlightResultsTracker.onChangeSearchClick();
    }

    private HotelSearchResultsActivity getSearchResultsActivity() {
        return ContextUtils.castContextTo(getActivity(), HotelSearchResultsActivity.class);
    }

    /**
     * Prefers the hotel id from the request's location and falls back to the pinned result id;
     * with no request, or neither id set, it returns null.
     */
    private String getSearchedHotelId(HotelSearchResultsListData data) {
        HotelSearchRequest request = data.getRequest();
        if (request != null) {
            if (request.getLocation() != null && request.getLocation().getHotelId() != null) {
                return request.getLocation().getHotelId();
            } else if (request.getPinnedResultId() != null) {
                return request.getPinnedResultId();
            }
        }

        return null;
    }

    private void onModifySearchClick(View v) {
        SaveResultListener activity = getSearchResultsActivity();
        if (activity != null) {
            activity.goToSearchForm();
        }
        FlightResultsTracker.onChangeSearchClick();
    }

    /**
     * A null value counts as false, and nothing happens if the view has not been created yet.
     */
    private void handleRefreshing(Boolean isRefreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isRefreshing != null && isRefreshing);
        }
    }

    private void onSearchResultsListDataChanged(HotelSearchResultsListData searchResultsListData) {
        adapter.onSearchResultsListDataChanged(searchResultsListData, getContext());

        // Remove existing other hotels header item decoration
        if (otherHotelsHeaderItemDecoration != null) {
            // The old decoration is removed first so that at most one header decoration is
            // attached, even after many updates.
            list.removeItemDecoration(otherHotelsHeaderItemDecoration);
            otherHotelsHeaderItemDecoration = null;
        }

        // The header decoration depends on the current sort and the searched hotel id; an id of
        // null is passed through as is.
        if (appConfig.Feature_Highlight_Searched_Result() && searchResultsListData != null
                && searchResultsListData.isResponseAvailable()) {

            String pinnedResultId = getSearchedHotelId(searchResultsListData);
            otherHotelsHeaderItemDecoration = new SearchedHotelTitleDecoration(
                    searchResultsListData.getSort(),
                    pinnedResultId);
            list.addItemDecoration(otherHotelsHeaderItemDecoration);
        }

        // The shimmer goes away once the first phase is complete or once any result or ad is
        // present, whichever happens first.
        if (searchResultsListData != null
                && (searchResultsListData.isFirstPhaseComplete() || !searchResultsListData.getResultsWithAds().isEmpty())) {
            shimmerLoading.setVisibility(View.GONE);
        }

        // Protect against illegal state exception
        try {
            // RecyclerView can throw IllegalStateException when it is told to change while
            // computing a layout or scrolling; here that failure is dropped.
            adapter.notifyDataSetChanged();
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * Null states are ignored, since LiveData may deliver null before a search exists.
     */
    private void onSearchUpdate(HotelSearchState searchState) {
        if (searchState == null) {
            return;
        }

        // The shimmer only shows for a request that has no search id yet, meaning a brand-new
        // search rather than an update to a running one.
        if (searchState.getStatus() == SearchStatus.SEARCH_REQUESTED && searchState.getSearchId() == null) {
            shimmerLoading.setVisibility(View.VISIBLE);
        }

        // A finished search first hides the empty views and the shimmer. A fatal type whose
        // isSafe() is false then hides and disables the list. Otherwise, if every result list is
        // empty, the empty view is shown with its button leading to the search form.
        if (searchState.getStatus() == SearchStatus.SEARCH_FINISHED) {
            emptyView.setVisibility(View.GONE);
            emptyViewBinding.getRoot().setVisibility(View.GONE);
            shimmerLoading.setVisibility(View.GONE);

            SearchFatalType fatalType = searchState.getFatal();
            if (fatalType != null && !fatalType.isSafe()) {
                refreshLayout.setEnabled(false);
                refreshLayout.setVisibility(View.GONE);
            } else if (searchState.isAllResultsEmpty()) {
                showEmptyView(this::onEditSearchClick);
                FlightResultsTracker.onNoResults();
            }

        } else if (searchState.isRefreshUpdate()) {
            updateEmptyViewRefreshLayoutUi(searchState);
        } else {
            // Pull-to-refresh is switched off here, but updateEmptyViewRefreshLayoutUi switches it
            // back on unless the search is complete with no results, so it stays off only in that
            // case.
            refreshLayout.setEnabled(false);
            updateEmptyViewRefreshLayoutUi(searchState);
        }
    }

    /**
     * The binding's model supplies the title, subtitle and a button label with its click action;
     * the first constructor argument is passed as null.
     */
    private void showEmptyView(View.OnClickListener onClickListener) {
        EmptyExplanation emptyModel = new EmptyExplanation(
                null, getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_TITLE),
                getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_SUBTITLE),
                new Pair<>(getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_BUTTON_TITLE), onClickListener)
        );
        emptyViewBinding.setModel(emptyModel);
        emptyViewBinding.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Everything is hidden first, then only one of the empty view or the list is shown: the empty
     * view when all results are empty and the search is complete, otherwise the list with refresh
     * enabled.
     */
    private void updateEmptyViewRefreshLayoutUi(HotelSearchState searchState) {
        emptyView.setVisibility(View.GONE);
        emptyViewBinding.getRoot().setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);

        if (searchState.isAllResultsEmpty() && searchState.isSearchComplete()) {
            showEmptyView(this::onModifySearchClick);
            FlightResultsTracker.onNoResults();
        } else {
            refreshLayout.setEnabled(true);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The sort-bar view model is fetched from Koin each time and bound to the activity, so the bar
     * is rebuilt with every activity-created pass.
     */
    private void updateSortBar(HotelSearchResultsActivity searchResultsActivity) {
        hotelSortSelectionView.setViewModel(
                KoinJavaComponent.<HotelSortBarViewModel>get(HotelSortBarViewModel.class),
                searchResultsActivity
        );
    }

    @Override
    public StayResult getFirstVisibleItem() {
        // The first position must be fully visible while the last only needs to be partly visible.
        // For example, first=2 and last=5 scans items 2 to 5 and returns the first StayResult
        // among them.
        int firstVisibleItemIndex =layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition();

        // Returns null when nothing is laid out, when the positions are inverted, or when the last
        // position lies past the current item count, which can happen while the data is being
        // replaced.
        if (firstVisibleItemIndex == RecyclerView.NO_POSITION || lastVisibleItemIndex == RecyclerView.NO_POSITION ||
                firstVisibleItemIndex > lastVisibleItemIndex ||
                lastVisibleItemIndex >= adapter.getItemCount()) {

            return null;
        }

        for (int i = firstVisibleItemIndex; i <= lastVisibleItemIndex; i++) {
            // The item count is checked again on each step in case the list shrinks while the loop
            // runs.
            if (i >= adapter.getItemCount()) {
                break;
            }
            Object item = adapter.getItem(i);
            if (item instanceof StayResult) {
                return (StayResult) item;
            }
        }

        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are attached again for each new view.
        model.getSearch().observe(getViewLifecycleOwner(), this::onSearchUpdate);
        model.getHotelSearchResultsListData().observe(getViewLifecycleOwner(), this::onSearchResultsListDataChanged);
        model.getRefreshing().observe(getViewLifecycleOwner(), this::handleRefreshing);

        HotelSearchResultsActivity searchResultsActivity = getSearchResultsActivity();
        if (searchResultsActivity != null) {
            // After a return from the back stack, the empty/refresh state is applied again from
            // the current search state, except when the fatal type is UNEXPECTED. The activity is
            // then marked as updated so this runs only once per return.
            if (searchResultsActivity.isPoppedBackstackUpdateListUi()) {
                HotelSearchState searchState = model.getSearch().getValue();
                if (searchState != null) {
                    if (searchState.getFatal() != SearchFatalType.UNEXPECTED) {
                        updateEmptyViewRefreshLayoutUi(searchState);
                    }
                }
                searchResultsActivity.setUpdatedPoppedBackstackUi();
            }
            searchResultsActivity.refreshButtons();
            searchResultsActivity.setToolbarVisibility(View.VISIBLE);

            updateSortBar(searchResultsActivity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built in onCreate rather than onCreateView, so it and its dataObjects
        // survive when the view is recreated and are attached again in onCreateView.
        adapter = new HotelSearchResultsAdapter(applicationSettings, priceFormatter, hotelSearchController, searchLiveData);

        // The view model is scoped to this fragment, so it outlives view recreation but not the
        // fragment.
        model = new ViewModelProvider(this).get(HotelSearchViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.streamingsearch_hotels_results_listfragment, container, false);
        emptyView = view.findViewById(R.id.emptyView);
        emptyViewBinding = EmptyExplanationLayoutV2BindingBase.bind(view.findViewById(R.id.emptyViewV2));
        refreshLayout = view.findViewById(R.id.refreshLayout);
        list = view.findViewById(R.id.list);
        hotelSortSelectionView = view.findViewById(R.id.staySortSelection);
        searchLoadingIndicator = view.findViewById(R.id.progressIndicatorNew);
        shimmerLoading = view.findViewById(R.id.shimmerLoading);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(inflater.getContext(), R.color.brand_primary));
        // The layout manager and the divider both use the host activity as their context.
        layoutManager = new LinearLayoutManager(getSearchResultsActivity());
        list.setAdapter(adapter);
        list.setLayoutManager(layoutManager);
        list.setVerticalScrollBarEnabled(true);
        list.setHorizontalScrollBarEnabled(false);
        list.addItemDecoration(new DividerItemDecoration2(getSearchResultsActivity()));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        model.refreshSearch();
        AdsTracker.onPullToRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every row is rebound on resume so that items show state that may have changed while the
        // fragment was paused.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateSearchProgressIndicator(SearchLoadingIndicator.ProgressAction action) {
        // The indicator is null before onCreateView has run, so calls that arrive early are
        // ignored; any action other than START, END or HIDE is ignored too.
        if (searchLoadingIndicator != null) {
            if (action == SearchLoadingIndicator.ProgressAction.START) {
                searchLoadingIndicator.start();
            } else if (action == SearchLoadingIndicator.ProgressAction.END) {
                searchLoadingIndicator.end();
            } else if (action == SearchLoadingIndicator.ProgressAction.HIDE) {
                searchLoadingIndicator.hide();
            }
        }
    }
}
