/*
 * Holds a single on/off setting for a trip's notifications and copies it through a Parcel as one
 * int, 1 when enabled and 0 when not; the creator reads any nonzero value as enabled. CREATOR is a
 * JVM field so the framework finds it statically.
 */
package com.pelratra.android.trips.models.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Whether the current user gets notifications about a trip.
 */
data class UserNotificationPreferences(
    @SerializedName("notificationsEnabled")
    var isNotificationsEnabled: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isNotificationsEnabled) 1 else 0)
    }

    class UserNotificationPreferencesCreator : Parcelable.Creator<UserNotificationPreferences> {
        override fun createFromParcel(parcel: Parcel): UserNotificationPreferences =
            UserNotificationPreferences(isNotificationsEnabled = parcel.readInt() != 0)

        override fun newArray(size: Int): Array<UserNotificationPreferences?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserNotificationPreferences> = UserNotificationPreferencesCreator()
    }
}
