/*
 * Collects the traveler and booking details that an AssistedCheckInErrors object from the
 * launching intent marks as missing, then sends them through CheckInController. onCreate reads the
 * extras, binds the views, wires the continue button and then shows only the fields and titles the
 * errors call for, pre-filling names and email from the account store. Each background call runs
 * on the io scheduler, reports back on the main scheduler and is registered with addSubscription.
 * After a successful save, the screen either opens AssistedCheckInActivity for a result and closes
 * when that succeeds, or returns RESULT_OK to its caller, depending on which newIntent overload
 * built the intent.
 */
package com.pelratra.android.trips.checkin.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.TextInputErrorUtil;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.WebViewActivity;
import com.pelratra.android.trips.checkin.controller.CheckInController;
import com.pelratra.android.trips.details.timeline.TransitDetails2;
import com.pelratra.android.trips.models.checkin.AssistedCheckInErrors;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.util.EmailSyncStrings;
import app.rx.SchedulersProvider;

/**
 * Lets the user fill in missing traveler and booking information needed to continue
 * assisted check-in.
 */
public class AssistedCheckInEnterMissingInfoActivity extends NavigationDrawerActivity {

    /**
     * Each extra key is prefixed with the class name, so it cannot clash with extras that other
     * screens put into the same intent.
     */
    private static final String KEY_SHOULD_START_CHECK_IN_ACTIVITY = "AssistedCheckInEnterMissingInfoActivity.KEY_SHOULD_START_CHECK_IN_ACTIVITY";
    private static final String KEY_TRIP_ID = "AssistedCheckInEnterMissingInfoActivity.KEY_TRIP_ID";
    private static final String KEY_EVENT_ID = "AssistedCheckInEnterMissingInfoActivity.KEY_EVENT_ID";
    private static final String KEY_LEG_NUM = "AssistedCheckInEnterMissingInfoActivity.KEY_LEG_NUM";
    private static final String KEY_SEG_NUM = "AssistedCheckInEnterMissingInfoActivity.KEY_SEG_NUM";
    private static final String KEY_CHECK_IN_ERROR = "AssistedCheckInEnterMissingInfoActivity.KEY_CHECK_IN_ERROR";

