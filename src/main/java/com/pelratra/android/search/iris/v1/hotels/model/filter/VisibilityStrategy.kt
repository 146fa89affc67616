/*
 * Gson maps the JSON strings all, selected, unselected and none to these values; each filter item
 * holds one for its checked state and one for its unchecked state.
 */
package com.pelratra.android.search.iris.v1.hotels.model.filter

import com.google.gson.annotations.SerializedName

enum class VisibilityStrategy {
    @SerializedName("all")
    VISIBLE,

    @SerializedName("selected")
    VISIBLE_IF_IN_BUCKET,

    @SerializedName("unselected")
    VISIBLE_IF_NOT_IN_BUCKET,

    @SerializedName("none")
    NOT_VISIBLE
}
