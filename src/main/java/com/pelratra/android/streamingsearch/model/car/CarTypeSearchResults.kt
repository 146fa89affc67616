/*
 * Carries a carousel title and its list of car-type entries. They are parceled as the title, then
 * the entry count, then each entry as a nested Parcelable, and the creator uses that count to know
 * how many entries follow.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarTypeSearchResults(
    @SerializedName("carouselTitle") val carouselTitle: String,
    @SerializedName("results") val carTypeResults: List<CarTypeInfo>
) : Parcelable {

    /**
     * Gives an empty title and an empty list when no values are supplied.
     */
    constructor() : this("", listOf())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(carouselTitle)
            writeInt(carTypeResults.size)
            // writeParcelable also records each entry's class name, which is why reading needs a
            // class loader.
            carTypeResults.forEach { writeParcelable(it, flags) }
        }
    }

    companion object {

        @JvmField
        val CREATOR = CarTypeSearchResultsCreator()
    }

    class CarTypeSearchResultsCreator : Parcelable.Creator<CarTypeSearchResults> {

        override fun createFromParcel(source: Parcel): CarTypeSearchResults {
            val carouselTitle = source.readString().orEmpty()
            val carTypeResults = mutableListOf<CarTypeInfo>()
            (0 until source.readInt()).forEach {
                // This class's loader resolves CarTypeInfo, which sits in the same package.
                carTypeResults.add(source.readParcelable(CarTypeSearchResults::class.java.classLoader))
            }
            return CarTypeSearchResults(carouselTitle, carTypeResults)
        }

        override fun newArray(size: Int): Array<CarTypeSearchResults?> {
            return arrayOfNulls(size)
        }
    }
}
