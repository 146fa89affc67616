package com.pelratra.android.trips.legacy;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Copies the trips data of the databases the app kept before Room into the new Room database, when
 * it is created: every table they have in common with it, with the columns they have in common.
 * Rows the new database already holds are kept; the app's other databases share no table with it,
 * so nothing is copied from them.
 */
public class LegacyDatabaseMigrator {

    private static final String LEGACY_ALIAS = "legacy";

    private final Context context;

    public LegacyDatabaseMigrator(Context context) {
        this.context = context;
    }

    public void migrateData(Context context, SupportSQLiteDatabase database) {
        for (String name : this.context.databaseList()) {
            String path = this.context.getDatabasePath(name).getAbsolutePath();
            if (!path.equals(database.getPath()) && !name.endsWith("-journal") && !name.endsWith("-wal") && !name.endsWith("-shm")) {
                migrateDataFrom(path, database);
            }
        }
    }

    private void migrateDataFrom(String legacyPath, SupportSQLiteDatabase database) {
        database.execSQL("ATTACH DATABASE ? AS " + LEGACY_ALIAS, new Object[]{legacyPath});
        try {
            for (String table : getTables(database, "main")) {
                Set<String> legacyColumns = getColumns(database, LEGACY_ALIAS, table);
                if (legacyColumns.isEmpty()) {
                    continue;
                }
                List<String> commonColumns = new ArrayList<>();
                for (String column : getColumns(database, "main", table)) {
                    if (legacyColumns.contains(column)) {
                        commonColumns.add("`" + column + "`");
                    }
                }
                if (!commonColumns.isEmpty()) {
                    String columns = String.join(",", commonColumns);
                    database.execSQL("INSERT OR IGNORE INTO main.`" + table + "` (" + columns + ") SELECT " + columns
                            + " FROM " + LEGACY_ALIAS + ".`" + table + "`");
                }
            }
        } finally {
            database.execSQL("DETACH DATABASE " + LEGACY_ALIAS);
        }
    }

    /**
     * The data tables of the given schema, leaving out SQLite's and Room's own.
     */
    private static List<String> getTables(SupportSQLiteDatabase database, String schema) {
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = database.query("SELECT name FROM " + schema + ".sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%' AND name != 'room_master_table'")) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        return tables;
    }

    private static Set<String> getColumns(SupportSQLiteDatabase database, String schema, String table) {
        Set<String> columns = new HashSet<>();
        try (Cursor cursor = database.query("PRAGMA " + schema + ".table_info(`" + table + "`)")) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        }
        return columns;
    }
}
