/*
 * Activity that hosts the airline details fragment from its layout. The title is blank on creation
 * and changes to the selected airline's localized name when airline state with a selection
 * arrives. The same state is passed to the fragment. refresh at the end of onCreate replays the
 * current state once the layout exists.
 */
package com.pelratra.android.directory.airlinedetails;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.pelratra.android.directory.DirectoryBaseActivity;
import com.pelratra.android.directory.model.DirectoryAirlineState;
import com.pelratra.android.swoodoo.R;

public class DirectoryAirlineDetailsActivity extends DirectoryBaseActivity {

    @Override
    protected void onAirlinesUpdated(DirectoryAirlineState state) {
        // States with no selected airline are ignored, so the title and the fragment keep what
        // they showed before.
        if (state != null && state.getSelectedAirline() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(state.getSelectedAirline().getLocalizedName());
            }

            // The fragment is declared in the layout; if it cannot be found, the update is skipped
            // instead of throwing.
            DirectoryAirlineDetailsFragment fragment = (DirectoryAirlineDetailsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.airlineDetailsFragment);
            if (fragment != null) {
                fragment.onAirlinesUpdated(state);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_airlinedetails_activity);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Blanked so that no title shows until a selected airline supplies one.
            supportActionBar.setTitle("");
        }

        // Runs after setContentView so that the fragment lookup in onAirlinesUpdated can succeed.
        refresh();
    }
}
