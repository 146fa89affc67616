/*
 * Gson maps each JSON string to the constant of the same name.
 */
package com.pelratra.android.explore.model

import com.google.gson.annotations.SerializedName

/**
 * Levels of travel restriction.
 */
enum class RestrictionType {
    @SerializedName("FLEXIBLE")
    FLEXIBLE,

    @SerializedName("LIMITED")
    LIMITED,

    @SerializedName("RESTRICTED")
    RESTRICTED
}
