/*
 * Shows one pager tab per flight leg of the search request. Round trips get depart and return
 * titles, and all other trip types get 1-based leg numbers.
 */
package com.pelratra.android.streamingsearch.results.filters.flight;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.swoodoo.R;

public abstract class FlightFiltersPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final StreamingFlightSearchRequest request;

    public FlightFiltersPagerAdapter(FragmentManager fm, Context context, StreamingFlightSearchRequest request) {
        super(fm);
        // Keeps the application context, which outlives any single activity, for looking up title
        // strings.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public int getCount() {
        // Two legs give two tabs. The request must be set, since a null request throws here.
        return request.getLegs().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // In a round trip, position 0 is the departing leg and every later position is labelled as
        // the return.
        if (request.getTripType() == StreamingFlightSearchRequest.TripType.ROUNDTRIP) {
            if (position == 0) {
                return context.getString(R.string.FLIGHT_FILTERS_LEG_TAB_DEPART);
            } else {
                return context.getString(R.string.FLIGHT_FILTERS_LEG_TAB_RETURN);
            }
        } else {
            // Other trip types number legs from one, so position 2 shows "3".
            return Integer.toString(position + 1);
        }
    }

}
