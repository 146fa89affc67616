/*
 * Fills the airline filter list. computeItems empties the inherited items list, then refills it
 * through AirlineItemsBuilder only when filter data, its airlines, its settings and its airline
 * settings are all non-null; otherwise the list stays empty.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airlines;

import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;

public class AllianceAdapter extends FilterItemsAdapter {

    protected AllianceAdapter(FlightFilterHost host) {
        super(host);
    }

    @Override
    protected void computeItems(DynamicFlightPriceFilter filterDelegate) {
        items.clear();
        if (host.getFilterData() != null && host.getFilterData().getAirlines() != null
                && host.getFilterData().getSettings() != null
                && host.getFilterData().getSettings().getAirlines() != null) {
            new AirlineItemsBuilder(items, host.getFilterData(), filterDelegate).build();
        }
    }

}
