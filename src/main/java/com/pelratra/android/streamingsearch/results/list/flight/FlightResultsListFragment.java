/*
 * Builds and shows the scrolling list of flight search results from the search state held by the
 * hosting results activity. Each time that state changes, the inner adapter cancels any pending
 * build. It then assembles a fresh delegate manager and row list on a new thread and swaps both in
 * on the main thread before notifying. Rows are appended in a fixed order: display messages,
 * savings banners, filter hint, ranking header, price prediction, policy and fees banners, results
 * with ads, then the no-or-low-results block and footer. Two flags survive instance-state saving
 * and steer each build: whether the nearby-airports banner was tracked, and whether the unlocked
 * private deals placeholder may show.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.appbase.tracking.NearbyAirportTracker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.k4b.TravelPolicyBanner;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.TravelPolicySummary;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightGrouper;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.SavingsInfo;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAdResponse;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterCounter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.list.CheaperPricesHintAdapter;
import com.pelratra.android.streamingsearch.results.list.CheaperPricesHintModel;
import com.pelratra.android.streamingsearch.results.list.DayOfWeekSearchBanner;
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderAdapter;
import com.pelratra.android.streamingsearch.results.list.FilterClearable;
import com.pelratra.android.streamingsearch.results.list.InlineAdCollator;
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaFooterAdapter;
import com.pelratra.android.streamingsearch.results.list.RankingCriteriaHeaders;
import com.pelratra.android.streamingsearch.results.list.ResultsPlaceholder;
import com.pelratra.android.streamingsearch.results.list.SearchStateChangedListener;
import com.pelratra.android.streamingsearch.results.list.TravelPolicyDelegate;
import com.pelratra.android.streamingsearch.results.list.DayOfWeekPromoDelegate;
import com.pelratra.android.streamingsearch.results.list.NearbyAirportsBannerDelegate;
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsDelegate;
import com.pelratra.android.streamingsearch.results.list.common.SearchDisplayMessageBannerDelegate;
import com.pelratra.android.streamingsearch.results.list.common.SearchDisplayMessageList;
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsTitleDelegate;
import com.pelratra.android.streamingsearch.results.list.common.StackedBannerDelegate;
import com.pelratra.android.streamingsearch.results.list.flight.rating.FlightRatingInfoDialogFragment;
import com.pelratra.android.streamingsearch.results.list.flight.rating.RateableFlightResult;
import com.pelratra.android.streamingsearch.results.list.flight.unlockedprivatedeals.UnlockedPrivateDealsDelegate;
import com.pelratra.android.streamingsearch.results.list.flight.placeholder.FlightListPlaceholder;
import com.pelratra.android.streamingsearch.service.StreamingSearchState;
import com.pelratra.android.streamingsearch.service.flight.FlightResultSorter;
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState;
import com.pelratra.android.streamingsearch.service.flight.SortOption;
import com.pelratra.android.streamingsearch.service.flight.StreamingFlightSearchBackgroundJob;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.GroupTrackingLogger;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import org.koin.java.KoinJavaComponent;

/**
 * Results fragment whose adapter is the inner ResultsAdapter and whose search responses are
 * FlightPollResponse objects; the base class receives the list layout through the constructor.
 */
public class FlightResultsListFragment extends AbstractFlightResultsFragment<FlightResultsListFragment.ResultsAdapter, FlightPollResponse> {

    /**
     * Number of placeholder cards inflated while a request exists but the search has no id yet.
     */
    private static final int SHIMMER_ITEMS_COUNT = 10;

    /**
     * Bundle keys for the two flags, so they are restored after the fragment is recreated.
     */
    private static final String KEY_NEARBY_AIRPORTS_BANNER_TRACKED = "FlightResultsListFragment.KEY_NEARBY_AIRPORTS_BANNER_TRACKED";
    private static final String KEY_SHOULD_DISPLAY_UNLOCKED_PRIVATE_DEALS_BANNER = "FlightResultsListFragment.KEY_SHOULD_DISPLAY_UNLOCKED_PRIVATE_DEALS_BANNER";

    /**
     * Holds the current background build of the adapter contents; it is replaced on every state
     * change and disposed on destroy, so only the latest build can write to the adapter.
     */
    private io.reactivex.rxjava3.disposables.Disposable updateAdapterSubscription;
    /**
     * Resolved through Koin when the fragment instance is created.
     */
    private final NearbyAirportTracker vestigoNearbyAirportBannerTracker = KoinJavaComponent.<NearbyAirportTracker>get(NearbyAirportTracker.class);

