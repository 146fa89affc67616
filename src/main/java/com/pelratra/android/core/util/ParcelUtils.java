/*
 * Writes and reads values on a Parcel in matched pairs: each read or create helper must run in the
 * same order as its write helper, because the parcel holds no field names. Flagged values (boxed
 * numbers, parcelables, lists and maps) start with an int from writePresence. String-based values
 * (BigDecimal, dates, enums) use a null string instead, and Boolean objects use one int with -1
 * for null. Collections write their size after the flag and then each element through the element
 * helper, so nested readers reuse the same helpers.
 */
package com.pelratra.android.core.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parcel helpers for values the platform writes poorly or not at all: nullable boxed values,
 * enums, dates, big decimals and nested collections. Each nullable value is preceded by a flag.
 */
public final class ParcelUtils {

    /**
     * Presence flags written before nullable values; readers compare only against NULL, so any
     * non-zero flag counts as present.
     */
    private static final int NULL = 0;
    private static final int PRESENT = 1;

    private ParcelUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * readBoolean treats any non-zero int as true.
     */
    public static void writeBoolean(Parcel out, boolean value) {
        out.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel in) {
        return in.readInt() != 0;
    }

    /**
     * Three states in one int and no flag: -1 for null, 1 for true, 0 for false.
     */
    public static void writeBooleanObject(Parcel out, Boolean value) {
        out.writeInt(value == null ? -1 : (value ? 1 : 0));
    }

    public static Boolean readBooleanObject(Parcel in) {
        int value = in.readInt();
        // Any negative int reads as null: -1 gives null, 0 gives false, 5 gives true.
        return value < 0 ? null : value != 0;
    }

    public static void writeInteger(Parcel out, Integer value) {
        // Writes the flag, then the int only when present: null takes one int, while 7 takes two
        // ints (PRESENT, 7).
        if (writePresence(out, value)) {
            out.writeInt(value);
        }
    }

    public static Integer readInteger(Parcel in) {
        // The condition is evaluated first, so the second readInt runs only when the flag is not
        // NULL, matching writeInteger.
        return in.readInt() == NULL ? null : in.readInt();
    }

    public static void writeLong(Parcel out, Long value) {
        if (writePresence(out, value)) {
            out.writeLong(value);
        }
    }

    public static Long readLong(Parcel in) {
        // Same layout as readInteger with a long payload; reading a long-written value with
        // readInteger would shift every later read.
        return in.readInt() == NULL ? null : in.readLong();
    }

    public static void writeFloat(Parcel out, Float value) {
        if (writePresence(out, value)) {
            out.writeFloat(value);
        }
    }

    public static Float readFloat(Parcel in) {
        return in.readInt() == NULL ? null : in.readFloat();
    }

    public static void writeBigDecimal(Parcel out, BigDecimal value) {
        // BigDecimal.toString keeps the scale, so 1.50 comes back as 1.50 rather than 1.5; a null
        // string marks null, so no flag is written.
        out.writeString(value == null ? null : value.toString());
    }

    public static BigDecimal readBigDecimal(Parcel in) {
        String value = in.readString();
        // new BigDecimal throws NumberFormatException on text that is not a number.
        return value == null ? null : new BigDecimal(value);
    }

    public static void writeLocalDate(Parcel out, LocalDate value) {
        // LocalDate.toString gives ISO-8601 text, which LocalDate.parse reads back.
        out.writeString(value == null ? null : value.toString());
    }

    public static LocalDate readLocalDate(Parcel in) {
        String value = in.readString();
        return value == null ? null : LocalDate.parse(value);
    }

    public static void writeLocalDateTime(Parcel out, LocalDateTime value) {
        // LocalDateTime.toString leaves out zero seconds, so 14:05:00 is written as "…T14:05";
        // LocalDateTime.parse accepts that shorter form.
        out.writeString(value == null ? null : value.toString());
    }

    public static LocalDateTime readLocalDateTime(Parcel in) {
        String value = in.readString();
        return value == null ? null : LocalDateTime.parse(value);
    }

