/*
 * Hotel event editing form that binds a HotelDetails to text fields, date and time labels and a
 * timezone picker, and copies the edited values back through fillMutable. Typing a hotel name
 * drives an autocomplete stream that fetches suggestions off the main thread. Choosing a
 * suggestion sets hid and fetches the hotel's address, phone and website. The hid field is the
 * shared switch: while it is non-null the address is locked, and unless an existing event is being
 * edited, the timezone row is hidden and forced to the adapter's first entry. Time and timezone
 * choices go to the EventTimeSetter passed to setTimeChangeListener, which must be set before the
 * user picks either; hid and the last seen name survive recreation through the saved-state bundle.
 */
package com.pelratra.android.trips.events.editing.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.decoration.EditTextEvents;
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.popular.SmartyRequester;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.pagetypes.VsPageType;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.events.editing.HotelInfoRepository;
import com.pelratra.android.trips.events.editing.TripEventEditingActivity;
import com.pelratra.android.trips.events.editing.timezone.TimezoneAdapter;
import com.pelratra.android.trips.events.editing.timezone.TimezoneItem;
import com.pelratra.android.trips.model.HotelInfo;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.util.EmailSyncStrings;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.trips.util.TripTimeFormatter;
import com.pelratra.android.trips.util.TripDateUtils;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

public class TripsHotelEventEditDetails extends BaseEventEditLayout {

    // default hours for the time pickers when no time has been set
    private static final int DEFAULT_CHECK_IN_HOUR = 16;
    /**
     * With no end time set, the check-out picker opens at 11:00, just as check-in opens at 16:00.
     */
    private static final int DEFAULT_CHECK_OUT_HOUR = 11;

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; if the two sides use
     * different keys, the value is lost on restore.
     */
    public static final String KEY_HOTEL_ID = "KEY_HOTEL_ID";
    public static final String KEY_HOTEL_NAME_TEXT = "KEY_HOTEL_NAME_TEXT";
    public static final String KEY_SUPER_STATE = "KEY_SUPER_STATE";

    /**
     * Id of the chosen hotel. It is null when the name was typed freely or edited after a pick,
     * and while it is null the address field is editable and the timezone row is shown.
     */
    private String hid;
    /**
     * Last name seen by the autocomplete stream, compared with each new text to tell a real edit
     * from a repeat of the same text.
     */
    private String hotelNameText;

    private TextInputLayout hotelNotes;
    private TextInputLayout hotelPhone;
    private TextInputLayout hotelUrl;
    private TextInputLayout hotelRoomDescription;
    private TextInputLayout confirmationNumber;
    private TextInputLayout hotelLocation;
    private AutoCompleteTextView hotelName;
    private TextInputLayout hotelNameInputLayout;

    private HotelSmartyAdapter hotelSmartyAdapter;

    private TimezoneAdapter timezoneListAdapter;
    private ListPopupWindow checkinTimezonePopup;
    /**
     * Receives start and end times and the start timezone; it stays null until
     * setTimeChangeListener is called.
     */
    private BaseEventEditLayout.EventTimeSetter timeChangeListener;

    private TripsEventLabelTextView checkinTime;
    private TripsEventLabelTextView hotelTimezone;
    private TripsEventLabelTextView checkinDate;

    private TripsEventLabelTextView checkoutDate;
    private TripsEventLabelTextView checkoutTime;

    public TripsHotelEventEditDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    /**
     * Opens the check-out calendar on the date captured when the label was last set, tagged with
     * the end-date request code.
     */
    private void showCheckoutDatePicker(LocalDate endDate, final View button) {
        Context context = getContext();
        DateCalendarPicker.dateCalendarPicker(
                context,
                endDate,
                context.getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_HOTEL_EVENT_END,
                VsPageType.TRIPS_EDIT_HOTEL);
    }

