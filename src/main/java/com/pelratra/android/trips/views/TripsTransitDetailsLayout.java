/*
 * Fills a transit segment card: carrier name, a from–to heading, departure and arrival station
 * rows, departure and arrival times, and the carrier number. All views are bound once in the
 * constructor into final fields. setCarrierTypeLabels retitles rows for bus or ferry events, and
 * setNotes fills the notes row. Both setNotes and setEventDetails end by updating divider
 * visibilities in the container, so each pass reflects the rows just filled.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.RedEyeLabelHelper;
import com.pelratra.android.trips.events.BaseEventDetailsView;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.util.TripTimeFormatter;
import com.pelratra.android.trips.util.TripDateComparisons;

public class TripsTransitDetailsLayout extends BaseEventDetailsView<TransitTravelSegment> {

    private final ViewGroup container;
    private final TextView carrierLine;
    private final TextView stations;
    private final TripCopyableRow departureStation;
    private final TripCopyableRow departureTime;
    private final TripCopyableRow arrivalStation;
    private final TripCopyableRow arrivalTime;
    private final TripCopyableRow carrierNumber;
    private final TripCopyableRow notes;

    public TripsTransitDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.inflate(context, R.layout.trips_transit_event_detail_layout_content, this);

        container = findViewById(R.id.container);
        carrierLine = findViewById(R.id.carrierLine);
        stations = findViewById(R.id.stations);
        departureStation = findViewById(R.id.departureStation);
        departureTime = findViewById(R.id.departureTime);
        arrivalStation = findViewById(R.id.arrivalStation);
        arrivalTime = findViewById(R.id.arrivalTime);
        carrierNumber = findViewById(R.id.carrierNumber);
        notes = findViewById(R.id.notes);
    }

    /**
     * A bus event retitles only the carrier-number row. A ferry event also retitles both station
     * rows as ports. Any other type leaves the titles unchanged.
     */
    public void setCarrierTypeLabels(EventType eventType) {
        if (eventType.isBus()) {
            carrierNumber.updateTitle(R.string.TRIPS_BUS_EVENT_EDIT_BUS_NUMBER);
        } else if (eventType.isFerry()) {
            carrierNumber.updateTitle(R.string.TRIPS_FERRY_EVENT_EDIT_FERRY_NUMBER);
            departureStation.updateTitle(R.string.TRIPS_EVENT_DEPARTING_PORT_LABEL);
            arrivalStation.updateTitle(R.string.TRIPS_EVENT_ARRIVING_PORT_LABEL);
        }
    }

    @Override
    public void setNotes(String eventNotes) {
        notes.initRow(R.string.TRIPS_NOTES_LABEL, eventNotes);
        RedEyeLabelHelper.updateDividerVisibilities(container);
    }

    @Override
    public void setEventDetails(TransitTravelSegment eventDetails) {
        carrierLine.setText(eventDetails.getMarketingCarrierName());

        Place departurePlace = eventDetails.getDeparturePlace();
        Place arrivalPlace = eventDetails.getArrivalPlace();
        stations.setText(getContext().getString(R.string.TRIPS_TRANSIT_FROM_TO_WITH_NAME, departurePlace.getName(), arrivalPlace.getName()));

        // Each station row prefers the raw address and uses the place name only when the address
        // is null, so an empty address string is shown as it is.
        departureStation.initRow(R.string.TRIPS_TRAIN_EVENT_DEPARTING_STATION_LABEL,
                departurePlace.getRawAddress() != null ? departurePlace.getRawAddress() : departurePlace.getName());
        arrivalStation.initRow(R.string.TRIPS_TRAIN_EVENT_ARRIVING_STATION_LABEL, arrivalPlace.getRawAddress() != null ? arrivalPlace.getRawAddress() : arrivalPlace.getName());

        // The departure time uses the departure place's display time zone; with no zone, the label
        // has no time-zone part. The arrival timestamp is passed as the reference time.
        String timeZoneIdForDisplay = eventDetails.getDeparturePlace().getTimeZoneIdForDisplay();
        long timestamp = eventDetails.getDepartureTimestamp();
        String rowLabel =
                timeZoneIdForDisplay == null ? getContext().getString(R.string.TRIPS_TRANSIT_EVENT_DEPARTS_WITHOUT_TIMEZONE_LABEL)
                        : getContext().getString(R.string.TRIPS_TRANSIT_EVENT_DEPARTS_TIMEZONE_LABEL, TripTimeFormatter.getShortTimeZoneName(timeZoneIdForDisplay, timestamp));
        departureTime.initRow(rowLabel, TripDateComparisons.getFormattedTime(timestamp, eventDetails.getArrivalTimestamp(), getContext()));

        // An arrival timestamp of 0 means no arrival time, so the arrival row is left untouched.
        // Otherwise it uses the arrival place's zone, with the departure timestamp as the
        // reference.
        if (eventDetails.getArrivalTimestamp() != 0) {
            timeZoneIdForDisplay = eventDetails.getArrivalPlace().getTimeZoneIdForDisplay();
            timestamp = eventDetails.getArrivalTimestamp();
            rowLabel = timeZoneIdForDisplay == null ? getContext().getString(R.string.TRIPS_TRANSIT_EVENT_ARRIVES_WITHOUT_TIMEZONE_LABEL)
                    : getContext().getString(R.string.TRIPS_TRANSIT_EVENT_ARRIVES_TIMEZONE_LABEL, TripTimeFormatter.getShortTimeZoneName(timeZoneIdForDisplay, timestamp));
            arrivalTime.initRow(rowLabel, TripDateComparisons.getFormattedTime(timestamp, eventDetails.getDepartureTimestamp(), getContext()));
        }
        carrierNumber.initRow(R.string.TRIPS_TRAIN_EVENT_EDIT_TRAIN_NUMBER, eventDetails.getMarketingCarrierNumber());

        RedEyeLabelHelper.updateDividerVisibilities(container);
    }
}
