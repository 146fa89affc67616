/*
 * Builds and checks the SQLite schema of TripsRoomDatabase for Room. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates the tables, drops them for a destructive migration, and
 * compares every table with its expected columns, foreign keys and indices. On each open the
 * delegate turns foreign keys on and prepares the invalidation tracker. createInvalidationTracker
 * names the tables whose writes notify observing queries, clearAllTables empties them all in one
 * transaction, and the five DAO getters share one lock on this instance.
 */
package com.pelratra.android.trips.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelratra.android.trips.database.room.dao.BoardingPassDaoImpl;
import com.pelratra.android.trips.database.room.dao.BoardingPassRoomDao;
import com.pelratra.android.trips.database.room.dao.BookingReceiptRoomDao;
import com.pelratra.android.trips.database.room.dao.BookingReceiptRoomDaoImpl;
import com.pelratra.android.trips.database.room.dao.FlightTrackerDao;
import com.pelratra.android.trips.database.room.dao.FlightTrackerDaoImpl;
import com.pelratra.android.trips.database.room.dao.RoomTripDao;
import com.pelratra.android.trips.database.room.dao.TripDao;
import com.pelratra.android.trips.database.room.dao.TripDaoImpl;
import com.pelratra.android.trips.database.room.dao.TripSummaryRoomDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of TripsRoomDatabase: schema version 17, the version its migrations lead to,
 * with the tables of the trip list, the trip details, the boarding passes, the booking receipts and
 * the tracked flights. Each DAO is built once, on first use.
 */
public final class TripsRoomDatabase_Impl extends TripsRoomDatabase {
    /**
     * Each field is volatile, so a DAO written inside the synchronized block of its getter is
     * fully visible to threads that read it on the unlocked fast path. Each stays null until its
     * getter is first called.
     */
    private volatile TripSummaryRoomDao _tripSummaryRoomDao;
    private volatile TripDao _tripDao;
    private volatile BoardingPassRoomDao _boardingPassRoomDao;
    private volatile FlightTrackerDao _flightTrackerDao;
    private volatile BookingReceiptRoomDao _bookingReceiptRoomDao;

