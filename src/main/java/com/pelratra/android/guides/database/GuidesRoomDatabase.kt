package com.pelratra.android.guides.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Room database holding the user's guides, their sections and entries, and the discovered road
 * trips. One instance serves the whole app.
 */
abstract class GuidesRoomDatabase : RoomDatabase() {

    abstract fun guidesDao(): GuidesDao

    companion object {

        private const val DATABASE_NAME = "guides_room_database.db"

        @Volatile
        private var instance: GuidesRoomDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): GuidesRoomDatabase {
            var localInstance = instance
            if (localInstance == null) {
                synchronized(this) {
                    // Re-read under the lock, since another thread may have built the database
                    // while this one waited.
                    localInstance = instance
                    if (localInstance == null) {
                        localInstance = Room.databaseBuilder(context.applicationContext, GuidesRoomDatabase::class.java, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build()
                        instance = localInstance
                    }
                }
            }
            return localInstance!!
        }
    }
}
