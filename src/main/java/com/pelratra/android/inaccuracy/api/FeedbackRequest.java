package com.pelratra.android.inaccuracy.api;

import com.google.gson.annotations.SerializedName;

/**
 * An inaccuracy report with the user's description of what is wrong. The targeted trip is the
 * trip the event was moved to, or null when it was not moved.
 */
public class FeedbackRequest {
    @SerializedName("isAccurate")
    private final boolean isAccurate;

    @SerializedName("tripEventId")
    private final int tripEventId;

    @SerializedName("targetedTripId")
    private final String targetedTripId;

    @SerializedName("originalTripId")
    private final String originalTripId;

    @SerializedName("feedback")
    private final String feedback;

    public FeedbackRequest(int tripEventId, String targetedTripId, String originalTripId, String feedback) {
        this.isAccurate = false;
        this.tripEventId = tripEventId;
        this.targetedTripId = targetedTripId;
        this.originalTripId = originalTripId;
        this.feedback = feedback;
    }
}
