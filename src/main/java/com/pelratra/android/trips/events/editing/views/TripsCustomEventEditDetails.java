/*
 * Binds a custom event's details into the edit screen's fields and reads them back out.
 * setEventDetails fills the fields for an existing event, and createEvent does the same for a new
 * one. Both fill the date, time and timezone label views and store the parsed start and end in
 * startDateTime and endDateTime, which the time pickers and the restored date calendars later
 * read. Time and timezone choices are shown in the labels and also passed to the EventTimeSetter
 * from setTimeChangeListener, so that listener must be set before the user picks either.
 * fillMutable copies the text inputs into a CustomEventDetails, and validate checks the name and
 * both time labels.
 */
package com.pelratra.android.trips.events.editing.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TimePicker;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.pagetypes.VsPageType;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.events.editing.timezone.TimezoneItem;
import com.pelratra.android.trips.events.editing.timezone.TimezoneAdapter;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.models.details.events.CustomEventDetails;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.trips.util.TripTimeFormatter;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * Main body of the Custom Event edit screen.
 */
public class TripsCustomEventEditDetails extends BaseEventEditLayout {

    private TextInputLayout eventName;
    private TextInputLayout eventLocation;
    private TextInputLayout eventPhone;
    private TextInputLayout eventNotes;
    private TripsEventLabelTextView startDate;
    private TripsEventLabelTextView startTime;
    private TripsEventLabelTextView endDate;
    private TripsEventLabelTextView endTime;
    private TripsEventLabelTextView timezone;
    private TextInputLayout websiteUrl;
    private TextInputLayout confirmationNumber;
    private ListPopupWindow timezonePopup;
    private EventTimeSetter timeChangeListener;
    private TimezoneAdapter timezoneListAdapter;
    /**
     * Set only by isRestaurant(details), and never reset to false here; it decides which
     * name-required message validate throws.
     */
    private boolean isRestaurant;