    /**
     * Fills address, phone and website from the fetched hotel, then reapplies the hid rules.
     * fetchHotelDetails has already set hid, so the address becomes read-only.
     */
    private void applyHotelDetails(HotelInfo selectedHotel) throws Throwable {
        ViewUtils.setText(hotelLocation, selectedHotel.getAddress());
        ViewUtils.setText(hotelPhone, selectedHotel.getPhone());
        ViewUtils.setText(hotelUrl, selectedHotel.getHotelUrl());
        updatedAddressEditable();
        updateTimezoneVisibility();
    }

    /**
     * Runs on each typed change. A name that differs from the last one drops hid, because the text
     * no longer matches the picked hotel, and this unlocks the address and timezone. Example:
     * picking a hotel and then deleting one letter clears hid, while a repeat of the same text
     * keeps it.
     */
    private String onHotelNameTextChanged(CharSequence hotelNameText) throws Throwable {
        String name = hotelNameText.toString();
        if (!name.equals(this.hotelNameText)) {
            hid = null;
            updatedAddressEditable();
            updateTimezoneVisibility();
        }
        this.hotelNameText = name;
        return hotelNameText.toString();
    }

    /**
     * An error ends the Rx stream, so autocomplete is subscribed again before the error is logged;
     * without this, suggestions would stop after the first failure.
     */
    private void onAutocompleteError(Throwable throwable) throws Throwable {
        initHotelAutocomplete();
        RxUtils.rx3LogExceptions().accept(throwable);
    }

    private void fetchHotelDetails(String id) {
        // hid is set before the lookup returns, so fillMutable keeps the id even if the details
        // never arrive.
        hid = id;
        HotelInfoRepository hotelInfoRepository = new HotelInfoRepository();
        app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getContext();
        // The activity holds the subscription and owns its disposal. The lookup runs on io and the
        // fields are filled on main; failures are only logged and leave the fields as they were.
        activity.addSubscription(hotelInfoRepository.getHotelInfo(id)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(selectedHotel -> applyHotelDetails(selectedHotel), RxUtils.rx3LogExceptions()));
    }

    private void findViews() {
        hotelName = (AutoCompleteTextView) findViewById(R.id.trips_hotel_event_edit_name_edit);
        hotelNameInputLayout = (TextInputLayout) findViewById(R.id.trips_hotel_event_edit_name);
        hotelLocation = (TextInputLayout) findViewById(R.id.trips_hotel_event_edit_location);

        checkinDate = (TripsEventLabelTextView) findViewById(R.id.trips_hotel_event_checkin_date);
        checkinTime = (TripsEventLabelTextView) findViewById(R.id.trips_hotel_event_checkin_time);
        hotelTimezone = (TripsEventLabelTextView) findViewById(R.id.trips_hotel_event_edit_timezone);

        hotelPhone = (TextInputLayout) findViewById(R.id.trips_hotel_event_edit_phone);

        checkoutDate = (TripsEventLabelTextView) findViewById(R.id.trips_hotel_event_checkout_date);
        checkoutTime = (TripsEventLabelTextView) findViewById(R.id.trips_hotel_event_checkout_time);

        hotelRoomDescription = (TextInputLayout) findViewById(R.id.trips_hotel_event_edit_room_description);
        hotelNotes = (TextInputLayout) findViewById(R.id.trips_hotel_event_edit_notes);
        hotelUrl = (TextInputLayout) findViewById(R.id.trips_hotel_event_edit_url);
        confirmationNumber = (TextInputLayout) findViewById(R.id.trips_hotel_event_edit_confirmation);
    }

    /**
     * Shows the zone's short display name, forwards its id as the start timezone and closes the
     * list.
     */
    private void onTimezoneSelected(final TripsEventLabelTextView tzTextView, final ListPopupWindow timezonePopup, AdapterView<?> adapterView, View view, int position, long id) {
        TimezoneItem item = timezoneListAdapter.getItem(position);
        tzTextView.getEditText().setText(item.getShortDisplayName(getContext()));
        timeChangeListener.setStartTimeZone(item.getTimeZoneId());
        timezonePopup.dismiss();
    }

