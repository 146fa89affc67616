/*
 * A Gson model whose url field is read from the JSON thumbUrl key.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import com.google.gson.annotations.SerializedName

class HotelPhoto {
    @SerializedName("thumbUrl")
    val url: String = ""
}
