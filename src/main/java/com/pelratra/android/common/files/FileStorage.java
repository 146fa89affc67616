/*
 * Stores objects as JSON files in a hidden folder under the app's files directory, which any path
 * lookup creates on first use. Every public method takes names relative to that folder through
 * toFullPath. write serializes into a temporary file in the same folder and then renames it onto
 * the target, so the target name appears only with complete content. Reads deserialize with the
 * caller's Gson, writes with a fresh default Gson, and failures surface as false or null.
 */
package com.pelratra.android.common.files;

import com.google.gson.Gson;
import com.pelratra.android.KAYAK;
import com.pelratra.android.core.util.CrashReporter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FileStorage {

    private static final String APPLICATION_FOLDER = ".kayakimages";

    private FileStorage() {
    }

    private static Writer createWriter(String filename) throws IOException {
        File fullPath = toFullPath(filename);
        return new BufferedWriter(new FileWriter(fullPath));
    }

    public static boolean delete(String filename) {
        return ensureGone(toFullPath(filename));
    }

    public static boolean deleteByPrefix(String prefix) {
        // listFiles returns null if the folder cannot be listed; that case and no matches both
        // report success.
        File[] filesToRemove = getInternalFolder().listFiles((dir, name) -> name.startsWith(prefix));
        boolean success = true;
        if (filesToRemove != null) {
            for (File file : filesToRemove) {
                // A failed delete marks the result false, but the loop keeps deleting the
                // remaining matches.
                if (!file.delete()) {
                    success = false;
                }
            }
        }
        return success;
    }

    private static boolean ensureGone(File f) {
        // A file that is already gone counts as deleted.
        return !f.exists() || f.delete();
    }

    public static boolean exists(String filename) {
        File fullPath = toFullPath(filename);
        return fullPath.exists();
    }

    private static File getInternalFolder() {
        File dir = new File(KAYAK.getApp().getFilesDir(), APPLICATION_FOLDER);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public static boolean move(String filenameFrom, String filenameTo) {
        File fullPath = toFullPath(filenameFrom);
        File newFullPath = toFullPath(filenameTo);

        return fullPath.renameTo(newFullPath);
    }

    public static <T> T readObjectFromFile(String filename, Gson gson, Class<T> clazz) {
        File fullPath = toFullPath(filename);

        // A missing file returns null without any report, unlike a read error.
        if (!fullPath.exists()) {
            return null;
        }

        try (BufferedReader br = new BufferedReader(new FileReader(fullPath))) {
            CrashReporter.debug("FileIO", "Reading file " + fullPath);
            return gson.fromJson(br, clazz);

        } catch (IOException e) {
            CrashReporter.crashlytics(e);
            return null;
        }
    }

    private static File toFullPath(String filename) {
        return new File(getInternalFolder(), filename);
    }

    public static boolean write(Object o, String filename) {
        try {
            // filename must be at least three characters long, as createTempFile requires for its
            // prefix; the temp file gets the default suffix.
            File source = File.createTempFile(filename, null, getInternalFolder());
            writeInternal(o, source.getName());

            // Returns the rename result, so false means the content was written but not placed
            // under filename.
            return source.renameTo(toFullPath(filename));
        } catch (IOException e) {
            CrashReporter.crashlyticsNoContext(e);
        }
        return false;
    }

    private static void writeInternal(Object o, String filename) throws IOException {
        // try-with-resources flushes and closes the writer before write renames the file.
        try (Writer writer = createWriter(filename)) {
            new Gson().toJson(o, writer);
        }
    }
}