    /**
     * The order matters: views must be found before initViews configures them, and initViews
     * creates the adapter that receives the autocomplete results, so it must run before the stream
     * binds to hotelName.
     */
    private void inflateView(Context context) {
        inflate(context, R.layout.trips_hotel_event_details_edit, this);

        findViews();

        initViews();
        initHotelAutocomplete();
    }

    private void initHotelAutocomplete() {
        SmartyRequester smartyRequester = new SmartyRequester(SmartyKind.HOTEL_NAMES_AND_BRANDS);
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getContext();
        app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
        // The skip drops the value emitted at subscription, and text handling runs on main. Empty
        // text sends no request. switchMapSingle drops a pending lookup when a newer query
        // arrives, so only the latest name fills the list.
        activity.addSubscription(
                EditTextEvents.textChanges(hotelName)
                        // skip the initial value
                        .skip(1)
                        .map(hotelNameText -> onHotelNameTextChanged(hotelNameText))
                        .subscribeOn(schedulersProvider.main())
                        .filter(EmailSyncStrings::hasText)
                        .observeOn(schedulersProvider.io())
                        .switchMapSingle(query -> smartyRequester.startRequest(query, ""))
                        .observeOn(schedulersProvider.main())
                        .subscribe(hotelSmartyAdapter::setSmartyList, throwable -> onAutocompleteError(throwable)));
    }

    private void initTimezonePopupList(TripsEventLabelTextView checkinTzPopupTextView, ListPopupWindow popupList) {

        // In the layout editor preview, no listeners are installed.
        if (isInEditMode()) {
            return;
        }

        // set up the onclick for the popup list
        popupList.setOnItemClickListener((adapterView, view, position, id) -> {
            onTimezoneSelected(checkinTzPopupTextView, popupList, adapterView, view, position, id);
        });

        // toggle the popup when the text field is clicked
        checkinTzPopupTextView.setOnClickListener(view -> {
            if (popupList.isShowing()) {
                popupList.dismiss();
            } else {
                // The anchor is set on each show, so the list opens under the field that was
                // tapped.
                popupList.setAnchorView(checkinTzPopupTextView);
                popupList.show();
            }
        });
    }

    private void initViews() {

        hotelSmartyAdapter = new HotelSmartyAdapter(getContext());

        // Suggestions drop down only after two characters have been typed.
        hotelName.setThreshold(2);
        AppConfig appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
        // The hint wording follows the stay-renaming feature flag, as does the error message in
        // validate.
        hotelNameInputLayout.setHint(getContext().getString(appConfig.Feature_Stay_Renaming()
                ? R.string.TRIPS_EDITING_PROPERTY_NAME_LABEL
                : R.string.TRIPS_EDITING_HOTEL_NAME_LABEL));

        hotelName.setOnItemClickListener((parent, view, position, id) -> onHotelSuggestionSelected(parent, view, position, id));

        hotelName.setAdapter(hotelSmartyAdapter);

        timezoneListAdapter = new TimezoneAdapter(getContext());
        checkinTimezonePopup = new ListPopupWindow(getContext());
        checkinTimezonePopup.setAdapter(timezoneListAdapter);
        // The list is modal, so while open it takes all touch and key input until it is dismissed.
        checkinTimezonePopup.setModal(true);

        checkinTime.setLabel(getContext().getString(R.string.TRIPS_HOTEL_EVENT_TIME));
        checkoutTime.setLabel(getContext().getString(R.string.TRIPS_HOTEL_EVENT_TIME));
        checkinTime.setOnClickListener(view -> showCheckinTimePicker(view));
        checkoutTime.setOnClickListener(view -> showCheckoutTimePicker(view));
    }

    private boolean isEditingEvent() {
        return ((TripEventEditingActivity) getContext()).isEditingEvent();
    }

