package com.pelratra.android.trips.database.room.dao;

import android.database.Cursor;

import androidx.room.m_2;

import com.pelratra.android.trips.convert.StringIntMapConverter;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * This DAO stores trip summaries and general display messages in two tables. Each method blocks
 * the calling thread until its database work finishes.
 */
public final class RoomTripDao implements TripSummaryRoomDao {
    /**
     * This database is shared by every statement and transaction below.
     */
    private final androidx.room.j_2 __db;
    private final androidx.room.c<TripsGeneralDisplayMessage> __insertionAdapterOfTripsGeneralDisplayMessage;
    private final androidx.room.c<TripSummary> __insertionAdapterOfTripSummary;
    /**
     * The three delete statements are built once in the constructor and reused on every call
     * instead of being prepared each time.
     */
    private final androidx.room.q __preparedStmtOfDeleteAllGeneralDisplayMessages;
    private final androidx.room.q __preparedStmtOfDeleteAllTrips;
    private final androidx.room.q __preparedStmtOfDeleteTrip;

    public RoomTripDao(androidx.room.j_2 database) {
        this.__db = database;
        this.__insertionAdapterOfTripSummary = new androidx.room.c<TripSummary>(database) {
            @Override
            public void bind(g.v.a.f_2 statement, TripSummary tripSummary) {
                if (tripSummary.getEncodedTripId() == null) {
                    statement.f1(1);
                } else {
                    statement.E0(1, tripSummary.getEncodedTripId());
                }
                if (tripSummary.getTripHash() == null) {
                    statement.f1(2);
                } else {
                    statement.E0(2, tripSummary.getTripHash());
                }
                // Timestamps are primitive longs and have no null branch, unlike the string
                // columns.
                statement.O0(3, tripSummary.getModificationTimestamp());
                if (tripSummary.getCtid() == null) {
                    statement.f1(4);
                } else {
                    statement.E0(4, tripSummary.getCtid());
                }
                if (tripSummary.getDestinationId() == null) {
                    statement.f1(5);
                } else {
                    statement.E0(5, tripSummary.getDestinationId());
                }
                if (tripSummary.getDestinationName() == null) {
                    statement.f1(6);
                } else {
                    statement.E0(6, tripSummary.getDestinationName());
                }
                if (tripSummary.getTripName() == null) {
                    statement.f1(7);
                } else {
                    statement.E0(7, tripSummary.getTripName());
                }
                statement.O0(8, tripSummary.getStartTimestamp());
                statement.O0(9, tripSummary.getEndTimestamp());
                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true, and
                // getPastTrips and getUpcomingTrips filter on exactly 0 and 1.
                statement.O0(10, (long) (tripSummary.isEditor() ? 1 : 0));
                statement.O0(11, (long) (tripSummary.isOwner() ? 1 : 0));
                if (tripSummary.getEncodedOwnerUid() == null) {
                    statement.f1(12);
                } else {
                    statement.E0(12, tripSummary.getEncodedOwnerUid());
                }
                if (tripSummary.getSharedName() == null) {
                    statement.f1(13);
                } else {
                    statement.E0(13, tripSummary.getSharedName());
                }
                if (tripSummary.getSharingString() == null) {
                    statement.f1(14);
                } else {
                    statement.E0(14, tripSummary.getSharingString());
                }
                if (tripSummary.getShareUrl() == null) {
                    statement.f1(15);
                } else {
                    statement.E0(15, tripSummary.getShareUrl());
                }
                if (tripSummary.getMajorTypes() == null) {
                    statement.f1(16);
                } else {
                    statement.E0(16, tripSummary.getMajorTypes());
                }
                statement.O0(17, (long) (tripSummary.isUpcoming() ? 1 : 0));
                if (tripSummary.getDestinationImageUrl() == null) {
                    statement.f1(18);
                } else {
                    statement.E0(18, tripSummary.getDestinationImageUrl());
                }
                if (tripSummary.getDestinationImagePath() == null) {
                    statement.f1(19);
                } else {
                    statement.E0(19, tripSummary.getDestinationImagePath());
                }
                if (tripSummary.getOwnerProfilePicUrl() == null) {
                    statement.f1(20);
                } else {
                    statement.E0(20, tripSummary.getOwnerProfilePicUrl());
                }
                statement.O0(21, (long) (tripSummary.isBusiness() ? 1 : 0));
                // The map is stored as a single string column. The readers turn it back with
                // StringIntMapConverter.toStringIntMap, so the two directions must stay in step.
                String fromStringIntMap = StringIntMapConverter.fromStringIntMap(tripSummary.getApprovalSummary());
                if (fromStringIntMap == null) {
                    statement.f1(22);
                } else {
                    statement.E0(22, fromStringIntMap);
                }
                if (tripSummary.getLocalizedWarningMessage() == null) {
                    statement.f1(23);
                } else {
                    statement.E0(23, tripSummary.getLocalizedWarningMessage());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a unique key is deleted and written
                // again whole. Fields of the stored row are never merged with the new values. The
                // column order here fixes the bind positions used in bind() above.
                return "INSERT OR REPLACE INTO `trips_summaries_table` (`encodedTripId`,`tripHash`,`modificationTimestamp`,`ctid`,`destinationId`,`destinationName`,`tripName`,`startTimestamp`,`endTimestamp`,`editor`,`owner`,`encodedOwnerUid`,`sharedName`,`sharingString`,`shareUrl`,`majorTypes`,`upcoming`,`destinationImageUrl`,`destinationImagePath`,`ownerProfilePicUrl`,`business`,`approvalSummary`,`localizedWarningMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Positions follow the column list in the query below, from 1 for id to 5 for linkUrl.
        this.__insertionAdapterOfTripsGeneralDisplayMessage = new androidx.room.c<TripsGeneralDisplayMessage>(database) {
            @Override
            public void bind(g.v.a.f_2 statement, TripsGeneralDisplayMessage tripsGeneralDisplayMessage) {
                // The id is a primitive long with no null branch. The query maps 0 to NULL.
                statement.O0(1, tripsGeneralDisplayMessage.getId());
                if (tripsGeneralDisplayMessage.getLocalizedHeaderText() == null) {
                    statement.f1(2);
                } else {
                    statement.E0(2, tripsGeneralDisplayMessage.getLocalizedHeaderText());
                }
                if (tripsGeneralDisplayMessage.getLocalizedText() == null) {
                    statement.f1(3);
                } else {
                    statement.E0(3, tripsGeneralDisplayMessage.getLocalizedText());
                }
                if (tripsGeneralDisplayMessage.getLocalizedLinkText() == null) {
                    statement.f1(4);
                } else {
                    statement.E0(4, tripsGeneralDisplayMessage.getLocalizedLinkText());
                }
                if (tripsGeneralDisplayMessage.getLinkUrl() == null) {
                    statement.f1(5);
                } else {
                    statement.E0(5, tripsGeneralDisplayMessage.getLinkUrl());
                }
            }

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so messages whose id is still 0 are not all
                // written under one shared key 0, where each would replace the one before.
                return "INSERT OR REPLACE INTO `trips_general_display_messages_table` (`id`,`localizedHeaderText`,`localizedText`,`localizedLinkText`,`linkUrl`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteTrip = new androidx.room.q(database) {
            @Override
            public String createQuery() {
                // Matching uses LIKE, so % and _ in the argument act as wildcards and one call can
                // remove several rows. SQLite's LIKE also ignores ASCII case by default, so ids
                // that differ only in letter case match each other.
                return "DELETE FROM trips_summaries_table WHERE encodedTripId LIKE ?";
            }
        };
        this.__preparedStmtOfDeleteAllTrips = new androidx.room.q(database) {
            @Override
            public String createQuery() {
                // This removes every trip row and does not touch the display messages table.
                return "DELETE FROM trips_summaries_table";
            }
        };
        this.__preparedStmtOfDeleteAllGeneralDisplayMessages = new androidx.room.q(database) {
            @Override
            public String createQuery() {
                // This removes every display message and does not touch the trips table.
                return "DELETE FROM trips_general_display_messages_table";
            }
        };
    }

    @Override
    public void deleteAllGeneralDisplayMessages() {
        // The check runs before any statement is acquired or transaction opened.
        this.__db.assertNotSuspendingTransaction();
        g.v.a.f_2 acquire = this.__preparedStmtOfDeleteAllGeneralDisplayMessages.acquire();
        // The transaction begins after the statement is acquired. endTransaction sits in finally,
        // so if the delete throws, setTransactionSuccessful is skipped and the transaction is
        // rolled back. The statement is released only after the transaction has ended.
        this.__db.beginTransaction();
        try {
            acquire.x();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllGeneralDisplayMessages.release(acquire);
        }
    }

    @Override
    public void deleteAllTrips() {
        // The steps here are the same as in deleteAllGeneralDisplayMessages: begin the
        // transaction, delete, mark it successful, then end it in finally.
        this.__db.assertNotSuspendingTransaction();
        g.v.a.f_2 acquire = this.__preparedStmtOfDeleteAllTrips.acquire();
        this.__db.beginTransaction();
        try {
            acquire.x();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllTrips.release(acquire);
        }
    }

    @Override
    public void deleteTrip(String str) {
        this.__db.assertNotSuspendingTransaction();
        g.v.a.f_2 acquire = this.__preparedStmtOfDeleteTrip.acquire();
        if (str == null) {
            acquire.f1(1);
        } else {
            acquire.E0(1, str);
        }
        // The argument is bound before the transaction opens. The delete and the commit then
        // happen together inside it.
        this.__db.beginTransaction();
        try {
            acquire.x();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteTrip.release(acquire);
        }
    }

    @Override
    public List<TripSummary> getAllTrips() {
        m_2 query = m_2.c("SELECT * FROM trips_summaries_table", 0);
        this.__db.assertNotSuspendingTransaction();
        // The cursor is opened after the transaction check and closed in finally, so it is
        // released even if mapping a row throws.
        Cursor cursor = androidx.room.t.c.b(this.__db, query, false, null);
        try {
            // Column positions are resolved by name once, before the loop. Because of that, the
            // order of columns that SELECT * returns does not matter.
            int encodedTripIdIndex = androidx.room.t.b.c(cursor, "encodedTripId");
            int tripHashIndex = androidx.room.t.b.c(cursor, "tripHash");
            int modificationTimestampIndex = androidx.room.t.b.c(cursor, "modificationTimestamp");
            int ctidIndex = androidx.room.t.b.c(cursor, "ctid");
            int destinationIdIndex = androidx.room.t.b.c(cursor, "destinationId");
            int destinationNameIndex = androidx.room.t.b.c(cursor, "destinationName");
            int tripNameIndex = androidx.room.t.b.c(cursor, "tripName");
            int startTimestampIndex = androidx.room.t.b.c(cursor, "startTimestamp");
            int endTimestampIndex = androidx.room.t.b.c(cursor, "endTimestamp");
            int editorIndex = androidx.room.t.b.c(cursor, "editor");
            int ownerIndex = androidx.room.t.b.c(cursor, "owner");
            int encodedOwnerUidIndex = androidx.room.t.b.c(cursor, "encodedOwnerUid");
            int sharedNameIndex = androidx.room.t.b.c(cursor, "sharedName");
            int sharingStringIndex = androidx.room.t.b.c(cursor, "sharingString");
            int shareUrlIndex = androidx.room.t.b.c(cursor, "shareUrl");
            int majorTypesIndex = androidx.room.t.b.c(cursor, "majorTypes");
            int upcomingIndex = androidx.room.t.b.c(cursor, "upcoming");
            int destinationImageUrlIndex = androidx.room.t.b.c(cursor, "destinationImageUrl");
            int destinationImagePathIndex = androidx.room.t.b.c(cursor, "destinationImagePath");
            int ownerProfilePicUrlIndex = androidx.room.t.b.c(cursor, "ownerProfilePicUrl");
            int businessIndex = androidx.room.t.b.c(cursor, "business");
            int approvalSummaryIndex = androidx.room.t.b.c(cursor, "approvalSummary");
            int localizedWarningMessageIndex = androidx.room.t.b.c(cursor, "localizedWarningMessage");
            // The list is presized to the row count. An empty table yields an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Both flags start true and are cleared only when the column holds 0. That gives
                // the same result as the != 0 test used for editor and owner.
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
                // This is the reverse of the StringIntMapConverter.fromStringIntMap call in the
                // insertion adapter.
                tripSummary.setApprovalSummary(StringIntMapConverter.toStringIntMap(cursor.getString(approvalSummaryIndex)));
                tripSummary.setLocalizedWarningMessage(cursor.getString(localizedWarningMessageIndex));
                arrayList.add(tripSummary);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.g();
        }
    }

    @Override
    public List<TripsGeneralDisplayMessage> getDisplayMessages() {
        m_2 query = m_2.c("SELECT * FROM trips_general_display_messages_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.t.c.b(this.__db, query, false, null);
        try {
            // All five column positions are resolved before the loop, so a missing column fails
            // before any row is read.
            int idIndex = androidx.room.t.b.c(cursor, "id");
            int localizedHeaderTextIndex = androidx.room.t.b.c(cursor, "localizedHeaderText");
            int localizedTextIndex = androidx.room.t.b.c(cursor, "localizedText");
            int localizedLinkTextIndex = androidx.room.t.b.c(cursor, "localizedLinkText");
            int linkUrlIndex = androidx.room.t.b.c(cursor, "linkUrl");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor takes only the four text fields, so the id is set separately
                // afterwards.
                TripsGeneralDisplayMessage tripsGeneralDisplayMessage = new TripsGeneralDisplayMessage(cursor.getString(localizedHeaderTextIndex), cursor.getString(localizedTextIndex), cursor.getString(localizedLinkTextIndex), cursor.getString(linkUrlIndex));
                tripsGeneralDisplayMessage.setId(cursor.getLong(idIndex));
                arrayList.add(tripsGeneralDisplayMessage);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.g();
        }
    }

    @Override
    public List<TripSummary> getPastTrips() {
        // The adapter only writes 0 or 1 to this column, so every row saved through saveTrip or
        // saveTrips shows up in exactly one of getPastTrips and getUpcomingTrips.
        m_2 query = m_2.c("SELECT * FROM trips_summaries_table WHERE upcoming = 0", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.t.c.b(this.__db, query, false, null);
        try {
            int encodedTripIdIndex = androidx.room.t.b.c(cursor, "encodedTripId");
            int tripHashIndex = androidx.room.t.b.c(cursor, "tripHash");
            int modificationTimestampIndex = androidx.room.t.b.c(cursor, "modificationTimestamp");
            int ctidIndex = androidx.room.t.b.c(cursor, "ctid");
            int destinationIdIndex = androidx.room.t.b.c(cursor, "destinationId");
            int destinationNameIndex = androidx.room.t.b.c(cursor, "destinationName");
            int tripNameIndex = androidx.room.t.b.c(cursor, "tripName");
            int startTimestampIndex = androidx.room.t.b.c(cursor, "startTimestamp");
            int endTimestampIndex = androidx.room.t.b.c(cursor, "endTimestamp");
            int editorIndex = androidx.room.t.b.c(cursor, "editor");
            int ownerIndex = androidx.room.t.b.c(cursor, "owner");
            int encodedOwnerUidIndex = androidx.room.t.b.c(cursor, "encodedOwnerUid");
            int sharedNameIndex = androidx.room.t.b.c(cursor, "sharedName");
            int sharingStringIndex = androidx.room.t.b.c(cursor, "sharingString");
            int shareUrlIndex = androidx.room.t.b.c(cursor, "shareUrl");
            int majorTypesIndex = androidx.room.t.b.c(cursor, "majorTypes");
            int upcomingIndex = androidx.room.t.b.c(cursor, "upcoming");
            int destinationImageUrlIndex = androidx.room.t.b.c(cursor, "destinationImageUrl");
            int destinationImagePathIndex = androidx.room.t.b.c(cursor, "destinationImagePath");
            int ownerProfilePicUrlIndex = androidx.room.t.b.c(cursor, "ownerProfilePicUrl");
            int businessIndex = androidx.room.t.b.c(cursor, "business");
            int approvalSummaryIndex = androidx.room.t.b.c(cursor, "approvalSummary");
            int localizedWarningMessageIndex = androidx.room.t.b.c(cursor, "localizedWarningMessage");
            // The mapping below repeats getAllTrips field for field. A change to one copy has to
            // be made in all three readers.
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
                tripSummary.setApprovalSummary(StringIntMapConverter.toStringIntMap(cursor.getString(approvalSummaryIndex)));
                tripSummary.setLocalizedWarningMessage(cursor.getString(localizedWarningMessageIndex));
                arrayList.add(tripSummary);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.g();
        }
    }

    @Override
    public List<TripSummary> getUpcomingTrips() {
        // This is the counterpart of getPastTrips. A row whose upcoming value is neither 0 nor 1
        // is returned by getAllTrips but by neither filtered query.
        m_2 query = m_2.c("SELECT * FROM trips_summaries_table WHERE upcoming = 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.t.c.b(this.__db, query, false, null);
        try {
            int encodedTripIdIndex = androidx.room.t.b.c(cursor, "encodedTripId");
            int tripHashIndex = androidx.room.t.b.c(cursor, "tripHash");
            int modificationTimestampIndex = androidx.room.t.b.c(cursor, "modificationTimestamp");
            int ctidIndex = androidx.room.t.b.c(cursor, "ctid");
            int destinationIdIndex = androidx.room.t.b.c(cursor, "destinationId");
            int destinationNameIndex = androidx.room.t.b.c(cursor, "destinationName");
            int tripNameIndex = androidx.room.t.b.c(cursor, "tripName");
            int startTimestampIndex = androidx.room.t.b.c(cursor, "startTimestamp");
            int endTimestampIndex = androidx.room.t.b.c(cursor, "endTimestamp");
            int editorIndex = androidx.room.t.b.c(cursor, "editor");
            int ownerIndex = androidx.room.t.b.c(cursor, "owner");
            int encodedOwnerUidIndex = androidx.room.t.b.c(cursor, "encodedOwnerUid");
            int sharedNameIndex = androidx.room.t.b.c(cursor, "sharedName");
            int sharingStringIndex = androidx.room.t.b.c(cursor, "sharingString");
            int shareUrlIndex = androidx.room.t.b.c(cursor, "shareUrl");
            int majorTypesIndex = androidx.room.t.b.c(cursor, "majorTypes");
            int upcomingIndex = androidx.room.t.b.c(cursor, "upcoming");
            int destinationImageUrlIndex = androidx.room.t.b.c(cursor, "destinationImageUrl");
            int destinationImagePathIndex = androidx.room.t.b.c(cursor, "destinationImagePath");
            int ownerProfilePicUrlIndex = androidx.room.t.b.c(cursor, "ownerProfilePicUrl");
            int businessIndex = androidx.room.t.b.c(cursor, "business");
            int approvalSummaryIndex = androidx.room.t.b.c(cursor, "approvalSummary");
            int localizedWarningMessageIndex = androidx.room.t.b.c(cursor, "localizedWarningMessage");
            // The mapping below repeats getAllTrips field for field. A change to one copy has to
            // be made in all three readers.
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
                tripSummary.setApprovalSummary(StringIntMapConverter.toStringIntMap(cursor.getString(approvalSummaryIndex)));
                tripSummary.setLocalizedWarningMessage(cursor.getString(localizedWarningMessageIndex));
                arrayList.add(tripSummary);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.g();
        }
    }

    @Override
    public void saveGeneralDisplayMessages(List<TripsGeneralDisplayMessage> list) {
        // This write has no prepared statement to release, so finally only ends the transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list is written in one transaction. If any insert throws, none of the
            // messages are committed. An empty list commits a transaction that changes nothing.
            this.__insertionAdapterOfTripsGeneralDisplayMessage.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void saveTrip(TripSummary tripSummary) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // This is a single-row version of saveTrips, with the same replace-on-conflict rule.
            this.__insertionAdapterOfTripSummary.insert(tripSummary);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void saveTrips(List<TripSummary> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All trips are committed together or not at all. Each conflicting row is replaced as
            // described for the insert query.
            this.__insertionAdapterOfTripSummary.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
