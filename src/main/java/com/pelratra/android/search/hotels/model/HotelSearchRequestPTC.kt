/*
 * Describes a search's adults, children, child ages and rooms; the guest total adds adults and
 * children.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcelable

interface HotelSearchRequestPTC : Parcelable {
    val adultCount: Int
    val childCount: Int
    val childAges: List<String?>
    val roomCount: Int

    val guestCount: Int
        get() = adultCount + childCount
}
