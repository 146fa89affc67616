/*
 * Holds the parts of a server address as strings, each defaulting to empty, and makes them
 * Parcelable. writeToParcel writes the seven fields in constructor order, ServerHostCreator reads
 * them back in that same order, and CREATOR exposes the creator as the static field Android looks
 * up.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class ServerHost(
    val authority: String = "",
    val scheme: String = "",
    val port: String = "",
    val path: String = "",
    val parameters: String = "",
    val url: String = "",
    val domain: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(authority)
        out.writeString(scheme)
        out.writeString(port)
        out.writeString(path)
        out.writeString(parameters)
        out.writeString(url)
        out.writeString(domain)
    }

    class ServerHostCreator : Parcelable.Creator<ServerHost> {

        /**
         * Every field is a non-null String, so each slot written by writeToParcel holds a string;
         * !! throws only if the parcel holds a null in one of these slots.
         */
        override fun createFromParcel(parcel: Parcel): ServerHost =
            ServerHost(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<ServerHost?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ServerHost> = ServerHostCreator()
    }
}
