/*
 * Stores an EventType as its constant name for Room and reads it back. Null stays null, and a
 * stored name that matches no constant makes valueOf throw.
 */
package com.pelratra.android.trips.convert

import androidx.room.TypeConverter
import com.pelratra.android.trips.models.details.events.EventType

/**
 * Stores an event type by its name.
 */
object EventTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toString(type: EventType?): String? = type?.name

    @TypeConverter
    @JvmStatic
    fun toApiV3EventType(name: String?): EventType? = name?.let { EventType.valueOf(it) }
}
