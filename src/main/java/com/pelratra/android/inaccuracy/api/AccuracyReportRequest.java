package com.pelratra.android.inaccuracy.api;

import com.google.gson.annotations.SerializedName;

/**
 * Body for the accuracy report POST; the JSON keys are fixed by SerializedName, independent of the
 * field names.
 */
public class AccuracyReportRequest {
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

    public AccuracyReportRequest(int tripEventId, boolean accurate, String targetedTripId, String originalTripId) {
        this.isAccurate = accurate;
        this.tripEventId = tripEventId;
        this.targetedTripId = targetedTripId;
        this.originalTripId = originalTripId;
        // This constructor always sends an empty feedback, so the request carries only the verdict
        // and the trip ids.
        this.feedback = "";
    }
}
