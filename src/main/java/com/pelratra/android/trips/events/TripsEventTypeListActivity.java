/*
 * Lets the user pick the type of event to add to a trip. It is launched for a result with the trip
 * id and start and end timestamps. Each list row opens the matching editing screen with a
 * TripEventDetails built from those values. When that screen returns RESULT_OK, this activity
 * passes RESULT_OK back to its caller and finishes. Two EventType enums are in play, one from the
 * model package and one from the details package, and they are converted by constant name.
 */
package com.pelratra.android.trips.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.tracking.TripEditTracking;
import com.pelratra.android.trips.model.EventType;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

import java.time.ZonedDateTime;

public class TripsEventTypeListActivity extends NavigationDrawerActivity {

    public static final String KEY_TRIP_ID = "TripsEventTypeListActivity.KEY_TRIP_ID";
    private static final String KEY_TRIP_START_TIMESTAMP = "TripsEventTypeListActivity.KEY_TRIP_START_TIMESTAMP";
    private static final String KEY_TRIP_END_TIMESTAMP = "TripsEventTypeListActivity.KEY_TRIP_END_TIMESTAMP";

    private String tripId;

    private long tripStartTimestamp;
    private long tripEndTimestamp;

    /**
     * The add-event tracking fires before the intent is built. Request code 0 is used both here
     * and when starting the editor.
     */
    public static void startActivityForResult(Activity context, String tripId, long tripStartTimestamp, long tripEndTimestamp) {
        TripEditTracking.onShowAddEvent();
        Intent intent = new Intent(context, TripsEventTypeListActivity.class)
                .putExtra(KEY_TRIP_ID, tripId)
                .putExtra(KEY_TRIP_START_TIMESTAMP, tripStartTimestamp)
                .putExtra(KEY_TRIP_END_TIMESTAMP, tripEndTimestamp);
        context.startActivityForResult(intent, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple_list_view);

        tripId = getIntent().getStringExtra(KEY_TRIP_ID);
        // A missing extra defaults to the current time, so both bounds become the same instant
        // when neither is passed.
        tripStartTimestamp = getIntent().getLongExtra(KEY_TRIP_START_TIMESTAMP, ZonedDateTime.now().toInstant().toEpochMilli());
        tripEndTimestamp = getIntent().getLongExtra(KEY_TRIP_END_TIMESTAMP, ZonedDateTime.now().toInstant().toEpochMilli());

        final EventTypeAdapter eventAdapter = new EventTypeAdapter();
        ListView eventListView = (ListView) findViewById(R.id.listView);
        eventListView.setAdapter(eventAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK propagates. If the editor is cancelled, this list stays open so another
        // type can be chosen.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    class EventTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count and row order come straight from the EventTypes array.
            return EventTypes.getEventTypes().length;
        }

        @Override
        public com.pelratra.android.trips.models.details.events.EventType getItem(int position) {
            return EventTypes.getEventTypes()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView != null) {
                view = convertView;
            } else {
                // Rows are inflated only when there is no recycled view to reuse.
                view = LayoutInflater.from(TripsEventTypeListActivity.this).inflate(R.layout.tab_trips_neweventchoice, parent, false);
            }

            final com.pelratra.android.trips.models.details.events.EventType type = getItem(position);
            TextView eventTypeText = (TextView) view.findViewById(R.id.eventTypeText);
            // The conversion relies on both enums sharing constant names; a name missing from the
            // model enum makes valueOf throw IllegalArgumentException.
            EventType eventType = EventType.valueOf(type.name());
            eventTypeText.setText(eventType.getLabel());

            // The click listener is set again on every bind, so a recycled row always opens the
            // type at its current position.
            view.setOnClickListener(v -> startEditingEventType(type, v));

            return view;
        }

        private void startEditingEventType(com.pelratra.android.trips.models.details.events.EventType eventType, View view) {
            final Activity context = TripsEventTypeListActivity.this;
            Bundle bundle = new Bundle();
            // The details carry the trip id and both timestamps of this activity, with null as the
            // first argument.
            bundle.putParcelable("com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_TRIPS_EVENT_DETAILS", new TripEventDetails(null,
                    tripId, tripStartTimestamp, tripEndTimestamp, com.pelratra.android.trips.models.details.events.EventType.valueOf(eventType.name())));
            final Intent intent = EventType.valueOf(eventType.name()).getNewEventIntent(context, bundle);
            // The editor is started from this activity, so its result arrives in onActivityResult
            // above.
            context.startActivityForResult(intent, 0);
        }
    }
}
