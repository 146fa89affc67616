package com.pelratra.android.trips.details;

import android.app.SharedElementCallback;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelratra.android.k4b.BusinessTripLabel;
import com.pelratra.android.k4b.BusinessTripStatusView;

import java.util.List;

/**
 * Shared element callback of the trip header between the trips list and the trip details. The
 * header starts out looking like the list card (owner, flight info and business trip overlays, as
 * they are shown when the callback is made) and ends as the details header, which shows only the
 * dates line. Once back is pressed, the return transition ends on the list card look again.
 */
class TripDetailsSharedElementCallback extends SharedElementCallback {

    private final View tripOwnerContainer;
    private final TextView tripDates;
    private final TextView flightInfo;
    private final CharSequence initialFlightInfo;
    private final String dates;
    private final BusinessTripLabel businessTripLabel;
    private final BusinessTripStatusView businessTripStatusView;
    private final int flightInfoVisibility;
    private final int businessTripLabelVisibility;
    private final int businessTripStatusVisibility;
    private boolean backPressed;

    /**
     * @param tripOwnerContainer null when the trip is not shared, so no owner is shown
     */
    TripDetailsSharedElementCallback(Context context, TextView tripName, View tripOwnerContainer, TextView tripDates,
                                     TextView flightInfo, CharSequence initialFlightInfo, String dates,
                                     BusinessTripLabel businessTripLabel, BusinessTripStatusView businessTripStatusView) {
        this.tripOwnerContainer = tripOwnerContainer;
        this.tripDates = tripDates;
        this.flightInfo = flightInfo;
        this.initialFlightInfo = initialFlightInfo;
        this.dates = dates;
        this.businessTripLabel = businessTripLabel;
        this.businessTripStatusView = businessTripStatusView;
        flightInfoVisibility = flightInfo.getVisibility();
        businessTripLabelVisibility = businessTripLabel.getVisibility();
        businessTripStatusVisibility = businessTripStatusView.getVisibility();
    }

    void setBackPressed() {
        backPressed = true;
    }

    /**
     * Start of the enter transition and end of the return transition: the list card look.
     */
    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        if (tripOwnerContainer != null) {
            tripOwnerContainer.setVisibility(View.VISIBLE);
        }
        flightInfo.setVisibility(flightInfoVisibility);
        if (flightInfo.getText().length() == 0) {
            flightInfo.setText(initialFlightInfo);
        }
        businessTripLabel.setVisibility(businessTripLabelVisibility);
        businessTripStatusView.setVisibility(businessTripStatusVisibility);
        tripDates.setText(dates);
    }

    /**
     * End of the enter transition: the details header, where only the dates line stays. Skipped
     * once back is pressed, so the return keeps the list card look.
     */
    @Override
    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        if (backPressed) {
            return;
        }
        if (tripOwnerContainer != null) {
            tripOwnerContainer.setVisibility(View.GONE);
        }
        flightInfo.setVisibility(View.GONE);
        businessTripLabel.setVisibility(View.GONE);
        businessTripStatusView.setVisibility(View.GONE);
        tripDates.setText(dates);
        tripDates.setVisibility(View.VISIBLE);
    }
}
