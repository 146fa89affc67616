package com.pelratra.android.k4b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Holds a list of all approvers and the identifier for the default approver.
 */
data class TripApproversResponse(@field:SerializedName("approvers")
                            var approvers: List<TripApprover>?,
                            @field:SerializedName("defaultApproverEncodedUid")
                            var defaultApproverEncodedUid: String?) {
    /**
     * No-arg form starts with an empty approver list and no default approver.
     */
    constructor() : this(emptyList(), null)
}
