/*
 * A titled category of amenities that can appear as an item in bound lists and can be written to
 * and rebuilt from a Parcel. Only the title and amenity list are written; the grouped view models
 * are derived again each time an instance is built.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularAmenity
import com.pelratra.android.swoodoo.R

data class StaysDetailsAmenitiesCategoryViewModel(val title: String, val amenities: List<HotelModularAmenity>) : ListItem, Parcelable {
    /**
     * Built once, at construction, with one entry per amenity, in the same order, made from the
     * amenity's name. Two amenities give two entries.
     */
    val groupedAmenities = amenities.map { StaysDetailsAmenitiesGroupedAmenityViewModel(it.name) }

    // 101 is the data binding variable id this item is bound to
    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.streamingsearch_stays_details_amenity_category, 101)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The count is written before the elements so the creator knows how many to read. A count
        // of 3 leads to three readParcelable calls.
        dest.writeInt(amenities.size)
        amenities.forEach { dest.writeParcelable(it, flags) }
    }

    class CategoryCreator : Parcelable.Creator<StaysDetailsAmenitiesCategoryViewModel> {
        override fun createFromParcel(parcel: Parcel): StaysDetailsAmenitiesCategoryViewModel {
            val title = parcel.readString()
            val amenitiesSize = parcel.readInt()
            val amenities = ArrayList<HotelModularAmenity>(amenitiesSize).apply {
                for (i in 0 until amenitiesSize) {
                    // Uses this class's class loader to unmarshal each HotelModularAmenity.
                    add(parcel.readParcelable(StaysDetailsAmenitiesCategoryViewModel::class.java.classLoader))
                }
            }

            return StaysDetailsAmenitiesCategoryViewModel(title, amenities)
        }

        override fun newArray(size: Int): Array<StaysDetailsAmenitiesCategoryViewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CategoryCreator()
    }


}
