/*
 * Models one snapshot of a streaming hotel search. It holds the request, status, last poll
 * response, the user's filter and sort, inline ads, watch data, the similar-results lookup, timing
 * and expiration. Snapshots are made by the nested Builder, either fresh or copied from an earlier
 * snapshot with chosen fields replaced. Most getters defer to the poll response and give null,
 * zero, false or an empty list until one arrives. The visible hotels use the user's filter or, if
 * none is set, the response's own filter. They and the ad-merged list are computed once per
 * snapshot and then reused.
 */
package com.pelratra.android.search.hotels.model;

import com.pelratra.android.ads.inlineads.placement.AdCollator;
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAd;
import com.pelratra.android.ads.inlineads.placement.model.data.impl.ProductInlineAd;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.hotels.search.filter.data.DynamicFilterData;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.q1.adpositioning.AdPositioningRules;
import com.pelratra.android.search.common.model.HotelResultItem;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.freebies.PrivateLockedBadge;
import com.pelratra.android.streamingsearch.model.ErrorSummary;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.TravelPolicySummary;
import com.pelratra.android.streamingsearch.service.SearchFatalType;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One immutable state of the hotel search state machine: what was asked for, where the search
 * stands, the last poll response and the user's choices on it (filter, sort), the inline ads, the
 * watch state and the no-or-low-results lookup. The results shown are derived from the poll
 * response, the active filter and the sort. New states are made with the Builder.
 */
public final class HotelSearchDataBuilder implements HotelSearchState {

    /**
     * Minutes added to the current time by withDefaultSearchExpiration and
     * withPostponedSearchExpiration respectively.
     */
    private static final long INITIAL_EXPIRATION_MINUTES = 20;
    private static final long SUBSEQUENT_EXPIRATION_MINUTES = 5;

    private final StreamingHotelSearchRequest request;
    private final SearchStatus status;
    private final SearchFatalType fatal;
    private final HotelPollResponse pollResponse;
    private final HotelFilterData filter;
    private final HotelFilterData transferredFilters;
    private final HotelFilterData filterUsedToFindNoOrLowSimilarResults;
    private final List<String> noOrLowSimilarResultIds;
    private final HotelSort sort;
    private final WatchState watchState;
    private final Set<String> watchedHotelIds;
    private final boolean refreshUpdate;
    private final boolean cachedResultsAllowed;
    /**
     * getFirstPhaseDuration subtracts these from System.nanoTime, so they hold values from that
     * clock. A null start means the search has not started.
     */
    private final Long startNanos;
    private final Long firstPhaseFinishNanos;
    private final Long finishNanos;
    private final LocalDateTime searchExpiration;
    private final List<ProductInlineAd> inlineAds;
    private final AdPositioningRules adPositioningRules;
    private final String instasearchTrigger;
    /**
     * Each change through the builder replaces this map with a copy, so a snapshot's map is not
     * altered by snapshots built later.
     */
    private final Map<String, TripApprovalDetails> customApprovalDetails;

    /**
     * Derived from the poll response, the active filter and the sort on first use.
     */
    private List<HotelSearchResult> visibleResults;
    /**
     * Filled lazily by their getters and never reset, so each holds the value of its first call
     * for the snapshot's lifetime.
     */
    private List<HotelResultItem> visibleResultsWithAds;

    public static Builder newInstance() {
        return Builder.newInstance();
    }

