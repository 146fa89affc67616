/*
 * Holds an optional amount, a currency and a localized text, parsed with Gson and flattened into
 * Parcels. The nullable double is guarded by an int flag. The two strings rely on the parcel's own
 * null handling.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("price")
    val price: Double? = null,

    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("localizedPrice")
    val localizedPrice: String? = null
) : Parcelable {
    class PriceCreator : Parcelable.Creator<Price> {
        /**
         * The flag is read first. Only when it is non-zero does a double follow; otherwise the
         * next value is read as the currency string.
         */
        override fun createFromParcel(parcel: Parcel): Price = Price(
            price = if (parcel.readInt() == 0) null else parcel.readDouble(),
            currency = parcel.readString(),
            localizedPrice = parcel.readString()
        )

        override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Price> = PriceCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, price = 12.5 writes 1 then 12.5, while a null price writes only 0, so no
        // double slot is used.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        parcel.writeString(currency)
        parcel.writeString(localizedPrice)
    }
}
