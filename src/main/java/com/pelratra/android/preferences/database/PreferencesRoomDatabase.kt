/*
 * Builds one shared Room database for the preferences on first use and hands out its currency
 * access object. getInstance locks on the companion and checks the volatile field twice, so racing
 * threads end up with the same instance.
 */
package com.pelratra.android.preferences.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelratra.android.preferences.currency.dao.CurrencyRepository

/**
 * Room database for the preferences; gives access to the stored currencies.
 */
abstract class PreferencesRoomDatabase : RoomDatabase() {

    abstract fun currencyDao(): CurrencyRepository

    companion object {

        private const val DATABASE_NAME = "preferences_room_database.db"

        @Volatile
        private var instance: PreferencesRoomDatabase? = null

        fun getInstance(context: Context): PreferencesRoomDatabase {
            // The lock-free read serves every call after the first; the second check inside
            // synchronized stops two threads that both saw null from building two databases.
            var localInstance = instance
            if (localInstance == null) {
                synchronized(this) {
                    localInstance = instance
                    if (localInstance == null) {
                        localInstance = buildDatabase(context)
                        instance = localInstance
                    }
                }
            }
            return localInstance!!
        }

        private fun buildDatabase(context: Context): PreferencesRoomDatabase {
            // If the stored schema version has no migration, Room drops and recreates the tables,
            // so saved data is lost instead of opening failing.
            return Room
                .databaseBuilder(
                    context,
                    PreferencesRoomDatabase::class.java,
                    DATABASE_NAME
                )
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
