/*
 * Edits one flight segment of a trip: airline, flight number, airports, departure and arrival date
 * and time, confirmation number and notes. Typing a flight number, once the airline text holds a
 * code in parentheses, queries the flight tracker and offers matching flights; picking one fills
 * airports, dates and times and pushes both timestamps to the TimeHost. Airline search, airport
 * search and date picking run through activities or pickers started on the hosting
 * NavigationDrawerActivity, and their results come back through the public setters. setEvent or
 * createEvent load values, validate checks required fields, and fillMutable copies the edits back
 * into the model objects.
 */
package com.pelratra.android.trips.events.editing.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TimePicker;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.decoration.EditTextEvents;
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.smarty.CurrentLocationConfig;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.model.SmartyResultAirline;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.pagetypes.VsPageType;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.model.responses.OagLookupResponse;
import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.models.flightTracker.OagResult;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.trips.util.TripTimeFormatter;

import java.time.LocalDate;
import java.time.ZoneOffset;

import io.reactivex.rxjava3.core.ObservableSource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TripsFlightEventEditDetails extends BaseEventEditLayout {

    /**
     * Splits airline text of the form "name (code)". Both groups are lazy, so for "Example Air
     * (EX) (YY)" group 1 is "Example Air" and group 2 is "EX". Text with no parenthesized part
     * gives no match.
     */
    private static final Pattern AIRLINE_NAME_CODE_PATTERN = Pattern.compile("(.*?) \\((.*?)\\)");

    private EditText airlineName;
    private AutoCompleteTextView flightNumber;
    private TripsEventLabelTextView departureAirport;
    private TripsEventLabelTextView departureDate;
    private TripsEventLabelTextView departureTime;
    private TripsEventLabelTextView arrivalAirport;
    private TripsEventLabelTextView arrivalDate;
    private TripsEventLabelTextView arrivalTime;
    private TextInputLayout confirmationNumber;
    private TextInputLayout flightNotes;

    /**
     * Holds the latest flight-tracker results shown as flight-number suggestions; it is also the
     * source for the row picked in onOagFlightSelected.
     */
    private TripsOagFlightListAdapter oagFlightListAdapter;
    /**
     * Receives the hour and minute chosen in the time dialogs. It must be set through
     * setTimeChangeListener before either dialog returns a time.
     */
    private EventTimeSetter timeChangeListener;
    /**
     * Supplies the departure timestamp for the flight lookup and takes both timestamps when a
     * suggested flight is picked. It must be set before the user types a flight number.
     */
    private TimeHost timeHost;

    /**
     * Contract with the owner of the event's timestamps, so lookups and flight selection read and
     * write the owner's values rather than this view's.
     */
    interface TimeHost {
        long getDepartureTimestamp();

        void setDepartureTimestamp(long timestamp);

        void setArrivalTimestamp(long timestamp);
    }

    /**
     * The order is required: the layout must be inflated before findViews resolves child ids, and
     * initViews creates the adapter that initAutoCompleteFlight subscribes into.
     */
    public TripsFlightEventEditDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.trips_flight_event_details_edit, this);
        findViews();
        initViews();
        initAutoCompleteFlight();
    }

    /**
     * Ignores the event and reads the view's current text, so an event for cleared text is dropped
     * before any lookup.
     */
    private boolean hasFlightNumber(TextViewTextChangeEvent event) throws Throwable {
        return !TextUtils.isEmpty(flightNumber.getText());
    }

    /**
     * The event is ignored; the code comes from the current airline text, so a lookup runs only
     * when that text has a parenthesized code.
     */
    private CacheResult<String> lookupAirlineCode(TextViewTextChangeEvent event) throws Throwable {
        return getAirlineCode();
    }

    /**
     * Queries with the airline code, the typed flight number and the host's departure timestamp,
     * so suggestions depend on the departure date the host currently holds.
     */
    private ObservableSource<OagLookupResponse> fetchOagFlights(FlightTrackerRepository flightTrackerRepository, CacheResult<String> airlineCode) throws Throwable {
        return flightTrackerRepository.getOAGFlights(airlineCode.get(), ViewUtils.getText(flightNumber), timeHost.getDepartureTimestamp());
    }

    private void findViews() {
        airlineName = (EditText) findViewById(R.id.trips_flight_event_edit_airline_name_edit);
        flightNumber = (AutoCompleteTextView) findViewById(R.id.trips_flight_event_edit_flight_number_edit);
        departureAirport = (TripsEventLabelTextView) findViewById(R.id.trips_flight_event_edit_departure_airport);
        departureDate = (TripsEventLabelTextView) findViewById(R.id.trips_flight_event_edit_departure_date);
        departureTime = (TripsEventLabelTextView) findViewById(R.id.trips_flight_event_edit_departure_time);
        arrivalAirport = (TripsEventLabelTextView) findViewById(R.id.trips_flight_event_edit_arrival_airport);
        arrivalDate = (TripsEventLabelTextView) findViewById(R.id.trips_flight_event_edit_arrival_date);
        arrivalTime = (TripsEventLabelTextView) findViewById(R.id.trips_flight_event_edit_arrival_time);
        flightNotes = (TextInputLayout) findViewById(R.id.trips_flight_event_edit_notes);
        confirmationNumber = (TextInputLayout) findViewById(R.id.trips_flight_event_edit_confirmation);
    }

    private void initViews() {
        oagFlightListAdapter = new TripsOagFlightListAdapter(getContext());

        // A threshold of 1 lets suggestions drop down after a single typed character.
        flightNumber.setThreshold(1);
        flightNumber.setAdapter(oagFlightListAdapter);
        flightNumber.setOnItemClickListener((parent, view, position, id) -> onOagFlightSelected(parent, view, position, id));
        // The airline field opens a search activity on click instead of taking typed input
        // directly; the choice returns through setAirline.
        airlineName.setOnClickListener(this::onAirlineClick);
        // Both airport rows share one handler, which tells them apart by view id to choose the
        // request code.
        departureAirport.setOnClickListener(this::startAirportSmarty);
        arrivalAirport.setOnClickListener(this::startAirportSmarty);
        departureTime.setOnClickListener(this::onDepartureTimeClick);
        arrivalTime.setOnClickListener(this::onArrivalTimeClick);
    }

    private void initAutoCompleteFlight() {
        // The cast requires the view to be hosted directly in a NavigationDrawerActivity; any
        // other context throws ClassCastException here.
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getContext();
        FlightTrackerRepository flightTrackerRepository = FlightTrackerRepository.newInstance(getContext());

        app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
        // Text changes are observed on the main thread, filtered to non-empty flight numbers with
        // a known airline code, then looked up on the io scheduler. switchMap drops an unfinished
        // lookup when newer text arrives, so older results cannot overwrite newer ones. Only
        // successful responses reach the adapter, back on the main thread; errors are logged, and
        // in RxJava an error ends the subscription. The subscription is registered with the
        // activity.
        activity.addSubscription(EditTextEvents.textChangeEvents(flightNumber)
                .subscribeOn(schedulersProvider.main())
                .filter(this::hasFlightNumber)
                .map(this::lookupAirlineCode).filter(CacheResult::isPresent)
                .observeOn(schedulersProvider.io())
                .switchMap(airlineCode -> fetchOagFlights(flightTrackerRepository, airlineCode))
                .filter(TripsResponse::isSuccess)
                .map(OagLookupResponse::getResults)
                .observeOn(schedulersProvider.main())
                .subscribe(oagFlightListAdapter::setFlightList, RxUtils.rx3LogExceptions()));
    }

    /**
     * Fills airports, dates and times from the picked suggestion, then hands both timestamps to
     * the TimeHost so the host and the displayed values agree.
     */
    private void onOagFlightSelected(AdapterView<?> parent, View view, int position, long id) {
        OagResult oagResult = oagFlightListAdapter.getItem(position);
        departureAirport.setText(oagResult.getDepartureAirportCode());
        arrivalAirport.setText(oagResult.getArrivalAirportCode());
        setDepartureDate(oagResult.getDepartureTimestamp());
        setDepartureTime(oagResult.getDepartureTimestamp());
        setArrivalDate(oagResult.getArrivalTimestamp());
        setArrivalTime(oagResult.getArrivalTimestamp());
        timeHost.setDepartureTimestamp(oagResult.getDepartureTimestamp());
        timeHost.setArrivalTimestamp(oagResult.getArrivalTimestamp());
    }

    /**
     * Returns only the code group, trimmed. For "Example Air ( EX )" this gives "EX"; for "Example
     * Air" it returns an empty result, which stops the lookup pipeline.
     */
    private CacheResult<String> getAirlineCode() {
        String name = getAirlineName();
        Matcher matcher = AIRLINE_NAME_CODE_PATTERN.matcher(name);
        if (matcher.find()) {
            return new CacheResult<>(matcher.group(2).trim());
        }

        return CacheResult.empty();
    }

    /**
     * Stores the parsed time in the inherited startDateTime, which the departure time dialog and
     * the restored date click handler read later.
     */
    private void setDepartureTime(long timestampt) {
        startDateTime = TripDateUtils.parseZonedDateTime(timestampt);
        departureTime.setText(TripTimeFormatter.getHourDisplay(getContext(), startDateTime.toInstant().toEpochMilli()));
    }

    /**
     * Same as setDepartureTime, but writes endDateTime, used by the arrival time dialog and the
     * restored arrival date handler.
     */
    private void setArrivalTime(long timestamp) {
        endDateTime = TripDateUtils.parseZonedDateTime(timestamp);
        arrivalTime.setText(TripTimeFormatter.getHourDisplay(getContext(), endDateTime.toInstant().toEpochMilli()));
    }

    private void onAirlineClick(View view) {
        startAirlineSmarty();
    }

    private void startAirlineSmarty() {
        final NavigationDrawerActivity navigationDrawerActivity = (NavigationDrawerActivity) getContext();
        final Intent smartyIntent = new SmartyIntentBuilder(navigationDrawerActivity)
                .setSmartyKind(SmartyKind.AIRLINES)
                .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromTripEventAirline()).build();
        // The request code is read from an integer resource, so the activity's result handling
        // must compare against the same resource.
        final int requestCode = navigationDrawerActivity.getIntResource(R.integer.REQUEST_SMARTY_AIRLINE);
        navigationDrawerActivity.startActivityForResult(smartyIntent, requestCode);
    }

    private void startAirportSmarty(View view) {
        final Intent smartyIntent = new SmartyIntentBuilder(getContext())
                .setSmartyKind(SmartyKind.FLIGHT)
                .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromTripEventAirport()).build();
        // Holds a resource id, not the code itself; it is resolved through getIntResource below.
        final int requestCode;
        final int viewId = view.getId();
        if (viewId == R.id.trips_flight_event_edit_departure_airport) {
            requestCode = R.integer.REQUEST_SMARTY_SOURCE;
        } else if (viewId == R.id.trips_flight_event_edit_arrival_airport) {
            requestCode = R.integer.REQUEST_SMARTY_DESTINATION;
        } else {
            // Only the two airport rows register this handler, so another view id means a wiring
            // change that left this out.
            throw new IllegalStateException(view.getId() + " did not match any of the switch cases");
        }
        final NavigationDrawerActivity navigationDrawerActivity = (NavigationDrawerActivity) getContext();
        navigationDrawerActivity.startActivityForResult(smartyIntent, navigationDrawerActivity.getIntResource(requestCode));
    }

    /**
     * Attached only by onRestoreInstanceState; it opens the picker on startDateTime's date instead
     * of a date captured by setDepartureDate.
     */
    private void onDepartureDateClick(View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), startDateTime.toLocalDate(), getContext().getResources().getInteger(R.integer.REQUEST_START_DATE_PICKER),
                CalendarContentDescription.TRIP_FLIGHT_EVENT_START, VsPageType.TRIPS_EDIT_FLIGHT);
    }

    private void onArrivalDateClick(View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), endDateTime.toLocalDate(), getContext().getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_FLIGHT_EVENT_END, VsPageType.TRIPS_EDIT_FLIGHT);
    }

    private void onDepartureTimeClick(View view) {
        // Opens at the current departure hour and minute and follows the device's 12/24-hour
        // setting.
        new TimePickerDialog(getContext(), this::onDepartureTimeSet, startDateTime.getHour(), startDateTime.getMinute(), DateFormat.is24HourFormat(getContext())).show();
    }

    private void onArrivalTimeClick(View view) {
        new TimePickerDialog(getContext(), this::onArrivalTimeSet, endDateTime.getHour(), endDateTime.getMinute(), DateFormat.is24HourFormat(getContext())).show();
    }

    /**
     * Notifies the listener first, then updates startDateTime and the label from the chosen hour
     * and minute.
     */
    private void onDepartureTimeSet(TimePicker timePicker, int hour, int minute) {
        timeChangeListener.setStartTime(hour, minute);
        setDepartureTime(TripDateUtils.getTimestamp(hour, minute));

    }

    private void onArrivalTimeSet(TimePicker timePicker, int hour, int minute) {
        timeChangeListener.setEndTime(hour, minute);
        setArrivalTime(TripDateUtils.getTimestamp(hour, minute));
    }

    /**
     * Skipped in the layout editor preview. Each call replaces the row's click listener with one
     * bound to this date, so the picker opens on the date last shown.
     */
    private void setDepartureDate(long timestampt) {
        if (!isInEditMode()) {
            final String formattedDate = TripDateFormatter.weekdayMonthDayYear(timestampt);
            final LocalDate localDate = TripDateUtils.parseLocalDate(timestampt);
            departureDate.setText(formattedDate);
            departureDate.setLabel(getContext().getString(R.string.TRIPS_FLIGHT_EVENT_DEPARTURE_LABEL));
            departureDate.setOnClickListener(view -> openDepartureDatePicker(localDate, view));
        }
    }

    private void setArrivalDate(long timestamp) {
        if (!isInEditMode()) {
            final String formattedDate = TripDateFormatter.weekdayMonthDayYear(timestamp);
            final LocalDate localDate = TripDateUtils.parseLocalDate(timestamp);
            arrivalDate.setText(formattedDate);
            arrivalDate.setLabel(getContext().getString(R.string.TRIPS_FLIGHT_EVENT_ARRIVAL_LABEL));
            arrivalDate.setOnClickListener(view -> openArrivalDatePicker(localDate, view));
        }
    }

    private void openArrivalDatePicker(LocalDate localDate, View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), localDate, getContext().getResources().getInteger(R.integer.REQUEST_END_DATE_PICKER),
                CalendarContentDescription.TRIP_FLIGHT_EVENT_END, VsPageType.TRIPS_EDIT_FLIGHT);
    }

    private void openDepartureDatePicker(LocalDate localDate, View view) {
        DateCalendarPicker.dateCalendarPicker(getContext(), localDate, getContext().getResources().getInteger(R.integer.REQUEST_START_DATE_PICKER),
                CalendarContentDescription.TRIP_FLIGHT_EVENT_START, VsPageType.TRIPS_EDIT_FLIGHT);
    }

    /**
     * Shows the airline's localized display name; a code is found later only if this text matches
     * AIRLINE_NAME_CODE_PATTERN.
     */
    public void setAirline(SmartyResultAirline airline) {
        String displayName = airline.getLocalizedDisplayName();
        airlineName.setText(displayName);
    }

    public void setDepartureAirport(SmartyResultAirport airport) {
        String airportCode = airport.getAirportCode();
        departureAirport.setText(airportCode);
    }

    public void setArrivalAirport(SmartyResultAirport airport) {
        String airportCode = airport.getAirportCode();
        arrivalAirport.setText(airportCode);
    }

    /**
     * Converts the date to midnight UTC, e.g. epoch day 1 becomes 86400000 ms. Setting the flight
     * number to its own text fires a text-change event, so the lookup runs again; setSelection
     * then puts the cursor back at the end.
     */
    public void setStartDate(LocalDate localDate) {
        long timestamp = localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        setDepartureDate(timestamp);
        flightNumber.setText(flightNumber.getText());
        if (flightNumber.getText() != null) {
            flightNumber.setSelection(flightNumber.getText().length());
        }
    }

    /**
     * Only the arrival date label and listener change; the arrival time and endDateTime stay as
     * they were.
     */
    public void setEndDate(LocalDate localDate) {
        long timestamp = localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        setArrivalDate(timestamp);
    }

    /**
     * Starts a new event from an empty segment built from the trip event details, filling only
     * dates and times; the text fields stay blank.
     */
    public void createEvent(TripEventDetails tripEventDetails) {
        TransitTravelSegment travelSegment = TransitTravelSegment.EMPTY(tripEventDetails);
        setDepartureDate(travelSegment.getDepartureTimestamp());
        setArrivalDate(travelSegment.getArrivalTimestamp());
        setDepartureTime(travelSegment.getDepartureTimestamp());
        setArrivalTime(travelSegment.getArrivalTimestamp());
    }

    public void setEvent(TransitDetails transitDetails, TransitTravelSegment travelSegment) {
        String name = travelSegment.getMarketingCarrierName();
        String code = travelSegment.getMarketingAirlineCode();
        // Builds the airline text from carrier name and code; fillMutable and the lookup can
        // recover them only if the result matches AIRLINE_NAME_CODE_PATTERN.
        airlineName.setText(org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.TRIPS_AIRLINE_NAME_CODE, name, code));
        ViewUtils.setText(flightNumber, travelSegment.getMarketingCarrierNumber());
        departureAirport.setText(travelSegment.getDepartureAirportCode());
        arrivalAirport.setText(travelSegment.getArrivalAirportCode());
        ViewUtils.setText(confirmationNumber, transitDetails.getConfirmationNumber());
        ViewUtils.setText(flightNotes, transitDetails.getNotes());
        setDepartureDate(travelSegment.getDepartureTimestamp());
        setArrivalDate(travelSegment.getArrivalTimestamp());
        setDepartureTime(travelSegment.getDepartureTimestamp());
        setArrivalTime(travelSegment.getArrivalTimestamp());
        // Runs last, after every field is filled, so the locked fields already show the loaded
        // values.
        disableFieldsIfWhisky(transitDetails.isWhisky());
    }

    /**
     * Only disables, and never re-enables, fields. The notes field is left editable.
     */
    public void disableFieldsIfWhisky(boolean isWhisky) {
        if (isWhisky) {
            airlineName.setEnabled(false);
            flightNumber.setEnabled(false);
            departureDate.setEnabled(false);
            arrivalDate.setEnabled(false);
            departureTime.setEnabled(false);
            arrivalTime.setEnabled(false);
            departureAirport.setEnabled(false);
            arrivalAirport.setEnabled(false);
            confirmationNumber.setEnabled(false);
        }
    }

    /**
     * Writes the edits into the given objects in place. If the airline text does not match the
     * pattern, the segment keeps its previous carrier name and code.
     */
    public void fillMutable(TransitDetails transitDetails, TransitTravelSegment travelSegment) {
        final String airlineNameCode = getAirlineName();
        final Matcher matcher = AIRLINE_NAME_CODE_PATTERN.matcher(airlineNameCode);
        if (matcher.find()) {
            final String name = matcher.group(1).trim();
            final String code = matcher.group(2).trim();
            travelSegment.setMarketingCarrierName(name);
            travelSegment.setMarketingAirlineCode(code);
        }
        travelSegment.setMarketingCarrierNumber(ViewUtils.getText(flightNumber));
        travelSegment.setDepartureAirportCode(departureAirport.getText());
        travelSegment.setArrivalAirportCode(arrivalAirport.getText());
        transitDetails.setConfirmationNumber(ViewUtils.getText(confirmationNumber));
        transitDetails.setNotes(ViewUtils.getText(flightNotes));
    }

    /**
     * Checks fields in a fixed order and throws for the first empty one, so its message names just
     * that field; both time checks share one message.
     */
    public void validate() throws TripValidationException {
        if (TextUtils.isEmpty(getAirlineName())) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_FLIGHT_EVENT_AIRLINE_NAME_REQUIRED));
        } else if (TextUtils.isEmpty(ViewUtils.getText(flightNumber))) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_FLIGHT_EVENT_FLIGHT_NUMBER_REQUIRED));
        } else if (TextUtils.isEmpty(departureDate.getText())) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_EVENT_DEPARTURE_DATE_REQUIRED));
        } else if (TextUtils.isEmpty(arrivalDate.getText())) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_EVENT_ARRIVAL_DATE_REQUIRED));
        } else if (TextUtils.isEmpty(departureAirport.getText())) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_EVENT_DEPARTURE_AIRPORT_REQUIRED));
        } else if (TextUtils.isEmpty(arrivalAirport.getText())) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_EVENT_ARRIVAL_AIRPORT_REQUIRED));
        } else if (TextUtils.isEmpty(departureTime.getText())) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_TIME_FORMAT_NOT_VALID));
        } else if (TextUtils.isEmpty(arrivalTime.getText())) {
            throw new TripValidationException(getContext().getString(R.string.TRIPS_TIME_FORMAT_NOT_VALID));
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // After a restore, the date rows are rebound to handlers that read startDateTime and
        // endDateTime, replacing any listener set in setDepartureDate or setArrivalDate.
        if (!isInEditMode()) {
            departureDate.setOnClickListener(this::onDepartureDateClick);
            arrivalDate.setOnClickListener(this::onArrivalDateClick);
        }
    }

    public String getAirlineName() {
        return airlineName.getText().toString();
    }

    public String getDepartureAirport() {
        // Reads the text of the label view's inner edit field, which setDepartureAirport and
        // flight selection also fill.
        return departureAirport.getEditText().getText().toString();
    }

    public void setTimeHost(TimeHost timeHost) {
        this.timeHost = timeHost;
    }

    public void setTimeChangeListener(EventTimeSetter timeListener) {
        timeChangeListener = timeListener;
    }
}
