/*
 * Holds the city, hotel, stay dates and room, guest and star counts for an exact-dates hotel price
 * alert. Gson fills it from JSON using the serialized names, and the two dates go through
 * EpochDateTypeAdapter. As a PriceAlertDetails it supplies the city name and check-in date used
 * for sorting. writeToParcel and ParcelCreator must handle the fields in the same order.
 */
package com.pelratra.android.pricealerts.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.EpochDateTypeAdapter
import java.time.LocalDate

data class HotelsExactDatesPriceAlertDetails(
    @SerializedName("cityId") val cityId: String?,
    @SerializedName("cityName") val localizedLocationName: String?,
    @SerializedName("hotelId") val hotelId: String?,
    @SerializedName("hotelName") val hotelName: String?,
    @SerializedName("hotelImageUrl") val hotelImagePath: String?,
    @JsonAdapter(EpochDateTypeAdapter::class) @SerializedName("departDate") val checkInDate: LocalDate?,
    @JsonAdapter(EpochDateTypeAdapter::class) @SerializedName("returnDate") val checkOutDate: LocalDate?,
    @SerializedName("rooms") val roomCount: Int?,
    @SerializedName("hotelTravellers") val guestCount: Int?,
    @SerializedName("stars") val stars: Int?,
) : PriceAlertDetails {
    /**
     * Leaves every field null; Gson uses a no-argument constructor when one exists.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null)

    override val sortableDestination: String? get() = localizedLocationName

    /**
     * The alert type is ignored, so the check-in date is returned for every type.
     */
    override fun getSortableStartDate(type: PriceAlertType): LocalDate? = checkInDate

    override fun describeContents(): Int = 0

    /**
     * A Parcel stores values by position only, so this order must match createFromParcel exactly;
     * a mismatch shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityId)
        parcel.writeString(localizedLocationName)
        parcel.writeString(hotelId)
        parcel.writeString(hotelName)
        parcel.writeString(hotelImagePath)
        // Null dates also go through writeSerializable, and readSerializable returns them as null
        // before the nullable cast.
        parcel.writeSerializable(checkInDate)
        parcel.writeSerializable(checkOutDate)
        // Nullable ints are written as a presence flag followed by the value
        roomCount?.let {
            // For roomCount = 2 this writes 1 then 2; for null only 0 is written, so the reader
            // consumes one int instead of two.
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        guestCount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        stars?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    class ParcelCreator : Parcelable.Creator<HotelsExactDatesPriceAlertDetails> {
        /**
         * Named arguments are evaluated in the order written, so the reads follow the write
         * sequence; each nullable int reads its flag first and reads the value only when the flag
         * is nonzero.
         */
        override fun createFromParcel(parcel: Parcel) = HotelsExactDatesPriceAlertDetails(
            cityId = parcel.readString(),
            localizedLocationName = parcel.readString(),
            hotelId = parcel.readString(),
            hotelName = parcel.readString(),
            hotelImagePath = parcel.readString(),
            checkInDate = parcel.readSerializable() as LocalDate?,
            checkOutDate = parcel.readSerializable() as LocalDate?,
            roomCount = if (parcel.readInt() != 0) parcel.readInt() else null,
            guestCount = if (parcel.readInt() != 0) parcel.readInt() else null,
            stars = if (parcel.readInt() != 0) parcel.readInt() else null
        )

        override fun newArray(size: Int): Array<HotelsExactDatesPriceAlertDetails?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelsExactDatesPriceAlertDetails> = ParcelCreator()
    }
}
