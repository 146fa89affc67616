/*
 * One label and text pair for a carbon emission banner; Parcelize generates its Parcel code.
 */
package com.pelratra.android.search.flight.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarbonEmissionFactors(
    val localizedLabel: String? = null,
    val localizedText: String? = null,
) : Parcelable
