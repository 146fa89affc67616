/*
 * Base screen for adding or editing one trip event. Subclasses supply the EventEditView that holds
 * the form, while this activity handles the toolbar, the save menu, the loading state, date-picker
 * results and the network round trip. On first launch the event details come from the intent and a
 * TripEventEditNetworkFragment is added; after recreation both come from the saved bundle. Saving
 * checks connectivity, validates the form, may show a one-time disclaimer, then calls
 * sendEditRequest on the network fragment. The fragment answers through onEventEdited, which
 * returns focus extras and finishes, or through onEventEditError, which shows the form again.
 */
package com.pelratra.android.trips.events.editing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.dialogs.TripsErrorDialogFragment;
import com.pelratra.android.trips.common.ConnectYourInboxListener;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.common.TripsErrorHandler;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.events.editing.views.EventEditView;
import com.pelratra.android.trips.model.EventType;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

import java.time.LocalDate;

public abstract class TripEventEditingActivity extends NavigationDrawerActivity
        implements ConnectYourInboxListener, TripEventEditNetworkFragment.EventEditListener, SaveDisclaimerDialog.SaveDisclaimerListener {

    /**
     * Used both as the intent extra and as the saved-state key for the parcelable
     * TripEventDetails.
     */
    public static final String KEY_TRIPS_EVENT_DETAILS = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_TRIPS_EVENT_DETAILS";

    public static final String KEY_LOADING = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_LOADING";
    public static final String KEY_EVENT_ID = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_EVENT_ID";
    public static final String KEY_IS_EDITING = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_IS_EDITING";

    /**
     * Result extras set in onEventEdited, only for transit events, to tell the caller which leg
     * and segment to focus.
     */
    public static final String KEY_FOCUS_SEGNUM = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_FOCUS_SEGNUM";
    public static final String KEY_FOCUS_LEGNUM = "com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_FOCUS_LEGNUM";

    protected TripEventDetails tripEventDetails;
    protected LoadingLayout progress;
    protected View container;
    protected Toolbar toolbar;
    protected int eventId;
    /**
     * Read in onPrepareOptionsMenu. showLoading clears it and showContent sets it, and each then
     * invalidates the menu.
     */
    private boolean saveVisible = true;
    /**
     * True when the event already had data at launch and false for a new event. It is set in
     * onPostCreate on first launch and restored from the bundle afterwards.
     */
    private boolean isEditing;

    private void initializeView(@Nullable Bundle savedInstanceState) {
        container = findViewById(R.id.trips_event_edit_container);
        progress = findViewById(R.id.trips_indeterminate_progress);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only the loading case is restored here. KEY_LOADING is written in onSaveInstanceState
        // from the progress view's visibility.
        if (savedInstanceState != null) {
            boolean loading = savedInstanceState.getBoolean(KEY_LOADING);
            if (loading) {
                showLoading();
            }
        }
    }

    private void onSaveClicked(View view) {
        if (NetworkUtils.deviceIsOnline(this)) {
            EventEditView eventEditView = getEventEditView();

            try {
                eventEditView.validate();
            } catch (TripValidationException e) {
                // The error dialog goes through addPendingAction, as the disclaimer does, and the
                // method returns without hiding the keyboard or sending anything.
                addPendingAction(() -> showValidationError(e));
                return;
            }

            ViewUtils.hideSoftKeyboard(view);

            if (shouldShowDisclaimer()) {
                showDisclaimer();
            } else {
                saveEventDetails();
            }
        } else {
            showNoInternetDialog();
        }
    }

    private void showValidationError(TripValidationException e) {
        TripsErrorDialogFragment.newInstance(
                getString(R.string.TRIPS_FIELD_MISSING),
                e.getMessage())
                .show(getSupportFragmentManager(), "TripsErrorDialogFragment");
    }

    private void saveEventDetails() {
        // Loading hides both the form and the save item, so save cannot be tapped again until
        // showContent runs. All three request objects are read from the form at this moment.
        showLoading();
        EventEditView eventEditView = getEventEditView();
        TripEventEditNetworkFragment fragment = TripEventEditNetworkFragment.getFragment(this);
        fragment.sendEditRequest(eventEditView.getEventSaveRequest(), eventEditView.getBookingDetailRequest(), eventEditView.getTravelersRequest());
    }

    // The disclaimer is shown once per trip, and only for events that came from a booking or a receipt.
    private boolean shouldShowDisclaimer() {
        // The warned flag is stored per trip id, so the check fails for other trips even after one
        // confirmation.
        boolean disclaimerAccepted = TripsPreferences.isTripEventEditWarned(this, tripEventDetails.getTripId());
        if (disclaimerAccepted) {
            return false;
        }

        EventDetails eventDetails = tripEventDetails.getEventDetails();
        if (eventDetails == null) {
            return false;
        }
        return eventDetails.isWhisky() || eventDetails.isFromReceipt();
    }

    private void showDisclaimer() {
        addPendingAction(this::showSaveDisclaimerDialog);
    }

    private void showSaveDisclaimerDialog() {
        SaveDisclaimerDialog.show(getSupportFragmentManager());
    }

    protected abstract EventEditView getEventEditView();

    protected abstract EventEditView createEventEditView();

    public boolean isEditingEvent() {
        return isEditing;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request codes come from integer resources, so pickers started by the form must use
            // the same resources. Other codes and non-OK results are ignored.
            if (requestCode == getIntResource(R.integer.REQUEST_START_DATE_PICKER)) {
                LocalDate selectedDate = DatePickerResultIntents.getSingleDate(data);
                getEventEditView().setStartDate(selectedDate);
            } else if (requestCode == getIntResource(R.integer.REQUEST_END_DATE_PICKER)) {
                LocalDate selectedDate = DatePickerResultIntents.getSingleDate(data);
                getEventEditView().setEndDate(selectedDate);
            } else if (requestCode == getIntResource(R.integer.REQUEST_TRIPS_BOOKING_DATE_PICKER)) {
                LocalDate selectedDate = DatePickerResultIntents.getSingleDate(data);
                getEventEditView().setBookingDate(selectedDate);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trips_event_edit_activity);

        initializeView(savedInstanceState);

        if (savedInstanceState == null) {
            // If the extra is missing, tripEventDetails is null. That case is reported below, but
            // the screen is still built.
            tripEventDetails = getIntent().getParcelableExtra(KEY_TRIPS_EVENT_DETAILS);
            // Added only when there is no saved state, because the FragmentManager restores
            // fragments added earlier.
            TripEventEditNetworkFragment.addFragment(this);
        } else {
            tripEventDetails = savedInstanceState.getParcelable(KEY_TRIPS_EVENT_DETAILS);
            isEditing = savedInstanceState.getBoolean(KEY_IS_EDITING);
        }

        if (tripEventDetails != null) {
            // The type is mapped by name to EventType to get its edit label, and valueOf throws
            // for a name with no matching constant.
            toolbar.setTitle(EventType.
                    valueOf(tripEventDetails.getEventType().name())
                    .getEditLabel());
        } else {
            CrashReporter.crashlytics(new IllegalStateException("tripEventDetails on TripsEventEditingActivity is NULL"));
        }

        // Built on every creation, including recreation, and cast to View, so createEventEditView
        // must return a View. The form is filled only in onPostCreate on first launch.
        EventEditView eventEditView = createEventEditView();
        ((ViewGroup) container).addView((View) eventEditView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        menu.findItem(R.id.save).setTitle(R.string.MENU_OPTION_SAVE);
        return true;
    }

    @Override
    public void onEventEditError(Throwable throwable) {
        // Shows the form again before the error is handled, so the user can edit and retry.
        showContent();
        TripsErrorHandler.checkApiRetrofitErrorOrThrow(this, throwable);
    }

    @Override
    public void onEventEdited(TripDetailsResponse response) {
        Intent data = new Intent();

        TripDetails trip = response.getTrip();
        // The response names the focus event id, and its details are looked up in the trip's event
        // list.
        EventDetails updatedEvent = TripCommonUtils.getEventDetails(trip.getFocusTripEventId(), trip.getEventDetails());
        // For a transit event, the focus legnum indexes the legs list; for example, 1 selects
        // legs.get(1). That leg then maps the trip's focus segnum to a segment number.
        if (updatedEvent instanceof TransitDetails) {
            int focusLegNum = trip.getFocusLegnum();
            int segmentNumber = ((TransitDetails) updatedEvent).getLegs().get(focusLegNum).getSegmentNumber(trip.getFocusSegnum());
            data.putExtra(KEY_FOCUS_LEGNUM, focusLegNum);
            data.putExtra(KEY_FOCUS_SEGNUM, segmentNumber);
        }
        // Non-transit edits return RESULT_OK with an intent that has no extras.
        setResult(Activity.RESULT_OK, data);

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                onSaveClicked(toolbar);
                break;
        }

        // Save is handled above, but the item still reaches super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs only on first launch; after recreation the form is not refilled from
        // tripEventDetails.
        if (savedInstanceState == null && tripEventDetails != null) {
            // isEventEmpty chooses between loading existing data into the form and starting a new
            // event seeded from these details.
            isEditing = !tripEventDetails.isEventEmpty();
            if (isEditing) {
                getEventEditView().setEvent(tripEventDetails);
            } else {
                getEventEditView().createEvent(tripEventDetails);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem saveMenuItem = menu.findItem(R.id.save);
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(saveVisible);
        }
        return true;
    }

    @Override
    public void onSaveDisclaimerDialogConfirmed() {
        // Saving starts before the flag is stored, and the flag is stored even if the request
        // later fails, so this trip's disclaimer is not shown again.
        saveEventDetails();
        TripsPreferences.saveTripEventEditWarned(this, tripEventDetails.getTripId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_EVENT_ID, eventId);
        outState.putParcelable(KEY_TRIPS_EVENT_DETAILS, tripEventDetails);
        // The loading state comes from the progress view, not from a field, and initializeView
        // reads it back.
        outState.putBoolean(KEY_LOADING, progress.getVisibility() == View.VISIBLE);
        outState.putBoolean(KEY_IS_EDITING, isEditing);
    }

    public void setEventTitle(String eventTitle) {
        getSupportActionBar().setTitle(eventTitle);
    }

    @Override
    public void showContent() {
        container.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        // supportInvalidateOptionsMenu leads to onPrepareOptionsMenu, which applies saveVisible to
        // the save item.
        saveVisible = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        saveVisible = false;
        supportInvalidateOptionsMenu();
    }
}
