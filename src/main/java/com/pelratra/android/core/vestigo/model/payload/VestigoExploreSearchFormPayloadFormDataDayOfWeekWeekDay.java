package com.pelratra.android.core.vestigo.model.payload;

/**
 * A day of the week in the explore search form. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay {
    MONDAY("monday"),
    TUESDAY("tuesday"),
    WEDNESDAY("wednesday"),
    THURSDAY("thursday"),
    FRIDAY("friday"),
    SATURDAY("saturday"),
    SUNDAY("sunday");

    private final String json;

    VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
