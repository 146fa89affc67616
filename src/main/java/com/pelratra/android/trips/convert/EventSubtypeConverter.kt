/*
 * Stores an EventSubtype as its constant name in a Room column and reads it back. Null stays null
 * both ways, and valueOf throws for a name that matches no constant.
 */
package com.pelratra.android.trips.convert

import androidx.room.TypeConverter
import com.pelratra.android.trips.models.details.events.EventSubtype

/**
 * Stores an event fragment's subtype by its name.
 */
object EventSubtypeConverter {

    @TypeConverter
    @JvmStatic
    fun toString(subtype: EventSubtype?): String? = subtype?.name

    @TypeConverter
    @JvmStatic
    fun toApiV3EventSubtype(name: String?): EventSubtype? = name?.let { EventSubtype.valueOf(it) }
}
