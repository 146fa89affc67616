/*
 * Lists the color styles a banner button may use, each constant bound to its JSON string. Gson
 * reads any other string as null.
 */
package com.pelratra.android.frontdoor.network.layout.model

import com.google.gson.annotations.SerializedName

enum class ColorStyle {
    @SerializedName("baseSolid")
    BASE_SOLID,

    @SerializedName("baseOutline")
    BASE_OUTLINE,

    @SerializedName("baseText")
    BASE_TEXT,

    @SerializedName("progressSolid")
    PROGRESS_SOLID,

    @SerializedName("actionSolid")
    ACTION_SOLID,

    @SerializedName("negativeSolid")
    NEGATIVE_SOLID,

    @SerializedName("kmbSolid")
    KMB_SOLID
}
