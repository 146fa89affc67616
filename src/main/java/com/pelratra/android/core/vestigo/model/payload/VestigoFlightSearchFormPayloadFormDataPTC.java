package com.pelratra.android.core.vestigo.model.payload;

/**
 * A passenger type of a flight search. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoFlightSearchFormPayloadFormDataPTC {
    ADULTS("adults"),
    ADULTS_NO_SENIORS("adults_no_seniors"),
    SENIORS("seniors"),
    YOUTHS("youths"),
    CHILDREN("children"),
    SEAT_INFANTS("seat_infants"),
    LAP_INFANTS("lap_infants");

    private final String json;

    VestigoFlightSearchFormPayloadFormDataPTC(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
