package com.pelratra.android.trips.model.alerts;

import androidx.annotation.StringRes;

import com.pelratra.android.swoodoo.R;

/**
 * The texts shown for each kind of flight status alert a phone number can get. The constants
 * carry the names of AlertNotificationType.
 */
public enum AlertTypeDetails {
    TRAVELER(R.string.TRIPS_FLIGHT_ALERT_TYPE_TRAVELER_TITLE, R.string.TRIPS_FLIGHT_ALERT_TYPE_TRAVELER_DESCRIPTION),
    SHARED(R.string.TRIPS_FLIGHT_ALERT_TYPE_SHARED_TITLE, R.string.TRIPS_FLIGHT_ALERT_TYPE_SHARED_DESCRIPTION);

    @StringRes
    private final int title;
    @StringRes
    private final Integer description;

    AlertTypeDetails(@StringRes int title, @StringRes Integer description) {
        this.title = title;
        this.description = description;
    }

    @StringRes
    public int getTitle() {
        return title;
    }

    /**
     * @return the explanation of this kind of alert, or null when it has none.
     */
    @StringRes
    public Integer getDescription() {
        return description;
    }
}
