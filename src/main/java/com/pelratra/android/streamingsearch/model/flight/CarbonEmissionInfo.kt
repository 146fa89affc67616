/*
 * Holds a flight's CO2 emission figures, which Gson fills from the annotated JSON keys, and
 * carries them across Android Parcels. isValid accepts the data only when every field is present
 * and filled. writeToParcel and the nested creator must keep the same field order.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarbonEmissionInfo(
        @SerializedName("co2Average")
        val co2Average: Int? = null,

        @SerializedName("co2PartnerName")
        val partnerName: String? = null,

        @SerializedName("co2PartnerUrl")
        val partnerUrl: String? = null,

        @SerializedName("resultCo2Info")
        val resultCo2Info: ResultCo2Info?) : Parcelable {

    /**
     * Returns true only when the average is positive, both partner strings are non-empty and the
     * nested ResultCo2Info reports itself valid; any null field fails.
     */
    fun isValid(): Boolean {
        return co2Average != null && co2Average > 0 &&
                partnerName != null && partnerName.isNotEmpty() &&
                partnerUrl != null && partnerUrl.isNotEmpty() &&
                resultCo2Info != null && resultCo2Info.isValid()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable non-string field is preceded by a 0/1 presence flag: a co2Average of 120
        // is written as 1 then 120, and null as a lone 0.
        if (co2Average == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(co2Average)
        }
        // writeString accepts null, so the strings need no flag.
        dest.writeString(partnerName)
        dest.writeString(partnerUrl)
        if (resultCo2Info == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            resultCo2Info.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarbonEmissionInfo> = CarbonEmissionInfoCreator()
    }

    class CarbonEmissionInfoCreator : Parcelable.Creator<CarbonEmissionInfo> {
        override fun createFromParcel(source: Parcel): CarbonEmissionInfo {
            // Kotlin evaluates arguments left to right, so the reads take the flag, value, two
            // strings, flag and nested object in the order they were written.
            return CarbonEmissionInfo(
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else ResultCo2Info.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<CarbonEmissionInfo?> {
            return arrayOfNulls(size)
        }
    }

}
