/*
 * A form view for a bus, ferry or train leg. Its fields are carrier, number, stations,
 * confirmation and notes, plus the departure and arrival date, time and time zone. setTransitEvent
 * or createTransitEvent fill the views and the inherited startDateTime and endDateTime. Time and
 * time-zone choices go to the EventTimeSetter given through setTimeChangeListener. validate checks
 * the fields and fillMutable copies the text back into the models. One TimezoneAdapter backs both
 * time-zone popups, so a clicked position means the same item in either.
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
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.events.editing.timezone.TimezoneItem;
import com.pelratra.android.trips.events.editing.timezone.TimezoneAdapter;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.util.TripTimeFormatter;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.tracking.pagetypes.VsPageType;

import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * Set setTimeChangeListener before the user can pick a time or time zone, because those handlers
 * call timeChangeListener with no null check.
 */
public class TripsTransitEventEditDetails extends BaseEventEditLayout {

    private TextInputLayout carrierLine;
    private TextInputLayout carrierNumber;
    private TripsEventLabelTextView departureDate;
    private TripsEventLabelTextView departureTime;
    private TripsEventLabelTextView departureTimezone;
    private TextInputLayout departureStation;
    private TripsEventLabelTextView arrivalDate;
    private TripsEventLabelTextView arrivalTime;
    private TripsEventLabelTextView arrivalTimezone;
    private TextInputLayout arrivalStation;
    private TextInputLayout confirmationNumber;
    private TextInputLayout transitNotes;

    /**
     * Null until updateFieldHints runs, and validate treats null as a train.
     */
    private EventType eventType;

    /**
     * Gets every time and time-zone change the user makes here, so the owner of this view keeps
     * the real event times.
     */
    private BaseEventEditLayout.EventTimeSetter timeChangeListener;

    private ListPopupWindow departureTimezonePopup;
    private ListPopupWindow arrivalTimezonePopup;

    /**
     * One adapter shared by both popups, so onTimezoneItemSelected can read the item at the
     * clicked position from it whichever popup was used.
     */
    private TimezoneAdapter timezoneListAdapter;

    public TripsTransitEventEditDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The flag picks which end of the leg gets the zone ID. The view shows the item's short
     * display name, and the popup is dismissed once the choice is stored.
     */
    private void onTimezoneItemSelected(final TripsEventLabelTextView timezoneView, final boolean isDepartureTimezone, final ListPopupWindow timezonePopup,
                                        AdapterView parent, View view, int position, long id) {
        final TimezoneItem item = timezoneListAdapter.getItem(position);
        timezoneView.setText(item.getShortDisplayName(getContext()));

        if (isDepartureTimezone) {
            timeChangeListener.setStartTimeZone(item.getTimeZoneId());
        } else {
            timeChangeListener.setEndTimeZone(item.getTimeZoneId());
        }

        timezonePopup.dismiss();
    }

    /**
     * Opens on the hour and minute of the inherited startDateTime, in the device's 12- or 24-hour
     * style, so the picker starts at the current departure time.
     */
    private void showStartTimePicker(View view) {
        new TimePickerDialog(getContext(), (picker, hour, minute) -> onStartTimeSet(picker, hour, minute), startDateTime.getHour(), startDateTime.getMinute(),
                DateFormat.is24HourFormat(getContext())).show();
    }

    /**
     * Same as showStartTimePicker, but reads endDateTime and sends the result to onEndTimeSet.
     */
    private void showEndTimePicker(View view) {
        new TimePickerDialog(getContext(), (picker, hour, minute) -> onEndTimeSet(picker, hour, minute), endDateTime.getHour(), endDateTime.getMinute(),
                DateFormat.is24HourFormat(getContext())).show();
    }

