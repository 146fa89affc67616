/*
 * Reads and writes an Integer preference for PreferenceLiveData.
 */
package com.pelratra.android.preferences;

import android.content.SharedPreferences;

public class IntegerPreference extends PreferenceLiveData<Integer> {

    public IntegerPreference(final SharedPreferences sharedPreferences, final String key, final Integer defaultValue) {
        super(sharedPreferences, key, defaultValue);
    }

    @Override
    protected Integer getValueFromPreferences(final SharedPreferences sharedPreferences, final String key) {
        // A missing key reads as Integer.MIN_VALUE rather than the constructor's default value.
        return sharedPreferences.getInt(key, Integer.MIN_VALUE);
    }

    @Override
    protected void setValueOnPreferences(final SharedPreferences.Editor editor, final String key, final Integer value) {
        // Unboxing means a null value throws NullPointerException.
        editor.putInt(key, value);
    }
}
