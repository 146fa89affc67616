/*
 * Contract for a check-in screen: loading check-in templates and handling check-in button presses.
 */
package com.pelratra.android.trips.checkin;

import com.pelratra.android.trips.details.timeline.TransitDetails2;

public interface CheckInView {

    void fetchCheckInTemplates(String encodedTripId, int eventId, int legIndex);

    void onCheckInButtonPressed(TransitDetails2 details, int legIndex, int segNum);
}
