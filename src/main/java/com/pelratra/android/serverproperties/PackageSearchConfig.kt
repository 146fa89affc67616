package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The server's package search settings: the oldest age that counts as a child, and the style of
 * flexible dates; a null style leaves the choice to the search form.
 */
data class PackageSearchConfig(
    @SerializedName("childMaxAge") val childMaxAge: Int = 17,
    @SerializedName("flexDateStyle") val flexDateStyle: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(childMaxAge)
        out.writeString(flexDateStyle)
    }

    class PackageSearchConfigCreator : Parcelable.Creator<PackageSearchConfig> {
        override fun createFromParcel(source: Parcel): PackageSearchConfig =
            PackageSearchConfig(source.readInt(), source.readString())

        override fun newArray(size: Int): Array<PackageSearchConfig?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PackageSearchConfig> = PackageSearchConfigCreator()
    }
}
