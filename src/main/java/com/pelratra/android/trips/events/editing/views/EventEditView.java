package com.pelratra.android.trips.events.editing.views;

import com.pelratra.android.trips.common.TripValidationException;
import com.pelratra.android.trips.events.editing.network.EditRequest;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

import java.time.LocalDate;

/**
 * The editing form of one kind of trip event, as the editing screen drives it: it shows an event
 * or a new one, takes the picked dates, checks its fields and turns them into the save requests.
 */
public interface EventEditView {

    void validate() throws TripValidationException;

    /**
     * The edit of the event itself.
     */
    EditRequest getEventSaveRequest();

    /**
     * The edit of the event's booking details, sent after the event edit.
     */
    EditRequest getBookingDetailRequest();

    /**
     * @return the edit of the event's travelers, or null when they are not changed
     */
    TravelerEditPayload getTravelersRequest();

    void setStartDate(LocalDate date);

    void setEndDate(LocalDate date);

    void setBookingDate(LocalDate date);

    void setEvent(TripEventDetails tripEventDetails);

    void createEvent(TripEventDetails tripEventDetails);
}