    public TripsCustomEventEditDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All child views are found and listeners attached here, so every field is non-null once
        // this constructor returns; the values arrive later through createEvent or
        // setEventDetails.
        inflateView(context);
    }

    /**
     * Handles a row click in the timezone popup: the label shows the item's short name, the
     * listener gets its zone id, and then the popup closes.
     */
    private void onTimezoneSelected(TripsEventLabelTextView startTimezone, ListPopupWindow listPopup, AdapterView<?> parent, View view, int position, long id) {
        TimezoneItem item = timezoneListAdapter.getItem(position);
        startTimezone.setText(item.getShortDisplayName(getContext()));
        timeChangeListener.setStartTimeZone(item.getTimeZoneId());
        listPopup.dismiss();
    }

    private void findViews() {
        eventName = (TextInputLayout) findViewById(R.id.trips_custom_event_edit_name);
        eventLocation = (TextInputLayout) findViewById(R.id.trips_custom_event_edit_location);
        eventPhone = (TextInputLayout) findViewById(R.id.trips_custom_event_edit_phone);
        eventNotes = (TextInputLayout) findViewById(R.id.trips_custom_event_edit_notes);
        timezone = (TripsEventLabelTextView) findViewById(R.id.trips_custom_event_edit_timezone);

        startDate = (TripsEventLabelTextView) findViewById(R.id.trips_custom_event_start_date);
        startTime = (TripsEventLabelTextView) findViewById(R.id.trips_custom_event_start_time);

        endDate = (TripsEventLabelTextView) findViewById(R.id.trips_custom_event_edit_end_date);
        endTime = (TripsEventLabelTextView) findViewById(R.id.trips_custom_event_end_time);

        websiteUrl = (TextInputLayout) findViewById(R.id.trips_custom_event_edit_url);
        confirmationNumber = (TextInputLayout) findViewById(R.id.trips_custom_event_edit_confirmation);
    }

    /**
     * TimePickerDialog callback. The listener gets the raw hour and minute, while the label is
     * redrawn from TripDateUtils.getTimestamp(hour, minute); that also replaces startDateTime, so
     * a reopened picker starts at the newly chosen time.
     */
    private void onStartTimeSet(TimePicker view, int hour, int minute) {
        timeChangeListener.setStartTime(hour, minute);
        setStartTime(TripDateUtils.getTimestamp(hour, minute));
    }

    /**
     * Mirrors onStartTimeSet for the end time, updating endDateTime and the end label.
     */
    private void onEndTimeSet(TimePicker view, int hour, int minute) {
        timeChangeListener.setEndTime(hour, minute);
        setEndTime(TripDateUtils.getTimestamp(hour, minute));
    }

    /**
     * Order matters: findViews needs the inflated layout, and initViews attaches listeners to the
     * views that findViews stored.
     */
    private void inflateView(Context context) {
        inflate(context, R.layout.trips_custom_event_details_edit, this);
        findViews();
        initViews();
    }

    /**
     * Listeners are skipped in the layout editor preview (isInEditMode). A click on the label
     * while the popup shows dismisses it; otherwise the popup is anchored to the label and shown.
     * Each call replaces the earlier listeners rather than adding more, so calling it on every
     * setEventTimezone and on restore is harmless.
     */
    private void initTimezonePopupList(TripsEventLabelTextView timezoneView, ListPopupWindow listPopup) {
        boolean isInEditMode = isInEditMode();
        if (!isInEditMode) {
            listPopup.setOnItemClickListener(
                    (AdapterView<?> parent, View view, int position, long id) ->
                            onTimezoneSelected(timezoneView, listPopup, parent, view, position, id));

            timezoneView.setOnClickListener(
                    (View view) -> {
                        if (listPopup.isShowing()) {
                            listPopup.dismiss();
                        } else {
                            listPopup.setAnchorView(timezoneView);
                            listPopup.show();
                        }
                    });
        }
    }

    /**
     * One popup and one adapter are built here and reused for every opening. The time labels open
     * pickers seeded from startDateTime and endDateTime, which are set only once createEvent or
     * setEventDetails has run.
     */
    private void initViews() {
        timezoneListAdapter = new TimezoneAdapter(getContext());
        timezonePopup = new ListPopupWindow(getContext());
        timezonePopup.setAdapter(timezoneListAdapter);
        timezonePopup.setModal(true);

        startTime.setOnClickListener((View v) -> showStartTimePicker(v));
        endTime.setOnClickListener((View v) -> showEndTimePicker(v));
    }

    /**
     * Sets the label text and then (re)attaches the popup toggle and the row-selection handling to
     * it.
     */
    private void setEventTimezone(TripsEventLabelTextView timezoneView, String timezone) {
        timezoneView.setText(timezone);
        initTimezonePopupList(timezoneView, timezonePopup);
    }

    /**
     * The click listener captures the LocalDate parsed here, so the calendar opens on this date
     * even if startDateTime changes later; onRestoreInstanceState swaps in listeners that read
     * startDateTime instead.
     */
    private void setStartDate(long startTimestamp) {
        boolean isInEditMode = isInEditMode();
        if (!isInEditMode) {
            String dateDisplay = TripDateFormatter.weekdayMonthDayYear(startTimestamp);
            LocalDate localDate = TripDateUtils.parseLocalDate(startTimestamp);

            startDate.setText(dateDisplay);
            startDate.setOnClickListener((View v) -> showStartDateCalendarFor(localDate, v));
        }
    }

    private void setEndDate(long endTimestamp) {
        boolean isInEditMode = isInEditMode();
        if (!isInEditMode) {
            // A zero end timestamp means there is no end date: the label text is left as it was,
            // and the calendar opens on today's date.
            if (endTimestamp != 0) {
                String dateDisplay = TripDateFormatter.weekdayMonthDayYear(endTimestamp);

                LocalDate localDate = TripDateUtils.parseLocalDate(endTimestamp);
                endDate.setText(dateDisplay);
                endDate.setOnClickListener((View v) -> showEndDateCalendarFor(localDate, v));
            } else {
                endDate.setOnClickListener((View v) -> showEndDateCalendarToday(v));
            }
        }
    }

    /**
     * Replaces startDateTime, which the start time picker and the restored start calendar read,
     * then formats its epoch millis as the hour label.
     */
    private void setStartTime(long startTimestamp) {
        startDateTime = TripDateUtils.parseZonedDateTime(startTimestamp);
        String startValue = TripTimeFormatter.getHourDisplay(getContext(), startDateTime.toInstant().toEpochMilli());
        startTime.setText(startValue);
    }

    private void setEndTime(long endTimestamp) {
        endDateTime = TripDateUtils.parseZonedDateTime(endTimestamp);
        String endValue = TripTimeFormatter.getHourDisplay(getContext(), endDateTime.toInstant().toEpochMilli());
        endTime.setText(endValue);
    }

    /**
     * Used after restore; opens on endDateTime's date and passes the end-date request code so the
     * result is handled as an end date.
     */
    private void showEndDateCalendar(View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), endDateTime.toLocalDate(),
                getContext().getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_EVENT_END,
                VsPageType.TRIPS_EDIT_CUSTOM);
    }

    private void showStartDateCalendar(View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), startDateTime.toLocalDate(),
                getContext().getResources().getInteger(R.integer.REQUEST_START_DATE_PICKER),
                CalendarContentDescription.TRIP_EVENT_START,
                VsPageType.TRIPS_EDIT_CUSTOM);
    }

    private void showEndDateCalendarFor(LocalDate date, View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), date,
                getContext().getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_EVENT_END,
                VsPageType.TRIPS_EDIT_CUSTOM);
    }

    /**
     * Fallback for an event with no end timestamp (see setEndDate); opens on the device's current
     * date.
     */
    private void showEndDateCalendarToday(View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), LocalDate.now(),
                getContext().getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_EVENT_END,
                VsPageType.TRIPS_EDIT_CUSTOM);
    }

    private void showStartDateCalendarFor(LocalDate date, View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), date,
                getContext().getResources().getInteger(R.integer.REQUEST_START_DATE_PICKER),
                CalendarContentDescription.TRIP_EVENT_START,
                VsPageType.TRIPS_EDIT_CUSTOM);
    }

    /**
     * Seeds the dialog with startDateTime's hour and minute and follows the device's 12/24-hour
     * setting.
     */
    private void showStartTimePicker(View v) {
        TimePickerDialog dialog = new TimePickerDialog(getContext(),
                (timePicker, hour, minute) -> onStartTimeSet(timePicker, hour, minute),
                startDateTime.getHour(),
                startDateTime.getMinute(),
                DateFormat.is24HourFormat(getContext()));
        dialog.show();
    }

    private void showEndTimePicker(View v) {
        TimePickerDialog dialog = new TimePickerDialog(getContext(),
                (timePicker, hour, minute) -> onEndTimeSet(timePicker, hour, minute),
                endDateTime.getHour(),
                endDateTime.getMinute(),
                DateFormat.is24HourFormat(getContext()));
        dialog.show();
    }

    /**
     * Prepares a new event. Times are set before dates here, and the timezone label shows a
     * generic label string instead of a zone name.
     */
    public void createEvent(CustomEventDetails details) {
        setStartTime(details.getStartTimestamp());
        setEndTime(details.getEndTimestamp());
        setStartDate(details.getStartTimestamp());
        setEndDate(details.getEndTimestamp());
        setEventTimezone(timezone, getContext().getString(R.string.TRIPS_TIMEZONE_LABEL));
    }

    /**
     * Writes only the free-text fields; dates, times and timezone are not written by this method.
     */
    public void fillMutable(CustomEventDetails customEventDetails) {
        customEventDetails.setHeader(ViewUtils.getText(eventName));
        customEventDetails.getPlace().setRawAddress(ViewUtils.getText(eventLocation));
        customEventDetails.getPlace().setPhoneNumber(ViewUtils.getText(eventPhone));
        customEventDetails.getPlace().setWebsite(ViewUtils.getText(websiteUrl));
        customEventDetails.setNotes(ViewUtils.getText(eventNotes));
        customEventDetails.setConfirmationNumber(ViewUtils.getText(confirmationNumber));
    }

    /**
     * Returns nothing. For a restaurant type it sets the flag and swaps in the restaurant name
     * hint; for other types the earlier state is left untouched.
     */
    public void isRestaurant(CustomEventDetails details) {
        if (details.getType().isRestaurant()) {
            this.isRestaurant = true;
            eventName.setHint(getContext().getString(R.string.TRIPS_RESTAURANT_EVENT_EDIT_NAME));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the popup so it does not stay shown for a window this view has left.
        timezonePopup.dismiss();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // After restore, this rebinds the timezone popup and shows the ends label if no end date
        // text came back. It also replaces the date listeners with ones that read startDateTime
        // and endDateTime.
        initTimezonePopupList(timezone, timezonePopup);
        if (TextUtils.isEmpty(endDate.getText())) {
            endDate.setLabel(getContext().getString(R.string.TRIPS_CUSTOM_EVENT_EDIT_ENDS_LABEL));
        }

        boolean isInEditMode = isInEditMode();
        if (!isInEditMode) {
            startDate.setOnClickListener((View v) -> showStartDateCalendar(v));
            endDate.setOnClickListener((View v) -> showEndDateCalendar(v));
        }
    }

    /**
     * Treats the wall-clock value as UTC; for example, midnight of the day after the epoch gives
     * 86,400,000 ms. Both the date label and the time label then render from that same timestamp.
     */
    public void setEndDateAndTime(LocalDateTime localDateTime) {
        long timestamp = localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli();
        setEndDate(timestamp);
        setEndTime(timestamp);
    }

    public void setEventDetails(CustomEventDetails customEventDetails) {
        // The zone id is formatted together with the start timestamp to build the timezone label
        // text below.
        String startTimeZoneId = customEventDetails.getPlace().getTimeZoneIdForDisplay();

        ViewUtils.setText(eventName, customEventDetails.getHeader());
        ViewUtils.setText(eventLocation, customEventDetails.getPlace().getRawAddress());
        ViewUtils.setText(eventPhone, customEventDetails.getPlace().getPhoneNumber());
        ViewUtils.setText(eventNotes, customEventDetails.getNotes());
        ViewUtils.setText(confirmationNumber, customEventDetails.getConfirmationNumber());
        ViewUtils.setText(websiteUrl, customEventDetails.getPlace().getWebsite());

        setStartDate(customEventDetails.getStartTimestamp());
        setStartTime(customEventDetails.getStartTimestamp());
        setEventTimezone(timezone, TripTimeFormatter.getFormattedString(startTimeZoneId, customEventDetails.getStartTimestamp(), getContext()));
        setEndDate(customEventDetails.getEndTimestamp());
        setEndTime(customEventDetails.getEndTimestamp());

        // When isWhisky() is true, both date labels and their inner EditText are disabled, while
        // the time labels stay enabled.
        if (customEventDetails.isWhisky()) {
            startDate.setEnabled(false);
            endDate.setEnabled(false);
        }
    }

    public void setTimeChangeListener(EventTimeSetter timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    /**
     * Checks run in order and throw on the first failure. An empty name gives the restaurant or
     * custom message depending on isRestaurant; after that, an empty start or end time label gives
     * the same time-format message.
     */
    public void validate() throws TripValidationException {
        if (TextUtils.isEmpty(ViewUtils.getText(eventName))) {
            if (isRestaurant) {
                throw new TripValidationException(getContext().getString(R.string.TRIPS_RESTAURANT_EVENT_NAME_REQUIRED));
            } else {
                throw new TripValidationException(getContext().getString(R.string.TRIPS_CUSTOM_EVENT_NAME_REQUIRED));
            }
        } else if (TextUtils.isEmpty(CheckInNotificationPolicy.getText(startTime))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_TIME_FORMAT_NOT_VALID));
        } else if (TextUtils.isEmpty(CheckInNotificationPolicy.getText(endTime))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_TIME_FORMAT_NOT_VALID));
        }
    }

    /**
     * Converts a calendar pick to epoch millis at UTC midnight and reuses the timestamp overload;
     * for example, the day after the epoch becomes 86,400,000.
     */
    public void setStartDate(LocalDate date) {
        setStartDate(date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    }

    public void setEndDate(LocalDate date) {
        // The epoch day itself converts to 0, which setEndDate(long) treats as having no end date.
        setEndDate(date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    }

}
