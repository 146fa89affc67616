/*
 * Folds one poll response into the search state for the request's target: the first slot for the
 * user target, otherwise the second. It only acts while that state is SEARCH_REQUESTED. It merges
 * the response's filter data with the current filter and applies filters carried over from other
 * tabs once the search settles. It then derives the new status and timing marks, reports phase
 * timings to AdsTracker, and refreshes no-or-low-results data for user searches. Finally it queues
 * inline ads and the next PollJob unless the search expired or has a fatal.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.filters.model.filterstate.HotelFilterState;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.search.hotels.model.HotelResultSource;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils;
import com.pelratra.android.tracking.events.AdsTracker;

import java.time.format.DateTimeFormatter;

public class PollResponseJob extends BaseHotelSearchJob {
    private final StreamingHotelSearchRequest request;
    private final HotelPollResponse response;
    private final ApiVersion filterHistory;

    PollResponseJob(StreamingHotelSearchRequest request, HotelPollResponse response, ApiVersion filterHistory) {
        this.request = request;
        this.response = response;
        this.filterHistory = filterHistory;
    }

    /**
     * Returns filterData unchanged when either argument is null. Otherwise it applies the other
     * tabs' state to the result of deepCopy rather than to filterData itself.
     */
    private HotelFilterData transferFilters(HotelFilterData filterData, HotelFilterData filtersFromOtherTabs) {
        HotelFilterData transferredFilterData = filterData;
        if (filterData != null && filtersFromOtherTabs != null) {
            transferredFilterData = filterData.deepCopy();
            // NOTE: transfer the given filter state into a copy of the filter data
            transferredFilterData.transferFrom(filtersFromOtherTabs);
        }
        return transferredFilterData;
    }

    @Override
    @SuppressWarnings("unchecked")
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> input) {
        JobResult.Builder<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> builder = JobResult.builder();

        boolean isSearchForUser = request.getTarget() == HotelResultSource.USER;
        // Non-user targets read and write the second slot of the pair, and everything below works
        // on the chosen state.
        HotelSearchDataBuilder currentState = isSearchForUser ? input.first : input.second;

        if (currentState.getStatus() != SearchStatus.SEARCH_REQUESTED) {
            return builder.build();
        }

        HotelSearchDataBuilder.Builder nextStateBuilder = toBuilder(currentState)
                .withRefreshUpdate(false)
                .withFatal(null)
                .withPollResponse(response);

        HotelFilterData currentFilter = currentState.getFilter();
        if (currentFilter != null) {
            // NOTE: align filter options and other data from the response to current filter
            HotelFilterData newFilterData = response.getFilterData();
            if (newFilterData != null) {
                HotelFilterData newFilter = newFilterData.deepCopy();
                newFilter.mergeFrom(currentFilter);
                currentFilter = newFilter;
            }
            nextStateBuilder.withFilter(currentFilter).withNoOrLowSimilarResultIds(null).withFilterUsedToFindNoOrLowSimilarResults(null);
        }

        // Filters carried over from another tab wait until the search is complete or the response
        // reports an error. On success they are applied to the current filter, or to the response
        // filter when there is none; on failure they are dropped. In both cases the pending
        // transfer is cleared, so it is handled at most once.
        if (currentState.getTransferredFilters() != null && (response.isSearchComplete() || response.getErrorDetails() != null)) {
            if (response.isSuccessful()) {
                HotelFilterData transferredFilters = transferFilters(currentFilter == null ? response.getFilterData() : currentFilter,
                        currentState.getTransferredFilters());
                nextStateBuilder.withFilter(transferredFilters).withNoOrLowSimilarResultIds(null).withFilterUsedToFindNoOrLowSimilarResults(null);
            }

            nextStateBuilder.withTransferredFilters(null);
        }

        // Worked cases: success with the search complete gives SEARCH_FINISHED, and success with
        // only the first phase complete gives SEARCH_FIRST_PHASE_FINISHED. Success with neither
        // keeps SEARCH_REQUESTED. Failure with an expired-search error gives SEARCH_EXPIRED, and
        // any other failure gives SEARCH_FINISHED with an UNEXPECTED fatal.
        SearchStatus newStatus = currentState.getStatus();

        if (response.isSuccessful()) {
            if (response.isSearchComplete()) {
                newStatus = SearchStatus.SEARCH_FINISHED;
                nextStateBuilder.withFinishNanos(System.nanoTime());
                // The duration is read from the builder, so it reflects the timing marks set so
                // far. Tracking is skipped when it is null.
                Long firstPhaseDuration = nextStateBuilder.getFirstPhaseDuration();
                if (firstPhaseDuration != null) {
                    AdsTracker.onSearchComplete(firstPhaseDuration);
                }
            } else if (response.isFirstPhaseComplete()) {
                newStatus = SearchStatus.SEARCH_FIRST_PHASE_FINISHED;
                nextStateBuilder.withFirstPhaseFinishNanos(System.nanoTime());
                Long firstPhaseDuration = nextStateBuilder.getFirstPhaseDuration();
                if (firstPhaseDuration != null) {
                    AdsTracker.onFirstPhaseComplete(firstPhaseDuration);
                }
            }
            nextStateBuilder.withDefaultSearchExpiration();
        } else {
            if (response.getErrorDetails() != null && response.getErrorDetails().isSearchExpiredError()) {
                newStatus = SearchStatus.SEARCH_EXPIRED;
            } else {
                newStatus = SearchStatus.SEARCH_FINISHED;
                nextStateBuilder.withFatal(SearchFatalType.UNEXPECTED);
            }
            // Any failure, expired or not, stamps the finish time. The error is reported to
            // AdsTracker only when both a duration and error details are present.
            nextStateBuilder.withFinishNanos(System.nanoTime());
            Long firstPhaseDuration = nextStateBuilder.getFirstPhaseDuration();
            if (firstPhaseDuration != null && response.getErrorDetails() != null) {
                AdsTracker.onSearchError(response.getErrorDetails().getCode(), firstPhaseDuration);
            }
        }

        nextStateBuilder.withStatus(newStatus);

        HotelSearchDataBuilder nextState = nextStateBuilder.build();
        // Only user searches get no-or-low-results handling, which may add a similar-results job
        // to the same result builder.
        if (isSearchForUser) {
            nextState = applyNoOrLowResults(nextState, builder);
        }

        // Expired or fatal searches stop here. A successfully completed search has no fatal, so it
        // still queues another PollJob.
        boolean doOngoingSearches = newStatus != SearchStatus.SEARCH_EXPIRED && nextState.getFatal() == null;
        if (doOngoingSearches) {
            String searchId = response.getSearchId();
            String cityId = request.getLocationParams().getCityId();

            Gson gson = new Gson();

            HotelFilterData filter = nextState.getFilter();
            ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
            // The poll carries the current filter's state, or a default state built from the
            // metric setting when there is no filter.
            String serializedFilterState = gson.toJson(filter == null ?
                    new HotelFilterState(applicationSettings.isMetric()) : filter.generateFilterState(applicationSettings.isMetric()));
            // Inline ads are requested only for user searches with a city id. Dates are sent as
            // BASIC_ISO_DATE strings, which are year, month and day digits with no separators.
            if (cityId != null && isSearchForUser) {
                String airportCode = request.getLocationParams().getAirportCode();
                String checkInDate = DateTimeFormatter.BASIC_ISO_DATE.format(request.getCheckInDate());
                String checkOutDate = DateTimeFormatter.BASIC_ISO_DATE.format(request.getCheckOutDate());
                int roomCount = request.getRoomCount();
                int guestCount = request.getGuestCount();
                builder.withJobToTrigger(new InlineAdsJob(searchId, cityId, airportCode, checkInDate, checkOutDate, roomCount, guestCount));
            }
            builder.withJobToTrigger(new PollJob(searchId, serializedFilterState, request, false,
                    StreamingSearchUtils.getPollDelayOrDefault(response), filterHistory));
        }

        // The new state goes back into the slot it was read from, and the other slot is null.
        builder.withNewStateData(Pair.create(isSearchForUser ? nextState : null, !isSearchForUser ? nextState : null));
        return builder.build();
    }

}
