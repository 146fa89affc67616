/*
 * Holds a hotel stays search that was opened from a deep link, and lets it travel between Android
 * components as a Parcelable. Its equality and hash only look at the fields that define the search
 * itself. Writing to a parcel and reading back use one fixed field order.
 */
package com.pelratra.android.search.hotels.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC
import com.pelratra.android.search.hotels.model.SearchTarget
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import pagetype.PageType
import java.util.Objects

data class DeepLinkStaysSearchRequest(
        override val dates: HotelSearchRequestDates,
        override val location: StaysSearchRequestLocation,
        override val ptc: HotelSearchRequestPTC,
        override val deepLinkFilterState: String?,
        override val crossSellId: String?,
        override val pinnedResultId: String?,
        override val target: SearchTarget = SearchTarget.USER,
        override val pageType: PageType = PageType.FRONT_DOOR,
) : StaysSearchRequest {

    /**
     * Any StaysSearchRequest implementation can compare equal, not just this class. The comparison
     * ignores deepLinkFilterState, crossSellId and pageType, so two requests that differ only in
     * crossSellId are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return when {
            other is StaysSearchRequest -> location == other.location &&
                    dates.checkIn == other.dates.checkIn &&
                    dates.checkOut == other.dates.checkOut &&
                    ptc.adultCount == other.ptc.adultCount &&
                    ptc.childCount == other.ptc.childCount &&
                    ptc.childAges == other.ptc.childAges &&
                    ptc.roomCount == other.ptc.roomCount &&
                    pinnedResultId == other.pinnedResultId &&
                    target == other.target
            else -> false
        }
    }

    /**
     * Hashes exactly the fields that equals compares, so equal requests get equal hashes. Change
     * both methods together.
     */
    override fun hashCode(): Int {
        return Objects.hash(location,
                dates.checkIn,
                dates.checkOut,
                ptc.adultCount,
                ptc.childCount,
                ptc.childAges,
                ptc.roomCount,
                pinnedResultId,
                target
        )
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the argument order in createFromParcel: three parcelables,
     * then three nullable strings, then the two enum names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(dates, flags)
        parcel.writeParcelable(location, flags)
        parcel.writeParcelable(ptc, flags)
        parcel.writeString(deepLinkFilterState)
        parcel.writeString(crossSellId)
        parcel.writeString(pinnedResultId)
        // Enums are stored by constant name and read back with valueOf. A name that no longer
        // exists makes reading throw IllegalArgumentException.
        parcel.writeString(target.name)
        parcel.writeString(pageType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkStaysSearchRequest> = object : Parcelable.Creator<DeepLinkStaysSearchRequest> {
            // Reads the fields back in the order writeToParcel wrote them. The !! throws
            // NullPointerException if a nested parcelable or an enum name comes back null, while
            // the three middle strings may stay null.
            override fun createFromParcel(parcel: Parcel): DeepLinkStaysSearchRequest = DeepLinkStaysSearchRequest(
                    parcel.readParcelable(DeepLinkStaysSearchRequest::class.java.classLoader)!!,
                    parcel.readParcelable(DeepLinkStaysSearchRequest::class.java.classLoader)!!,
                    parcel.readParcelable(DeepLinkStaysSearchRequest::class.java.classLoader)!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    SearchTarget.valueOf(parcel.readString()!!),
                    PageType.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<DeepLinkStaysSearchRequest?> = arrayOfNulls(size)
        }
    }
}
