/*
 * Carries a hotel search's location, ptc and dates plus several flags, and moves them between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed order, and
 * CREATOR rebuilds an instance by reading them back in that same order, so the two lists must
 * always change together.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.common.model.SearchPageType

data class HotelSearchParams(
    override val location: HotelSearchLocationParams,
    override val ptc: HotelSearchRequestPTC,
    override val dates: HotelSearchRequestDates,
    override val deepLinkFilterState: String? = null,
    val crossSell: Boolean = false,
    override val requestPrivateLockedBookingOption: Boolean,
    override val pinnedResultId: String? = null,
    override val promoteFreeCancellation: Boolean = false
) : HotelSearchRequest {

        override val pageType = SearchPageType.FRONT_DOOR

        /**
         * Computed on each read rather than stored, so it is never written to the parcel;
         * crossSell = true yields CROSS_SELL and false yields USER.
         */
        override val target get() = if (crossSell) HotelResultSource.CROSS_SELL else HotelResultSource.USER

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(location, flags)
            parcel.writeParcelable(ptc, flags)
            parcel.writeParcelable(dates, flags)
            parcel.writeString(deepLinkFilterState)
            // Booleans are written as ints, 1 for true and 0 for false; the reader treats any
            // non-zero int as true.
            parcel.writeInt(if (crossSell) 1 else 0)
            parcel.writeInt(if (requestPrivateLockedBookingOption) 1 else 0)
            parcel.writeString(pinnedResultId)
            parcel.writeInt(if (promoteFreeCancellation) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<HotelSearchParams> {
                override fun createFromParcel(parcel: Parcel): HotelSearchParams {
                    // This class's loader resolves the nested Parcelable types.
                    return HotelSearchParams(
                        parcel.readParcelable(HotelSearchParams::class.java.classLoader),
                        parcel.readParcelable(HotelSearchParams::class.java.classLoader),
                        parcel.readParcelable(HotelSearchParams::class.java.classLoader),
                        parcel.readString(),
                        (parcel.readInt() != 0),
                        (parcel.readInt() != 0),
                        parcel.readString(),
                        (parcel.readInt() != 0)
                    )
                }

                // Returns an array of nulls sized for the framework to fill.
                override fun newArray(size: Int): Array<HotelSearchParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
