/*
 * Lets Room store ChatAuthorType columns as the constant's name text and read them back, mapping
 * null to null in both directions.
 */
package com.pelratra.android.kayakhotels.database.chat

import androidx.room.TypeConverter
import com.pelratra.android.kayakhotels.chat.model.ChatAuthorType

internal class ChatAuthorTypeConverters private constructor() {
    companion object {

        @JvmStatic
        @TypeConverter
        fun fromChatAuthorType(authorType: ChatAuthorType?): String? {
            return authorType?.name
        }

        @JvmStatic
        @TypeConverter
        fun toChatAuthorType(value: String?): ChatAuthorType? {
            // valueOf throws IllegalArgumentException for a stored name with no matching constant,
            // so renaming a constant breaks reading old rows.
            return value?.let { ChatAuthorType.valueOf(it) }
        }
    }
}
