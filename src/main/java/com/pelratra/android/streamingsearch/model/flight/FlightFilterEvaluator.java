/*
 * Decides whether one search result passes the user's flight filters by checking each filter
 * bucket of the result against the matching filter in FlightFilterData, with per-filter settings
 * giving the option type. The two public entry points differ only in the FilterStrategy they pass,
 * CURRENT or DEFAULT. Both hide the result when the data is not flight filter data or the result
 * is null. The protected overload runs the checks in a fixed order and can stop after the
 * whole-result filters.
 */
package com.pelratra.android.streamingsearch.model.flight;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.filters.model.StreamingFilterData;
import com.pelratra.android.search.filters.model.ResultFilter2;
import com.pelratra.android.search.filters.model.FilterStrategy;
import com.pelratra.android.streamingsearch.model.SearchResult;

public class FlightFilterEvaluator<K extends SearchResult> implements ResultFilter2<K> {
    @Override
    public boolean shows(StreamingFilterData data, K result) {
        // Filter data of any other type, or a null result, hides the result instead of throwing.
        if (!(data instanceof FlightFilterData)) {
            return false;
        }
        if (result == null) {
            return false;
        }
        return shows((FlightFilterData) data, result, FilterStrategy.CURRENT);
    }

    @Override
    public boolean showsByDefault(StreamingFilterData data, K result) {
        if (!(data instanceof FlightFilterData)) {
            return false;
        }
        if (result == null) {
            return false;
        }
        return shows((FlightFilterData) data, result, FilterStrategy.DEFAULT);
    }

    /**
     * Runs every filter group, not just the global ones.
     */
    private boolean shows(FlightFilterData filters, SearchResult result, FilterStrategy strategy) {
        return shows(filters, result, strategy, false);
    }

    // onlyGlobal limits the check to the filters that apply to the whole result, skipping per-leg and selection filters
    protected boolean shows(FlightFilterData filters, SearchResult result, FilterStrategy strategy, boolean onlyGlobal) {
        boolean shows = true;
        // notFiltered holds only the outcome of the global filters. shows holds the outcome of the
        // later airport, time, airline, equipment, cabin and stops checks.
        boolean notFiltered = true;
        FlightFilterDataSettings settings = filters.getSettings();
        try {
            // The && chain stops at the first global filter that hides the result. Flex departure
            // is tested only when that filter is present, and flex return follows below under the
            // same rule.
            if (RangeFilter.shows(filters.getPrices(), result.getFilterBuckets().getPrice(), strategy) && RangeFilter.showsAllLegsMultipleBuckets(filters.getLayover(), result.getFilterBuckets().getLayover(), strategy) && RangeFilter.showsAllLegs(filters.getLegLength(), result.getFilterBuckets().getLegLength(), strategy) && CategoryFilter.shows(filters.getRedEye(), result.getFilterBuckets().getRedEye(), strategy) && CategoryFilter.shows(filters.getWifi(), result.getFilterBuckets().getWifi(), strategy) && CategoryFilter.shows(filters.getCodeShare(), result.getFilterBuckets().getCodeShare(), strategy) && CategoryFilter.shows(filters.getBadItin(), result.getFilterBuckets().getBadItin(), strategy) && CategoryFilter.shows(filters.getHackFares(), result.getFilterBuckets().getHackFares(), strategy) && CategoryFilter.shows(filters.getFlexOption(), result.getFilterBuckets().getFlexOption(), strategy) && CategoryFilter.shows(filters.getFlexChanges(), result.getFilterBuckets().getFlexChanges(), strategy) && CategoryFilter.shows(filters.getFlexRefund(), result.getFilterBuckets().getFlexRefund(), strategy) && CategoryFilter.shows(filters.getMultipleAirlines(), result.getFilterBuckets().getMultiAirlines(), strategy) && (filters.getFlexDepart() == null || OptionFilter.shows(filters.getFlexDepart(), result.getFilterBuckets().getFlexDepart(), settings.getFlexDepart().getType(), strategy))) {
                if (filters.getFlexReturn() != null) {
                    if (!OptionFilter.shows(filters.getFlexReturn(), result.getFilterBuckets().getFlexReturn(), settings.getFlexReturn().getType(), strategy)) {
                        notFiltered = false;
                    }
                }
            } else {
                notFiltered = false;
            }
            // With onlyGlobal set, the result depends only on the checks above.
            if (onlyGlobal) {
                return notFiltered;
            }
            if (!notFiltered || !OptionFilter.showsByLeg(filters.getAirports(), result.getFilterBuckets().getAirports(), settings.getAirports().getType(), strategy) || !RangeFilter.showsAllLegs(filters.getDepartures(), result.getFilterBuckets().getDepartures(), strategy) || !RangeFilter.showsAllLegs(filters.getArrivals(), result.getFilterBuckets().getArrivals(), strategy)) {
                shows = false;
            } else if (!OptionFilter.shows(filters.getAirlines(), result.getFilterBuckets().getAirlines(), settings.getAirlines().getType(), strategy) || !OptionFilter.shows(filters.getEquipment(), result.getFilterBuckets().getEquipment(), settings.getEquipment().getType(), strategy) || !OptionFilter.shows(filters.getCabins(), result.getFilterBuckets().getCabins(), settings.getCabins().getType(), strategy)) {
                shows = false;
            } else if (filters.isLastStopsSelectionByLeg()) {
                shows = OptionFilter.showsByLeg(filters.getRangedStopsByLeg(), result.getFilterBuckets().getRangedStopsByLeg(), settings.getRangedStopsByLeg().getType(), strategy);
            } else {
                shows = OptionFilter.shows(filters.getRangedStops(), result.getFilterBuckets().getRangedStops(), settings.getRangedStops().getType(), strategy);
            }
            // The site filter is evaluated only when shows is still true.
            if (!shows || !OptionFilter.shows(filters.getSites(), result.getFilterBuckets().getSites(), settings.getSites().getType(), strategy)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any exception during evaluation is reported and the result is kept visible, so a
            // faulty filter shows results instead of hiding them.
            CrashReporter.crashlytics(e);
            return true;
        }
    }
}