    /**
     * Builder fields are taken by reference, so lists, sets and maps handed to the builder are
     * shared with this snapshot rather than copied.
     */
    private HotelSearchDataBuilder(Builder builder) {
        request = builder.request;
        status = builder.status;
        fatal = builder.fatal;
        pollResponse = builder.pollResponse;
        filter = builder.filter;
        transferredFilters = builder.transferredFilters;
        filterUsedToFindNoOrLowSimilarResults = builder.filterUsedToFindNoOrLowSimilarResults;
        noOrLowSimilarResultIds = builder.noOrLowSimilarResultIds;
        sort = builder.sort;
        watchState = builder.watchState;
        watchedHotelIds = builder.watchedHotelIds;
        refreshUpdate = builder.refreshUpdate;
        cachedResultsAllowed = builder.cachedResultsAllowed;
        startNanos = builder.startNanos;
        firstPhaseFinishNanos = builder.firstPhaseFinishNanos;
        finishNanos = builder.finishNanos;
        searchExpiration = builder.searchExpiration;
        inlineAds = builder.inlineAds;
        adPositioningRules = builder.adPositioningRules;
        instasearchTrigger = builder.instasearchTrigger;
        customApprovalDetails = builder.customApprovalDetails;
    }

    // ---- state as set by the jobs and the controller ----

    @Override
    public StreamingHotelSearchRequest getRequest() {
        return request;
    }

    @Override
    public SearchStatus getStatus() {
        return status;
    }

    @Override
    public SearchFatalType getFatal() {
        return fatal;
    }

    public HotelPollResponse getPollResponse() {
        return pollResponse;
    }

    /**
     * The filter the user set on this search; null until one is set.
     */
    public HotelFilterData getFilter() {
        return filter;
    }

    public HotelFilterData getTransferredFilters() {
        return transferredFilters;
    }

    public HotelFilterData getFilterUsedToFindNoOrLowSimilarResults() {
        return filterUsedToFindNoOrLowSimilarResults;
    }

    public List<String> getNoOrLowSimilarResultIds() {
        return noOrLowSimilarResultIds;
    }

    @Override
    public HotelSort getSort() {
        return sort;
    }

    @Override
    public WatchState getWatchState() {
        return watchState;
    }

    public Set<String> getWatchedHotelIds() {
        return watchedHotelIds;
    }

    @Override
    public boolean isRefreshUpdate() {
        return refreshUpdate;
    }

    public boolean isCachedResultsAllowed() {
        return cachedResultsAllowed;
    }

    @Override
    public Long getStartNanos() {
        return startNanos;
    }

    @Override
    public Long getFirstPhaseFinishNanos() {
        return firstPhaseFinishNanos;
    }

    @Override
    public Long getFinishNanos() {
        return finishNanos;
    }

    public LocalDateTime getSearchExpiration() {
        return searchExpiration;
    }

    public List<ProductInlineAd> getInlineAds() {
        return inlineAds;
    }

    public AdPositioningRules getAdPositioningRules() {
        return adPositioningRules;
    }

    public String getInstasearchTrigger() {
        return instasearchTrigger;
    }

    public TripApprovalDetails getCustomApprovalDetails(String resultId) {
        // Returns null for a result without approval details. The map itself is never null, since
        // the builder starts it empty and only replaces it with copies.
        return customApprovalDetails.get(resultId);
    }

    public Long getPollSleepMillis() {
        return pollResponse == null ? null : pollResponse.getPollSleepMillis();
    }

    // ---- state derived from the poll response ----

    @Override
    public String getSearchId() {
        return pollResponse == null ? null : pollResponse.getSearchId();
    }

    @Override
    public int getResponseNumNights() {
        return pollResponse == null ? 0 : pollResponse.getNumNights();
    }

    @Override
    public int getResponseNumRooms() {
        return pollResponse == null ? 0 : pollResponse.getNumRooms();
    }

