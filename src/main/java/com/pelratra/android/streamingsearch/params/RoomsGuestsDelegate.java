/*
 * Holds a room, adult and child selection as one HotelsPTCData and forwards each stepper action to
 * it. Every action keeps the value the call returns as the new data. Both constructors first pass
 * the starting data through ensureConsistentState. The can methods compute stepper enablement from
 * the current counts and the HotelsPTCData limits. saveState and restoreState carry the data
 * across recreation under a single bundle key.
 */
package com.pelratra.android.streamingsearch.params;

import android.os.Bundle;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.search.hotels.model.HotelsPTCData;

import java.util.List;

public class RoomsGuestsDelegate {

    private static final String LOG_TAG = "RoomsGuestsDelegate";

    /**
     * Shared by saveState and restoreState.
     */
    private static final String KEY_PTC_DATA = "HotelSearchOptionsActivity.KEY_PTC_DATA";

    private HotelsPTCData ptcData;

    public RoomsGuestsDelegate(HotelsPTCData ptcData) {
        this.ptcData = ptcData.ensureConsistentState();
    }

    public RoomsGuestsDelegate(int rooms, int adults, int children, List<String> childAges) {
        this.ptcData = new HotelsPTCData(rooms, adults, children, childAges).ensureConsistentState();
    }

    public void incrementAdults() {
        // Each mutator keeps the value the call returns as the new ptcData.
        ptcData = ptcData.incrementAdults();
    }

    public void decrementAdults() {
        ptcData = ptcData.decrementAdults();
    }

    public void incrementChildren() {
        ptcData = ptcData.incrementChildren();
    }

    public void decrementChildren() {
        ptcData = ptcData.decrementChildren();
    }

    public void setChildAge(int childNumber, String age) {
        // If the call throws, ptcData keeps its previous value because the assignment never runs.
        // The failure is logged with the child number, the age and the current child count, and is
        // not rethrown.
        try {
            ptcData = ptcData.setChildAge(childNumber, age);
        } catch (Exception e) {
            CrashReporter.crashlyticsLogExtra(LOG_TAG, "Failure setting child " + childNumber
                + " age to " + age + ". Children: " + ptcData.getChildCount());
            CrashReporter.crashlytics(e);
        }
    }

    public void incrementRooms() {
        ptcData = ptcData.incrementRooms();
    }

    public void decrementRooms() {
        ptcData = ptcData.decrementRooms();
    }

    public boolean canDecrementRooms() {
        return ptcData.getRoomCount() > 1;
    }

    public boolean canIncrementRooms() {
        return ptcData.getRoomCount() < HotelsPTCData.MAXIMUM_ROOM_COUNT;
    }

    public boolean canDecrementAdults() {
        return ptcData.getAdultCount() > 1;
    }

    public boolean canIncrementAdults() {
        // Adults and children share one guest limit, so adding an adult is blocked once the
        // combined count reaches MAXIMUM_GUEST_COUNT.
        return ptcData.getAdultCount() + ptcData.getChildCount() < HotelsPTCData.MAXIMUM_GUEST_COUNT;
    }

    public boolean canDecrementChildren() {
        return ptcData.getChildCount() > 0;
    }

    /**
     * Children are capped both by the total guest limit and by the children allowed per adult.
     */
    public boolean canIncrementChildren() {
        // With 2 adults, the cap is the smaller of MAXIMUM_GUEST_COUNT minus 2 and twice
        // MAXIMUM_CHILD_COUNT_PER_ADULT; children can be added while the count is below that cap.
        int maximumChildrenGivenTotalGuestLimit = HotelsPTCData.MAXIMUM_GUEST_COUNT - ptcData.getAdultCount();
        int maximumChildrenGivenAdultLimit = ptcData.getAdultCount() * HotelsPTCData.MAXIMUM_CHILD_COUNT_PER_ADULT;
        return ptcData.getChildCount() < Math.min(maximumChildrenGivenTotalGuestLimit, maximumChildrenGivenAdultLimit);
    }

    public boolean isLimitWarningShown() {
        return ptcData.isTopLimitReached();
    }

    public void saveState(Bundle outState) {
        outState.putParcelable(KEY_PTC_DATA, ptcData);
    }

    /**
     * A null bundle, or one saved without ptc data, keeps the current data.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PTC_DATA)) {
            ptcData = savedInstanceState.getParcelable(KEY_PTC_DATA);
        }
    }

    public int getRoomsCount() {
        return ptcData.getRoomCount();
    }

    public int getAdultsCount() {
        return ptcData.getAdultCount();
    }

    public int getChildrenCount() {
        return ptcData.getChildCount();
    }

    public List<String> getChildAges() {
        return ptcData.getChildAges();
    }

    public HotelsPTCData getPtcData() {
        return ptcData;
    }

}
