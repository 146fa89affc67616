/*
 * Holds the guide permission flags read from a JSON response.
 */
package com.pelratra.android.guides.network.response

import com.google.gson.annotations.SerializedName

/**
 * canEdit is filled from the JSON key canUpdateDelete, while the other fields match their keys.
 */
data class GuidesPermissionsResponse(
        @SerializedName("canCreate")
        val canCreate: Boolean,
        @SerializedName("canDoSomething")
        val canDoSomething: Boolean,
        @SerializedName("canRead")
        val canRead: Boolean,
        @SerializedName("canSave")
        val canSave: Boolean,
        @SerializedName("canUpdateDelete")
        val canEdit: Boolean
)
