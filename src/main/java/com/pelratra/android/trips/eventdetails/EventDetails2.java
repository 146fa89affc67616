/*
 * Plain holder for an event's JSON details plus its trip details id, event id and a numeric id.
 */
package com.pelratra.android.trips.eventdetails;

public class EventDetails2 {
    /**
     * Stays zero until setId is called, since neither constructor sets it.
     */
    private long id = 0;
    private String tripDetailsId;
    private String eventDetailsJson;
    private String eventId;

    /**
     * Starts every string empty, so the getters return non-null values until a setter stores null.
     */
    public EventDetails2(){
        this.tripDetailsId = "";
        this.eventDetailsJson = "";
        this.eventId = "";
    }


    public String getEventDetailsJson() {
        return eventDetailsJson;
    }

    public String getEventId() {
        return eventId;
    }

    public long getId() {
        return id;
    }

    public String getTripDetailsId() {
        return tripDetailsId;
    }

    public void setEventDetailsJson(String eventDetailsJson) {
        this.eventDetailsJson = eventDetailsJson;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTripDetailsId(String tripDetailsId) {
        this.tripDetailsId = tripDetailsId;
    }

    /**
     * Takes the three strings as given, null included, and leaves id at zero.
     */
    public EventDetails2(String tripDetailsId, String eventDetailsJson, String eventId) {
        this.tripDetailsId = tripDetailsId;
        this.eventDetailsJson = eventDetailsJson;
        this.eventId = eventId;
    }
}
