/*
 * Lists the departures and arrivals tabs. Each tab carries the Android resource ids of its tab
 * icon, its tab label, its time-column and airport-column sort labels, and its empty-list text.
 */
package com.pelratra.android.newflighttracker.schedule;

import com.pelratra.android.swoodoo.R;

/**
 * The two lists of an airport's schedule, with the labels and icon each one shows.
 */
public enum DisplayTab {
    DEPARTURES(R.drawable.ic_arrow_up, R.string.FLIGHT_TRACKER_SCHEDULE_DEPARTURES, R.string.FLIGHT_TRACKER_SCHEDULE_SORT_DEPARTS,
            R.string.FLIGHT_TRACKER_SCHEDULE_SORT_TO, R.string.FLIGHT_TRACKER_SCHEDULE_NO_DEPARTURES),
    ARRIVALS(R.drawable.ic_arrow_down, R.string.FLIGHT_TRACKER_SCHEDULE_ARRIVALS, R.string.FLIGHT_TRACKER_SCHEDULE_SORT_ARRIVES,
            R.string.FLIGHT_TRACKER_SCHEDULE_SORT_FROM, R.string.FLIGHT_TRACKER_SCHEDULE_NO_ARRIVALS);

    public final int displayTabIconId;
    public final int displayTabLabelId;
    public final int timeSortLabelId;
    public final int airportSortLabelId;
    public final int zeroResultsId;

    DisplayTab(int displayTabIconId, int displayTabLabelId, int timeSortLabelId, int airportSortLabelId, int zeroResultsId) {
        this.displayTabIconId = displayTabIconId;
        this.displayTabLabelId = displayTabLabelId;
        this.timeSortLabelId = timeSortLabelId;
        this.airportSortLabelId = airportSortLabelId;
        this.zeroResultsId = zeroResultsId;
    }

    /**
     * FlightSortOrder uses this to choose between the departure and arrival time, and between the
     * destination and origin airport code.
     */
    public boolean isDeparture() {
        return this == DEPARTURES;
    }

    /**
     * There are exactly two constants, so the result is always the opposite tab. FlightSortOrder
     * uses it to switch tabs while keeping the column and direction.
     */
    public DisplayTab other() {
        return this == DEPARTURES ? ARRIVALS : DEPARTURES;
    }
}
