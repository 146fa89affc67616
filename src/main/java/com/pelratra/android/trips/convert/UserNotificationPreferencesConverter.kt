/*
 * Room converter between UserNotificationPreferences and Gson JSON text. Null stays null in both
 * directions, and each call creates its own Gson instance.
 */
package com.pelratra.android.trips.convert

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.pelratra.android.trips.models.details.UserNotificationPreferences

/**
 * Stores the user's notification preferences of a trip as JSON.
 */
object UserNotificationPreferencesConverter {

    @TypeConverter
    @JvmStatic
    fun fromUserNotificationPreferences(preferences: UserNotificationPreferences?): String? = preferences?.let { Gson().toJson(it) }

    @TypeConverter
    @JvmStatic
    fun toUserNotificationPreferences(json: String?): UserNotificationPreferences? =
        json?.let { Gson().fromJson(it, UserNotificationPreferences::class.java) }
}
