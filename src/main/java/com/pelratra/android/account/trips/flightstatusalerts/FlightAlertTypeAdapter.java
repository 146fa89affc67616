/*
 * Supplies the enabled alert notification types to a spinner, showing each type's title and, when
 * it has one, its description. The list is read once at construction, and each type is matched by
 * enum name to its display details in AlertTypeDetails. The collapsed spinner row and the
 * drop-down rows use different layouts, but both are filled by the same helper.
 */
package com.pelratra.android.account.trips.flightstatusalerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.model.alerts.AlertTypeDetails;
import com.pelratra.android.trips.models.preferences.AlertNotificationType;

import java.util.List;

public class FlightAlertTypeAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Filled once in the constructor and never replaced, so the adapter never needs to signal a
     * data change.
     */
    private List<AlertNotificationType> alertTypes;

    public FlightAlertTypeAdapter() {
        alertTypes = AlertNotificationType.getEnabledTypes();
    }

    private void fillViewDetails(int position, View view) {
        TextView textView = view.findViewById(R.id.trips_settings_alert_type);
        TextView description = view.findViewById(R.id.trips_settings_alert_description);
        // valueOf by name needs every enabled AlertNotificationType to have an AlertTypeDetails
        // constant with the same name; a missing one throws IllegalArgumentException while the row
        // is being drawn.
        textView.setText(AlertTypeDetails.valueOf(getItem(position).name()).getTitle());
        Integer descriptionId = AlertTypeDetails.valueOf(getItem(position).name()).getDescription();
        // A null description is cleared explicitly because a recycled row view would otherwise
        // keep the previous type's text.
        if (descriptionId == null) {
            description.setText("");
        } else {
            description.setText(descriptionId);
        }
    }

    @Override
    public int getCount() {
        return alertTypes.size();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // A non-null view is a recycled row of the same layout, so only its text is refreshed.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trips_flight_alert_type_dropdown_row, parent, false);
        }
        fillViewDetails(position, view);

        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trips_flight_alert_type_row, parent, false);
        }
        fillViewDetails(position, view);

        return view;
    }

    @Override
    public AlertNotificationType getItem(int position) {
        return alertTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which is stable because the list never changes.
        return position;
    }
}
