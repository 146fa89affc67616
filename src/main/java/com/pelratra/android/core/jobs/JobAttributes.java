package com.pelratra.android.core.jobs;

import android.os.PersistableBundle;

/**
 * The persisted state of a {@link BackgroundJob}: the values a job writes in
 * {@link BackgroundJob#storeAttributes(JobAttributes)} and reads back in its JobAttributes
 * constructor when it is restored for running.
 */
public class JobAttributes {

    private final PersistableBundle bundle;

    public JobAttributes() {
        this(new PersistableBundle());
    }

    public JobAttributes(PersistableBundle bundle) {
        this.bundle = bundle;
    }

    public PersistableBundle getBundle() {
        return bundle;
    }

    public boolean containsKey(String key) {
        return bundle.containsKey(key);
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public void putStringArray(String key, String[] value) {
        bundle.putStringArray(key, value);
    }

    public String[] getStringArray(String key) {
        return bundle.getStringArray(key);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    /**
     * The int under the key, or 0 when there is none.
     */
    public int getInt(String key) {
        return bundle.getInt(key);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    public long getLong(String key) {
        return bundle.getLong(key);
    }

    public void putDouble(String key, double value) {
        bundle.putDouble(key, value);
    }

    public double getDouble(String key) {
        return bundle.getDouble(key);
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return bundle.getBoolean(key);
    }

    /**
     * Stores the constant's name; null removes the key.
     */
    public void putEnum(String key, Enum<?> value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putString(key, value.name());
        }
    }

    /**
     * The constant stored under the key, or null when there is none.
     */
    public <E extends Enum<E>> E getEnum(String key, Class<E> type) {
        String name = bundle.getString(key);
        return name == null ? null : Enum.valueOf(type, name);
    }
}
