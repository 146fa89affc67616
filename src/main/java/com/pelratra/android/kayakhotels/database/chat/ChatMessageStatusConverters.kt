/*
 * Lets Room store QueuedAttachmentStatus columns as the constant's name text and read them back,
 * mapping null to null in both directions.
 */
package com.pelratra.android.kayakhotels.database.chat

import androidx.room.TypeConverter
import com.pelratra.android.kayakhotels.chat2.QueuedAttachmentStatus

internal class ChatMessageStatusConverters private constructor() {
    companion object {

        @JvmStatic
        @TypeConverter
        fun fromStatus(status: QueuedAttachmentStatus?): String? {
            return status?.name
        }

        @JvmStatic
        @TypeConverter
        fun toStatus(value: String?): QueuedAttachmentStatus? {
            // valueOf throws IllegalArgumentException for an unknown stored name, so renaming a
            // constant breaks reading existing rows.
            return value?.let { QueuedAttachmentStatus.valueOf(it) }
        }
    }
}
