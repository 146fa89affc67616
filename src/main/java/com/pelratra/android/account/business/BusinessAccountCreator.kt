/*
 * Rebuilds a BusinessAccount from a Parcel written by BusinessAccount.writeToParcel.
 */
package com.pelratra.android.account.business

import android.os.Parcel
import android.os.Parcelable

class BusinessAccountCreator : Parcelable.Creator<BusinessAccount> {
    override fun createFromParcel(parcel: Parcel): BusinessAccount {
        // The arguments are evaluated in order, so each read mirrors one write; a 0 flag yields
        // null without reading a value.
        return BusinessAccount(
                parcel.readString(),
                if (parcel.readInt() == 0) null else BusinessAccountRole.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else TravelArrangersMode.valueOf(parcel.readString()!!)
        )
    }

    override fun newArray(size: Int): Array<BusinessAccount?> {
        return arrayOfNulls(size)
    }
}
