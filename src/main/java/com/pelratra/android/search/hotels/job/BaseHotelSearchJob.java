/*
 * Shared base for the hotel search jobs, each of which turns a pair of search states into a job
 * result. Subclasses copy a state through toBuilder, and after building a user state they may call
 * applyNoOrLowResults to refresh the no-or-low-results bookkeeping and queue a lookup for similar
 * hotels. The state holder these jobs work on is fetched from the Koin container on each
 * getStateManager call.
 */
package com.pelratra.android.search.hotels.job;

import android.util.Pair;

import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.core.jobs.stateful.StatefulJob;
import com.pelratra.android.hotels.search.StatefulSearchHolder;
import com.pelratra.android.search.common.model.HotelResultItem;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.ListVisibility;
import com.pelratra.android.search.hotels.model.StayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Base job class for hotel search jobs.
 */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public abstract class BaseHotelSearchJob extends StatefulJob<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> {

    // Returns a rebuilt state and may add a NoOrLowResultsSimilarJob to the given result builder.
    // Callers must therefore use the returned state and go on to build that same builder.
    HotelSearchDataBuilder applyNoOrLowResults(HotelSearchDataBuilder nextState, JobResult.Builder<?> builder) {
        HotelSearchDataBuilder.Builder nextStateBuilder = HotelSearchDataBuilder.Builder.from(nextState);
        if (nextState.getNoOrLowResultsStatus() != ListVisibility.NOT_VISIBLE && nextState.getSearchId() != null) {
            // Similar-result ids are dropped when no filter has been recorded for them yet, or
            // when the current filter has changed from the recorded one. A null current filter
            // keeps them.
            if (nextState.getFilter() != null && (nextState.getFilterUsedToFindNoOrLowSimilarResults() == null ||
                    nextState.getFilter().isStateChangedFrom(nextState.getFilterUsedToFindNoOrLowSimilarResults()))) {
                nextStateBuilder.withNoOrLowSimilarResultIds(null);
            }
            nextStateBuilder.withFilterUsedToFindNoOrLowSimilarResults(nextState.getFilter());

            List<String> displayedHotelIds = new ArrayList<>();
            // Only StayResult entries carry a hotel id, so ads and other item kinds in the visible
            // list are skipped.
            for (HotelResultItem hotelResultItem : nextState.getVisibleResultsWithAds()) {
                if (hotelResultItem instanceof StayResult) {
                    displayedHotelIds.add(((StayResult) hotelResultItem).getHotelId());
                }
            }
            builder.withJobToTrigger(new NoOrLowResultsSimilarJob(nextState.getSearchId(), displayedHotelIds));
        } else {
            // When the notice is hidden or there is no search id, both the recorded filter and the
            // similar ids are cleared.
            nextStateBuilder.withFilterUsedToFindNoOrLowSimilarResults(null).withNoOrLowSimilarResultIds(null);
        }
        return nextStateBuilder.build();
    }

    final HotelSearchDataBuilder.Builder toBuilder(HotelSearchDataBuilder state) {
        return HotelSearchDataBuilder.Builder.from(state);
    }

    @Override
    public StatefulSearchHolder getStateManager() {
        return org.koin.java.KoinJavaComponent.<StatefulSearchHolder>get(StatefulSearchHolder.class);
    }

}
