/*
 * Carries the icon amenities, amenity groups and promotion flag given to the amenities dialog, and
 * flattens them into a Parcel so they can be passed to it. The Parcel holds no field names, so
 * writeToParcel and CREATOR.createFromParcel must handle the three fields in the same order and
 * with the same encoding.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularAmenitiesGroup
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularAmenity

data class StaysDetailsAmenitiesDialogArguments(val iconAmenities: List<HotelModularAmenity>?,
                                                val categories: List<HotelModularAmenitiesGroup>?,
                                                val isPromoted: Boolean?) : Parcelable {
    override fun describeContents() = 0

    /**
     * Each nullable field is written as a presence int (1 or 0), followed by its data only when
     * present. For example, null icons, two categories and isPromoted true are written as 0, 1, 2,
     * the two groups' data, 1, 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        iconAmenities.let {
            dest.writeInt(if (it != null) 1 else 0)
            if(it != null) {
                dest.writeInt(it.size)
                // writeParcelable also records the class name, which is why the reader uses
                // readParcelable with a class loader.
                it.forEach { dest.writeParcelable(it, flags) }
            }
        }
        categories.let {
            dest.writeInt(if (it != null) 1 else 0)
            if(it != null) {
                dest.writeInt(it.size)
                // Groups are written without a class name, so the reader must call
                // HotelModularAmenitiesGroup.CREATOR directly rather than readParcelable.
                it.forEach { it.writeToParcel(dest, 0) }
            }
        }
        isPromoted.let {
            dest.writeInt(if (it != null) 1 else 0)
            if(it != null) {
                dest.writeInt(if (it) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaysDetailsAmenitiesDialogArguments> = object: Parcelable.Creator<StaysDetailsAmenitiesDialogArguments> {
            override fun createFromParcel(parcel: Parcel): StaysDetailsAmenitiesDialogArguments {
                val iconAmenityNumber = parcel.readInt()
                val iconAmenity = if(iconAmenityNumber != 0) {
                    val array = arrayListOf<HotelModularAmenity>()
                    // The count written before the items sets how many reads happen, and a
                    // mismatch would shift every later field.
                    repeat(parcel.readInt()) {
                        array.add(parcel.readParcelable<HotelModularAmenity>(StaysDetailsAmenitiesDialogArguments::class.java.classLoader))
                    }
                    array
                } else {
                    null
                }

                val categories = if(parcel.readInt() != 0) {
                    val array = arrayListOf<HotelModularAmenitiesGroup>()
                    repeat(parcel.readInt()) {
                        array.add(HotelModularAmenitiesGroup.CREATOR.createFromParcel(parcel))
                    }
                    array
                } else {
                    null
                }

                val isPromoted = if(parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else {
                    null
                }

                return StaysDetailsAmenitiesDialogArguments(iconAmenity, categories, isPromoted)
            }

            override fun newArray(size: Int): Array<StaysDetailsAmenitiesDialogArguments?> {
                return arrayOfNulls(size)
            }
        }
    }
}
