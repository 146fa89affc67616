package com.pelratra.android.trips.network.flight;

import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.network.MapBuilders;

import java.util.Map;

/**
 * The form fields of a request that creates a trip, or edits one when a trip is given. Fields
 * without a value are left out.
 */
public class TripEditRequest {

    private final Map<String, String> params;

    private TripEditRequest(TripEditRequestBuilder builder) {
        params = MapBuilders.fromStringHashMap()
                .put("encodedTripId", builder.trip == null ? null : builder.trip.getEncodedTripId())
                .put("tripName", builder.tripName)
                .put("destination", builder.destination)
                .put("destinationId", builder.destinationId)
                .put("startTimestamp", builder.startTimestamp)
                .put("endTimestamp", builder.endTimestamp)
                .put("notes", builder.notes)
                .toMap();
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static class TripEditRequestBuilder {
        private TripDetails trip;
        private String tripName;
        private String destination;
        private String destinationId;
        private String startTimestamp;
        private String endTimestamp;
        private String notes;

        /**
         * @param trip the trip to edit, or null to create one
         */
        public TripEditRequestBuilder trip(TripDetails trip) {
            this.trip = trip;
            return this;
        }

        public TripEditRequestBuilder tripName(String tripName) {
            this.tripName = tripName;
            return this;
        }

        public TripEditRequestBuilder destination(String destination) {
            this.destination = destination;
            return this;
        }

        public TripEditRequestBuilder destinationId(String destinationId) {
            this.destinationId = destinationId;
            return this;
        }

        /**
         * @param startTimestamp epoch milliseconds as a decimal string
         */
        public TripEditRequestBuilder startTimestamp(String startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }

        /**
         * @param endTimestamp epoch milliseconds as a decimal string
         */
        public TripEditRequestBuilder endTimestamp(String endTimestamp) {
            this.endTimestamp = endTimestamp;
            return this;
        }

        public TripEditRequestBuilder notes(String notes) {
            this.notes = notes;
            return this;
        }

        public TripEditRequest build() {
            return new TripEditRequest(this);
        }
    }
}
