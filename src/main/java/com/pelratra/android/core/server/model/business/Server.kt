/*
 * Holds one server's country code, name, business type, production flag and host, and converts
 * them to and from an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * ServerParcelCreator reads them back in that same order. Reordering, adding or removing a field
 * on one side without the other shifts every later read.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class Server (
    val countryCode: String = "",
    val name: String = "",
    val businessType: BusinessType = BusinessType.Personal,
    val isProduction: Boolean = false,
    val host: ServerHost = ServerHost(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(name)
        parcel.writeParcelable(businessType, flags)
        parcel.writeInt(if (isProduction) 1 else 0)
        // The host is written inline with no type marker, so createFromParcel reads it straight
        // through ServerHost.CREATOR at the matching position.
        host.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Server> = ServerParcelCreator()
    }

    private class ServerParcelCreator : Parcelable.Creator<Server> {
        override fun createFromParcel(parcel: Parcel): Server {
            // The non-null assertions throw if either string or the business type reads back as
            // null.
            return Server(
                countryCode = parcel.readString()!!,
                name = parcel.readString()!!,
                businessType = parcel.readParcelable<BusinessType>(Server::class.java.classLoader)!!,
                isProduction = parcel.readInt() != 0,
                host = ServerHost.CREATOR.createFromParcel(parcel),
            )
        }


        override fun newArray(size: Int): Array<Server?> {
            return arrayOfNulls(size)
        }
    }
}
