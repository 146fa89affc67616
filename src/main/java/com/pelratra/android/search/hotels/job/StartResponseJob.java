/*
 * Processes the response to starting a user search. It checks the response against the current
 * user state and restarts the search when they disagree. Otherwise it sets expiry, status and
 * timing marks, then queues inline ads and the first poll. It only acts while the user state is
 * SEARCH_REQUESTED, and it writes the first slot with the second null.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.filters.model.filterstate.HotelFilterState;
import com.pelratra.android.search.hotels.model.HotelResultSource;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.HotelStartResponse;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.streamingsearch.model.ApiVersion;
import com.pelratra.android.streamingsearch.service.SearchFatalType;
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils;
import com.pelratra.android.tracking.events.AdsTracker;

import java.time.format.DateTimeFormatter;

public class StartResponseJob extends BaseHotelSearchJob {

    private final String filterState;
    private final StreamingHotelSearchRequest request;
    private final HotelStartResponse response;
    private final ApiVersion filterHistory;

    StartResponseJob(String filterState, StreamingHotelSearchRequest request, HotelStartResponse response,
                     ApiVersion filterHistory) {
        this.filterState = filterState;
        this.request = request;
        this.response = response;
        this.filterHistory = filterHistory;
    }

    @Override
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> input) {
        HotelSearchDataBuilder nextState = input.first;

        JobResult.Builder<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> builder = JobResult.builder();

        if (nextState.getStatus() != SearchStatus.SEARCH_REQUESTED) {
            return builder.build();
        }

        // Any one of three conditions triggers a fresh StartSearchJob for the USER target with the
        // same filter state and no state change. The conditions are an unsuccessful response, an
        // UNEXPECTED fatal left on the state, or a search id on the state that ObjectUtils.eq does
        // not match to the response's id.
        if (!response.isSuccessful() || nextState.getFatal() == SearchFatalType.UNEXPECTED || !ObjectUtils.eq(nextState.getSearchId(), response.getSearchId())) {
            builder.withJobToTrigger(new StartSearchJob(request, HotelResultSource.USER, filterState, filterHistory));
            return builder.build();
        }

        // Reaching here means the response matched, so any previous fatal is cleared and the
        // default expiry is set.
        HotelSearchDataBuilder.Builder nextStateBuilder = toBuilder(nextState)
                .withRefreshUpdate(false)
                .withFatal(null)
                .withDefaultSearchExpiration();

        // Completion is read from the current state rather than the response. A complete search
        // gives SEARCH_FINISHED, a first phase alone gives SEARCH_FIRST_PHASE_FINISHED, and
        // neither keeps SEARCH_REQUESTED.
        SearchStatus newStatus = nextState.getStatus();
        if (nextState.isSearchComplete()) {
            newStatus = SearchStatus.SEARCH_FINISHED;
            nextStateBuilder.withFinishNanos(System.nanoTime());
            // Tracking fires only when the builder can supply a first-phase duration.
            Long firstPhaseDuration = nextStateBuilder.getFirstPhaseDuration();
            if (firstPhaseDuration != null) {
                AdsTracker.onSearchComplete(firstPhaseDuration);
            }
        } else if (nextState.isFirstPhaseComplete()) {
            newStatus = SearchStatus.SEARCH_FIRST_PHASE_FINISHED;
            nextStateBuilder.withFirstPhaseFinishNanos(System.nanoTime());
            Long firstPhaseDuration = nextStateBuilder.getFirstPhaseDuration();
            if (firstPhaseDuration != null) {
                AdsTracker.onFirstPhaseComplete(firstPhaseDuration);
            }
        }

        nextStateBuilder.withStatus(newStatus);

        nextState = nextStateBuilder.build();

        String searchId = response.getSearchId();
        String cityId = request.getLocationParams().getCityId();
        // Inline ads are requested for user-target searches with a city id even when the search is
        // already finished. Dates use BASIC_ISO_DATE.
        if (cityId != null && request.getTarget() == HotelResultSource.USER) {
            String airportCode = request.getLocationParams().getAirportCode();
            String checkInDate = DateTimeFormatter.BASIC_ISO_DATE.format(request.getCheckInDate());
            String checkOutDate = DateTimeFormatter.BASIC_ISO_DATE.format(request.getCheckOutDate());
            int roomCount = request.getRoomCount();
            int guestCount = request.getGuestCount();
            builder.withJobToTrigger(new InlineAdsJob(searchId, cityId, airportCode, checkInDate, checkOutDate, roomCount, guestCount));
        }

        // Polling starts only if the search is not yet finished. The poll carries the current
        // filter state, or a default one built from the metric setting when there is no filter.
        if (newStatus != SearchStatus.SEARCH_FINISHED) {
            Gson gson = new Gson();
            HotelFilterData filter = nextState.getFilter();
            ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
            String serializedFilterState = gson.toJson(filter == null ?
                    new HotelFilterState(applicationSettings.isMetric()) : filter.generateFilterState(applicationSettings.isMetric()));
            // The delay is derived from the poll sleep value on the incoming state, not from the
            // response.
            builder.withJobToTrigger(new PollJob(searchId, serializedFilterState, request, false,
                    StreamingSearchUtils.getPollDelayOrDefault(input.first.getPollSleepMillis()), filterHistory));
        }

        builder.withNewStateData(Pair.create(nextState, null));

        return builder.build();
    }

}
