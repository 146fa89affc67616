/*
 * Carbon emission banner data with partner details and labelled factors; the Parcelize plugin
 * generates its Parcel code.
 */
package com.pelratra.android.search.flight.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarbonEmissionBanner(
    val averageCarbonEmission: Int? = 0,
    val partnerName: String? = null,
    val partnerUrl: String? = null,
    val carbonEmissionFactors: List<CarbonEmissionFactors> = emptyList(),
) : Parcelable
