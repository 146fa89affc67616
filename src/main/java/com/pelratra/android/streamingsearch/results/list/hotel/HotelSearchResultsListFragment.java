/*
 * Shows the hotel search results list and keeps it in step with HotelSearchResultsViewModel
 * through three LiveData streams: search state decides whether the empty view or the swipe-refresh
 * list is visible, list data is rebuilt into the adapter's ordered rows, and the refreshing flag
 * drives the swipe spinner. onCreate creates the adapter and model, onCreateView finds the views
 * and attaches the adapter, and onActivityCreated subscribes the observers, so every observer can
 * assume the views exist. The inner HotelResultsAdapter flattens banners, messages, results and
 * ads into one list of objects and relies on delegates registered in a DelegateManager to bind
 * each kind of row. getFirstVisibleItem scans the on-screen rows for the first HotelResult.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.k4b.TravelPolicyBanner;
import com.pelratra.android.listadapter.BaseDelegateAdapter;
import com.pelratra.android.listadapter.DelegateManager;
import com.pelratra.android.listadapter.DividerItemDecoration;
import com.pelratra.android.resultslist.hotels.viewmodel.EuropeanTermsDisclaimerBanner;
import com.pelratra.android.resultslist.hotels.viewmodel.HotelDealsPlaceholder;
import com.pelratra.android.resultslist.hotels.viewmodel.HotelSearchResultsListData;
import com.pelratra.android.resultslist.hotels.viewmodel.HotelSearchResultsViewModel;
import com.pelratra.android.resultslist.hotels.viewmodel.NoOrLowResultsBlock;
import com.pelratra.android.resultslist.hotels.viewmodel.NumberOfResultsBanner;
import com.pelratra.android.resultslist.hotels.viewmodel.PrivateDealsTeaser;
import com.pelratra.android.resultslist.hotels.viewmodel.TopDestinations;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.search.common.model.SearchResultsListItem;
import com.pelratra.android.search.hotels.model.HotelResult;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.search.hotels.model.HotelSearchStatus;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderDelegate;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel;
import com.pelratra.android.streamingsearch.results.list.FilterHintDelegate;
import com.pelratra.android.streamingsearch.results.list.FilterHintItem;
import com.pelratra.android.streamingsearch.results.list.FrenchTermsDisclaimerFooter;
import com.pelratra.android.streamingsearch.results.list.FrenchTermsDisclaimerFooterDelegate;
import com.pelratra.android.streamingsearch.results.list.PrivateDealsTeaserDelegate;
import com.pelratra.android.streamingsearch.results.list.common.CovidHealthDelegate;
import com.pelratra.android.streamingsearch.results.list.common.DisplayMessageDelegate;
import com.pelratra.android.streamingsearch.results.list.common.DisplayMessagesItem;
import com.pelratra.android.streamingsearch.results.list.common.ResultsListCallbacks;
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelSortBarViewModel;
import com.pelratra.android.streamingsearch.service.CarSearchFatalError;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.CarResultsTracking;
import com.pelratra.android.tracking.events.AdsTracker;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Besides hosting the list, the fragment is the swipe-refresh listener, reports the first visible
 * hotel result, and receives search progress indicator states through ResultsListCallbacks.
 */
public class HotelSearchResultsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FirstVisibleItemSource, ResultsListCallbacks {

