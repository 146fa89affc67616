package com.pelratra.android.trips.events.editing.views;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.events.editing.network.EditRequest;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.util.TripsParamMap;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;

/**
 * Editing form of one trip event: the form of the event's kind, which sets the texts of the event,
 * above the booking details form. The start and end times picked in the form are kept here, as the
 * wall-clock times of the event with their time zones, and sent as date, hour and minute fields
 * the way the trips API takes them.
 */
public abstract class BaseTripsEventEditView extends BaseTripsEditView implements EventEditView, BaseEventEditLayout.EventTimeSetter {

    /**
     * The edit type of the booking details, sent for the event the main edit saved.
     */
    private static final String BOOKING_DETAIL_EDIT_TYPE = "bookingDetail";

    protected final TripsBookingDetailEditView bookingDetailEditView;
    protected TripEventDetails tripEventDetails;
    protected LocalDateTime startDateTime;
    protected LocalDateTime endDateTime;
    protected String startTimeZoneId;
    protected String endTimeZoneId;

    public BaseTripsEventEditView(Context context, @LayoutRes int layoutRes) {
        super(context);
        inflate(context, layoutRes, this);
        bookingDetailEditView = findViewById(R.id.trips_event_edit_booking_detail);
    }

    /**
     * Shows the event's own fields.
     */
    protected abstract void bindEvent(TripEventDetails tripEventDetails);

    /**
     * Shows the fields of a new event, starting at the default times.
     */
    protected abstract void bindNewEvent(TripEventDetails tripEventDetails);

    protected abstract void validateEvent() throws TripValidationException;

    /**
     * Adds the event's own fields, as edited, to the save request.
     */
    protected abstract void fillEventParameters(TripsParamMap parameters);

    protected abstract void showStartDate(LocalDate date);

    protected abstract void showEndDate(LocalDate date);

    /**
     * The prefix of the start time fields, such as "departure" for "departureDate",
     * "departureHour" and "departureMinute".
     */
    protected abstract String getStartParameterPrefix();

    protected abstract String getEndParameterPrefix();

    @Override
    public void setEvent(TripEventDetails tripEventDetails) {
        this.tripEventDetails = tripEventDetails;
        EventDetails eventDetails = tripEventDetails.getEventDetails();
        startDateTime = eventDetails.getStartTime();
        endDateTime = eventDetails.getEndTime();
        startTimeZoneId = eventDetails.getStartTimeZoneId();
        endTimeZoneId = eventDetails.getEndTimeZoneId();
        bindEvent(tripEventDetails);
        bookingDetailEditView.setBookingDetails(eventDetails.getBookingDetail(), eventDetails.isWhisky());
    }

    /**
     * A new event starts at noon on the trip's first day and ends at noon on its last day.
     */
    @Override
    public void createEvent(TripEventDetails tripEventDetails) {
        this.tripEventDetails = tripEventDetails;
        startDateTime = TripDateUtils.parseLocalDateTime(TripDateUtils.getDefaultTimestamp(tripEventDetails.getTripStartTimestamp()));
        long tripEndTimestamp = tripEventDetails.getTripEndTimestamp() > 0 ? tripEventDetails.getTripEndTimestamp() : tripEventDetails.getTripStartTimestamp();
        endDateTime = TripDateUtils.parseLocalDateTime(TripDateUtils.getDefaultTimestamp(tripEndTimestamp));
        bindNewEvent(tripEventDetails);
        showStartDate(startDateTime.toLocalDate());
        showEndDate(endDateTime.toLocalDate());
    }

    @Override
    public void validate() throws TripValidationException {
        validateEvent();
    }

    @Override
    public void setStartDate(LocalDate date) {
        startDateTime = date.atTime(startDateTime == null ? LocalTime.NOON : startDateTime.toLocalTime());
        showStartDate(date);
    }

    @Override
    public void setEndDate(LocalDate date) {
        endDateTime = date.atTime(endDateTime == null ? LocalTime.NOON : endDateTime.toLocalTime());
        showEndDate(date);
    }

    @Override
    public void setBookingDate(LocalDate date) {
        bookingDetailEditView.setBookingDate(date);
    }

    @Override
    public void setStartTime(int hour, int minute) {
        startDateTime = (startDateTime == null ? LocalDate.now() : startDateTime.toLocalDate()).atTime(hour, minute);
    }

    @Override
    public void setEndTime(int hour, int minute) {
        endDateTime = (endDateTime == null ? LocalDate.now() : endDateTime.toLocalDate()).atTime(hour, minute);
    }

    @Override
    public void setStartTimeZone(String tz) {
        startTimeZoneId = tz;
    }

    @Override
    public void setEndTimeZone(String tz) {
        endTimeZoneId = tz;
    }

    /**
     * A new event is added to its trip; an existing one is changed by its id.
     */
    @Override
    public EditRequest getEventSaveRequest() {
        TripsParamMap parameters = new TripsParamMap();
        if (tripEventDetails.isEventEmpty()) {
            parameters.put("tripId", tripEventDetails.getTripId());
        } else {
            parameters.put("tripEventId", tripEventDetails.getTripEventId());
        }
        putDateTime(parameters, getStartParameterPrefix(), startDateTime, startTimeZoneId);
        putDateTime(parameters, getEndParameterPrefix(), endDateTime, endTimeZoneId);
        fillEventParameters(parameters);
        return new EditRequest(tripEventDetails.getEventType().getTrackingLabel(), parameters);
    }

    @Override
    public EditRequest getBookingDetailRequest() {
        BookingDetail bookingDetail = new BookingDetail();
        bookingDetailEditView.fillMutable(bookingDetail);
        TripsParamMap parameters = new TripsParamMap();
        parameters.put("merchantName", bookingDetail.getMerchantName());
        parameters.put("merchantSite", bookingDetail.getMerchantSite());
        parameters.put("phoneNumber", bookingDetail.getPhoneNumber());
        parameters.put("referenceNumber", bookingDetail.getReferenceNumber());
        parameters.put("totalCost", bookingDetail.getTotalCost());
        // -1 is the form's "no date picked".
        if (bookingDetail.getBookingTimestamp() > 0) {
            parameters.put("bookingTimestamp", bookingDetail.getBookingTimestamp());
        }
        if (bookingDetailEditView.getRooms() > 0) {
            parameters.put("numberOfRooms", bookingDetailEditView.getRooms());
        }
        return new EditRequest(BOOKING_DETAIL_EDIT_TYPE, parameters);
    }

    /**
     * The form has no traveler fields, so travelers are never changed from here.
     */
    @Override
    public TravelerEditPayload getTravelersRequest() {
        return null;
    }

    /**
     * The date goes as the timestamp of its midnight, like the event timestamps, next to the hour
     * and minute.
     */
    private static void putDateTime(TripsParamMap parameters, String prefix, LocalDateTime dateTime, String timeZoneId) {
        if (dateTime != null) {
            parameters.put(prefix + "Date", dateTime.toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
            parameters.put(prefix + "Hour", dateTime.getHour());
            parameters.put(prefix + "Minute", dateTime.getMinute());
        }
        parameters.put(prefix + "TimeZoneId", timeZoneId);
    }

    /**
     * The start as a trip timestamp: the wall-clock time read as UTC.
     */
    protected long getStartTimestamp() {
        return startDateTime == null ? 0L : startDateTime.toInstant(ZoneOffset.UTC).toEpochMilli();
    }
}
