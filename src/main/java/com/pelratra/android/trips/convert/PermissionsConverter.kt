/*
 * Room converter between Permissions and its Gson JSON text, with null kept null. Each call builds
 * its own Gson, so the two functions share no state.
 */
package com.pelratra.android.trips.convert

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.pelratra.android.trips.models.details.Permissions

/**
 * Stores a trip's permissions as JSON.
 */
object PermissionsConverter {

    @TypeConverter
    @JvmStatic
    fun fromPermissions(permissions: Permissions?): String? = permissions?.let { Gson().toJson(it) }

    @TypeConverter
    @JvmStatic
    fun toPermissions(json: String?): Permissions? = json?.let { Gson().fromJson(it, Permissions::class.java) }
}
