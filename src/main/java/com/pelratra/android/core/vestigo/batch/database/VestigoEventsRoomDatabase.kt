/*
 * Room database holding the queued and debugging event tables at schema version 3, with
 * LocalDateTime fields converted through LocalDateTimeConverters. createDatabase builds it on the
 * application context and registers two single-step migrations, so a version 1 file is upgraded 1
 * to 2 and then 2 to 3. A stored version with no registered path is dropped and recreated by the
 * destructive fallback, losing its rows.
 */
package com.pelratra.android.core.vestigo.batch.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelratra.android.core.persistence.converters.LocalDateTimeConverters

@Database(
    entities = [
        VestigoEventHolder::class,
        VestigoDebuggingEventHolder::class
    ],
    version = 3,
    exportSchema = false
)
@TypeConverters(LocalDateTimeConverters::class)
internal abstract class VestigoEventsRoomDatabase : RoomDatabase() {

    abstract fun vestigoEventsDao(): VestigoEventsDao

    abstract fun vestigoDebuggingEventsDao(): VestigoDebuggingEventsDao

    @Suppress("MagicNumber")
    companion object {

        private const val DATABASE_NAME = "vestigo_events_room_database.db"

        /**
         * The class lock only serializes the building. Each call returns a new instance, which the
         * caller must keep and reuse.
         */
        fun createDatabase(context: Context): VestigoEventsRoomDatabase = synchronized(VestigoEventsRoomDatabase::class) {
            Room.databaseBuilder(
                context.applicationContext,
                VestigoEventsRoomDatabase::class.java,
                DATABASE_NAME
            ).addMigrations(
                MIGRATION_1_2,
                MIGRATION_2_3
            ).fallbackToDestructiveMigration().build()
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds the domain column to a version 1 table. The 2 to 3 step rebuilds the table
                // without it, so in a full upgrade it lasts only until then.
                database.execSQL("ALTER TABLE `vestigoEvent` ADD COLUMN `domain` TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            // The CREATE statements must match the entities' column names, types, nullability and
            // key exactly, because Room checks the migrated schema against the entities and fails
            // on any mismatch.
            override fun migrate(database: SupportSQLiteDatabase) {
                // vestigoEvent Table modifications, drop and create new table (no current columns will be added)
                database.execSQL(
                    "CREATE TABLE `vestigoEventNew` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `event` TEXT NOT NULL)"
                )
                // Only timeStamp and event are copied, so AUTOINCREMENT assigns new ids and any
                // domain values are dropped.
                database.execSQL("INSERT INTO `vestigoEventNew` (`timeStamp`, `event`) SELECT `timeStamp`, `event` FROM `vestigoEvent`")
                database.execSQL("DROP TABLE `vestigoEvent`")
                database.execSQL("ALTER TABLE `vestigoEventNew` RENAME TO `vestigoEvent`")

                // vestigoDebuggingEvent new Table creation
                database.execSQL(
                    "CREATE TABLE `vestigoDebuggingEvent` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `event` TEXT NOT NULL)"
                )
            }
        }
    }
}
