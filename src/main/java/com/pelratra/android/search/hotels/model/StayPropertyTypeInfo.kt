/*
 * Pairs a property type with its cheapest price and can be passed as a Parcelable. writeToParcel
 * and CREATOR must keep the same field order: the type as a string, then the price as a
 * Serializable. The price is cast back to a nullable BigDecimal on read, so a null price is
 * restored as null.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class StayPropertyTypeInfo(
        val propertyType: String?,
        val cheapestPrice: BigDecimal?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.propertyType)
        dest.writeSerializable(this.cheapestPrice)
    }

    override fun toString(): String {
        return "StayPropertyTypeInfo(propertyType=$propertyType, cheapestPrice=$cheapestPrice)"
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StayPropertyTypeInfo> = object : Parcelable.Creator<StayPropertyTypeInfo> {
            override fun createFromParcel(source: Parcel): StayPropertyTypeInfo = StayPropertyTypeInfo(source.readString(), source.readSerializable() as BigDecimal?)
            override fun newArray(size: Int): Array<StayPropertyTypeInfo?> = arrayOfNulls(size)
        }
    }
}
