/*
 * Stores guides, their sections and entries, and road trips in a Room-managed SQLite database, and
 * reads them back as model objects. The constructor builds one adapter per kind of write. Each
 * adapter holds its SQL text and a bind routine that maps getters onto positional parameters,
 * passing composite fields through one shared GuideTypeConverters instance. Each write method runs
 * its adapter or shared delete statement inside a transaction that commits only if nothing throws.
 * Each read method binds a pooled query, walks the cursor and rebuilds objects field by field,
 * using the reverse converters. Cursors, pooled queries and shared statements are released in
 * finally blocks, so they go back for reuse whether or not a call throws.
 */
package com.pelratra.android.guides.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.guides.models.Guide;
import com.pelratra.android.guides.models.GuideBookEntry;
import com.pelratra.android.guides.models.GuideBookEntry.EntryType;
import com.pelratra.android.guides.models.GuideBookEntry.PlaceAddress;
import com.pelratra.android.guides.models.GuideBookEntry.PlacePhoto;
import com.pelratra.android.guides.models.GuideBookEntry.PlaceReference;
import com.pelratra.android.guides.models.GuideBookEntry.PlaceType;
import com.pelratra.android.guides.models.GuideBookEntry.ReviewRating;
import com.pelratra.android.guides.models.GuideBookEntry.StayPrice;
import com.pelratra.android.guides.models.GuideSection;
import com.pelratra.android.guides.models.RoadTrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GuidesDao over four tables: guidebooks, guidebook_sections, guidebook_entries and
 * roadtrips. Every statement is bound by position, so the column list in each SQL string and the
 * index passed with each getter must stay in the same order. Any column added to a model needs
 * matching edits in its SQL, its bind routine and every reader of that table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GuideBookDaoImpl implements GuidesDao {
  // Database that every adapter, shared statement and query here runs against. It owns the
  // transactions and the statement pools that are acquired from and released to below.
  private final RoomDatabase __db;

  // Writes GuideSection rows into guidebook_sections. One compiled statement is reused for every
  // element of a batch insert.
  private final EntityInsertionAdapter<GuideSection> __insertionAdapterOfGuideBookSection;

  // Writes GuideBookEntry rows into guidebook_entries, using the 15-column layout that
  // getGuideSectionEntries reads back.
  private final EntityInsertionAdapter<GuideBookEntry> __insertionAdapterOfGuideBookEntry;

  // Writes RoadTrip rows into roadtrips, using the guide columns plus a leading lastUpdate column.
  private final EntityInsertionAdapter<RoadTrip> __insertionAdapterOfRoadTrip;

  // Inserts or replaces one Guide row in guidebooks.
  private final EntityInsertionAdapter<Guide> __insertionAdapterOfGuideBook;

  // Rewrites an existing guidebooks row, matched on guideKey, from a Guide object.
  private final EntityDeletionOrUpdateAdapter<Guide> __updateAdapterOfGuideBook;

  // Cached delete statement for the whole guidebooks table. It is acquired and released around
  // each use, so concurrent callers do not share a half-executed statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGuides;

  // Cached single-parameter delete for guidebooks. It is rebound with a new key on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGuideBook;

  // Cached delete statement for the whole roadtrips table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRoadTrips;

  // One converter instance shared by all bind routines and readers. It is initialized at its
  // declaration, so it already exists when the constructor body creates the adapters that use it.
  private final GuideTypeConverters __guidesTypeConverters = new GuideTypeConverters();

  // Only stores SQL text and bind logic. Each statement is compiled from createQuery the first
  // time it is acquired, so the constructor itself runs no SQL.
  public GuideBookDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds 17 parameters in the column order of the INSERT below. Both saveGuideBook and the
    // update adapter rely on this same field order.
    this.__insertionAdapterOfGuideBook = new EntityInsertionAdapter<Guide>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE handles a row that collides with an existing one on a unique or
        // primary key by deleting the old row and inserting the new one. Saving a guide that is
        // already stored therefore overwrites all 17 columns instead of failing.
        return "INSERT OR REPLACE INTO `guidebooks` (`guideKey`,`title`,`creationTimestamp`,`modificationTimestamp`,`creator`,`creatorDetails`,`editPermissions`,`location`,`publishable`,`shareUrl`,`saveState`,`userBio`,`likesCount`,`viewsCount`,`savedByCurrentUser`,`type`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Guide value) {
        // A nullable string goes to SQL NULL through bindNull because the statement's bindString
        // does not accept null. The same pattern repeats for every nullable column below.
        if (value.getGuideKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuideKey());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // Timestamps are primitive longs and are bound directly, so this path never writes NULL
        // into them.
        stmt.bindLong(3, value.getCreationTimestamp());
        stmt.bindLong(4, value.getModificationTimestamp());
        // A composite value is flattened to one string by the converter. A null result from the
        // converter is stored as NULL instead of being passed to bindString.
        final String _tmp = __guidesTypeConverters.fromCreator(value.getCreator());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = __guidesTypeConverters.fromCreatorDetails(value.getCreatorDetails());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = __guidesTypeConverters.fromEditPermissions(value.getEditPermissions());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = __guidesTypeConverters.fromLocation(value.getLocation());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // nonzero integer back into true.
        final int _tmp_4 = value.getPublishable() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        if (value.getShareUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShareUrl());
        }
        final String _tmp_5 = __guidesTypeConverters.fromSavedState(value.getSaveState());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_5);
        }
        if (value.getUserBio() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserBio());
        }
        // Likes and views are bound as integers. They can't be null, so no NULL branch is needed.
        stmt.bindLong(13, value.getLikesCount());
        stmt.bindLong(14, value.getViewsCount());
        final int _tmp_6 = value.getSavedByCurrentUser() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        // Type and tags also go through the converter. Their strings must be readable by
        // toGuideType and toGuideTags when the row is loaded.
        final String _tmp_7 = __guidesTypeConverters.fromGuideType(value.getType());
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_7);
        }
        final String _tmp_8 = __guidesTypeConverters.fromGuideTags(value.getTags());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
      }
    };
    // Batch adapter for sections. saveGuideSections calls insert with a list, and the statement
    // runs once per element.
    this.__insertionAdapterOfGuideBookSection = new EntityInsertionAdapter<GuideSection>(__db) {
      @Override
      public String createQuery() {
        // guideKey links a section to its guide and is the column getGuideSections filters on.
        // Replacement on a key conflict works as it does for guidebooks.
        return "INSERT OR REPLACE INTO `guidebook_sections` (`guideKey`,`id`,`title`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuideSection value) {
        if (value.getGuideKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuideKey());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
      }
    };
    // Adapter for entries. Its bind order must match the argument order of the GuideBookEntry
    // constructor used when reading.
    this.__insertionAdapterOfGuideBookEntry = new EntityInsertionAdapter<GuideBookEntry>(__db) {
      @Override
      public String createQuery() {
        // The 15 columns here run in the same order as the bind indexes below and the constructor
        // arguments in getGuideSectionEntries.
        return "INSERT OR REPLACE INTO `guidebook_entries` (`sectionId`,`id`,`description`,`detailsUrl`,`entryType`,`title`,`placeName`,`placeType`,`placeAddress`,`placePhotos`,`placeReference`,`price`,`numStars`,`useStars`,`reviewRating`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuideBookEntry value) {
        // sectionId ties an entry to its section and is the column that getGuideSectionEntries
        // matches on.
        if (value.getSectionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSectionId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getDetailsUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetailsUrl());
        }
        // The converter method name fromEntryTYpe is called exactly as spelled. Its string is read
        // back by toEntryType.
        final String _tmp = __guidesTypeConverters.fromEntryTYpe(value.getEntryType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getPlaceName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlaceName());
        }
        // Place type, address, photos, reference and price each become one string column. Photos
        // arrive as a list and are stored as a single string.
        final String _tmp_1 = __guidesTypeConverters.fromPlaceType(value.getPlaceType());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = __guidesTypeConverters.fromPlaceAddress(value.getPlaceAddress());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3 = __guidesTypeConverters.fromPlacePhotos(value.getPlacePhotos());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4 = __guidesTypeConverters.fromPlaceReference(value.getPlaceReference());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5 = __guidesTypeConverters.fromStayPrice(value.getPrice());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        // numStars is a nullable Integer, and null is kept as NULL so that no rating stays
        // distinct from zero stars. The reader checks isNull for the same reason.
        if (value.getNumStars() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getNumStars());
        }
        // useStars is a three-state Boolean: null becomes NULL, true becomes 1 and false becomes
        // 0. For example, Boolean.FALSE is bound as 0, not NULL.
        final Integer _tmp_6;
        if (value.getUseStars() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getUseStars() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }
        // The review rating is the last of the 15 parameters. Adding a column after it needs a new
        // index here and a new placeholder in the VALUES list.
        final String _tmp_7 = __guidesTypeConverters.fromReviewRating(value.getReviewRating());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_7);
        }
      }
    };
    // Adapter for road trips, reached through saveRoadTrips.
    this.__insertionAdapterOfRoadTrip = new EntityInsertionAdapter<RoadTrip>(__db) {
      @Override
      public String createQuery() {
        // Uses the guidebooks column set with lastUpdate put first, so every guide column sits one
        // bind index later than in the Guide adapter. For example, title is index 3 here but 2
        // there.
        return "INSERT OR REPLACE INTO `roadtrips` (`lastUpdate`,`guideKey`,`title`,`creationTimestamp`,`modificationTimestamp`,`creator`,`creatorDetails`,`editPermissions`,`location`,`publishable`,`shareUrl`,`saveState`,`userBio`,`likesCount`,`viewsCount`,`savedByCurrentUser`,`type`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoadTrip value) {
        // lastUpdate is a primitive long. getRoadTrips filters on it with >=, so this value
        // decides which later reads include the row.
        stmt.bindLong(1, value.getLastUpdate());
        if (value.getGuideKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuideKey());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getCreationTimestamp());
        stmt.bindLong(5, value.getModificationTimestamp());
        final String _tmp = __guidesTypeConverters.fromCreator(value.getCreator());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = __guidesTypeConverters.fromCreatorDetails(value.getCreatorDetails());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2 = __guidesTypeConverters.fromEditPermissions(value.getEditPermissions());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3 = __guidesTypeConverters.fromLocation(value.getLocation());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        // publishable is stored as 1 or 0 at index 10, one position after its place in guidebooks.
        final int _tmp_4 = value.getPublishable() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        if (value.getShareUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getShareUrl());
        }
        final String _tmp_5 = __guidesTypeConverters.fromSavedState(value.getSaveState());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        if (value.getUserBio() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserBio());
        }
        stmt.bindLong(14, value.getLikesCount());
        stmt.bindLong(15, value.getViewsCount());
        final int _tmp_6 = value.getSavedByCurrentUser() ? 1 : 0;
        stmt.bindLong(16, _tmp_6);
        final String _tmp_7 = __guidesTypeConverters.fromGuideType(value.getType());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_7);
        }
        // Tags land at index 18, the last placeholder of this 18-value insert.
        final String _tmp_8 = __guidesTypeConverters.fromGuideTags(value.getTags());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_8);
        }
      }
    };
    // Update adapter used by updateGuideBook. It changes only a row that already exists and never
    // adds one.
    this.__updateAdapterOfGuideBook = new EntityDeletionOrUpdateAdapter<Guide>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE rewrites every column of the row whose guideKey equals the 18th
        // parameter. If the new values collide with another row on a unique key, that other row is
        // deleted instead of the update failing. When no row matches, nothing is written.
        return "UPDATE OR REPLACE `guidebooks` SET `guideKey` = ?,`title` = ?,`creationTimestamp` = ?,`modificationTimestamp` = ?,`creator` = ?,`creatorDetails` = ?,`editPermissions` = ?,`location` = ?,`publishable` = ?,`shareUrl` = ?,`saveState` = ?,`userBio` = ?,`likesCount` = ?,`viewsCount` = ?,`savedByCurrentUser` = ?,`type` = ?,`tags` = ? WHERE `guideKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Guide value) {
        // Parameters 1 to 17 fill the SET list in the same order the insert adapter uses for its
        // VALUES.
        if (value.getGuideKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuideKey());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getCreationTimestamp());
        stmt.bindLong(4, value.getModificationTimestamp());
        final String _tmp = __guidesTypeConverters.fromCreator(value.getCreator());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = __guidesTypeConverters.fromCreatorDetails(value.getCreatorDetails());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = __guidesTypeConverters.fromEditPermissions(value.getEditPermissions());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = __guidesTypeConverters.fromLocation(value.getLocation());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        // Booleans are again stored as 1 or 0, so an updated row reads back the same way as an
        // inserted one.
        final int _tmp_4 = value.getPublishable() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        if (value.getShareUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShareUrl());
        }
        final String _tmp_5 = __guidesTypeConverters.fromSavedState(value.getSaveState());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_5);
        }
        if (value.getUserBio() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserBio());
        }
        stmt.bindLong(13, value.getLikesCount());
        stmt.bindLong(14, value.getViewsCount());
        final int _tmp_6 = value.getSavedByCurrentUser() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final String _tmp_7 = __guidesTypeConverters.fromGuideType(value.getType());
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_7);
        }
        final String _tmp_8 = __guidesTypeConverters.fromGuideTags(value.getTags());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        // key for the WHERE clause
        if (value.getGuideKey() == null) {
          // This key comes from the same getter as parameter 1, so the row keeps its key. This
          // update cannot move a guide to a new guideKey.
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGuideKey());
        }
      }
    };
    // Removes every guidebooks row. Sections, entries and road trips are left as they are by this
    // statement.
    this.__preparedStmtOfDeleteAllGuides = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM guidebooks";
      }
    };
    this.__preparedStmtOfDeleteGuideBook = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches with LIKE rather than =. In SQLite this comparison ignores ASCII case and treats
        // % and _ in the bound key as wildcards, so a key such as a_b also matches aXb.
        return "DELETE FROM guidebooks WHERE guideKey LIKE ?";
      }
    };
    this.__preparedStmtOfDeleteAllRoadTrips = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties roadtrips entirely, whatever the lastUpdate values are.
        return "DELETE FROM roadtrips";
      }
    };
  }

  // Inserts the whole list in one transaction. If any row's insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written, so
  // either all sections are stored or none. An empty list commits a transaction with no writes.
  @Override
  public void saveGuideSections(List<GuideSection> guideSections) {
    // Room guard that throws when this blocking call is made inside a coroutine transaction
    // context it cannot join. Every method here makes this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGuideBookSection.insert(guideSections);
      // Marks the work for commit. This line is reached only if the insert did not throw.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction: it commits if marked successful and rolls back otherwise.
      __db.endTransaction();
    }
  }

  // Stores the list of entries atomically, in the same way as saveGuideSections. A key conflict
  // replaces the stored row.
  @Override
  public void saveGuideEntries(List<GuideBookEntry> guideBooks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGuideBookEntry.insert(guideBooks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores the list of road trips in one transaction, all or none, replacing rows that conflict on
  // a key.
  @Override
  public void saveRoadTrips(List<RoadTrip> roadTrips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoadTrip.insert(roadTrips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces a single guide. A transaction is still used so that a failed bind or
  // insert leaves nothing partly written.
  @Override
  public void saveGuideBook(Guide guideBook) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGuideBook.insert(guideBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored guide that has the same guideKey. The changed-row count returned by
  // handle is discarded, so callers cannot tell from here whether any row matched.
  @Override
  public void updateGuideBook(Guide guideBook) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGuideBook.handle(guideBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The shared statement is acquired before the transaction starts and released only after
  // endTransaction, inside finally. It goes back to its holder even when the delete throws, and no
  // other caller can be handed it while it is running.
  @Override
  public void deleteAllGuides() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGuides.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGuides.release(_stmt);
    }
  }

  // The key is bound before the transaction opens. A null guideId binds NULL, and guideKey LIKE
  // NULL is never true in SQLite, so nothing is deleted in that case.
  @Override
  public void deleteGuideBook(String guideId) {
    __db.assertNotSuspendingTransaction();
    // Every call rebinds parameter 1, which replaces any key left over from an earlier call on the
    // cached statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGuideBook.acquire();
    if (guideId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, guideId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released last so that the statement is reusable only after both the delete and the
      // transaction have finished.
      __preparedStmtOfDeleteGuideBook.release(_stmt);
    }
  }

  // Same acquire, execute, commit and release sequence as deleteAllGuides, applied to roadtrips.
  @Override
  public void deleteAllRoadTrips() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRoadTrips.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRoadTrips.release(_stmt);
    }
  }

  // Reads every section whose guideKey matches the argument by LIKE. It returns an empty list,
  // never null, when nothing matches. With no ORDER BY, rows come in whatever order SQLite
  // produces.
  @Override
  public List<GuideSection> getGuideSections(String guideKey) {
    final String _sql = "SELECT * FROM guidebook_sections WHERE guideKey LIKE ?";
    // Takes a pooled query object sized for one argument. It must be released in the finally block
    // below so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (guideKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, guideKey);
    }
    __db.assertNotSuspendingTransaction();
    // Blocking read on the calling thread, with no cancellation signal passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // instead of reading the wrong index, and because the query uses SELECT *, the order of
      // columns in the table does not matter.
      final int _cursorIndexOfGuideKey = CursorUtil.getColumnIndexOrThrow(_cursor, "guideKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // The cursor's row count pre-sizes the list. For zero rows the loop never runs and the empty
      // list is returned.
      final List<GuideSection> _result = new ArrayList<GuideSection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GuideSection _item;
        _item = new GuideSection();
        final String _tmpGuideKey;
        // getString returns null for a NULL column, so null keys, ids or titles pass straight
        // through to the setters.
        _tmpGuideKey = _cursor.getString(_cursorIndexOfGuideKey);
        _item.setGuideKey(_tmpGuideKey);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both happen even if
      // building an item throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the entries of sections that match sectionId by LIKE. Each row is built through the
  // 15-argument constructor rather than setters, so every field is gathered into locals first, in
  // column order.
  @Override
  public List<GuideBookEntry> getGuideSectionEntries(String sectionId) {
    // A null sectionId binds NULL, which matches no row, so the result is an empty list.
    final String _sql = "SELECT * FROM guidebook_entries WHERE sectionId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sectionId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sectionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 15 column indexes are looked up before the loop. This keeps per-row work to plain
      // reads.
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDetailsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsUrl");
      final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entryType");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "placeName");
      final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "placeType");
      final int _cursorIndexOfPlaceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "placeAddress");
      final int _cursorIndexOfPlacePhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "placePhotos");
      final int _cursorIndexOfPlaceReference = CursorUtil.getColumnIndexOrThrow(_cursor, "placeReference");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfNumStars = CursorUtil.getColumnIndexOrThrow(_cursor, "numStars");
      final int _cursorIndexOfUseStars = CursorUtil.getColumnIndexOrThrow(_cursor, "useStars");
      final int _cursorIndexOfReviewRating = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRating");
      final List<GuideBookEntry> _result = new ArrayList<GuideBookEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GuideBookEntry _item;
        final String _tmpSectionId;
        _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpDetailsUrl;
        _tmpDetailsUrl = _cursor.getString(_cursorIndexOfDetailsUrl);
        final EntryType _tmpEntryType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfEntryType);
        // Each converted column is read as a string and passed to the matching to-converter, the
        // reverse of the from-converter the insert adapter used.
        _tmpEntryType = __guidesTypeConverters.toEntryType(_tmp);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPlaceName;
        _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
        final PlaceType _tmpPlaceType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPlaceType);
        _tmpPlaceType = __guidesTypeConverters.toPlaceType(_tmp_1);
        final PlaceAddress _tmpPlaceAddress;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPlaceAddress);
        _tmpPlaceAddress = __guidesTypeConverters.toPlaceAddress(_tmp_2);
        final List<PlacePhoto> _tmpPlacePhotos;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfPlacePhotos);
        // Photos come back as a list built by toPlacePhotos from the single string column written
        // by fromPlacePhotos.
        _tmpPlacePhotos = __guidesTypeConverters.toPlacePhotos(_tmp_3);
        final PlaceReference _tmpPlaceReference;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPlaceReference);
        _tmpPlaceReference = __guidesTypeConverters.toPlaceReference(_tmp_4);
        final StayPrice _tmpPrice;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = __guidesTypeConverters.toStayPrice(_tmp_5);
        final Integer _tmpNumStars;
        // getInt reads NULL as 0, so isNull is checked first. That way a missing star count stays
        // null instead of turning into 0.
        if (_cursor.isNull(_cursorIndexOfNumStars)) {
          _tmpNumStars = null;
        } else {
          _tmpNumStars = _cursor.getInt(_cursorIndexOfNumStars);
        }
        final Boolean _tmpUseStars;
        final Integer _tmp_6;
        // useStars comes back through the same three states: NULL gives null, 0 gives false and
        // any other number gives true. For example, 1 and 2 both read as true.
        if (_cursor.isNull(_cursorIndexOfUseStars)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfUseStars);
        }
        if (_tmp_6 == null) {
          _tmpUseStars = null;
        } else {
          _tmpUseStars = _tmp_6 != 0;
        }
        final ReviewRating _tmpReviewRating;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfReviewRating);
        _tmpReviewRating = __guidesTypeConverters.toReviewRating(_tmp_7);
        // Arguments must follow the constructor's parameter order. Swapping two String arguments
        // would still compile but put values into the wrong fields.
        _item = new GuideBookEntry(_tmpSectionId,_tmpId,_tmpDescription,_tmpDetailsUrl,_tmpEntryType,_tmpTitle,_tmpPlaceName,_tmpPlaceType,_tmpPlaceAddress,_tmpPlacePhotos,_tmpPlaceReference,_tmpPrice,_tmpNumStars,_tmpUseStars,_tmpReviewRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns road trips whose lastUpdate is at least startUpdate. For example, startUpdate 1000
  // keeps rows with 1000 and 1500 and drops 999. A null startUpdate binds NULL, and lastUpdate >=
  // NULL is never true, so the list is empty.
  @Override
  public List<RoadTrip> getRoadTrips(Long startUpdate) {
    final String _sql = "SELECT * FROM roadtrips WHERE lastUpdate >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (startUpdate == null) {
      _statement.bindNull(1);
    } else {
      // The boxed Long is unboxed here, inside the null check, so a null argument never reaches
      // bindLong.
      _statement.bindLong(1, startUpdate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Eighteen indexes, one per roadtrips column, resolved by name. Their order in the table is
      // irrelevant.
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfGuideKey = CursorUtil.getColumnIndexOrThrow(_cursor, "guideKey");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTimestamp");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfCreatorDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorDetails");
      final int _cursorIndexOfEditPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "editPermissions");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPublishable = CursorUtil.getColumnIndexOrThrow(_cursor, "publishable");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfSaveState = CursorUtil.getColumnIndexOrThrow(_cursor, "saveState");
      final int _cursorIndexOfUserBio = CursorUtil.getColumnIndexOrThrow(_cursor, "userBio");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likesCount");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewsCount");
      final int _cursorIndexOfSavedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "savedByCurrentUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final List<RoadTrip> _result = new ArrayList<RoadTrip>(_cursor.getCount());
      // Each row becomes a RoadTrip made with the no-argument constructor and filled by setters in
      // column order.
      while(_cursor.moveToNext()) {
        final RoadTrip _item;
        _item = new RoadTrip();
        final long _tmpLastUpdate;
        // lastUpdate is read as a primitive long, so a NULL in this column would come back as 0.
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item.setLastUpdate(_tmpLastUpdate);
        final String _tmpGuideKey;
        _tmpGuideKey = _cursor.getString(_cursorIndexOfGuideKey);
        _item.setGuideKey(_tmpGuideKey);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCreationTimestamp;
        _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        _item.setCreationTimestamp(_tmpCreationTimestamp);
        final long _tmpModificationTimestamp;
        _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
        _item.setModificationTimestamp(_tmpModificationTimestamp);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCreator);
        // The creator string is turned back into the model's creator value by toCreator. The other
        // converted guide fields below work the same way.
        _item.setCreator(__guidesTypeConverters.toCreator(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCreatorDetails);
        _item.setCreatorDetails(__guidesTypeConverters.toCreatorDetails(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfEditPermissions);
        _item.setEditPermissions(__guidesTypeConverters.toEditPermissions(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(__guidesTypeConverters.toLocation(_tmp_3));
        final boolean _tmpPublishable;
        final int _tmp_4;
        // publishable is a primitive boolean and getInt reads NULL as 0, so a NULL column comes
        // back as false. Any nonzero value gives true.
        _tmp_4 = _cursor.getInt(_cursorIndexOfPublishable);
        _tmpPublishable = _tmp_4 != 0;
        _item.setPublishable(_tmpPublishable);
        final String _tmpShareUrl;
        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.setShareUrl(_tmpShareUrl);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfSaveState);
        _item.setSaveState(__guidesTypeConverters.toSavedState(_tmp_5));
        final String _tmpUserBio;
        _tmpUserBio = _cursor.getString(_cursorIndexOfUserBio);
        _item.setUserBio(_tmpUserBio);
        final int _tmpLikesCount;
        // getInt reads the stored integer as an int, which matches the int setters for likes and
        // views.
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        _item.setLikesCount(_tmpLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        _item.setViewsCount(_tmpViewsCount);
        final boolean _tmpSavedByCurrentUser;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSavedByCurrentUser);
        _tmpSavedByCurrentUser = _tmp_6 != 0;
        _item.setSavedByCurrentUser(_tmpSavedByCurrentUser);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfType);
        _item.setType(__guidesTypeConverters.toGuideType(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTags);
        // Tags are the last column. The item is added to the result only after every setter has
        // run.
        _item.setTags(__guidesTypeConverters.toGuideTags(_tmp_8));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every row of guidebooks with no filter. The query has zero arguments, so nothing is
  // bound before it runs.
  @Override
  public List<Guide> getGuideBooks() {
    final String _sql = "SELECT * FROM guidebooks";
    // A zero-argument pooled query. It is still released in finally like the others.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup matches getRoadTrips except that lastUpdate is absent. guidebooks has no
      // such column, and asking for it would throw.
      final int _cursorIndexOfGuideKey = CursorUtil.getColumnIndexOrThrow(_cursor, "guideKey");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTimestamp");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfCreatorDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorDetails");
      final int _cursorIndexOfEditPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "editPermissions");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPublishable = CursorUtil.getColumnIndexOrThrow(_cursor, "publishable");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfSaveState = CursorUtil.getColumnIndexOrThrow(_cursor, "saveState");
      final int _cursorIndexOfUserBio = CursorUtil.getColumnIndexOrThrow(_cursor, "userBio");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likesCount");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewsCount");
      final int _cursorIndexOfSavedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "savedByCurrentUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final List<Guide> _result = new ArrayList<Guide>(_cursor.getCount());
      // Each row is mapped in the same way as in getGuideBook. A change to the Guide columns needs
      // the same edit in both readers and in both Guide adapters.
      while(_cursor.moveToNext()) {
        final Guide _item;
        _item = new Guide();
        final String _tmpGuideKey;
        _tmpGuideKey = _cursor.getString(_cursorIndexOfGuideKey);
        _item.setGuideKey(_tmpGuideKey);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCreationTimestamp;
        _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        _item.setCreationTimestamp(_tmpCreationTimestamp);
        final long _tmpModificationTimestamp;
        _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
        _item.setModificationTimestamp(_tmpModificationTimestamp);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCreator);
        _item.setCreator(__guidesTypeConverters.toCreator(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCreatorDetails);
        _item.setCreatorDetails(__guidesTypeConverters.toCreatorDetails(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfEditPermissions);
        _item.setEditPermissions(__guidesTypeConverters.toEditPermissions(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(__guidesTypeConverters.toLocation(_tmp_3));
        final boolean _tmpPublishable;
        final int _tmp_4;
        // Any nonzero stored integer reads as true, and NULL or 0 reads as false.
        _tmp_4 = _cursor.getInt(_cursorIndexOfPublishable);
        _tmpPublishable = _tmp_4 != 0;
        _item.setPublishable(_tmpPublishable);
        final String _tmpShareUrl;
        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _item.setShareUrl(_tmpShareUrl);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfSaveState);
        _item.setSaveState(__guidesTypeConverters.toSavedState(_tmp_5));
        final String _tmpUserBio;
        _tmpUserBio = _cursor.getString(_cursorIndexOfUserBio);
        _item.setUserBio(_tmpUserBio);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        _item.setLikesCount(_tmpLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        _item.setViewsCount(_tmpViewsCount);
        final boolean _tmpSavedByCurrentUser;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSavedByCurrentUser);
        _tmpSavedByCurrentUser = _tmp_6 != 0;
        _item.setSavedByCurrentUser(_tmpSavedByCurrentUser);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfType);
        _item.setType(__guidesTypeConverters.toGuideType(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTags);
        // Tags are restored through toGuideTags, the reverse of fromGuideTags used when the row
        // was written.
        _item.setTags(__guidesTypeConverters.toGuideTags(_tmp_8));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose guideKey matches by LIKE, or null when none does. If several rows
  // match, only the first one SQLite yields is read; with no ORDER BY, which row that is is not
  // defined.
  @Override
  public Guide getGuideBook(String guideKey) {
    final String _sql = "SELECT * FROM guidebooks WHERE guideKey LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (guideKey == null) {
      _statement.bindNull(1);
    } else {
      // A null key binds NULL, which matches nothing, so the method returns null.
      _statement.bindString(1, guideKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGuideKey = CursorUtil.getColumnIndexOrThrow(_cursor, "guideKey");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfModificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTimestamp");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfCreatorDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorDetails");
      final int _cursorIndexOfEditPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "editPermissions");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPublishable = CursorUtil.getColumnIndexOrThrow(_cursor, "publishable");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final int _cursorIndexOfSaveState = CursorUtil.getColumnIndexOrThrow(_cursor, "saveState");
      final int _cursorIndexOfUserBio = CursorUtil.getColumnIndexOrThrow(_cursor, "userBio");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likesCount");
      final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewsCount");
      final int _cursorIndexOfSavedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "savedByCurrentUser");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final Guide _result;
      // moveToFirst is false on an empty result, which selects the null branch. Only this one row
      // is read, even if more match.
      if(_cursor.moveToFirst()) {
        _result = new Guide();
        final String _tmpGuideKey;
        _tmpGuideKey = _cursor.getString(_cursorIndexOfGuideKey);
        _result.setGuideKey(_tmpGuideKey);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final long _tmpCreationTimestamp;
        _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        _result.setCreationTimestamp(_tmpCreationTimestamp);
        final long _tmpModificationTimestamp;
        _tmpModificationTimestamp = _cursor.getLong(_cursorIndexOfModificationTimestamp);
        _result.setModificationTimestamp(_tmpModificationTimestamp);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCreator);
        _result.setCreator(__guidesTypeConverters.toCreator(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCreatorDetails);
        _result.setCreatorDetails(__guidesTypeConverters.toCreatorDetails(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfEditPermissions);
        _result.setEditPermissions(__guidesTypeConverters.toEditPermissions(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(__guidesTypeConverters.toLocation(_tmp_3));
        final boolean _tmpPublishable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPublishable);
        _tmpPublishable = _tmp_4 != 0;
        _result.setPublishable(_tmpPublishable);
        final String _tmpShareUrl;
        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        _result.setShareUrl(_tmpShareUrl);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfSaveState);
        _result.setSaveState(__guidesTypeConverters.toSavedState(_tmp_5));
        final String _tmpUserBio;
        _tmpUserBio = _cursor.getString(_cursorIndexOfUserBio);
        _result.setUserBio(_tmpUserBio);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        _result.setLikesCount(_tmpLikesCount);
        final int _tmpViewsCount;
        _tmpViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        _result.setViewsCount(_tmpViewsCount);
        final boolean _tmpSavedByCurrentUser;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSavedByCurrentUser);
        _tmpSavedByCurrentUser = _tmp_6 != 0;
        _result.setSavedByCurrentUser(_tmpSavedByCurrentUser);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfType);
        _result.setType(__guidesTypeConverters.toGuideType(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(__guidesTypeConverters.toGuideTags(_tmp_8));
      } else {
        // Null here means no matching row, not a read failure. Failures surface as exceptions from
        // the query or from the column lookups above.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the guidebooks rows whose guideKey matches id by LIKE. For example, it gives 0 when no
  // stored key matches and 1 for a single exact match.
  @Override
  public int getGuideBookCount(String id) {
    // COUNT(*) returns exactly one row even when nothing matches, holding the count in its only
    // column.
    final String _sql = "SELECT COUNT(*) FROM guidebooks WHERE guideKey LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // With COUNT(*), moveToFirst normally succeeds and column 0 holds the count. The else branch
      // returns 0 if the cursor somehow has no row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even though only one integer was read.
      _cursor.close();
      _statement.release();
    }
  }
}
