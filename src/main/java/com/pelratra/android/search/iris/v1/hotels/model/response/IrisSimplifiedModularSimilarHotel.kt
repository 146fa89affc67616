/*
 * Gson-mapped similar hotel holding only its hid, which defaults to empty.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName

data class IrisSimplifiedModularSimilarHotel(
        @SerializedName("hid")
        val hotelId: String? = "")
