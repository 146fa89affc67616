/*
 * Creates a new trip or edits an existing one passed in as a TripDetails extra; without that extra
 * the form starts at today through two days later. onCreate binds the views, reads the intent, and
 * then applies any saved instance state, so restored values override the intent values before
 * updateUi pushes them into the views. The destination and the dates are picked in separate
 * activities, and their results arrive in onActivityResult, which updates destinationId,
 * startTimestamp and endTimestamp. Saving validates the visible texts, sends a TripEditRequest on
 * the io scheduler, and shows loading until the response finishes the screen or an error restores
 * the form. Email-sync preferences are also loaded to choose a connect-your-inbox footer card.
 */
package com.pelratra.android.trips.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import app.rx.SchedulersProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.decoration.SimpleTextWatcher;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription;
import com.pelratra.android.dialogs.UnexpectedErrorDialog;
import com.pelratra.android.smarty.CurrentLocationConfig;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.DestinationItem;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.pagetypes.VsPageType;
import com.pelratra.android.trips.ScreenTrackingDelegate;
import com.pelratra.android.trips.TripsOverrideBackActivity;
import com.pelratra.android.trips.common.ConnectYourInboxListener;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.common.TripsErrorHandler;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.dialogs.TripsErrorDialogFragment;
import com.pelratra.android.trips.details.viewholders.TripDetailFooterView;
import com.pelratra.android.trips.details.viewholders.TimelineItemType;
import com.pelratra.android.trips.emailsync.TripsConnectYourInboxActivity;
import com.pelratra.android.trips.emailsync.ContentLoadingView;
import com.pelratra.android.trips.events.editing.views.TripsEventLabelTextView;
import com.pelratra.android.trips.events.editing.views.DateCalendarPicker;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.inbox.EmailSyncController;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.network.flight.TripEditRequest;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.tracking.ConnectInboxSource;
import com.pelratra.android.trips.tracking.ConnectInboxTracker;
import com.pelratra.android.trips.tracking.TripEditTracking;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;

import java.time.LocalDate;
import java.time.ZoneOffset;

import java.util.List;

public class TripEditActivity extends TripsOverrideBackActivity implements ConnectYourInboxListener, ContentLoadingView {

    /**
     * Each key is written in onSaveInstanceState and read back under the same key in
     * initSavedInstance.
     */
    private static final String TRIP_NAME_EDITED = "TripEditActivity.TRIP_NAME_EDITED";
    private static final String TRIP_NAME = "TripEditActivity.TRIP_NAME";
    private static final String TRIP_DESTINATION_ID = "TripEditActivity.TRIP_DESTINATION_ID";
    private static final String TRIP_NOTES = "TripEditActivity.TRIP_NOTES";
    private static final String TRIP_START_TIMESTAMP = "TripEditActivity.KEY_TRIP_START_TIMESTAMP";
    private static final String TRIP_END_TIMESTAMP = "TripEditActivity.KEY_TRIP_END_TIMESTAMP";
    /**
     * Whether this extra is in the intent decides edit or create mode for getTrackingPageType and
     * onResponse; other methods test the parsed trip for null instead.
     */
    private static final String KEY_TRIP_DETAILS = "KEY_TRIP_DETAILS";

    /**
     * Resolved from Koin when the activity is constructed. io runs the network calls and main
     * receives their results.
     */
    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    private TripDetails trip;

    private TextInputLayout tripNameText;
    private TextInputLayout notesText;
    private TripsEventLabelTextView destinationText;
    private View editContainer;
    private TripsEventLabelTextView startDateText;
    private TripsEventLabelTextView endDateText;

    /**
     * Working copy of the form; the two timestamps hold epoch milliseconds at UTC midnight of the
     * chosen days.
     */
    private String destinationId;
    private String tripName;
    private String tripNotes;
    private long startTimestamp;
    private long endTimestamp;

    private LoadingLayout progress;
    private EmailSyncController tripsConnectYourInboxController;
    private ScreenTrackingDelegate screenTrackingDelegate;
    /**
     * Read by onPrepareOptionsMenu; showLoading clears it and showContent sets it again.
     */
    private boolean saveVisible = true;
    /**
     * Once true, picking a destination no longer overwrites the trip name. It is set in edit mode
     * and when the user types while the name field has focus.
     */
    private boolean tripNameEdited = false;

