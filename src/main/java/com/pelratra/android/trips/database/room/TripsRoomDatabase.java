/*
 * Defines the Room database that stores trip summaries, trip details, boarding passes, flight
 * tracker data and booking receipts. It also holds the hand-written SQL migrations that move an
 * older schema up one version at a time, from 1 to 17. getInstance builds one shared instance from
 * the application context and registers every migration. When the database is first created, it
 * also registers a callback that imports data from a legacy database file if one is present.
 * Callers reach the tables only through the five abstract DAO accessors, which Room implements in
 * generated code.
 */
package com.pelratra.android.trips.database.room;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.trips.legacy.LegacyDatabaseMigrator;
import com.pelratra.android.trips.database.room.dao.BoardingPassRoomDao;
import com.pelratra.android.trips.database.room.dao.BookingReceiptRoomDao;
import com.pelratra.android.trips.database.room.dao.FlightTrackerDao;
import com.pelratra.android.trips.database.room.dao.TripDao;
import com.pelratra.android.trips.database.room.dao.TripSummaryRoomDao;
import com.pelratra.android.trips.util.TripsGsonHolder;
import com.pelratra.android.trips.models.details.events.EventDetails;

public abstract class TripsRoomDatabase extends RoomDatabase {

    /**
     * The single lazily built instance. It is read and written only inside the synchronized
     * getInstance, so concurrent first calls cannot build two databases over the same file.
     */
    private static TripsRoomDatabase db;

