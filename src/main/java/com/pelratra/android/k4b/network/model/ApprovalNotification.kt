/*
 * Gson model that records how an approval notification went out and whether it was delivered. Both
 * enums map the JSON strings to their constants through @SerializedName.
 */
package com.pelratra.android.k4b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Holds approval data relevant to the user
 */
class ApprovalNotification(
        @field:SerializedName("method")
        val method: NotificationMethod,
        @field:SerializedName("status")
        val status: NotificationStatus) {

    enum class NotificationMethod {
        @SerializedName("slack")
        SLACK,
        @SerializedName("email")
        EMAIL
    }

    enum class NotificationStatus {
        @SerializedName("sent")
        SENT,
        @SerializedName("failed")
        FAILED,
        @SerializedName("notEnabled")
        NOT_ENABLED
    }
}