    private void onHotelSuggestionSelected(AdapterView<?> parent, View view, int position, long id) {
        fetchHotelDetails(hotelSmartyAdapter.getItem(position).getHotelId());
    }

    private void showCheckinTimePicker(View view) {

        // With no check-in time yet, the picker opens at 16:00; otherwise it opens at the stored
        // hour and minute.
        int hour = startDateTime == null ? DEFAULT_CHECK_IN_HOUR : startDateTime.getHour();
        int minute = startDateTime == null ? 0 : startDateTime.getMinute();

        TimePickerDialog timePicker = new TimePickerDialog(getContext(),
                (timePicker2, hourOfDay, minute2) -> onCheckinTimeSet(timePicker2, hourOfDay, minute2),
                hour,
                minute,
                DateFormat.is24HourFormat(getContext()));
        timePicker.show();
    }

    private void showCheckoutTimePicker(View view) {

        int hour = endDateTime == null ? DEFAULT_CHECK_OUT_HOUR : endDateTime.getHour();
        int minute = endDateTime == null ? 0 : endDateTime.getMinute();

        TimePickerDialog timePicker = new TimePickerDialog(getContext(),
                (timePicker2, hourOfDay, minute2) -> onCheckoutTimeSet(timePicker2, hourOfDay, minute2),
                hour,
                minute,
                DateFormat.is24HourFormat(getContext()));
        timePicker.show();
    }

