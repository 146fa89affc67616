/*
 * Arrival section of the flight tracker detail screen: a card that inflates its own layout into
 * itself, caches the child views once, and renders one FlightTrackerResponse per update call. Each
 * of the three constructors runs init, so update can rely on every view field being set.
 * FlightTrackerFormatter produces the time text, time-type labels and delay status; the card
 * decides which response fields feed which view and how the name and runway rows look.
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

public class FlightDetailArrivalCard extends CardView {

    private TextView arrivalAirportCode;
    private TextView arrivalAirportName;
    private TextView scheduledGateArrivalTime;
    private TextView updatedGateArrivalTime;
    private TextView arrivalGateStatus;
    private TextView updatedRunwayArrivalTime;
    private TextView arrivalRunwayStatus;
    private LinearLayout updatedArrivalGateLayout;
    private TextView updatedGateArrivalTimeLabel;
    private TextView runwayArrivalTimeLabel;

    public FlightDetailArrivalCard(Context context) {
        super(context);
        init();
    }

    public FlightDetailArrivalCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlightDetailArrivalCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot true adds the layout's views under this card, which is why findViewById on
        // this card finds them right after.
        LayoutInflater.from(getContext()).inflate(R.layout.flight_tracker_flight_detail_arrival, this, true);

        arrivalAirportCode = findViewById(R.id.arrivalAirportCode);
        arrivalAirportName = findViewById(R.id.arrivalAirportName);
        scheduledGateArrivalTime = findViewById(R.id.scheduledGateArrivalTime);
        updatedGateArrivalTime = findViewById(R.id.updatedGateArrivalTime);
        arrivalGateStatus = findViewById(R.id.arrivalGateStatus);
        updatedRunwayArrivalTime = findViewById(R.id.updatedRunwayArrivalTime);
        arrivalRunwayStatus = findViewById(R.id.arrivalRunwayStatus);
        updatedArrivalGateLayout = findViewById(R.id.updatedArrivalGateLayout);
        updatedGateArrivalTimeLabel = findViewById(R.id.updatedGateArrivalTimeLabel);
        runwayArrivalTimeLabel = findViewById(R.id.runwayArrivalTimeLabel);
    }

    public void update(FlightTrackerResponse flightInfo) {
        Context context = getContext();
        Resources res = getResources();

        // String.format applies the airport code to the raw resource pattern.
        arrivalAirportCode.setText(
                String.format(res.getString(R.string.FLIGHT_TRACKER_DETAILS_ARRIVAL_AIRPORT_CODE),
                        flightInfo.getArrivalAirportCode()));
        // When the flavor check passes, the row shows the bare airport name; otherwise it combines
        // city and airport name through a localized format string.
        if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            arrivalAirportName.setText(flightInfo.getArrivalAirportName());
        } else {
            arrivalAirportName.setText(KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.FLIGHT_TRACKER_CITY_AND_AIRPORT_NAME, flightInfo.getArrivalCity(), flightInfo.getArrivalAirportName()));
        }
        scheduledGateArrivalTime.setText(FlightTrackerFormatter.getFormattedTime(context, flightInfo.getScheduledArrivalGateDateTime()));
        updatedGateArrivalTimeLabel.setText(FlightTrackerFormatter.getTimeTypeLabel(context, flightInfo.getArrivalGateTimeType()));

        // Only the SCHEDULED gate time type hides the updated-gate row; any other type leaves its
        // visibility as it already was.
        if(flightInfo.getArrivalGateTimeType() ==  FlightTrackerResponse.GateTimeType.SCHEDULED){
            updatedArrivalGateLayout.setVisibility(GONE);
        }

        updatedGateArrivalTime.setText(FlightTrackerFormatter.getFormattedTime(context, flightInfo.getUpdatedArrivalGateDateTime()));
        // The formatter writes the gate delay text into arrivalGateStatus from the delay flag and
        // minutes.
        FlightTrackerFormatter.fillDelayDetails(context, flightInfo.hasArrivalGateDelay(), flightInfo.getArrivalGateDelayMinutes(), arrivalGateStatus);

        runwayArrivalTimeLabel.setText(FlightTrackerFormatter.getTimeTypeLabel(context, flightInfo.getArrivalRunwayTimeType()));

        // The null check is on getArrivalRunwayTime, while the displayed time comes from
        // getArrivalRunwayDateTime. With no runway time, the row reads unavailable in gray;
        // otherwise it shows the formatted time in black. Both branches set a color, so a card
        // updated twice never keeps the earlier color.
        if (flightInfo.getArrivalRunwayTime() == null) {
            updatedRunwayArrivalTime.setText(res.getString(R.string.FLIGHT_TRACKER_STATUS_UNAVAILABLE));
            updatedRunwayArrivalTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        } else {
            updatedRunwayArrivalTime.setText(FlightTrackerFormatter.getFormattedTime(context, flightInfo.getArrivalRunwayDateTime()));
            updatedRunwayArrivalTime.setTextColor(getResources().getColor(R.color.text_black));
        }

        // Runway delay status is filled in either branch, from the delay flag and minutes alone.
        FlightTrackerFormatter.fillDelayDetails(context, flightInfo.hasArrivalRunwayDelay(), flightInfo.getArrivalRunwayDelayMinutes(), arrivalRunwayStatus);
    }

}
