/*
 * Holds one place row of the guide details list and lets Android carry it in a Parcel.
 * writeToParcel writes every field in a fixed order, and PlaceItemCreator reads them back in
 * exactly that order, so the two must change together. Each nullable enum is stored as a 1 or 0
 * presence flag, followed by its name only when present.
 */
package com.pelratra.android.guides.ui.details.models

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.guides.GuidePlaceType
import com.pelratra.android.guides.models.PlaceSource

/**
 * Model for a place item in the guide book details view.
 */
data class GuideDetailPlaceItem(
    override val id: String,
    val formattedAddress: String, val lat: Double, val lng: Double, val description: String,
    val placeName: String, val icon: Int, val mapPin: Int,
    val mapPinSelected: Int, val placeTypeLabel: Int,
    val pictureUrl: String?, val pictureAttribution: String? = null,
    val placeType: GuidePlaceType? = null,
    val placeSource: PlaceSource? = null,
) : GuideDetailItem(id), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(formattedAddress)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeString(description)
        dest.writeString(placeName)
        dest.writeInt(icon)
        dest.writeInt(mapPin)
        dest.writeInt(mapPinSelected)
        dest.writeInt(placeTypeLabel)
        dest.writeString(pictureUrl)
        dest.writeString(pictureAttribution)
        // The flag lets the reader skip the name read for null; leaving it out would shift every
        // later read by one slot.
        placeType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        placeSource?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuideDetailPlaceItem> = PlaceItemCreator()
    }

    class PlaceItemCreator : Parcelable.Creator<GuideDetailPlaceItem> {
        override fun createFromParcel(source: Parcel): GuideDetailPlaceItem {
            // The first four strings come from non-null fields, so !! holds for parcels this class
            // wrote.
            return GuideDetailPlaceItem(
                source.readString()!!, source.readString()!!, source.readDouble(),
                source.readDouble(), source.readString()!!, source.readString()!!,
                source.readInt(), source.readInt(), source.readInt(), source.readInt(),
                source.readString(), source.readString(),
                if (source.readInt() != 0) GuidePlaceType.valueOf(source.readString()!!) else null,
                if (source.readInt() != 0) PlaceSource.valueOf(source.readString()!!) else null
            )
        }

        /**
         * Slots stay null until the framework fills them.
         */
        override fun newArray(size: Int): Array<GuideDetailPlaceItem?> {
            return arrayOfNulls(size)
        }
    }
}
