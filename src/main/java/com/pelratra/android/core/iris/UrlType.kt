/*
 * Four URL kinds, each read and written by Gson as the string in its annotation.
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName

enum class UrlType {
    @SerializedName("absolute")
    ABSOLUTE,
    @SerializedName("relative")
    RELATIVE,
    @SerializedName("picassoAbsolute")
    PICASSO_ABSOLUTE,
    @SerializedName("picassoRelative")
    PICASSO_RELATIVE,
}
