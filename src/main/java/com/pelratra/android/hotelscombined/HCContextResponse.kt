/*
 * Gson model of the /app/home response, whose state carries the user context.
 */
package com.pelratra.android.hotelscombined

import com.google.gson.annotations.SerializedName

internal data class HCContextResponse(@SerializedName("state") val state: HCStateResponse? = null)
