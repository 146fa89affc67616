/*
 * Holds a localized text and two image URLs, one of them for dark mode, filled by Gson and written
 * to a Parcel as three strings in a fixed order. AirlinePolicy writes and reads these inline
 * within its own parcel.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AirlinePolicyItem(
    @field:SerializedName("localizedText") val localizedText: String? = null,
    @field:SerializedName("imageUrl") val imageUrl: String? = null,
    @field:SerializedName("darkModeImageUrl") val darkModeImageUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localizedText)
        parcel.writeString(imageUrl)
        parcel.writeString(darkModeImageUrl)
    }

    companion object CREATOR: Parcelable.Creator<AirlinePolicyItem> {

        /**
         * Reads the strings in the same order writeToParcel wrote them, so null values come back
         * as null.
         */
        override fun createFromParcel(parcel: Parcel): AirlinePolicyItem =
            AirlinePolicyItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<AirlinePolicyItem?> = arrayOfNulls(size)
    }
}
