/*
 * Moves the state in the pair's first slot into a client-expired status when it is in a searching
 * or finished instasearch or full-search status. Nothing else in the pair is read, and an empty
 * result comes back when no change applies.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.streamingsearch.service.SearchFatalType;

public class ClientExpiredJob extends BaseHotelSearchJob {

    ClientExpiredJob() {}

    @Override
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> state) {
        // A search already marked with an unexpected fatal error keeps its state, and no new state
        // data is put in the result.
        if (state.first.getFatal() == SearchFatalType.UNEXPECTED) {
            return JobResult.<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>>builder().build();
        }

        final SearchStatus newStatus;
        // Instasearch statuses map to INSTASEARCH_CLIENT_EXPIRED, and full-search statuses,
        // including the first-phase and repoll ones, map to SEARCH_CLIENT_EXPIRED.
        switch (state.first.getStatus()) {
            case INSTASEARCH_FINISHED:
            case INSTASEARCH_REQUESTED:
                newStatus = SearchStatus.INSTASEARCH_CLIENT_EXPIRED;
                break;
            case SEARCH_FINISHED:
            case SEARCH_REQUESTED:
            case SEARCH_FIRST_PHASE_FINISHED:
            case REPOLL_REQUESTED:
                newStatus = SearchStatus.SEARCH_CLIENT_EXPIRED;
                break;
            default:
                newStatus = null;
                break;
        }

        // Don't change non-searching status
        if (newStatus == null) {
            return JobResult.<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>>builder().build();
        }

        // The search expiration is cleared and the refresh flag turned off; only the first slot
        // carries new state, and the second is null.
        return JobResult.builder(Pair.<HotelSearchDataBuilder, HotelSearchDataBuilder>create(toBuilder(state.first)
                .withSearchExpiration(null)
                .withStatus(newStatus)
                .withRefreshUpdate(false)
                .build(), null))
                .build();
    }
}