    /**
     * Records the edit event first, then launches with the trip as a parcelable extra.
     */
    public static void startEditTripActivityForResult(Activity activity, TripDetails tripDetails, int requestCode) {
        TripEditTracking.onEditTrip();
        activity.startActivityForResult(new Intent(activity, TripEditActivity.class).putExtra(KEY_TRIP_DETAILS, tripDetails), requestCode);
    }

    /**
     * No trip extra is added, so the activity opens in create mode.
     */
    public static void startCreateTripActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TripEditActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trip_edit_activity);

        screenTrackingDelegate = new ScreenTrackingDelegate(savedInstanceState);

        tripsConnectYourInboxController = EmailSyncController.newInstance(getBaseContext());

        // Views must be bound before listeners and intent values touch them. initSavedInstance
        // runs after initIntentArguments so restored state wins, and updateUi comes last to show
        // the final field values.
        findViews();
        setupListeners();
        initIntentArguments();
        initSavedInstance(savedInstanceState);
        setActionbarTitle();
        updateUi();
        refreshPreferences();

        hideKeyboard(destinationText);
    }

    /**
     * A picked DestinationItem supplies the id, and its display name is cut at the first comma, so
     * "Paris, France" becomes "Paris". Custom text clears destinationId instead. Unless the name
     * was already edited, the name field is filled from the autofill template.
     */
    private void updateDestinationCityName(Intent data) {
        String destination;
        DestinationItem destinationItem = (DestinationItem) SmartyResultUtils.getSmartyItem(data);

        if (destinationItem != null) {
            destinationId = destinationItem.getDestinationId();
            destination = destinationItem.getDisplayName().replaceAll(",.*$", "");
        } else {
            destinationId = null;
            destination = SmartyResultUtils.getCustomText(data);
        }

        destinationText.setText(destination);
        if (!tripNameEdited) {
            String destinationTripName = getString(R.string.TRIPS_EDITING_TRIP_NAME_AUTOFILL, destination);
            boolean tripNameHasFocus = tripNameText.hasFocus();
            // The text watcher only counts changes made while the field has focus, so clearing
            // focus first keeps this autofill from marking the name as user-edited; focus is then
            // given back if it was there.
            tripNameText.clearFocus();
            ViewUtils.setText(tripNameText, destinationTripName);
            if (tripNameHasFocus) {
                tripNameText.requestFocus();
            }
        }
    }

    private void initSavedInstance(Bundle savedInstanceState) {
        // On a first launch the bundle is null and the intent values stay.
        if (savedInstanceState != null) {
            tripName = savedInstanceState.getString(TRIP_NAME);
            destinationId = savedInstanceState.getString(TRIP_DESTINATION_ID);
            tripNotes = savedInstanceState.getString(TRIP_NOTES);
            startTimestamp = savedInstanceState.getLong(TRIP_START_TIMESTAMP);
            endTimestamp = savedInstanceState.getLong(TRIP_END_TIMESTAMP);
            tripNameEdited = savedInstanceState.getBoolean(TRIP_NAME_EDITED);
        }
    }

    private void initIntentArguments() {
        trip = getIntent().getParcelableExtra(KEY_TRIP_DETAILS);
        if (trip != null) {
            destinationId = trip.getDestinationId();
            startTimestamp = trip.getStartTimestamp();
            // An end timestamp of 0 falls back to the start, so the trip shows as a single day.
            endTimestamp = trip.getEndTimestamp() != 0
                    ? trip.getEndTimestamp() : trip.getStartTimestamp();
            destinationText.setText(trip.getDestination());
            tripName = trip.getTripName();
            tripNotes = trip.getNotes();
            tripNameEdited = true;
        } else {
            // Create mode: start is today at UTC midnight and end is two days later, e.g. the 10th
            // to the 12th. The notes field is hidden in this mode.
            LocalDate today = LocalDate.now();
            startTimestamp = today.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            endTimestamp = today.plusDays(2).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            notesText.setVisibility(View.GONE);
        }
    }

    private void setActionbarTitle() {
        getSupportActionBar().setTitle(trip == null ? R.string.TRIPS_CREATE_A_TRIP : R.string.TRIPS_MENU_OPTION_EDIT_TRIP_NO_LEGACY_NOTE);
    }

    private void setupListeners() {
        startDateText.setOnClickListener(this::onStartDateClicked);
        endDateText.setOnClickListener(this::onEndDateClicked);
        destinationText.setOnClickListener(this::onDestinationClicked);

        // Marks the name as edited only for changes made while focused, so setText calls made
        // without focus don't count.
        tripNameText.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (tripNameText.hasFocus()) {
                    tripNameEdited = true;
                }
            }
        });
    }

    private void showEndTripDate() {
        String tripEndDate = TripDateFormatter.weekdayMonthDayYear(endTimestamp);

        endDateText.setText(tripEndDate);
    }

    private void showStartTripDate() {
        String tripStartDate = TripDateFormatter.weekdayMonthDayYear(startTimestamp);

        startDateText.setText(tripStartDate);
    }

    private VsPageType getTrackingPageType() {
        // Chooses the page type sent to the date pickers from the presence of the trip extra.
        return getIntent().hasExtra(KEY_TRIP_DETAILS) ? VsPageType.TRIPS_EDIT : VsPageType.TRIPS_CREATE;
    }

    private void findViews() {
        tripNameText = findViewById(R.id.tripName);
        notesText = findViewById(R.id.notesText);
        destinationText = findViewById(R.id.destinationText);
        startDateText = findViewById(R.id.startDateText);
        endDateText = findViewById(R.id.endDateText);
        progress = findViewById(R.id.trips_indeterminate_progress);
        editContainer = findViewById(R.id.editContainer);
    }

    private void onDestinationClicked(View view) {
        startSmartyActivity();
    }

    private void onEndDateClicked(View view) {
        startCalendarForEndDate();
    }

    private void onStartDateClicked(View view) {
        startCalendarForStartDate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.save_menu, menu);
        MenuItem saveItem = menu.findItem(R.id.save);
        saveItem.setTitle(R.string.MENU_OPTION_SAVE);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item is hidden whenever saveVisible is false, that is between showLoading and
        // showContent.
        MenuItem addItem = menu.findItem(R.id.save);
        if (addItem != null) {
            addItem.setVisible(saveVisible);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation counts as a cancel and is tracked before the screen closes.
        if (itemId == android.R.id.home) {
            trackActionCancel();
            supportFinishAfterTransition();
            return true;
        } else if (itemId == R.id.save) {
            onTripEditSavePressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onTripEditSavePressed() {
        // Saving is routed through doIfOnline from the base class.
        doIfOnline(this::saveTrip);
    }

    private void saveTrip() {
        try {
            // Throws TripValidationException on bad input; its message is then shown in the error
            // dialog and no request is sent.
            CheckInNotificationPolicy.validateInput(getBaseContext(), ViewUtils.getText(tripNameText), CheckInNotificationPolicy.getText(startDateText),
                    CheckInNotificationPolicy.getText(endDateText), CheckInNotificationPolicy.getText(destinationText));

            if (trip == null) {
                ConnectInboxTracker.onCreateTripSave();
            } else {
                ConnectInboxTracker.onEditTripSave();
            }

            // Timestamps go out as decimal strings of epoch milliseconds. destinationId is null
            // when the destination was typed as custom text.
            TripEditRequest params = new TripEditRequest.TripEditRequestBuilder().trip(trip).destination(CheckInNotificationPolicy.getText(destinationText))
                    .tripName(ViewUtils.getText(tripNameText)).startTimestamp(String.valueOf(startTimestamp)).endTimestamp(String.valueOf(endTimestamp))
                    .notes(ViewUtils.getText(notesText)).destinationId(destinationId).build();
            // The form is hidden and save disabled before the request starts; the subscription is
            // registered through addSubscription.
            showLoading();
            addSubscription(TripDetailsRepository.newInstance(getBaseContext()).editTrip(params.getParams())
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(this::onResponse, this::onError));
        } catch (TripValidationException e) {
            new TripsErrorDialogFragment.ErrorDialogBuilder(this)
                    .setTitle(getString(R.string.TRIPS_ERROR_TITLE))
                    .setMessage(e.getMessage())
                    .showWithPendingAction();
        }
    }

    private void onResponse(TripSummariesAndDetailsResponse response) {
        // In create mode this opens TripDetailsActivity for the new trip by its encoded id. Both
        // modes then call finishContentChanged.
        if (!getIntent().hasExtra(KEY_TRIP_DETAILS)) {
            startActivity(new Intent(this, TripDetailsActivity.class).putExtra("KEY_TRIP_ID", response.getTrip().getEncodedTripId()));
        }
        finishContentChanged();
    }

    private void onError(Throwable throwable) {
        // The error goes to TripsErrorHandler, which may rethrow it; otherwise showContent brings
        // back the form and the save item.
        TripsErrorHandler.checkApiRetrofitErrorOrThrow(this, throwable);
        showContent();
    }

    private void startSmartyActivity() {
        startActivityForResult(new SmartyIntentBuilder(this)
                        .setSmartyKind(SmartyKind.DESTINATION)
                        .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                        .setCustomTextEnabled(true)
                        .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromCreateTripDestination())
                        .build(),
                getIntResource(R.integer.REQUEST_SMARTY_SOURCE));
    }

    private void startCalendarForEndDate() {
        // The current start date is passed to the end-date picker together with the current end
        // date.
        LocalDate startDate = TripDateUtils.parseLocalDate(startTimestamp);
        int requestCode = getIntResource(R.integer.REQUEST_END_DATE_PICKER);
        DateCalendarPicker.dateCalendarPicker(
                this,
                TripDateUtils.parseLocalDate(endTimestamp),
                requestCode,
                startDate,
                CalendarContentDescription.TRIP_EVENT_END,
                getTrackingPageType());
    }

    private void startCalendarForStartDate() {
        int requestCode = getIntResource(R.integer.REQUEST_START_DATE_PICKER);
        DateCalendarPicker.dateCalendarPicker(
                this,
                TripDateUtils.parseLocalDate(startTimestamp),
                requestCode,
                CalendarContentDescription.TRIP_EVENT_START,
                getTrackingPageType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results that carry data are handled, matched against request codes read from
        // integer resources. A successful email-sync auth queues the ALL_SYSTEMS_GO footer as a
        // pending action.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_SOURCE)) {
                updateDestinationCityName(data);
            } else if (requestCode == getIntResource(R.integer.REQUEST_AUTH_EMAIL_SYNC)) {
                addPendingAction(this::showAllSystemsGoFooter);
            } else if (requestCode == getIntResource(R.integer.REQUEST_START_DATE_PICKER)) {
                updateStartTripDate(data);
            } else if (requestCode == getIntResource(R.integer.REQUEST_END_DATE_PICKER)) {
                updateEndTripDate(data);
            }
        }
    }

    private void updateEndTripDate(Intent data) {
        LocalDate selectedTripDate = DatePickerResultIntents.getSingleDate(data);

        // The picked day is stored as UTC midnight; it is not checked against the start date here.
        endTimestamp = selectedTripDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();

        showEndTripDate();
    }

    /**
     * If the new start is after the current end, the end moves to the day after the start: start
     * 15th with end 12th gives end 16th. Otherwise the end is normalized to UTC midnight of its
     * own day.
     */
    private void updateStartTripDate(Intent data) {
        LocalDate selectedTripDate = DatePickerResultIntents.getSingleDate(data);
        LocalDate endTripDate = TripDateUtils.parseLocalDate(endTimestamp);

        startTimestamp = selectedTripDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        showStartTripDate();

        if (selectedTripDate.isAfter(endTripDate)) {
            endTimestamp = selectedTripDate.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        } else {
            endTimestamp = TripDateUtils.parseLocalDate(endTimestamp).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        }
        showEndTripDate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Name and notes are read from the views rather than the fields, so text typed since
        // launch survives recreation.
        outState.putString(TRIP_NAME, ViewUtils.getText(tripNameText));
        outState.putString(TRIP_DESTINATION_ID, destinationId);
        outState.putString(TRIP_NOTES, ViewUtils.getText(notesText));
        outState.putLong(TRIP_START_TIMESTAMP, startTimestamp);
        outState.putLong(TRIP_END_TIMESTAMP, endTimestamp);
        outState.putBoolean(TRIP_NAME_EDITED, tripNameEdited);

        screenTrackingDelegate.saveInstanceState(outState);
    }

    private void updateUi() {
        showStartTripDate();
        showEndTripDate();
        tripNameText.getEditText().setText(tripName);

        // Notes are shown only when non-empty, and then read-only.
        if (TextUtils.isEmpty(tripNotes)) {
            notesText.setVisibility(View.GONE);
        } else {
            notesText.setVisibility(View.VISIBLE);
            notesText.setEnabled(false);
            notesText.getEditText().setText(tripNotes);
        }
    }

    @Override
    public void trackUserSawConnectYourInboxEvent() {
        // The delegate tracks this event only once per screen, keyed by the class name; its state
        // is kept through onSaveInstanceState.
        screenTrackingDelegate.trackEventIfHasNotBeenTrackedYet(getClass().getSimpleName(), ConnectInboxTracker::onUserSawConnectYourInbox);
    }

    @Override
    public void onConnectInboxPressed() {
        TripsConnectYourInboxActivity.startActivity(this, ConnectInboxSource.TRIP_EDITING);
    }

    @Override
    public void onNoThanksPressed() {
        // Records that the user rejected email sync. On success the footer becomes
        // DONT_STOP_THERE, or is hidden if the user has forwarded email; failures go to
        // handleError.
        addSubscription(tripsConnectYourInboxController.getPreferenceController().sendUserRejectedEmailSync()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onNoThanksResponse, this::handleError));
    }

    private void onNoThanksResponse(PreferencesOverviewResponse aBoolean) {
        handleUserRejectedEmailSyncResponse();
    }

    private void handleError(Throwable throwable) {
        // Logs to the crash reporter first, then shows the no-internet dialog when offline and a
        // generic error dialog otherwise.
        CrashReporter.crashlytics(throwable);

        if (NetworkUtils.deviceIsOffline(this)) {
            showNoInternetDialog();
        } else {
            new UnexpectedErrorDialog.Builder(this).showWithPendingAction();
        }
    }

    private void refreshPreferences() {
        // Errors are only reported to the crash reporter and leave the footer unchanged.
        addSubscription(tripsConnectYourInboxController.getPreferenceController().refreshPreferences()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::handlePreferencesResponse, CrashReporter::crashlytics));
    }

    private void handlePreferencesResponse(PreferencesOverviewResponse preferencesOverviewResponse) {
        // A null or unsuccessful response is ignored. AUTO_PILOT needs sync support, no rejection,
        // no inbox scrapers and an online device. Otherwise DONT_STOP_THERE needs a rejection, no
        // scrapers and no forwarded email. If neither applies, the footer is left as it is.
        if (preferencesOverviewResponse != null && preferencesOverviewResponse.isSuccess()) {
            List<String> inboxScrapers = preferencesOverviewResponse.getOverview().getInboxScrapers();
            boolean emailSyncRejected = preferencesOverviewResponse.getOverview().isEmailSyncRejected();
            boolean hasInboxScrapers = inboxScrapers != null && !inboxScrapers.isEmpty();
            boolean emailSendSupported = tripsConnectYourInboxController.isEmailSyncSupported();
            boolean hasUserForwardedEmail = TripsPreferences.hasUserForwardedEmail(getApplicationContext());
            boolean showAutoPilot = emailSendSupported && !emailSyncRejected && !hasInboxScrapers
                    && NetworkUtils.deviceIsOnline(TripEditActivity.this);
            boolean showDontStopThereCard = !hasUserForwardedEmail && emailSyncRejected && !hasInboxScrapers;

            if (showAutoPilot) {
                updateConnectYourInboxFooter(TimelineItemType.AUTO_PILOT);
            } else if (showDontStopThereCard) {
                updateConnectYourInboxFooter(TimelineItemType.DONT_STOP_THERE);
            }
        }
    }

    private void updateConnectYourInboxFooter(TimelineItemType timelineFooterType) {
        TripDetailFooterView detailFooterView = findViewById(R.id.emptyViewMessageContainer);
        // A null type hides the footer; any other type binds its adapter item and shows it.
        if (timelineFooterType != null) {
            detailFooterView.bindTo(timelineFooterType.getAdapterItem());
            detailFooterView.setVisibility(View.VISIBLE);
        } else {
            detailFooterView.setVisibility(View.GONE);
        }
    }

    private void showAllSystemsGoFooter() {
        updateConnectYourInboxFooter(TimelineItemType.ALL_SYSTEMS_GO);
    }

    private void handleUserRejectedEmailSyncResponse() {
        boolean hasUserForwardedEmail = TripsPreferences.hasUserForwardedEmail(getBaseContext());

        TimelineItemType cardType = hasUserForwardedEmail ? null : TimelineItemType.DONT_STOP_THERE;
        updateConnectYourInboxFooter(cardType);
    }

    @Override
    public void showLoading() {
        // Swaps the form for the progress view and invalidates the menu so onPrepareOptionsMenu
        // hides save.
        progress.setVisibility(View.VISIBLE);
        editContainer.setVisibility(View.GONE);
        saveVisible = false;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showContent() {
        editContainer.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        saveVisible = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // Tracks the cancel before the default back handling closes the screen.
        trackActionCancel();
        super.onBackPressed();
    }

    private void trackActionCancel() {
        // Create and edit cancels are tracked as separate events, chosen by whether a trip was
        // passed in.
        if (trip == null) {
            ConnectInboxTracker.onCreateTripCancel();
        } else {
            ConnectInboxTracker.onEditTripCancel();
        }
    }
}
