/*
 * Turns the legacy airport options into three sorted section lists that the airports adapter reads
 * through the getters. Each reduce call empties and refills the same lists, so holders of those
 * lists see the rebuild. Options are grouped by code over all legs first, and each group is then
 * placed by comparing its code, ignoring case, with the first leg's endpoints.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport;

import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits the per-leg airport options of the legacy filter data into the departure, destination
 * and layover sections of the airports list. Options with the same airport code on several legs
 * become one row. The departure airport is the first leg's origin and the destination airport the
 * first leg's destination; every other airport counts as a layover.
 */
class AirportFilterReducer {

    /**
     * Read on each reduce, so changes to its airport lists show up after the next call.
     */
    private final FlightFilterData filterData;
    private final List<AirportItemsAdapter.AirportOptionItem> originItems = new ArrayList<>();
    private final List<AirportItemsAdapter.AirportOptionItem> destinationItems = new ArrayList<>();
    private final List<AirportItemsAdapter.AirportOptionItem> layoverItems = new ArrayList<>();

    AirportFilterReducer(FlightFilterData filterData) {
        this.filterData = filterData;
    }

    /**
     * Rebuilds the three sections. Without a request or legs every airport is a layover.
     */
    void reduce(StreamingFlightSearchRequest request) {
        originItems.clear();
        destinationItems.clear();
        layoverItems.clear();

        String originCode = null;
        String destinationCode = null;
        List<StreamingFlightSearchRequestLeg> legs = request == null ? null : request.getLegs();
        // Only the first leg sets the endpoints. If the codes stay null, equalsIgnoreCase(null) is
        // false and every group becomes a layover.
        if (legs != null && !legs.isEmpty()) {
            originCode = getAirportCode(legs.get(0).getOrigin());
            destinationCode = getAirportCode(legs.get(0).getDestination());
        }

        // Keyed by airport code, in first-seen order.
        Map<String, List<OptionFilter>> filtersByCode = new LinkedHashMap<>();
        List<List<OptionFilter>> airports = filterData.getAirports();
        if (airports != null) {
            for (List<OptionFilter> legAirports : airports) {
                if (legAirports == null) {
                    continue;
                }
                for (OptionFilter airport : legAirports) {
                    // A null option value is a valid LinkedHashMap key, so such options form one
                    // group that lands among the layovers.
                    List<OptionFilter> sameAirport = filtersByCode.get(airport.getValue());
                    if (sameAirport == null) {
                        sameAirport = new ArrayList<>();
                        filtersByCode.put(airport.getValue(), sameAirport);
                    }
                    sameAirport.add(airport);
                }
            }
        }

        for (Map.Entry<String, List<OptionFilter>> entry : filtersByCode.entrySet()) {
            AirportItemsAdapter.AirportOptionItem item = new AirportItemsAdapter.AirportOptionItem(entry.getValue());
            // Origin is tested first, so if the first leg's origin and destination codes are equal
            // the group goes to the origins only. Example: with a first leg from AAA to BBB, legs
            // [[AAA, BBB], [BBB, AAA, CCC]] give origins [AAA with 2 options], destinations [BBB
            // with 2] and layovers [CCC with 1].
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(originCode)) {
                originItems.add(item);
            } else if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(destinationCode)) {
                destinationItems.add(item);
            } else {
                layoverItems.add(item);
            }
        }

        sortAndMarkLast(originItems);
        sortAndMarkLast(destinationItems);
        sortAndMarkLast(layoverItems);
    }

    private static String getAirportCode(FlightSearchAirportParams params) {
        return params == null ? null : params.getAirportCode();
    }

    private static void sortAndMarkLast(List<AirportItemsAdapter.AirportOptionItem> items) {
        // Uses the items' own ordering. The last item is marked only after sorting, so the mark
        // lands on the row shown last; an empty section gets no mark.
        Collections.sort(items);
        if (!items.isEmpty()) {
            items.get(items.size() - 1).setLastItem();
        }
    }

    List<AirportItemsAdapter.AirportOptionItem> getOriginItems() {
        return originItems;
    }

    List<AirportItemsAdapter.AirportOptionItem> getDestinationItems() {
        return destinationItems;
    }

    List<AirportItemsAdapter.AirportOptionItem> getLayoverItems() {
        return layoverItems;
    }
}