    private void findViews() {
        carrierLine = findViewById(R.id.trips_transit_event_edit_line);
        carrierNumber = findViewById(R.id.trips_transit_event_edit_carrier_number);
        departureStation = findViewById(R.id.trips_transit_event_edit_departure_station);
        departureDate = findViewById(R.id.trips_transit_event_edit_departure_date);
        departureTime = findViewById(R.id.trips_transit_event_edit_departure_time);
        departureTimezone = findViewById(R.id.trips_transit_event_edit_departure_timezone);
        arrivalStation = findViewById(R.id.trips_transit_event_edit_arrival_station);
        arrivalDate = findViewById(R.id.trips_transit_event_edit_arrival_date);
        arrivalTime = findViewById(R.id.trips_transit_event_edit_arrival_time);
        arrivalTimezone = findViewById(R.id.trips_transit_event_edit_arrival_timezone);
        transitNotes = findViewById(R.id.trips_transit_event_edit_notes);
        confirmationNumber = findViewById(R.id.trips_transit_event_edit_confirmation);
    }

    /**
     * Tells the listener first, then rebuilds startDateTime from a timestamp made of the chosen
     * hour and minute, which also updates the shown text.
     */
    private void onStartTimeSet(TimePicker view, int hour, int minute) {
        timeChangeListener.setStartTime(hour, minute);
        setDepartureTime(TripDateUtils.getTimestamp(hour, minute));
    }

    /**
     * Runs after the superclass restores state, and wires the popups and date clicks again. The
     * date listeners set here open on the current startDateTime and endDateTime. They replace the
     * ones setDepartureDate and setArrivalDate made, which used a fixed date.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        initTimezonePopupList(departureTimezone, departureTimezonePopup, true);
        initTimezonePopupList(arrivalTimezone, arrivalTimezonePopup, false);
        if (!isInEditMode()) {
            departureDate.setOnClickListener(this::showStartDatePicker);
            arrivalDate.setOnClickListener(this::showEndDatePicker);
        }
    }

    /**
     * Order matters: inflate the layout first so findViews can look up its children, and find the
     * views before initViews uses departureTime and arrivalTime.
     */
    private void init(Context context) {
        LinearLayout.inflate(context, R.layout.trips_transit_event_details_edit, this);
        findViews();
        initViews();
    }

    /**
     * Skipped in the layout editor's edit mode. Otherwise a tap on the label opens the popup under
     * that label, and a second tap closes it. Each call replaces the earlier listeners on that
     * view and popup.
     */
    private void initTimezonePopupList(final TripsEventLabelTextView timezoneView, final ListPopupWindow timezonePopup, boolean isDepartureTimezone) {
        if (!isInEditMode()) {
            timezonePopup.setOnItemClickListener((parent, view, position, id) -> onTimezoneItemSelected(timezoneView, isDepartureTimezone, timezonePopup, parent, view, position, id));

            timezoneView.setOnClickListener(view -> {
                if (timezonePopup.isShowing()) {
                    timezonePopup.dismiss();
                } else {
                    timezonePopup.setAnchorView(timezoneView);
                    timezonePopup.show();
                }
            });
        }
    }

    /**
     * Both popups are modal and share one adapter, so their lists match. Time pickers are wired
     * here for every mode, but date and time-zone clicks are only wired outside edit mode.
     */
    private void initViews() {
        timezoneListAdapter = new TimezoneAdapter(getContext());

        departureTimezonePopup = new ListPopupWindow(getContext());
        departureTimezonePopup.setAdapter(timezoneListAdapter);
        departureTimezonePopup.setModal(true);

        arrivalTimezonePopup = new ListPopupWindow(getContext());
        arrivalTimezonePopup.setAdapter(timezoneListAdapter);
        arrivalTimezonePopup.setModal(true);

        departureTime.setOnClickListener(view -> showStartTimePicker(view));
        arrivalTime.setOnClickListener(view -> showEndTimePicker(view));
    }

    private void onEndTimeSet(TimePicker view, int hour, int minute) {
        timeChangeListener.setEndTime(hour, minute);
        setArrivalTime(TripDateUtils.getTimestamp(hour, minute));
    }

