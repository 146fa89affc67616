/*
 * Binds one schedule row for a flight: scheduled time, the other airport's code, status text and
 * color, airline logo and flight number. isDeparture picks which side of the flight each field
 * uses. The holder keeps the last bound flight so that a row click hands that flight to the
 * hosting FlightTrackerSearchActivity. Status text comes from the shared ScheduleStatusCache,
 * except for delayed flights in the Momondo flavor, which show delay details instead.
 */
package com.pelratra.android.newflighttracker.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.DrawableUtils;
import com.pelratra.android.flighttracker.FlightStatusType;
import com.pelratra.android.flighttracker.format.FlightTrackerFormatter;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.time.LocalDateTime;

public class ScheduleViewHolder extends RecyclerView.ViewHolder {

    private final TextView flightTimeView;
    private final TextView airportCodeView;
    private final TextView flightStatusView;
    private final ImageView airlineLogo;
    private final TextView flightNumber;
    private final ScheduleStatusCache scheduleStatusCache;
    /**
     * Replaced on every bind and null before the first one. Click handling and every populate
     * method read this field.
     */
    private FlightTrackerResponse flight;

    ScheduleViewHolder(View itemView, ScheduleStatusCache scheduleStatusCache) {
        super(itemView);
        flightTimeView = itemView.findViewById(R.id.flightTime);
        airportCodeView = itemView.findViewById(R.id.airportCode);
        flightStatusView = itemView.findViewById(R.id.flightStatus);
        airlineLogo = itemView.findViewById(R.id.airlineIcon);
        flightNumber = itemView.findViewById(R.id.flightNumber);
        this.scheduleStatusCache = scheduleStatusCache;

        itemView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        // The item view's context must resolve to a FlightTrackerSearchActivity.
        getActivity().onScheduleResultClick(flight);
    }

    private FlightTrackerSearchActivity getActivity() {
        return ContextUtils.castContextTo(itemView.getContext(), FlightTrackerSearchActivity.class);
    }

    private void populateAirlineLogo() {
        String serverImageUrl = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(flight.getAirlineLogoURL());
        // The default airline drawable is passed as the placeholder while the logo loads
        // asynchronously.
        DrawableUtils.loadImageAsync(itemView.getContext(), airlineLogo, R.drawable.default_airline_40, serverImageUrl);
    }

    private void populateAirportCode(boolean isDeparture) {
        // In departures mode the row shows where the flight is going; in arrivals mode it shows
        // where the flight came from.
        String airportCode = isDeparture ? flight.getArrivalAirportCode() : flight.getDepartureAirportCode();
        airportCodeView.setText(airportCode);
    }

    private void populateFlightNumber() {
        String airlineCodeAndFlightNumber = FlightTrackerFormatter.getAirlineCodeAndFlightNumber(
                itemView.getContext(), flight);
        flightNumber.setText(airlineCodeAndFlightNumber);
    }

    private void populateFlightStatus(boolean isDeparture) {
        FlightTrackerResponse flight = this.flight;
        boolean isDelayed = isDeparture ? flight.isDepartureDelayed() : flight.isArrivalDelayed();
        if (org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo() && isDelayed) {
            updateFlightStatusWithDelayedMinutes(isDeparture);
        }
        else {
            updateFlightStatusFromCache();
        }

        // Color is set on both branches. The status type is mapped by enum name, so each of its
        // constants must exist in FlightStatusType, or valueOf throws IllegalArgumentException.
        int statusColor = ContextCompat.getColor(itemView.getContext(), FlightStatusType.valueOf(flight.getStatusType().name()).getStatusColorId(flight));
        flightStatusView.setTextColor(statusColor);
    }

    private void populateFlightTime(boolean isDeparture) {
        LocalDateTime dateTime = isDeparture ? flight.getScheduledDepartureGateDateTime() : flight.getScheduledArrivalGateDateTime();
        String flightTime = TimeFormatUtils.formatTimeComponent(itemView.getContext(), dateTime);
        flightTimeView.setText(flightTime);
    }

    private void updateFlightStatusFromCache() {
        String status = scheduleStatusCache.get(itemView.getContext(), flight);
        flightStatusView.setText(status);
    }

    /**
     * Passes the gate-delay flag and delay minutes of the chosen side to the formatter, which
     * writes them straight into the status view.
     */
    private void updateFlightStatusWithDelayedMinutes(boolean isDeparture) {
        if(isDeparture) {
             FlightTrackerFormatter.fillDelayDetails(
                     itemView.getContext(),
                     flight.hasDepartureGateDelay(),
                     flight.departureDelayMinutes,
                     flightStatusView
             );
        }
        else {
            FlightTrackerFormatter.fillDelayDetails(
                    itemView.getContext(),
                    flight.hasArrivalGateDelay(),
                    flight.arrivalDelayMinutes,
                    flightStatusView
            );
        }

    }

    /**
     * The flight field must be assigned first, because every populate call reads it instead of
     * taking the item as an argument.
     */
    public void onBindViewHolder(FlightTrackerResponse item, boolean isDeparture) {
        flight = item;
        populateFlightTime(isDeparture);
        populateAirportCode(isDeparture);
        populateFlightStatus(isDeparture);
        populateAirlineLogo();
        populateFlightNumber();
    }
}