    public static void writeEnum(Parcel out, Enum<?> value) {
        // Written by name rather than ordinal, so reordering constants keeps results; a name the
        // enum no longer has makes Enum.valueOf throw IllegalArgumentException.
        out.writeString(value == null ? null : value.name());
    }

    public static <E extends Enum<E>> E readEnum(Parcel in, Class<E> type) {
        String name = in.readString();
        return name == null ? null : Enum.valueOf(type, name);
    }

    public static void writeEnumList(Parcel out, List<? extends Enum<?>> values) {
        // Layout is flag, size, then each element as a name string; null elements are kept as null
        // strings.
        if (writePresence(out, values)) {
            out.writeInt(values.size());
            for (Enum<?> value : values) {
                writeEnum(out, value);
            }
        }
    }

    public static <E extends Enum<E>> ArrayList<E> createEnumArrayList(Parcel in, Class<E> type) {
        if (in.readInt() == NULL) {
            return null;
        }
        int size = in.readInt();
        // For a present list of three, this reads the flag, the size 3, then three enum strings;
        // capacity is taken from the parcel's size.
        ArrayList<E> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            values.add(readEnum(in, type));
        }
        return values;
    }

    public static void writeEnumSet(Parcel out, Set<? extends Enum<?>> values) {
        // Sets travel as lists in iteration order; createEnumHashSet rebuilds a HashSet, so that
        // order is not kept.
        writeEnumList(out, values == null ? null : new ArrayList<>(values));
    }

    public static <E extends Enum<E>> HashSet<E> createEnumHashSet(Parcel in, Class<E> type) {
        ArrayList<E> values = createEnumArrayList(in, type);
        return values == null ? null : new HashSet<>(values);
    }

    public static void writeParcelable(Parcel out, Parcelable value, int flags) {
        if (writePresence(out, value)) {
            // Writes the object's fields after the flag but no class name, so the reader must pass
            // the matching Creator.
            value.writeToParcel(out, flags);
        }
    }

    public static <T> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
        // The creator runs only when the flag is present and must read exactly what writeToParcel
        // wrote.
        return in.readInt() == NULL ? null : creator.createFromParcel(in);
    }

    public static void writeIntegerList(Parcel out, List<Integer> values) {
        if (writePresence(out, values)) {
            out.writeInt(values.size());
            for (Integer value : values) {
                // Each element goes through writeInteger, so a null element costs only its flag
                // and reads back as null.
                writeInteger(out, value);
            }
        }
    }

    public static ArrayList<Integer> createIntegerArrayList(Parcel in) {
        if (in.readInt() == NULL) {
            return null;
        }
        // A present empty list reads back as an empty list, not null.
        int size = in.readInt();
        ArrayList<Integer> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            values.add(readInteger(in));
        }
        return values;
    }

    public static void writeStringMap(Parcel out, Map<String, String> map) {
        if (writePresence(out, map)) {
            out.writeInt(map.size());
            // Keys and values are plain strings, so null keys or values survive; entry order
            // follows the map's iteration order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                out.writeString(entry.getKey());
                out.writeString(entry.getValue());
            }
        }
    }

    public static HashMap<String, String> createStringHashMap(Parcel in) {
        if (in.readInt() == NULL) {
            return null;
        }
        int size = in.readInt();
        HashMap<String, String> map = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the key is read before the value,
            // matching the writer.
            map.put(in.readString(), in.readString());
        }
        return map;
    }

    public static void writeStringIntegerMap(Parcel out, Map<String, Integer> map) {
        if (writePresence(out, map)) {
            out.writeInt(map.size());
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                out.writeString(entry.getKey());
                // Each entry is a key string, a flag and, when present, the int.
                writeInteger(out, entry.getValue());
            }
        }
    }

    public static HashMap<String, Integer> createStringIntegerHashMap(Parcel in) {
        if (in.readInt() == NULL) {
            return null;
        }
        int size = in.readInt();
        HashMap<String, Integer> map = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            // As above, argument order reads the key before its flagged value.
            map.put(in.readString(), readInteger(in));
        }
        return map;
    }

    public static void writeStringListIntegerMap(Parcel out, Map<String, List<Integer>> map) {
        if (writePresence(out, map)) {
            out.writeInt(map.size());
            for (Map.Entry<String, List<Integer>> entry : map.entrySet()) {
                out.writeString(entry.getKey());
                // Each value is a flagged, sized integer list, so a key mapped to null and one
                // mapped to an empty list read back differently.
                writeIntegerList(out, entry.getValue());
            }
        }
    }

    public static HashMap<String, List<Integer>> createStringListIntegerHashMap(Parcel in) {
        if (in.readInt() == NULL) {
            return null;
        }
        int size = in.readInt();
        HashMap<String, List<Integer>> map = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            map.put(in.readString(), createIntegerArrayList(in));
        }
        return map;
    }

    public static void writeStringListListIntegerMap(Parcel out, Map<String, List<List<Integer>>> map) {
        if (writePresence(out, map)) {
            out.writeInt(map.size());
            for (Map.Entry<String, List<List<Integer>>> entry : map.entrySet()) {
                out.writeString(entry.getKey());
                List<List<Integer>> lists = entry.getValue();
                // Second level written inline: an outer flag and count here, then each inner list
                // with its own flag and size.
                if (writePresence(out, lists)) {
                    out.writeInt(lists.size());
                    for (List<Integer> list : lists) {
                        writeIntegerList(out, list);
                    }
                }
            }
        }
    }

    /**
     * For {"a": [[1], null]} this reads flag, size 1, "a", flag, count 2, then list [1] as flag,
     * size 1, flag, 1, and the null list as one NULL flag.
     */
    public static HashMap<String, List<List<Integer>>> createStringListListIntegerHashMap(Parcel in) {
        if (in.readInt() == NULL) {
            return null;
        }
        int size = in.readInt();
        HashMap<String, List<List<Integer>>> map = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            // Stays null when the outer flag is NULL, so the key is still put with a null value.
            List<List<Integer>> lists = null;
            if (in.readInt() != NULL) {
                int count = in.readInt();
                lists = new ArrayList<>(count);
                for (int j = 0; j < count; j++) {
                    lists.add(createIntegerArrayList(in));
                }
            }
            map.put(key, lists);
        }
        return map;
    }

    public static <T extends Parcelable> void writeTypedStringMap(Parcel out, Map<String, T> map, int flags) {
        if (writePresence(out, map)) {
            out.writeInt(map.size());
            for (Map.Entry<String, T> entry : map.entrySet()) {
                out.writeString(entry.getKey());
                // Null values are flagged, and no class name is stored for present ones.
                writeParcelable(out, entry.getValue(), flags);
            }
        }
    }

    public static <T> HashMap<String, T> createTypedStringHashMap(Parcel in, Parcelable.Creator<T> creator) {
        if (in.readInt() == NULL) {
            return null;
        }
        int size = in.readInt();
        HashMap<String, T> map = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            // Every value is built by the one creator passed in.
            map.put(in.readString(), readParcelable(in, creator));
        }
        return map;
    }

    public static <T extends Parcelable> void writeTypedListList(Parcel out, List<? extends List<T>> lists) {
        if (writePresence(out, lists)) {
            out.writeInt(lists.size());
            for (List<T> list : lists) {
                // Parcel.writeTypedList writes its own null marker and count, so only the outer
                // list carries a writePresence flag.
                out.writeTypedList(list);
            }
        }
    }

    public static <T> ArrayList<List<T>> createTypedListArrayList(Parcel in, Parcelable.Creator<T> creator) {
        if (in.readInt() == NULL) {
            return null;
        }
        int size = in.readInt();
        ArrayList<List<T>> lists = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // createTypedArrayList returns null for an inner list written as null, so null inner
            // lists are kept.
            lists.add(in.createTypedArrayList(creator));
        }
        return lists;
    }

    /**
     * Writes the flag and tells the caller whether to write the payload, keeping flag and payload
     * together at each call site.
     */
    private static boolean writePresence(Parcel out, Object value) {
        out.writeInt(value == null ? NULL : PRESENT);
        return value != null;
    }
}
