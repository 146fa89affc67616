/*
 * Provider list under the "bookingProviderSources" key, with no no-arg constructor.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class BookingProvidersSourcesResponse(
    @SerializedName("bookingProviderSources") val bookingProvidersSources: List<BookingProvider>
)
