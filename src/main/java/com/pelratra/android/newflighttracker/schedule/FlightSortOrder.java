/*
 * Models each state of a schedule list as one constant that combines a sort column, a direction
 * and a tab. It moves between states by looking up the constant that has the changed part.
 * getComparator turns a state into a comparator over flights, reading the departure or arrival
 * side according to the tab, and reverses it for descending order. getSortOrderDrawableId gives
 * the arrow for each column header.
 */
package com.pelratra.android.newflighttracker.schedule;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.time.LocalDateTime;
import java.util.Comparator;

/**
 * How a schedule list is shown: which tab, which column it is sorted by and in which direction.
 * Each constant is named column, direction, tab.
 */
public enum FlightSortOrder {
    /**
     * All sixteen combinations of four columns, two directions and two tabs appear exactly once,
     * so of() finds a match for any non-null column.
     */
    DATETIME_ASCENDING_DEPARTURESTAB(SortKey.DATE_TIME, true, DisplayTab.DEPARTURES),
    DATETIME_DESCENDING_DEPARTURESTAB(SortKey.DATE_TIME, false, DisplayTab.DEPARTURES),
    AIRPORTCODE_ASCENDING_DEPARTURESTAB(SortKey.AIRPORT_CODE, true, DisplayTab.DEPARTURES),
    AIRPORTCODE_DESCENDING_DEPARTURESTAB(SortKey.AIRPORT_CODE, false, DisplayTab.DEPARTURES),
    STATUS_ASCENDING_DEPARTURESTAB(SortKey.STATUS, true, DisplayTab.DEPARTURES),
    STATUS_DESCENDING_DEPARTURESTAB(SortKey.STATUS, false, DisplayTab.DEPARTURES),
    FLIGHTNUMBER_ASCENDING_DEPARTURESTAB(SortKey.FLIGHT_NUMBER, true, DisplayTab.DEPARTURES),
    FLIGHTNUMBER_DESCENDING_DEPARTURESTAB(SortKey.FLIGHT_NUMBER, false, DisplayTab.DEPARTURES),
    DATETIME_ASCENDING_ARRIVALSTAB(SortKey.DATE_TIME, true, DisplayTab.ARRIVALS),
    DATETIME_DESCENDING_ARRIVALSTAB(SortKey.DATE_TIME, false, DisplayTab.ARRIVALS),
    AIRPORTCODE_ASCENDING_ARRIVALSTAB(SortKey.AIRPORT_CODE, true, DisplayTab.ARRIVALS),
    AIRPORTCODE_DESCENDING_ARRIVALSTAB(SortKey.AIRPORT_CODE, false, DisplayTab.ARRIVALS),
    STATUS_ASCENDING_ARRIVALSTAB(SortKey.STATUS, true, DisplayTab.ARRIVALS),
    STATUS_DESCENDING_ARRIVALSTAB(SortKey.STATUS, false, DisplayTab.ARRIVALS),
    FLIGHTNUMBER_ASCENDING_ARRIVALSTAB(SortKey.FLIGHT_NUMBER, true, DisplayTab.ARRIVALS),
    FLIGHTNUMBER_DESCENDING_ARRIVALSTAB(SortKey.FLIGHT_NUMBER, false, DisplayTab.ARRIVALS);

    private final SortKey sortKey;
    private final boolean ascending;
    private final DisplayTab displayTab;

    FlightSortOrder(SortKey sortKey, boolean ascending, DisplayTab displayTab) {
        this.sortKey = sortKey;
        this.ascending = ascending;
        this.displayTab = displayTab;
    }

    private static FlightSortOrder of(SortKey sortKey, boolean ascending, DisplayTab displayTab) {
        for (FlightSortOrder order : values()) {
            if (order.sortKey == sortKey && order.ascending == ascending && order.displayTab == displayTab) {
                return order;
            }
        }
        // Reached only when a part is null, such as with applySortKey(null), because every
        // non-null combination has a constant.
        throw new IllegalArgumentException();
    }

    public DisplayTab getDisplayTab() {
        return displayTab;
    }

    /**
     * The other tab, keeping the column and direction.
     */
    public FlightSortOrder toggleDisplayTab() {
        return of(sortKey, ascending, displayTab.other());
    }

    /**
     * Sorting by the current column again reverses it; another column starts ascending.
     */
    public FlightSortOrder applySortKey(SortKey key) {
        // For example, DATETIME_ASCENDING_DEPARTURESTAB given DATE_TIME returns
        // DATETIME_DESCENDING_DEPARTURESTAB, and given STATUS returns
        // STATUS_ASCENDING_DEPARTURESTAB.
        return key == sortKey ? of(sortKey, !ascending, displayTab) : of(key, true, displayTab);
    }

    /**
     * The arrow shown beside the column this order sorts by; 0 for every other column.
     */
    public int getSortOrderDrawableId(SortKey key) {
        if (key != sortKey) {
            // 0 means no drawable, so only the column being sorted shows an arrow.
            return 0;
        }
        return ascending ? R.drawable.arrow_up : R.drawable.arrow_down;
    }

    /**
     * Departures are ordered by their departure time and destination, arrivals by their arrival
     * time and origin, the columns each tab shows.
     */
    public Comparator<FlightTrackerResponse> getComparator() {
        Comparator<FlightTrackerResponse> comparator;
        switch (sortKey) {
            case AIRPORT_CODE:
                // A missing code becomes empty text, which sorts before any real code in ascending
                // order.
                comparator = Comparator.comparing(flight -> orEmpty(displayTab.isDeparture() ? flight.getArrivalAirportCode() : flight.getDepartureAirportCode()));
                break;
            case STATUS:
                // Statuses sort by their enum declaration order. A missing status gets the largest
                // int, so it comes last in ascending order and first in descending order.
                comparator = Comparator.comparing(flight -> flight.getStatusType() == null ? Integer.MAX_VALUE : flight.getStatusType().ordinal());
                break;
            case FLIGHT_NUMBER:
                // Compared as text, so the airline code decides first and then the number's text;
                // missing parts count as empty text.
                comparator = Comparator.comparing(flight -> orEmpty(flight.getAirlineCode()) + " " + orEmpty(flight.getFlightNumber()));
                break;
            case DATE_TIME:
            default:
                // Missing times go last here, and the reversal below moves them first in
                // descending order.
                comparator = Comparator.comparing(this::getTime, Comparator.nullsLast(Comparator.naturalOrder()));
                break;
        }
        // Every case is built ascending, so descending order is just this one reversal.
        return ascending ? comparator : comparator.reversed();
    }

    private LocalDateTime getTime(FlightTrackerResponse flight) {
        // The tab picks the side: departures use the scheduled departure gate time and arrivals
        // use the scheduled arrival gate time.
        return displayTab.isDeparture() ? flight.getScheduledDepartureGateDateTime() : flight.getScheduledArrivalGateDateTime();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
