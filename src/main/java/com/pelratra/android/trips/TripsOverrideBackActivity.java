/*
 * Base class for trip screens that report to their caller whether content changed. Subclasses call
 * setContentChanged, and the back key and the toolbar home button set the matching RESULT_OK or
 * RESULT_CANCELED. finishContentChanged instead finishes at once with RESULT_OK. The flag survives
 * recreation through saved instance state.
 */
package com.pelratra.android.trips;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.pelratra.android.trips.preferences.TripsPreferences;

public abstract class TripsOverrideBackActivity extends TripsBaseActivity {

    public static final String KEY_ACTIVITY_RESULT = "TripsOverrideBackActivity.KEY_ACTIVITY_RESULT";
    /**
     * Starts at 0, the value of RESULT_CANCELED, so a screen that never calls setContentChanged
     * reports no change.
     */
    protected int activityResult;

    public void finishContentChanged() {
        setResult(Activity.RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            activityResult = savedInstanceState.getInt(KEY_ACTIVITY_RESULT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key-down of a held back key. onBackPressed
        // is queued as a pending action, and the super call still runs as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            setResult(activityResult);
            addPendingAction(this::onBackPressed);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(activityResult);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        TripsPreferences.checkForSilentPush(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ACTIVITY_RESULT, activityResult);
    }

    public void setContentChanged(boolean changed) {
        // Example: setContentChanged(true) stores RESULT_OK, which the next back press passes to
        // setResult.
        activityResult = changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }
}