    public void setTimeChangeListener(final BaseEventEditLayout.EventTimeSetter timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    /**
     * The two request codes, start and end, tell which field the picked date belongs to. The
     * calendar opens on the date part of startDateTime.
     */
    private void showStartDatePicker(View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), startDateTime.toLocalDate(),
                getContext().getResources().getInteger(R.integer.REQUEST_START_DATE_PICKER), CalendarContentDescription.TRIP_EVENT_START, VsPageType.TRIPS_EDIT_TRANSIT);
    }

    private void showEndDatePicker(View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), endDateTime.toLocalDate(), getContext().getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_EVENT_END, VsPageType.TRIPS_EDIT_TRANSIT);
    }

    /**
     * Opens on the date captured when setArrivalDate last ran, not on endDateTime.
     */
    private void showArrivalDatePicker(LocalDate checkOutDate, View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), checkOutDate, getContext().getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_EVENT_END, VsPageType.TRIPS_EDIT_TRANSIT);
    }

    /**
     * Opens on the date captured when setDepartureDate last ran, not on startDateTime.
     */
    private void showDepartureDatePicker(LocalDate checkInDate, View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), checkInDate, getContext().getResources().getInteger(R.integer.REQUEST_START_DATE_PICKER),
                CalendarContentDescription.TRIP_EVENT_START, VsPageType.TRIPS_EDIT_TRANSIT);
    }

    /**
     * Does nothing in edit mode. Otherwise it shows the weekday, month, day and year for the
     * timestamp, sets the arrival label, and binds the date picker to this date.
     */
    private void setArrivalDate(long timestamp) {
        if (!isInEditMode()) {
            final String dateStr = TripDateFormatter.weekdayMonthDayYear(timestamp);
            final LocalDate localDate = TripDateUtils.parseLocalDate(timestamp);
            arrivalDate.setText(dateStr);
            arrivalDate.setLabel(getContext().getString(R.string.TRIPS_FLIGHT_EVENT_ARRIVAL_LABEL));
            arrivalDate.setOnClickListener(view -> showArrivalDatePicker(localDate, view));
        }
    }

    /**
     * Replaces endDateTime with the parsed timestamp, then shows the hour text from its epoch
     * milliseconds.
     */
    private void setArrivalTime(long timestamp) {
        endDateTime = TripDateUtils.parseZonedDateTime(timestamp);
        arrivalTime.setText(TripTimeFormatter.getHourDisplay(getContext(), endDateTime.toInstant().toEpochMilli()));
    }

    /**
     * Shows the given text, then wires the arrival popup to this view with isDepartureTimezone
     * false.
     */
    private void setArrivalTimezone(TripsEventLabelTextView arrivalTimezone, String defaultText) {
        arrivalTimezone.setText(defaultText);
        initTimezonePopupList(arrivalTimezone, arrivalTimezonePopup, false);
    }

    /**
     * Mirrors setArrivalDate for departure. Edit mode skips it, so departureDate can stay empty
     * there, and validate would then reject it.
     */
    private void setDepartureDate(long timestamp) {
        if (!isInEditMode()) {
            final String dateStr = TripDateFormatter.weekdayMonthDayYear(timestamp);
            final LocalDate localDate = TripDateUtils.parseLocalDate(timestamp);
            departureDate.setText(dateStr);
            departureDate.setLabel(getContext().getString(R.string.TRIPS_FLIGHT_EVENT_DEPARTURE_LABEL));
            departureDate.setOnClickListener(view -> showDepartureDatePicker(localDate, view));
        }
    }

    /**
     * Replaces startDateTime with the parsed timestamp, then shows the hour text from its epoch
     * milliseconds.
     */
    private void setDepartureTime(long timestamp) {
        startDateTime = TripDateUtils.parseZonedDateTime(timestamp);
        departureTime.setText(TripTimeFormatter.getHourDisplay(getContext(), startDateTime.toInstant().toEpochMilli()));
    }

    /**
     * Shows the given text, then wires the departure popup to this view with isDepartureTimezone
     * true.
     */
    private void setDepartureTimezone(TripsEventLabelTextView departureTimezone, String defaultText) {
        departureTimezone.setText(defaultText);
        initTimezonePopupList(departureTimezone, departureTimezonePopup, true);
    }

    /**
     * Turns the date into midnight UTC in epoch milliseconds, so epoch day 1 becomes 86400000.
     * Only the date label and picker change, not endDateTime.
     */
    public void setEndDate(LocalDate checkOutDate) {
        setArrivalDate(checkOutDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    }

    /**
     * Same midnight-UTC conversion as setEndDate, applied to the departure date.
     */
    public void setStartDate(LocalDate checkInDate) {
        setDepartureDate(checkInDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    }

    /**
     * Closes both popups when the view leaves the window, so none stays on screen without its
     * anchor.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        departureTimezonePopup.dismiss();
        arrivalTimezonePopup.dismiss();
    }

    /**
     * Fills only the dates, times and time-zone labels, from the empty segment built for these
     * details. The text fields keep what they hold.
     */
    public void createTransitEvent(TripEventDetails tripEventDetails) {
        final TransitTravelSegment travelSegment = TransitTravelSegment.EMPTY(tripEventDetails);

        setDepartureDate(travelSegment.getDepartureTimestamp());
        setArrivalDate(travelSegment.getArrivalTimestamp());
        setDepartureTime(travelSegment.getDepartureTimestamp());
        setArrivalTime(travelSegment.getArrivalTimestamp());

        // New events show the generic time-zone label until the user picks a zone.
        setDepartureTimezone(departureTimezone, getContext().getString(R.string.TRIPS_TIMEZONE_LABEL));
        setArrivalTimezone(arrivalTimezone, getContext().getString(R.string.TRIPS_TIMEZONE_LABEL));

    }

    /**
     * Hints come first, so eventType is set before validate might run. Station fields show the
     * place names, while fillMutable later writes their text to the raw address.
     */
    public void setTransitEvent(TransitDetails transitDetails, TransitTravelSegment transitTravelSegment) {
        updateFieldHints(transitDetails);

        ViewUtils.setText(carrierLine, transitTravelSegment.getMarketingCarrierName());
        ViewUtils.setText(carrierNumber, transitTravelSegment.getMarketingCarrierNumber());
        ViewUtils.setText(confirmationNumber, transitDetails.getConfirmationNumber());
        ViewUtils.setText(transitNotes, transitDetails.getNotes());

        ViewUtils.setText(departureStation, transitTravelSegment.getDeparturePlace().getName());
        ViewUtils.setText(arrivalStation, transitTravelSegment.getArrivalPlace().getName());

        setDepartureDate(transitTravelSegment.getDepartureTimestamp());
        setArrivalDate(transitTravelSegment.getArrivalTimestamp());

        setDepartureTime(transitTravelSegment.getDepartureTimestamp());
        setArrivalTime(transitTravelSegment.getArrivalTimestamp());

        // Each zone ID is formatted with its own timestamp, so departure and arrival can show
        // different zones and offsets.
        String departureTimezone = transitTravelSegment.getDeparturePlace().getTimeZoneIdForDisplay();
        String arrivalTimezone = transitTravelSegment.getArrivalPlace().getTimeZoneIdForDisplay();

        setDepartureTimezone(this.departureTimezone,
                TripTimeFormatter.getFormattedString(departureTimezone, transitTravelSegment.getDepartureTimestamp(), getContext()));

        setArrivalTimezone(this.arrivalTimezone,
                TripTimeFormatter.getFormattedString(arrivalTimezone, transitTravelSegment.getArrivalTimestamp(), getContext()));

        // When isWhisky() is true, the carrier, date and time fields are disabled. Stations,
        // confirmation and notes stay editable, and the time-zone labels stay clickable.
        if (transitDetails.isWhisky()) {
            carrierLine.setEnabled(false);
            carrierNumber.setEnabled(false);
            departureDate.setEnabled(false);
            arrivalDate.setEnabled(false);
            departureTime.setEnabled(false);
            arrivalTime.setEnabled(false);
        }

    }

    /**
     * Only ferry and bus change hints, and only ferry changes the station hints to port labels.
     * Other types keep the layout's hints.
     */
    public void updateFieldHints(TransitDetails transitDetails) {
        this.eventType = transitDetails.getType();
        if (eventType.isFerry()) {
            carrierLine.setHint(getContext().getString(R.string.TRIPS_FERRY_EVENT_EDIT_LINE));
            carrierNumber.setHint(getContext().getString(R.string.TRIPS_FERRY_EVENT_EDIT_FERRY_NUMBER));
            departureStation.setHint(getContext().getString(R.string.TRIPS_EVENT_DEPARTING_PORT_LABEL));
            arrivalStation.setHint(getContext().getString(R.string.TRIPS_EVENT_ARRIVING_PORT_LABEL));
        } else if (eventType.isBus()) {
            carrierLine.setHint(getContext().getString(R.string.TRIPS_BUS_EVENT_EDIT_LINE));
            carrierNumber.setHint(getContext().getString(R.string.TRIPS_BUS_EVENT_EDIT_BUS_NUMBER));
        }
    }

    /**
     * Copies only the text fields back into the two models. Dates, times and zones are not read
     * here; they reach the owner through timeChangeListener.
     */
    public void fillMutable(TransitDetails transitDetails, TransitTravelSegment transitTravelSegment) {
        transitTravelSegment.setMarketingCarrierName(getCarrierLine());
        transitTravelSegment.setMarketingCarrierNumber(getCarrierNumber());

        transitTravelSegment.getDeparturePlace().setRawAddress(ViewUtils.getText(departureStation));
        transitTravelSegment.getArrivalPlace().setRawAddress(ViewUtils.getText(arrivalStation));

        transitDetails.setConfirmationNumber(ViewUtils.getText(confirmationNumber));
        transitDetails.setNotes(ViewUtils.getText(transitNotes));

    }


    /**
     * Checks run in order, and the first failure throws with its message. An empty carrier line
     * throws only for train, bus, ferry or a null eventType, so any other type passes that check.
     */
    public void validate() throws TripValidationException {
        if (TextUtils.isEmpty(getCarrierLine())) {
            if (eventType == null || eventType.isTrain()) {
                throw new TripValidationException(getContext().getString(R.string.TRIPS_TRAIN_EVENT_CARRIER_REQUIRED));
            } else if (eventType.isBus()) {
                throw new TripValidationException(getContext().getString(R.string.TRIPS_BUS_EVENT_BUS_LINE_REQUIRED));
            } else if (eventType.isFerry()) {
                throw new TripValidationException(getContext().getString(R.string.TRIPS_FERRY_EVENT_FERRY_LINE_REQUIRED));
            }
        }

        if (TextUtils.isEmpty(departureDate.getText())) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_EVENT_DEPARTURE_DATE_REQUIRED));
        }

        if (TextUtils.isEmpty(ViewUtils.getText(departureStation))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_TRAIN_EVENT_TRAIN_DEPARTURE_STATION_REQUIRED));
        }

        if (TextUtils.isEmpty(ViewUtils.getText(arrivalStation))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_TRAIN_EVENT_TRAIN_ARRIVAL_STATION_REQUIRED));
        }

        // The time checks read the text through CheckInNotificationPolicy.getText. An empty
        // departure or arrival time fails with the time-format message.
        if (TextUtils.isEmpty(CheckInNotificationPolicy.getText(departureTime))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_TIME_FORMAT_NOT_VALID));
        }

        if (TextUtils.isEmpty(CheckInNotificationPolicy.getText(arrivalTime))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_TIME_FORMAT_NOT_VALID));
        }
    }

    /**
     * These getters return the text through ViewUtils.getText, which validate and fillMutable also
     * use.
     */
    public String getCarrierLine() {
        return ViewUtils.getText(carrierLine);
    }

    public String getCarrierNumber() {
        return ViewUtils.getText(carrierNumber);
    }

    public String getConfirmationNumber() {
        return ViewUtils.getText(confirmationNumber);
    }
}
