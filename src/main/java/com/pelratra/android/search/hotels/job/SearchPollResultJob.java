/*
 * Applies one poll response to the search state for the request's target: the pair's first slot
 * for USER requests and the second otherwise. A response is dropped when the search id differs or
 * the state is not in a polling status matching the instasearch flag. Otherwise the response is
 * stored and filters are merged. Transferred filters are applied once the search completes or
 * errors, and the status is advanced from the old status and the response's success, completion
 * and error. Unless the search expired or hit a fatal error, the next PollJob is queued with the
 * current filter state, plus an InlineAdsJob for a finished USER search with a city id.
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
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.HotelResultSource;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils;
import com.pelratra.android.tracking.events.AdsTracker;

import java.time.format.DateTimeFormatter;

/**
 * The job to process poll response.
 */
public class SearchPollResultJob extends BaseHotelSearchJob {

    /**
     * Id of the search this response belongs to; it is compared with the state's id so a response
     * for another search is ignored.
     */
    private final String searchId;
    private final StreamingHotelSearchRequest request;
    /**
     * Whether the response is for an instasearch poll; it must agree with the state's status, or
     * the response is ignored.
     */
    private final boolean instasearch;
    private final HotelPollResponse response;
    /**
     * Passed unchanged to the follow-up PollJob.
     */
    private final ApiVersion filterHistory;

    SearchPollResultJob(String searchId, StreamingHotelSearchRequest request, boolean instasearch, HotelPollResponse response, ApiVersion filterHistory) {
        this.searchId = searchId;
        this.request = request;
        this.instasearch = instasearch;
        this.response = response;
        this.filterHistory = filterHistory;
    }

