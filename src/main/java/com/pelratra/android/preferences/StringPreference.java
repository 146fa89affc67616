/*
 * Binds a PreferenceLiveData to a string-valued key; the base class supplies the default for an
 * absent key and removes the key on null.
 */
package com.pelratra.android.preferences;

import android.content.SharedPreferences;

public class StringPreference extends PreferenceLiveData<String> {

    public StringPreference(final SharedPreferences sharedPreferences, final String key, final String defaultValue) {
        super(sharedPreferences, key, defaultValue);
    }

    @Override
    protected String getValueFromPreferences(final SharedPreferences sharedPreferences, final String key) {
        // getValue calls this only once the key exists, so the null fallback doesn't stand in for
        // the default.
        return sharedPreferences.getString(key, null);
    }

    @Override
    protected void setValueOnPreferences(final SharedPreferences.Editor editor, final String key, final String value) {
        editor.putString(key, value);
    }
}