    private String tripId;
    private int eventId;
    private int legNum;
    private int segNum;
    private AssistedCheckInErrors checkInErrors;
    private CheckInController checkInController;
    /**
     * Both dependencies come from Koin when the activity object is constructed, so they are
     * already set before onCreate runs.
     */
    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private AccountDataStore accountPreferencesStorage = org.koin.java.KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class);

    private View travelerInformationTitle;
    private View viewBookingEmail;
    private TextInputLayout firstNameLayout;
    private TextInputLayout middleNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout emailLayout;
    private View continueCheckInButton;
    private View buttonProgress;
    private View bookingInformationTitle;
    private TextInputLayout referenceNumberLayout;
    private TextInputLayout flightNumberLayout;
    private TextInputLayout confirmationNumberLayout;

    /**
     * Builds an intent that starts assisted check-in right after the missing info has been saved.
     * The event fragment's leg and segment numbers are used when present, otherwise the defaults.
     *
     * @param context for activity
     * @return intent for this activity
     */
    public static Intent newIntent(Context context, TransitDetails2 transitDetails, int defaultLegNum, int defaultSegNum, AssistedCheckInErrors checkInErrors) {
        Intent intent = new Intent(context, AssistedCheckInEnterMissingInfoActivity.class);
        intent.putExtra(KEY_TRIP_ID, transitDetails.getTripId());
        intent.putExtra(KEY_EVENT_ID, transitDetails.getTripEventId());
        // Leg and segment come from the event fragment together or not at all: a fragment with leg
        // 2 and segment 1 overrides any defaults, and with no fragment both defaults are used.
        intent.putExtra(KEY_LEG_NUM, transitDetails.getEventFragment() != null ? transitDetails.getEventFragment().getLegnum() : defaultLegNum);
        intent.putExtra(KEY_SEG_NUM, transitDetails.getEventFragment() != null ? transitDetails.getEventFragment().getSegnum() : defaultSegNum);
        intent.putExtra(KEY_CHECK_IN_ERROR, checkInErrors);
        intent.putExtra(KEY_SHOULD_START_CHECK_IN_ACTIVITY, true);
        return intent;
    }

    /**
     * This overload leaves the start-check-in flag unset, so a successful save ends this screen
     * with RESULT_OK rather than opening the check-in flow.
     */
    public static Intent newIntent(Context context, String tripId, int eventId, int legNum, int segNum, AssistedCheckInErrors checkInErrors) {
        Intent intent = new Intent(context, AssistedCheckInEnterMissingInfoActivity.class);
        intent.putExtra(KEY_TRIP_ID, tripId);
        intent.putExtra(KEY_EVENT_ID, eventId);
        intent.putExtra(KEY_LEG_NUM, legNum);
        intent.putExtra(KEY_SEG_NUM, segNum);
        intent.putExtra(KEY_CHECK_IN_ERROR, checkInErrors);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_enter_missing_info_activity);
        // The controller must exist before setupViews, because setupViewBookingEmailView may call
        // it straight away.
        checkInController = CheckInController.newInstance(getBaseContext());
        // The order matters: setupViews reads checkInErrors from restoreData and the fields bound
        // by findViews, and setupListeners needs continueCheckInButton to be bound first.
        restoreData();
        findViews();
        setupListeners();
        setupViews();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when the check-in activity launched from onMissingInfoUpdated
        // reports success; any other result keeps it open so the user can edit and try again.
        if (resultCode == RESULT_OK &&
                requestCode == getIntResource(R.integer.REQUEST_ASSISTED_CHECK_IN_ACTIVITY)) {
            finish();
        }
    }

    /**
     * Restores the button and hides the progress view so the user can retry, and reports every
     * failure. A Retrofit error shows the unexpected-error dialog, and otherwise an offline device
     * shows the no-internet dialog. Any other failure shows no dialog at all.
     */
    private void handleError(Throwable throwable) {
        buttonProgress.setVisibility(View.GONE);
        continueCheckInButton.setClickable(true);
        CrashReporter.crashlytics(throwable);
        if (NetworkUtils.isRetrofitError(throwable)) {
            showUnexpectedErrorDialog();
        } else if (NetworkUtils.deviceIsOffline(getBaseContext())) {
            showNoInternetDialog();
        }
    }

    private void findViews() {
        travelerInformationTitle = findViewById(R.id.travelerInformationTitle);
        firstNameLayout = findViewById(R.id.firstNameLayout);
        middleNameLayout = findViewById(R.id.middleNameLayout);
        lastNameLayout = findViewById(R.id.lastNameLayout);
        emailLayout = findViewById(R.id.emailLayout);
        continueCheckInButton = findViewById(R.id.continueCheckInButton);
        buttonProgress = findViewById(R.id.buttonProgress);
        bookingInformationTitle = findViewById(R.id.bookingInformationTitle);
        referenceNumberLayout = findViewById(R.id.referenceNumberLayout);
        flightNumberLayout = findViewById(R.id.flightNumberLayout);
        confirmationNumberLayout = findViewById(R.id.confirmationNumberLayout);
        viewBookingEmail = findViewById(R.id.viewBookingEmail);
    }

    private void setupScreenTitle() {
        // The profile title is used only when traveler data alone is missing; any booking error,
        // or no traveler error, falls back to the generic check-in title.
        if (checkInErrors.hasTravelerInfoError() && !checkInErrors.hasBookingInfoError()) {
            getSupportActionBar().setTitle(R.string.ASSISTED_CHECK_IN_COMPLETE_YOUR_PROFILE);
        } else {
            getSupportActionBar().setTitle(R.string.CHECK_IN_ENTER_CHECK_IN_INFORMATION);
        }
    }

    private void setupBookingInfoViews() {
        boolean referenceNumberError = checkInErrors.hasReferenceNumberError();
        ViewUtils.setVisibility(referenceNumberLayout, referenceNumberError);
        ViewUtils.setVisibility(flightNumberLayout, checkInErrors.hasFlightNumberError());
        ViewUtils.setVisibility(confirmationNumberLayout, checkInErrors.hasConfirmationNumberError());
        // The section title follows the overall booking flag rather than the three field flags, so
        // it can show or hide independently of those fields.
        ViewUtils.setVisibility(bookingInformationTitle, checkInErrors.hasBookingInfoError());
    }

    private void setupTravelerViews() {
        // A traveler-not-found error shows all four traveler fields, whatever the individual
        // missing-field flags say.
        boolean hasTravelerNoFound = checkInErrors.hasTravelerNoFoundError();
        ViewUtils.setVisibility(firstNameLayout, hasTravelerNoFound || checkInErrors.hasFirstNameMissingError());
        ViewUtils.setVisibility(middleNameLayout, hasTravelerNoFound || checkInErrors.hasMiddleNameMissingError());
        ViewUtils.setVisibility(lastNameLayout, hasTravelerNoFound || checkInErrors.hasLastNameMissingError());
        ViewUtils.setVisibility(travelerInformationTitle, checkInErrors.hasTravelerInfoError());
        ViewUtils.setVisibility(emailLayout, hasTravelerNoFound || checkInErrors.hasEmailAddressError());
        // Only visible fields are pre-filled, and the middle name is never pre-filled, so it
        // always starts empty.
        if (emailLayout.getVisibility() == View.VISIBLE) {
            emailLayout.getEditText().setText(getUserEmail());
        }
        if (firstNameLayout.getVisibility() == View.VISIBLE) {
            String firstName = accountPreferencesStorage.getFirstName();
            firstNameLayout.getEditText().setText(firstName);
        }
        if (lastNameLayout.getVisibility() == View.VISIBLE) {
            String lastName = accountPreferencesStorage.getLastName();
            lastNameLayout.getEditText().setText(lastName);
        }
    }

    private void setupListeners() {

        continueCheckInButton.setOnClickListener(this::onContinueClicked);
    }

    private void onContinueClicked(View v) {
        onContinueCheckInPressed();
    }

    private void restoreData() {
        tripId = getIntent().getStringExtra(KEY_TRIP_ID);
        eventId = getIntent().getIntExtra(KEY_EVENT_ID, 0);
        legNum = getIntent().getIntExtra(KEY_LEG_NUM, 0);
        segNum = getIntent().getIntExtra(KEY_SEG_NUM, 0);
        // A missing int extra reads as 0, while the errors object is read without any fallback.
        checkInErrors = getIntent().getParcelableExtra(KEY_CHECK_IN_ERROR);
    }

    private boolean checkNotEmpty(TextInputLayout layout, @StringRes int errorStringRes) {
        // isShown is false for a field that is hidden itself or sits in a hidden parent, so hidden
        // fields always pass. Text that is only whitespace counts as empty, so "  " trims to ""
        // and fails.
        boolean error = layout.isShown() && TextUtils.isEmpty(layout.getEditText().getText().toString().trim());
        layout.setErrorEnabled(error);
        if (error) {
            TextInputErrorUtil.setError(layout, errorStringRes);
        } else {
            TextInputErrorUtil.clearError(layout);
        }
        // Returns true when the field passes, which lets the caller chain the checks with &&.
        return !error;
    }

    private void onContinueCheckInPressed() {
        // Fields are validated in order; validation stops at the first empty one
        if (checkNotEmpty(firstNameLayout, R.string.ACCOUNT_TRAVELERS_ERROR_NAME)
                && checkNotEmpty(lastNameLayout, R.string.ACCOUNT_TRAVELERS_ERROR_LAST_NAME)
                && checkNotEmpty(emailLayout, R.string.ACCOUNT_TRAVELERS_ERROR_EMAIL_ADDRESS)
                && checkNotEmpty(referenceNumberLayout, R.string.REPORT_INACCURACY_ERROR_EMPTY_INFO_FIELD)
                && checkNotEmpty(flightNumberLayout, R.string.REPORT_INACCURACY_ERROR_EMPTY_INFO_FIELD)
                && checkNotEmpty(confirmationNumberLayout, R.string.REPORT_INACCURACY_ERROR_EMPTY_INFO_FIELD)) {
            // Disabling the button blocks a second submission while the request is running;
            // onMissingInfoUpdated and handleError both enable it again.
            continueCheckInButton.setClickable(false);
            buttonProgress.setVisibility(View.VISIBLE);
            // The values go out untrimmed, and hidden fields are sent too with whatever text they
            // hold, together with the original errors object.
            addSubscription(checkInController.updateMissingCheckInInfo(tripId, eventId, legNum, segNum,
                    firstNameLayout.getEditText().getText().toString(),
                    middleNameLayout.getEditText().getText().toString(),
                    lastNameLayout.getEditText().getText().toString(),
                    emailLayout.getEditText().getText().toString(),
                    referenceNumberLayout.getEditText().getText().toString(),
                    flightNumberLayout.getEditText().getText().toString(),
                    confirmationNumberLayout.getEditText().getText().toString(),
                    checkInErrors)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(() -> onMissingInfoUpdated(),
                            this::handleError));
        }
    }

    private void onMissingInfoUpdated() throws Throwable {
        // The button is restored before branching, so it is usable again when the user comes back
        // from the check-in screen.
        buttonProgress.setVisibility(View.GONE);
        continueCheckInButton.setClickable(true);
        // Only the TransitDetails2 overload of newIntent sets this flag. With the other overload it
        // defaults to false, and the caller gets RESULT_OK instead of a new check-in screen.
        if (getIntent().getBooleanExtra(KEY_SHOULD_START_CHECK_IN_ACTIVITY, false)) {
            startActivityForResult(AssistedCheckInActivity.newIntent(tripId, eventId, legNum, segNum, getBaseContext()),
                    getIntResource(R.integer.REQUEST_ASSISTED_CHECK_IN_ACTIVITY));
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setupViewBookingEmailView() {
        // Event details are fetched only when booking data is missing, in order to offer the
        // booking receipt. A failed fetch is only logged, and the receipt link then stays hidden.
        if (checkInErrors.hasBookingInfoError()) {
            addSubscription(checkInController.getTripDetailsController().getTripEventDetails(tripId, eventId)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe((this::bindBookingDetails), RxUtils.rx3LogExceptions()));
        }
    }

    private void setupViews() {
        setupScreenTitle();
        setupTravelerViews();
        setupBookingInfoViews();
        setupViewBookingEmailView();
    }

    private void bindBookingDetails(EventDetails eventDetails) throws Throwable {
        BookingDetail bookingDetail = eventDetails.getBookingDetail();
        // The receipt link appears only when the booking has a non-empty receipt action, because
        // that action is the URL that openBookingReceipt opens.
        if (bookingDetail != null && !TextUtils.isEmpty(bookingDetail.getReceiptAction())) {
            viewBookingEmail.setVisibility(View.VISIBLE);
            viewBookingEmail.setOnClickListener(v -> openBookingReceipt(bookingDetail, v));
        }
    }

    private void openBookingReceipt(BookingDetail bookingDetail, View view) {
        // The merchant name becomes the web view heading when it has text; otherwise the generic
        // booking-receipt heading is used.
        String headingText = EmailSyncStrings.hasText(bookingDetail.getMerchantName()) ? bookingDetail.getMerchantName() : getString(R.string.TRIPS_BOOKING_RECEIPT_HEADING);
        WebViewActivity.openURL(this, bookingDetail.getReceiptAction(), headingText, true);
    }
}