    @Override
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> state) {
        final JobResult.Builder<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> jobBuilder = JobResult.builder();

        final boolean forHotelsController = request.getTarget() == HotelResultSource.USER;
        final HotelSearchDataBuilder current = forHotelsController ? state.first : state.second;
        final SearchStatus oldStatus = current.getStatus();

        // SEARCH_FIRST_PHASE_FINISHED and REPOLL_REQUESTED still count as polling, so responses
        // keep being applied after the first phase and on repolls.
        final boolean searchRequested = oldStatus == SearchStatus.SEARCH_REQUESTED
                || oldStatus == SearchStatus.SEARCH_FIRST_PHASE_FINISHED
                || oldStatus == SearchStatus.REPOLL_REQUESTED;
        final boolean instasearchRequested = oldStatus == SearchStatus.INSTASEARCH_REQUESTED;

        // A null id in the state also counts as a mismatch, so no response attaches to a state
        // without a search id.
        final boolean incorrectSearchId = current.getSearchId() == null || !searchId.equals(current.getSearchId());

        // Ignore job if wrong search id or the search is not in a polling status
        if (incorrectSearchId || (instasearch && !instasearchRequested) || (!instasearch && !searchRequested)) {
            return jobBuilder.build();
        }

        // Any earlier fatal is cleared here; the branches below set it again only for failing
        // responses.
        final HotelSearchDataBuilder.Builder builder = toBuilder(current)
                .withRefreshUpdate(false)
                .withFatal(null)
                .withPollResponse(response);

        HotelFilterData filter = current.getFilter();
        if (filter != null) {
            // The response's filter is deep-copied and the current filter merged into the copy, so
            // the response's own filter object is not changed. For example, state filter F and
            // response filter R give a copy of R merged with F, while a response without filter
            // data keeps F as is.
            final HotelFilterData filterCopy = response.getFilterData() != null
                    ? response.getFilterData().deepCopy()
                    : null;
            if (filterCopy != null) {
                filterCopy.mergeFrom(filter);
                filter = filterCopy;
            }
            builder.withFilter(filter)
                    .withNoOrLowSimilarResultIds(null)
                    .withFilterUsedToFindNoOrLowSimilarResults(null);
        }

        // Transferred filters are handled only when the search completes or returns error details,
        // and are then cleared even when the response was not successful, so a failed search drops
        // them.
        if (current.getTransferredFilters() != null && (response.isSearchComplete() || response.getErrorDetails() != null)) {
            // Uses the merged filter when the state had one, otherwise the response's own filter.
            final HotelFilterData defaultFilter = filter != null ? filter : response.getFilterData();
            if (response.isSuccessful()) {
                builder.withFilter(transferFilters(defaultFilter, current.getTransferredFilters()))
                        .withNoOrLowSimilarResultIds(null)
                        .withFilterUsedToFindNoOrLowSimilarResults(null);
            }
            builder.withTransferredFilters(null);
        }

        // Starting from the old status means a successful but incomplete response leaves the
        // status unchanged.
        SearchStatus newStatus = oldStatus;
        switch (oldStatus) {
            // A successful instasearch finishes only when the response says the search is
            // complete. An expired-search error gives INSTASEARCH_EXPIRED, and any other failure
            // finishes with an UNEXPECTED fatal.
            case INSTASEARCH_REQUESTED:
                if (response.isSuccessful()) {
                    if (response.isSearchComplete()) {
                        newStatus = SearchStatus.INSTASEARCH_FINISHED;
                    }
                    builder.withDefaultSearchExpiration();
                } else if (response.getErrorDetails() != null && response.getErrorDetails().isSearchExpiredError()) {
                    newStatus = SearchStatus.INSTASEARCH_EXPIRED;
                } else {
                    newStatus = SearchStatus.INSTASEARCH_FINISHED;
                    builder.withFatal(SearchFatalType.UNEXPECTED);
                }

                // Instasearch never keeps cached results, filters or ads
                builder.withCachedResultsAllowed(false)
                        .withFilter(null)
                        .withAdPositioningRules(null)
                        .withInlineAds(null)
                        .withNoOrLowSimilarResultIds(null)
                        .withFilterUsedToFindNoOrLowSimilarResults(null);
                break;
            case SEARCH_REQUESTED:
            case SEARCH_FIRST_PHASE_FINISHED:
                if (response.isSuccessful()) {
                    if (response.isSearchComplete()) {
                        newStatus = SearchStatus.SEARCH_FINISHED;
                        builder.withFinishNanos(System.nanoTime());

                        final Long firstPhaseDuration = builder.getFirstPhaseDuration();
                        if (firstPhaseDuration != null) {
                            AdsTracker.onSearchComplete(firstPhaseDuration);
                        }
                    } else if (response.isFirstPhaseComplete() && SearchStatus.SEARCH_FIRST_PHASE_FINISHED != newStatus) {
                        newStatus = SearchStatus.SEARCH_FIRST_PHASE_FINISHED;
                        builder.withFirstPhaseFinishNanos(System.nanoTime());

                        final Long firstPhaseDuration = builder.getFirstPhaseDuration();
                        if (firstPhaseDuration != null) {
                            AdsTracker.onFirstPhaseComplete(firstPhaseDuration);
                        }
                    }
                    // Successful responses refresh the expiration and leave the case here,
                    // skipping the failure handling below.
                    builder.withDefaultSearchExpiration();
                    break;
                }
                if (response.getErrorDetails() != null && response.getErrorDetails().isSearchExpiredError()) {
                    newStatus = SearchStatus.SEARCH_EXPIRED;
                } else {
                    builder.withFatal(SearchFatalType.UNEXPECTED);
                    newStatus = SearchStatus.SEARCH_FINISHED;
                }

                // Both failure outcomes stamp the finish time; the error is tracked only when a
                // first-phase duration exists and the response carries error details.
                builder.withFinishNanos(System.nanoTime());

                final Long firstPhaseDuration = builder.getFirstPhaseDuration();
                if (firstPhaseDuration != null && response.getErrorDetails() != null) {
                    AdsTracker.onSearchError(response.getErrorDetails().getCode(), firstPhaseDuration);
                }

                break;
            // A repoll stamps no finish times and sends no completion events; it only updates the
            // status, fatal and expiration.
            case REPOLL_REQUESTED:
                if (response.isSuccessful()) {
                    if (response.isSearchComplete()) {
                        newStatus = SearchStatus.SEARCH_FINISHED;
                    }
                    builder.withDefaultSearchExpiration();
                } else if (response.getErrorDetails() != null && response.getErrorDetails().isSearchExpiredError()) {
                    newStatus = SearchStatus.SEARCH_EXPIRED;
                } else {
                    newStatus = SearchStatus.SEARCH_FINISHED;
                    builder.withFatal(SearchFatalType.UNEXPECTED);
                }
                break;
        }

        builder.withStatus(newStatus);

        final HotelSearchDataBuilder result;
        // Only USER-targeted results pass through applyNoOrLowResults, which also receives the job
        // builder.
        if (forHotelsController) {
            result = applyNoOrLowResults(builder.build(), jobBuilder);
        } else {
            result = builder.build();
        }

        // Expired or fatal results end the polling, since no further job is queued for them.
        if (!(result.getStatus() == SearchStatus.SEARCH_EXPIRED || result.getStatus() == SearchStatus.INSTASEARCH_EXPIRED
                || result.getFatal() != null)) {

            if (result.getStatus() == SearchStatus.SEARCH_FINISHED && request.getLocation().getCityId() != null && forHotelsController) {
                // Launch poll job to fetch inline ads
                jobBuilder.withJobToTrigger(new InlineAdsJob(searchId,
                        request.getLocation().getCityId(), request.getLocation().getAirportCode(),
                        DateTimeFormatter.BASIC_ISO_DATE.format(request.getDates().getCheckIn()), DateTimeFormatter.BASIC_ISO_DATE.format(request.getDates().getCheckOut()),
                        request.getPtc().getRoomCount(), request.getPtc().getGuestCount()));
            }

            // Launch new poll job
            final Gson gson = new Gson();
            // The filter left after all merging above is turned into a filter state using the
            // metric setting and serialized with Gson for the next poll; without a filter, a fresh
            // HotelFilterState is sent.
            final HotelFilterData filterFromResponse = result.getFilter();
            ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
            String filterToPoll = gson.toJson(filterFromResponse != null
                    ? filterFromResponse.generateFilterState(applicationSettings.isMetric())
                    : new HotelFilterState(applicationSettings.isMetric()));
            // The next poll's delay is taken from this response through
            // StreamingSearchUtils.getPollDelayOrDefault.
            jobBuilder.withJobToTrigger(new PollJob(searchId, filterToPoll, request, false,
                    StreamingSearchUtils.getPollDelayOrDefault(response), filterHistory));
        }

        // The new state is set even when polling stops, in the slot chosen by the target, with the
        // other slot null.
        jobBuilder.withNewStateData(Pair.create(forHotelsController ? result : null, forHotelsController ? null : result));
        return jobBuilder.build();
    }

    /**
     * Combine original and transferred filters.
     *
     * @param original original filters.
     * @param transferred transferred filter to merge into original one.
     *
     * @return new filters with values from both filters defined.
     */
    private HotelFilterData transferFilters(HotelFilterData original, HotelFilterData transferred) {
        // With either filter missing, the original is returned unchanged, possibly null.
        if (original == null || transferred == null) {
            return original;
        }

        // The original is deep-copied first, so the transfer leaves the passed-in filter
        // unchanged.
        final HotelFilterData newFilters = original.deepCopy();
        newFilters.transferFrom(transferred);
        return newFilters;
    }

}
