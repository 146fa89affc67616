/*
 * Declares the Room database that holds server, server config and account notification tables at
 * schema version 12, and builds it on request. Room generates the upgrades from 8 to 9 and from 10
 * to 11 from the annotation. The upgrade from 11 to 12 runs through Migration11To12 and must be
 * registered in getInstance, or Room cannot open a version 11 file.
 */
package com.pelratra.android.database

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelratra.android.core.server.data.database.Migration11To12
import com.pelratra.android.core.server.data.database.ServerConfigDao
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.notification.center.network.database.AccountNotificationDao

@Database(
    entities = [
        ServerEntity::class,
        ServerConfigEntity::class,
        AccountNotificationEntity::class
    ],
    version = 12, autoMigrations = [
        AutoMigration(
            from = 8, to = 9,
            spec = MainDatabase.PostMigrateCallback::class
        ),
        AutoMigration(
            from = 10, to = 11
        )
    ]
)
abstract class MainDatabase : RoomDatabase() {
    abstract fun serverDao(): ServerDao
    abstract fun serverConfigDao(): ServerConfigDao
    abstract fun accountNotificationDao(): AccountNotificationDao

    /**
     * This is the spec for the 8-to-9 auto migration. It overrides no callback, so Room applies
     * only the generated schema changes.
     */
    class PostMigrateCallback : AutoMigrationSpec

    companion object {
        private const val DATABASE_NAME = "MainDatabase.db"

        val MIGRATION_11_12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Migration11To12(database)
            }
        }

        /**
         * The lock only keeps two builds from running at once. Each call still creates a new
         * MainDatabase, so callers should keep one instance rather than calling this repeatedly.
         */
        fun getInstance(context: Context): MainDatabase =
            synchronized(MainDatabase::class) {
                Room.databaseBuilder(context.applicationContext, MainDatabase::class.java, DATABASE_NAME)
                    .addMigrations(
                        MIGRATION_11_12
                    ).build()
            }
    }
}
