/*
 * CO2 badge status of a flight with optional percent and amount; Parcelize generates its Parcel
 * code.
 */
package com.pelratra.android.search.flight.data.model

import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.flight.Co2BadgeStatus
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlightCO2Info(
    val co2Status: Co2BadgeStatus? = null,
    val co2Percent: Int? = null,
    val co2Amount: Int? = null
) : Parcelable
