/*
 * Stores trip summaries and general display messages in two SQLite tables through Room. Writes
 * turn each object into bound statement parameters, and reads turn cursor rows back into objects.
 * The constructor builds two insertion adapters and three shared delete statements once, all tied
 * to the single database handle. Each write runs its statement inside a transaction that is begun
 * and ended on that handle. Each read acquires a pooled query, walks a cursor, and releases both
 * in a finally block. The two tables share nothing but the database, and only the approval summary
 * map passes through a converter, on both the write and the read path.
 */
package com.pelratra.android.trips.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.trips.convert.StringIntMapConverter;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TripSummaryRoomDao with blocking calls on the caller's thread. Every public method
 * checks that it is not inside a suspending transaction before touching the database, so it must
 * not be called from inside one.
 */
public final class RoomTripDao implements TripSummaryRoomDao {
    /**
     * The one database handle that every adapter, shared statement, transaction and query in this
     * class runs against.
     */
    private final RoomDatabase __db;
    /**
     * Writes TripsGeneralDisplayMessage rows with insert-or-replace. Its id placeholder is wrapped
     * in nullif, so an id of 0 is not stored as 0.
     */
    private final EntityInsertionAdapter<TripsGeneralDisplayMessage> __insertionAdapterOfTripsGeneralDisplayMessage;
    /**
     * Writes TripSummary rows with insert-or-replace, binding all 23 columns in the order listed
     * in its query.
     */
    private final EntityInsertionAdapter<TripSummary> __insertionAdapterOfTripSummary;
    /**
     * Compiled once and reused. Each caller must pair acquire with release, which the delete
     * methods do in their finally blocks.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllGeneralDisplayMessages;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllTrips;
    private final SharedSQLiteStatement __preparedStmtOfDeleteTrip;

    /**
     * The adapters and statements built here only hold their SQL text and binding logic; the
     * queries and statements are acquired from the database when a method first uses them.
     */
    public RoomTripDao(RoomDatabase database) {
        this.__db = database;
        // The bind positions 1 to 23 must match the column list in createQuery one for one.
        // Adding, removing or reordering a column means changing both, and the cursor mapping in
        // the read methods reads the same columns back by name.
        this.__insertionAdapterOfTripSummary = new EntityInsertionAdapter<TripSummary>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, TripSummary tripSummary) {
                // Android's SQLite statements reject a null string in bindString, so each nullable
                // text field is checked and written as SQL NULL instead.
                if (tripSummary.getEncodedTripId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, tripSummary.getEncodedTripId());
                }
                if (tripSummary.getTripHash() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tripSummary.getTripHash());
                }
                // The timestamps are primitive longs, so they are bound directly with no null
                // branch; an unset value is stored as whatever the getter returns, such as 0.
                statement.bindLong(3, tripSummary.getModificationTimestamp());
                if (tripSummary.getCtid() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tripSummary.getCtid());
                }
                if (tripSummary.getDestinationId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tripSummary.getDestinationId());
                }
                if (tripSummary.getDestinationName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, tripSummary.getDestinationName());
                }
                if (tripSummary.getTripName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, tripSummary.getTripName());
                }
                statement.bindLong(8, tripSummary.getStartTimestamp());
                statement.bindLong(9, tripSummary.getEndTimestamp());
                // Booleans are stored as integers: true becomes 1 and false becomes 0. The read
                // methods turn any nonzero value back into true, and getPastTrips and
                // getUpcomingTrips filter on exactly these two values.
                statement.bindLong(10, (long) (tripSummary.isEditor() ? 1 : 0));
                statement.bindLong(11, (long) (tripSummary.isOwner() ? 1 : 0));
                if (tripSummary.getEncodedOwnerUid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, tripSummary.getEncodedOwnerUid());
                }
                if (tripSummary.getSharedName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, tripSummary.getSharedName());
                }
                if (tripSummary.getSharingString() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, tripSummary.getSharingString());
                }
                if (tripSummary.getShareUrl() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, tripSummary.getShareUrl());
                }
                if (tripSummary.getMajorTypes() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, tripSummary.getMajorTypes());
                }
                statement.bindLong(17, (long) (tripSummary.isUpcoming() ? 1 : 0));
                if (tripSummary.getDestinationImageUrl() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, tripSummary.getDestinationImageUrl());
                }
                if (tripSummary.getDestinationImagePath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, tripSummary.getDestinationImagePath());
                }
                if (tripSummary.getOwnerProfilePicUrl() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, tripSummary.getOwnerProfilePicUrl());
                }
                statement.bindLong(21, (long) (tripSummary.isBusiness() ? 1 : 0));
                // The approval summary map is serialized to a single string column by
                // StringIntMapConverter; if the converter yields null, the column is stored as SQL
                // NULL. The read path parses it back with toStringIntMap.
                String fromStringIntMap = StringIntMapConverter.fromStringIntMap(tripSummary.getApprovalSummary());
                if (fromStringIntMap == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, fromStringIntMap);
                }
                if (tripSummary.getLocalizedWarningMessage() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, tripSummary.getLocalizedWarningMessage());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a unique or primary key is deleted and
                // the new one is inserted in its place. Saving a trip again with the same key
                // therefore overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `trips_summaries_table` (`encodedTripId`,`tripHash`,`modificationTimestamp`,`ctid`,`destinationId`,`destinationName`,`tripName`,`startTimestamp`,`endTimestamp`,`editor`,`owner`,`encodedOwnerUid`,`sharedName`,`sharingString`,`shareUrl`,`majorTypes`,`upcoming`,`destinationImageUrl`,`destinationImagePath`,`ownerProfilePicUrl`,`business`,`approvalSummary`,`localizedWarningMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the message id and four nullable text fields to positions 1 to 5 of the query
        // below.
        this.__insertionAdapterOfTripsGeneralDisplayMessage = new EntityInsertionAdapter<TripsGeneralDisplayMessage>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, TripsGeneralDisplayMessage tripsGeneralDisplayMessage) {
                // The id is a primitive long and is always bound as a number. The nullif in the
                // query, not this code, decides whether it reaches the table as NULL.
                statement.bindLong(1, tripsGeneralDisplayMessage.getId());
                if (tripsGeneralDisplayMessage.getLocalizedHeaderText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tripsGeneralDisplayMessage.getLocalizedHeaderText());
                }
                if (tripsGeneralDisplayMessage.getLocalizedText() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tripsGeneralDisplayMessage.getLocalizedText());
                }
                if (tripsGeneralDisplayMessage.getLocalizedLinkText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tripsGeneralDisplayMessage.getLocalizedLinkText());
                }
                if (tripsGeneralDisplayMessage.getLinkUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tripsGeneralDisplayMessage.getLinkUrl());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, while any other id passes through
                // unchanged. For example, a message with id 0 is inserted with a NULL id, and one
                // with id 5 is written as 5 and, with OR REPLACE, overwrites an existing row keyed
                // 5.
                return "INSERT OR REPLACE INTO `trips_general_display_messages_table` (`id`,`localizedHeaderText`,`localizedText`,`localizedLinkText`,`linkUrl`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteTrip = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The single parameter is compared with LIKE, not =, so the bound id is treated as
                // a pattern and SQLite's LIKE ignores ASCII letter case.
                return "DELETE FROM trips_summaries_table WHERE encodedTripId LIKE ?";
            }
        };
        // Has no parameters, so the deleteAllTrips method binds nothing before executing it.
        this.__preparedStmtOfDeleteAllTrips = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trips_summaries_table";
            }
        };
        // Clears the message table only; trip rows are untouched.
        this.__preparedStmtOfDeleteAllGeneralDisplayMessages = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM trips_general_display_messages_table";
            }
        };
    }

    @Override
    public void deleteAllGeneralDisplayMessages() {
        // Room's guard against running this blocking call inside a suspending transaction; it is
        // checked before the statement is acquired.
        this.__db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement. It must be given back through release, which the
        // finally block does even when the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllGeneralDisplayMessages.acquire();
        this.__db.beginTransaction();
        try {
            // The count of deleted rows is returned by executeUpdateDelete but discarded, so
            // callers cannot tell whether the table was already empty.
            acquire.executeUpdateDelete();
            // Only reached if the delete did not throw. Otherwise endTransaction rolls the
            // transaction back and the exception propagates after the statement is released.
            this.__db.setTransactionSuccessful();
        } finally {
            // Ends the transaction before releasing the statement, so the borrowed statement is
            // not handed back while the transaction is still open.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllGeneralDisplayMessages.release(acquire);
        }
    }

    @Override
    public void deleteAllTrips() {
        // Same acquire, transaction and release sequence as deleteAllGeneralDisplayMessages,
        // applied to the trip table.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllTrips.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every trip row, both upcoming and past, in one statement.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllTrips.release(acquire);
        }
    }

    @Override
    public void deleteTrip(String encodedTripId) {
        // The guard runs before the statement is acquired and bound.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteTrip.acquire();
        // A null id is bound as SQL NULL. Since encodedTripId LIKE NULL evaluates to NULL rather
        // than true, deleteTrip(null) deletes no rows and raises no error.
        if (encodedTripId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, encodedTripId);
        }
        // The parameter is bound before the transaction begins; the bound value stays on the
        // shared statement until release.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteTrip.release(acquire);
        }
    }

    @Override
    public List<TripSummary> getAllTrips() {
        // Acquires a pooled query with zero arguments. It must be released after the cursor
        // closes, which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trips_summaries_table", 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query directly against the handle without copying the cursor and with no
        // cancellation signal, so rows are read from the live cursor in the loop below.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column positions are looked up once by name, before the loop, so the column order of
            // SELECT * does not matter. A missing column throws here, before any row is read.
            int encodedTripIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encodedTripId");
            int tripHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tripHash");
            int modificationTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modificationTimestamp");
            int ctidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ctid");
            int destinationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationId");
            int destinationNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationName");
            int tripNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tripName");
            int startTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTimestamp");
            int endTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTimestamp");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editor");
            int ownerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
            int encodedOwnerUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encodedOwnerUid");
            int sharedNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharedName");
            int sharingStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharingString");
            int shareUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareUrl");
            int majorTypesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "majorTypes");
            int upcomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upcoming");
            int destinationImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationImageUrl");
            int destinationImagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationImagePath");
            int ownerProfilePicUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerProfilePicUrl");
            int businessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "business");
            int approvalSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "approvalSummary");
            int localizedWarningMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localizedWarningMessage");
            // Presizes the list to the row count. An empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Both flags start true and are reset on every row. The checks below flip them to
                // false only when the stored integer is 0, so a stored 1, or any other nonzero
                // value, reads back as true.
                boolean business = true;
                boolean upcoming = true;
                TripSummary tripSummary = new TripSummary();
                tripSummary.setEncodedTripId(cursor.getString(encodedTripIdIndex));
                tripSummary.setTripHash(cursor.getString(tripHashIndex));
                tripSummary.setModificationTimestamp(cursor.getLong(modificationTimestampIndex));
                tripSummary.setCtid(cursor.getString(ctidIndex));
                tripSummary.setDestinationId(cursor.getString(destinationIdIndex));
                tripSummary.setDestinationName(cursor.getString(destinationNameIndex));
                tripSummary.setTripName(cursor.getString(tripNameIndex));
                tripSummary.setStartTimestamp(cursor.getLong(startTimestampIndex));
                tripSummary.setEndTimestamp(cursor.getLong(endTimestampIndex));
                // Uses the same rule as the upcoming and business checks below: nonzero means
                // true. For example, a stored 1 from bind gives setEditor(true).
                tripSummary.setEditor(cursor.getInt(editorIndex) != 0);
                tripSummary.setOwner(cursor.getInt(ownerIndex) != 0);
                tripSummary.setEncodedOwnerUid(cursor.getString(encodedOwnerUidIndex));
                tripSummary.setSharedName(cursor.getString(sharedNameIndex));
                tripSummary.setSharingString(cursor.getString(sharingStringIndex));
                tripSummary.setShareUrl(cursor.getString(shareUrlIndex));
                tripSummary.setMajorTypes(cursor.getString(majorTypesIndex));
                if (cursor.getInt(upcomingIndex) == 0) {
                    upcoming = false;
                }
                tripSummary.setUpcoming(upcoming);
                tripSummary.setDestinationImageUrl(cursor.getString(destinationImageUrlIndex));
                tripSummary.setDestinationImagePath(cursor.getString(destinationImagePathIndex));
                tripSummary.setOwnerProfilePicUrl(cursor.getString(ownerProfilePicUrlIndex));
                if (cursor.getInt(businessIndex) == 0) {
                    business = false;
                }
                tripSummary.setBusiness(business);
                // Rebuilds the approval summary map from the string that fromStringIntMap wrote on
                // insert.
                tripSummary.setApprovalSummary(StringIntMapConverter.toStringIntMap(cursor.getString(approvalSummaryIndex)));
                tripSummary.setLocalizedWarningMessage(cursor.getString(localizedWarningMessageIndex));
                arrayList.add(tripSummary);
            }
            // Returns only after every row has been mapped; if a column read or the converter
            // throws, the finally block still closes the cursor and releases the query.
            return arrayList;
        } finally {
            // Closes the cursor before releasing the query back to the pool.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<TripsGeneralDisplayMessage> getDisplayMessages() {
        // Reads the whole message table with no ordering clause, so row order is whatever SQLite
        // returns.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trips_general_display_messages_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // The indexes are resolved by name, as in getAllTrips; a missing column throws before
            // any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int localizedHeaderTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localizedHeaderText");
            int localizedTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localizedText");
            int localizedLinkTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localizedLinkText");
            int linkUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkUrl");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The four text columns go to the constructor in header, text, link text and link
                // URL order. Swapping arguments here would silently swap the fields, since all
                // four are strings.
                TripsGeneralDisplayMessage tripsGeneralDisplayMessage = new TripsGeneralDisplayMessage(cursor.getString(localizedHeaderTextIndex), cursor.getString(localizedTextIndex), cursor.getString(localizedLinkTextIndex), cursor.getString(linkUrlIndex));
                // The id is set after construction. A row written with id 0 was stored through
                // nullif, so reading it back depends on the id the table actually holds.
                tripsGeneralDisplayMessage.setId(cursor.getLong(idIndex));
                arrayList.add(tripsGeneralDisplayMessage);
            }
            // An empty table gives an empty list.
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<TripSummary> getPastTrips() {
        // Selects rows whose upcoming column is 0. Because bind writes only 0 or 1, this query and
        // getUpcomingTrips together return every trip written by saveTrip or saveTrips.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trips_summaries_table WHERE upcoming = 0", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        // The mapping that follows is the same column-by-column copy as in getAllTrips. Any schema
        // change has to be repeated in all three trip readers.
        try {
            int encodedTripIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encodedTripId");
            int tripHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tripHash");
            int modificationTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modificationTimestamp");
            int ctidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ctid");
            int destinationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationId");
            int destinationNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationName");
            int tripNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tripName");
            int startTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTimestamp");
            int endTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTimestamp");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editor");
            int ownerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
            int encodedOwnerUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encodedOwnerUid");
            int sharedNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharedName");
            int sharingStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharingString");
            int shareUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareUrl");
            int majorTypesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "majorTypes");
            int upcomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upcoming");
            int destinationImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationImageUrl");
            int destinationImagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationImagePath");
            int ownerProfilePicUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerProfilePicUrl");
            int businessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "business");
            int approvalSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "approvalSummary");
            int localizedWarningMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localizedWarningMessage");
            // Presized to the number of past trips; none matching gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                boolean business = true;
                boolean upcoming = true;
                TripSummary tripSummary = new TripSummary();
                tripSummary.setEncodedTripId(cursor.getString(encodedTripIdIndex));
                tripSummary.setTripHash(cursor.getString(tripHashIndex));
                tripSummary.setModificationTimestamp(cursor.getLong(modificationTimestampIndex));
                tripSummary.setCtid(cursor.getString(ctidIndex));
                tripSummary.setDestinationId(cursor.getString(destinationIdIndex));
                tripSummary.setDestinationName(cursor.getString(destinationNameIndex));
                tripSummary.setTripName(cursor.getString(tripNameIndex));
                tripSummary.setStartTimestamp(cursor.getLong(startTimestampIndex));
                tripSummary.setEndTimestamp(cursor.getLong(endTimestampIndex));
                tripSummary.setEditor(cursor.getInt(editorIndex) != 0);
                tripSummary.setOwner(cursor.getInt(ownerIndex) != 0);
                tripSummary.setEncodedOwnerUid(cursor.getString(encodedOwnerUidIndex));
                tripSummary.setSharedName(cursor.getString(sharedNameIndex));
                tripSummary.setSharingString(cursor.getString(sharingStringIndex));
                tripSummary.setShareUrl(cursor.getString(shareUrlIndex));
                tripSummary.setMajorTypes(cursor.getString(majorTypesIndex));
                // Every row here has upcoming 0, so this check always yields false for this query,
                // but the mapping stays general.
                if (cursor.getInt(upcomingIndex) == 0) {
                    upcoming = false;
                }
                tripSummary.setUpcoming(upcoming);
                tripSummary.setDestinationImageUrl(cursor.getString(destinationImageUrlIndex));
                tripSummary.setDestinationImagePath(cursor.getString(destinationImagePathIndex));
                tripSummary.setOwnerProfilePicUrl(cursor.getString(ownerProfilePicUrlIndex));
                if (cursor.getInt(businessIndex) == 0) {
                    business = false;
                }
                tripSummary.setBusiness(business);
                // A NULL approvalSummary column reaches the converter as a null string.
                tripSummary.setApprovalSummary(StringIntMapConverter.toStringIntMap(cursor.getString(approvalSummaryIndex)));
                tripSummary.setLocalizedWarningMessage(cursor.getString(localizedWarningMessageIndex));
                arrayList.add(tripSummary);
            }
            return arrayList;
        } finally {
            // Cleanup mirrors getAllTrips: the cursor is closed, then the pooled query is
            // released.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<TripSummary> getUpcomingTrips() {
        // Selects rows with upcoming exactly 1. A row holding some other nonzero value would read
        // back as upcoming elsewhere but is not matched here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trips_summaries_table WHERE upcoming = 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        // The column lookup and row mapping below repeat getAllTrips so that the three trip
        // readers produce identical TripSummary objects.
        try {
            int encodedTripIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encodedTripId");
            int tripHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tripHash");
            int modificationTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modificationTimestamp");
            int ctidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ctid");
            int destinationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationId");
            int destinationNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationName");
            int tripNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tripName");
            int startTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTimestamp");
            int endTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTimestamp");
            int editorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editor");
            int ownerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
            int encodedOwnerUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encodedOwnerUid");
            int sharedNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharedName");
            int sharingStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharingString");
            int shareUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shareUrl");
            int majorTypesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "majorTypes");
            int upcomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upcoming");
            int destinationImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationImageUrl");
            int destinationImagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationImagePath");
            int ownerProfilePicUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerProfilePicUrl");
            int businessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "business");
            int approvalSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "approvalSummary");
            int localizedWarningMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localizedWarningMessage");
            // Presized to the number of matching rows; no upcoming trips gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                boolean business = true;
                boolean upcoming = true;
                TripSummary tripSummary = new TripSummary();
                tripSummary.setEncodedTripId(cursor.getString(encodedTripIdIndex));
                tripSummary.setTripHash(cursor.getString(tripHashIndex));
                tripSummary.setModificationTimestamp(cursor.getLong(modificationTimestampIndex));
                tripSummary.setCtid(cursor.getString(ctidIndex));
                tripSummary.setDestinationId(cursor.getString(destinationIdIndex));
                tripSummary.setDestinationName(cursor.getString(destinationNameIndex));
                tripSummary.setTripName(cursor.getString(tripNameIndex));
                tripSummary.setStartTimestamp(cursor.getLong(startTimestampIndex));
                tripSummary.setEndTimestamp(cursor.getLong(endTimestampIndex));
                tripSummary.setEditor(cursor.getInt(editorIndex) != 0);
                tripSummary.setOwner(cursor.getInt(ownerIndex) != 0);
                tripSummary.setEncodedOwnerUid(cursor.getString(encodedOwnerUidIndex));
                tripSummary.setSharedName(cursor.getString(sharedNameIndex));
                tripSummary.setSharingString(cursor.getString(sharingStringIndex));
                tripSummary.setShareUrl(cursor.getString(shareUrlIndex));
                tripSummary.setMajorTypes(cursor.getString(majorTypesIndex));
                // For rows matched by this query the stored value is 1, so upcoming stays true.
                if (cursor.getInt(upcomingIndex) == 0) {
                    upcoming = false;
                }
                tripSummary.setUpcoming(upcoming);
                tripSummary.setDestinationImageUrl(cursor.getString(destinationImageUrlIndex));
                tripSummary.setDestinationImagePath(cursor.getString(destinationImagePathIndex));
                tripSummary.setOwnerProfilePicUrl(cursor.getString(ownerProfilePicUrlIndex));
                if (cursor.getInt(businessIndex) == 0) {
                    business = false;
                }
                tripSummary.setBusiness(business);
                // Rebuilds the approval map through the same converter used on every trip read.
                tripSummary.setApprovalSummary(StringIntMapConverter.toStringIntMap(cursor.getString(approvalSummaryIndex)));
                tripSummary.setLocalizedWarningMessage(cursor.getString(localizedWarningMessageIndex));
                arrayList.add(tripSummary);
            }
            return arrayList;
        } finally {
            // Releases resources in the same order as the other readers, whether the loop finishes
            // or throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void saveGeneralDisplayMessages(List<TripsGeneralDisplayMessage> list) {
        // The guard runs before the transaction is opened, as in every method here.
        this.__db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction: if any row fails, endTransaction rolls
        // back all rows from this call. An empty list commits an empty transaction.
        this.__db.beginTransaction();
        try {
            // Each message is inserted in list order with OR REPLACE. A later message whose stored
            // id conflicts with an earlier one in the same list overwrites it.
            this.__insertionAdapterOfTripsGeneralDisplayMessage.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void saveTrip(TripSummary tripSummary) {
        // The guard runs before the single-row insert transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Inserts or replaces one trip row using the shared adapter, whose bind fills all 23
            // columns.
            this.__insertionAdapterOfTripSummary.insert(tripSummary);
            // Only reached if the insert did not throw; otherwise the row is rolled back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void saveTrips(List<TripSummary> list) {
        // The guard runs before the batch transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All trips go in under one transaction, so either every row in the list is committed
            // or, if one throws, none are. Entries sharing a key leave the last one in the list
            // stored.
            this.__insertionAdapterOfTripSummary.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction; it commits only if setTransactionSuccessful was
            // reached.
            this.__db.endTransaction();
        }
    }
}
