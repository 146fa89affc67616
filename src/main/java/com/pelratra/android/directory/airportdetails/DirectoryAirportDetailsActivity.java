/*
 * Hosts the airport details fragment and forwards each airport state to it. When the state has a
 * selection, the action bar title is set to that airport's localized name. onCreate blanks the
 * title and ends with the base class refresh().
 */
package com.pelratra.android.directory.airportdetails;

import android.os.Bundle;

import com.pelratra.android.directory.DirectoryBaseActivity;
import com.pelratra.android.directory.model.DirectoryAirportState;
import com.pelratra.android.swoodoo.R;

public class DirectoryAirportDetailsActivity extends DirectoryBaseActivity {

    private DirectoryAirportDetailsFragment getDetailsFragment() {
        return (DirectoryAirportDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.airportDetailsFragment);
    }

    @Override
    protected void onAirportsUpdated(DirectoryAirportState directoryAirportState) {
        // With no state or no selection the title keeps its previous value, but the fragment is
        // still updated so it can hide its views.
        if (directoryAirportState != null && directoryAirportState.getSelectedAirport() != null) {
            String airportName = directoryAirportState.getSelectedAirport().getLocalizedAirportName();
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(airportName);
        }
        // The fragment is looked up again on each update instead of being cached; findFragmentById
        // returns null when no fragment has that id.
        DirectoryAirportDetailsFragment detailsFragment = getDetailsFragment();
        if (detailsFragment != null) detailsFragment.onAirportsUpdated(directoryAirportState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_airportdetails_activity);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle("");

        // Called last, after the layout and its fragment are in place.
        refresh();
    }
}
