/*
 * Parcelable request for a nearby-hotel search whose dates, location and ptc may each be null, and
 * whose crossSell defaults to true when it is built in Kotlin. writeToParcel and CREATOR share one
 * field order: dates, location and ptc, then the filter state, two flags, the pinned id and a last
 * flag. That order differs from HotelSearchParams, which writes location first, so neither class's
 * CREATOR can read the other's parcel.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.common.model.SearchPageType

data class NearbyHotelSearchRequest(
    override val dates: HotelSearchRequestDates?,
    override val location: HotelSearchLocationParams?,
    override val ptc: HotelSearchRequestPTC?,
    override val deepLinkFilterState: String?,
    override val crossSell: Boolean = true,
    override val requestPrivateLockedBookingOption: Boolean,
    override val pinnedResultId: String? = null,
    override val promoteFreeCancellation: Boolean
) : HotelSearchRequest {

    override val pageType = SearchPageType.FRONT_DOOR

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(dates, flags)
        parcel.writeParcelable(location, flags)
        parcel.writeParcelable(ptc, flags)
        parcel.writeString(deepLinkFilterState)
        // The crossSell default applies only to Kotlin constructor calls; a parcel always carries
        // the explicit value written here, so an unparcelled request keeps the sender's value.
        parcel.writeInt(if (crossSell) 1 else 0)
        parcel.writeInt(if (requestPrivateLockedBookingOption) 1 else 0)
        parcel.writeString(pinnedResultId)
        parcel.writeInt(if (promoteFreeCancellation) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NearbyHotelSearchRequest> {
            // Each nested read names its type and uses this class's loader to resolve it; a null
            // written for dates, location or ptc reads back as null.
            override fun createFromParcel(parcel: Parcel): NearbyHotelSearchRequest {
                return NearbyHotelSearchRequest(
                    parcel.readParcelable<HotelSearchRequestDates>(NearbyHotelSearchRequest::class.java.classLoader),
                    parcel.readParcelable<HotelSearchLocationParams>(NearbyHotelSearchRequest::class.java.classLoader),
                    parcel.readParcelable<HotelSearchRequestPTC>(NearbyHotelSearchRequest::class.java.classLoader),
                    parcel.readString(),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    parcel.readString(),
                    (parcel.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<NearbyHotelSearchRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
