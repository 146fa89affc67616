/*
 * Pairs a price class with its display text and writes both strings to a Parcel in the same order
 * that SmartPriceCreator reads them back.
 */
package com.pelratra.android.streamingsearch.results.list

import android.os.Parcel
import android.os.Parcelable

/**
 * Smart price for an inline V8 advertisement
 */
data class V8InlineAdImpressionSmartPrice(val priceClass: String,
                                          val displayPrice: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order must match createFromParcel: priceClass first, then displayPrice.
        out.writeString(priceClass)
        out.writeString(displayPrice)
    }

    class SmartPriceCreator : Parcelable.Creator<V8InlineAdImpressionSmartPrice> {
        override fun createFromParcel(parcel: Parcel): V8InlineAdImpressionSmartPrice {
            val priceClass = parcel.readString()!!
            val displayPrice = parcel.readString()!!
            return V8InlineAdImpressionSmartPrice(priceClass, displayPrice)
        }

        override fun newArray(size: Int): Array<V8InlineAdImpressionSmartPrice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<V8InlineAdImpressionSmartPrice> = SmartPriceCreator()
    }
}
