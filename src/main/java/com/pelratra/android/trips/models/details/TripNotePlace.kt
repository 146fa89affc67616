/*
 * A place entry that Gson fills from JSON, with every field nullable, which can also be passed
 * through an Android Parcel. writeToParcel writes the fields in a fixed order. The creator reads
 * them back in that same order, so adding or reordering a field means changing both methods
 * together. Nullable primitives carry a presence int before their value, while strings are written
 * directly.
 */
package com.pelratra.android.trips.models.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TripNotePlace(
    @SerializedName("cityID")
    val cityId: String? = null,
    @SerializedName("date")
    val date: Long? = null,
    @SerializedName("dateTimeZoneID")
    val dateTimeZoneId: String? = null,
    @SerializedName("externalPlaceID")
    val externalPlaceId: String? = null,
    @SerializedName("geocoded")
    val geocoded: Boolean? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("mainText")
    val mainText: String? = null,
    @SerializedName("secondaryText")
    val secondaryText: String? = null,
    @SerializedName("uiID")
    val uiId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(cityId)
            // Presence flag for a nullable Long: a null date writes only 0, and a date of 5 writes
            // 1 and then 5L.
            date?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeString(dateTimeZoneId)
            writeString(externalPlaceId)
            // geocoded takes two ints: null writes 0, true writes 1 then 1, and false writes 1
            // then 0.
            geocoded?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            latitude?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
            longitude?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
            writeString(mainText)
            writeString(secondaryText)
            writeString(uiId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TripNotePlaceCreator();
    }

    class TripNotePlaceCreator : Parcelable.Creator<TripNotePlace> {
        /**
         * Each takeIf reads the value only when its flag is non-zero, so a null field uses up
         * exactly one int and the reads that follow stay aligned.
         */
        override fun createFromParcel(source: Parcel): TripNotePlace  = TripNotePlace(
                cityId = source.readString(),
                date = source.readInt().takeIf { it != 0 }?.let { source.readLong() },
                dateTimeZoneId = source.readString(),
                externalPlaceId = source.readString(),
                geocoded = source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
                latitude = source.readInt().takeIf { it != 0 }?.let { source.readDouble() },
                longitude = source.readInt().takeIf { it != 0 }?.let { source.readDouble() },
                mainText = source.readString(),
                secondaryText = source.readString(),
                uiId = source.readString()
        )

        override fun newArray(size: Int): Array<TripNotePlace?> = arrayOfNulls(size)
    }
}
