package com.pelratra.android.trips.events.editing.views;

import java.util.List;

/**
 * The travelers of an event as the travelers edit call takes them: one name, ticket number and
 * loyalty number per traveler, at the same index of the three lists.
 */
public class TravelerEditPayload {

    private String eventId;
    private final List<String> names;
    private final List<String> ticketNumbers;
    private final List<String> loyaltyNumbers;

    public TravelerEditPayload(String eventId, List<String> names, List<String> ticketNumbers, List<String> loyaltyNumbers) {
        this.eventId = eventId;
        this.names = names;
        this.ticketNumbers = ticketNumbers;
        this.loyaltyNumbers = loyaltyNumbers;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public List<String> getNames() {
        return names;
    }

    public List<String> getTicketNumbers() {
        return ticketNumbers;
    }

    public List<String> getLoyaltyNumbers() {
        return loyaltyNumbers;
    }
}
