/*
 * Shows the details of a trip place: two names, two address lines, a phone number and an agency
 * name, each filled through ViewUtils.setTextOrMakeGone. The activity is launched with newIntent
 * and a TripsPlaceAddress. On first creation it reads the address from the intent extra, and after
 * that from saved state. onSaveInstanceState writes it back under the same key.
 */
package com.pelratra.android.trips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.TripsPlaceAddress;

public class TaxiViewActivity extends NavigationDrawerActivity {

    /**
     * One key serves both the intent extra and the saved-state entry.
     */
    public static final String TRIP_PLACE_ADDRESS = "com.pelratra.android.trips.TripsPlaceAddress";
    private TripsPlaceAddress tripsPlaceAddress;

    public static Intent newIntent(Context context, TripsPlaceAddress tripsPlaceAddress) {
        Intent intent = new Intent(context, TaxiViewActivity.class);
        intent.putExtra(TRIP_PLACE_ADDRESS, tripsPlaceAddress);
        return intent;
    }

    private void onDoneClicked(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_trips_taxiview);

        // The layout has its own done button, which finishes the activity, so the action bar is
        // hidden.
        getSupportActionBar().hide();

        // The field lookups below search inside this wrapper view.
        View v = findViewById(R.id.taxiviewwrapper);

        findViewById(R.id.doneButton).setOnClickListener(this::onDoneClicked);

        // On recreation the saved copy is used instead of the intent.
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            tripsPlaceAddress = intent.getParcelableExtra(TRIP_PLACE_ADDRESS);
        } else {
            tripsPlaceAddress = savedInstanceState.getParcelable(TRIP_PLACE_ADDRESS);
        }
        // A missing address leaves the layout's default content in place.
        if (tripsPlaceAddress != null) {

            ViewUtils.setTextOrMakeGone(v, R.id.locationName, tripsPlaceAddress.getClientLocalizedName());
            ViewUtils.setTextOrMakeGone(v, R.id.locationLocalizedName, tripsPlaceAddress.getLocalizedName());
            ViewUtils.setTextOrMakeGone(v, R.id.locationAddress1, tripsPlaceAddress.getAddressLine1());
            ViewUtils.setTextOrMakeGone(v, R.id.locationAddress2, tripsPlaceAddress.getAddressLine2());
            ViewUtils.setTextOrMakeGone(v, R.id.locationHotelNumber, tripsPlaceAddress.getPhoneNumber());
            ViewUtils.setTextOrMakeGone(v, R.id.carAgencyName, tripsPlaceAddress.getAgencyName());

            // Linkify runs after the phone text is set so the number becomes tappable; with ALL it
            // also links web, email and map patterns. The view is looked up from the activity
            // root, not the wrapper.
            Linkify.addLinks((TextView) findViewById(R.id.locationHotelNumber), Linkify.ALL);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written even when null, so a recreated activity then gets null and skips filling the
        // fields.
        outState.putParcelable(TRIP_PLACE_ADDRESS, tripsPlaceAddress);
    }
}
