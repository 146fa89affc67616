/*
 * Holds the scheduled flights found for the flight number field: setFlightList replaces the list,
 * getView draws each flight as one formatted row, and the filter hands the list back whatever was
 * typed. All of them read the same flights list, so a new list shows on the next count, row or
 * filtering pass.
 */
package com.pelratra.android.trips.events.editing.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.OagResult;
import com.pelratra.android.trips.util.TripTimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the flight number field: the scheduled flights found for the typed airline and
 * number. The lookup already matched them, so the filter keeps every flight, and picking one
 * leaves its flight number in the field.
 */
public class TripsOagFlightListAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final List<OagResult> flights = new ArrayList<>();

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = flights;
            results.count = flights.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // No flights invalidates the data set rather than refreshing it, so the list view
            // treats the suggestions as gone.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Only the flight number goes into the field, without the airline code the row shows
            // next to it.
            return ((OagResult) resultValue).getFlightNumber();
        }
    };

    public TripsOagFlightListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces and never appends: null leaves the list empty, and the given flights are copied in
     * their order, so later adds or removals on the caller's list do not reach this one.
     */
    public void setFlightList(List<OagResult> flightList) {
        flights.clear();
        if (flightList != null) {
            flights.addAll(flightList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return flights.size();
    }

    @Override
    public OagResult getItem(int position) {
        return flights.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise a new row is inflated against the
        // parent but not attached to it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.trips_dropdown_list_item, parent, false);
        OagResult flight = getItem(position);
        TextView textView = view.findViewById(R.id.textView);
        // One row fills the row string with, in argument order, the airline code, the flight
        // number, the departure and arrival airport codes and the departure hour.
        textView.setText(context.getString(R.string.TRIPS_OAG_FLIGHT_ROW,
                flight.getAirlineCode(),
                flight.getFlightNumber(),
                flight.getDepartureAirportCode(),
                flight.getArrivalAirportCode(),
                TripTimeFormatter.getHourDisplay(context, flight.getDepartureTimestamp())));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