    /**
     * Room calls this while initialising the database. The returned helper opens the file and
     * drives the delegate callbacks defined here.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // When the version stored in the file differs from this number, Room runs the configured
        // migrations. If destructive migration is allowed, it runs dropAllTables and then
        // createAllTables instead.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // encodedTripId is the only key of a summary. Boolean fields such as editor,
                // upcoming, owner and business are INTEGER 0/1 columns, and owner and business
                // take 0 when an insert leaves them out.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trips_summaries_table` (`encodedTripId` TEXT NOT NULL, `tripHash` TEXT, `modificationTimestamp` INTEGER NOT NULL, `ctid` TEXT, `destinationId` TEXT, `destinationName` TEXT, `tripName` TEXT, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `editor` INTEGER NOT NULL, `sharedName` TEXT, `sharingString` TEXT, `shareUrl` TEXT, `majorTypes` TEXT, `upcoming` INTEGER NOT NULL, `destinationImageUrl` TEXT, `destinationImagePath` TEXT, `owner` INTEGER NOT NULL DEFAULT 0, `encodedOwnerUid` TEXT, `business` INTEGER NOT NULL DEFAULT 0, `approvalSummary` TEXT, `localizedWarningMessage` TEXT, `ownerProfilePicUrl` TEXT, PRIMARY KEY(`encodedTripId`))");
                // These messages have an AUTOINCREMENT id and no trip column, so they belong to
                // the list as a whole. AUTOINCREMENT keeps SQLite from handing out the ids of
                // deleted rows again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trips_general_display_messages_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localizedHeaderText` TEXT, `localizedText` TEXT, `localizedLinkText` TEXT, `linkUrl` TEXT)");
                // This is the parent of the shares, days, event details, notes and
                // details-messages tables, which all reference encodedTripId. destinationLat and
                // destinationLon are nullable REAL, while the focus columns are NOT NULL integers.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trips_details_table` (`encodedTripId` TEXT NOT NULL, `tripName` TEXT, `destination` TEXT, `destinationId` TEXT, `destinationImageUrl` TEXT, `notes` TEXT, `shareUrl` TEXT, `upcoming` INTEGER NOT NULL, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `modificationTimestamp` INTEGER NOT NULL, `focusTripEventId` INTEGER NOT NULL, `focusLegnum` INTEGER NOT NULL, `focusSegnum` INTEGER NOT NULL, `permissions` TEXT, `userNotificationPreferences` TEXT, `destinationLat` REAL, `destinationLon` REAL, `publicAccess` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`encodedTripId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trips_shares_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripDetailsId` TEXT, `editor` INTEGER NOT NULL, `accountConfirmed` INTEGER NOT NULL, `owner` INTEGER NOT NULL, `currentUser` INTEGER NOT NULL, `displayName` TEXT, `encodedUid` TEXT, FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // SQLite does not index foreign-key child columns by itself. Without this index,
                // every cascade from trips_details_table and every lookup by trip would scan the
                // whole shares table. The other child indices below do the same for their tables.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trips_shares_table_tripDetailsId` ON `trips_shares_table` (`tripDetailsId`)");
                // Days have a TEXT key of their own and are children of a trip. They are in turn
                // the parent of the event fragments.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trips_days_table` (`id` TEXT NOT NULL, `tripDetailsId` TEXT, `dateTimestamp` INTEGER NOT NULL, `cityName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trips_days_table_tripDetailsId` ON `trips_days_table` (`tripDetailsId`)");
                // Fragments hang off days, not trips. Deleting a trip row therefore removes them
                // in two cascade steps: trip to days, then days to fragments.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trips_events_fragments_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripEventId` INTEGER NOT NULL, `tripDayId` TEXT, `legnum` INTEGER NOT NULL, `segnum` INTEGER NOT NULL, `timeZoneId` TEXT, `fragmentTimestamp` INTEGER NOT NULL, `searchTimestamp` INTEGER NOT NULL, `type` TEXT, `subtype` TEXT, `savedGroupEventIds` TEXT, FOREIGN KEY(`tripDayId`) REFERENCES `trips_days_table`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trips_events_fragments_table_tripDayId` ON `trips_events_fragments_table` (`tripDayId`)");
                // Each event's details are held as one JSON text. tripDetailsId is NOT NULL here,
                // so while foreign keys are enforced every row must name a stored trip.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trips_events_details_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripDetailsId` TEXT NOT NULL, `eventDetailsJson` TEXT NOT NULL, `tripEventId` TEXT NOT NULL, FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trips_events_details_table_tripDetailsId` ON `trips_events_details_table` (`tripDetailsId`)");
                // Notes use their own TEXT id as key and hold the note as JSON. Like event
                // details, they require a trip and are deleted with it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trips_notes_table` (`id` TEXT NOT NULL, `tripDetailsId` TEXT NOT NULL, `noteJson` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trips_notes_table_tripDetailsId` ON `trips_notes_table` (`tripDetailsId`)");
                // These are the messages of one trip's details, apart from the general list
                // messages. A NULL tripDetailsId is allowed and is not checked as a foreign key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trips_details_display_messages_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripDetailsId` TEXT, `localizedHeaderText` TEXT, `localizedText` TEXT, `localizedLinkText` TEXT, `linkUrl` TEXT, FOREIGN KEY(`tripDetailsId`) REFERENCES `trips_details_table`(`encodedTripId`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_trips_details_display_messages_table_tripDetailsId` ON `trips_details_display_messages_table` (`tripDetailsId`)");
                // Boarding passes have no foreign key to any trip table, so deleting trips or trip
                // details leaves them stored. imageData is TEXT, so the image is kept as a string.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `boarding_pass` (`encodedId` TEXT NOT NULL, `creationDateTime` INTEGER NOT NULL, `imageData` TEXT, `mimeType` TEXT, `originalImage` INTEGER NOT NULL, `originalBarcodeFormat` TEXT, `actualBarcodeFormat` TEXT, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`encodedId`))");
                // Segments are children of a boarding pass. flightStatusId is a plain column with
                // no foreign key to flightTrackerResponses, so the two tables are linked only by
                // matching values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `boarding_pass_segment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `confirmationNumber` TEXT, `departureCityName` TEXT, `departureAirportCode` TEXT, `departureTimezoneId` TEXT, `arrivalCityName` TEXT, `arrivalAirportCode` TEXT, `airlineCode` TEXT, `airlineName` TEXT, `flightNumber` TEXT, `dateOfFlight` TEXT, `dateOfFlightTimestamp` INTEGER, `seatNumber` TEXT, `tsaPrecheck` INTEGER NOT NULL, `cabinClassName` TEXT, `boardingPassId` TEXT, `flightStatusId` TEXT, FOREIGN KEY(`boardingPassId`) REFERENCES `boarding_pass`(`encodedId`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_boarding_pass_segment_boardingPassId` ON `boarding_pass_segment` (`boardingPassId`)");
                // Trip data sits two cascade levels below a boarding pass: removing the pass
                // deletes its segments, and those deletions remove this data.
                // boardingPassSegmentId is NOT NULL, so each row must point at a stored segment.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `boarding_pass_trip_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `departureTimestamp` INTEGER NOT NULL, `departureTimezoneId` TEXT, `boardingPassSegmentId` INTEGER NOT NULL, FOREIGN KEY(`boardingPassSegmentId`) REFERENCES `boarding_pass_segment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_boarding_pass_trip_data_boardingPassSegmentId` ON `boarding_pass_trip_data` (`boardingPassSegmentId`)");
                // eventId declares no type, so SQLite gives it no type affinity and keeps each
                // value in the storage class it arrives with. The schema check expects this empty
                // type and a nullable column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `booking_receipts` (`eventId` PRIMARY KEY, `metadata` TEXT NOT NULL)");
                // Flight statuses are keyed by encodedString. tripId is a nullable column without
                // a foreign key, so a status can exist with no trip, and deleting a trip leaves
                // its flights in this table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `flightTrackerResponses` (`encodedString` TEXT NOT NULL, `tripId` TEXT, `flightHistoryId` TEXT, `airlineCode` TEXT, `airlineDisplayName` TEXT, `airlineLogoURL` TEXT, `flightNumber` TEXT, `aircraftTypeName` TEXT, `departureDateServerFormatted` TEXT, `statusType` TEXT, `updatedTimestamp` INTEGER, `flightDuration` INTEGER, `estimated` INTEGER NOT NULL, `departureAirportCode` TEXT, `departureAirportName` TEXT, `departureCity` TEXT, `departureAirportLatitude` REAL, `departureAirportLongitude` REAL, `departureTerminal` TEXT, `departureGate` TEXT, `departureTimeZoneId` TEXT, `scheduledDepartureGateTime` INTEGER, `updatedDepartureGateTime` INTEGER, `departureGateTimeType` TEXT, `departureDelayMinutes` INTEGER NOT NULL, `departureRunwayTime` INTEGER, `departureRunwayTimeType` TEXT, `departureRunwayDelayMinutes` INTEGER NOT NULL, `departureTimeInaccurate` INTEGER NOT NULL, `arrivalAirportCode` TEXT, `arrivalAirportName` TEXT, `arrivalCity` TEXT, `arrivalAirportLatitude` REAL, `arrivalAirportLongitude` REAL, `arrivalTerminal` TEXT, `arrivalGate` TEXT, `baggageClaim` TEXT, `arrivalTimeZoneId` TEXT, `scheduledArrivalGateTime` INTEGER, `updatedArrivalGateTime` INTEGER, `arrivalGateTimeType` TEXT, `arrivalDelayMinutes` INTEGER NOT NULL, `arrivalRunwayTime` INTEGER, `arrivalRunwayTimeType` TEXT, `arrivalRunwayDelayMinutes` INTEGER NOT NULL, `arrivalTimeInaccurate` INTEGER NOT NULL, `divertedCity` TEXT, `divertedAirport` TEXT, `divertedAirportName` TEXT, `divertedAirportCity` TEXT, `divertedAirportState` TEXT, `divertedAirportCountry` TEXT, `divertedAirportLatitude` REAL, `divertedAirportLongitude` REAL, `divertedTimezoneID` TEXT, `divertedTimezoneOffset` INTEGER, `airplaneLatitude` REAL, `airplaneLongitude` REAL, `altitude` INTEGER, `speed` INTEGER, `flightProgressPercent` INTEGER NOT NULL, `progressPercentFromLastKnownLocation` INTEGER, `extrapolateFlightLocation` INTEGER NOT NULL, PRIMARY KEY(`encodedString`))");
                // Room keeps the schema's identity hash in this table. On open it compares the
                // stored hash with the one handed to RoomOpenHelper to decide whether the file
                // matches this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with this id and overwrites any earlier
                // hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8313e539849471ac8fd5854ed119adb6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `trips_summaries_table`");
                _db.execSQL("DROP TABLE IF EXISTS `trips_general_display_messages_table`");
                _db.execSQL("DROP TABLE IF EXISTS `trips_details_table`");
                _db.execSQL("DROP TABLE IF EXISTS `trips_shares_table`");
                _db.execSQL("DROP TABLE IF EXISTS `trips_days_table`");
                _db.execSQL("DROP TABLE IF EXISTS `trips_events_fragments_table`");
                _db.execSQL("DROP TABLE IF EXISTS `trips_events_details_table`");
                _db.execSQL("DROP TABLE IF EXISTS `trips_notes_table`");
                _db.execSQL("DROP TABLE IF EXISTS `trips_details_display_messages_table`");
                _db.execSQL("DROP TABLE IF EXISTS `boarding_pass`");
                _db.execSQL("DROP TABLE IF EXISTS `boarding_pass_segment`");
                _db.execSQL("DROP TABLE IF EXISTS `boarding_pass_trip_data`");
                _db.execSQL("DROP TABLE IF EXISTS `booking_receipts`");
                _db.execSQL("DROP TABLE IF EXISTS `flightTrackerResponses`");
                // mCallbacks can be null, so each callback loop in this delegate checks it first.
                // Callbacks run in the order of the list.
                if (TripsRoomDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < TripsRoomDatabase_Impl.this.mCallbacks.size(); _i++) {
                        TripsRoomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (TripsRoomDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < TripsRoomDatabase_Impl.this.mCallbacks.size(); _i++) {
                        TripsRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                TripsRoomDatabase_Impl.this.mDatabase = _db;
                // The cascading deletes of the trip tables need foreign keys on.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares the invalidation tracker on this connection so that writes to the
                // tables named in createInvalidationTracker reach the queries observing them.
                TripsRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (TripsRoomDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < TripsRoomDatabase_Impl.this.mCallbacks.size(); _i++) {
                        TripsRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity matches the 23 columns. Each Column gives the name, the type
                // affinity, the NOT NULL flag, the position in the primary key (1 for the first
                // key column, 0 for none), no default value, and a marker that it comes from the
                // entity.
                HashMap<String, TableInfo.Column> _columnsTripsSummariesTable = new HashMap<>(23);
                _columnsTripsSummariesTable.put("encodedTripId", new TableInfo.Column("encodedTripId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("tripHash", new TableInfo.Column("tripHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("modificationTimestamp", new TableInfo.Column("modificationTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("ctid", new TableInfo.Column("ctid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("destinationId", new TableInfo.Column("destinationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("destinationName", new TableInfo.Column("destinationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("tripName", new TableInfo.Column("tripName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("editor", new TableInfo.Column("editor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("sharedName", new TableInfo.Column("sharedName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("sharingString", new TableInfo.Column("sharingString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("majorTypes", new TableInfo.Column("majorTypes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("upcoming", new TableInfo.Column("upcoming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("destinationImageUrl", new TableInfo.Column("destinationImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("destinationImagePath", new TableInfo.Column("destinationImagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("owner", new TableInfo.Column("owner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("encodedOwnerUid", new TableInfo.Column("encodedOwnerUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("business", new TableInfo.Column("business", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("approvalSummary", new TableInfo.Column("approvalSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("localizedWarningMessage", new TableInfo.Column("localizedWarningMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSummariesTable.put("ownerProfilePicUrl", new TableInfo.Column("ownerProfilePicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets mean the actual table must also have no foreign keys and no indices,
                // or the comparison fails.
                HashSet<TableInfo.ForeignKey> _foreignKeysTripsSummariesTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTripsSummariesTable = new HashSet<>(0);
                TableInfo _infoTripsSummariesTable = new TableInfo("trips_summaries_table", _columnsTripsSummariesTable, _foreignKeysTripsSummariesTable, _indicesTripsSummariesTable);
                // Read from the open database. A missing table reads back with no columns, so it
                // fails the comparison just like a wrong one.
                TableInfo _existingTripsSummariesTable = TableInfo.read(_db, "trips_summaries_table");
                if (!_infoTripsSummariesTable.equals(_existingTripsSummariesTable)) {
                    // The message names the table, its model class and both descriptions, so a
                    // failed migration shows which columns differ.
                    return new RoomOpenHelper.ValidationResult(false, "trips_summaries_table(com.pelratra.android.trips.models.summaries.TripSummary).\n Expected:\n" + _infoTripsSummariesTable + "\n Found:\n" + _existingTripsSummariesTable);
                }
                // AUTOINCREMENT is not part of TableInfo, so for id only its type, nullability and
                // key position are compared.
                HashMap<String, TableInfo.Column> _columnsTripsGeneralDisplayMessagesTable = new HashMap<>(5);
                _columnsTripsGeneralDisplayMessagesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsGeneralDisplayMessagesTable.put("localizedHeaderText", new TableInfo.Column("localizedHeaderText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsGeneralDisplayMessagesTable.put("localizedText", new TableInfo.Column("localizedText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsGeneralDisplayMessagesTable.put("localizedLinkText", new TableInfo.Column("localizedLinkText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsGeneralDisplayMessagesTable.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysTripsGeneralDisplayMessagesTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTripsGeneralDisplayMessagesTable = new HashSet<>(0);
                TableInfo _infoTripsGeneralDisplayMessagesTable = new TableInfo("trips_general_display_messages_table", _columnsTripsGeneralDisplayMessagesTable, _foreignKeysTripsGeneralDisplayMessagesTable, _indicesTripsGeneralDisplayMessagesTable);
                TableInfo _existingTripsGeneralDisplayMessagesTable = TableInfo.read(_db, "trips_general_display_messages_table");
                if (!_infoTripsGeneralDisplayMessagesTable.equals(_existingTripsGeneralDisplayMessagesTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "trips_general_display_messages_table(com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage).\n Expected:\n" + _infoTripsGeneralDisplayMessagesTable + "\n Found:\n" + _existingTripsGeneralDisplayMessagesTable);
                }
                // The parent table carries no foreign keys. publicAccess is expected NOT NULL,
                // like the DEFAULT 0 column in createAllTables.
                HashMap<String, TableInfo.Column> _columnsTripsDetailsTable = new HashMap<>(19);
                _columnsTripsDetailsTable.put("encodedTripId", new TableInfo.Column("encodedTripId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("tripName", new TableInfo.Column("tripName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("destination", new TableInfo.Column("destination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("destinationId", new TableInfo.Column("destinationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("destinationImageUrl", new TableInfo.Column("destinationImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("upcoming", new TableInfo.Column("upcoming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("modificationTimestamp", new TableInfo.Column("modificationTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("focusTripEventId", new TableInfo.Column("focusTripEventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("focusLegnum", new TableInfo.Column("focusLegnum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("focusSegnum", new TableInfo.Column("focusSegnum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("userNotificationPreferences", new TableInfo.Column("userNotificationPreferences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("destinationLat", new TableInfo.Column("destinationLat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("destinationLon", new TableInfo.Column("destinationLon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsTable.put("publicAccess", new TableInfo.Column("publicAccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysTripsDetailsTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTripsDetailsTable = new HashSet<>(0);
                TableInfo _infoTripsDetailsTable = new TableInfo("trips_details_table", _columnsTripsDetailsTable, _foreignKeysTripsDetailsTable, _indicesTripsDetailsTable);
                TableInfo _existingTripsDetailsTable = TableInfo.read(_db, "trips_details_table");
                if (!_infoTripsDetailsTable.equals(_existingTripsDetailsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "trips_details_table(com.pelratra.android.trips.models.details.TripDetails).\n Expected:\n" + _infoTripsDetailsTable + "\n Found:\n" + _existingTripsDetailsTable);
                }
                // Shares are the first table checked with a relation. The expected sets hold its
                // single foreign key and its index, and both must match the actual table exactly.
                HashMap<String, TableInfo.Column> _columnsTripsSharesTable = new HashMap<>(8);
                _columnsTripsSharesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSharesTable.put("tripDetailsId", new TableInfo.Column("tripDetailsId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSharesTable.put("editor", new TableInfo.Column("editor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSharesTable.put("accountConfirmed", new TableInfo.Column("accountConfirmed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSharesTable.put("owner", new TableInfo.Column("owner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSharesTable.put("currentUser", new TableInfo.Column("currentUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSharesTable.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsSharesTable.put("encodedUid", new TableInfo.Column("encodedUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysTripsSharesTable = new HashSet<>(1);
                // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON
                // UPDATE action, the child columns and the referenced columns. Changing CASCADE in
                // createAllTables without changing it here makes validation fail.
                _foreignKeysTripsSharesTable.add(new TableInfo.ForeignKey("trips_details_table", "CASCADE", "CASCADE", Arrays.asList("tripDetailsId"), Arrays.asList("encodedTripId")));
                HashSet<TableInfo.Index> _indicesTripsSharesTable = new HashSet<>(1);
                // The Index arguments are the name, a not-unique flag, the columns and the ASC
                // order of each column. The name must equal the one used in CREATE INDEX.
                _indicesTripsSharesTable.add(new TableInfo.Index("index_trips_shares_table_tripDetailsId", false, Arrays.asList("tripDetailsId"), Arrays.asList("ASC")));
                TableInfo _infoTripsSharesTable = new TableInfo("trips_shares_table", _columnsTripsSharesTable, _foreignKeysTripsSharesTable, _indicesTripsSharesTable);
                TableInfo _existingTripsSharesTable = TableInfo.read(_db, "trips_shares_table");
                if (!_infoTripsSharesTable.equals(_existingTripsSharesTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "trips_shares_table(com.pelratra.android.trips.models.details.TripShare).\n Expected:\n" + _infoTripsSharesTable + "\n Found:\n" + _existingTripsSharesTable);
                }
                // Days are checked against their own TEXT key and their link to
                // trips_details_table.
                HashMap<String, TableInfo.Column> _columnsTripsDaysTable = new HashMap<>(4);
                _columnsTripsDaysTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDaysTable.put("tripDetailsId", new TableInfo.Column("tripDetailsId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDaysTable.put("dateTimestamp", new TableInfo.Column("dateTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDaysTable.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysTripsDaysTable = new HashSet<>(1);
                _foreignKeysTripsDaysTable.add(new TableInfo.ForeignKey("trips_details_table", "CASCADE", "CASCADE", Arrays.asList("tripDetailsId"), Arrays.asList("encodedTripId")));
                HashSet<TableInfo.Index> _indicesTripsDaysTable = new HashSet<>(1);
                _indicesTripsDaysTable.add(new TableInfo.Index("index_trips_days_table_tripDetailsId", false, Arrays.asList("tripDetailsId"), Arrays.asList("ASC")));
                TableInfo _infoTripsDaysTable = new TableInfo("trips_days_table", _columnsTripsDaysTable, _foreignKeysTripsDaysTable, _indicesTripsDaysTable);
                TableInfo _existingTripsDaysTable = TableInfo.read(_db, "trips_days_table");
                if (!_infoTripsDaysTable.equals(_existingTripsDaysTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "trips_days_table(com.pelratra.android.trips.models.details.TripDay).\n Expected:\n" + _infoTripsDaysTable + "\n Found:\n" + _existingTripsDaysTable);
                }
                // The fragment table's foreign key points at the id of trips_days_table, not at a
                // trip, matching the two-step cascade of its CREATE statement.
                HashMap<String, TableInfo.Column> _columnsTripsEventsFragmentsTable = new HashMap<>(11);
                _columnsTripsEventsFragmentsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsFragmentsTable.put("tripEventId", new TableInfo.Column("tripEventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsFragmentsTable.put("tripDayId", new TableInfo.Column("tripDayId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsFragmentsTable.put("legnum", new TableInfo.Column("legnum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsFragmentsTable.put("segnum", new TableInfo.Column("segnum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsFragmentsTable.put("timeZoneId", new TableInfo.Column("timeZoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsFragmentsTable.put("fragmentTimestamp", new TableInfo.Column("fragmentTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsFragmentsTable.put("searchTimestamp", new TableInfo.Column("searchTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsFragmentsTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsFragmentsTable.put("subtype", new TableInfo.Column("subtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsFragmentsTable.put("savedGroupEventIds", new TableInfo.Column("savedGroupEventIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysTripsEventsFragmentsTable = new HashSet<>(1);
                _foreignKeysTripsEventsFragmentsTable.add(new TableInfo.ForeignKey("trips_days_table", "CASCADE", "CASCADE", Arrays.asList("tripDayId"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesTripsEventsFragmentsTable = new HashSet<>(1);
                _indicesTripsEventsFragmentsTable.add(new TableInfo.Index("index_trips_events_fragments_table_tripDayId", false, Arrays.asList("tripDayId"), Arrays.asList("ASC")));
                TableInfo _infoTripsEventsFragmentsTable = new TableInfo("trips_events_fragments_table", _columnsTripsEventsFragmentsTable, _foreignKeysTripsEventsFragmentsTable, _indicesTripsEventsFragmentsTable);
                TableInfo _existingTripsEventsFragmentsTable = TableInfo.read(_db, "trips_events_fragments_table");
                if (!_infoTripsEventsFragmentsTable.equals(_existingTripsEventsFragmentsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "trips_events_fragments_table(com.pelratra.android.trips.models.details.events.EventFragment).\n Expected:\n" + _infoTripsEventsFragmentsTable + "\n Found:\n" + _existingTripsEventsFragmentsTable);
                }
                // All four event-details columns are expected NOT NULL, with id as the
                // AUTOINCREMENT key.
                HashMap<String, TableInfo.Column> _columnsTripsEventsDetailsTable = new HashMap<>(4);
                _columnsTripsEventsDetailsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsDetailsTable.put("tripDetailsId", new TableInfo.Column("tripDetailsId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsDetailsTable.put("eventDetailsJson", new TableInfo.Column("eventDetailsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsEventsDetailsTable.put("tripEventId", new TableInfo.Column("tripEventId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysTripsEventsDetailsTable = new HashSet<>(1);
                _foreignKeysTripsEventsDetailsTable.add(new TableInfo.ForeignKey("trips_details_table", "CASCADE", "CASCADE", Arrays.asList("tripDetailsId"), Arrays.asList("encodedTripId")));
                HashSet<TableInfo.Index> _indicesTripsEventsDetailsTable = new HashSet<>(1);
                _indicesTripsEventsDetailsTable.add(new TableInfo.Index("index_trips_events_details_table_tripDetailsId", false, Arrays.asList("tripDetailsId"), Arrays.asList("ASC")));
                TableInfo _infoTripsEventsDetailsTable = new TableInfo("trips_events_details_table", _columnsTripsEventsDetailsTable, _foreignKeysTripsEventsDetailsTable, _indicesTripsEventsDetailsTable);
                TableInfo _existingTripsEventsDetailsTable = TableInfo.read(_db, "trips_events_details_table");
                if (!_infoTripsEventsDetailsTable.equals(_existingTripsEventsDetailsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "trips_events_details_table(com.pelratra.android.trips.eventdetails.EventDetails2).\n Expected:\n" + _infoTripsEventsDetailsTable + "\n Found:\n" + _existingTripsEventsDetailsTable);
                }
                // Notes expect three NOT NULL columns, with the TEXT id as key.
                HashMap<String, TableInfo.Column> _columnsTripsNotesTable = new HashMap<>(3);
                _columnsTripsNotesTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsNotesTable.put("tripDetailsId", new TableInfo.Column("tripDetailsId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsNotesTable.put("noteJson", new TableInfo.Column("noteJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysTripsNotesTable = new HashSet<>(1);
                _foreignKeysTripsNotesTable.add(new TableInfo.ForeignKey("trips_details_table", "CASCADE", "CASCADE", Arrays.asList("tripDetailsId"), Arrays.asList("encodedTripId")));
                HashSet<TableInfo.Index> _indicesTripsNotesTable = new HashSet<>(1);
                _indicesTripsNotesTable.add(new TableInfo.Index("index_trips_notes_table_tripDetailsId", false, Arrays.asList("tripDetailsId"), Arrays.asList("ASC")));
                TableInfo _infoTripsNotesTable = new TableInfo("trips_notes_table", _columnsTripsNotesTable, _foreignKeysTripsNotesTable, _indicesTripsNotesTable);
                TableInfo _existingTripsNotesTable = TableInfo.read(_db, "trips_notes_table");
                if (!_infoTripsNotesTable.equals(_existingTripsNotesTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "trips_notes_table(com.pelratra.android.trips.eventdetails.TripNotesHolder).\n Expected:\n" + _infoTripsNotesTable + "\n Found:\n" + _existingTripsNotesTable);
                }
                // The details-messages table mirrors the general one and adds a nullable
                // tripDetailsId with a foreign key and an index.
                HashMap<String, TableInfo.Column> _columnsTripsDetailsDisplayMessagesTable = new HashMap<>(6);
                _columnsTripsDetailsDisplayMessagesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsDisplayMessagesTable.put("tripDetailsId", new TableInfo.Column("tripDetailsId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsDisplayMessagesTable.put("localizedHeaderText", new TableInfo.Column("localizedHeaderText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsDisplayMessagesTable.put("localizedText", new TableInfo.Column("localizedText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsDisplayMessagesTable.put("localizedLinkText", new TableInfo.Column("localizedLinkText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripsDetailsDisplayMessagesTable.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysTripsDetailsDisplayMessagesTable = new HashSet<>(1);
                _foreignKeysTripsDetailsDisplayMessagesTable.add(new TableInfo.ForeignKey("trips_details_table", "CASCADE", "CASCADE", Arrays.asList("tripDetailsId"), Arrays.asList("encodedTripId")));
                HashSet<TableInfo.Index> _indicesTripsDetailsDisplayMessagesTable = new HashSet<>(1);
                _indicesTripsDetailsDisplayMessagesTable.add(new TableInfo.Index("index_trips_details_display_messages_table_tripDetailsId", false, Arrays.asList("tripDetailsId"), Arrays.asList("ASC")));
                TableInfo _infoTripsDetailsDisplayMessagesTable = new TableInfo("trips_details_display_messages_table", _columnsTripsDetailsDisplayMessagesTable, _foreignKeysTripsDetailsDisplayMessagesTable, _indicesTripsDetailsDisplayMessagesTable);
                TableInfo _existingTripsDetailsDisplayMessagesTable = TableInfo.read(_db, "trips_details_display_messages_table");
                if (!_infoTripsDetailsDisplayMessagesTable.equals(_existingTripsDetailsDisplayMessagesTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "trips_details_display_messages_table(com.pelratra.android.trips.models.summaries.TripDisplayMessage).\n Expected:\n" + _infoTripsDetailsDisplayMessagesTable + "\n Found:\n" + _existingTripsDetailsDisplayMessagesTable);
                }
                // boarding_pass has no relations, so only its nine columns decide the match.
                HashMap<String, TableInfo.Column> _columnsBoardingPass = new HashMap<>(9);
                _columnsBoardingPass.put("encodedId", new TableInfo.Column("encodedId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPass.put("creationDateTime", new TableInfo.Column("creationDateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPass.put("imageData", new TableInfo.Column("imageData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPass.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPass.put("originalImage", new TableInfo.Column("originalImage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPass.put("originalBarcodeFormat", new TableInfo.Column("originalBarcodeFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPass.put("actualBarcodeFormat", new TableInfo.Column("actualBarcodeFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPass.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPass.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysBoardingPass = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesBoardingPass = new HashSet<>(0);
                TableInfo _infoBoardingPass = new TableInfo("boarding_pass", _columnsBoardingPass, _foreignKeysBoardingPass, _indicesBoardingPass);
                TableInfo _existingBoardingPass = TableInfo.read(_db, "boarding_pass");
                if (!_infoBoardingPass.equals(_existingBoardingPass)) {
                    return new RoomOpenHelper.ValidationResult(false, "boarding_pass(com.pelratra.android.trips.models.boardingpass.BoardingPass).\n Expected:\n" + _infoBoardingPass + "\n Found:\n" + _existingBoardingPass);
                }
                // Segments expect 17 columns. dateOfFlightTimestamp is a nullable INTEGER, while
                // tsaPrecheck is NOT NULL.
                HashMap<String, TableInfo.Column> _columnsBoardingPassSegment = new HashMap<>(17);
                _columnsBoardingPassSegment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("confirmationNumber", new TableInfo.Column("confirmationNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("departureCityName", new TableInfo.Column("departureCityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("departureAirportCode", new TableInfo.Column("departureAirportCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("departureTimezoneId", new TableInfo.Column("departureTimezoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("arrivalCityName", new TableInfo.Column("arrivalCityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("arrivalAirportCode", new TableInfo.Column("arrivalAirportCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("airlineCode", new TableInfo.Column("airlineCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("airlineName", new TableInfo.Column("airlineName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("flightNumber", new TableInfo.Column("flightNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("dateOfFlight", new TableInfo.Column("dateOfFlight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("dateOfFlightTimestamp", new TableInfo.Column("dateOfFlightTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("seatNumber", new TableInfo.Column("seatNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("tsaPrecheck", new TableInfo.Column("tsaPrecheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("cabinClassName", new TableInfo.Column("cabinClassName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("boardingPassId", new TableInfo.Column("boardingPassId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassSegment.put("flightStatusId", new TableInfo.Column("flightStatusId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysBoardingPassSegment = new HashSet<>(1);
                _foreignKeysBoardingPassSegment.add(new TableInfo.ForeignKey("boarding_pass", "CASCADE", "CASCADE", Arrays.asList("boardingPassId"), Arrays.asList("encodedId")));
                HashSet<TableInfo.Index> _indicesBoardingPassSegment = new HashSet<>(1);
                _indicesBoardingPassSegment.add(new TableInfo.Index("index_boarding_pass_segment_boardingPassId", false, Arrays.asList("boardingPassId"), Arrays.asList("ASC")));
                TableInfo _infoBoardingPassSegment = new TableInfo("boarding_pass_segment", _columnsBoardingPassSegment, _foreignKeysBoardingPassSegment, _indicesBoardingPassSegment);
                TableInfo _existingBoardingPassSegment = TableInfo.read(_db, "boarding_pass_segment");
                if (!_infoBoardingPassSegment.equals(_existingBoardingPassSegment)) {
                    return new RoomOpenHelper.ValidationResult(false, "boarding_pass_segment(com.pelratra.android.trips.models.boardingpass.BoardingPassSegment).\n Expected:\n" + _infoBoardingPassSegment + "\n Found:\n" + _existingBoardingPassSegment);
                }
                // Trip data expects its NOT NULL segment id, with a foreign key to
                // boarding_pass_segment and an index on it.
                HashMap<String, TableInfo.Column> _columnsBoardingPassTripData = new HashMap<>(4);
                _columnsBoardingPassTripData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassTripData.put("departureTimestamp", new TableInfo.Column("departureTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassTripData.put("departureTimezoneId", new TableInfo.Column("departureTimezoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBoardingPassTripData.put("boardingPassSegmentId", new TableInfo.Column("boardingPassSegmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysBoardingPassTripData = new HashSet<>(1);
                _foreignKeysBoardingPassTripData.add(new TableInfo.ForeignKey("boarding_pass_segment", "CASCADE", "CASCADE", Arrays.asList("boardingPassSegmentId"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesBoardingPassTripData = new HashSet<>(1);
                _indicesBoardingPassTripData.add(new TableInfo.Index("index_boarding_pass_trip_data_boardingPassSegmentId", false, Arrays.asList("boardingPassSegmentId"), Arrays.asList("ASC")));
                TableInfo _infoBoardingPassTripData = new TableInfo("boarding_pass_trip_data", _columnsBoardingPassTripData, _foreignKeysBoardingPassTripData, _indicesBoardingPassTripData);
                TableInfo _existingBoardingPassTripData = TableInfo.read(_db, "boarding_pass_trip_data");
                if (!_infoBoardingPassTripData.equals(_existingBoardingPassTripData)) {
                    return new RoomOpenHelper.ValidationResult(false, "boarding_pass_trip_data(com.pelratra.android.trips.models.boardingpass.BoardingPassTripData).\n Expected:\n" + _infoBoardingPassTripData + "\n Found:\n" + _existingBoardingPassTripData);
                }
                HashMap<String, TableInfo.Column> _columnsBookingReceipts = new HashMap<>(2);
                // The empty type string stands for the typeless eventId column. notNull is false
                // to match its declaration without NOT NULL, even though it is the primary key.
                _columnsBookingReceipts.put("eventId", new TableInfo.Column("eventId", "", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookingReceipts.put("metadata", new TableInfo.Column("metadata", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysBookingReceipts = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesBookingReceipts = new HashSet<>(0);
                TableInfo _infoBookingReceipts = new TableInfo("booking_receipts", _columnsBookingReceipts, _foreignKeysBookingReceipts, _indicesBookingReceipts);
                TableInfo _existingBookingReceipts = TableInfo.read(_db, "booking_receipts");
                if (!_infoBookingReceipts.equals(_existingBookingReceipts)) {
                    return new RoomOpenHelper.ValidationResult(false, "booking_receipts(com.pelratra.android.trips.models.details.receipts.BookingReceipt).\n Expected:\n" + _infoBookingReceipts + "\n Found:\n" + _existingBookingReceipts);
                }
                // The capacity matches the 63 columns. The flight table has no relations, so only
                // its columns decide the match.
                HashMap<String, TableInfo.Column> _columnsFlighttrackerresponses = new HashMap<>(63);
                _columnsFlighttrackerresponses.put("encodedString", new TableInfo.Column("encodedString", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("tripId", new TableInfo.Column("tripId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("flightHistoryId", new TableInfo.Column("flightHistoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("airlineCode", new TableInfo.Column("airlineCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("airlineDisplayName", new TableInfo.Column("airlineDisplayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("airlineLogoURL", new TableInfo.Column("airlineLogoURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("flightNumber", new TableInfo.Column("flightNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("aircraftTypeName", new TableInfo.Column("aircraftTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureDateServerFormatted", new TableInfo.Column("departureDateServerFormatted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("statusType", new TableInfo.Column("statusType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("updatedTimestamp", new TableInfo.Column("updatedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("flightDuration", new TableInfo.Column("flightDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("estimated", new TableInfo.Column("estimated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureAirportCode", new TableInfo.Column("departureAirportCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureAirportName", new TableInfo.Column("departureAirportName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureCity", new TableInfo.Column("departureCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureAirportLatitude", new TableInfo.Column("departureAirportLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureAirportLongitude", new TableInfo.Column("departureAirportLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureTerminal", new TableInfo.Column("departureTerminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureGate", new TableInfo.Column("departureGate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureTimeZoneId", new TableInfo.Column("departureTimeZoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("scheduledDepartureGateTime", new TableInfo.Column("scheduledDepartureGateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("updatedDepartureGateTime", new TableInfo.Column("updatedDepartureGateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureGateTimeType", new TableInfo.Column("departureGateTimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureDelayMinutes", new TableInfo.Column("departureDelayMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureRunwayTime", new TableInfo.Column("departureRunwayTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureRunwayTimeType", new TableInfo.Column("departureRunwayTimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureRunwayDelayMinutes", new TableInfo.Column("departureRunwayDelayMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("departureTimeInaccurate", new TableInfo.Column("departureTimeInaccurate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalAirportCode", new TableInfo.Column("arrivalAirportCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalAirportName", new TableInfo.Column("arrivalAirportName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalCity", new TableInfo.Column("arrivalCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalAirportLatitude", new TableInfo.Column("arrivalAirportLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalAirportLongitude", new TableInfo.Column("arrivalAirportLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalTerminal", new TableInfo.Column("arrivalTerminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalGate", new TableInfo.Column("arrivalGate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("baggageClaim", new TableInfo.Column("baggageClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalTimeZoneId", new TableInfo.Column("arrivalTimeZoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("scheduledArrivalGateTime", new TableInfo.Column("scheduledArrivalGateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("updatedArrivalGateTime", new TableInfo.Column("updatedArrivalGateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalGateTimeType", new TableInfo.Column("arrivalGateTimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalDelayMinutes", new TableInfo.Column("arrivalDelayMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalRunwayTime", new TableInfo.Column("arrivalRunwayTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalRunwayTimeType", new TableInfo.Column("arrivalRunwayTimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalRunwayDelayMinutes", new TableInfo.Column("arrivalRunwayDelayMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("arrivalTimeInaccurate", new TableInfo.Column("arrivalTimeInaccurate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("divertedCity", new TableInfo.Column("divertedCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("divertedAirport", new TableInfo.Column("divertedAirport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("divertedAirportName", new TableInfo.Column("divertedAirportName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("divertedAirportCity", new TableInfo.Column("divertedAirportCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("divertedAirportState", new TableInfo.Column("divertedAirportState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("divertedAirportCountry", new TableInfo.Column("divertedAirportCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("divertedAirportLatitude", new TableInfo.Column("divertedAirportLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("divertedAirportLongitude", new TableInfo.Column("divertedAirportLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("divertedTimezoneID", new TableInfo.Column("divertedTimezoneID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("divertedTimezoneOffset", new TableInfo.Column("divertedTimezoneOffset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("airplaneLatitude", new TableInfo.Column("airplaneLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("airplaneLongitude", new TableInfo.Column("airplaneLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("altitude", new TableInfo.Column("altitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("speed", new TableInfo.Column("speed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("flightProgressPercent", new TableInfo.Column("flightProgressPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("progressPercentFromLastKnownLocation", new TableInfo.Column("progressPercentFromLastKnownLocation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFlighttrackerresponses.put("extrapolateFlightLocation", new TableInfo.Column("extrapolateFlightLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysFlighttrackerresponses = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFlighttrackerresponses = new HashSet<>(0);
                TableInfo _infoFlighttrackerresponses = new TableInfo("flightTrackerResponses", _columnsFlighttrackerresponses, _foreignKeysFlighttrackerresponses, _indicesFlighttrackerresponses);
                TableInfo _existingFlighttrackerresponses = TableInfo.read(_db, "flightTrackerResponses");
                if (!_infoFlighttrackerresponses.equals(_existingFlighttrackerresponses)) {
                    return new RoomOpenHelper.ValidationResult(false, "flightTrackerResponses(com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse).\n Expected:\n" + _infoFlighttrackerresponses + "\n Found:\n" + _existingFlighttrackerresponses);
                }
                // Reached only when all 14 tables match what this schema expects.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8313e539849471ac8fd5854ed119adb6");
        // name is the database file name from the configuration, and a null name gives an
        // in-memory database. The callback is what makes the helper run the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the configuration, so the builder decides which SQLite helper
        // implementation opens the file.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "trips_summaries_table", "trips_general_display_messages_table", "trips_details_table", "trips_shares_table", "trips_days_table", "trips_events_fragments_table", "trips_events_details_table", "trips_notes_table", "trips_details_display_messages_table", "boarding_pass", "boarding_pass_segment", "boarding_pass_trip_data", "booking_receipts", "flightTrackerResponses");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // With foreign keys on, deleting a parent such as trips_details_table also cascades
            // into its children, so the later DELETEs on those tables may find them already empty.
            _db.execSQL("DELETE FROM `trips_summaries_table`");
            _db.execSQL("DELETE FROM `trips_general_display_messages_table`");
            _db.execSQL("DELETE FROM `trips_details_table`");
            _db.execSQL("DELETE FROM `trips_shares_table`");
            _db.execSQL("DELETE FROM `trips_days_table`");
            _db.execSQL("DELETE FROM `trips_events_fragments_table`");
            _db.execSQL("DELETE FROM `trips_events_details_table`");
            _db.execSQL("DELETE FROM `trips_notes_table`");
            _db.execSQL("DELETE FROM `trips_details_display_messages_table`");
            _db.execSQL("DELETE FROM `boarding_pass`");
            _db.execSQL("DELETE FROM `boarding_pass_segment`");
            _db.execSQL("DELETE FROM `boarding_pass_trip_data`");
            _db.execSQL("DELETE FROM `booking_receipts`");
            _db.execSQL("DELETE FROM `flightTrackerResponses`");
            // Without this mark, endTransaction rolls back and leaves every table as it was.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws. In write-ahead-log mode the
            // checkpoint then copies the log back into the main file, and its cursor is closed at
            // once. VACUUM, which SQLite refuses inside a transaction, runs only when no caller's
            // transaction is still open, and it shrinks the file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TripSummaryRoomDao tripSummaryRoomDao() {
        if (_tripSummaryRoomDao != null) {
            return _tripSummaryRoomDao;
        }
        synchronized (this) {
            if (_tripSummaryRoomDao == null) {
                _tripSummaryRoomDao = new RoomTripDao(this);
            }
            return _tripSummaryRoomDao;
        }
    }

    @Override
    public TripDao tripDetailsRoomDao() {
        if (_tripDao != null) {
            return _tripDao;
        }
        synchronized (this) {
            if (_tripDao == null) {
                _tripDao = new TripDaoImpl(this);
            }
            return _tripDao;
        }
    }

    @Override
    public BoardingPassRoomDao boardingPassRoomDao() {
        if (_boardingPassRoomDao != null) {
            return _boardingPassRoomDao;
        }
        synchronized (this) {
            if (_boardingPassRoomDao == null) {
                _boardingPassRoomDao = new BoardingPassDaoImpl(this);
            }
            return _boardingPassRoomDao;
        }
    }

    @Override
    public FlightTrackerDao flightTrackerDao() {
        if (_flightTrackerDao != null) {
            return _flightTrackerDao;
        }
        synchronized (this) {
            if (_flightTrackerDao == null) {
                _flightTrackerDao = new FlightTrackerDaoImpl(this);
            }
            return _flightTrackerDao;
        }
    }

    @Override
    public BookingReceiptRoomDao bookingReceiptRoomDao() {
        if (_bookingReceiptRoomDao != null) {
            return _bookingReceiptRoomDao;
        }
        synchronized (this) {
            if (_bookingReceiptRoomDao == null) {
                _bookingReceiptRoomDao = new BookingReceiptRoomDaoImpl(this);
            }
            return _bookingReceiptRoomDao;
        }
    }
}
