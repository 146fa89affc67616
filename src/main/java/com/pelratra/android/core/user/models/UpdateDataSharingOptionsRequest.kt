/*
 * Request body for updating data-sharing choices; toString lists each option through its own
 * data-class form.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class UpdateDataSharingOptionsRequest(
    @SerializedName("options")
    val options: List<UpdatedDataSharingOption>?,
) {
    override fun toString(): String {
        return "UpdateDataSharingOptionsRequest(options=$options)"
    }
}
