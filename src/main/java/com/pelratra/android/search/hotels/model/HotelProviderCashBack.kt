/*
 * Carries a provider's cash-back and discount display data, filled by Gson from the JSON keys in
 * the annotations and sent between Android components as a Parcelable. writeToParcel writes the
 * fields in declaration order and the creator reads them back in that same order, so adding,
 * removing or reordering a field means changing both together. The nullable provider is preceded
 * by a presence flag, and the Boolean is stored as an int.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotelProviderCashBack(
    @field:SerializedName("cashBackProvider") val provider: DiscountProvider? = null,
    @field:SerializedName("localizedText") val localizedText: String? = null,
    @field:SerializedName("localizedPrice") val localizedPrice: String? = null,
    @field:SerializedName("localizedBasePrice") val localizedBasePrice: String? = null,
    @field:SerializedName("localizedFullPrice") val localizedFullPrice: String? = null,
    @field:SerializedName("localizedCashBackPercent") val localizedCashBackPercent: String? = null,
    @field:SerializedName("discountCode") val discountCode: String? = null,
    @field:SerializedName("localizedDiscountText") val discountText: String? = null,
    @field:SerializedName("detailsUrl") val detailsUrl: String? = null,
    @field:SerializedName("isStrikeThroughPrice") val isStrikeThroughPrice: Boolean = false,
    @field:SerializedName("localizedPriceText") val localizedPriceText: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelProviderCashBack> = HotelProviderCashBackCreator()
    }

    class HotelProviderCashBackCreator : Parcelable.Creator<HotelProviderCashBack> {
        override fun createFromParcel(parcel: Parcel): HotelProviderCashBack {
            // Reads the flag that writeToParcel writes first: nonzero means the provider name
            // follows, while zero means nothing else was written for it and the provider stays
            // null.
            val provider: DiscountProvider?
            if (parcel.readInt() != 0) {
                // The provider travels as its enum constant name; valueOf throws if the name
                // matches no DiscountProvider constant.
                provider = DiscountProvider.valueOf(parcel.readString()!!)
            } else {
                provider = null
            }
            val localizedText = parcel.readString()
            val localizedPrice = parcel.readString()
            val localizedBasePrice = parcel.readString()
            val localizedFullPrice = parcel.readString()
            val localizedCashBackPercent = parcel.readString()
            val discountCode = parcel.readString()
            val discountText = parcel.readString()
            val detailsUrl = parcel.readString()
            // The Boolean was written as 1 or 0, and any nonzero int reads back as true.
            val isStrikeThroughPrice = parcel.readInt() != 0
            val localizedPriceText = parcel.readString()
            return HotelProviderCashBack(
                provider,
                localizedText,
                localizedPrice,
                localizedBasePrice,
                localizedFullPrice,
                localizedCashBackPercent,
                discountCode,
                discountText,
                detailsUrl,
                isStrikeThroughPrice,
                localizedPriceText,
            )
        }

        override fun newArray(size: Int): Array<HotelProviderCashBack?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The int flag tells the reader whether a name string follows. Without it,
        // createFromParcel would read its first int from the wrong position and every later field
        // would shift.
        if (provider != null) {
            parcel.writeInt(1)
            parcel.writeString(provider.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(localizedText)
        parcel.writeString(localizedPrice)
        parcel.writeString(localizedBasePrice)
        parcel.writeString(localizedFullPrice)
        parcel.writeString(localizedCashBackPercent)
        parcel.writeString(discountCode)
        parcel.writeString(discountText)
        parcel.writeString(detailsUrl)
        parcel.writeInt((if (isStrikeThroughPrice) 1 else 0))
        parcel.writeString(localizedPriceText)
    }
}
