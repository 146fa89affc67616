/*
 * Records a search failure with the crash reporter without changing search state. It logs the
 * search id, then any per-error messages, then the throwable itself, and returns an empty result.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;

import java.util.List;

public class SearchErrorLogJob extends SearchErrorJob {

    private final String searchId;

    SearchErrorLogJob(Throwable cause, String searchId) {
        super(cause);
        this.searchId = searchId;
    }

    @Override
    public JobResult<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> handle(Context context, Pair<HotelSearchDataBuilder, HotelSearchDataBuilder> input) {
        CrashReporter.crashlyticsLogExtra("NewHotelsArchitectureHotelSearchController", "Search Id: " + searchId);
        // Only inline ads failures carry a list of error strings, and each one is logged as its
        // own extra entry before the throwable is reported. A null list is skipped.
        if (cause instanceof InlineAdsJob.InlineAdsFailureException) {
            List<String> errors = ((InlineAdsJob.InlineAdsFailureException) cause).getErrors();
            if (errors != null) {
                for (String error : errors) {
                    CrashReporter.crashlyticsLogExtra("NewHotelsArchitectureHotelSearchController", error);
                }
            }
        }
        CrashReporter.crashlytics(cause);
        return JobResult.<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>>builder().build();
    }

}
