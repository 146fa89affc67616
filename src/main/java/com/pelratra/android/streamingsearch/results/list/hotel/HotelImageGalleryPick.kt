/*
 * Immutable, parcelable record of which gallery page was shown for a hotel.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HotelImageGalleryPick(val hotelId: String?, val currentPage: Int) : Parcelable
