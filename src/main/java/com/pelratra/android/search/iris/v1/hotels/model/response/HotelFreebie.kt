/*
 * Lists the free extras a hotel can offer, and Gson maps each lowercase response string, such as
 * freeparking, to its constant.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

enum class HotelFreebie {

    @SerializedName("freeparking")
    PARKING,

    @SerializedName("freeairportshuttle")
    AIRPORT_SHUTTLE,

    @SerializedName("freebreakfast")
    BREAKFAST,

    @SerializedName("freecancellation")
    CANCELLATION,

    @SerializedName("freeinternet")
    INTERNET,

    /**
     * This is the only serialized name without the free prefix.
     */
    @SerializedName("allinclusive")
    ALL_INCLUSIVE
}
