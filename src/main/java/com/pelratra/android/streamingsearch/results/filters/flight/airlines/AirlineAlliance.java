/*
 * Groups the search's airline options under one alliance, filtering them once at construction; the
 * alliance header rows of the airline list are built from it.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airlines;

import com.pelratra.android.streamingsearch.model.flight.AirlineOptionFilter;
import com.pelratra.android.streamingsearch.model.flight.AllianceSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * An alliance together with the airline options of the search that belong to it, in the order of
 * the airline list.
 */
public class AirlineAlliance {

    private final AllianceSetting alliance;
    private final List<AirlineOptionFilter> airlines;

    /**
     * An airline belongs when its option value is among the alliance's airline codes. For example,
     * codes X and Y keep only the options whose values are X or Y. If either list is null the
     * alliance gets an empty list, never a null one.
     */
    public AirlineAlliance(AllianceSetting alliance, List<AirlineOptionFilter> allAirlines) {
        this.alliance = alliance;
        this.airlines = new ArrayList<>();
        List<String> memberCodes = alliance.getAirlines();
        if (memberCodes != null && allAirlines != null) {
            for (AirlineOptionFilter airline : allAirlines) {
                if (memberCodes.contains(airline.getValue())) {
                    airlines.add(airline);
                }
            }
        }
    }

    public AllianceSetting getAlliance() {
        return alliance;
    }

    public List<AirlineOptionFilter> getAirlines() {
        return airlines;
    }
}
