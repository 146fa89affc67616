/*
 * Maps the lowercase JSON verdict strings to constants through Gson's SerializedName names.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

enum class PredictionVerdict {
    @SerializedName("buy")
    BUY,

    @SerializedName("neutral")
    NEUTRAL,

    @SerializedName("wait")
    WAIT,
}
