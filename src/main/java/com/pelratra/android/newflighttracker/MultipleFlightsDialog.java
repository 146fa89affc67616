/*
 * Shows a chooser dialog when a search returns several flights and starts tracking the flight the
 * user taps. showDialog puts the flights into the arguments bundle, so the list is rebuilt from
 * the arguments whenever the dialog is recreated. onCreateDialog reads the list, sorts it by
 * departure and gives it to FlightsAdapter. FlightsAdapter inflates one row per flight and fills
 * it through a FlightRowHolder. A tap reports the row index to handleSelection, which passes that
 * flight to FlightTrackerSearchActivity.startTrackingFlight and dismisses the dialog.
 */
package com.pelratra.android.newflighttracker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.DrawableUtils;
import com.pelratra.android.flighttracker.format.FlightTrackerFormatter;
import com.pelratra.android.newflighttracker.schedule.FlightSortOrder;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.koin.java.KoinJavaComponent;

public class MultipleFlightsDialog extends DialogFragment {

    /**
     * Finds a row's views once and fills them for one flight. Every populate method reads the
     * flight field, so bindTo sets that field before calling them.
     */
    private static class FlightRowHolder {

        private final ImageView logo;
        private final TextView flightNumberView;
        private final TextView departureTimeView;
        private final TextView originCodeView;
        private final TextView arrivalTimeView;
        private final TextView overnightWarningView;
        private final TextView destinationCodeView;

        private FlightTrackerResponse flight;

        private void bindTo(FlightTrackerResponse flight) {
            this.flight = flight;
            populateLogo();
            populateFlightNumber();
            populateDepartureTime();
            populateOriginCode();
            populateArrivalTime();
            populateOvernightWarning();
            populateDestinationCode();
        }

        private void populateArrivalTime() {
            String arrivalTime = TimeFormatUtils.formatTimeComponent(arrivalTimeView.getContext(), flight.getScheduledArrivalGateDateTime());
            arrivalTimeView.setText(arrivalTime);
        }

        private void populateDepartureTime() {
            String departureTime = TimeFormatUtils.formatTimeComponent(departureTimeView.getContext(), flight.getScheduledDepartureGateDateTime());
            departureTimeView.setText(departureTime);
        }

        private void populateDestinationCode() {
            destinationCodeView.setText(flight.getArrivalAirportCode());
        }

        private void populateFlightNumber() {
            String airlineNameAndFlightNumber = FlightTrackerFormatter.getAirlineNameAndFlightNumber(flightNumberView.getContext(), flight);
            flightNumberView.setText(airlineNameAndFlightNumber);
        }

        private void populateLogo() {
            Context context = logo.getContext();
            String path = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(flight.getAirlineLogoURL());
            DrawableUtils.loadImageAsync(context, logo, path);
        }

        private void populateOriginCode() {
            originCodeView.setText(flight.getDepartureAirportCode());
        }

        /**
         * Compares only the calendar dates of scheduled departure and arrival. If they differ, it
         * shows the signed count from TimeFormatUtils.daysBetween with an explicit sign: 1 appears
         * as "+1" and -1 as "-1".
         */
        private void populateOvernightWarning() {
            LocalDate departureDate = flight.getScheduledDepartureGateDateTime().toLocalDate();
            LocalDate arrivalDate = flight.getScheduledArrivalGateDateTime().toLocalDate();

            if (departureDate.equals(arrivalDate)) {
                // Rows are recycled, so the warning must be hidden explicitly; otherwise a row
                // that last showed "+1" would keep it for a same-day flight.
                overnightWarningView.setVisibility(View.GONE);
            } else {
                int daysBetween = TimeFormatUtils.daysBetween(departureDate, arrivalDate);
                String numDays = String.format(Locale.getDefault(), "%+d", daysBetween);
                overnightWarningView.setText(numDays);
                overnightWarningView.setVisibility(View.VISIBLE);
            }
        }

        private FlightRowHolder(View container) {
            logo = container.findViewById(R.id.logo);
            flightNumberView = container.findViewById(R.id.flightNumber);
            departureTimeView = container.findViewById(R.id.departureTime);
            originCodeView = container.findViewById(R.id.originCode);
            arrivalTimeView = container.findViewById(R.id.arrivalTime);
            overnightWarningView = container.findViewById(R.id.overnightWarning);
            destinationCodeView = container.findViewById(R.id.destinationCode);
        }
    }

    /**
     * Reads the dialog's sorted flights list directly and uses each flight's position as its item
     * id.
     */
    private class FlightsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return flights.size();
        }

        @Override
        public FlightTrackerResponse getItem(int position) {
            return flights.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlightRowHolder holder;
            // A new row is inflated and tagged with its holder. A recycled row reuses the holder
            // from its tag, so its views are not searched again.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.flighttracker_multiple_flights_item, parent, false);
                holder = new FlightRowHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FlightRowHolder) convertView.getTag();
            }

            FlightTrackerResponse flight = getItem(position);
            holder.bindTo(flight);

            return convertView;
        }
    }

    private static final String KEY_FLIGHTS = "MultipleFlightsDialog.KEY_FLIGHTS";

    /**
     * Filled and sorted in onCreateDialog; the adapter rows and the index passed to
     * handleSelection both refer to this sorted order.
     */
    private List<FlightTrackerResponse> flights;

    /**
     * which is the tapped row's position in the adapter.
     */
    private void onFlightChosen(DialogInterface dialogInterface, int which) {
        handleSelection(which);
    }

    private void handleSelection(int which) {
        FlightTrackerSearchActivity activity = ContextUtils.castContextTo(getActivity(), FlightTrackerSearchActivity.class);
        // When no FlightTrackerSearchActivity is returned, nothing is tracked, but the dialog is
        // still dismissed.
        if (activity != null) {
            activity.startTrackingFlight(flights.get(which));
        }
        // Dismissing with state loss allowed avoids an exception if the activity has already saved
        // its state.
        dismissAllowingStateLoss();
    }

    public static void showDialog(FragmentManager fragmentManager, List<FlightTrackerResponse> flights) {
        Bundle args = new Bundle();
        // putParcelableArrayList needs an ArrayList, so any List type is copied into one.
        args.putParcelableArrayList(KEY_FLIGHTS, new ArrayList<>(flights));

        MultipleFlightsDialog dialog = new MultipleFlightsDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, "MultipleFlightsDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        flights = args.getParcelableArrayList(KEY_FLIGHTS);
        // Sorting runs on every dialog creation, so a recreated dialog shows the same order.
        Collections.sort(flights, FlightSortOrder.DATETIME_ASCENDING_DEPARTURESTAB.getComparator());

        // The flight count is formatted into the title.
        String title = getString(R.string.FLIGHT_TRACKER_MULTIPLE_FLIGHTS_TITLE, flights.size());

        FlightsAdapter adapter = new FlightsAdapter();
        // A checked index of -1 preselects no row, and tapping a row calls onFlightChosen straight
        // away with no confirm button.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setSingleChoiceItems(adapter, -1, this::onFlightChosen)
                .create();
    }
}
