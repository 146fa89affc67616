/*
 * A cruise details card that reuses the layout of the custom event card and hides, in the
 * constructor, the map, directions, phone and website views it never fills. setEventDetails stores
 * the details and then fills the card in order. It shows the cruise line as the name, hides the
 * address, and fills the departure and arrival port rows, each with its time formatted against the
 * other event time. It then fills the notes, runs the divider pass over the information layout,
 * and finally shows the place container only when a cruise line exists.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.RedEyeLabelHelper;
import com.pelratra.android.trips.events.BaseEventDetailsView;
import com.pelratra.android.trips.models.details.events.CruiseEventDetails;
import com.pelratra.android.trips.util.TripDateComparisons;

/**
 * Details card for one cruise: the cruise line, the port it leaves from and when, the port it
 * arrives at and when, and the notes. A cruise has no single place, so the map and directions are
 * not shown.
 */
public class TripsCruiseEventDetailsLayout extends BaseEventDetailsView<CruiseEventDetails> {

    private CruiseEventDetails cruiseEventDetails;

    public TripsCruiseEventDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This layout is shared with custom events, so the lines below hide the views a cruise
        // leaves empty.
        LinearLayout.inflate(context, R.layout.trips_custom_event_detail_layout_content, this);

        findViewById(R.id.trips_event_place_map_view).setVisibility(View.GONE);
        findViewById(R.id.directionsTaxiLayout).setVisibility(View.GONE);
        findViewById(R.id.trips_event_place_phone).setVisibility(View.GONE);
        findViewById(R.id.tripsEventPhoneDivider).setVisibility(View.GONE);
        findViewById(R.id.trips_event_phone).setVisibility(View.GONE);
        findViewById(R.id.trips_event_url).setVisibility(View.GONE);
    }

    /**
     * A port row is hidden when the port or its time is missing.
     */
    private void initPortRow(int rowId, String port, long timestamp, long otherTimestamp) {
        TripCopyableRow row = findViewById(rowId);
        // A timestamp of 0 counts as missing. For example, port "Miami" with timestamp 0 hides the
        // row, just as an empty port does.
        if (TextUtils.isEmpty(port) || timestamp == 0) {
            row.setVisibility(View.GONE);
        } else {
            // The other timestamp is the comparison point: departure is formatted against arrival,
            // and arrival against departure.
            row.initRow(port, TripDateComparisons.getFormattedTime(timestamp, otherTimestamp, getContext()));
        }
    }

    private void setEventNote() {
        TripCopyableRow notesView = findViewById(R.id.trips_event_notes);
        String eventNotes = cruiseEventDetails.getNotes();

        if (TextUtils.isEmpty(eventNotes)) {
            notesView.setVisibility(View.GONE);
        } else {
            notesView.initRow(R.string.TRIPS_NOTES_LABEL, eventNotes);
        }
    }

    @Override
    public void setEventDetails(CruiseEventDetails cruiseEventDetails) {
        // The details are stored first because setEventNote reads them from this field.
        this.cruiseEventDetails = cruiseEventDetails;

        TextView cruiseLine = findViewById(R.id.trips_event_name);
        ViewUtils.setTextOrMakeGone(cruiseLine, cruiseEventDetails.getCruiseLine());
        findViewById(R.id.trips_event_address).setVisibility(View.GONE);

        initPortRow(R.id.trips_event_start_time, cruiseEventDetails.getDeparturePort(),
                cruiseEventDetails.getDepartureTimestamp(), cruiseEventDetails.getArrivalTimestamp());
        initPortRow(R.id.trips_event_end_time, cruiseEventDetails.getArrivalPort(),
                cruiseEventDetails.getArrivalTimestamp(), cruiseEventDetails.getDepartureTimestamp());
        setEventNote();
        // This runs after every row has been filled or hidden, so it works on the final set of
        // visible rows.
        RedEyeLabelHelper.updateCardViewDividerVisibilities((ViewGroup) findViewById(R.id.event_place_information_layout));

        // Visibility depends only on the cruise line. With an empty cruise line the whole
        // container is hidden, even when the port rows or notes were filled.
        findViewById(R.id.trips_event_place_container).setVisibility(TextUtils.isEmpty(cruiseEventDetails.getCruiseLine()) ? View.GONE : View.VISIBLE);
    }
}
