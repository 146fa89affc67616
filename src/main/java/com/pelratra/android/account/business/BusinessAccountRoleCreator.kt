/*
 * Rebuilds a BusinessAccountRole from its two parceled strings.
 */
package com.pelratra.android.account.business

import android.os.Parcel
import android.os.Parcelable

class BusinessAccountRoleCreator : Parcelable.Creator<BusinessAccountRole> {
    override fun createFromParcel(parcel: Parcel): BusinessAccountRole {
        // A null string read here throws, as both constructor parameters are non-null.
        return BusinessAccountRole(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<BusinessAccountRole?> {
        return arrayOfNulls(size)
    }
}
