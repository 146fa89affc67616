/*
 * Holds a role's id and name, mapped from JSON by Gson and passed through a Parcel by
 * BusinessAccountRoleCreator.
 */
package com.pelratra.android.account.business

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BusinessAccountRole(@SerializedName("id") val roleId: String, @SerializedName("roleName") val roleName: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes roleId then roleName; the creator reads them in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(roleId)
        out.writeString(roleName)
    }

    companion object {
        /**
         * Provides the CREATOR static field for Parcelable creation.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessAccountRole> = BusinessAccountRoleCreator()
    }
}
