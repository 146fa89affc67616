/*
 * Lets Room store QueuedMessageStatus columns as the constant's name text and read them back,
 * mapping null to null in both directions.
 */
package com.pelratra.android.kayakhotels.database.chat

import androidx.room.TypeConverter
import com.pelratra.android.kayakhotels.chat2.QueuedMessageStatus

internal class ChatBodyStatusConverters private constructor() {
    companion object {

        @JvmStatic
        @TypeConverter
        fun fromStatus(status: QueuedMessageStatus?): String? {
            return status?.name
        }

        @JvmStatic
        @TypeConverter
        fun toStatus(value: String?): QueuedMessageStatus? {
            // The status literals written by the DAO's update queries must equal constant names,
            // or valueOf throws when those rows are read.
            return value?.let { QueuedMessageStatus.valueOf(it) }
        }
    }
}
