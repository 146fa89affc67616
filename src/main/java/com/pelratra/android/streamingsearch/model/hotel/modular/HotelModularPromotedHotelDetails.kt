/*
 * Holds the extra content for a promoted hotel: featured amenities, a highlighted description and
 * its title, light and dark logo strings, and press coverage. Gson maps these from the annotated
 * JSON keys, and the class carries them across Android parcels. writeToParcel emits the amenity
 * list as a flag, a size and element records, then the four strings, then a flag followed by the
 * nested HotelModularPress record when present. PromotedHotelDetailsCreator consumes the same
 * sequence in the same order and hands each nested record to that type's CREATOR, so the write
 * side and the read side must change together.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotelModularPromotedHotelDetails(
    @SerializedName("featuredAmenities")
    private val featuredAmenities: MutableList<HotelModularFeaturedAmenities>? = null,
    @SerializedName("highlightedDescriptionTitle")
    private val highlightedDescriptionTitle: String? = null,
    @SerializedName("highlightedDescription")
    private val highlightedDescription: String? = null,
    @SerializedName("logo")
    private val logo: String? = null,
    @SerializedName("darkModeLogo")
    private val darkModeLogo: String? = null,
    @SerializedName("press")
    private val press: HotelModularPress? = null
) : Parcelable {

    /**
     * Returns the stored mutable list itself, so a caller that modifies it changes this object's
     * contents and its data-class equality.
     */
    fun getFeaturedAmenities(): MutableList<HotelModularFeaturedAmenities>? {
        return featuredAmenities
    }

    fun getHighlightedDescriptionTitle(): String? {
        return highlightedDescriptionTitle
    }

    fun getHighlightedDescription(): String? {
        return highlightedDescription
    }

    fun getLogo(): String? {
        return logo
    }

    fun getDarkModeLogo(): String? {
        return darkModeLogo
    }

    fun getPress(): HotelModularPress? {
        return press
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (featuredAmenities != null) {
            parcel.writeInt(1)
            parcel.writeInt(featuredAmenities.size)
            for (amenity in featuredAmenities) {
                amenity.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // The four strings follow the amenity block in this fixed order and are read back by
        // position. Swapping two of them here without changing the reader would swap their values.
        parcel.writeString(highlightedDescriptionTitle)
        parcel.writeString(highlightedDescription)
        parcel.writeString(logo)
        parcel.writeString(darkModeLogo)
        if (press != null) {
            parcel.writeInt(1)
            press.writeToParcel(parcel, 0)
            // Returning after the press record skips the 0 that marks an absent press.
            return
        }
        parcel.writeInt(0)
    }

    class PromotedHotelDetailsCreator :
        Parcelable.Creator<HotelModularPromotedHotelDetails> {
        override fun createFromParcel(parcel: Parcel): HotelModularPromotedHotelDetails {
            // index counts the amenity records read so far. With a flag of 1 and a count of 3, the
            // loop reads three amenity records before moving on to the strings.
            var index = 0
            return HotelModularPromotedHotelDetails(
                if (parcel.readInt() != 0) {
                    val amenityCount = parcel.readInt()
                    val amenities: MutableList<HotelModularFeaturedAmenities> =
                        ArrayList(amenityCount)
                    while (index < amenityCount) {
                        amenities.add(
                            HotelModularFeaturedAmenities.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                        index++
                    }
                    amenities
                } else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    HotelModularPress.CREATOR.createFromParcel(parcel)
                } else null
            )
        }

        override fun newArray(size: Int): Array<HotelModularPromotedHotelDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelModularPromotedHotelDetails> =
            PromotedHotelDetailsCreator()
    }
}