    private void onCheckinTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The listener gets the raw hour and minute. The label is rebuilt from a timestamp made of
        // the same values, and that timestamp is stored as startDateTime.
        timeChangeListener.setStartTime(hourOfDay, minute);
        long timestamp = TripDateUtils.getTimestamp(hourOfDay, minute);
        setCheckinTime(timestamp);
    }

    private void onCheckoutTimeSet(TimePicker view, int hourOfDay, int minute) {
        timeChangeListener.setEndTime(hourOfDay, minute);
        long timestamp = TripDateUtils.getTimestamp(hourOfDay, minute);
        setCheckoutTime(timestamp);
    }

    private void setCheckinDate(long timestamp) {
        if (isInEditMode()) {
            return;
        }

        // The click listener captures this LocalDate, so the calendar opens on the date shown at
        // this call.
        LocalDate checkinDate = TripDateUtils.parseLocalDate(timestamp);
        String checkinTimestampString = TripDateFormatter.weekdayMonthDayYear(timestamp);

        this.checkinDate.setText(checkinTimestampString);
        this.checkinDate.setOnClickListener(v -> showCheckinDatePicker(checkinDate, v));
    }

    private void setCheckinTime(long timestamp) {
        // Overwrites startDateTime, which the time picker and the restored calendar listener read
        // as their starting value.
        startDateTime = TripDateUtils.parseZonedDateTime(timestamp);
        checkinTime.setText(TripTimeFormatter.getHourDisplay(getContext(), startDateTime.toInstant().toEpochMilli()));
    }

    private void setCheckoutDate(long timestamp) {
        if (isInEditMode()) {
            return;
        }

        String checkoutTimestampString = TripDateFormatter.weekdayMonthDayYear(timestamp);
        LocalDate endDate = TripDateUtils.parseLocalDate(timestamp);

        checkoutDate.setText(checkoutTimestampString);
        checkoutDate.setOnClickListener(view -> showCheckoutDatePicker(endDate, view));
    }

    private void setCheckoutTime(long timestamp) {
        endDateTime = TripDateUtils.parseZonedDateTime(timestamp);
        checkoutTime.setText(TripTimeFormatter.getHourDisplay(getContext(), endDateTime.toInstant().toEpochMilli()));
    }

    /**
     * Also installs the popup listeners, so the field becomes tappable once its text is set.
     */
    private void setHotelTimezone(TripsEventLabelTextView tzTextView, String tzId) {
        tzTextView.setText(tzId);
        initTimezonePopupList(tzTextView, checkinTimezonePopup);
    }

    /**
     * Reads endDateTime when clicked; without a check-out time it opens on today.
     */
    private void showCheckoutCalendar(View button) {
        DateCalendarPicker.dateCalendarPicker(
                getContext(),
                endDateTime != null ? endDateTime.toLocalDate() : LocalDate.now(),
                getContext().getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_HOTEL_EVENT_END,
                VsPageType.TRIPS_EDIT_HOTEL);
    }

    private void updateTimezoneVisibility() {
        // Example: a new event whose hotel was picked has a non-null hid and is not being edited,
        // so the row hides and the first adapter entry becomes the start timezone. Typing a free
        // name, or editing an existing event, keeps the row visible.
        boolean showTz = hid == null || isEditingEvent();
        if (showTz) {
            hotelTimezone.setVisibility(View.VISIBLE);
        } else {
            hotelTimezone.setVisibility(View.GONE);
            TimezoneItem item = timezoneListAdapter.getItem(0);
            hotelTimezone.getEditText().setText(item.getShortDisplayName(getContext()));
            timeChangeListener.setStartTimeZone(item.getTimeZoneId());
        }
    }

    private void updatedAddressEditable() {
        // A picked hotel supplies its own address, so the field is editable only while hid is
        // null.
        hotelLocation.getEditText().setEnabled(this.hid == null);
    }

    /**
     * Reads startDateTime when clicked; without a check-in time it opens on today.
     */
    private void showCheckinCalendar(View button) {
        DateCalendarPicker.dateCalendarPicker(
                getContext(),
                startDateTime != null ? startDateTime.toLocalDate() : LocalDate.now(),
                getContext().getResources().getInteger(R.integer.REQUEST_START_DATE_PICKER),
                CalendarContentDescription.TRIP_HOTEL_EVENT_START,
                VsPageType.TRIPS_EDIT_HOTEL);
    }

    private void showCheckinDatePicker(LocalDate startDate, final View button) {
        Context context = getContext();
        DateCalendarPicker.dateCalendarPicker(
                context,
                startDate,
                context.getResources().getInteger(R.integer.REQUEST_START_DATE_PICKER),
                CalendarContentDescription.TRIP_HOTEL_EVENT_START,
                VsPageType.TRIPS_EDIT_HOTEL);
    }

    /**
     * New events get dates only; the timezone field shows a generic label until a zone is chosen.
     */
    public void createEvent(HotelDetails details) {
        setCheckinDate(details.getCheckinTimestamp());
        setCheckoutDate(details.getCheckoutTimestamp());
        setHotelTimezone(hotelTimezone, getContext().getString(R.string.TRIPS_TIMEZONE_LABEL));
    }

    /**
     * When the flag is true, this locks every field except notes; a false flag re-enables nothing.
     */
    public void disableFieldsIfWhisky(boolean isWhisky) {
        if (isWhisky) {
            hotelName.setEnabled(false);
            hotelLocation.getEditText().setEnabled(false);
            checkinDate.setEnabled(false);
            checkinTime.setEnabled(false);
            checkoutDate.setEnabled(false);
            checkoutTime.setEnabled(false);
            hotelRoomDescription.setEnabled(false);
            confirmationNumber.setEnabled(false);
            hotelTimezone.setEnabled(false);
            hotelPhone.setEnabled(false);
            hotelUrl.setEnabled(false);
        }
    }

    /**
     * Copies the field text into details; hid may be null when the name was typed freely.
     */
    public void fillMutable(HotelDetails details) {
        details.setHid(hid);
        details.getPlace().setName(hotelName.getText().toString());
        details.getPlace().setRawAddress(ViewUtils.getText(hotelLocation));
        details.getPlace().setPhoneNumber(ViewUtils.getText(hotelPhone));
        details.getPlace().setWebsite(ViewUtils.getText(hotelUrl));
        details.setConfirmationNumber(ViewUtils.getText(confirmationNumber));
        details.setNotes(ViewUtils.getText(hotelNotes));
        details.setRoomDescription(ViewUtils.getText(hotelRoomDescription));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the modal list so it does not outlive the view's window.
        checkinTimezonePopup.dismiss();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Unwraps the bundle built by onSaveInstanceState; any other state goes to the parent
        // unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            hid = bundle.getString(KEY_HOTEL_ID);
            hotelNameText = bundle.getString(KEY_HOTEL_NAME_TEXT);
            state = bundle.getParcelable(KEY_SUPER_STATE);
        }
        super.onRestoreInstanceState(state);
        // Listeners are not part of saved state, so the timezone list and date labels are wired
        // again here.
        initTimezonePopupList(hotelTimezone, checkinTimezonePopup);
        if (!isInEditMode()) {
            // After a restore the date pickers read the current start and end values rather than a
            // date captured earlier; without a time set they open on today.
            checkinDate.setOnClickListener(view -> showCheckinCalendar(view));
            checkoutDate.setOnClickListener(view -> showCheckoutCalendar(view));
        }
        // hid has come back from the bundle, so address locking and timezone visibility are
        // recomputed.
        updatedAddressEditable();
        updateTimezoneVisibility();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested under its own key, so both can be restored.
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        bundle.putString(KEY_HOTEL_ID, hid);
        bundle.putString(KEY_HOTEL_NAME_TEXT, hotelNameText);
        return bundle;
    }

    public void setEndDate(LocalDate date) {
        // The date becomes the epoch milliseconds of its UTC midnight before it reaches the label.
        setCheckoutDate(date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    }

    public void setEventDetails(HotelDetails details) {
        hid = details.getHid();
        // hotelNameText is set before the text, so the autocomplete stream sees no name change and
        // keeps the hid just read.
        hotelNameText = details.getPlace().getName();
        hotelName.setText(hotelNameText);
        ViewUtils.setText(hotelPhone, details.getPlace().getPhoneNumber());
        ViewUtils.setText(hotelUrl, details.getPlace().getWebsite());
        ViewUtils.setText(hotelLocation, details.getPlace().getRawAddress());
        ViewUtils.setText(hotelNotes, details.getNotes());
        ViewUtils.setText(confirmationNumber, details.getConfirmationNumber());
        ViewUtils.setText(hotelRoomDescription, details.getRoomDescription());

        setCheckinDate(details.getCheckinTimestamp());
        // A time is written only when the user set it; if no startDateTime exists, the picker then
        // opens at 16:00.
        if (details.isCheckinTimestampSetByUser()) {
            setCheckinTime(details.getCheckinTimestamp());
        }
        String timeZoneId = details.getPlace().getTimeZoneIdForDisplay();
        // The zone label is formatted for the check-in instant, since its displayed form can
        // depend on the date.
        setHotelTimezone(hotelTimezone, TripTimeFormatter.getFormattedString(timeZoneId, details.getCheckinTimestamp(), getContext()));
        setCheckoutDate(details.getCheckoutTimestamp());
        if (details.isCheckoutTimestampSetByUser()) {
            setCheckoutTime(details.getCheckoutTimestamp());
        }
        // Field locking and the hid rules run only after all values are filled in.
        disableFieldsIfWhisky(details.isWhisky());
        updatedAddressEditable();
        updateTimezoneVisibility();
    }

    public void setStartDate(LocalDate date) {
        setCheckinDate(date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    }

    public void setTimeChangeListener(BaseEventEditLayout.EventTimeSetter listener) {
        timeChangeListener = listener;
    }

    public void validate() throws TripValidationException {
        // Only the name is required; the message wording follows the stay-renaming flag.
        if (TextUtils.isEmpty(hotelName.getText())) {
            AppConfig appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
            throw new TripValidationException(getContext().getString(appConfig.Feature_Stay_Renaming()
                    ? R.string.TRIPS_STAY_EVENT_NAME_REQUIRED
                    : R.string.TRIPS_HOTEL_EVENT_NAME_REQUIRED));
        }
    }
}
