/*
 * Stores and loads trip data in a Room-managed SQLite database, one table per kind of record: trip
 * details, days, event fragments, shares, event details, notes and display messages. Write calls
 * go through insert adapters or shared delete statements built once in the constructor and reused
 * for the object's lifetime, each call wrapped in its own transaction. Read calls bind a pooled
 * query, walk the resulting cursor and copy each column onto a new model object, turning stored
 * text back into rich values with the converter classes. Every method is blocking and checks first
 * that it is not being run inside a suspending transaction.
 */
package com.pelratra.android.trips.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.core.storage.convert.IntegerListConverter;
import com.pelratra.android.trips.convert.EventSubtypeConverter;
import com.pelratra.android.trips.convert.EventTypeConverter;
import com.pelratra.android.trips.convert.PermissionsConverter;
import com.pelratra.android.trips.convert.UserNotificationPreferencesConverter;
import com.pelratra.android.trips.eventdetails.EventDetails2;
import com.pelratra.android.trips.eventdetails.TripNotesHolder;
import com.pelratra.android.trips.models.details.TripDay;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.summaries.TripDisplayMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method maps to one SQL statement on one table, and no method calls another, so
 * callers that need a trip plus its days, events and shares must call the save or get methods one
 * after the other themselves.
 */
public final class TripDaoImpl implements TripDao {
    /**
     * Database every adapter, statement and query below is bound to; it owns the connection and
     * the transaction state that the begin, success and end calls change.
     */
    private final RoomDatabase __db;
    /**
     * Insert adapters, one per table; each pairs a fixed INSERT OR REPLACE text with a bind method
     * that fills its placeholders, and each can insert a single object or a whole list through one
     * prepared statement.
     */
    private final EntityInsertionAdapter<TripDetails> __insertionAdapterOfTripDetails;
    private final EntityInsertionAdapter<TripDay> __insertionAdapterOfTripDay;
    private final EntityInsertionAdapter<EventFragment> __insertionAdapterOfEventFragment;
    private final EntityInsertionAdapter<TripShare> __insertionAdapterOfTripShare;
    private final EntityInsertionAdapter<EventDetails2> __insertionAdapterOfEventDetailsHolder;
    private final EntityInsertionAdapter<TripNotesHolder> __insertionAdapterOfTripNotesHolder;
    private final EntityInsertionAdapter<TripDisplayMessage> __insertionAdapterOfTripDisplayMessage;
    /**
     * Reusable delete statements; acquire hands out the compiled statement and release returns it,
     * so each caller must release in a finally block or the statement stays held.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTripDetails;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllTrips;
    private final SharedSQLiteStatement __preparedStmtOfDeleteTripNote;

    public TripDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds the 19 TripDetails values by position, so index n in bind must match the nth
        // column named in createQuery, for example encodedTripId at 1 and publicAccess at 19;
        // adding a column means changing both places together.
        this.__insertionAdapterOfTripDetails = new EntityInsertionAdapter<TripDetails>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, TripDetails value) {
                // bindString does not take null, so every nullable string is tested first and
                // written as SQL NULL instead.
                if (value.getEncodedTripId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getEncodedTripId());
                }

                if (value.getTripName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTripName());
                }

                if (value.getDestination() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDestination());
                }

                if (value.getDestinationId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDestinationId());
                }

                if (value.getDestinationImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDestinationImageUrl());
                }

                // Latitude and longitude are boxed Doubles, so a missing value is stored as NULL
                // rather than 0.0; the read methods test isNull to bring that null back instead of
                // a false position at 0.0.
                if (value.getDestinationLat() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, value.getDestinationLat());
                }

                if (value.getDestinationLon() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, value.getDestinationLon());
                }

                if (value.getNotes() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getNotes());
                }

                if (value.getShareUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getShareUrl());
                }

                // SQLite has no boolean type; true is stored as 1 and false as 0, which the
                // getUpcomingTrips filter upcoming = 1 relies on.
                statement.bindLong(10, value.getUpcoming() ? 1L : 0L);
                statement.bindLong(11, value.getStartTimestamp());
                statement.bindLong(12, value.getEndTimestamp());
                statement.bindLong(13, value.getModificationTimestamp());
                // The focus values are ints widened to long for binding; they are read back with
                // getInt, so they round-trip unchanged for any int value.
                statement.bindLong(14, (long) value.getFocusTripEventId());
                statement.bindLong(15, (long) value.getFocusLegnum());
                statement.bindLong(16, (long) value.getFocusSegnum());
                // The permissions object is turned into one text value by the converter; if the
                // converter gives null the column gets NULL, and getTripDetails passes that stored
                // text back through the matching converter method.
                String _tmp = PermissionsConverter.fromPermissions(value.getPermissions());
                if (_tmp == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp);
                }

                // Notification preferences are stored the same way as permissions, as a single
                // converted text value in column 18.
                String _tmp_1 = UserNotificationPreferencesConverter.fromUserNotificationPreferences(value.getUserNotificationPreferences());
                if (_tmp_1 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_1);
                }

                // Public access is stored as 1 or 0 like upcoming and read back as true for any
                // nonzero value.
                statement.bindLong(19, value.getPublicAccess() ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes any row that clashes on a unique key and inserts the
                // new one, so saving a trip that is already stored overwrites the whole row,
                // including columns the new object leaves null.
                return "INSERT OR REPLACE INTO `trips_details_table` (`encodedTripId`,`tripName`,`destination`,`destinationId`,`destinationImageUrl`,`destinationLat`,`destinationLon`,`notes`,`shareUrl`,`upcoming`,`startTimestamp`,`endTimestamp`,`modificationTimestamp`,`focusTripEventId`,`focusLegnum`,`focusSegnum`,`permissions`,`userNotificationPreferences`,`publicAccess`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Day rows carry a caller-supplied string id; there is no nullif here, so the id is stored
        // exactly as given and a repeated id replaces the earlier day.
        this.__insertionAdapterOfTripDay = new EntityInsertionAdapter<TripDay>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, TripDay value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }

                if (value.getTripDetailsId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTripDetailsId());
                }

                // The date timestamp is bound as a plain long with no null test, so
                // getDateTimestamp gives a value for every day written.
                statement.bindLong(3, value.getDateTimestamp());
                if (value.getCityName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCityName());
                }

            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `trips_days_table` (`id`,`tripDetailsId`,`dateTimestamp`,`cityName`) VALUES (?,?,?,?)";
            }
        };
        // Fragment rows take their numeric id from the public id field rather than a getter; the
        // first placeholder is wrapped in nullif so an id of 0 is written as NULL.
        this.__insertionAdapterOfEventFragment = new EntityInsertionAdapter<EventFragment>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, EventFragment value) {
                statement.bindLong(1, value.id);
                statement.bindLong(2, (long) value.getTripEventId());
                if (value.getTripDayId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTripDayId());
                }

                statement.bindLong(4, (long) value.getLegnum());
                statement.bindLong(5, (long) value.getSegnum());
                if (value.getTimeZoneId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getTimeZoneId());
                }

                // Fragment and search timestamps are stored as longs; getEventsFragments reads
                // them back with getLong.
                statement.bindLong(7, value.getFragmentTimestamp());
                statement.bindLong(8, value.getSearchTimestamp());
                // Event type and subtype are written as text through their converters and read
                // back with toApiV3EventType and toApiV3EventSubtype; both sides must agree on the
                // text form or stored rows will not map back.
                String _tmp = EventTypeConverter.toString(value.getType());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }

                String _tmp_1 = EventSubtypeConverter.toString(value.getSubtype());
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_1);
                }

                // The list of saved group event ids is packed into a single text column by
                // IntegerListConverter and unpacked with toIntegerList when fragments are read.
                String _tmp_2 = IntegerListConverter.toString(value.getSavedGroupEventIds());
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_2);
                }

            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound 0 into NULL, so a fragment whose id is still 0 is
                // never stored with key 0; for example id 0 is inserted as NULL while id 42 is
                // inserted as 42 and replaces any clashing row.
                return "INSERT OR REPLACE INTO `trips_events_fragments_table` (`id`,`tripEventId`,`tripDayId`,`legnum`,`segnum`,`timeZoneId`,`fragmentTimestamp`,`searchTimestamp`,`type`,`subtype`,`savedGroupEventIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Share rows use the same nullif rule on the numeric id as fragments, so a share whose id
        // is 0 is not written with id 0.
        this.__insertionAdapterOfTripShare = new EntityInsertionAdapter<TripShare>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, TripShare value) {
                statement.bindLong(1, value.getId());
                if (value.getTripDetailsId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTripDetailsId());
                }

                // The four share flags are each stored as 1 or 0 and read back in getTripsShares
                // as true for any nonzero value.
                statement.bindLong(3, value.isEditor() ? 1L : 0L);
                statement.bindLong(4, value.isAccountConfirmed() ? 1L : 0L);
                statement.bindLong(5, value.isOwner() ? 1L : 0L);
                statement.bindLong(6, value.isCurrentUser() ? 1L : 0L);
                if (value.getDisplayName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDisplayName());
                }

                if (value.getEncodedUid() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getEncodedUid());
                }

            }

            @Override
            public String createQuery() {
                // Eight columns in this order; the four flag placeholders at positions 3 to 6 must
                // stay in step with the four isX calls above.
                return "INSERT OR REPLACE INTO `trips_shares_table` (`id`,`tripDetailsId`,`editor`,`accountConfirmed`,`owner`,`currentUser`,`displayName`,`encodedUid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        // Event details rows hold an id, the owning trip id, a JSON text blob and the event id;
        // the event id from getEventId is stored in the column named tripEventId, the fourth
        // placeholder.
        this.__insertionAdapterOfEventDetailsHolder = new EntityInsertionAdapter<EventDetails2>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, EventDetails2 value) {
                statement.bindLong(1, value.getId());
                if (value.getTripDetailsId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTripDetailsId());
                }

                if (value.getEventDetailsJson() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getEventDetailsJson());
                }

                if (value.getEventId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getEventId());
                }

            }

            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, as for fragments and shares; the event
                // id column is what getTripsEventsDetailsById and getTripsEventsDetailsListById
                // look up.
                return "INSERT OR REPLACE INTO `trips_events_details_table` (`id`,`tripDetailsId`,`eventDetailsJson`,`tripEventId`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // Note rows use a string id with no nullif, so a note saved again with the same id
        // replaces the old note, and deleteTripNote removes notes by that id.
        this.__insertionAdapterOfTripNotesHolder = new EntityInsertionAdapter<TripNotesHolder>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, TripNotesHolder value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }

                if (value.getTripDetailsId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTripDetailsId());
                }

                // The note body is kept as one JSON string and is not parsed here; getTripNotes
                // returns it unchanged.
                if (value.getNoteJson() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getNoteJson());
                }

            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `trips_notes_table` (`id`,`tripDetailsId`,`noteJson`) VALUES (?,?,?)";
            }
        };
        // Display message rows keep four localized text fields plus link data; the numeric id goes
        // through nullif, so an id of 0 is written as NULL.
        this.__insertionAdapterOfTripDisplayMessage = new EntityInsertionAdapter<TripDisplayMessage>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, TripDisplayMessage value) {
                statement.bindLong(1, value.getId());
                if (value.getTripDetailsId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTripDetailsId());
                }

                if (value.getLocalizedHeaderText() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLocalizedHeaderText());
                }

                if (value.getLocalizedText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getLocalizedText());
                }

                if (value.getLocalizedLinkText() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getLocalizedLinkText());
                }

                if (value.getLinkUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLinkUrl());
                }

            }

            @Override
            public String createQuery() {
                // Six columns; getDisplayMessages rebuilds each message from the four text columns
                // through the constructor and sets id and trip id afterwards.
                return "INSERT OR REPLACE INTO `trips_details_display_messages_table` (`id`,`tripDetailsId`,`localizedHeaderText`,`localizedText`,`localizedLinkText`,`linkUrl`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        // Deletes trip detail rows whose encodedTripId matches the bound value with LIKE, which in
        // SQLite ignores ASCII case and treats % and _ in the value as wildcards.
        this.__preparedStmtOfDeleteTripDetails = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM trips_details_table WHERE encodedTripId LIKE ?";
            }
        };
        // Takes no arguments and removes every row of trips_details_table in one statement.
        this.__preparedStmtOfDeleteAllTrips = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM trips_details_table";
            }
        };
        this.__preparedStmtOfDeleteTripNote = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches note ids with LIKE, so the same case and wildcard rules as the trip
                // delete apply to the id passed in.
                return "DELETE FROM trips_notes_table WHERE id LIKE ?";
            }
        };
    }

    /**
     * Writes one trip row inside its own transaction; if the insert throws, the success flag is
     * never set and endTransaction rolls the write back before the exception reaches the caller.
     */
    @Override
    public void saveTripDetails(TripDetails tripDetails) {
        // Room's guard for blocking calls: it throws IllegalStateException if this thread is
        // taking part in a suspending transaction, where a blocking transaction would break the
        // coroutine's ownership of the connection.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfTripDetails.insert(tripDetails);
            // Marks the transaction to commit; this must be the last step in the try block so that
            // any failure before it leaves the transaction to be rolled back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Always runs, committing when the success flag was set and rolling back otherwise, so
            // the database is never left with an open transaction.
            this.__db.endTransaction();
        }

    }

    /**
     * Inserts all days through one prepared statement inside one transaction, so either every day
     * in the list is stored or none is; an empty list commits nothing, and a null list throws
     * inside the try and so rolls back.
     */
    @Override
    public void saveTripsDays(List<TripDay> tripsDays) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfTripDay.insert(tripsDays);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Stores a list of fragments atomically; fragments whose id is 0 get new keys from nullif,
     * while nonzero ids replace any existing row with the same key.
     */
    @Override
    public void saveEventsFragments(List<EventFragment> eventsFragments) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfEventFragment.insert(eventsFragments);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Stores all shares in one transaction; as with fragments, a share id of 0 becomes NULL
     * through nullif and others overwrite on conflict.
     */
    @Override
    public void saveTripsShares(List<TripShare> tripsShares) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfTripShare.insert(tripsShares);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Saves event detail rows atomically; the JSON text is written as given, so a later save with
     * the same key replaces the whole stored blob.
     */
    @Override
    public void saveEventsDetails(List<EventDetails2> eventsDetails) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfEventDetailsHolder.insert(eventsDetails);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Saves notes atomically; because note ids are caller-chosen strings, saving a note twice with
     * the same id replaces the first copy rather than adding a second.
     */
    @Override
    public void saveTripNotes(List<TripNotesHolder> tripNotes) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfTripNotesHolder.insert(tripNotes);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Saves display messages in one transaction, so a failure partway through the list leaves the
     * messages already in the table untouched.
     */
    @Override
    public void saveDisplayMessages(List<TripDisplayMessage> tripDisplayMessages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfTripDisplayMessage.insert(tripDisplayMessages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Removes the trip rows matching the given id; the value is bound before the transaction
     * begins, and a null id binds NULL, which LIKE never matches, so nothing is deleted.
     */
    @Override
    public void deleteTripDetails(String encodedTripId) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is taken here and must be handed back in the finally block below,
        // after the transaction has ended.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteTripDetails.acquire();
        if (encodedTripId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, encodedTripId);
        }

        this.__db.beginTransaction();

        try {
            // executeUpdateDelete returns the number of rows removed, but the count is dropped, so
            // callers cannot tell whether any trip matched.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Returned only after endTransaction so the statement is free for the next caller
            // whether the delete succeeded or threw.
            this.__preparedStmtOfDeleteTripDetails.release(_stmt);
        }

    }

    /**
     * Clears trips_details_table in a single transaction; with no arguments to bind, the statement
     * is acquired and run straight away.
     */
    @Override
    public void deleteAllTrips() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllTrips.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllTrips.release(_stmt);
        }

    }

    /**
     * Deletes notes by id with LIKE; a null id binds NULL and removes nothing, and an id holding %
     * or _ can match more than one note.
     */
    @Override
    public void deleteTripNote(String id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteTripNote.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }

        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteTripNote.release(_stmt);
        }

    }

    /**
     * Looks up one trip by id with LIKE and copies the first matching row onto a new TripDetails;
     * it returns null when no row matches, and any further matches are ignored.
     */
    @Override
    public TripDetails getTripDetails(String tripId) {
        TripDetails _result = null;
        // Takes a pooled query object sized for one argument; it must be released after the cursor
        // is closed, which the finally block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trips_details_table WHERE encodedTripId LIKE ?", 1);
        if (tripId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tripId);
        }

        this.__db.assertNotSuspendingTransaction();
        // Runs the query directly with no copy of the cursor and no cancellation signal; the
        // cursor holds database resources until it is closed.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            // Column positions are found once by name before rows are read; a missing column makes
            // getColumnIndexOrThrow throw, which the finally block still cleans up after.
            int _cursorIndexOfEncodedTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedTripId");
            int _cursorIndexOfTripName = CursorUtil.getColumnIndexOrThrow(_cursor, "tripName");
            int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
            int _cursorIndexOfDestinationId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationId");
            int _cursorIndexOfDestinationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationImageUrl");
            int _cursorIndexOfDestinationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLat");
            int _cursorIndexOfDestinationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLon");
            int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
            int _cursorIndexOfUpcoming = CursorUtil.getColumnIndexOrThrow(_cursor, "upcoming");
            int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
            int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
            int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTimestamp");
            int _cursorIndexOfFocusTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "focusTripEventId");
            int _cursorIndexOfFocusLegnum = CursorUtil.getColumnIndexOrThrow(_cursor, "focusLegnum");
            int _cursorIndexOfFocusSegnum = CursorUtil.getColumnIndexOrThrow(_cursor, "focusSegnum");
            int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            int _cursorIndexOfUserNotificationPreferences = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotificationPreferences");
            int _cursorIndexOfPublicAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "publicAccess");
            // moveToFirst is false on an empty result, which leaves _result as null for the return
            // below.
            if (_cursor.moveToFirst()) {
                _result = new TripDetails();
                _result.setEncodedTripId(_cursor.getString(_cursorIndexOfEncodedTripId));
                _result.setTripName(_cursor.getString(_cursorIndexOfTripName));
                _result.setDestination(_cursor.getString(_cursorIndexOfDestination));
                _result.setDestinationId(_cursor.getString(_cursorIndexOfDestinationId));
                _result.setDestinationImageUrl(_cursor.getString(_cursorIndexOfDestinationImageUrl));
                // Tested with isNull because getDouble has no null result; without this check a
                // stored NULL would come back as a position of 0.0.
                Double _tmpDestinationLat;
                if (_cursor.isNull(_cursorIndexOfDestinationLat)) {
                    _tmpDestinationLat = null;
                } else {
                    _tmpDestinationLat = _cursor.getDouble(_cursorIndexOfDestinationLat);
                }

                _result.setDestinationLat(_tmpDestinationLat);
                Double _tmpDestinationLon;
                if (_cursor.isNull(_cursorIndexOfDestinationLon)) {
                    _tmpDestinationLon = null;
                } else {
                    _tmpDestinationLon = _cursor.getDouble(_cursorIndexOfDestinationLon);
                }

                _result.setDestinationLon(_tmpDestinationLon);
                _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
                _result.setShareUrl(_cursor.getString(_cursorIndexOfShareUrl));
                boolean _tmpUpcoming;
                // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0
                // gives false.
                _tmpUpcoming = _cursor.getInt(_cursorIndexOfUpcoming) != 0;
                _result.setUpcoming(_tmpUpcoming);
                _result.setStartTimestamp(_cursor.getLong(_cursorIndexOfStartTimestamp));
                _result.setEndTimestamp(_cursor.getLong(_cursorIndexOfEndTimestamp));
                _result.setModificationTimestamp(_cursor.getLong(_cursorIndexOfModificationTimestamp));
                // The focus values come back with getInt, matching the widened ints that the
                // insert adapter bound as longs.
                _result.setFocusTripEventId(_cursor.getInt(_cursorIndexOfFocusTripEventId));
                _result.setFocusLegnum(_cursor.getInt(_cursorIndexOfFocusLegnum));
                _result.setFocusSegnum(_cursor.getInt(_cursorIndexOfFocusSegnum));
                String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPermissions);
                // Stored permission text, possibly null, goes back through the converter paired
                // with fromPermissions in the insert adapter.
                _result.setPermissions(PermissionsConverter.toPermissions(_tmp));
                String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfUserNotificationPreferences);
                _result.setUserNotificationPreferences(UserNotificationPreferencesConverter.toUserNotificationPreferences(_tmp_1));
                boolean _tmpPublicAccess;
                _tmpPublicAccess = _cursor.getInt(_cursorIndexOfPublicAccess) != 0;
                _result.setPublicAccess(_tmpPublicAccess);
            }

            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both run even when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every trip whose upcoming column equals 1, in no set order since the query has no
     * ORDER BY; an empty table gives an empty list, never null.
     */
    @Override
    public List<TripDetails> getUpcomingTrips() {
        // Writes always store upcoming as exactly 1 or 0, so this equality test finds every trip
        // saved as upcoming through this class.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trips_details_table WHERE upcoming = 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfEncodedTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedTripId");
            int _cursorIndexOfTripName = CursorUtil.getColumnIndexOrThrow(_cursor, "tripName");
            int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
            int _cursorIndexOfDestinationId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationId");
            int _cursorIndexOfDestinationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationImageUrl");
            int _cursorIndexOfDestinationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLat");
            int _cursorIndexOfDestinationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLon");
            int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
            int _cursorIndexOfUpcoming = CursorUtil.getColumnIndexOrThrow(_cursor, "upcoming");
            int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
            int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
            int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTimestamp");
            int _cursorIndexOfFocusTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "focusTripEventId");
            int _cursorIndexOfFocusLegnum = CursorUtil.getColumnIndexOrThrow(_cursor, "focusLegnum");
            int _cursorIndexOfFocusSegnum = CursorUtil.getColumnIndexOrThrow(_cursor, "focusSegnum");
            int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            int _cursorIndexOfUserNotificationPreferences = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotificationPreferences");
            int _cursorIndexOfPublicAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "publicAccess");
            // The list is sized from the row count up front; moveToNext then starts before the
            // first row, so the loop visits each row once and an empty cursor skips it.
            List<TripDetails> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                TripDetails _item = new TripDetails();
                _item.setEncodedTripId(_cursor.getString(_cursorIndexOfEncodedTripId));
                _item.setTripName(_cursor.getString(_cursorIndexOfTripName));
                _item.setDestination(_cursor.getString(_cursorIndexOfDestination));
                _item.setDestinationId(_cursor.getString(_cursorIndexOfDestinationId));
                _item.setDestinationImageUrl(_cursor.getString(_cursorIndexOfDestinationImageUrl));
                // The same isNull test as in getTripDetails keeps a missing latitude or longitude
                // as null in each listed trip.
                Double _tmpDestinationLat;
                if (_cursor.isNull(_cursorIndexOfDestinationLat)) {
                    _tmpDestinationLat = null;
                } else {
                    _tmpDestinationLat = _cursor.getDouble(_cursorIndexOfDestinationLat);
                }

                _item.setDestinationLat(_tmpDestinationLat);
                Double _tmpDestinationLon;
                if (_cursor.isNull(_cursorIndexOfDestinationLon)) {
                    _tmpDestinationLon = null;
                } else {
                    _tmpDestinationLon = _cursor.getDouble(_cursorIndexOfDestinationLon);
                }

                _item.setDestinationLon(_tmpDestinationLon);
                _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
                _item.setShareUrl(_cursor.getString(_cursorIndexOfShareUrl));
                boolean _tmpUpcoming;
                _tmpUpcoming = _cursor.getInt(_cursorIndexOfUpcoming) != 0;
                _item.setUpcoming(_tmpUpcoming);
                _item.setStartTimestamp(_cursor.getLong(_cursorIndexOfStartTimestamp));
                _item.setEndTimestamp(_cursor.getLong(_cursorIndexOfEndTimestamp));
                _item.setModificationTimestamp(_cursor.getLong(_cursorIndexOfModificationTimestamp));
                _item.setFocusTripEventId(_cursor.getInt(_cursorIndexOfFocusTripEventId));
                _item.setFocusLegnum(_cursor.getInt(_cursorIndexOfFocusLegnum));
                _item.setFocusSegnum(_cursor.getInt(_cursorIndexOfFocusSegnum));
                String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPermissions);
                _item.setPermissions(PermissionsConverter.toPermissions(_tmp));
                String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfUserNotificationPreferences);
                _item.setUserNotificationPreferences(UserNotificationPreferencesConverter.toUserNotificationPreferences(_tmp_1));
                boolean _tmpPublicAccess;
                _tmpPublicAccess = _cursor.getInt(_cursorIndexOfPublicAccess) != 0;
                _item.setPublicAccess(_tmpPublicAccess);
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the days whose trip id matches with LIKE, in no set order because the query has no
     * ORDER BY; a null id matches no rows and gives an empty list.
     */
    @Override
    public List<TripDay> getTripDays(String tripDetailsId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trips_days_table WHERE tripDetailsId LIKE ?", 1);
        if (tripDetailsId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tripDetailsId);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTripDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDetailsId");
            int _cursorIndexOfDateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimestamp");
            int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
            List<TripDay> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                TripDay _item = new TripDay();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setTripDetailsId(_cursor.getString(_cursorIndexOfTripDetailsId));
                // The date is read with getLong, which yields 0 for a NULL cell; the insert
                // adapter always binds a value here.
                _item.setDateTimestamp(_cursor.getLong(_cursorIndexOfDateTimestamp));
                _item.setCityName(_cursor.getString(_cursorIndexOfCityName));
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a day's fragments sorted by ascending id, which follows insertion order for
     * fragments given fresh keys through nullif.
     */
    @Override
    public List<EventFragment> getEventsFragments(String tripDayId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trips_events_fragments_table WHERE tripDayId LIKE ? ORDER BY id ASC", 1);
        if (tripDayId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tripDayId);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
            int _cursorIndexOfTripDayId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDayId");
            int _cursorIndexOfLegnum = CursorUtil.getColumnIndexOrThrow(_cursor, "legnum");
            int _cursorIndexOfSegnum = CursorUtil.getColumnIndexOrThrow(_cursor, "segnum");
            int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
            int _cursorIndexOfFragmentTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "fragmentTimestamp");
            int _cursorIndexOfSearchTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTimestamp");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            int _cursorIndexOfSavedGroupEventIds = CursorUtil.getColumnIndexOrThrow(_cursor, "savedGroupEventIds");
            List<EventFragment> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                EventFragment _item = new EventFragment();
                // The id goes straight into the public field, matching the bind side which also
                // reads value.id rather than a getter.
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.setTripEventId(_cursor.getInt(_cursorIndexOfTripEventId));
                _item.setTripDayId(_cursor.getString(_cursorIndexOfTripDayId));
                _item.setLegnum(_cursor.getInt(_cursorIndexOfLegnum));
                _item.setSegnum(_cursor.getInt(_cursorIndexOfSegnum));
                _item.setTimeZoneId(_cursor.getString(_cursorIndexOfTimeZoneId));
                _item.setFragmentTimestamp(_cursor.getLong(_cursorIndexOfFragmentTimestamp));
                _item.setSearchTimestamp(_cursor.getLong(_cursorIndexOfSearchTimestamp));
                String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                // Stored text is turned back into the type and subtype values by the converters
                // paired with the toString calls in the insert adapter.
                _item.setType(EventTypeConverter.toApiV3EventType(_tmp));
                String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfSubtype);
                _item.setSubtype(EventSubtypeConverter.toApiV3EventSubtype(_tmp_1));
                String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSavedGroupEventIds);
                // The saved group ids come back from one text cell through toIntegerList, the
                // inverse of the IntegerListConverter.toString call used when saving.
                _item.setSavedGroupEventIds(IntegerListConverter.toIntegerList(_tmp_2));
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a trip's shares sorted by id, with every flag decoded from its 1 or 0 column; a null
     * trip id matches nothing and yields an empty list.
     */
    @Override
    public List<TripShare> getTripsShares(String tripDetailsId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trips_shares_table WHERE tripDetailsId LIKE ? ORDER BY id ASC", 1);
        if (tripDetailsId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tripDetailsId);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTripDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDetailsId");
            int _cursorIndexOfEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "editor");
            int _cursorIndexOfAccountConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "accountConfirmed");
            int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            int _cursorIndexOfCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "currentUser");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            int _cursorIndexOfEncodedUid = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedUid");
            List<TripShare> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                TripShare _item = new TripShare();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setTripDetailsId(_cursor.getString(_cursorIndexOfTripDetailsId));
                boolean _tmpEditor;
                // Each flag reads as true for any nonzero value, the same rule used for the trip
                // booleans.
                _tmpEditor = _cursor.getInt(_cursorIndexOfEditor) != 0;
                _item.setEditor(_tmpEditor);
                boolean _tmpAccountConfirmed;
                _tmpAccountConfirmed = _cursor.getInt(_cursorIndexOfAccountConfirmed) != 0;
                _item.setAccountConfirmed(_tmpAccountConfirmed);
                boolean _tmpOwner;
                _tmpOwner = _cursor.getInt(_cursorIndexOfOwner) != 0;
                _item.setOwner(_tmpOwner);
                boolean _tmpCurrentUser;
                _tmpCurrentUser = _cursor.getInt(_cursorIndexOfCurrentUser) != 0;
                _item.setCurrentUser(_tmpCurrentUser);
                _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _item.setEncodedUid(_cursor.getString(_cursorIndexOfEncodedUid));
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns event detail rows for one trip, matched with LIKE and sorted by id; the JSON blobs
     * are passed through as text.
     */
    @Override
    public List<EventDetails2> getEventsDetails(String tripDetailsId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trips_events_details_table WHERE tripDetailsId LIKE ? ORDER BY id ASC", 1);
        if (tripDetailsId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tripDetailsId);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTripDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDetailsId");
            int _cursorIndexOfEventDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDetailsJson");
            // The model's event id lives in the column named tripEventId, so this index feeds
            // setEventId below.
            int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
            List<EventDetails2> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                EventDetails2 _item = new EventDetails2();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setTripDetailsId(_cursor.getString(_cursorIndexOfTripDetailsId));
                _item.setEventDetailsJson(_cursor.getString(_cursorIndexOfEventDetailsJson));
                _item.setEventId(_cursor.getString(_cursorIndexOfEventId));
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads every stored event detail row for all trips, with no filter and no ORDER BY, so the
     * list order is not fixed.
     */
    @Override
    public List<EventDetails2> getAllTripsEventsDetails() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trips_events_details_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTripDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDetailsId");
            int _cursorIndexOfEventDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDetailsJson");
            int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
            List<EventDetails2> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                EventDetails2 _item = new EventDetails2();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setTripDetailsId(_cursor.getString(_cursorIndexOfTripDetailsId));
                _item.setEventDetailsJson(_cursor.getString(_cursorIndexOfEventDetailsJson));
                _item.setEventId(_cursor.getString(_cursorIndexOfEventId));
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds an IN query with one placeholder per requested event id and returns every matching
     * event detail row, in no set order.
     */
    @Override
    public List<EventDetails2> getTripsEventsDetailsListById(List<String> tripsEventIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM trips_events_details_table WHERE tripEventId IN (");
        // size() is called on the list, so the argument must not be null; a very long list can
        // exceed SQLite's limit on bound parameters and make the query fail to prepare.
        int _inputSize = tripsEventIds.size();
        // Appends one placeholder per element separated by commas; for three ids the SQL ends with
        // IN (?,?,?) and the query expects three arguments.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // The argument count equals the list size because the IN clause holds the only
        // placeholders in the query.
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;

        // Placeholders are filled in list order starting at index 1; a null element binds NULL,
        // which IN never matches, so it adds no rows.
        for (String _item : tripsEventIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTripDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDetailsId");
            int _cursorIndexOfEventDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDetailsJson");
            int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
            List<EventDetails2> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                EventDetails2 _item_1 = new EventDetails2();
                _item_1.setId(_cursor.getLong(_cursorIndexOfId));
                _item_1.setTripDetailsId(_cursor.getString(_cursorIndexOfTripDetailsId));
                _item_1.setEventDetailsJson(_cursor.getString(_cursorIndexOfEventDetailsJson));
                _item_1.setEventId(_cursor.getString(_cursorIndexOfEventId));
                _result.add(_item_1);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches one event detail row by event id using =, so unlike the LIKE lookups the match is
     * exact and % or _ have no special meaning.
     */
    @Override
    public EventDetails2 getTripsEventsDetailsById(String eventId) {
        EventDetails2 _result = null;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trips_events_details_table WHERE tripEventId = ?", 1);
        // A null id binds NULL, and = NULL matches no row, so the method then returns null.
        if (eventId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, eventId);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTripDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDetailsId");
            int _cursorIndexOfEventDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDetailsJson");
            int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
            // Only the first matching row is mapped; if several rows share the event id, the rest
            // are ignored.
            if (_cursor.moveToFirst()) {
                _result = new EventDetails2();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setTripDetailsId(_cursor.getString(_cursorIndexOfTripDetailsId));
                _result.setEventDetailsJson(_cursor.getString(_cursorIndexOfEventDetailsJson));
                _result.setEventId(_cursor.getString(_cursorIndexOfEventId));
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a trip's display messages sorted by id; a null trip id matches nothing and yields an
     * empty list.
     */
    @Override
    public List<TripDisplayMessage> getDisplayMessages(String tripDetailsId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trips_details_display_messages_table WHERE tripDetailsId LIKE ? ORDER BY id ASC", 1);
        if (tripDetailsId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tripDetailsId);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTripDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDetailsId");
            int _cursorIndexOfLocalizedHeaderText = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedHeaderText");
            int _cursorIndexOfLocalizedText = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedText");
            int _cursorIndexOfLocalizedLinkText = CursorUtil.getColumnIndexOrThrow(_cursor, "localizedLinkText");
            int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
            List<TripDisplayMessage> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                // The four text fields are read first because TripDisplayMessage takes them in its
                // constructor; id and trip id are set afterwards through setters.
                String _tmpLocalizedHeaderText;
                _tmpLocalizedHeaderText = _cursor.getString(_cursorIndexOfLocalizedHeaderText);
                String _tmpLocalizedText;
                _tmpLocalizedText = _cursor.getString(_cursorIndexOfLocalizedText);
                String _tmpLocalizedLinkText;
                _tmpLocalizedLinkText = _cursor.getString(_cursorIndexOfLocalizedLinkText);
                String _tmpLinkUrl;
                _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
                TripDisplayMessage _item = new TripDisplayMessage(_tmpLocalizedHeaderText, _tmpLocalizedText, _tmpLocalizedLinkText, _tmpLinkUrl);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setTripDetailsId(_cursor.getString(_cursorIndexOfTripDetailsId));
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a trip's notes sorted by their string id, which orders them by text comparison
     * rather than by number.
     */
    @Override
    public List<TripNotesHolder> getTripNotes(String tripDetailsId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trips_notes_table WHERE tripDetailsId LIKE ? ORDER BY id ASC", 1);
        if (tripDetailsId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, tripDetailsId);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTripDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripDetailsId");
            int _cursorIndexOfNoteJson = CursorUtil.getColumnIndexOrThrow(_cursor, "noteJson");
            List<TripNotesHolder> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                String _tmpTripDetailsId;
                _tmpTripDetailsId = _cursor.getString(_cursorIndexOfTripDetailsId);
                String _tmpNoteJson;
                _tmpNoteJson = _cursor.getString(_cursorIndexOfNoteJson);
                // Each note is built in one step from its three columns through the constructor,
                // with the JSON body left unparsed.
                TripNotesHolder _item = new TripNotesHolder(_tmpId, _tmpTripDetailsId, _tmpNoteJson);
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
