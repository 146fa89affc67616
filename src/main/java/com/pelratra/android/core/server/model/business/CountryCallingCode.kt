/*
 * Carries a country name, its calling code and an SMS-default flag as a Parcelable value, written
 * and read field by field in one fixed order: name, code, then the flag as an int.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class CountryCallingCode(val countryName: String = "", val callingCode: String = "", val isSMSDefault: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(countryName)
        out.writeString(callingCode)
        out.writeInt(if(isSMSDefault) 1 else 0)
    }

    class Creator : Parcelable.Creator<CountryCallingCode> {
        override fun createFromParcel(source: Parcel): CountryCallingCode {
            // A null string here throws, since both strings were written from non-null fields.
            return CountryCallingCode(source.readString()!!, source.readString()!!, source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CountryCallingCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryCallingCode> = CountryCallingCode.Creator()
    }
}
