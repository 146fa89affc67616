/*
 * Persists flight status records in a single Room table keyed by encodedString, and reads them
 * back either all at once or filtered by trip id. Writes use adapters and shared statements that
 * the constructor builds once and every call reuses, and each write runs in its own transaction
 * that rolls back if the statement throws. Insert and update share bindFlight, which fills columns
 * 1 to 63 in the order both SQL strings list them. Every read passes through queryFlights and
 * readFlight, which map each row by column name. A NULL tripId separates manually tracked rows
 * from trip rows in both queries and deletes.
 */
package com.pelratra.android.trips.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the stored flight statuses, one row per flight key in the
 * flightTrackerResponses table. Every method blocks the calling thread.
 */
public final class FlightTrackerDaoImpl implements FlightTrackerDao {
    /**
     * This is the database handle that every adapter, shared statement, transaction and query
     * below runs against.
     */
    private final RoomDatabase __db;
    /**
     * This adapter prepares and runs the INSERT OR REPLACE that saveFlight uses.
     */
    private final EntityInsertionAdapter<FlightTrackerResponse> __insertionAdapterOfFlightTrackerResponse;
    /**
     * The update and delete adapters both match a row by encodedString alone, so the key of the
     * object passed in decides which row is touched.
     */
    private final EntityDeletionOrUpdateAdapter<FlightTrackerResponse> __updateAdapterOfFlightTrackerResponse;
    private final EntityDeletionOrUpdateAdapter<FlightTrackerResponse> __deletionAdapterOfFlightTrackerResponse;
    /**
     * Shared statements are compiled when first acquired. Each acquire must be paired with a
     * release so the cached statement can be handed out again to the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTripTrackedFlights;
    private final SharedSQLiteStatement __preparedStmtOfDeleteTripsTrackedFlights;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the adapters and statements; no SQL is compiled or run here, since each one
     * prepares its statement when first acquired.
     */
    public FlightTrackerDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFlightTrackerResponse = new EntityInsertionAdapter<FlightTrackerResponse>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a save for a key that is already stored into a replacement of
                // that row, so saveFlight serves both first saves and refreshes. The 63 column
                // names and the 63 placeholders must stay in the order bindFlight binds them.
                return "INSERT OR REPLACE INTO `flightTrackerResponses` (`encodedString`,`tripId`,`flightHistoryId`,`airlineCode`,`airlineDisplayName`,`airlineLogoURL`,`flightNumber`,`aircraftTypeName`,`departureDateServerFormatted`,`statusType`,`updatedTimestamp`,`flightDuration`,`estimated`,`departureAirportCode`,`departureAirportName`,`departureCity`,`departureAirportLatitude`,`departureAirportLongitude`,`departureTerminal`,`departureGate`,`departureTimeZoneId`,`scheduledDepartureGateTime`,`updatedDepartureGateTime`,`departureGateTimeType`,`departureDelayMinutes`,`departureRunwayTime`,`departureRunwayTimeType`,`departureRunwayDelayMinutes`,`departureTimeInaccurate`,`arrivalAirportCode`,`arrivalAirportName`,`arrivalCity`,`arrivalAirportLatitude`,`arrivalAirportLongitude`,`arrivalTerminal`,`arrivalGate`,`baggageClaim`,`arrivalTimeZoneId`,`scheduledArrivalGateTime`,`updatedArrivalGateTime`,`arrivalGateTimeType`,`arrivalDelayMinutes`,`arrivalRunwayTime`,`arrivalRunwayTimeType`,`arrivalRunwayDelayMinutes`,`arrivalTimeInaccurate`,`divertedCity`,`divertedAirport`,`divertedAirportName`,`divertedAirportCity`,`divertedAirportState`,`divertedAirportCountry`,`divertedAirportLatitude`,`divertedAirportLongitude`,`divertedTimezoneID`,`divertedTimezoneOffset`,`airplaneLatitude`,`airplaneLongitude`,`altitude`,`speed`,`flightProgressPercent`,`progressPercentFromLastKnownLocation`,`extrapolateFlightLocation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FlightTrackerResponse value) {
                // Binding is shared with the update adapter, so the insert and update SQL must
                // list the columns in the same order.
                bindFlight(statement, value);
            }
        };
        this.__updateAdapterOfFlightTrackerResponse = new EntityDeletionOrUpdateAdapter<FlightTrackerResponse>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation throws and undoes this statement. An
                // update whose key matches no row changes nothing and raises no error. The SET
                // list mirrors the insert's column list, so bindFlight fills positions 1 to 63 of
                // it.
                return "UPDATE OR ABORT `flightTrackerResponses` SET `encodedString` = ?,`tripId` = ?,`flightHistoryId` = ?,`airlineCode` = ?,`airlineDisplayName` = ?,`airlineLogoURL` = ?,`flightNumber` = ?,`aircraftTypeName` = ?,`departureDateServerFormatted` = ?,`statusType` = ?,`updatedTimestamp` = ?,`flightDuration` = ?,`estimated` = ?,`departureAirportCode` = ?,`departureAirportName` = ?,`departureCity` = ?,`departureAirportLatitude` = ?,`departureAirportLongitude` = ?,`departureTerminal` = ?,`departureGate` = ?,`departureTimeZoneId` = ?,`scheduledDepartureGateTime` = ?,`updatedDepartureGateTime` = ?,`departureGateTimeType` = ?,`departureDelayMinutes` = ?,`departureRunwayTime` = ?,`departureRunwayTimeType` = ?,`departureRunwayDelayMinutes` = ?,`departureTimeInaccurate` = ?,`arrivalAirportCode` = ?,`arrivalAirportName` = ?,`arrivalCity` = ?,`arrivalAirportLatitude` = ?,`arrivalAirportLongitude` = ?,`arrivalTerminal` = ?,`arrivalGate` = ?,`baggageClaim` = ?,`arrivalTimeZoneId` = ?,`scheduledArrivalGateTime` = ?,`updatedArrivalGateTime` = ?,`arrivalGateTimeType` = ?,`arrivalDelayMinutes` = ?,`arrivalRunwayTime` = ?,`arrivalRunwayTimeType` = ?,`arrivalRunwayDelayMinutes` = ?,`arrivalTimeInaccurate` = ?,`divertedCity` = ?,`divertedAirport` = ?,`divertedAirportName` = ?,`divertedAirportCity` = ?,`divertedAirportState` = ?,`divertedAirportCountry` = ?,`divertedAirportLatitude` = ?,`divertedAirportLongitude` = ?,`divertedTimezoneID` = ?,`divertedTimezoneOffset` = ?,`airplaneLatitude` = ?,`airplaneLongitude` = ?,`altitude` = ?,`speed` = ?,`flightProgressPercent` = ?,`progressPercentFromLastKnownLocation` = ?,`extrapolateFlightLocation` = ? WHERE `encodedString` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FlightTrackerResponse value) {
                // After the 63 values, position 64 is the WHERE key. It binds the same
                // encodedString as position 1, so an update rewrites the row in place and never
                // moves it to a new key.
                bindFlight(statement, value);
                // A null key binds NULL, and encodedString = NULL is never true in SQL, so an
                // update with a null key matches no row.
                if (value.encodedString == null) {
                    statement.bindNull(64);
                } else {
                    statement.bindString(64, value.encodedString);
                }
            }
        };
        this.__deletionAdapterOfFlightTrackerResponse = new EntityDeletionOrUpdateAdapter<FlightTrackerResponse>(__db) {
            @Override
            public String createQuery() {
                // Deletes by key alone, so every other field of the object passed in is ignored.
                return "DELETE FROM `flightTrackerResponses` WHERE `encodedString` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FlightTrackerResponse value) {
                // A null key binds NULL and matches nothing, for the same SQL NULL rule as the
                // update.
                if (value.encodedString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.encodedString);
                }
            }
        };
        this.__preparedStmtOfDeleteTripTrackedFlights = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The one trip id parameter is bound on each call. Rows with a NULL tripId never
                // satisfy this equality, so this statement never deletes manually tracked flights.
                return "DELETE FROM flightTrackerResponses WHERE tripId = ?";
            }
        };
        this.__preparedStmtOfDeleteTripsTrackedFlights = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every flight that belongs to some trip and keeps the rows whose tripId
                // is NULL.
                return "DELETE FROM flightTrackerResponses WHERE tripId IS NOT NULL";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Empties the table of trip flights and manually tracked flights alike.
                return "DELETE FROM flightTrackerResponses";
            }
        };
    }

    /**
     * Binds every column in the order of the insert and update statements, 1 to 63.
     */
    private static void bindFlight(SupportSQLiteStatement statement, FlightTrackerResponse value) {
                // Each nullable reference field follows one pattern: bindNull when the value is
                // absent, otherwise the typed bind. A missing value is therefore stored as SQL
                // NULL, and readFlight turns it back into null.
                if (value.encodedString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.encodedString);
                }
                // tripId is bound like any other text column; a NULL stored here is what the
                // manual-flight query selects on.
                if (value.getTripId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTripId());
                }
                if (value.getFlightHistoryId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFlightHistoryId());
                }
                if (value.getAirlineCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAirlineCode());
                }
                if (value.getAirlineDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAirlineDisplayName());
                }
                if (value.getAirlineLogoURL() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAirlineLogoURL());
                }
                if (value.getFlightNumber() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getFlightNumber());
                }
                if (value.getAircraftTypeName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getAircraftTypeName());
                }
                if (value.getDepartureDateServerFormatted() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getDepartureDateServerFormatted());
                }
                if (value.getStatusType() == null) {
                    statement.bindNull(10);
                } else {
                    // Enums are stored by constant name, and readFlight restores them with
                    // valueOf. If a constant is renamed, rows stored under the old name make
                    // readFlight throw IllegalArgumentException.
                    statement.bindString(10, value.getStatusType().name());
                }
                if (value.getUpdatedTimestamp() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.getUpdatedTimestamp());
                }
                if (value.getFlightDuration() == null) {
                    statement.bindNull(12);
                } else {
                    // Integer-valued fields such as flightDuration are widened to long for the
                    // bind and read back with getInt.
                    statement.bindLong(12, value.getFlightDuration());
                }
                // Booleans are stored as 1 or 0; readFlight treats any nonzero value as true.
                statement.bindLong(13, value.estimated() ? 1L : 0L);
                if (value.getDepartureAirportCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getDepartureAirportCode());
                }
                if (value.getDepartureAirportName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getDepartureAirportName());
                }
                if (value.getDepartureCity() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getDepartureCity());
                }
                if (value.getDepartureAirportLatitude() == null) {
                    statement.bindNull(17);
                } else {
                    // Coordinates are bound as doubles and come back through getDouble, after an
                    // isNull test.
                    statement.bindDouble(17, value.getDepartureAirportLatitude());
                }
                if (value.getDepartureAirportLongitude() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, value.getDepartureAirportLongitude());
                }
                if (value.getDepartureTerminal() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getDepartureTerminal());
                }
                if (value.getDepartureGate() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getDepartureGate());
                }
                if (value.getDepartureTimeZoneId() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getDepartureTimeZoneId());
                }
                if (value.getScheduledDepartureGateTime() == null) {
                    statement.bindNull(22);
                } else {
                    // Gate times are bound as longs; readFlight restores them with getLong only
                    // when the column is not NULL.
                    statement.bindLong(22, value.getScheduledDepartureGateTime());
                }
                if (value.getUpdatedDepartureGateTime() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, value.getUpdatedDepartureGateTime());
                }
                if (value.getDepartureGateTimeType() == null) {
                    statement.bindNull(24);
                } else {
                    // Gate and runway time types also store their constant name, so each of these
                    // columns holds either NULL or a GateTimeType name.
                    statement.bindString(24, value.getDepartureGateTimeType().name());
                }
                // departureDelayMinutes is read from the field rather than through a getter, and
                // it has no null branch, so this column always receives a number.
                statement.bindLong(25, value.departureDelayMinutes);
                if (value.getDepartureRunwayTime() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, value.getDepartureRunwayTime());
                }
                if (value.getDepartureRunwayTimeType() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getDepartureRunwayTimeType().name());
                }
                // Runway delay minutes likewise have no null branch and are bound as a number
                // every time.
                statement.bindLong(28, value.getDepartureRunwayDelayMinutes());
                statement.bindLong(29, value.departureTimeInaccurate() ? 1L : 0L);
                if (value.getArrivalAirportCode() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.getArrivalAirportCode());
                }
                if (value.getArrivalAirportName() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getArrivalAirportName());
                }
                if (value.getArrivalCity() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getArrivalCity());
                }
                if (value.getArrivalAirportLatitude() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindDouble(33, value.getArrivalAirportLatitude());
                }
                if (value.getArrivalAirportLongitude() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindDouble(34, value.getArrivalAirportLongitude());
                }
                if (value.getArrivalTerminal() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.getArrivalTerminal());
                }
                if (value.getArrivalGate() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.getArrivalGate());
                }
                if (value.getBaggageClaim() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, value.getBaggageClaim());
                }
                if (value.getArrivalTimeZoneId() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getArrivalTimeZoneId());
                }
                if (value.getScheduledArrivalGateTime() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, value.getScheduledArrivalGateTime());
                }
                if (value.getUpdatedArrivalGateTime() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, value.getUpdatedArrivalGateTime());
                }
                if (value.getArrivalGateTimeType() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, value.getArrivalGateTimeType().name());
                }
                // Arrival delay is bound from the field directly, matching readFlight, which
                // writes the value straight back to the same field.
                statement.bindLong(42, value.arrivalDelayMinutes);
                if (value.getArrivalRunwayTime() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindLong(43, value.getArrivalRunwayTime());
                }
                if (value.getArrivalRunwayTimeType() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, value.getArrivalRunwayTimeType().name());
                }
                statement.bindLong(45, value.getArrivalRunwayDelayMinutes());
                statement.bindLong(46, value.arrivalTimeInaccurate() ? 1L : 0L);
                if (value.getDivertedCity() == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, value.getDivertedCity());
                }
                if (value.getDivertedAirport() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindString(48, value.getDivertedAirport());
                }
                if (value.getDivertedAirportName() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, value.getDivertedAirportName());
                }
                if (value.getDivertedAirportCity() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, value.getDivertedAirportCity());
                }
                if (value.getDivertedAirportState() == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindString(51, value.getDivertedAirportState());
                }
                if (value.getDivertedAirportCountry() == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, value.getDivertedAirportCountry());
                }
                if (value.getDivertedAirportLatitude() == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindDouble(53, value.getDivertedAirportLatitude());
                }
                if (value.getDivertedAirportLongitude() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindDouble(54, value.getDivertedAirportLongitude());
                }
                if (value.getDivertedTimezoneID() == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, value.getDivertedTimezoneID());
                }
                // The diverted time zone offset is a whole number; it is bound as a long and read
                // back with getInt.
                if (value.getDivertedTimezoneOffset() == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindLong(56, value.getDivertedTimezoneOffset());
                }
                // Airplane position columns follow the same nullable double pattern as the airport
                // coordinates.
                if (value.getAirplaneLatitude() == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindDouble(57, value.getAirplaneLatitude());
                }
                if (value.getAirplaneLongitude() == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindDouble(58, value.getAirplaneLongitude());
                }
                // Altitude and speed are integer values widened to long here and read back with
                // getInt.
                if (value.getAltitude() == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindLong(59, value.getAltitude());
                }
                if (value.getSpeed() == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindLong(60, value.getSpeed());
                }
                // flightProgressPercent always binds a number, while the neighbouring
                // progressPercentFromLastKnownLocation may be bound as NULL.
                statement.bindLong(61, value.getFlightProgressPercent());
                if (value.getProgressPercentFromLastKnownLocation() == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindLong(62, value.getProgressPercentFromLastKnownLocation());
                }
                // This is the last position; the update adapter appends the key at 64 after this
                // method returns.
                statement.bindLong(63, value.isExtrapolateFlightLocation() ? 1L : 0L);
    }

    /**
     * Inserts or replaces one flight in its own transaction. If the insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the write back before the
     * exception propagates.
     */
    @Override
    public void saveFlight(FlightTrackerResponse flightTrackerResponse) {
        // This is Room's check that a blocking call is not made from a coroutine context inherited
        // from a suspending transaction that this thread does not hold.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFlightTrackerResponse.insert(flightTrackerResponse);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The row count from handle is dropped, so an update for a key that is not stored returns
     * normally without changing anything.
     */
    @Override
    public void updateFlight(FlightTrackerResponse flightTrackerResponse) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFlightTrackerResponse.handle(flightTrackerResponse);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row whose key equals the passed flight's encodedString, inside its own
     * transaction.
     */
    @Override
    public void deleteFlight(FlightTrackerResponse flightTrackerResponse) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfFlightTrackerResponse.handle(flightTrackerResponse);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteTripTrackedFlights(String tripId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the cached compiled statement, or a new one if the cached statement is
        // already in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTripTrackedFlights.acquire();
        // A null trip id binds NULL, which matches no row, so nothing is deleted; removing the
        // manually tracked flights takes deleteAll or deleteFlight instead.
        if (tripId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, tripId);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, but that count is not passed
            // on.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction inside finally, so it returns to the
            // shared slot even when the delete throws.
            __preparedStmtOfDeleteTripTrackedFlights.release(_stmt);
        }
    }

    @Override
    public void deleteTripsTrackedFlights() {
        // Delegates to executeDelete, because this statement takes no parameter to bind.
        executeDelete(__preparedStmtOfDeleteTripsTrackedFlights);
    }

    @Override
    public void deleteAll() {
        executeDelete(__preparedStmtOfDeleteAll);
    }

    /**
     * Shared path for the parameterless deletes. It acquires the statement, runs it inside a
     * transaction, then ends the transaction and releases the statement, in that order, whether
     * the delete succeeds or throws.
     */
    private void executeDelete(SharedSQLiteStatement statement) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    @Override
    public FlightTrackerResponse getFlight(String encodedString) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM flightTrackerResponses WHERE encodedString = ?", 1);
        if (encodedString == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, encodedString);
        }
        // The key lookup goes through the list reader and keeps only the first row. It returns
        // null when no row has this key, including a null key, which binds NULL and so matches
        // nothing.
        List<FlightTrackerResponse> flights = queryFlights(_statement);
        return flights.isEmpty() ? null : flights.get(0);
    }

    @Override
    public List<FlightTrackerResponse> getAllTrackedFlights() {
        // The query is acquired with zero arguments, and queryFlights releases it once every row
        // has been read.
        return queryFlights(RoomSQLiteQuery.acquire("SELECT * FROM flightTrackerResponses", 0));
    }

    @Override
    public List<FlightTrackerResponse> getManuallyTrackedFlights() {
        // IS NULL is needed here because an equality test against NULL never matches; this query
        // returns the flights that have no trip.
        return queryFlights(RoomSQLiteQuery.acquire("SELECT * FROM flightTrackerResponses WHERE tripId IS NULL", 0));
    }

    @Override
    public List<FlightTrackerResponse> getTripsTrackedFlights() {
        // This is the complement of the manual query, so together the two return exactly the rows
        // of getAllTrackedFlights.
        return queryFlights(RoomSQLiteQuery.acquire("SELECT * FROM flightTrackerResponses WHERE tripId IS NOT NULL", 0));
    }

    /**
     * A null tripId gives an empty list, because the equality with NULL is never true;
     * getManuallyTrackedFlights is the query for rows with no trip.
     */
    @Override
    public List<FlightTrackerResponse> getTripTrackedFlights(String tripId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM flightTrackerResponses WHERE tripId = ?", 1);
        if (tripId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tripId);
        }
        return queryFlights(_statement);
    }

    /**
     * Runs a pooled query and maps each row with readFlight. It takes ownership of the statement
     * and releases it, so callers must not use the statement afterwards.
     */
    private List<FlightTrackerResponse> queryFlights(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        // With no copy and no cancellation signal, the cursor returned here is read in full before
        // it is closed.
        final Cursor cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The row count sizes the list up front, so an empty result gives an empty list, never
            // null.
            List<FlightTrackerResponse> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readFlight(cursor));
            }
            return result;
        } finally {
            // Closing the cursor and releasing the statement run on success and on exception; the
            // release returns the query object to Room's shared pool.
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Maps the cursor's current row into a new FlightTrackerResponse. Columns are found by name,
     * so the mapping does not depend on the column order of SELECT *, and getColumnIndexOrThrow
     * throws if any of the 63 columns is missing.
     */
    private static FlightTrackerResponse readFlight(Cursor cursor) {
        final int _indexEncodedString = CursorUtil.getColumnIndexOrThrow(cursor, "encodedString");
        final int _indexTripId = CursorUtil.getColumnIndexOrThrow(cursor, "tripId");
        final int _indexFlightHistoryId = CursorUtil.getColumnIndexOrThrow(cursor, "flightHistoryId");
        final int _indexAirlineCode = CursorUtil.getColumnIndexOrThrow(cursor, "airlineCode");
        final int _indexAirlineDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "airlineDisplayName");
        final int _indexAirlineLogoURL = CursorUtil.getColumnIndexOrThrow(cursor, "airlineLogoURL");
        final int _indexFlightNumber = CursorUtil.getColumnIndexOrThrow(cursor, "flightNumber");
        final int _indexAircraftTypeName = CursorUtil.getColumnIndexOrThrow(cursor, "aircraftTypeName");
        final int _indexDepartureDateServerFormatted = CursorUtil.getColumnIndexOrThrow(cursor, "departureDateServerFormatted");
        final int _indexStatusType = CursorUtil.getColumnIndexOrThrow(cursor, "statusType");
        final int _indexUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "updatedTimestamp");
        final int _indexFlightDuration = CursorUtil.getColumnIndexOrThrow(cursor, "flightDuration");
        final int _indexEstimated = CursorUtil.getColumnIndexOrThrow(cursor, "estimated");
        final int _indexDepartureAirportCode = CursorUtil.getColumnIndexOrThrow(cursor, "departureAirportCode");
        final int _indexDepartureAirportName = CursorUtil.getColumnIndexOrThrow(cursor, "departureAirportName");
        final int _indexDepartureCity = CursorUtil.getColumnIndexOrThrow(cursor, "departureCity");
        final int _indexDepartureAirportLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "departureAirportLatitude");
        final int _indexDepartureAirportLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "departureAirportLongitude");
        final int _indexDepartureTerminal = CursorUtil.getColumnIndexOrThrow(cursor, "departureTerminal");
        final int _indexDepartureGate = CursorUtil.getColumnIndexOrThrow(cursor, "departureGate");
        final int _indexDepartureTimeZoneId = CursorUtil.getColumnIndexOrThrow(cursor, "departureTimeZoneId");
        final int _indexScheduledDepartureGateTime = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledDepartureGateTime");
        final int _indexUpdatedDepartureGateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updatedDepartureGateTime");
        final int _indexDepartureGateTimeType = CursorUtil.getColumnIndexOrThrow(cursor, "departureGateTimeType");
        final int _indexDepartureDelayMinutes = CursorUtil.getColumnIndexOrThrow(cursor, "departureDelayMinutes");
        final int _indexDepartureRunwayTime = CursorUtil.getColumnIndexOrThrow(cursor, "departureRunwayTime");
        final int _indexDepartureRunwayTimeType = CursorUtil.getColumnIndexOrThrow(cursor, "departureRunwayTimeType");
        final int _indexDepartureRunwayDelayMinutes = CursorUtil.getColumnIndexOrThrow(cursor, "departureRunwayDelayMinutes");
        final int _indexDepartureTimeInaccurate = CursorUtil.getColumnIndexOrThrow(cursor, "departureTimeInaccurate");
        final int _indexArrivalAirportCode = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalAirportCode");
        final int _indexArrivalAirportName = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalAirportName");
        final int _indexArrivalCity = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalCity");
        final int _indexArrivalAirportLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalAirportLatitude");
        final int _indexArrivalAirportLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalAirportLongitude");
        final int _indexArrivalTerminal = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalTerminal");
        final int _indexArrivalGate = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalGate");
        final int _indexBaggageClaim = CursorUtil.getColumnIndexOrThrow(cursor, "baggageClaim");
        final int _indexArrivalTimeZoneId = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalTimeZoneId");
        final int _indexScheduledArrivalGateTime = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledArrivalGateTime");
        final int _indexUpdatedArrivalGateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updatedArrivalGateTime");
        final int _indexArrivalGateTimeType = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalGateTimeType");
        final int _indexArrivalDelayMinutes = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalDelayMinutes");
        final int _indexArrivalRunwayTime = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalRunwayTime");
        final int _indexArrivalRunwayTimeType = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalRunwayTimeType");
        final int _indexArrivalRunwayDelayMinutes = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalRunwayDelayMinutes");
        final int _indexArrivalTimeInaccurate = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalTimeInaccurate");
        final int _indexDivertedCity = CursorUtil.getColumnIndexOrThrow(cursor, "divertedCity");
        final int _indexDivertedAirport = CursorUtil.getColumnIndexOrThrow(cursor, "divertedAirport");
        final int _indexDivertedAirportName = CursorUtil.getColumnIndexOrThrow(cursor, "divertedAirportName");
        final int _indexDivertedAirportCity = CursorUtil.getColumnIndexOrThrow(cursor, "divertedAirportCity");
        final int _indexDivertedAirportState = CursorUtil.getColumnIndexOrThrow(cursor, "divertedAirportState");
        final int _indexDivertedAirportCountry = CursorUtil.getColumnIndexOrThrow(cursor, "divertedAirportCountry");
        final int _indexDivertedAirportLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "divertedAirportLatitude");
        final int _indexDivertedAirportLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "divertedAirportLongitude");
        final int _indexDivertedTimezoneID = CursorUtil.getColumnIndexOrThrow(cursor, "divertedTimezoneID");
        final int _indexDivertedTimezoneOffset = CursorUtil.getColumnIndexOrThrow(cursor, "divertedTimezoneOffset");
        final int _indexAirplaneLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "airplaneLatitude");
        final int _indexAirplaneLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "airplaneLongitude");
        final int _indexAltitude = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
        final int _indexSpeed = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
        final int _indexFlightProgressPercent = CursorUtil.getColumnIndexOrThrow(cursor, "flightProgressPercent");
        final int _indexProgressPercentFromLastKnownLocation = CursorUtil.getColumnIndexOrThrow(cursor, "progressPercentFromLastKnownLocation");
        final int _indexExtrapolateFlightLocation = CursorUtil.getColumnIndexOrThrow(cursor, "extrapolateFlightLocation");
        // The object starts empty and is filled field by field. encodedString and the two delay
        // minute fields are assigned directly; every other field goes through its setter.
        FlightTrackerResponse flight = new FlightTrackerResponse();
        // Text columns are passed straight from getString without an isNull test, unlike the
        // numeric and enum columns below.
        flight.encodedString = cursor.getString(_indexEncodedString);
        flight.setTripId(cursor.getString(_indexTripId));
        flight.setFlightHistoryId(cursor.getString(_indexFlightHistoryId));
        flight.setAirlineCode(cursor.getString(_indexAirlineCode));
        flight.setAirlineDisplayName(cursor.getString(_indexAirlineDisplayName));
        flight.setAirlineLogoURL(cursor.getString(_indexAirlineLogoURL));
        flight.setFlightNumber(cursor.getString(_indexFlightNumber));
        flight.setAircraftTypeName(cursor.getString(_indexAircraftTypeName));
        flight.setDepartureDateServerFormatted(cursor.getString(_indexDepartureDateServerFormatted));
        // A NULL status stays null. Any other stored text must be the name of a
        // FlightTrackerStatus constant, or valueOf throws IllegalArgumentException and the whole
        // query fails.
        flight.setStatusType(cursor.isNull(_indexStatusType) ? null : FlightTrackerResponse.FlightTrackerStatus.valueOf(cursor.getString(_indexStatusType)));
        // The isNull test keeps a NULL column as null instead of handing it to getLong.
        flight.setUpdatedTimestamp(cursor.isNull(_indexUpdatedTimestamp) ? null : cursor.getLong(_indexUpdatedTimestamp));
        flight.setFlightDuration(cursor.isNull(_indexFlightDuration) ? null : cursor.getInt(_indexFlightDuration));
        // Any nonzero stored value reads as true, and bindFlight only ever writes 1 or 0.
        flight.setEstimated(cursor.getInt(_indexEstimated) != 0);
        flight.setDepartureAirportCode(cursor.getString(_indexDepartureAirportCode));
        flight.setDepartureAirportName(cursor.getString(_indexDepartureAirportName));
        flight.setDepartureCity(cursor.getString(_indexDepartureCity));
        flight.setDepartureAirportLatitude(cursor.isNull(_indexDepartureAirportLatitude) ? null : cursor.getDouble(_indexDepartureAirportLatitude));
        flight.setDepartureAirportLongitude(cursor.isNull(_indexDepartureAirportLongitude) ? null : cursor.getDouble(_indexDepartureAirportLongitude));
        flight.setDepartureTerminal(cursor.getString(_indexDepartureTerminal));
        flight.setDepartureGate(cursor.getString(_indexDepartureGate));
        flight.setDepartureTimeZoneId(cursor.getString(_indexDepartureTimeZoneId));
        flight.setScheduledDepartureGateTime(cursor.isNull(_indexScheduledDepartureGateTime) ? null : cursor.getLong(_indexScheduledDepartureGateTime));
        flight.setUpdatedDepartureGateTime(cursor.isNull(_indexUpdatedDepartureGateTime) ? null : cursor.getLong(_indexUpdatedDepartureGateTime));
        flight.setDepartureGateTimeType(cursor.isNull(_indexDepartureGateTimeType) ? null : FlightTrackerResponse.GateTimeType.valueOf(cursor.getString(_indexDepartureGateTimeType)));
        // Delay minutes have no isNull test; the column's number goes straight into the field,
        // just as bindFlight wrote it from the field.
        flight.departureDelayMinutes = cursor.getInt(_indexDepartureDelayMinutes);
        flight.setDepartureRunwayTime(cursor.isNull(_indexDepartureRunwayTime) ? null : cursor.getLong(_indexDepartureRunwayTime));
        flight.setDepartureRunwayTimeType(cursor.isNull(_indexDepartureRunwayTimeType) ? null : FlightTrackerResponse.GateTimeType.valueOf(cursor.getString(_indexDepartureRunwayTimeType)));
        flight.setDepartureRunwayDelayMinutes(cursor.getInt(_indexDepartureRunwayDelayMinutes));
        flight.setDepartureTimeInaccurate(cursor.getInt(_indexDepartureTimeInaccurate) != 0);
        flight.setArrivalAirportCode(cursor.getString(_indexArrivalAirportCode));
        flight.setArrivalAirportName(cursor.getString(_indexArrivalAirportName));
        flight.setArrivalCity(cursor.getString(_indexArrivalCity));
        flight.setArrivalAirportLatitude(cursor.isNull(_indexArrivalAirportLatitude) ? null : cursor.getDouble(_indexArrivalAirportLatitude));
        flight.setArrivalAirportLongitude(cursor.isNull(_indexArrivalAirportLongitude) ? null : cursor.getDouble(_indexArrivalAirportLongitude));
        flight.setArrivalTerminal(cursor.getString(_indexArrivalTerminal));
        flight.setArrivalGate(cursor.getString(_indexArrivalGate));
        flight.setBaggageClaim(cursor.getString(_indexBaggageClaim));
        flight.setArrivalTimeZoneId(cursor.getString(_indexArrivalTimeZoneId));
        flight.setScheduledArrivalGateTime(cursor.isNull(_indexScheduledArrivalGateTime) ? null : cursor.getLong(_indexScheduledArrivalGateTime));
        flight.setUpdatedArrivalGateTime(cursor.isNull(_indexUpdatedArrivalGateTime) ? null : cursor.getLong(_indexUpdatedArrivalGateTime));
        flight.setArrivalGateTimeType(cursor.isNull(_indexArrivalGateTimeType) ? null : FlightTrackerResponse.GateTimeType.valueOf(cursor.getString(_indexArrivalGateTimeType)));
        flight.arrivalDelayMinutes = cursor.getInt(_indexArrivalDelayMinutes);
        flight.setArrivalRunwayTime(cursor.isNull(_indexArrivalRunwayTime) ? null : cursor.getLong(_indexArrivalRunwayTime));
        flight.setArrivalRunwayTimeType(cursor.isNull(_indexArrivalRunwayTimeType) ? null : FlightTrackerResponse.GateTimeType.valueOf(cursor.getString(_indexArrivalRunwayTimeType)));
        flight.setArrivalRunwayDelayMinutes(cursor.getInt(_indexArrivalRunwayDelayMinutes));
        flight.setArrivalTimeInaccurate(cursor.getInt(_indexArrivalTimeInaccurate) != 0);
        flight.setDivertedCity(cursor.getString(_indexDivertedCity));
        flight.setDivertedAirport(cursor.getString(_indexDivertedAirport));
        flight.setDivertedAirportName(cursor.getString(_indexDivertedAirportName));
        flight.setDivertedAirportCity(cursor.getString(_indexDivertedAirportCity));
        flight.setDivertedAirportState(cursor.getString(_indexDivertedAirportState));
        flight.setDivertedAirportCountry(cursor.getString(_indexDivertedAirportCountry));
        flight.setDivertedAirportLatitude(cursor.isNull(_indexDivertedAirportLatitude) ? null : cursor.getDouble(_indexDivertedAirportLatitude));
        flight.setDivertedAirportLongitude(cursor.isNull(_indexDivertedAirportLongitude) ? null : cursor.getDouble(_indexDivertedAirportLongitude));
        flight.setDivertedTimezoneID(cursor.getString(_indexDivertedTimezoneID));
        // The diverted offset is read as an int, matching the whole number that bindFlight stored
        // as a long.
        flight.setDivertedTimezoneOffset(cursor.isNull(_indexDivertedTimezoneOffset) ? null : cursor.getInt(_indexDivertedTimezoneOffset));
        flight.setAirplaneLatitude(cursor.isNull(_indexAirplaneLatitude) ? null : cursor.getDouble(_indexAirplaneLatitude));
        flight.setAirplaneLongitude(cursor.isNull(_indexAirplaneLongitude) ? null : cursor.getDouble(_indexAirplaneLongitude));
        flight.setAltitude(cursor.isNull(_indexAltitude) ? null : cursor.getInt(_indexAltitude));
        flight.setSpeed(cursor.isNull(_indexSpeed) ? null : cursor.getInt(_indexSpeed));
        // Progress percent is read without an isNull test, matching bindFlight, which always
        // writes a number for it.
        flight.setFlightProgressPercent(cursor.getInt(_indexFlightProgressPercent));
        flight.setProgressPercentFromLastKnownLocation(cursor.isNull(_indexProgressPercentFromLastKnownLocation) ? null : cursor.getInt(_indexProgressPercentFromLastKnownLocation));
        // This is the last of the 63 columns. A column added to the table needs a line here, a
        // bind in bindFlight, and an entry in both SQL strings of the constructor.
        flight.setExtrapolateFlightLocation(cursor.getInt(_indexExtrapolateFlightLocation) != 0);
        // Each call returns a new object, and no instance is kept between rows or between queries.
        return flight;
    }
}
