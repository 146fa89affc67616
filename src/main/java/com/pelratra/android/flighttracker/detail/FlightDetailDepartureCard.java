/*
 * Departure counterpart of the arrival card: it inflates its departure layout into itself, looks
 * up its rows once in init, and update copies one FlightTrackerResponse into them. All three
 * constructors end in init, so update never meets an unset view field. FlightTrackerFormatter
 * turns times, time types and delays into text; this class only picks the departure fields and
 * styles the runway row.
 */
package com.pelratra.android.flighttracker.detail;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.flighttracker.format.FlightTrackerFormatter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import org.koin.java.KoinJavaComponent;

public class FlightDetailDepartureCard extends CardView {

    private TextView departureAirportCode;
    private TextView departureAirportName;
    private TextView scheduledGateDepartureTime;
    private TextView updatedGateDepartureTime;
    private TextView departureGateStatus;
    private TextView updatedRunwayDepartureTime;
    private TextView departureRunwayStatus;

    private LinearLayout updatedDepartureGateLayout;
    private TextView updatedGateDepartureTimeLabel;
    private TextView runwayDepartureTimeLabel;

    public FlightDetailDepartureCard(Context context) {
        super(context);
        init();
    }

    public FlightDetailDepartureCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlightDetailDepartureCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this card as root and attachToRoot true places the children directly in
        // the card, so the lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.flight_tracker_flight_detail_departure, this, true);

        departureAirportCode = findViewById(R.id.departureAirportCode);
        departureAirportName = findViewById(R.id.departureAirportName);
        scheduledGateDepartureTime = findViewById(R.id.scheduledGateDepartureTime);
        updatedGateDepartureTime = findViewById(R.id.updatedGateDepartureTime);
        departureGateStatus = findViewById(R.id.departureGateStatus);
        updatedRunwayDepartureTime = findViewById(R.id.updatedRunwayDepartureTime);
        departureRunwayStatus = findViewById(R.id.departureRunwayStatus);
        updatedDepartureGateLayout = findViewById(R.id.updatedDepartureGateLayout);
        updatedGateDepartureTimeLabel = findViewById(R.id.updatedGateDepartureTimeLabel);
        runwayDepartureTimeLabel = findViewById(R.id.runwayDepartureTimeLabel);
    }

    public void update(FlightTrackerResponse flightInfo) {
        Context context = getContext();
        Resources res = getResources();

        // Resources.getString with a format argument inserts the departure code into the resource
        // pattern in one step.
        departureAirportCode.setText(res.getString(R.string.FLIGHT_TRACKER_DETAILS_DEPARTURE_AIRPORT_CODE, flightInfo.getDepartureAirportCode()));

        // When the flavor check passes, only the airport name is shown; otherwise city and airport
        // name are joined through the localized format string.
        if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            departureAirportName.setText(flightInfo.getDepartureAirportName());
        } else {
            departureAirportName.setText(KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.FLIGHT_TRACKER_CITY_AND_AIRPORT_NAME, flightInfo.getDepartureCity(), flightInfo.getDepartureAirportName()));
        }
        scheduledGateDepartureTime.setText(FlightTrackerFormatter.getFormattedTime(context, flightInfo.getScheduledDepartureGateDateTime()));

        // The label wording depends on the departure gate time type, resolved by the formatter.
        updatedGateDepartureTimeLabel.setText(FlightTrackerFormatter.getTimeTypeLabel(context, flightInfo.getDepartureGateTimeType()));

        // A SCHEDULED gate time type hides the updated-gate row; other types do not touch its
        // visibility.
        if(flightInfo.getDepartureGateTimeType() ==  FlightTrackerResponse.GateTimeType.SCHEDULED){
            updatedDepartureGateLayout.setVisibility(GONE);
        }

        updatedGateDepartureTime.setText(FlightTrackerFormatter.getFormattedTime(context, flightInfo.getUpdatedDepartureGateDateTime()));
        // Gate delay text is written into departureGateStatus from the delay flag plus minutes.
        FlightTrackerFormatter.fillDelayDetails(context, flightInfo.hasDepartureGateDelay(), flightInfo.getDepartureGateDelayMinutes(), departureGateStatus);

        runwayDepartureTimeLabel.setText(FlightTrackerFormatter.getTimeTypeLabel(context, flightInfo.getDepartureRunwayTimeType()));

        // A missing runway time (checked via getDepartureRunwayTime) shows the unavailable text in
        // gray; otherwise getDepartureRunwayDateTime is formatted in black. Setting a color in
        // both branches keeps repeated updates consistent.
        if (flightInfo.getDepartureRunwayTime() == null) {
            updatedRunwayDepartureTime.setText(res.getString(R.string.FLIGHT_TRACKER_STATUS_UNAVAILABLE));
            updatedRunwayDepartureTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        } else {
            updatedRunwayDepartureTime.setText(FlightTrackerFormatter.getFormattedTime(context, flightInfo.getDepartureRunwayDateTime()));
            updatedRunwayDepartureTime.setTextColor(getResources().getColor(R.color.text_black));
        }

        // Runway delay status is filled whether or not a runway time exists.
        FlightTrackerFormatter.fillDelayDetails(context, flightInfo.hasDepartureRunwayDelay(), flightInfo.getDepartureRunwayDelayMinutes(), departureRunwayStatus);
    }
}
