/*
 * Picks the trip-type label text and icon resources for a business or personal trip.
 */
package com.pelratra.android.k4b

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.R

class StatusLabelState(
    val textResId: Int,
    val iconResId: Int
) : BaseObservable() {

    /**
     * true selects the business resources, false the personal ones.
     */
    constructor(businessTrip: Boolean) : this(
        textResId = if (businessTrip) R.string.BUSINESS_TRIP_LABEL else R.string.PERSONAL_TRIP_LABEL,
        iconResId = if (businessTrip) R.drawable.ic_business_trip else R.drawable.ic_personal_trip
    )
}
