/*
 * Holds a company name and makes it Parcelable by hand: the name is written as a single string,
 * and the creator reads it back from the same position.
 */
package com.pelratra.android.core.user.model.business

import android.os.Parcel
import android.os.Parcelable

data class Company(val name: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Company> = CompanyCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class CompanyCreator : Parcelable.Creator<Company> {
        /**
         * Throws NullPointerException through !! if the parcel holds a null string here.
         */
        override fun createFromParcel(parcel: Parcel) =
            Company(
                parcel.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<Company>(size)
    }
}