    @SuppressWarnings("unused")
    private AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);

    /**
     * These views are found in onCreateView, and the observers that touch them are bound to the
     * view lifecycle owner, so they are only used while a view exists.
     */
    private EmptyExplanationLayout emptyView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter and model are created once in onCreate, so the same adapter is attached again to
     * each newly created RecyclerView.
     */
    private HotelResultsAdapter adapter;
    private HotelSearchResultsViewModel model;
    private HotelSortSelectionView hotelSortSelectionView;
    /**
     * Stays null unless the new search progress feature is on, which is why
     * updateSearchProgressIndicator checks it before use.
     */
    private SearchLoadingIndicator searchLoadingIndicator;

    /**
     * May give null; onActivityCreated and the no-results click handler check for that before
     * calling the activity.
     */
    private HotelSearchResultsActivity getSearchResultsActivity() {
        return ContextUtils.castContextTo(getActivity(), HotelSearchResultsActivity.class);
    }

    private void onRefreshingUpdated(Boolean isRefreshing) {
        if (refreshLayout != null) {
            // Boolean.TRUE.equals turns a null value into false, so a missing value stops the
            // spinner instead of failing on unboxing.
            refreshLayout.setRefreshing(Boolean.TRUE.equals(isRefreshing));
        }
    }

    private void onSearchResultsListDataChanged(HotelSearchResultsListData data) {
        // The adapter rebuilds its rows from the new data first, and only then is the RecyclerView
        // told that everything changed.
        adapter.onSearchResultsListDataChanged(data);
        try {
            // If the notify is refused, the new rows are already stored in the adapter, and the
            // full refresh in onResume will show them later.
            adapter.notifyDataSetChanged();
        } catch (IllegalStateException e) {
            // notifyDataSetChanged() cannot be called from onLayout() or onScroll()
        }
    }

    /**
     * A null state is ignored. A finished search always hides the empty view; any other status
     * hands the choice between empty view and list to updateEmptyViewRefreshLayoutUi.
     */
    private void onSearchUpdate(HotelSearchState search) {
        if (search != null) {
            if (search.getStatus() == HotelSearchStatus.SEARCH_FINISHED) {
                emptyView.setVisibility(View.GONE);
                // if there was a fatal error and it wasn't safe, hide the refresh layout
                CarSearchFatalError fatal = search.getFatal();
                if (fatal != null && !fatal.isSafe()) {
                    // Disabling and hiding the refresh layout takes the whole list off screen,
                    // since the RecyclerView sits inside it.
                    refreshLayout.setEnabled(false);
                    refreshLayout.setVisibility(View.GONE);
                }
            } else {
                if (!search.isRefreshUpdate()) {
                    // Swipe is turned off here for non-refresh updates;
                    // updateEmptyViewRefreshLayoutUi turns it back on in every case where it shows
                    // the list, so it stays off only while the empty view is shown.
                    refreshLayout.setEnabled(false);
                }
                updateEmptyViewRefreshLayoutUi(search);
            }
        }
    }

    /**
     * Returns whether the empty view was shown. It returns false only when a safe poll response
     * exists and the low result count comes from filtering; callers then show the list instead.
     */
    private boolean showEmptyView(HotelSearchState search, View.OnClickListener clickListener, int titleResId, int subtitleResId) {
        if (search.isSafePollResponseAvailable() && search.isNoOrLowResultsDueToFiltering()) {
            // we should not show any empty view if we only have a low-results response, but we have filtered out all the results
            return false;
        }
        emptyView.setClickListener(clickListener);
        emptyView.setTitleSubtitle(titleResId, subtitleResId);
        emptyView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Both views are hidden first, and each branch below makes exactly one of them visible again:
     * the empty view when showEmptyView returns true, otherwise the refresh layout with swipe
     * enabled.
     */
    private void updateEmptyViewRefreshLayoutUi(HotelSearchState search) {
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        if (search.isFiltersHideAllResults()) {
            // Clicking the all-filtered message clears the filters through the model, which should
            // bring results back.
            if (!showEmptyView(search, view -> model.clearFilters(), R.string.KNOW_RESULTS_MESSAGE_ALL_FILTERED, R.string.KNOW_RESULTS_MESSAGE_SHOW_ALL)) {
                refreshLayout.setEnabled(true);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else if (search.isAllResultsEmpty() && search.isSearchComplete()) {
            // The no-results case applies only once the search is complete, so an empty list while
            // results are still streaming in does not show this message.
            boolean showEmptyView = showEmptyView(search, view -> {
                HotelSearchResultsActivity activity = getSearchResultsActivity();
                if (activity != null) {
                    activity.goToSearchForm();
                }
                CarResultsTracking.onChangeSearchClick();
            }, R.string.KNOW_RESULTS_MESSAGE_NO_RESULTS, R.string.KNOW_RESULTS_MESSAGE_CHANGE_SEARCH);
            // The no-results event is tracked each time this branch runs, whether or not the empty
            // view ends up shown.
            CarResultsTracking.onNoResults();
            if (!showEmptyView) {
                refreshLayout.setEnabled(true);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            refreshLayout.setEnabled(true);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateSortBar(HotelSearchResultsActivity activity) {
        // The sort bar view model is fetched from Koin on each call and handed to the sort view
        // together with the activity.
        HotelSortBarViewModel sortViewModel = KoinJavaComponent.<HotelSortBarViewModel>get(HotelSortBarViewModel.class);
        hotelSortSelectionView.setViewModel(sortViewModel, activity);
    }

    /**
     * Returns the first HotelResult at or after the first fully visible row, up to the last
     * visible row, or null. For example, with rows 2 to 5 on screen, where rows 2 and 3 are
     * banners and row 4 is a hotel, it returns the hotel at row 4.
     */
    @Override
    public HotelResult getFirstVisibleItem() {
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // No position, an inverted range, or a last position past the adapter's end all mean there
        // is no usable range, so null is returned before any row is read.
        if (firstCompletelyVisibleItemPosition == RecyclerView.NO_POSITION
                || lastVisibleItemPosition == RecyclerView.NO_POSITION
                || firstCompletelyVisibleItemPosition > lastVisibleItemPosition
                || lastVisibleItemPosition >= adapter.getItemCount()) {
            return null;
        }

        // The item count is checked again on each step so that getItem is never asked for a
        // position outside the adapter.
        while (firstCompletelyVisibleItemPosition <= lastVisibleItemPosition && firstCompletelyVisibleItemPosition < adapter.getItemCount()) {
            Object item = adapter.getItem(firstCompletelyVisibleItemPosition);
            if (item instanceof HotelResult) {
                return (HotelResult) item;
            }
            ++firstCompletelyVisibleItemPosition;
        }
        return null;
    }

    //
    // Fragment overrides
    //

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are bound to the view lifecycle owner, so they stop when the view is destroyed
        // and are added again for the next view. They are registered here, after onCreateView, so
        // the callbacks always find emptyView and refreshLayout set.
        model.getSearch().observe(getViewLifecycleOwner(), this::onSearchUpdate);
        model.getHotelSearchResultsListData().observe(getViewLifecycleOwner(), this::onSearchResultsListDataChanged);
        model.getRefreshing().observe(getViewLifecycleOwner(), this::onRefreshingUpdated);
        HotelSearchResultsActivity activity = getSearchResultsActivity();
        if (activity != null) {
            // When the fragment comes back from the back stack, the empty-view or list choice is
            // applied again from the latest search state, except after an UNEXPECTED fatal error.
            // The activity is then told the update was done.
            if (activity.isPoppedBackstackUpdateListUi()) {
                HotelSearchState search = model.getSearch().getValue();
                if (search != null
                        && search.getFatal() != CarSearchFatalError.UNEXPECTED) {
                    updateEmptyViewRefreshLayoutUi(search);
                }
                activity.setUpdatedPoppedBackstackUi();
            }
            activity.refreshButtons();
            activity.setToolbarVisibility(View.VISIBLE);

            updateSortBar(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new HotelResultsAdapter();
        // ViewModelProvider(this) scopes the model to this fragment.
        model = new ViewModelProvider(this).get(HotelSearchResultsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.streamingsearch_hotels_results_listfragment, container, false);
        emptyView = rootView.findViewById(R.id.emptyView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView list = rootView.findViewById(R.id.list);
        hotelSortSelectionView = rootView.findViewById(R.id.staySortSelection);
        // The progress indicator is looked up only when the new search progress feature is on;
        // otherwise the field stays null.
        if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_New_Search_Progress()) {
            searchLoadingIndicator = rootView.findViewById(R.id.progressIndicatorNew);
        }

        // Swipe gestures call back into onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(inflater.getContext(), R.color.brand_primary));

        // The layout manager is kept in a field because getFirstVisibleItem reads visible
        // positions from it.
        layoutManager = new LinearLayoutManager(getSearchResultsActivity());
        list.setAdapter(adapter);
        list.setLayoutManager(layoutManager);
        list.setVerticalScrollBarEnabled(true);
        list.setHorizontalScrollBarEnabled(false);

        list.addItemDecoration(new DividerItemDecoration(getSearchResultsActivity()));

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // this callback is for SWIPE_TO_REFRESH, not for scroll to refresh
    @Override
    public void onRefresh() {
        // Starts a new search through the model; the spinner state is then set from the model's
        // refreshing value in onRefreshingUpdated.
        model.refreshSearch();
        AdsTracker.onPullToRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on resume so the list reflects the adapter's current data, including
        // any change whose notify was skipped.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateSearchProgressIndicator(SearchLoadingIndicator.LoadingIndicatorState state) {
        // Does nothing when the indicator is absent. States other than START, END and HIDE leave
        // the indicator as it is.
        if (searchLoadingIndicator != null) {
            if (state == SearchLoadingIndicator.LoadingIndicatorState.START) {
                searchLoadingIndicator.start();
            } else if (state == SearchLoadingIndicator.LoadingIndicatorState.END) {
                searchLoadingIndicator.end();
            } else if (state == SearchLoadingIndicator.LoadingIndicatorState.HIDE) {
                searchLoadingIndicator.hide();
            }
        }
    }

    //
    // Adapter class
    //

    public class HotelResultsAdapter extends BaseDelegateAdapter<Object> implements DataObjectProvider {

        @SuppressWarnings("unused")
        private static final String TAG = "HotelResultsAdapter";

        /**
         * These three delegates are kept in fields because they receive per-search data in
         * onSearchResultsListDataChanged; the other delegates are registered without any.
         */
        private final HotelSearchResultDelegate hotelSearchResultAdapterDelegate;
        private final HotelInlineAdDelegate hotelInlineAdAdapterDelegate;
        private final HotelHsiDelegate hotelHSIAdapterDelegate;

        /**
         * Each slot holds one optional row item taken from the latest list data;
         * composeDataObjects skips a slot while it is null.
         */
        private TopDestinations topDestinations = null;
        private HotelDealsPlaceholder hotelDealsPlaceholder = null;
        private DisclaimerHeaderViewModel frenchTermsDisclaimerHeader = null;
        private FrenchTermsDisclaimerFooter frenchTermsDisclaimerFooter = null;
        private EuropeanTermsDisclaimerBanner europeanTermsDisclaimerBanner = null;
        private NumberOfResultsBanner numberOfResultsBanner = null;
        private FilterHintItem filterHint = null;
        private PrivateDealsTeaser privateDealsTeaser = null;
        private TravelPolicyBanner travelPolicyBanner = null;
        /**
         * Holds results mixed with ads; unlike the single-item slots it is flattened so that each
         * element becomes its own row.
         */
        private List<SearchResultsListItem> adsAndResults = null;
        private NoOrLowResultsBlock noOrLowResultsBlock = null;
        private List<HotelResult> similarSearchResults = null;
        private SearchDisplayMessage singleDisplayMessages = null;
        private DisplayMessagesItem multipleDisplayMessages = null;

        /**
         * used to initialize the data objects
         */
        private void initializeDataObjects(HotelSearchResultsListData hsrlData) {
            // These calls only copy values into the slot fields, and their order does not decide
            // the display order; composeDataObjects, called last, sets the order of the rows.
            addTopDestinations(hsrlData);
            addHotelDealsPlaceholder(hsrlData);
            addRankingCriteria(hsrlData);
            addNumberOfResults(hsrlData);
            addFilterHint(hsrlData);
            // private deals are skipped when no personal data may be used
            if (!FeaturesManager.get().Feature_Server_NoPersonalData()) {
                addPrivateDeals(hsrlData);
            }
            addTravelPolicyBanner(hsrlData);
            addResultsAndAds(hsrlData);
            addLowOrNoResults(hsrlData);
            addDisplayMessages(hsrlData);
            composeDataObjects();
        }

        private void addDisplayMessages(HotelSearchResultsListData hsrlData) {
            // Both fields are reset first, so at most one of them is set when this method returns.
            singleDisplayMessages = null;
            multipleDisplayMessages = null;
            // Since && binds tighter than ||, two or more messages always use the grouped item,
            // and a single message uses it only when the flight health setting is on. Example: one
            // message with the setting off gives the single message row; zero messages give
            // neither row.
            if (hsrlData.getDisplayMessages().size() > 1
                    || KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isFlightCovidHealthEnabled() && hsrlData.getDisplayMessages().size() == 1) {
                multipleDisplayMessages = new DisplayMessagesItem(hsrlData.getDisplayMessages());
            } else if (hsrlData.getDisplayMessages().size() == 1) {
                // Takes the only element of the message collection.
                singleDisplayMessages = hsrlData.getDisplayMessages().iterator().next();
            }
        }

        private void addHotelDealsPlaceholder(HotelSearchResultsListData hsrlData) {
            hotelDealsPlaceholder = hsrlData.getHotelDealsPlaceholder();
        }

        private void addLowOrNoResults(HotelSearchResultsListData hsrlData) {
            // The low-or-no-results block and the similar results come from the same data and are
            // shown one after the other near the end of the list.
            noOrLowResultsBlock = hsrlData.getLowOrNoResultsData();
            similarSearchResults = hsrlData.getLowOrNoResultsSimilarResults();
        }

        private void addNumberOfResults(HotelSearchResultsListData hsrlData) {
            numberOfResultsBanner = hsrlData.getNumberOfResultsBanner();
        }

        private void addPrivateDeals(HotelSearchResultsListData hsrlData) {
            privateDealsTeaser = hsrlData.getPrivateDealsTeaser();
        }

        private void addTravelPolicyBanner(HotelSearchResultsListData hsrlData) {
            travelPolicyBanner = hsrlData.getTravelPolicyBanner();
        }

        private void addResultsAndAds(HotelSearchResultsListData hsrlData) {
            adsAndResults = hsrlData.getResultsWithAds();
        }

        private void addRankingCriteria(HotelSearchResultsListData hsrlData) {
            // The European banner and French header appear near the top of the list, while the
            // French footer is placed last.
            europeanTermsDisclaimerBanner = hsrlData.getEuropeanTermsDisclaimerBanner();
            frenchTermsDisclaimerHeader = hsrlData.getFrenchTermsDisclaimerHeader();
            frenchTermsDisclaimerFooter = hsrlData.getFrenchTermsDisclaimerFooter();
        }

        private void addFilterHint(HotelSearchResultsListData hsrlData) {
            filterHint = hsrlData.getHotelFilterHint();
        }

        private void addTopDestinations(HotelSearchResultsListData hsrlData) {
            topDestinations = hsrlData.getTopDestinations();
        }

        /**
         * Add all the objects contained in the data objects list in order
         */
        private void composeDataObjects() {
            // The list is rebuilt from scratch on each call, so a slot that is now null drops its
            // row. Display order is fixed here: top destinations, deals placeholder, French
            // header, European banner, result count, messages, filter hint, private deals, travel
            // policy, results with ads, low-results block, similar results, French footer.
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
                // Each result and ad becomes its own row.
                dataObjects.addAll(adsAndResults);
            }
            if (noOrLowResultsBlock != null) {
                dataObjects.add(noOrLowResultsBlock);
            }
            if (similarSearchResults != null) {
                // Similar results are appended as separate rows after the low-results block.
                dataObjects.addAll(similarSearchResults);
            }
            if (frenchTermsDisclaimerFooter != null) {
                dataObjects.add(frenchTermsDisclaimerFooter);
            }
        }

        /**
         * Set the data in the adapter delegates
         * Initialize the items in the list from the data contained in hotelSearchResultsListData
         */
        private void onSearchResultsListDataChanged(HotelSearchResultsListData hotelSearchResultsListData) {
            // A fresh empty list is set before the check, so null data or data without a response
            // leaves the adapter with no rows.
            dataObjects = new ArrayList<>();
            if (hotelSearchResultsListData == null || !hotelSearchResultsListData.isResponseAvailable()) {
                return;
            }
            // The result delegate needs request, currency, filter, sort and completion state to
            // bind hotel rows, so it gets them before the rows are rebuilt.
            hotelSearchResultAdapterDelegate.setSearchData(hotelSearchResultsListData.getRequest(),
                    hotelSearchResultsListData.isStarsProhibited(),
                    hotelSearchResultsListData.getCurrencyCode(),
                    hotelSearchResultsListData.getSearchId(),
                    hotelSearchResultsListData.getFilterData(),
                    hotelSearchResultsListData.getSort(),
                    hotelSearchResultsListData.isFirstPhaseComplete(),
                    hotelSearchResultsListData.isSearchComplete());
            // Room count and day count default to 1 when there is no request. For example, a
            // request for 2 rooms over 3 nights passes 2 and 3.
            hotelInlineAdAdapterDelegate.setSearchData(hotelSearchResultsListData.getRequest() == null ? 1 : hotelSearchResultsListData.getRequest().getPtc()
                    .getRoomCount(), hotelSearchResultsListData.getRequest() == null ? 1 : hotelSearchResultsListData.getRequest().getDates()
                    .getDayCount(), hotelSearchResultsListData.getCurrencyCode());
            hotelHSIAdapterDelegate.setSearchData(hotelSearchResultsListData.getRequest() == null ? 1 : hotelSearchResultsListData.getRequest().getPtc()
                    .getRoomCount(), hotelSearchResultsListData.getRequest() == null ? 1 : hotelSearchResultsListData.getRequest().getDates()
                    .getDayCount(), hotelSearchResultsListData.getCurrencyCode(), hotelSearchResultsListData.isStarsProhibited());
            // The delegates are updated first, and only then are the rows rebuilt from the same
            // data.
            initializeDataObjects(hotelSearchResultsListData);
        }

        /**
         * Gives null for any position outside the list, for example -1 or a value equal to the row
         * count, instead of throwing.
         */
        public Object getDataObjectAt(int position) {
            if (position < dataObjects.size() && position >= 0) {
                return dataObjects.get(position);
            } else {
                return null;
            }
        }

        // -------------------------------------------------------
        // Constructors
        // -------------------------------------------------------

        private HotelResultsAdapter() {
            // dataObjects and manager are not declared in this class; both are set here before any
            // delegate is registered.
            dataObjects = new ArrayList<>();
            manager = new DelegateManager<>();
            hotelSearchResultAdapterDelegate = new HotelSearchResultDelegate();
            hotelInlineAdAdapterDelegate = new HotelInlineAdDelegate();
            hotelHSIAdapterDelegate = new HotelHsiDelegate();
            manager.addDelegate(hotelSearchResultAdapterDelegate);
            manager.addDelegate(hotelInlineAdAdapterDelegate);
            manager.addDelegate(hotelHSIAdapterDelegate);
            // The filter hint delegate is given the hotel-specific layout for its row.
            manager.addDelegate(new FilterHintDelegate(R.layout.streamingsearch_hotels_results_listitem_filterhint));

            manager.addDelegate(new HotelNumberOfResultsDelegate());
            manager.addDelegate(new DisclaimerHeaderDelegate());
            manager.addDelegate(new FrenchTermsDisclaimerFooterDelegate());
            manager.addDelegate(new EuropeanTermsDisclaimerBannerDelegate());
            manager.addDelegate(new HotelNoOrLowResultsDelegate());
            manager.addDelegate(new PrivateDealsTeaserDelegate());
            manager.addDelegate(new TopDestinationsDelegate());
            manager.addDelegate(new HotelDealsPlaceholderDelegate());
            manager.addDelegate(new TravelPolicyBannerDelegate());
            manager.addDelegate(new DisplayMessageDelegate());
            // The health setting is read only once, when the adapter is built, so a later change
            // to it does not reach this delegate.
            manager.addDelegate(new CovidHealthDelegate(KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isFlightCovidHealthEnabled()));
        }
    }
}
