/*
 * Turns flight tracker response data into user-facing text: time-type headings, a colored delay
 * label, airline and flight number strings, and a share message. getShareTextBody composes the
 * share text by calling getAirlineNameAndFlightNumber and, for the departure and arrival lines,
 * the private getShareTimeAndTimeType, which formats the time through getFormattedTime and picks a
 * template by gate time type. Every method is static and the class keeps no state between calls.
 */
package com.pelratra.android.flighttracker.format;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.flighttracker.FlightStatusType;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.ApiDateFormats;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.util.DurationFormatter;

import org.koin.java.KoinJavaComponent;

import java.time.LocalDateTime;

public final class FlightTrackerFormatter {

    /**
     * Throwing here also stops an instance being made through reflection, which the private access
     * alone would not prevent.
     */
    private FlightTrackerFormatter() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static String getTimeTypeLabel(Context context, FlightTrackerResponse.GateTimeType gateTimeType) {
        Resources resources = context.getResources();
        // A null type is treated the same as SCHEDULED, and any type other than SCHEDULED or
        // ACTUAL falls through to the estimated heading.
        if (gateTimeType == null || gateTimeType == FlightTrackerResponse.GateTimeType.SCHEDULED) {
            return resources.getString(R.string.FLIGHT_TRACKER_DETAILS_SCHEDULED_TIME_HEADING);
        }
        else if (gateTimeType == FlightTrackerResponse.GateTimeType.ACTUAL) {
            return resources.getString(R.string.FLIGHT_TRACKER_DETAILS_ACTUAL_TIME_HEADING);
        }
        else {
            return resources.getString(R.string.FLIGHT_TRACKER_DETAILS_ESTIMATED_TIME_HEADING);
        }
    }

    /**
     * Sets both the text and the color of lblDelay. A positive delayMinutes reads as late, a
     * negative one as early and zero as on time, and delayMinutes is ignored when statusAvailable
     * is false.
     */
    public static void fillDelayDetails(Context context, boolean statusAvailable, int delayMinutes, TextView lblDelay) {
        Resources resources = context.getResources();
        if (statusAvailable) {
            // Example: 20 selects the late color and fills the late template with
            // smartDuration(20).
            if (delayMinutes > 0) {
                lblDelay.setTextColor(ContextCompat.getColor(context, R.color.toolbarStatusLate));
                lblDelay.setText(String.format(resources.getString(R.string.FLIGHT_TRACKER_STATUS_LATE), DurationFormatter.smartDuration(delayMinutes)));
            }
            else {
                lblDelay.setTextColor(ContextCompat.getColor(context, R.color.toolbarStatusFavorable));
                // Math.abs hands smartDuration a positive count, so -15 is formatted as 15 inside
                // the early template.
                if (delayMinutes < 0) {
                    lblDelay.setText(String.format(resources.getString(R.string.FLIGHT_TRACKER_STATUS_EARLY), DurationFormatter.smartDuration(Math.abs(delayMinutes))));
                }
                else {
                    lblDelay.setText(resources.getString(R.string.FLIGHT_TRACKER_TAB_ROW_STATUS_ON_TIME));
                }
            }
        }
        else {
            // Without status the label turns gray whatever delayMinutes holds.
            lblDelay.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
            lblDelay.setText(resources.getString(R.string.FLIGHT_TRACKER_STATUS_UNAVAILABLE));
        }
    }

