/*
 * Holds the parameters of a ground transfer search, with travelers defaulting to one and no result
 * id; Parcelize generates its parcel code.
 */
package com.pelratra.android.search.groundtransfers.model

import android.os.Parcelable
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroundTransferSearchRequest(
    val departure: GroundTransferSearchParams,
    val destination: GroundTransferSearchParams,
    val departureDate: LocalDate,
    val departureTime: LocalTime,
    val travelers: Int = 1,
    val resultId: String? = null,
) : Parcelable