    /**
     * Shared by every build and only used inside the fragment-wide lock in loadDataObjects; its
     * callback asks the background job to rebroadcast the search state.
     */
    private MergedFlightGrouper resultsGrouper = new MergedFlightGrouper(new BroadcastStateAction());

    /**
     * Becomes true once the nearby-airports banner shown event has been sent, so later rebuilds do
     * not send it again; onRefresh clears it so a refreshed search is tracked anew.
     */
    private boolean nearbyAirportsBannerTracked = false;
    /**
     * Set only by displayUnlockedPrivateDealsBannerIfPossible and restored from the bundle;
     * nothing in this class sets it back to false.
     */
    private boolean shouldDisplayUnlockedPrivateDealsBanner = false;

    /**
     * Callback handed to the grouper; its return value carries nothing, as only the side effect
     * matters.
     */
    private static class BroadcastStateAction implements kotlin.jvm.functions.Function0<Unit> {

        @Override
        public Unit invoke() {
            // Asks the streaming job to broadcast its current state again, which leads listeners
            // such as this adapter to rebuild.
            StreamingFlightSearchBackgroundJob.broadcastCurrentState();
            return null;
        }
    }

    public FlightResultsListFragment() {
        super(R.layout.streamingsearch_results_phoenix_flights_listfragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the bundle is null and both flags keep their default of false.
        if (savedInstanceState != null) {
            this.nearbyAirportsBannerTracked = savedInstanceState.getBoolean(KEY_NEARBY_AIRPORTS_BANNER_TRACKED);
            this.shouldDisplayUnlockedPrivateDealsBanner = savedInstanceState.getBoolean(KEY_SHOULD_DISPLAY_UNLOCKED_PRIVATE_DEALS_BANNER);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing before the base teardown stops a pending build from applying its result to a
        // destroyed adapter.
        disposeSubscription();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        GroupTrackingLogger.onPullToRefresh();
        // Clearing the flag lets the next build send the nearby-airports banner event again.
        nearbyAirportsBannerTracked = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_NEARBY_AIRPORTS_BANNER_TRACKED, nearbyAirportsBannerTracked);
        outState.putBoolean(KEY_SHOULD_DISPLAY_UNLOCKED_PRIVATE_DEALS_BANNER, shouldDisplayUnlockedPrivateDealsBanner);
    }

    @Override
    protected ResultsAdapter constructAdapter() {
        // The flavor helper from the base class is passed in so the footer step can check it while
        // building rows.
        return new ResultsAdapter(buildConfigHelper);
    }

    @Override
    protected boolean filtersHideAllResults(StreamingSearchState<FlightPollResponse> searchState) {
        // Only a FlightSearchState can answer; any other state type reports false, so filters are
        // never treated as hiding everything for it.
        if (searchState instanceof FlightSearchState) {
            return ((FlightSearchState) searchState).filtersHideAllResults();
        }
        return false;
    }

    @Override
    protected void resetFilters() {
        FlightSearchState searchState = getSearchState();
        // The state is null when the context cannot be cast to the results activity, in which case
        // nothing is reset.
        if (searchState != null) {
            searchState.resetFilters(getActivity());
        }
    }

    @Override
    protected boolean isEmptyViewVisibleWhenAllResultsAreFilteredOut() {
        // The base class is told not to show its empty view when filters remove every result.
        return false;
    }

    @Override
    protected void updateShimmerLoading() {
        FlightSearchState searchState = getSearchState();
        // Nothing changes unless a search state exists and the shimmer feature flag is on.
        if (searchState != null && appConfig.Feature_Shimmer_Loading_RP()) {
            // The shimmer is hidden once any of these holds: the search is complete, the first
            // phase is complete, an error occurred, or filtered results already exist.
            if ((searchState.isSearchComplete()
                    || searchState.isFirstPhaseComplete()
                    || searchState.isFatalOrPollError()
                    || !searchState.getSortedFilteredResults().isEmpty())) {
                shimmerLoading.setVisibility(View.GONE);
            }
            // Checked after the hide step, so it wins when both hold; for example a request with
            // no search id yet but with results present is first hidden, then rebuilt and shown.
            if (searchState.getRequest() != null && searchState.getSearchId() == null) {
                configureShimmerView(searchState);
                shimmerLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds SHIMMER_ITEMS_COUNT cards stacked vertically, each holding one line per requested
     * leg; a two-leg request gives 10 cards of 2 lines each.
     */
    private void configureShimmerView(FlightSearchState searchState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < SHIMMER_ITEMS_COUNT; i++) {
            // Inflated without a parent, so the card is attached by hand below.
            ViewGroup itemView = (ViewGroup) layoutInflater.inflate(R.layout.shimmer_loading_flight_search_item, null);
            ViewGroup content = itemView.findViewById(R.id.container);
            for (int legCount = 0; legCount < searchState.getRequest().getLegs().size(); legCount++) {
                layoutInflater.inflate(R.layout.shimmer_loading_flight_search_item_line, content);
            }
            container.addView(itemView);
            // Read only after addView, because a view inflated without a parent has no layout
            // params until the LinearLayout assigns its default ones, which carry margins.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
            int sideMargins = getDimensionPixels(R.dimen.gap_small);
            layoutParams.setMargins(sideMargins, 0, sideMargins, getDimensionPixels(R.dimen.gap_base));
        }
        // Old content is removed first so repeated calls do not stack several sets of cards.
        shimmerLoading.removeAllViews();
        shimmerLoading.addView(container);
    }

    /**
     * Safe to call repeatedly; the field is cleared so a second call does nothing.
     */
    private void disposeSubscription() {
        if (updateAdapterSubscription != null) {
            updateAdapterSubscription.dispose();
            updateAdapterSubscription = null;
        }
    }

    @Nullable
    @Override
    protected FlightSearchState getSearchState() {
        // A failed cast is reported to crashlytics and the method returns null, which every caller
        // in this class checks for.
        StreamingFlightSearchResultsActivity resultsActivity = null;
        try {
            resultsActivity = ContextUtils.castContextTo(getContext(), StreamingFlightSearchResultsActivity.class);
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
        }
        return resultsActivity != null ? resultsActivity.getSearchState() : null;
    }

    private FlightFilterHost<?> getFilterHost() {
        // Assumes the hosting activity implements FlightFilterHost; the cast fails otherwise.
        return (FlightFilterHost<?>) getActivity();
    }

    /**
     * Fills a fresh manager with the row delegates the list builder may need; the result delegate
     * receives the search details it displays and the action that opens the rating dialog.
     */
    private void initializeDelegateManager(DelegateManager<Object> delegateManager, ImageErrorAction<MergedFlightSearchResult> showRatingAction,
                                           @Nullable FlightSearchState searchState, @Nullable String searchId, @Nullable String currencyCode,
                                           boolean baggageFeesEnabled, boolean isSearchComplete, StreamingFlightSearchRequest request) {
        delegateManager.addDelegate(new NearbyAirportsBannerDelegate());
        delegateManager.addDelegate(new FlexDatesBannerFactory());
        delegateManager.addDelegate(new DayOfWeekPromoDelegate());
        delegateManager.addDelegate(new FlightFeesBannerFactory());
        delegateManager.addDelegate(new FlightSearchResultDelegate(searchState, request, currencyCode, baggageFeesEnabled, isSearchComplete, showRatingAction));
        addKNAdapterDelegate(delegateManager, searchState);
        delegateManager.addDelegate(new FlightPricePredictionDelegate(searchId, request));
        delegateManager.addDelegate(new TravelPolicyDelegate());
        delegateManager.addDelegate(new CheaperPricesHintAdapter(R.layout.streamingsearch_flights_results_listitem_filterhint));
        delegateManager.addDelegate(new DisclaimerHeaderAdapter());
        delegateManager.addDelegate(new RankingCriteriaFooterAdapter());
        delegateManager.addDelegate(new UnlockedPrivateDealsDelegate());
        delegateManager.addDelegate(new NoOrLowResultsDelegate());
        delegateManager.addDelegate(new SimilarResultsTitleDelegate());
        delegateManager.addDelegate(new SearchDisplayMessageBannerDelegate());
        // The stacked banner delegate receives the same health flag that addSearchDisplayMessages
        // uses to group messages.
        delegateManager.addDelegate(new StackedBannerDelegate(applicationSettings.isFlightCovidHealthEnabled()));
    }

    private void addKNAdapterDelegate(final DelegateManager<Object> delegateManager, @Nullable FlightSearchState searchState) {
        // The Iris ad delegate is used only when the Iris feature is on and an Iris poll response
        // exists; otherwise the inline ad delegate reads the regular poll response.
        if (appConfig.Feature_Iris_Flights() && searchState.getIrisPollResponse() != null) {
            delegateManager.addDelegate(new InlineAdDelegate(searchState.getIrisPollResponse()));
        } else {
            delegateManager.addDelegate(new FlightInlineAdDelegate(searchState.getPollResponse()));
        }
    }

    /**
     * Adapter that is rebuilt wholesale: manager and dataObjects come from the base listener and
     * are replaced, never edited in place.
     */
    public class ResultsAdapter extends SearchStateChangedListener {

        private final FlavorChecker buildConfigHelper;

        /**
         * Starts with an empty manager and list, so nothing is shown until the first build is
         * applied.
         */
        private ResultsAdapter(FlavorChecker buildConfigHelper) {
            manager = new DelegateManager<>();
            dataObjects = new ArrayList<>();
            this.buildConfigHelper = buildConfigHelper;
        }

        @Override
        public void onSearchStateChanged() {
            // Read once, so the background build and the main-thread apply step both work on the
            // same state object.
            final FlightSearchState searchState = getSearchState();

            // Cancels the previous build so an older snapshot cannot overwrite a newer one.
            disposeSubscription();

            // build adapter contents off the main thread, then apply them on the main thread
            updateAdapterSubscription = Single.fromSupplier(() -> loadDataObjects(searchState))
                    .subscribeOn(schedulersProvider.newThread())
                    .observeOn(schedulersProvider.main())
                    .subscribe((tuple) -> {
                        // Runs on the main thread, where swapping the adapter data and notifying
                        // are done.
                        applyDataObjects(searchState, tuple);
                    });

        }

        /**
         * Returns a new manager and list every time, so the objects bound to the view are never
         * mutated while the build runs on another thread.
         */
        private Pair<DelegateManager<Object>, List<Object>> loadDataObjects(FlightSearchState searchState) throws Throwable {
            Pair<DelegateManager<Object>, List<Object>> tuple = Pair.create(new DelegateManager(), new ArrayList());
            // If there is neither a safe poll response nor a safe Iris search, the empty manager
            // and list are returned, which clears the list.
            // Builds run one at a time, as they share the grouper and the tracked flag.
            synchronized (FlightResultsListFragment.this) {
                // Rows are built only with a usable poll response or a usable Iris search.
                if (StreamingSearchState.hasSafePollResponse(searchState) || (searchState != null && searchState.isIrisSearchSafe())) {
                    StreamingFlightSearchRequest request = searchState.getRequest();
                    // The rating action captures this state, so the dialog compares against the
                    // same snapshot the rows came from.
                    initializeDelegateManager(tuple.first, (mergedFlightSearchResult) -> showRatingDialog(searchState, mergedFlightSearchResult), searchState, searchState.getSearchId(),
                            searchState.getCurrencyCode(), searchState.hasBaggageFeesEnabled(), searchState.isSearchComplete(), request);

                    // getActivity may be null after detaching; the row builders check the context
                    // for null where they need it.
                    initializeDataObjects(tuple.second, getActivity(), searchState, getFilterHost(), buildConfigHelper, resultsGrouper);
                }
            }

            return tuple;
        }

        /**
         * The new manager is set before the list and both before notifying, so the adapter never
         * renders rows with the old delegates.
         */
        private void applyDataObjects(FlightSearchState searchState, Pair<DelegateManager<Object>, List<Object>> tuple) throws Throwable {
            manager = tuple.first;
            dataObjects = tuple.second;

            if (searchState != null && searchState.evaluateChangesAndUpdateActiveFilterState()) {
                // Jumps to the top when the search state reports changed filters, so the new first
                // results are visible.
                lm.scrollToPosition(0);
            }
            notifyDataSetChanged();
        }

        /**
         * Shows the tapped result next to the top cheapest and top shortest results; both sorted
         * lists must be non-empty, as the first element of each is read.
         */
        private void showRatingDialog(@NonNull FlightSearchState searchState, @NonNull MergedFlightSearchResult mergedResult) {
            final FlightSearchResult cheapestResult = searchState.getFilteredSortedResultsForSort(SortOption.CHEAPEST).get(0);
            final FlightSearchResult shortestResult = searchState.getFilteredSortedResultsForSort(SortOption.SHORTEST).get(0);
            FlightRatingInfoDialogFragment
                    .newInstance(new RateableFlightResult(mergedResult), new RateableFlightResult(cheapestResult), new RateableFlightResult(shortestResult))
                    .show(getFragmentManager(), "com.pelratra.android.streamingsearch.results.list.flight.rating.FlightRatingInfoDialogFragment");
        }
    }

    /**
     * Appends rows in display order, top to bottom, so moving a call changes where its row
     * appears.
     */
    private void initializeDataObjects(
            List<Object> dataObjects,
            final Context context,
            final FlightSearchState searchState,
            FlightFilterHost<?> filterHost,
            FlavorChecker buildConfigHelper,
            MergedFlightGrouper resultsGrouper) {
        addSearchDisplayMessages(dataObjects, searchState, applicationSettings);

        // Each value falls back to null or an empty list when the state is missing, so later steps
        // only need null checks.
        final FlightPollResponse pollResponse = searchState == null ? null : searchState.getPollResponse();
        final List<SavingsInfo> savingsInfos = pollResponse == null ? null : pollResponse.getSavingsInfo();
        final boolean airportsFilterChanged = searchState != null && searchState.isAirportsFilterWasChanged();
        final StreamingFlightSearchRequest request = searchState == null ? null : searchState.getRequest();
        final KNInlineAdResponse adResponse = searchState == null ? null : searchState.getAdResponse();
        // The Iris feature decides which sorted and filtered result list feeds the display.
        final List<MergedFlightSearchResult> listResults = searchState == null ? new ArrayList<>()
                : appConfig.Feature_Iris_Flights() ? searchState.getIrisSortedFilteredResults() : searchState.getFilteredSortedMergedResults();

        // Ids of the listed results, used later to skip alternatives already on screen.
        final Set<String> listResultIdSet = new HashSet<>();
        for (MergedFlightSearchResult item : listResults) {
            listResultIdSet.add(item.getResultId());
        }
        // Similar results are grouped only when the feature is on and a poll response exists;
        // otherwise the list is used as is.
        final List<MergedFlightSearchResult> groupedResults = (appConfig.Feature_Flight_Results_Group_Similar() && pollResponse != null)
                ? resultsGrouper.group(listResults, pollResponse) : listResults;

        // Ads are merged into the results here: the Iris path collates by sort option, defaulting
        // to RECOMMENDED without a state, and the other path collates only when an ad response
        // exists.
        final List finalListForDisplay = appConfig.Feature_Iris_Flights() ? FlightResultSorter.collate(
                searchState != null ? searchState.getIrisPollResponse() : null, searchState == null ? SortOption.RECOMMENDED : searchState.getSort(), groupedResults
        ) : (adResponse != null ? InlineAdCollator.collate(adResponse, groupedResults) : groupedResults);

        // Positions count every item, ads included; for [result, ad, result] the results get
        // positions 0 and 2 and resultPosition ends at 3.
        List<Object> resultsAdapterData = new ArrayList<>();
        int resultPosition = 0;
        for (Object item : finalListForDisplay) {
            if (item instanceof MergedFlightSearchResult) {
                resultsAdapterData.add(new FlightSearchResultDelegate.ResultWithPosition((MergedFlightSearchResult) item, resultPosition));
            } else {
                resultsAdapterData.add(item);
            }
            resultPosition++;
        }

        // Counts grouped results only, so ads do not affect the low-results threshold or the
        // filter hint.
        final int numListResults = groupedResults.size();

        final boolean showNoOrLowResults = isNoOrLowResults(searchState, numListResults, filterHost, applicationSettings);

        boolean showFlexCta = false;

        // The flex-date banner is considered only when one of its two features is on.
        if (appConfig.Feature_Flex_Date_CTA() || appConfig.Feature_Flex_Date_Modal()) {
            showFlexCta = addFlexDateCTA(dataObjects, savingsInfos);
        }

        // Always evaluated, and may send the tracking event as a side effect.
        boolean showNearbyCta = addNearbyAirportsCTA(dataObjects, pollResponse, savingsInfos, airportsFilterChanged);

        // True when the context offers no fees callbacks or the fees banner was dismissed.
        final boolean isFlightFeesBannerDismissed = !(context instanceof BagsAndFeesCallbacks)
                || ((BagsAndFeesCallbacks) context).isBagsAndFeesBannerDismissed();

        final boolean showOtherBanners = showNearbyCta || showFlexCta;
        // The day-of-week banner shows only when no savings banner was added and no fees banner
        // will be shown.
        if (!showOtherBanners && isFlightFeesBannerDismissed) {
            addDayOfWeekSearchBanner(dataObjects, request);
        }
        addFilterHint(dataObjects, context, searchState, numListResults);
        addRankingCriteria(dataObjects);
        addPricePredictionHint(dataObjects, context, searchState);
        addTravelPolicyBanner(context, dataObjects, pollResponse, applicationSettings);
        addFlightFeesBannerData(context, dataObjects);
        // The placeholder needs all four: a poll response, a private fare in it, a logged-in user,
        // and the flag set by displayUnlockedPrivateDealsBannerIfPossible.
        if (pollResponse != null && pollResponse.isContainsPrivateFare() && isUserLoggedIn() && shouldDisplayUnlockedPrivateDealsBanner) {
            dataObjects.add(new FlightListPlaceholder());
        }
        addResultsAndAds(dataObjects, resultsAdapterData);
        // Starts alternative numbering at resultPosition so their positions continue after the
        // listed items.
        addNoOrLowResults(dataObjects, showNoOrLowResults, listResultIdSet, resultPosition, numListResults, context, searchState, filterHost,
                appConfig, applicationSettings);
        // The footer depends on the flavor check from the helper.
        addRankingCriteriaFooter(dataObjects, buildConfigHelper.isMomondo());
    }

    /**
     * More than one message, or exactly one while the health flag is on, becomes a message list
     * row; a single message otherwise goes in as itself, and none adds nothing.
     */
    private static void addSearchDisplayMessages(List<Object> dataObjects, FlightSearchState searchState, ApplicationSettings applicationSettings) {
        List searchDisplayMessages = searchState == null ? new ArrayList<>() : searchState.getDisplayMessages();
        if (searchDisplayMessages.size() > 1 || (applicationSettings.isFlightCovidHealthEnabled() && searchDisplayMessages.size() == 1)) {
            dataObjects.add(new SearchDisplayMessageList(searchDisplayMessages));
        } else if (searchDisplayMessages.size() == 1) {
            dataObjects.add(searchDisplayMessages.iterator().next());
        }
    }

    /**
     * The header row is added only when PreferenceAccess says the ranking criteria terms are
     * required.
     */
    private static void addRankingCriteria(List<Object> dataObjects) {
        boolean shouldShowFlightHeader = PreferenceAccess.isRankingCriteriaFrenchTermsRequired();
        if (shouldShowFlightHeader) {
            dataObjects.add(RankingCriteriaHeaders.FLIGHT_RANKING_CRITERIA_BEST_FLIGHTS);
        }
    }

    /**
     * Needs both the flavor check and the same preference as the header.
     */
    private static void addRankingCriteriaFooter(List<Object> dataObjects, boolean isMomondo) {
        boolean shouldShowFlightFooter = isMomondo && PreferenceAccess.isRankingCriteriaFrenchTermsRequired();
        if (shouldShowFlightFooter) {
            dataObjects.add(new ResultsPlaceholder());
        }
    }

    /**
     * The prediction is tracked, then added, only when isValidForDisplay accepts it; a missing
     * state gives null.
     */
    private static void addPricePredictionHint(List<Object> dataObjects, Context context, @Nullable FlightSearchState searchState) {
        FlightPricePrediction pricePrediction = searchState == null ? null : searchState.getPricePrediction();
        if (FlightPricePrediction.isValidForDisplay(pricePrediction)) {
            trackPricePredictionTeaser(searchState, pricePrediction, context);
            dataObjects.add(pricePrediction);
        }
    }

    /**
     * Only in business trip mode, with a context, a poll response and a non-empty policy item
     * list.
     */
    private static void addTravelPolicyBanner(Context context, List<Object> dataObjects, FlightPollResponse pollResponse,
                                              ApplicationSettings applicationSettings) {
        if (applicationSettings.isBusinessTripMode() && context != null && pollResponse != null) {
            TravelPolicySummary travelPolicy = pollResponse.getTravelPolicySummary();
            if (travelPolicy != null && !CollectionUtils.isEmpty(travelPolicy.getPolicyItems())) {
                dataObjects.add(new TravelPolicyBanner(context, travelPolicy.getPolicyItems()));
            }
        }
    }

    /**
     * Tracks only after the search is complete; every rebuild after completion calls the activity
     * again, and a failed cast is ignored.
     */
    private static void trackPricePredictionTeaser(FlightSearchState searchState, FlightPricePrediction pricePrediction, Context context) {
        if (!searchState.isSearchComplete()) {
            return;
        }

        try {
            StreamingFlightSearchResultsActivity streamingFlightSearchResultsActivity = ContextUtils.castContextTo(
                    context, StreamingFlightSearchResultsActivity.class);
            streamingFlightSearchResultsActivity.trackPricePredictionShown(pricePrediction);
        } catch (Exception e) {
            //ignore, nothing to do
        }
    }

    /**
     * Results and ads were merged and wrapped earlier, so they are appended as a block.
     */
    private static void addResultsAndAds(List<Object> dataObjects, List<Object> resultsAdapterData) {
        dataObjects.addAll(resultsAdapterData);
    }

    /**
     * Appends the no-results model, a similar-results title and up to the configured number of
     * alternatives not already listed.
     */
    private static void addNoOrLowResults(
            final List<Object> dataObjects,
            final boolean showNoOrLowResults,
            final Set<String> listResultIdSet,
            int positionStart,
            int numListResults,
            final Context context,
            final FlightSearchState searchState,
            final FlightFilterHost<?> filterHost,
            final AppConfig appConfig,
            final ApplicationSettings applicationSettings) {
        // Nothing is added when the block is not wanted or no context exists.
        if (!showNoOrLowResults || context == null) {
            return;
        }

        // The filter host is dereferenced here, so it must be present whenever this block shows.
        final FlightFilterData filterData = filterHost.getFilterData();

        // Implementation of onClearFilters
        final ImageErrorAction<Context> onClearFiltersAction = view -> {
            try {
                ContextUtils.castContextTo(view, FilterClearable.class).clearFilters();
            } catch (Exception e) {
                CrashReporter.crashlytics(e);
            }
        };

        // Implementation of onFilterChange
        final Function4<Context, FlightFilterData, Boolean, Boolean, Unit> onFilterChangeAction = (view, filterData1, requestPriceChanged, requestSitesChanged) -> {

            // Update the shared filter state
            filterHost.onFilterStateChanged();

            // Broadcast the current filter state
            filterHost.broadcastCurrentState();

            // Clear the changed filter data from the request, then update the search
            if (requestPriceChanged || requestSitesChanged) {
                // The search is updated only when the price or sites filters changed; the matching
                // request filter data is cleared first.
                final StreamingFlightSearchRequest request = filterHost.getRequest();
                if (request != null) {
                    if (requestPriceChanged) {
                        // A price change clears the cabin filter data from the request.
                        request.clearCabinFilterData();
                    }
                    if (requestSitesChanged) {
                        request.clearSitesFilterData();
                    }
                }

                filterHost.updateSearchFromFilters();
            }
            return null;
        };

        // The model receives the result count and both actions, so the row can show and change
        // filters itself.
        dataObjects.add(new FlightNoResultsModel(numListResults, filterData, filterHost, onClearFiltersAction, onFilterChangeAction, context));

        // Add a handful of recommended results that are not already in the list as alternatives

        final int numResultsToTake = applicationSettings.getNoOrLowResultsRecommendedCount();
        // Asks for listed count plus wanted count, so enough remain after skipping listed ones;
        // with 3 listed and 5 wanted, 8 are fetched and at least 5 stay unlisted.
        int currentListResults = positionStart;
        List<MergedFlightSearchResult> alternatives = searchState == null ? new ArrayList<>()
                : appConfig.Feature_Iris_Flights()
                ? searchState.getIrisRecommendedDefaultFilteredResults(numListResults + numResultsToTake) : searchState.getRecommendedDefaultFilteredResults(
                numListResults + numResultsToTake);
        List<FlightSearchResultDelegate.ResultWithPosition> similarUnits = new ArrayList<>();

        // For each alternative, add it if its result id is not among the listed results
        for (MergedFlightSearchResult alternative : alternatives) {
            final String altIdentifier = alternative.getResultId();

            // Matching is by result id only.
            final boolean notSimilarToActualUnit = !listResultIdSet.contains(altIdentifier);

            if (notSimilarToActualUnit) {
                // Each kept alternative gets the next position after the listed items.
                similarUnits.add(new FlightSearchResultDelegate.ResultWithPosition(alternative, currentListResults++));

                // Stops as soon as the wanted count is reached.
                if (similarUnits.size() >= numResultsToTake) {
                    break;
                }
            }
        }

        // The title row knows whether any alternatives follow.
        dataObjects.add(new SimilarResultsInfo(similarUnits.isEmpty(), context));

        dataObjects.addAll(similarUnits);
    }

    /**
     * True only with a state, no error, at least one active filter, and results at or below the
     * threshold; with a threshold of 3, two filters and 3 results give true, but no filters and 0
     * results give false.
     */
    private static boolean isNoOrLowResults(
            FlightSearchState searchState,
            int numListResults,
            FlightFilterHost<?> filterHost,
            ApplicationSettings applicationSettings) {

        if (searchState == null || searchState.isFatalOrPollError()) {
            return false;
        }

        int filterCount = 0;
        // A failing count is reported and treated as zero filters, which keeps the block hidden.
        try {
            filterCount = FlightFilterCounter.getActiveFiltersCount(filterHost);
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
        }
        return (filterCount != 0 && numListResults <= applicationSettings.getNoOrLowResultsThreshold());
    }

    /**
     * Adds a banner for the first flex-date savings entry only and returns true; false when none
     * exists or the list is null.
     */
    private static boolean addFlexDateCTA(final List<Object> dataObjects, final List<SavingsInfo> savingsInfos) {
        if (savingsInfos != null) {
            for (final SavingsInfo savingsInfo : savingsInfos) {
                if (savingsInfo.isFlexDate()) {
                    dataObjects.add(new FlightSavingsBanner(savingsInfo));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds a secondary banner for the first nearby-airport savings entry, unless the airports
     * filter was changed, and reports whether a banner was added.
     */
    private boolean addNearbyAirportsCTA(
            final List<Object> dataObjects,
            final FlightPollResponse response,
            final List<SavingsInfo> savingsInfos,
            final boolean airportsFilterWasChanged) {

        if (airportsFilterWasChanged) {
            return false;
        }

        if (response != null && savingsInfos != null) {
            for (final SavingsInfo savingsInfo : savingsInfos) {
                if (savingsInfo.isNearByAirport()) {
                    dataObjects.add(new FlightSavingsBannerSecondary(savingsInfo));

                    if (!nearbyAirportsBannerTracked) {
                        // Sends the banner shown event with the savings id value, at most once
                        // until a refresh clears the flag.
                        vestigoNearbyAirportBannerTracker.trackNearbyAirportBannerShownEvent(savingsInfo.getId().getValue());
                        nearbyAirportsBannerTracked = true;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * No hint without a state, a context or any listed result.
     */
    private static void addFilterHint(List<Object> dataObjects, Context context, FlightSearchState searchState, int numListResults) {
        if (searchState == null || context == null || numListResults == 0) {
            return;
        }

        CheaperPricesHintModel cheaperResultsHintModel = new FlightCheapestHiddenPriceHint(context, searchState,
                v -> ContextUtils.castContextTo(v.getContext(), FilterClearable.class).clearFilters());

        // Added only when the model finds a cheaper price hidden by filters.
        if (cheaperResultsHintModel.getCheapestHiddenPrice() != null) {
            dataObjects.add(cheaperResultsHintModel);
        }
    }

    /**
     * The request itself decides whether its day-of-week banner applies.
     */
    private static void addDayOfWeekSearchBanner(List<Object> dataObjects, StreamingFlightSearchRequest request) {
        if (request != null && request.showDayOfWeekSearchBanner()) {
            dataObjects.add(new DayOfWeekSearchBanner(request));
        }
    }

    /**
     * Shown only while the context offers fees callbacks and the banner is not dismissed, matching
     * the check used for the day-of-week banner.
     */
    private static void addFlightFeesBannerData(Context context, List<Object> dataObjects) {
        if (context instanceof BagsAndFeesCallbacks && !((BagsAndFeesCallbacks) context).isBagsAndFeesBannerDismissed()) {
            dataObjects.add(new FlightFeesBanner());
        }
    }

    /**
     * Only sets the flag; the placeholder appears on the next build, since no rebuild is started
     * here.
     */
    public void displayUnlockedPrivateDealsBannerIfPossible() {
        this.shouldDisplayUnlockedPrivateDealsBanner = true;
    }

}
