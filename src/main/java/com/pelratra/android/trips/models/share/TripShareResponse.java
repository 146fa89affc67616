package com.pelratra.android.trips.models.share;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.details.TripDetails;

/**
 * The trips API's answer to a change of a trip's sharing: the trip as it now is.
 */
public class TripShareResponse extends TripsResponse {

    @SerializedName("trip")
    private final TripDetails updatedTrip;

    private TripShareResponse() {
        this.updatedTrip = null;
    }

    public TripDetails getUpdatedTrip() {
        return updatedTrip;
    }
}
