/*
 * Carries the search vertical, page type and search type across Android parcels, writing both
 * typed values as their constant names and rebuilding them with valueOf.
 */
package com.pelratra.android.tracking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.appbase.tracking.impl.SearchType
import com.pelratra.android.frontdoor.SearchVertical

data class VestigoSearchInfoBundle(
    val searchVertical: SearchVertical,
    val pageType: String,
    val searchType: SearchType
) : Parcelable {

    /**
     * Derived from searchVertical when the object is built and never parceled, so a rebuilt
     * instance derives it again; as a body property it is left out of equals and hashCode.
     */
    val vertical: String = searchVertical.trackingName

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchVertical.name)
        parcel.writeString(pageType)
        parcel.writeString(searchType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VestigoSearchInfoBundle> {
        /**
         * valueOf throws if a stored name matches no constant, and a null string fails at the !!
         * check.
         */
        override fun createFromParcel(parcel: Parcel): VestigoSearchInfoBundle {
            return VestigoSearchInfoBundle(
                SearchVertical.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                SearchType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<VestigoSearchInfoBundle?> {
            return arrayOfNulls(size)
        }
    }
}
