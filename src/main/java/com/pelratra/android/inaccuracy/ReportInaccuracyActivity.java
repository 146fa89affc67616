/*
 * Collects an inaccuracy report for one trip event and hands the network calls to a headless
 * ReportInaccuracyNetworkFragment. That fragment is added under its tag on first creation and
 * looked up by that tag afterwards. The wrong-trip checkbox shows a list of candidate trips. The
 * chosen row is kept here as an adapter position, saved across recreation and read by the rows
 * through the TripChooserHost callbacks. On send, three things pick which fragment call runs: the
 * checkbox, the type of the chosen row, and whether a description was typed. Results arrive
 * through the public handle methods, which then finish or open trip details.
 */
package com.pelratra.android.inaccuracy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.inaccuracy.tripchooser.TripChooserAdapter;
import com.pelratra.android.inaccuracy.tripchooser.models.CreateNewTripItem;
import com.pelratra.android.inaccuracy.tripchooser.models.TripItem;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.TripsBaseActivity;
import com.pelratra.android.trips.details.TripDetailsActivity;

import java.util.List;

/**
 * Lets the user describe what is wrong with a trip event and, when the event belongs to another
 * trip, move it to one of their other upcoming trips or to a new one. The calls run in
 * ReportInaccuracyNetworkFragment. A sent report finishes with RESULT_OK; a moved event opens the
 * trip it was moved to.
 */
public class ReportInaccuracyActivity extends TripsBaseActivity implements TripChooserHost {

    private static final String KEY_TRIP_ID = "ReportInaccuracyActivity.KEY_TRIP_ID";
    private static final String KEY_TRIP_EVENT_ID = "ReportInaccuracyActivity.KEY_TRIP_EVENT_ID";
    private static final String KEY_TRIP_EVENT_TRACKING_LABEL = "ReportInaccuracyActivity.KEY_TRIP_EVENT_TRACKING_LABEL";
    private static final String KEY_SELECTED_POSITION = "ReportInaccuracyActivity.KEY_SELECTED_POSITION";

    private final TripChooserAdapter adapter = new TripChooserAdapter();
    /**
     * NO_POSITION means no row is chosen, and sending then shows the select-trip error.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    private EditText inaccuracyDescription;
    private CheckBox wrongTrip;
    private RecyclerView tripsList;

    public static Intent newIntent(Context context, String tripId, int tripEventId, String eventTrackingLabel) {
        Intent intent = new Intent(context, ReportInaccuracyActivity.class);
        intent.putExtra(KEY_TRIP_ID, tripId);
        intent.putExtra(KEY_TRIP_EVENT_ID, tripEventId);
        intent.putExtra(KEY_TRIP_EVENT_TRACKING_LABEL, eventTrackingLabel);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_inaccuracy_activity);
        setTitle(R.string.REPORT_INACCURACY_MENU_OPTION_REPORT_INACCURACY);

        inaccuracyDescription = findViewById(R.id.inaccuracyDescription);
        wrongTrip = findViewById(R.id.wrongTrip);
        tripsList = findViewById(R.id.tripsList);
        tripsList.setLayoutManager(new LinearLayoutManager(this));
        tripsList.setAdapter(adapter);

        // The fragment is created only on first launch. After recreation the fragment manager
        // restores it under the same tag, so adding it again would create a second one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            ReportInaccuracyNetworkFragment fragment = new ReportInaccuracyNetworkFragment();
            fragment.setArguments(ReportInaccuracyNetworkFragment.createArgs(
                    intent.getStringExtra(KEY_TRIP_ID),
                    intent.getStringExtra(KEY_TRIP_EVENT_TRACKING_LABEL),
                    intent.getIntExtra(KEY_TRIP_EVENT_ID, 0)));
            // commitNow makes the fragment findable by tag before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(fragment, ReportInaccuracyNetworkFragment.TAG)
                    .commitNow();
        } else {
            // Only the position comes back. The trip rows are reloaded through the checkbox
            // listener below.
            selectedPosition = savedInstanceState.getInt(KEY_SELECTED_POSITION, RecyclerView.NO_POSITION);
        }

        // The trips are loaded the first time the list is shown; a restored checked box loads
        // them again for the new adapter.
        wrongTrip.setOnCheckedChangeListener((button, isChecked) -> {
            tripsList.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            // The isEmpty check stops a second load when the box is unchecked and checked again.
            if (isChecked && adapter.isEmpty()) {
                getNetworkFragment().loadUserTripsExceptTripWith();
            }
        });
        findViewById(R.id.sendReport).setOnClickListener(v -> onSendReportClicked());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved position is applied to whatever list is loaded after recreation.
        outState.putInt(KEY_SELECTED_POSITION, selectedPosition);
    }

    private ReportInaccuracyNetworkFragment getNetworkFragment() {
        // The fragment is looked up by tag each time rather than held in a field, so the restored
        // instance is the one used after recreation.
        return (ReportInaccuracyNetworkFragment) getSupportFragmentManager().findFragmentByTag(ReportInaccuracyNetworkFragment.TAG);
    }

    /**
     * Without the wrong-trip box only the description is sent. With it, the event is moved to the
     * chosen trip, and the description goes along when there is one.
     */
    private void onSendReportClicked() {
        ReportInaccuracyNetworkFragment fragment = getNetworkFragment();
        String description = inaccuracyDescription.getText().toString();
        if (!wrongTrip.isChecked()) {
            fragment.reportInaccuracy(description);
            return;
        }

        // The bounds check covers a restored position whose list has not loaded yet. For example,
        // a saved position of 3 with an empty adapter gives null and the select-trip error.
        Object selected = selectedPosition >= 0 && selectedPosition < adapter.getItemCount() ? adapter.getItem(selectedPosition) : null;
        if (selected instanceof TripItem) {
            String tripId = ((TripItem) selected).getTripId();
            // TextUtils.isEmpty is true for both null and an empty description. Either way the
            // event is only moved, with no report.
            if (TextUtils.isEmpty(description)) {
                fragment.moveEventToAnotherTrip(tripId);
            } else {
                fragment.moveEventToExistingTripAndSendReport(tripId, description);
            }
        } else if (selected instanceof CreateNewTripItem) {
            // getName stays null until setName is called, and it is passed on as it is.
            String tripName = ((CreateNewTripItem) selected).getName();
            if (TextUtils.isEmpty(description)) {
                fragment.moveEventToNewTrip(tripName);
            } else {
                fragment.moveEventToNewTripAndSendReport(tripName, description);
            }
        } else {
            // This is reached when no row is chosen or the position is out of range.
            showErrorDialog(R.string.REPORT_INACCURACY_ERROR_SELECT_TRIP);
        }
    }

