/*
 * Gives each tracked flight status a label, a text color and a map pin, and for timed statuses
 * folds in the gate delay from the tracker response. SCHEDULED reads the departure delay, while
 * ACTIVE and LANDED read the arrival delay. The sign of the delay chooses late, early or on-time
 * text, and only a positive delay turns the color and pin to the late ones.
 */
package com.pelratra.android.flighttracker;

import android.content.Context;

import com.pelratra.android.appbase.ui.component.map.MapRouteResourcesProvider;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.util.DurationFormatter;

/**
 * Display side of a tracked flight's status. Each constant is named like a
 * {@link FlightTrackerResponse.FlightTrackerStatus}, so callers map between them with valueOf(name()).
 */
public enum FlightStatusType {
    /**
     * timed true lets delay details be considered for this status.
     */
    SCHEDULED(R.string.TRIPS_STATUS_SCHEDULED, true),
    ACTIVE(R.string.FLIGHT_TRACKER_STATUS_ACTIVE, true),
    LANDED(R.string.FLIGHT_TRACKER_STATUS_LANDED, true),
    /**
     * Untimed statuses never show delay text, whatever the tracker holds.
     */
    CANCELLED(R.string.FLIGHT_TRACKER_STATUS_CANCELLED, false),
    DIVERTED(R.string.FLIGHT_TRACKER_STATUS_DIVERTED, false),
    REDIRECTED(R.string.FLIGHT_TRACKER_STATUS_REDIRECTED, false),
    UNKNOWN(R.string.FLIGHT_TRACKER_STATUS_UNAVAILABLE, false);

    private final int statusStringResId;
    private final boolean timed;

    FlightStatusType(int statusStringResId, boolean timed) {
        this.statusStringResId = statusStringResId;
        this.timed = timed;
    }

    public int getStatusStringResId() {
        return statusStringResId;
    }

    /**
     * The delay that matters for this status: the departure gate before take-off, the arrival gate after.
     */
    private boolean hasDelayInfo(FlightTrackerResponse tracker) {
        // A null tracker means no delay info, so the other methods, which all check this first,
        // never read delay minutes from null.
        if (!timed || tracker == null) {
            return false;
        }
        // ACTIVE and LANDED both read the arrival gate.
        return this == SCHEDULED ? tracker.hasDepartureGateDelay() : tracker.hasArrivalGateDelay();
    }

    private int getDelayMinutes(FlightTrackerResponse tracker) {
        return this == SCHEDULED ? tracker.departureDelayMinutes : tracker.arrivalDelayMinutes;
    }

    private String getDelayText(Context context, int delayMinutes) {
        // For example, 25 gives the late text with smartDuration(25), -10 gives the early text
        // with smartDuration(10), and 0 gives on time.
        if (delayMinutes > 0) {
            return context.getString(R.string.FLIGHT_TRACKER_STATUS_LATE, DurationFormatter.smartDuration(delayMinutes));
        }
        if (delayMinutes < 0) {
            return context.getString(R.string.FLIGHT_TRACKER_STATUS_EARLY, DurationFormatter.smartDuration(Math.abs(delayMinutes)));
        }
        return context.getString(R.string.FLIGHT_TRACKER_TAB_ROW_STATUS_ON_TIME);
    }

    /**
     * The status name; with showDelay, a scheduled or flying flight whose times are known shows
     * how late or early it is instead.
     */
    public String getShortDescription(Context context, boolean showDelay, FlightTrackerResponse tracker) {
        // LANDED is left out, so a landed flight's short text is its status name even with
        // showDelay.
        if (showDelay && this != LANDED && hasDelayInfo(tracker)) {
            return getDelayText(context, getDelayMinutes(tracker));
        }
        return context.getString(statusStringResId);
    }

    /**
     * The status name, followed by how late or early the flight is where its times are known.
     */
    public String getLongStatus(Context context, FlightTrackerResponse tracker) {
        String status = context.getString(statusStringResId);
        // Unlike the short description, LANDED is included here.
        if (hasDelayInfo(tracker)) {
            return context.getString(R.string.FLIGHT_TRACKER_STATUS_WITH_DELAY, status, getDelayText(context, getDelayMinutes(tracker)));
        }
        return status;
    }

    public int getStatusColorId(FlightTrackerResponse tracker) {
        // Cancelled, diverted and redirected are always the late color; other timed statuses are
        // late only with a positive delay, while early or on time is favorable.
        switch (this) {
            case CANCELLED:
            case DIVERTED:
            case REDIRECTED:
                return R.color.toolbarStatusLate;
            case UNKNOWN:
                return R.color.text_gray;
            default:
                return hasDelayInfo(tracker) && getDelayMinutes(tracker) > 0 ? R.color.toolbarStatusLate : R.color.toolbarStatusFavorable;
        }
    }

    public int getLocationMarkerId(FlightTrackerResponse tracker, MapRouteResourcesProvider assets) {
        MapRouteResourcesProvider.Resources resources = assets.getResources();
        switch (this) {
            // CANCELLED has its own pin, while DIVERTED and REDIRECTED share the delayed pin.
            case CANCELLED:
                return resources.getRouteCancelPin();
            case DIVERTED:
            case REDIRECTED:
                return resources.getRouteDelayedPin();
            case UNKNOWN:
                return resources.getRouteNeutralPin();
            default:
                return hasDelayInfo(tracker) && getDelayMinutes(tracker) > 0 ? resources.getRouteDelayedPin() : resources.getRouteOnTimePin();
        }
    }
}