    public static String getAirlineCodeAndFlightNumber(Context context, FlightTrackerResponse flightTrackerResponse) {
        // Unlike the name variant below, this one takes its string from a LocalizedStrings
        // instance looked up in Koin on every call, so Koin must have one registered.
        LocalizedStrings localizedStrings = KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);
        return localizedStrings.getString(R.string.FLIGHT_TRACKER_AIRLINE_CODE_AND_NUMBER, flightTrackerResponse.getAirlineCode(), flightTrackerResponse.getFlightNumber());
    }

    public static String getAirlineNameAndFlightNumber(Context context, FlightTrackerResponse flightTrackerResponse) {
        // The airline display name and the flight number fill the resource's two format arguments,
        // in that order.
        return context.getString(R.string.FLIGHT_TRACKER_AIRLINE_NAME_AND_NUMBER, flightTrackerResponse.getAirlineDisplayName(), flightTrackerResponse.getFlightNumber());
    }

    public static String getShareTextBody(Context context, FlightTrackerResponse flightTrackerResponse) {
        // The argument order must match the placeholders in the message: name and number,
        // departure and arrival airport codes, long status, departure time line, arrival time
        // line, then share link details. FlightStatusType is found by the enum name, so valueOf
        // throws if no constant has that name. The scheduled departure time must be non-null
        // because toLocalDate is called on it.
        return String.format(context.getString(R.string.FLIGHT_TRACKER_EMAIL_MESSAGE),
                FlightTrackerFormatter.getAirlineNameAndFlightNumber(context, flightTrackerResponse),
                flightTrackerResponse.getDepartureAirportCode(),
                flightTrackerResponse.getArrivalAirportCode(),
                FlightStatusType.valueOf(flightTrackerResponse.getStatusType().name()).getLongStatus(context, flightTrackerResponse),
                FlightTrackerFormatter.getShareTimeAndTimeType(context, flightTrackerResponse.getDepartureGateTimeType(), flightTrackerResponse.getUpdatedDepartureGateDateTime(), true),
                FlightTrackerFormatter.getShareTimeAndTimeType(context, flightTrackerResponse.getArrivalGateTimeType(), flightTrackerResponse.getUpdatedArrivalGateDateTime(), false),
                ApiDateFormats.getShareLinkDetails(flightTrackerResponse.getAirlineCode(), flightTrackerResponse.getFlightNumber(), flightTrackerResponse.getScheduledDepartureGateDateTime().toLocalDate()));
    }

    /**
     * Create time and time type label in share text body
     * @param context Context
     * @param gateTimeType gate time type
     * @param time time
     * @param isDeparture is it departure or arrival actual, scheduled and estimated time text
     * @return string of time and time type (actual, scheduled and estimated label)
     */
    private static String getShareTimeAndTimeType(Context context, FlightTrackerResponse.GateTimeType gateTimeType, LocalDateTime time, boolean isDeparture) {
        // The time is formatted before the template is chosen and is used whichever branch runs.
        String formattedTime = getFormattedTime(context, time);
        int stringId;
        // This uses the same fallback as getTimeTypeLabel, where null means scheduled and anything
        // besides SCHEDULED or ACTUAL means estimated. isDeparture then chooses between the
        // departure and arrival template of that kind.
        if (gateTimeType == null || gateTimeType == FlightTrackerResponse.GateTimeType.SCHEDULED) {
            stringId = isDeparture ? R.string.FLIGHT_TRACKER_EMAIL_MESSAGE_SCHEDULED_DEPARTURE_TIME :
                    R.string.FLIGHT_TRACKER_EMAIL_MESSAGE_SCHEDULED_ARRIVAL_TIME;
        } else if (gateTimeType == FlightTrackerResponse.GateTimeType.ACTUAL) {
            stringId = isDeparture ? R.string.FLIGHT_TRACKER_EMAIL_MESSAGE_ACTUAL_DEPARTURE_TIME :
                    R.string.FLIGHT_TRACKER_EMAIL_MESSAGE_ACTUAL_ARRIVAL_TIME;
        } else {
            stringId = isDeparture ? R.string.FLIGHT_TRACKER_EMAIL_MESSAGE_ESTIMATED_DEPARTURE_TIME :
                    R.string.FLIGHT_TRACKER_EMAIL_MESSAGE_ESTIMATED_ARRIVAL_TIME;
        }

        // The chosen template takes the formatted time as its only format argument.
        return context.getResources().getString(stringId, formattedTime);
    }

    /**
     * Shared by the share lines and by outside callers, so both show times in the same format.
     */
    public static String getFormattedTime(Context context, LocalDateTime dateTime) {
        return TimeFormatUtils.formatTimeComponent(context, dateTime);
    }

}
