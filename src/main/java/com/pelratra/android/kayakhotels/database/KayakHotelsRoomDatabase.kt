/*
 * Defines the Room database that holds queued and received chat messages and their attachments.
 * Its enum columns are stored through the three converter classes. Callers obtain it from
 * createDatabase and reach every table through the single chat DAO.
 */
package com.pelratra.android.kayakhotels.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.pelratra.android.kayakhotels.database.chat.ChatAuthorTypeConverters
import com.pelratra.android.kayakhotels.database.chat.ChatBodyStatusConverters
import com.pelratra.android.kayakhotels.database.chat.ChatMessageDao
import com.pelratra.android.kayakhotels.database.chat.ChatMessageStatusConverters
import com.pelratra.android.kayakhotels.chat2.ChatAttachment
import com.pelratra.android.kayakhotels.chat2.ChatMessageBody
import com.pelratra.android.kayakhotels.chat2.QueuedAttachment
import com.pelratra.android.kayakhotels.chat2.QueuedMessageBody

/**
 * If version is raised without a Migration, the destructive fallback below drops and recreates the
 * tables, losing all cached and queued messages.
 */
@Database(entities = [QueuedMessageBody::class, ChatMessageBody::class, ChatAttachment::class, QueuedAttachment::class], version = 2)
@TypeConverters(ChatBodyStatusConverters::class, ChatMessageStatusConverters::class, ChatAuthorTypeConverters::class)
internal abstract class KayakHotelsRoomDatabase : RoomDatabase() {
    abstract fun chatMessagesDAO(): ChatMessageDao

    companion object {

        private const val DATABASE_NAME = "kayak_hotels_room_database.db"

        /**
         * Each call builds a new database object on the application context, so a passed Activity
         * is not retained; the lock serializes builds but caches no instance.
         */
        fun createDatabase(context: Context): KayakHotelsRoomDatabase {
            synchronized(KayakHotelsRoomDatabase::class) {
                return Room.databaseBuilder(context.applicationContext,
                        KayakHotelsRoomDatabase::class.java, DATABASE_NAME)
                        .fallbackToDestructiveMigration()
                        .build()
            }
        }
    }
}
