/*
 * Holds one car class entry that Gson fills from the JSON keys filterCode, displayName and
 * imageUrl, and lets it travel in an Android Parcel through CREATOR. writeToParcel and
 * CarClassTypeCreator must agree on field order.
 */
package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarClassType(
    @SerializedName("filterCode") val filterKey: String? = "",
    @SerializedName("displayName") val title: String? = "",
    @SerializedName("imageUrl") val imagePath: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the three strings in constructor order; createFromParcel reads them back by position,
     * so reordering either side silently swaps fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filterKey)
        out.writeString(title)
        out.writeString(imagePath)
    }

    class CarClassTypeCreator : Parcelable.Creator<CarClassType> {
        /**
         * Kotlin evaluates arguments left to right, so the first readString fills filterKey, the
         * second title and the third imagePath.
         */
        override fun createFromParcel(source: Parcel): CarClassType =
            CarClassType(source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<CarClassType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarClassType> = CarClassTypeCreator()
    }

}