    @Override
    public boolean getHasResultsWithPoints() {
        // Scans every raw result, ignoring the filter, so points on a hidden hotel still count.
        for (StayResult result : getAllResults()) {
            if (result.getCashBackPoints() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getCurrencyCode() {
        return pollResponse == null ? null : pollResponse.getCurrencyCode();
    }

    @Override
    public List<SearchDisplayMessage> getDisplayMessages() {
        return pollResponse == null ? Collections.emptyList() : pollResponse.getDisplayMessages();
    }

    @Override
    public LatLng getCityCenter() {
        return pollResponse == null ? null : pollResponse.getCityCenter();
    }

    /**
     * The dynamic filter options come with the Iris responses only.
     */
    @Override
    public DynamicFilterData getDynamicFilters() {
        return null;
    }

    /**
     * The user's filter, or the filter of the response when the user set none.
     */
    @Override
    public HotelFilterData getActiveFilter() {
        if (filter != null) {
            return filter;
        }
        return pollResponse == null ? null : pollResponse.getFilterData();
    }

    private List<HotelSearchResult> getVisibleResults() {
        if (visibleResults == null) {
            // An unsuccessful response shows nothing even if it carries hotels. The sort is this
            // snapshot's own, FEATURED unless the builder changed it.
            visibleResults = pollResponse == null || !pollResponse.isSuccessful()
                    ? Collections.emptyList()
                    : pollResponse.getFilteredSortedResults(getActiveFilter(), sort);
        }
        return visibleResults;
    }

    @Override
    public int getVisibleResultsCount() {
        return getVisibleResults().size();
    }

    /**
     * The visible results with the inline ads placed between them by the positioning rules.
     */
    @Override
    public List<HotelResultItem> getVisibleResultsWithAds() {
        if (visibleResultsWithAds == null) {
            // The visible results are copied so that the collator and the loop below never touch
            // the cached visible list.
            List<HotelResultItem> items = new ArrayList<>(getVisibleResults());
            // Without positioning rules, or with no ads, the visible results are used as they are.
            if (adPositioningRules != null && inlineAds != null && !inlineAds.isEmpty()) {
                List<InlineAd> ads = new ArrayList<>(inlineAds);
                // The collator is looked up through Koin on each first computation and returns a
                // list typed as Object. Only HotelResultItem entries are kept from it; any other
                // entry is dropped.
                List<Object> collated = org.koin.java.KoinJavaComponent.<AdCollator>get(AdCollator.class)
                        .collate(adPositioningRules, ads, new ArrayList<>(items));
                items = new ArrayList<>();
                for (Object item : collated) {
                    if (item instanceof HotelResultItem) {
                        items.add((HotelResultItem) item);
                    }
                }
            }
            visibleResultsWithAds = items;
        }
        return visibleResultsWithAds;
    }

    @Override
    public List<StayResult> getAllResults() {
        // Returns a fresh copy on each call, so callers may change it without touching the
        // response.
        return pollResponse == null ? Collections.emptyList() : new ArrayList<>(pollResponse.getRawResults());
    }

    /**
     * The first result of each sort among those the active filter shows.
     */
    @Override
    public Map<HotelSort, StayResult> getCheapestResultsPerSort() {
        // EnumMap keeps the sorts in declaration order. Each sort reruns the filter over the whole
        // response, and a sort that shows nothing gets no entry. Each value is the first hotel in
        // the server's order for that sort.
        Map<HotelSort, StayResult> cheapest = new EnumMap<>(HotelSort.class);
        if (pollResponse != null && pollResponse.isSuccessful()) {
            for (HotelSort hotelSort : HotelSort.values()) {
                List<HotelSearchResult> sorted = pollResponse.getFilteredSortedResults(getActiveFilter(), hotelSort);
                if (!sorted.isEmpty()) {
                    cheapest.put(hotelSort, sorted.get(0));
                }
            }
        }
        return cheapest;
    }

    @Override
    public List<StayPropertyTypeInfo> getPropertyTypeInfos() {
        return pollResponse == null ? Collections.emptyList() : pollResponse.getPropertyTypeInfos();
    }

    @Override
    public TravelPolicySummary getTravelPolicySummary() {
        return pollResponse == null ? null : pollResponse.getTravelPolicySummary();
    }

    /**
     * The response's "your filters" entries, each marked selected when the active filter applies
     * it.
     */
    @Override
    public List<StreamingPollYourFiltersEntry> getActiveYourFilters() {
        if (pollResponse == null) {
            return Collections.emptyList();
        }
        // Copying keeps the response's own list out of reach of adjustYourFilters. The entry
        // objects in the copy are the same ones the response holds.
        List<StreamingPollYourFiltersEntry> entries = new ArrayList<>(pollResponse.getYourFilters());
        HotelFilterData activeFilter = getActiveFilter();
        if (activeFilter != null) {
            activeFilter.adjustYourFilters(entries);
        }
        return entries;
    }

    @Override
    public boolean isCubaSearch() {
        return pollResponse != null && pollResponse.isCubaSearch();
    }

    @Override
    public boolean isKoreanLocation() {
        return pollResponse != null && pollResponse.isKoreanLocation();
    }

    @Override
    public boolean isStarsProhibited() {
        return pollResponse != null && pollResponse.isStarsProhibited();
    }

    @Override
    public ErrorSummary getFailureExplanation() {
        // Built anew on each call from the response's three error fields. Null only when no
        // response exists.
        return pollResponse == null ? null
                : new ErrorSummary(pollResponse.getErrorMessage(), pollResponse.getErrorMessages(), pollResponse.getErrorDetails());
    }

    /**
     * The hidden results (shown without the active filter, hidden with it) that are cheaper than
     * the cheapest visible result, priced for the requested rooms and nights.
     */
    private List<BigDecimal> getCheaperHiddenPrices() {
        List<BigDecimal> cheaper = new ArrayList<>();
        // Without a successful response or a request there is nothing to compare, so the list
        // stays empty.
        if (pollResponse == null || !pollResponse.isSuccessful() || request == null) {
            return cheaper;
        }
        // Prices are computed for the requested rooms and nights, so visible and hidden hotels
        // compare on the same terms. Example: visible prices 120 and 95 make 95 the cheapest
        // visible. Hidden prices 90 and 130 then give [90].
        int rooms = request.getPtc().getRoomCount();
        int nights = request.getDates().getDayCount();
        BigDecimal cheapestVisible = null;
        // Hidden is decided by hotel id, so a raw result whose id also appears among the visible
        // hotels is never counted.
        Set<String> visibleIds = new HashSet<>();
        for (HotelSearchResult result : getVisibleResults()) {
            visibleIds.add(result.getHotelId());
            BigDecimal price = result.generatePrice(rooms, nights);
            // Results with an info price are left out, so they neither set the cheapest visible
            // price nor count as cheaper.
            if (!PriceUtils.isInfoPrice(price)) {
                cheapestVisible = PriceUtils.cheapest(cheapestVisible, price);
            }
        }
        for (HotelSearchResult result : pollResponse.getRawResults()) {
            if (visibleIds.contains(result.getHotelId())) {
                continue;
            }
            BigDecimal price = result.generatePrice(rooms, nights);
            // When no visible hotel has a real price, cheapestVisible stays null and every priced
            // hidden hotel counts.
            if (!PriceUtils.isInfoPrice(price) && (cheapestVisible == null || PriceUtils.isLessThan(price, cheapestVisible))) {
                cheaper.add(price);
            }
        }
        return cheaper;
    }

    @Override
    public int getCheaperResultsHiddenByFilters() {
        // Recomputes the hidden prices on every call; unlike the visible list, they are not
        // cached.
        return getCheaperHiddenPrices().size();
    }

    @Override
    public BigDecimal getCheapestResultHiddenByFilters() {
        BigDecimal cheapest = null;
        for (BigDecimal price : getCheaperHiddenPrices()) {
            // Null when no hidden hotel is cheaper; otherwise the lowest of them.
            cheapest = PriceUtils.cheapest(cheapest, price);
        }
        return cheapest;
    }

    /**
     * The similar hotels found for a no-or-low-results list that are not already shown.
     */
    @Override
    public List<StayResult> getResultsSimilarToNoOrLowRemaining() {
        List<StayResult> similar = new ArrayList<>();
        // No id list means the lookup has not produced results yet. An empty list likewise gives
        // an empty result.
        if (noOrLowSimilarResultIds == null || pollResponse == null) {
            return similar;
        }
        Set<String> visibleIds = new HashSet<>();
        for (HotelSearchResult result : getVisibleResults()) {
            visibleIds.add(result.getHotelId());
        }
        Map<String, HotelSearchResult> byId = new HashMap<>();
        for (HotelSearchResult result : pollResponse.getRawResults()) {
            // If two raw results share an id, the later one replaces the earlier in the map.
            byId.put(result.getHotelId(), result);
        }
        // Output follows the order of the id list. Ids absent from the response, or already
        // visible, are skipped.
        for (String hotelId : noOrLowSimilarResultIds) {
            HotelSearchResult result = byId.get(hotelId);
            if (result != null && !visibleIds.contains(hotelId)) {
                similar.add(result);
            }
        }
        return similar;
    }

    /**
     * The no-or-low-results list shows when filters are set and leave no more results than the
     * threshold in the settings, as for flights and cars.
     */
    @Override
    public ListVisibility getNoOrLowResultsStatus() {
        HotelFilterData activeFilter = getActiveFilter();
        int threshold = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getNoOrLowResultsThreshold();
        // Example: with threshold 3, two active filters and 3 visible hotels give V1. Four visible
        // hotels, or no active filters, give NOT_VISIBLE. The response's own filter counts when
        // the user set none, and the threshold is read from settings through Koin on each call.
        return activeFilter != null && activeFilter.getActiveFiltersCount() != 0 && getVisibleResultsCount() <= threshold
                ? ListVisibility.V1 : ListVisibility.NOT_VISIBLE;
    }

    @Override
    public String getSharingPath() {
        return pollResponse == null ? null : pollResponse.getSharingPath();
    }

    @Override
    public boolean isAllResultsEmpty() {
        // Counts raw results regardless of success, so an unsuccessful response that still carries
        // hotels is not empty.
        return pollResponse == null || pollResponse.getRawResultsCount() == 0;
    }

    @Override
    public boolean isFiltersHideAllResults() {
        // Also true for an unsuccessful response that carries hotels, since its visible list is
        // empty.
        return !isAllResultsEmpty() && getVisibleResults().isEmpty();
    }

    @Override
    public boolean isSearchComplete() {
        return pollResponse != null && pollResponse.isSearchComplete();
    }

    @Override
    public boolean isFirstPhaseComplete() {
        return pollResponse != null && pollResponse.isFirstPhaseComplete();
    }

    @Override
    public boolean isHotelLocationFilterVisible() {
        HotelFilterData activeFilter = getActiveFilter();
        // getLocationHelper is called on any non-null active filter, so such a filter must supply
        // one.
        return activeFilter != null && activeFilter.getLocationHelper().isVisible();
    }

    /**
     * A successful response of a search that has not expired can be shown and reused.
     */
    @Override
    public boolean isSafePollResponseAvailable() {
        // Only the two expired statuses block reuse. Every other status passes as long as the
        // response was successful.
        return pollResponse != null && pollResponse.isSuccessful()
                && status != SearchStatus.SEARCH_EXPIRED && status != SearchStatus.INSTASEARCH_EXPIRED;
    }

    @Override
    public boolean isPrivateLockedResultAvailable() {
        // Checks visible hotels only, so a locked deal hidden by the filter does not count.
        for (HotelSearchResult result : getVisibleResults()) {
            if (result.getBadges().contains(PrivateLockedBadge.INSTANCE)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isThereResultsWithPricesOrSearchComplete() {
        // Once the search is complete this is true even with no results. Before that, one result
        // with a non-info total price suffices, filtered or not.
        if (isSearchComplete()) {
            return true;
        }
        for (StayResult result : getAllResults()) {
            if (!PriceUtils.isInfoPrice(result.getTotalPrice())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes new states: from scratch (newInstance) or from an existing state (from), changing only
     * what is set.
     */
    public static final class Builder {

        private StreamingHotelSearchRequest request;
        /**
         * A fresh builder starts with IDLE status, FEATURED sort, UNDETERMINED watch state and no
         * approval details. Everything else is null or false.
         */
        private SearchStatus status = SearchStatus.IDLE;
        private SearchFatalType fatal;
        private HotelPollResponse pollResponse;
        private HotelFilterData filter;
        private HotelFilterData transferredFilters;
        private HotelFilterData filterUsedToFindNoOrLowSimilarResults;
        private List<String> noOrLowSimilarResultIds;
        private HotelSort sort = HotelSort.FEATURED;
        private WatchState watchState = WatchState.UNDETERMINED;
        private Set<String> watchedHotelIds;
        private boolean refreshUpdate;
        private boolean cachedResultsAllowed;
        private Long startNanos;
        private Long firstPhaseFinishNanos;
        private Long finishNanos;
        private LocalDateTime searchExpiration;
        private List<ProductInlineAd> inlineAds;
        private AdPositioningRules adPositioningRules;
        private String instasearchTrigger;
        /**
         * This empty default is never written to: withCustomApprovalDetails copies it into a new
         * HashMap before adding.
         */
        private Map<String, TripApprovalDetails> customApprovalDetails = Collections.emptyMap();

        private Builder() {
        }

        public static Builder newInstance() {
            return new Builder();
        }

        /**
         * Copies every stored field but not the cached lists, so the built snapshot derives them
         * again from its own inputs.
         */
        public static Builder from(HotelSearchDataBuilder state) {
            Builder builder = new Builder();
            builder.request = state.request;
            builder.status = state.status;
            builder.fatal = state.fatal;
            builder.pollResponse = state.pollResponse;
            builder.filter = state.filter;
            builder.transferredFilters = state.transferredFilters;
            builder.filterUsedToFindNoOrLowSimilarResults = state.filterUsedToFindNoOrLowSimilarResults;
            builder.noOrLowSimilarResultIds = state.noOrLowSimilarResultIds;
            builder.sort = state.sort;
            builder.watchState = state.watchState;
            builder.watchedHotelIds = state.watchedHotelIds;
            builder.refreshUpdate = state.refreshUpdate;
            builder.cachedResultsAllowed = state.cachedResultsAllowed;
            builder.startNanos = state.startNanos;
            builder.firstPhaseFinishNanos = state.firstPhaseFinishNanos;
            builder.finishNanos = state.finishNanos;
            builder.searchExpiration = state.searchExpiration;
            builder.inlineAds = state.inlineAds;
            builder.adPositioningRules = state.adPositioningRules;
            builder.instasearchTrigger = state.instasearchTrigger;
            builder.customApprovalDetails = state.customApprovalDetails;
            return builder;
        }

        public Builder withRequest(StreamingHotelSearchRequest request) {
            this.request = request;
            return this;
        }

        public Builder withStatus(SearchStatus status) {
            this.status = status;
            return this;
        }

        public Builder withFatal(SearchFatalType fatal) {
            this.fatal = fatal;
            return this;
        }

        public Builder withPollResponse(HotelPollResponse pollResponse) {
            this.pollResponse = pollResponse;
            return this;
        }

        public Builder withFilter(HotelFilterData filter) {
            this.filter = filter;
            return this;
        }

        public Builder withTransferredFilters(HotelFilterData transferredFilters) {
            this.transferredFilters = transferredFilters;
            return this;
        }

        public Builder withFilterUsedToFindNoOrLowSimilarResults(HotelFilterData filter) {
            this.filterUsedToFindNoOrLowSimilarResults = filter;
            return this;
        }

        public Builder withNoOrLowSimilarResultIds(List<String> resultIds) {
            this.noOrLowSimilarResultIds = resultIds;
            return this;
        }

        public Builder withSort(HotelSort sort) {
            this.sort = sort;
            return this;
        }

        public Builder withWatchState(WatchState watchState) {
            this.watchState = watchState;
            return this;
        }

        public Builder withWatchedHotelIds(Set<String> watchedHotelIds) {
            this.watchedHotelIds = watchedHotelIds;
            return this;
        }

        public Builder withRefreshUpdate(boolean refreshUpdate) {
            this.refreshUpdate = refreshUpdate;
            return this;
        }

        public Builder withCachedResultsAllowed(boolean cachedResultsAllowed) {
            this.cachedResultsAllowed = cachedResultsAllowed;
            return this;
        }

        public Builder withStartNanos(Long startNanos) {
            this.startNanos = startNanos;
            return this;
        }

        public Builder withFirstPhaseFinishNanos(Long firstPhaseFinishNanos) {
            this.firstPhaseFinishNanos = firstPhaseFinishNanos;
            return this;
        }

        public Builder withFinishNanos(Long finishNanos) {
            this.finishNanos = finishNanos;
            return this;
        }

        public Builder withSearchExpiration(LocalDateTime searchExpiration) {
            this.searchExpiration = searchExpiration;
            return this;
        }

        /**
         * Results on screen expire 20 minutes after they arrived.
         */
        public Builder withDefaultSearchExpiration() {
            // The 20 minutes count from this call, read from the system clock in the default time
            // zone.
            this.searchExpiration = LocalDateTime.now().plusMinutes(INITIAL_EXPIRATION_MINUTES);
            return this;
        }

        /**
         * An expired search the user keeps looking at expires again after 5 minutes.
         */
        public Builder withPostponedSearchExpiration() {
            // Replaces any earlier expiration; the 5 minutes count from this call.
            this.searchExpiration = LocalDateTime.now().plusMinutes(SUBSEQUENT_EXPIRATION_MINUTES);
            return this;
        }

        public Builder withInlineAds(List<ProductInlineAd> inlineAds) {
            this.inlineAds = inlineAds;
            return this;
        }

        public Builder withAdPositioningRules(AdPositioningRules adPositioningRules) {
            this.adPositioningRules = adPositioningRules;
            return this;
        }

        public Builder withInstasearchTrigger(String instasearchTrigger) {
            this.instasearchTrigger = instasearchTrigger;
            return this;
        }

        /**
         * The approval state a trip approval request left on one result.
         */
        public Builder withCustomApprovalDetails(String resultId, TripApprovalDetails approvalDetails) {
            // Copies before adding so that snapshots built earlier keep their own maps. A second
            // call for the same result id replaces that result's details, keeping one entry per
            // id.
            Map<String, TripApprovalDetails> details = new HashMap<>(customApprovalDetails);
            details.put(resultId, approvalDetails);
            this.customApprovalDetails = details;
            return this;
        }

        /**
         * The time from the search's start to the end of its first phase, or to now while the
         * first phase runs; null before the search started.
         */
        public Long getFirstPhaseDuration() {
            if (startNanos == null) {
                return null;
            }
            // Example: a start of 1,000,000 ns and a first-phase finish of 4,000,000 ns give
            // 3,000,000 ns. With no finish yet, the gap to the current nanoTime is returned and
            // grows on each call.
            long end = firstPhaseFinishNanos != null ? firstPhaseFinishNanos : System.nanoTime();
            return end - startNanos;
        }

        public HotelSearchDataBuilder build() {
            // Each call makes a new snapshot from the current fields. Later builder changes
            // reassign fields and so do not reach snapshots already built, except through
            // collections they share by reference.
            return new HotelSearchDataBuilder(this);
        }
    }
}
