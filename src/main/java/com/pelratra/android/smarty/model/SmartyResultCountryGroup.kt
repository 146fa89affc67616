/*
 * Models a country-group search result that Gson fills from the JSON keys named in SerializedName
 * and that is passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order: two strings, two doubles,
 * then one string. Any other order would read the fields back shifted.
 */
package com.pelratra.android.smarty.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class SmartyResultCountryGroup(

        @SerializedName("cg")
        val countryGroupId: String? = "",

        @SerializedName("countryGroup")
        val countryGroup: String? = "",

        @SerializedName("lat")
        val lat: Double = 0.toDouble(),

        @SerializedName("lng")
        val lng: Double = 0.toDouble(),

        @SerializedName("smartyDisplay")
        val smartyDisplay: String? = "")
    : SmartyResultBase(), DestinationItem {

    override fun getId(): String? {
        return countryGroupId
    }

    override fun getDisplayName(): String? {
        return smartyDisplay
    }

    /**
     * Prefixes the id with CG:, so a countryGroupId of 123 gives CG:123 and a null id gives
     * CG:null.
     */
    override fun getDestinationId(): String {
        return "CG:$countryGroupId"
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the field name the Android
         * Parcelable mechanism looks up.
         */
        @JvmField
        val CREATOR = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.countryGroupId)
        dest.writeString(this.countryGroup)
        dest.writeDouble(this.lat)
        dest.writeDouble(this.lng)
        dest.writeString(this.smartyDisplay)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SmartyResultCountryGroup> {
        override fun createFromParcel(source: Parcel) = SmartyResultCountryGroup(
                source.readString(),
                source.readString(),
                source.readDouble(),
                source.readDouble(),
                source.readString())
        override fun newArray(size: Int) = arrayOfNulls<SmartyResultCountryGroup>(size)
    }

}
