package com.pelratra.android.preferences;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

/**
 * A MutableLiveData backed by one key of a SharedPreferences file. Reading gives the stored value,
 * or the default while the key is absent; setting writes the value (null removes the key). While
 * observed, changes to the key made anywhere are dispatched to the observers.
 */
public abstract class PreferenceLiveData<T> extends MutableLiveData<T> implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final SharedPreferences sharedPreferences;
    private final String key;
    private final T defaultValue;

    public PreferenceLiveData(final SharedPreferences sharedPreferences, final String key, final T defaultValue) {
        super();
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    protected abstract T getValueFromPreferences(SharedPreferences sharedPreferences, String key);

    protected abstract void setValueOnPreferences(SharedPreferences.Editor editor, String key, T value);

    @Override
    public T getValue() {
        return sharedPreferences.contains(key) ? getValueFromPreferences(sharedPreferences, key) : defaultValue;
    }

    @Override
    public void setValue(final T value) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            setValueOnPreferences(editor, key, value);
        }
        editor.apply();
    }

    @Override
    protected void onActive() {
        super.onActive();
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        super.setValue(getValue());
    }

    @Override
    protected void onInactive() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onInactive();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String changedKey) {
        if (key.equals(changedKey)) {
            super.setValue(getValue());
        }
    }
}
