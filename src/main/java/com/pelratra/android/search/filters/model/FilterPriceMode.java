package com.pelratra.android.search.filters.model;

/**
 * Which price the server filters and sorts results on: per day (or night, or person) or for the
 * whole trip, with or without taxes and fees. The API key is sent as the filterPriceMode
 * parameter.
 */
public enum FilterPriceMode {

    DAILY_BASE("dailybase"),
    DAILY_TAXES("dailytaxes"),
    TOTAL_BASE("totalbase"),
    TOTAL_TAXES("totaltaxes");

    private final String apiKey;

    FilterPriceMode(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
