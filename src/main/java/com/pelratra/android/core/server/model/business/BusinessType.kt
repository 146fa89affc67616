/*
 * Models a user's travel type as a sealed hierarchy in which each variant carries the isBusiness
 * flag and implements Parcelable by hand. Personal and Business are singletons, so each writes a
 * placeholder int and its creator reads and discards it, then returns the same object.
 * EnterpriseBusiness parcels only its companyId.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the types of users in the system. Users are either business travelers,
 * or regular travelers.
 */
sealed class BusinessType(val isBusiness: Boolean) : Parcelable {

    object Personal : BusinessType(isBusiness = false) {
        override fun describeContents() = 0
        /**
         * Writes one int so the parcel holds a value for createFromParcel to consume; the value
         * itself is not checked when read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Personal> = object : Parcelable.Creator<Personal> {

            override fun createFromParcel(parcel: Parcel): Personal {
                // Reading the placeholder keeps the parcel position in step; the singleton is
                // returned instead of a new instance.
                parcel.readInt()
                return Personal
            }

            override fun newArray(size: Int): Array<Personal?> = arrayOfNulls(size)
        }
    }

    object Business : BusinessType(isBusiness = true) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Business> = object : Parcelable.Creator<Business> {

            override fun createFromParcel(parcel: Parcel): Business {
                parcel.readInt()
                return Business
            }

            override fun newArray(size: Int): Array<Business?> = arrayOfNulls(size)
        }
    }

    class EnterpriseBusiness(val companyId: String = "") : BusinessType(isBusiness = true) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(companyId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EnterpriseBusiness> = object : Parcelable.Creator<EnterpriseBusiness> {

                override fun createFromParcel(parcel: Parcel): EnterpriseBusiness {
                    // companyId is a non-null String when written, so the read asserts non-null;
                    // the empty default id round-trips as an empty string.
                    return EnterpriseBusiness(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<EnterpriseBusiness?> = arrayOfNulls(size)
            }
        }
    }
}
