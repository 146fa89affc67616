/*
 * Kinds of savings message, read by Gson from the JSON strings TITLE and DESCRIPTION.
 */
package com.pelratra.android.streamingsearch.model.flight

import com.google.gson.annotations.SerializedName

enum class SavingsMessageType {
    @SerializedName("TITLE")
    TITLE,
    @SerializedName("DESCRIPTION")
    DESCRIPTION
}
