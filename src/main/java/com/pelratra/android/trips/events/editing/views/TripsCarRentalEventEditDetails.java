/*
 * Edit form for a car rental event: it fills labels and text inputs from a CarRentalDetails, lets
 * the user pick dates, times and time zones, and writes the free-text fields back. setEvent fills
 * every field from an existing event, while createEvent only seeds dates, times and placeholder
 * zone labels. One of them must run before a time picker opens, because they set startDateTime and
 * endDateTime, which the pickers read. Time and zone picks go to the EventTimeSetter given to
 * setTimeChangeListener, fillMutable copies only the text inputs, and validate checks required
 * fields before saving.
 */
package com.pelratra.android.trips.events.editing.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.pagetypes.VsPageType;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.events.editing.timezone.TimezoneAdapter;
import com.pelratra.android.trips.events.editing.timezone.TimezoneItem;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.trips.util.TripTimeFormatter;

import java.time.LocalDate;
import java.time.ZoneOffset;

public class TripsCarRentalEventEditDetails extends BaseEventEditLayout {

    // Input Fields
    private TextInputLayout agencyName;
    private TextInputLayout confirmationNumber;

    private TripsEventLabelTextView pickupDate;
    private TripsEventLabelTextView pickupTime;
    private TripsEventLabelTextView pickupTimezone;
    private TextInputLayout pickupPhone;
    private TextInputLayout pickupLocation;

    private TripsEventLabelTextView dropoffDate;
    private TripsEventLabelTextView dropoffTime;
    private TripsEventLabelTextView dropoffTimezone;
    private TextInputLayout dropoffPhone;
    private TextInputLayout dropoffLocation;

    private TextInputLayout carType;
    private TextInputLayout carDetails;
    private TextInputLayout carNotes;

    // Timezone lists
    private TimezoneAdapter timezoneListAdapter;
    /**
     * Both popups share one adapter, so they list the same zones; the start flag passed with each
     * popup decides which listener call a pick makes.
     */
    private ListPopupWindow pickupTimezonePopup;
    private ListPopupWindow dropoffTimezonePopup;
    /**
     * Must be set before any time or zone pick arrives, since the pick handlers call it directly.
     */
    private EventTimeSetter timeChangeListener;

