/*
 * Booking provider list read from the "preferences" key; the no-arg constructor gives an empty
 * list.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class BookingProvidersResponse(
    @SerializedName("preferences") val bookingProviders: List<BookingProvider>
) {
    constructor() : this(emptyList())
}
