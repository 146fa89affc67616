/*
 * Holds the logo image URLs for a car rental agency, filled from JSON through the serialized names
 * and passed between Android components as a Parcelable. Only the horizontal URL is readable from
 * outside, through agencyLogo, while the other three stay private and are only carried through
 * parcels.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarAgencyLogo(
    @SerializedName("horizontalUrl")
    private val horizontalUrl: String? = null,
    @SerializedName("verticalUrl")
    private val verticalUrl: String? = null,
    @SerializedName("standardUrl")
    private val standardUrl: String? = null,
    @SerializedName("wideUrl")
    private val wideUrl: String? = null,
) : Parcelable {
    val agencyLogo
        get() = horizontalUrl

    override fun describeContents(): Int = 0

    /**
     * The four strings are written in constructor order, and createFromParcel must read them in
     * that same order because a parcel holds no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(horizontalUrl)
        parcel.writeString(verticalUrl)
        parcel.writeString(standardUrl)
        parcel.writeString(wideUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarAgencyLogo> = CarAgencyLogoCreator()
    }

    class CarAgencyLogoCreator : Parcelable.Creator<CarAgencyLogo> {
        override fun createFromParcel(parcel: Parcel) = CarAgencyLogo(
            horizontalUrl = parcel.readString(),
            verticalUrl = parcel.readString(),
            standardUrl = parcel.readString(),
            wideUrl = parcel.readString(),
        )

        override fun newArray(size: Int): Array<CarAgencyLogo?> = arrayOfNulls(size)
    }
}
