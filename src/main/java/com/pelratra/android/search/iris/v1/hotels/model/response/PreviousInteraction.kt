/*
 * Kinds of earlier user interaction with a result; Gson reads an unlisted string as null.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

enum class PreviousInteraction {

    @SerializedName("clicked")
    PREVIOUSLY_CLICKED,

    @SerializedName("booked")
    PREVIOUSLY_BOOKED,

    @SerializedName("saved")
    PREVIOUSLY_SAVED,
}
