/*
 * Holds package settings, an optional maximum child age and a flex-date style, parcelled with a
 * presence flag for the age and the enum by name.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class PackagesConfig(val childAgeMax: Int? = null, val flexDateStyle: FlexDateStyle = FlexDateStyle.NO_FLEX_DATES) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence flag, followed by the value only when present
        if (childAgeMax == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(childAgeMax)
        }
        // Because the enum goes by name, valueOf on read throws if the name matches no
        // FlexDateStyle constant.
        out.writeString(flexDateStyle.name)
    }

    class Creator : Parcelable.Creator<PackagesConfig> {
        override fun createFromParcel(source: Parcel): PackagesConfig {
            return PackagesConfig(
                    if (source.readInt() == 0) null else source.readInt(),
                    FlexDateStyle.valueOf(source.readString()!!))
        }

        override fun newArray(size: Int): Array<PackagesConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PackagesConfig> = Creator()
    }
}