    /**
     * Adds the first set of trip tables to a version 1 file. Every statement uses IF NOT EXISTS,
     * so a table that is already present is kept as is rather than causing an error. Room checks
     * the migrated schema against its entity definitions before opening, so the column lists,
     * constraints and index names in every migration must match those entities exactly.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The composite key is encodedTripId alone. A second insert with the same id will
            // conflict unless the DAO chooses a conflict strategy.
            String TRIPS_SUMMARIES_TABLE_CREATE = "  CREATE TABLE IF NOT EXISTS `trips_summaries_table` ( `encodedTripId` TEXT NOT NULL, "
                    + " `tripHash` TEXT, "
                    + "`modificationTimestamp` INTEGER NOT NULL, "
                    + "`ctid` TEXT,  "
                    + "`destinationId` TEXT,  "
                    + "`destinationName` TEXT, "
                    + "`tripName` TEXT, "
                    + "`startTimestamp` INTEGER NOT NULL, "
                    + "`endTimestamp` INTEGER NOT NULL, "
                    + "`editor` INTEGER NOT NULL, "
                    + "`ownerUid` INTEGER NOT NULL, "
                    + "`sharedName` TEXT,  "
                    + "`sharingString` TEXT, "
                    + "`shareUrl` TEXT, "
                    + "`majorTypes` TEXT, "
                    + "`upcoming` INTEGER NOT NULL, "
                    + "`destinationImageUrl` TEXT, "
                    + "`destinationImagePath` TEXT, "
                    + "PRIMARY KEY(`encodedTripId`))";
            database.execSQL(TRIPS_SUMMARIES_TABLE_CREATE);

            String TRIPS_DETAILS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS `trips_details_table` ( `encodedTripId` TEXT NOT NULL, "
                    + "`tripName` TEXT, "
                    + "`destination` TEXT, "
                    + "`destinationId` TEXT, "
                    + "`destinationImageUrl` TEXT, "
                    + "`notes` TEXT, "
                    + "`shareUrl` TEXT, "
                    + "`upcoming` INTEGER NOT NULL, "
                    + "`startTimestamp` INTEGER NOT NULL, "
                    + "`endTimestamp` INTEGER NOT NULL, "
                    + "`modificationTimestamp` INTEGER NOT NULL, "
                    + "`focusTripEventId` INTEGER NOT NULL, "
                    + "`focusLegnum` INTEGER NOT NULL, "
                    + "`focusSegnum` INTEGER NOT NULL, "
                    + "`permissions` TEXT, "
                    + "`userNotificationPreferences` TEXT, PRIMARY KEY(`encodedTripId`))";
            database.execSQL(TRIPS_DETAILS_TABLE_CREATE);

            // Shares, days and event details all point at trips_details_table.encodedTripId with
            // cascading rules. When SQLite foreign key enforcement is on, deleting or re-keying a
            // trip removes or re-keys these child rows too.
            String TRIPS_SHARES_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS `trips_shares_table` ( "
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tripDetailsId` TEXT, "
                    + "`editor` INTEGER NOT NULL, "
                    + "`accountConfirmed` INTEGER NOT NULL, "
                    + "`owner` INTEGER NOT NULL, "
                    + "`currentUser` INTEGER NOT NULL, "
                    + "`displayName` TEXT, "
                    + "`encodedUid` TEXT, "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) "
                    + "ON UPDATE CASCADE "
                    + "ON DELETE CASCADE "
                    + ")";
            database.execSQL(TRIPS_SHARES_TABLE_CREATE);

            // Each foreign key column gets an index named index_<table>_<column>. This is the name
            // Room expects for an indexed column, and it avoids full scans when cascades look up
            // children.
            String TRIPS_SHARES_TABLE_INDEX = "CREATE INDEX IF NOT EXISTS `index_trips_shares_table_tripDetailsId` ON `trips_shares_table` (`tripDetailsId`)";
            database.execSQL(TRIPS_SHARES_TABLE_INDEX);

            String TRIPS_DAYS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS `trips_days_table` ( "
                    + "`id` TEXT NOT NULL, "
                    + "`tripDetailsId` TEXT, "
                    + "`dateTimestamp` INTEGER NOT NULL, "
                    + "`cityName` TEXT, "
                    + "PRIMARY KEY(`id`), "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) "
                    + "ON UPDATE CASCADE "
                    + "ON DELETE CASCADE "
                    + ")";
            database.execSQL(TRIPS_DAYS_TABLE_CREATE);

            String TRIPS_DAYS_TABLE_INDEX = "CREATE INDEX IF NOT EXISTS `index_trips_days_table_tripDetailsId` ON `trips_days_table` (`tripDetailsId`)";
            database.execSQL(TRIPS_DAYS_TABLE_INDEX);

            // Fragments hang off days, not trips, so a cascade runs two levels deep. Deleting a
            // trip removes its days, and each day deletion removes that day's fragments.
            String TRIPS_EVENTS_FRAGMENTS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS `trips_events_fragments_table` ( "
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tripEventId` INTEGER NOT NULL, "
                    + "`tripDayId` TEXT, "
                    + "`legnum` INTEGER NOT NULL, "
                    + "`segnum` INTEGER NOT NULL, "
                    + "`timeZoneId` TEXT, "
                    + "`fragmentTimestamp` INTEGER NOT NULL, "
                    + "`searchTimestamp` INTEGER NOT NULL, "
                    + "`type` TEXT, "
                    + "`subtype` TEXT, "
                    + "`savedGroupEventIds` TEXT, "
                    + "FOREIGN KEY(`tripDayId`) REFERENCES `trips_days_table`(`id`) "
                    + "ON UPDATE CASCADE "
                    + "ON DELETE CASCADE "
                    + ")";
            database.execSQL(TRIPS_EVENTS_FRAGMENTS_TABLE_CREATE);

            String TRIPS_EVENTS_FRAGMENTS_TABLE_INDEX = "CREATE INDEX IF NOT EXISTS `index_trips_events_fragments_table_tripDayId` ON `trips_events_fragments_table` (`tripDayId`)";
            database.execSQL(TRIPS_EVENTS_FRAGMENTS_TABLE_INDEX);

            // Event details are kept as one JSON text column per row. Migration 16 to 17 later
            // rebuilds this table and parses the JSON to fill a new column.
            String TRIPS_EVENTS_DETAILS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS `trips_events_details_table` ( "
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tripDetailsId` TEXT, "
                    + "`eventDetailsJson` TEXT, "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) "
                    + "ON UPDATE CASCADE "
                    + "ON DELETE CASCADE "
                    + ")";
            database.execSQL(TRIPS_EVENTS_DETAILS_TABLE_CREATE);

            String TRIPS_EVENTS_DETAILS_TABLE_INDEX = "CREATE INDEX IF NOT EXISTS `index_trips_events_details_table_tripDetailsId` ON `trips_events_details_table` (`tripDetailsId`)";
            database.execSQL(TRIPS_EVENTS_DETAILS_TABLE_INDEX);
        }
    };

    /**
     * Assumes the flightTrackerResponses table already exists at version 2. If it does not, ALTER
     * TABLE throws and the upgrade stops.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The new column is nullable with no default, so rows that already exist read it as
            // NULL.
            String ADD_COLUMN = "ALTER TABLE `flightTrackerResponses` ADD COLUMN aircraftTypeName TEXT";
            database.execSQL(ADD_COLUMN);
        }
    };

    /**
     * Creates a three-level boarding pass hierarchy: pass, then segment, then trip data. Each
     * child uses cascading foreign keys, so deleting a pass removes its segments and their trip
     * data.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String CREATE_PASS_TABLE = "CREATE TABLE IF NOT EXISTS `boarding_pass` "
                    + "(`encodedId` TEXT NOT NULL, `creationDateTime` INTEGER NOT NULL, "
                    + "`imageData` TEXT, `mimeType` TEXT, "
                    + "`originalImage` INTEGER NOT NULL, `originalBarcodeFormat` TEXT, `actualBarcodeFormat` TEXT, "
                    + "`firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`encodedId`))";
            database.execSQL(CREATE_PASS_TABLE);

            // boardingPassId is nullable. A segment row with a NULL boardingPassId is not tied to
            // any pass, and no cascade reaches it.
            String CREATE_SEGMENT_TABLE = "CREATE TABLE IF NOT EXISTS `boarding_pass_segment` "
                    + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`confirmationNumber` TEXT, `departureCityName` TEXT, `departureAirportCode` TEXT, "
                    + "`departureTimezoneId` TEXT, `arrivalCityName` TEXT, `arrivalAirportCode` TEXT, "
                    + "`airlineCode` TEXT, `airlineName` TEXT, `flightNumber` TEXT, `dateOfFlight` TEXT, "
                    + "`dateOfFlightTimestamp` INTEGER, `seatNumber` TEXT, `tsaPrecheck` INTEGER NOT NULL, "
                    + "`cabinClassName` TEXT, `boardingPassId` TEXT, `flightStatusId` TEXT, "
                    + "FOREIGN KEY(`boardingPassId`) REFERENCES `boarding_pass`(`encodedId`) "
                    + "ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(CREATE_SEGMENT_TABLE);

            String CREATE_SEGMENT_TABLE_INDEX = "CREATE  INDEX IF NOT EXISTS `index_boarding_pass_segment_boardingPassId` "
                    + "ON `boarding_pass_segment` (`boardingPassId`)";
            database.execSQL(CREATE_SEGMENT_TABLE_INDEX);

            // Unlike the segment table's parent key, boardingPassSegmentId is NOT NULL. Every trip
            // data row must name a segment.
            String CREATE_TRIP_DATA_TABLE = "CREATE TABLE IF NOT EXISTS `boarding_pass_trip_data` "
                    + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`departureTimestamp` INTEGER NOT NULL, "
                    + "`departureTimezoneId` TEXT, `boardingPassSegmentId` INTEGER NOT NULL, "
                    + "FOREIGN KEY(`boardingPassSegmentId`) REFERENCES `boarding_pass_segment`(`id`) "
                    + "ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(CREATE_TRIP_DATA_TABLE);

            String CREATE_TRIP_DATA_TABLE_INDEX = "CREATE  INDEX IF NOT EXISTS `index_boarding_pass_trip_data_boardingPassSegmentId` "
                    + "ON `boarding_pass_trip_data` (`boardingPassSegmentId`)";
            database.execSQL(CREATE_TRIP_DATA_TABLE_INDEX);
        }
    };

    /**
     * Adds a keyed blob store with an optional expiry. The next migration removes it again.
     */
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String PARCELIZED_DATA_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS `parcelized_data` (`id` TEXT NOT NULL, "
                    + "`creationTimestamp` INTEGER NOT NULL, "
                    + "`expiresTimestamp` INTEGER, "
                    + "`data` BLOB NOT NULL, "
                    + "PRIMARY KEY(`id`))";
            database.execSQL(PARCELIZED_DATA_TABLE_CREATE);
        }
    };

    /**
     * A file upgraded from version 4 or lower creates parcelized_data in 4 to 5 and then drops it
     * here. A version 5 file loses any rows stored in it.
     */
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // There is no IF EXISTS here, so this step throws if the table is absent. That cannot
            // happen on the normal path, because 4 to 5 always creates the table.
            database.execSQL("DROP TABLE `parcelized_data`");
        }
    };

    /**
     * Booking receipt metadata is stored per eventId, which is the primary key, so there is at
     * most one receipt row per event.
     */
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `booking_receipts` (`eventId` PRIMARY KEY, `metadata` TEXT NOT NULL)");
        }
    };

    /**
     * Notes belong to a trip through a required, non-null tripDetailsId. The cascade deletes a
     * trip's notes along with the trip.
     */
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String CREATE_NOTES_TABLE = "CREATE TABLE IF NOT EXISTS `trips_notes_table` ("
                    + "`id` TEXT NOT NULL, "
                    + "`tripDetailsId` TEXT NOT NULL, "
                    + "`noteJson` TEXT NOT NULL, "
                    + "PRIMARY KEY(`id`), "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) "
                    + "ON UPDATE CASCADE ON DELETE CASCADE )";
            database.execSQL(CREATE_NOTES_TABLE);

            String CREATE_NOTES_TABLE_INDEX = "CREATE INDEX IF NOT EXISTS `index_trips_notes_table_tripDetailsId` ON `trips_notes_table` (`tripDetailsId`)";
            database.execSQL(CREATE_NOTES_TABLE_INDEX);
        }
    };

    /**
     * The latitude and longitude columns are nullable REAL. Trips stored before this version read
     * NULL for both until they are rewritten.
     */
    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String ADD_LAT_COLUMN = "ALTER TABLE `trips_details_table` ADD COLUMN destinationLat REAL";
            database.execSQL(ADD_LAT_COLUMN);

            String ADD_LON_COLUMN = "ALTER TABLE `trips_details_table` ADD COLUMN destinationLon REAL";
            database.execSQL(ADD_LON_COLUMN);
        }
    };

    /**
     * Rebuilds trips_summaries_table without its ownerUid column and then adds the owner columns.
     * SQLite's ALTER TABLE cannot drop a column on older platform versions, so the table is copied
     * into a new one instead. For example, a row with ownerUid 42 keeps every other value, loses
     * ownerUid, and gets owner 0 and encodedOwnerUid NULL.
     */
    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String tempTableName = "trips_summaries_table_backup";
            String originalTableName = "trips_summaries_table";
            // The temporary table has the original version 2 column list with ownerUid left out.
            // Its column order must match the SELECT below, because the INSERT assigns columns by
            // position and not by name.
            String CREATE_TEMP_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS `" + tempTableName + "` ( `encodedTripId` TEXT NOT NULL, "
                    + "`tripHash` TEXT, "
                    + "`modificationTimestamp` INTEGER NOT NULL, "
                    + "`ctid` TEXT, "
                    + "`destinationId` TEXT, "
                    + "`destinationName` TEXT, "
                    + "`tripName` TEXT, "
                    + "`startTimestamp` INTEGER NOT NULL, "
                    + "`endTimestamp` INTEGER NOT NULL, "
                    + "`editor` INTEGER NOT NULL, "
                    + "`sharedName` TEXT, "
                    + "`sharingString` TEXT, "
                    + "`shareUrl` TEXT, "
                    + "`majorTypes` TEXT, "
                    + "`upcoming` INTEGER NOT NULL, "
                    + "`destinationImageUrl` TEXT, "
                    + "`destinationImagePath` TEXT, "
                    + "PRIMARY KEY(`encodedTripId`))";
            database.execSQL(CREATE_TEMP_TABLE_QUERY);

            // The explicit column list is what drops ownerUid. Adding or reordering a column here
            // without changing the CREATE above would shift values into the wrong columns.
            String BACKUP_DATA_QUERY = "INSERT INTO `" + tempTableName + "` SELECT  `encodedTripId`, `tripHash`, `modificationTimestamp`, `ctid`, `destinationId`, `destinationName`, `tripName`, `startTimestamp`, `endTimestamp`, `editor`, `sharedName`, `sharingString`, `shareUrl`, `majorTypes`, `upcoming`, `destinationImageUrl`, `destinationImagePath` FROM `" + originalTableName + "`";
            database.execSQL(BACKUP_DATA_QUERY);

            // The original table must be gone before the rename, or the rename fails because the
            // name is already taken.
            String DROP_ORIGINAL_TABLE_QUERY = "DROP TABLE IF EXISTS `" + originalTableName + "`";
            database.execSQL(DROP_ORIGINAL_TABLE_QUERY);

            // The rename makes the copy take the original name, so later statements and the DAOs
            // see the rebuilt table.
            String RENAME_TABLE_QUERY = "ALTER TABLE `" + tempTableName + "` RENAME TO `" + originalTableName + "`";
            database.execSQL(RENAME_TABLE_QUERY);

            String DROP_BACKUP_TABLE_QUERY = "DROP TABLE IF EXISTS `" + tempTableName + "`";
            database.execSQL(DROP_BACKUP_TABLE_QUERY);

            // SQLite only accepts a NOT NULL column in ADD COLUMN when a non-null default is
            // given. DEFAULT 0 also sets owner to 0 on every row copied above.
            String ADD_OWNER_COLUMN_QUERY = "ALTER TABLE `trips_summaries_table` ADD COLUMN `owner` INTEGER NOT NULL DEFAULT 0";
            database.execSQL(ADD_OWNER_COLUMN_QUERY);

            String ADD_ENCODED_OWNER_UID_COLUMN_QUERY = "ALTER TABLE `trips_summaries_table` ADD COLUMN `encodedOwnerUid` TEXT";
            database.execSQL(ADD_ENCODED_OWNER_UID_COLUMN_QUERY);
        }
    };

    /**
     * Removes the TsaWaitTime table if present. IF EXISTS makes this a no-op on files that never
     * had it.
     */
    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String DROP_TABLE_QUERY = "DROP TABLE IF EXISTS `TsaWaitTime`";
            database.execSQL(DROP_TABLE_QUERY);
        }
    };

    /**
     * Adds a nullable ownerProfilePicUrl column. Summaries already stored read NULL until they are
     * refreshed.
     */
    private static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String ADD_COLUMN_ownerProfilePicUrl = "ALTER TABLE `trips_summaries_table` ADD COLUMN `ownerProfilePicUrl` TEXT";
            database.execSQL(ADD_COLUMN_ownerProfilePicUrl);
        }
    };

    /**
     * Adds ten nullable diversion columns to the flight tracker table, one statement each, because
     * SQLite's ADD COLUMN takes a single column. Rows that already exist read NULL in all of them.
     */
    private static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Coordinates are REAL and the timezone offset is INTEGER. Every other added column is
            // TEXT.
            String ADD_COLUMN_divertedCity = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedCity TEXT";
            database.execSQL(ADD_COLUMN_divertedCity);

            String ADD_COLUMN_divertedAirport = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirport TEXT";
            database.execSQL(ADD_COLUMN_divertedAirport);

            String ADD_COLUMN_divertedAirportName = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportName TEXT";
            database.execSQL(ADD_COLUMN_divertedAirportName);

            String ADD_COLUMN_divertedAirportCity = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportCity TEXT";
            database.execSQL(ADD_COLUMN_divertedAirportCity);

            String ADD_COLUMN_divertedAirportState = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportState TEXT";
            database.execSQL(ADD_COLUMN_divertedAirportState);

            String ADD_COLUMN_divertedAirportCountry = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportCountry TEXT";
            database.execSQL(ADD_COLUMN_divertedAirportCountry);

            String ADD_COLUMN_divertedAirportLatitude = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportLatitude REAL";
            database.execSQL(ADD_COLUMN_divertedAirportLatitude);

            String ADD_COLUMN_divertedAirportLongitude = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedAirportLongitude REAL";
            database.execSQL(ADD_COLUMN_divertedAirportLongitude);

            String ADD_COLUMN_divertedTimezoneID = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedTimezoneID TEXT";
            database.execSQL(ADD_COLUMN_divertedTimezoneID);

            String ADD_COLUMN_divertedTimezoneOffset = "ALTER TABLE `flightTrackerResponses` ADD COLUMN divertedTimezoneOffset INTEGER";
            database.execSQL(ADD_COLUMN_divertedTimezoneOffset);
        }
    };

    /**
     * Like the other NOT NULL additions, publicAccess needs DEFAULT 0. Every existing trip details
     * row starts with the value 0.
     */
    private static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String ADD_COLUMN_publicAccess = "ALTER TABLE `trips_details_table` ADD COLUMN `publicAccess` INTEGER NOT NULL DEFAULT 0";
            database.execSQL(ADD_COLUMN_publicAccess);
        }
    };

    /**
     * Existing summaries get business set to 0 and approvalSummary set to NULL.
     */
    private static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String ADD_COLUMN_business = "ALTER TABLE `trips_summaries_table` ADD COLUMN `business` INTEGER NOT NULL DEFAULT 0";
            database.execSQL(ADD_COLUMN_business);

            String ADD_COLUMN_approvalSummary = "ALTER TABLE `trips_summaries_table` ADD COLUMN `approvalSummary` TEXT";
            database.execSQL(ADD_COLUMN_approvalSummary);
        }
    };

    /**
     * Adds a warning message column to summaries and two message tables: one tied to a trip, and
     * one general table with no trip link.
     */
    private static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String ADD_COLUMN_localizedWarningMessage = "ALTER TABLE `trips_summaries_table` ADD COLUMN `localizedWarningMessage` TEXT";
            database.execSQL(ADD_COLUMN_localizedWarningMessage);

            // Per-trip messages cascade with their trip details row, like the other trip child
            // tables.
            String CREATE_DISPLAY_MESSAGES_TABLE = "CREATE TABLE IF NOT EXISTS `trips_details_display_messages_table` ( "
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tripDetailsId` TEXT, "
                    + "`localizedHeaderText` TEXT, "
                    + "`localizedText` TEXT, "
                    + "`localizedLinkText` TEXT, "
                    + "`linkUrl` TEXT, "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) "
                    + "ON UPDATE CASCADE "
                    + "ON DELETE CASCADE "
                    + ")";
            database.execSQL(CREATE_DISPLAY_MESSAGES_TABLE);

            String CREATE_DISPLAY_MESSAGES_TABLE_INDEX = "CREATE INDEX IF NOT EXISTS `index_trips_details_display_messages_table_tripDetailsId` ON `trips_details_display_messages_table` (`tripDetailsId`)";
            database.execSQL(CREATE_DISPLAY_MESSAGES_TABLE_INDEX);

            // General messages have no foreign key, so deleting a trip never removes them.
            String CREATE_TRIPS_GENERAL_DISPLAY_MESSAGES_TABLE = "CREATE TABLE IF NOT EXISTS `trips_general_display_messages_table` ( "
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`localizedHeaderText` TEXT, "
                    + "`localizedText` TEXT, "
                    + "`localizedLinkText` TEXT, "
                    + "`linkUrl` TEXT"
                    + ")";
            database.execSQL(CREATE_TRIPS_GENERAL_DISPLAY_MESSAGES_TABLE);
        }
    };

    /**
     * Rebuilds trips_events_details_table to add a required tripEventId column taken from each
     * row's JSON. Existing rows have no value for it, so a plain ADD COLUMN ... NOT NULL without a
     * default cannot be used. The old table is renamed aside, a new one is created and filled from
     * the old rows, and the old table is then dropped.
     */
    private static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The rename keeps the old rows readable under a different name while the new table
            // takes the original name.
            String RENAME_OLD_TABLE = "ALTER TABLE `trips_events_details_table` RENAME TO `trips_events_details_table_old`";
            database.execSQL(RENAME_OLD_TABLE);

            // An index keeps its name when its table is renamed, and index names are shared across
            // the whole schema. Without this drop, the CREATE INDEX IF NOT EXISTS below would see
            // the old index and skip creating one on the new table.
            String DROP_OLD_INDEX = "DROP INDEX IF EXISTS `index_trips_events_details_table_tripDetailsId`";
            database.execSQL(DROP_OLD_INDEX);

            // tripDetailsId and eventDetailsJson become NOT NULL here. An old row holding NULL in
            // either would make its insert below fail.
            String NEW_EVENTS_DETAILS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS `trips_events_details_table` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`tripDetailsId` TEXT NOT NULL, "
                    + "`eventDetailsJson` TEXT NOT NULL, "
                    + "`tripEventId` TEXT NOT NULL, "
                    + "FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) "
                    + "ON UPDATE CASCADE "
                    + "ON DELETE CASCADE "
                    + ")";
            database.execSQL(NEW_EVENTS_DETAILS_TABLE_CREATE);

            String NEW_EVENTS_DETAILS_TABLE_INDEX = "CREATE INDEX IF NOT EXISTS `index_trips_events_details_table_tripDetailsId` ON `trips_events_details_table` (`tripDetailsId`)";
            database.execSQL(NEW_EVENTS_DETAILS_TABLE_INDEX);

            // Copy the old rows over, filling in the trip event id parsed from the stored JSON
            Cursor cursor = database.query("SELECT `tripDetailsId`, `eventDetailsJson` FROM `trips_events_details_table_old` ORDER BY `id`");
            // The cursor is opened before the try, so the finally block can always close it,
            // including when parsing or inserting throws.
            try {
                // Wrapping the copy loop in a transaction means a failure part way through rolls
                // back every row inserted so far.
                database.beginTransaction();
                while (cursor.moveToNext()) {
                    // Only the trip id and the JSON are copied. The old id is not, so the new
                    // AUTOINCREMENT table assigns fresh ids in the order set by ORDER BY `id`.
                    String tripId = cursor.getString(cursor.getColumnIndex("tripDetailsId"));

                    String eventDetailsJson = cursor.getString(cursor.getColumnIndex("eventDetailsJson"));
                    // The trip event id is parsed out of the stored JSON with the shared Gson
                    // instance. Concatenating it with an empty string turns it into text for the
                    // TEXT column.
                    String tripEventId = "" + TripsGsonHolder.TRIPS_GSON.fromJson(eventDetailsJson, EventDetails.class).getTripEventId();

                    ContentValues newEventRecordCV = new ContentValues();
                    newEventRecordCV.put("tripDetailsId", tripId);
                    newEventRecordCV.put("eventDetailsJson", eventDetailsJson);
                    newEventRecordCV.put("tripEventId", tripEventId);

                    // CONFLICT_NONE applies no conflict resolution, so a constraint violation on
                    // insert is reported as a failure rather than being replaced or ignored.
                    database.insert("trips_events_details_table", SQLiteDatabase.CONFLICT_NONE, newEventRecordCV);
                }
                // Without this call, endTransaction in the finally block rolls back every insert
                // from the loop.
                database.setTransactionSuccessful();
            } finally {
                // The transaction is ended before the cursor is closed, and both run whether the
                // loop completes or throws.
                database.endTransaction();
                cursor.close();
            }

            // The old table is dropped only after the copy has committed. If the copy throws, this
            // line is never reached.
            String DROP_OLD_TABLE = "DROP TABLE IF EXISTS `trips_events_details_table_old`";
            database.execSQL(DROP_OLD_TABLE);
        }
    };

    /**
     * Returns the shared database, building it on the first call. The synchronized modifier
     * serialises first calls, so every caller gets the same instance. Room opens the file lazily,
     * so migrations and the creation callback run on first real access, not inside this method.
     */
    public static synchronized TripsRoomDatabase getInstance(Context context) {
        if (db == null) {
            // Only the application context is captured, both by the builder and by the callback
            // below. This means the singleton does not keep a shorter-lived context, such as an
            // activity, alive.
            final Context appContext = context.getApplicationContext();
            // DATABASE_NAME is a compile-time constant, so using it here before its declaration
            // lower in the class is valid.
            RoomDatabase.Builder<TripsRoomDatabase> builder = Room.databaseBuilder(appContext, TripsRoomDatabase.class, DATABASE_NAME);

            // Room invokes onCreate only when it creates the database file for the first time. An
            // upgrade through the migrations does not trigger it.
            builder.addCallback(new RoomDatabase.Callback() {
                @Override
                public void onCreate(SupportSQLiteDatabase database) {
                    // Moves data from the legacy database into the new one when the legacy file is present
                    boolean roomDatabaseExists = false;

                    // The loop sets roomDatabaseExists when the app's database list contains the
                    // fixed legacy file name. Despite its name, the flag reports the legacy file,
                    // not this Room database.
                    String[] databaseList = appContext.databaseList();
                    for (String s : databaseList) {
                        if (s.equals("kayak.db")) {
                            roomDatabaseExists = true;
                            break;
                        }
                    }

                    // The import runs only when the legacy file was found. A fresh install without
                    // it gets an empty database.
                    if (roomDatabaseExists) {
                        LegacyDatabaseMigrator migrator = new LegacyDatabaseMigrator(appContext);
                        try {
                            // The migrator writes into the database that is being created, which
                            // is passed in from the callback.
                            migrator.migrateData(appContext, database);
                        } catch (SQLException e) {
                            // Only SQLException is caught. It is reported and the callback returns
                            // normally, so creation completes even if the import failed, while
                            // other exception types propagate.
                            CrashReporter.crashlytics(e);
                        }
                    }
                }
            });
            // If no chain of registered migrations covers an upgrade, Room drops and recreates
            // every table instead of failing, which loses their data. Each step from 1 to 17 is
            // registered below, so this applies only to versions outside that range.
            builder.fallbackToDestructiveMigration();

            // Room chains these steps by their start and end versions. For example, a version 9
            // file runs 9 to 10, 10 to 11 and so on up to 16 to 17, in order. Each new schema
            // version needs its own Migration added here.
            builder.addMigrations(MIGRATION_1_2);
            builder.addMigrations(MIGRATION_2_3);
            builder.addMigrations(MIGRATION_3_4);
            builder.addMigrations(MIGRATION_4_5);
            builder.addMigrations(MIGRATION_5_6);
            builder.addMigrations(MIGRATION_6_7);
            builder.addMigrations(MIGRATION_7_8);
            builder.addMigrations(MIGRATION_8_9);
            builder.addMigrations(MIGRATION_9_10);
            builder.addMigrations(MIGRATION_10_11);
            builder.addMigrations(MIGRATION_11_12);
            builder.addMigrations(MIGRATION_12_13);
            builder.addMigrations(MIGRATION_13_14);
            builder.addMigrations(MIGRATION_14_15);
            builder.addMigrations(MIGRATION_15_16);
            builder.addMigrations(MIGRATION_16_17);

            // The instance is published to the static field only after it is fully built, and this
            // happens while the class lock is held.
            db = builder.build();
        }
        return db;
    }

    /**
     * Room generates the implementations of these accessors. Each DAO reads and writes the tables
     * defined by its entities within this database.
     */
    public abstract TripSummaryRoomDao tripSummaryRoomDao();

    public abstract TripDao tripDetailsRoomDao();

    public abstract BoardingPassRoomDao boardingPassRoomDao();

    public abstract FlightTrackerDao flightTrackerDao();

    public abstract BookingReceiptRoomDao bookingReceiptRoomDao();

    /**
     * The file name under the app's database directory. It differs from the legacy file name
     * checked in onCreate, so both files can exist side by side.
     */
    private static final String DATABASE_NAME = "kayak_room.db";
}