    @Override
    public boolean isAdapterItemSelected(int adapterPosition) {
        return adapterPosition == selectedPosition;
    }

    @Override
    public void onAdapterItemSelected(int adapterPosition) {
        selectedPosition = adapterPosition;
        // The whole list is redrawn so the previously selected row also loses its highlight.
        adapter.notifyDataSetChanged();
    }

    /**
     * The user's other trips come first; the new-trip row is last.
     */
    public void handleUserTripsResponse(List<TripItem> tripItems) {
        // Clearing first keeps a repeated load from duplicating rows.
        adapter.clear();
        adapter.addUserTripsItems(tripItems);
        // The trip count is the new-trip row's position. With 3 trips at positions 0 to 2, the
        // new-trip row sits at 3.
        adapter.addCreateNewTripItem(tripItems.size());
        adapter.notifyDataSetChanged();
    }

    public void handleTripEventMoveResponse(String tripId, int tripEventId) {
        hideProgressDialog();
        openTripAndFinish(tripId, tripEventId);
    }

    public void handleReportInaccuracyResponse(String tripId, boolean shouldLaunchTripDetails, int tripEventId) {
        hideProgressDialog();
        // The fragment decides whether the report ends by opening the trip or by returning to the
        // caller.
        if (shouldLaunchTripDetails) {
            openTripAndFinish(tripId, tripEventId);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void openTripAndFinish(String tripId, int tripEventId) {
        startActivity(TripDetailsActivity.newIntent(this, tripId, tripEventId));
        // RESULT_OK is set even when the trip is opened, so the caller still learns the report
        // went through.
        setResult(RESULT_OK);
        finish();
    }

    public void handleUnexpectedError() {
        showUnexpectedErrorDialog();
    }

    /**
     * Every unexpected error first closes the progress dialog, so it cannot stay over the error
     * dialog.
     */
    @Override
    public void showUnexpectedErrorDialog() {
        hideProgressDialog();
        super.showUnexpectedErrorDialog();
    }

    public void showErrorDialog(int messageResId) {
        // The OK button has no listener. It only dismisses the dialog and leaves the form as it
        // was, so the user can pick a trip.
        new AlertDialogBuilder.Builder(this)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
