/*
 * Applies an inline ads response to the user search state. It does so only while that state still
 * belongs to the search the ads were requested for, and only while it is requested, finished,
 * repolling, client-expired or first-phase-finished.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAdsResponse;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.SearchStatus;

public class InlineAdsResultJob extends BaseHotelSearchJob {

    private final InlineAdsResponse inlineAdResponse;
    private final String searchId;

    InlineAdsResultJob(InlineAdsResponse inlineAdResponse, String searchId) {
        this.inlineAdResponse = inlineAdResponse;
        this.searchId = searchId;
    }

    @Override
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> input) {
        // A response for an older search id fails this check, so ads from a superseded search are
        // dropped by returning an empty result.
        boolean wasSearchIdMatched = input.first.getSearchId() != null && searchId.equals(input.first.getSearchId());
        if (wasSearchIdMatched && (input.first.getStatus() == SearchStatus.SEARCH_REQUESTED
                || input.first.getStatus() == SearchStatus.SEARCH_FINISHED
                || input.first.getStatus() == SearchStatus.REPOLL_REQUESTED
                || input.first.getStatus() == SearchStatus.SEARCH_CLIENT_EXPIRED
                || input.first.getStatus() == SearchStatus.SEARCH_FIRST_PHASE_FINISHED)) {
            // Both the positioning rules and the ads themselves are stored. The second slot of the
            // pair is null here.
            return JobResult.builder(Pair.<HotelSearchDataBuilder, HotelSearchDataBuilder>create(toBuilder(input.first)
                    .withAdPositioningRules(inlineAdResponse.getPositioningRules().getPositioningRules())
                    .withInlineAds(inlineAdResponse.getInlineAds()).build(), null)).build();
        }
        return JobResult.<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>>builder().build();
    }

}
