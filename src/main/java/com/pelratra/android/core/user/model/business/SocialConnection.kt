/*
 * Pairs a social media site with its connection status and parcels both as enum constant names,
 * which the creator turns back into constants with valueOf in the same order.
 */
package com.pelratra.android.core.user.model.business

import usermodel.SocialConnectionStatus
import usermodel.SocialMediaSite

import android.os.Parcel
import android.os.Parcelable

data class SocialConnection(val socialMediaSite: SocialMediaSite, val socialConnectionStatus: SocialConnectionStatus) :
    Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SocialConnection> = SocialConnectionCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Enums are written by name and not by ordinal, so reordering constants has no effect
            // but renaming one does.
            parcel.writeString(socialMediaSite.name)
            parcel.writeString(socialConnectionStatus.name)
        }

        class SocialConnectionCreator : Parcelable.Creator<SocialConnection> {
            /**
             * valueOf throws IllegalArgumentException for an unknown name, and !! throws on a null
             * string.
             */
            override fun createFromParcel(parcel: Parcel): SocialConnection =
                SocialConnection(
                    SocialMediaSite.valueOf(parcel.readString()!!),
                    SocialConnectionStatus.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int) = arrayOfNulls<SocialConnection>(size)
        }
    }