    /**
     * Shows an inline error as soon as the agency name becomes empty while typing, and passes an
     * empty string otherwise, which clears the error. This is only feedback: validate still does
     * the blocking check on save.
     */
    private TextWatcher agencyNameValidator = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Unused
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String error = !s.toString().isEmpty()
                    ? "" : getContext().getString(R.string.TRIPS_CAR_EVENT_EDIT_AGENCY_NAME_ERROR);
            agencyName.setError(error);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unused
        }
    };

    /**
     * Inflation happens here so every view field and both popups exist before any setter or
     * restore callback runs.
     */
    public TripsCarRentalEventEditDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // After saved state is restored, the popups and date labels are wired again. The date
        // labels then open the calendar at the current startDateTime and endDateTime rather than
        // at the date captured by setPickupDate or setDropoffDate.
        initTimezonePopupList(pickupTimezone, pickupTimezonePopup, true);
        initTimezonePopupList(dropoffTimezone, dropoffTimezonePopup, false);
        // isInEditMode is true in the layout editor preview, where click wiring is skipped.
        if (!isInEditMode()) {
            pickupDate.setOnClickListener(this::showPickupDateCalendar);
            dropoffDate.setOnClickListener(this::showDropoffDateCalendar);
        }
    }

    // ---------------------------
    // VIEW EVENTS
    // ---------------------------

    public void validate() throws TripValidationException {

        // Checks run in a fixed order and only the first missing value is reported: agency name,
        // pickup location, pickup date, dropoff date, then pickup and dropoff time. Both time
        // checks share the time-format message. Phones, car type, details, notes, confirmation
        // number and zones are not checked here.
        if (TextUtils.isEmpty(ViewUtils.getText(agencyName))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_CAR_EVENT_AGENCY_NAME_REQUIRED));
        } else if (TextUtils.isEmpty(ViewUtils.getText(pickupLocation))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_CAR_EVENT_PICKUP_LOCATION_REQUIRED));
        } else if (TextUtils.isEmpty(CheckInNotificationPolicy.getText(pickupDate))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_CAR_EVENT_PICKUP_DATE_REQUIRED));
        } else if (TextUtils.isEmpty(CheckInNotificationPolicy.getText(dropoffDate))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_CAR_EVENT_DROPOFF_DATE_REQUIRED));
        } else if (TextUtils.isEmpty(CheckInNotificationPolicy.getText(pickupTime))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_TIME_FORMAT_NOT_VALID));
        } else if (TextUtils.isEmpty(CheckInNotificationPolicy.getText(dropoffTime))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_TIME_FORMAT_NOT_VALID));
        }
    }

    // ---------------------------
    // VIEW / DATA BINDING
    // ---------------------------

    public void setEvent(CarRentalDetails details) {
        // Zone ids are read first because the zone labels below format them against the pickup and
        // dropoff timestamps.
        String pickupTimeZoneId = details.getPickupPlace().getTimeZoneIdForDisplay();
        String dropoffTimeZoneId = details.getDropoffPlace().getTimeZoneIdForDisplay();
        ViewUtils.setText(agencyName, details.getAgencyName());
        ViewUtils.setText(pickupLocation, details.getPickupPlace().getRawAddress());
        ViewUtils.setText(dropoffLocation, details.getDropoffPlace().getRawAddress());
        ViewUtils.setText(pickupPhone, details.getPickupPlace().getPhoneNumber());
        ViewUtils.setText(dropoffPhone, details.getDropoffPlace().getPhoneNumber());
        ViewUtils.setText(carType, details.getCarType());
        ViewUtils.setText(carDetails, details.getCarDetails());
        ViewUtils.setText(carNotes, details.getNotes());
        ViewUtils.setText(confirmationNumber, details.getConfirmationNumber());
        // Each timestamp feeds both a date label and a time label; setPickupTime and
        // setDropoffTime also store startDateTime and endDateTime for the pickers.
        setPickupDate(details.getPickupTimestamp());
        setPickupTime(details.getPickupTimestamp());
        setDropoffDate(details.getDropoffTimestamp());
        setDropoffTime(details.getDropoffTimestamp());
        // The zone label shows the zone formatted for that instant, and setting it also wires the
        // popup that can change it.
        setPickupTimezone(pickupTimezone, TripTimeFormatter.getFormattedString(pickupTimeZoneId, details.getPickupTimestamp(), getContext()));
        setDropoffTimezone(dropoffTimezone, TripTimeFormatter.getFormattedString(dropoffTimeZoneId, details.getDropoffTimestamp(), getContext()));
        // Runs last so every field holds its value before being locked; passing false leaves the
        // enabled state as it is.
        disableFieldsIfWhisky(details.isWhisky());
    }

    // ---------------------------------
    // View Binding for Created Event
    // ---------------------------------

    public void createEvent(CarRentalDetails details) {
        // Only the schedule is seeded: text inputs keep what the layout holds, and both zone
        // labels show the generic placeholder until the user picks a zone.
        setPickupDate(details.getPickupTimestamp());
        setPickupTime(details.getPickupTimestamp());
        setDropoffDate(details.getDropoffTimestamp());
        setDropoffTime(details.getDropoffTimestamp());
        setPickupTimezone(pickupTimezone, getContext().getString(R.string.TRIPS_TIMEZONE_LABEL));
        setDropoffTimezone(dropoffTimezone, getContext().getString(R.string.TRIPS_TIMEZONE_LABEL));
    }

    /**
     * The listener is kept until this is called again with another one.
     */
    public void setTimeChangeListener(EventTimeSetter timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    // ---------------------------
    // INIT
    // ---------------------------

    private void inflateView(Context context) {
        // findViews must follow inflation, since the ids can only be found once the layout is
        // attached to this view.
        inflate(context, R.layout.trips_car_event_details_edit, this);
        findViews();

        // Timezone list popup
        timezoneListAdapter = new TimezoneAdapter(getContext());

        // Modal popups receive all touch and key input while shown, so only the open list handles
        // input.
        pickupTimezonePopup = new ListPopupWindow(getContext());
        pickupTimezonePopup.setAdapter(timezoneListAdapter);
        pickupTimezonePopup.setModal(true);
        dropoffTimezonePopup = new ListPopupWindow(getContext());
        dropoffTimezonePopup.setAdapter(timezoneListAdapter);
        dropoffTimezonePopup.setModal(true);

        // Date/Time
        pickupTime.setOnClickListener(this::showPickupTimePicker);
        // Time labels are wired once here. Date labels are wired by setPickupDate, setDropoffDate
        // and onRestoreInstanceState, because their listeners carry a date.
        dropoffTime.setOnClickListener(this::showDropoffTimePicker);
    }

    private void findViews() {
        agencyName = findViewById(R.id.trips_car_event_edit_agency_agency_name);
        // Attached right after lookup so each edit of the agency name refreshes its inline error.
        agencyName.getEditText().addTextChangedListener(agencyNameValidator);

        pickupLocation = findViewById(R.id.trips_car_event_edit_agency_pickup_place);
        pickupDate = findViewById(R.id.trips_car_event_edit_agency_pickup_date);
        pickupTime = findViewById(R.id.trips_car_event_edit_agency_pickup_time);
        pickupTimezone = findViewById(R.id.trips_car_event_edit_agency_pickup_timezone);
        pickupPhone = findViewById(R.id.trips_car_event_edit_agency_pickup_phone);

        dropoffLocation = findViewById(R.id.trips_car_event_edit_agency_dropoff_place);
        dropoffDate = findViewById(R.id.trips_car_event_edit_agency_dropoff_date);
        dropoffTime = findViewById(R.id.trips_car_event_edit_agency_dropoff_time);
        dropoffTimezone = findViewById(R.id.trips_car_event_edit_agency_dropoff_timezone);
        dropoffPhone = findViewById(R.id.trips_car_event_edit_agency_dropoff_phone);
        carType = findViewById(R.id.trips_car_event_edit_car_type);
        carDetails = findViewById(R.id.trips_car_event_edit_car_details);
        carNotes = findViewById(R.id.trips_car_event_edit_car_notes);
        confirmationNumber = findViewById(R.id.trips_car_event_edit_confirmation_number);
    }

    // ---------------------------
    // Date/Time helpers
    // ---------------------------

    private void showPickupTimePicker(View v) {
        // Opens at the hour and minute of startDateTime, follows the device 12/24-hour setting,
        // and hands the chosen time to onPickupTimeSet.
        TimePickerDialog dialog = new TimePickerDialog(getContext(),
                (view, hourOfDay, minute) -> onPickupTimeSet(view, hourOfDay, minute),
                startDateTime.getHour(),
                startDateTime.getMinute(),
                DateFormat.is24HourFormat(getContext()));
        dialog.show();
    }

    private void showDropoffTimePicker(View v) {
        // Same as the pickup picker, but seeded from endDateTime and reporting to
        // onDropoffTimeSet.
        TimePickerDialog dialog = new TimePickerDialog(getContext(),
                (view, hourOfDay, minute) -> onDropoffTimeSet(view, hourOfDay, minute),
                endDateTime.getHour(),
                endDateTime.getMinute(),
                DateFormat.is24HourFormat(getContext()));
        dialog.show();
    }

    /**
     * Calls repeat from setPickupTimezone, setDropoffTimezone and onRestoreInstanceState; each
     * call replaces the previous listeners instead of adding more.
     */
    private void initTimezonePopupList(TripsEventLabelTextView target, ListPopupWindow popup, boolean start) {
        if (!isInEditMode()) {
            popup.setOnItemClickListener((parent, view, position, id) -> onTimezoneItemSelected(target, start, popup, parent, view, position, id));
            // Tapping the label toggles the popup, and the anchor is set on each show so the list
            // appears at the label that was tapped.
            target.setOnClickListener(v -> {
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    popup.setAnchorView(target);
                    popup.show();
                }
            });
        }
    }

    private void onTimezoneItemSelected(TripsEventLabelTextView target, boolean start, ListPopupWindow popup, AdapterView<?> parent, View view, int position, long id) {
        // position indexes the shared adapter, so both popups resolve picks against the same item
        // list.
        TimezoneItem timeZoneItem = timezoneListAdapter.getItem(position);
        target.setText(timeZoneItem.getShortDisplayName(getContext()));
        // true selects the pickup side, false the dropoff side.
        if (start) {
            timeChangeListener.setStartTimeZone(timeZoneItem.getTimeZoneId());
        } else {
            timeChangeListener.setEndTimeZone(timeZoneItem.getTimeZoneId());
        }
        popup.dismiss();
    }

    private void onPickupTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // The listener is told first; then the label and startDateTime are rebuilt from a
        // timestamp for that hour and minute, so the next picker opens at the new time.
        timeChangeListener.setStartTime(hourOfDay, minute);
        setPickupTime(TripDateUtils.getTimestamp(hourOfDay, minute));
    }

    private void onDropoffTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Same order as onPickupTimeSet, for the dropoff side and endDateTime.
        timeChangeListener.setEndTime(hourOfDay, minute);
        setDropoffTime(TripDateUtils.getTimestamp(hourOfDay, minute));
    }

    private void showPickupDateCalendar(View v) {
        // Opens the calendar at the date part of startDateTime; the start and end variants differ
        // by request-code resource and content description.
        DateCalendarPicker.dateCalendarPicker(getContext(),
                startDateTime.toLocalDate(),
                getContext().getResources().getInteger(R.integer.REQUEST_START_DATE_PICKER),
                CalendarContentDescription.TRIP_CAR_EVENT_START,
                VsPageType.TRIPS_EDIT_CAR);
    }

    private void showDropoffDateCalendar(View v) {
        DateCalendarPicker.dateCalendarPicker(getContext(),
                endDateTime.toLocalDate(),
                getContext().getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_CAR_EVENT_END,
                VsPageType.TRIPS_EDIT_CAR);
    }

    /**
     * Bound by setDropoffDate with the date captured when the label was last set, rather than
     * reading endDateTime at click time.
     */
    private void showDropoffCalendar(LocalDate date, View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(),
                date,
                getContext().getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_CAR_EVENT_END,
                VsPageType.TRIPS_EDIT_CAR);
    }

    /**
     * Pickup counterpart of showDropoffCalendar, bound by setPickupDate with its captured date.
     */
    private void showPickupCalendar(LocalDate date, View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(),
                date,
                getContext().getResources().getInteger(R.integer.REQUEST_START_DATE_PICKER),
                CalendarContentDescription.TRIP_CAR_EVENT_START,
                VsPageType.TRIPS_EDIT_CAR);
    }

    private void setPickupDate(long timestamp) {
        // Skipped in the layout editor, so preview labels keep their layout text.
        if (!isInEditMode()) {
            String formattedDateString = TripDateFormatter.weekdayMonthDayYear(timestamp);
            LocalDate localDate = TripDateUtils.parseLocalDate(timestamp);
            pickupDate.setText(formattedDateString);
            // The listener captures localDate at this call, so setStartDate rewires it to the new
            // date while startDateTime keeps its old value.
            pickupDate.setOnClickListener(view -> showPickupCalendar(localDate, view));
        }
    }

    private void setPickupTime(long timestamp) {
        // startDateTime is the state that the time picker and the calendar wired after restore
        // both read.
        startDateTime = TripDateUtils.parseZonedDateTime(timestamp);
        pickupTime.setText(TripTimeFormatter.getHourDisplay(getContext(), startDateTime.toInstant().toEpochMilli()));
    }

    /**
     * The second argument is display text, not always a zone id: setEvent passes a formatted zone
     * and createEvent a placeholder label.
     */
    private void setPickupTimezone(TripsEventLabelTextView view, String timezoneId) {
        view.setText(timezoneId);
        initTimezonePopupList(view, pickupTimezonePopup, true);
    }

    private void setDropoffDate(long timestamp) {
        if (!isInEditMode()) {
            String formattedDateString = TripDateFormatter.weekdayMonthDayYear(timestamp);
            LocalDate localDate = TripDateUtils.parseLocalDate(timestamp);
            dropoffDate.setText(formattedDateString);
            dropoffDate.setOnClickListener(view -> showDropoffCalendar(localDate, view));
        }
    }

    private void setDropoffTime(long timestamp) {
        endDateTime = TripDateUtils.parseZonedDateTime(timestamp);
        dropoffTime.setText(TripTimeFormatter.getHourDisplay(getContext(), endDateTime.toInstant().toEpochMilli()));
    }

    private void setDropoffTimezone(TripsEventLabelTextView view, String timezoneId) {
        view.setText(timezoneId);
        initTimezonePopupList(view, dropoffTimezonePopup, false);
    }

    /**
     * Copies only the text inputs onto the caller's object. Dates, times and zones are not written
     * here; time and zone picks go to the EventTimeSetter instead.
     */
    public void fillMutable(CarRentalDetails carRental) {
        carRental.setAgencyName(ViewUtils.getText(agencyName));
        carRental.getPickupPlace().setRawAddress(ViewUtils.getText(pickupLocation));
        carRental.getDropoffPlace().setRawAddress(ViewUtils.getText(dropoffLocation));
        carRental.getPickupPlace().setPhoneNumber(ViewUtils.getText(pickupPhone));
        carRental.getDropoffPlace().setPhoneNumber(ViewUtils.getText(dropoffPhone));
        carRental.setConfirmationNumber(ViewUtils.getText(confirmationNumber));
        carRental.setCarDetails(ViewUtils.getText(carDetails));
        carRental.setCarType(ViewUtils.getText(carType));
        carRental.setNotes(ViewUtils.getText(carNotes));
    }

    /**
     * For the agency name only the inner EditText is disabled; for the other fields the whole
     * layout or label is disabled. Nothing is re-enabled when the flag is false.
     */
    public void disableFieldsIfWhisky(boolean isWhisky) {
        if (isWhisky) {
            agencyName.getEditText().setEnabled(false);
            pickupLocation.setEnabled(false);
            pickupDate.setEnabled(false);
            pickupTime.setEnabled(false);
            pickupTimezone.setEnabled(false);
            pickupPhone.setEnabled(false);
            dropoffLocation.setEnabled(false);
            dropoffDate.setEnabled(false);
            dropoffTime.setEnabled(false);
            dropoffTimezone.setEnabled(false);
            dropoffPhone.setEnabled(false);
            confirmationNumber.setEnabled(false);
            carType.setEnabled(false);
            carDetails.setEnabled(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The popups are dismissed on detach so none stays on screen after the view leaves its
        // window.
        super.onDetachedFromWindow();
        pickupTimezonePopup.dismiss();
        dropoffTimezonePopup.dismiss();
    }

    public void setStartDate(LocalDate date) {
        // The date becomes UTC midnight in epoch milliseconds, so a date N days after the epoch
        // gives N × 86,400,000. Only the date label and its calendar listener change;
        // startDateTime is untouched.
        long timestamp = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        setPickupDate(timestamp);
    }

    public void setEndDate(LocalDate date) {
        // Same conversion for the dropoff label; endDateTime keeps its previous value.
        long timestamp = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        setDropoffDate(timestamp);
    }
}
