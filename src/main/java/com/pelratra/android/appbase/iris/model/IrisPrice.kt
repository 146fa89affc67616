/*
 * Holds a price with its currency and localized text, which Gson maps and which passes between
 * Android components as a Parcelable. The fields are written and read back in the fixed order
 * currency, localizedPrice, price, with no presence flags.
 */
package com.pelratra.android.appbase.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IrisPrice(
    @SerializedName("currency")
    val currency: String = "",
    @SerializedName("localizedPrice")
    val localizedPrice: String = "",
    @SerializedName("price")
    val price: Float = 0f,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currency)
        out.writeString(localizedPrice)
        out.writeFloat(price)
    }

    class IrisPriceCreator : Parcelable.Creator<IrisPrice> {
        /**
         * Reads follow the order used by writeToParcel. The !! expects each string to come back
         * non-null, since only the non-null String properties are written.
         */
        override fun createFromParcel(parcel: Parcel): IrisPrice {
            return IrisPrice(
                currency = parcel.readString()!!,
                localizedPrice = parcel.readString()!!,
                price = parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<IrisPrice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrisPrice> = IrisPriceCreator()
    }

}
