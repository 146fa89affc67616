/*
 * Builds the rows for the airline filter list and appends them to a list the caller supplies. Each
 * alliance comes first as a header followed by its member airlines. Airlines in no alliance come
 * next, and an optional multiple-airlines category row comes last. The constructor reads the
 * airlines, alliances and multiple-airlines filter from the filter data once. build() then runs
 * the three add steps in that fixed order and never clears the list, so the caller has to empty it
 * first.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airlines;

import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.streamingsearch.model.flight.AirlineOptionFilter;
import com.pelratra.android.streamingsearch.model.flight.AllianceSetting;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.FilterItemsAdapter.AirlineItem;
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.FilterItemsAdapter.AllianceHeaderItem;
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.FilterItemsAdapter.FilterItem;
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.FilterItemsAdapter.MultipleAirlinesItem;

import java.util.List;

public class AirlineItemsBuilder {

    private final List<FilterItem> items;
    private final List<AirlineOptionFilter> airlines;
    private final List<AllianceSetting> alliances;
    private final CategoryFilter multipleAirlines;
    private DynamicFlightPriceFilter filterDelegate;

    public AirlineItemsBuilder(List<FilterItem> items, FlightFilterData filterData, DynamicFlightPriceFilter filterDelegate) {
        this.items = items;
        this.airlines = filterData.getAirlines();
        // Throws NullPointerException when the settings or their airline settings are null, which
        // is why AllianceAdapter checks both before constructing this builder.
        this.alliances = filterData.getSettings().getAirlines().getAlliances();
        this.multipleAirlines = filterData.getMultipleAirlines();
        this.filterDelegate = filterDelegate;
    }

    private void addAlliances() {
        // With no alliances there are no header rows, and every airline then goes through
        // addUnaffiliatedAirlines instead.
        if (alliances != null) {
            for (int i = 0; i < alliances.size(); i++) {
                final AllianceSetting alliance = alliances.get(i);

                // Each alliance's header is added before its airline rows, so an alliance's
                // airlines always sit directly under their header.
                final AirlineAlliance filteredAlliance = new AirlineAlliance(alliance, airlines);
                items.add(new AllianceHeaderItem(filteredAlliance));
                for (AirlineOptionFilter airline : filteredAlliance.getAirlines()) {
                    // A multiple-airline entry is hidden only when the category is enabled and not
                    // selected. For example, an enabled, unselected category drops every airline
                    // flagged isMultipleAirline, while a selected or disabled category keeps them
                    // all.
                    if (!CategoryFilter.isEnabled(multipleAirlines)
                            || multipleAirlines.isSelected()
                            || !airline.isMultipleAirline()) {
                        // Here i is the alliance's index in alliances, not the airline's index;
                        // addUnaffiliatedAirlines passes the airline's own index instead.
                        items.add(new AirlineItem(airline, i, filterDelegate));
                    }
                }
            }
        }
    }

    private void addMultipleAirlinesRow() {
        // Added after every airline row, and only when CategoryFilter.isEnabled accepts the
        // multiple-airlines filter.
        if (CategoryFilter.isEnabled(multipleAirlines)) {
            items.add(new MultipleAirlinesItem(multipleAirlines));
        }
    }

    private void addUnaffiliatedAirlines() {
        for (int i = 0; i < airlines.size(); i++) {
            final AirlineOptionFilter airline = airlines.get(i);

            // Skips airlines already listed under an alliance header and applies the same
            // multiple-airline visibility rule as addAlliances.
            if (!AllianceSetting.inAlliance(alliances, airline)
                    && (!CategoryFilter.isEnabled(multipleAirlines)
                    || multipleAirlines.isSelected()
                    || !airline.isMultipleAirline())) {
                items.add(new AirlineItem(airline, i, filterDelegate));
            }
        }
    }

    /**
     * The call order fixes the row order: alliance groups, then unaffiliated airlines, then the
     * multiple-airlines row.
     */
    public void build() {
        addAlliances();
        addUnaffiliatedAirlines();
        addMultipleAirlinesRow();
    }

}
