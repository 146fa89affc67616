package com.pelratra.android.smarty;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultDeserializer;

import java.util.ArrayList;
import java.util.List;

/**
 * The locations the user picked lately, newest first, kept per smarty kind in shared preferences.
 */
public class RecentItemsManager {

    private static final String PREFERENCES_NAME = "smartyRecentLocations-a33";
    private static final int MAX_RECENT_LOCATIONS = 5;

    private final SharedPreferences preferences;
    private final SmartyKind smartyKind;
    private final Gson gson;

    public RecentItemsManager(Context context, SmartyKind smartyKind) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.smartyKind = smartyKind;
        this.gson = new GsonBuilder()
                .registerTypeAdapter(SmartyResultBase.class, new SmartyResultDeserializer(smartyKind))
                .create();
    }

    /**
     * Newest first. Entries that can no longer be read are left out.
     */
    public List<SmartyResultBase> getRecentLocations() {
        final String json = preferences.getString(smartyKind.name(), null);
        final List<SmartyResultBase> locations = new ArrayList<>();
        if (json != null) {
            try {
                final List<SmartyResultBase> stored = gson.fromJson(json, new TypeToken<List<SmartyResultBase>>() {
                }.getType());
                if (stored != null) {
                    for (SmartyResultBase location : stored) {
                        if (location != null) {
                            locations.add(location);
                        }
                    }
                }
            } catch (JsonParseException e) {
                CrashReporter.crashlytics(e);
            }
        }
        return locations;
    }

    /**
     * Puts the location first; an equal earlier pick is moved rather than repeated, and the
     * oldest picks beyond the limit are dropped.
     */
    public void saveRecentLocation(SmartyResultBase location) {
        if (location == null) {
            return;
        }
        final List<SmartyResultBase> locations = getRecentLocations();
        locations.remove(location);
        locations.add(0, location);
        final JsonArray array = new JsonArray();
        for (SmartyResultBase recent : locations.subList(0, Math.min(locations.size(), MAX_RECENT_LOCATIONS))) {
            // Each entry is written as its own class, so the subclass fields are kept.
            array.add(gson.toJsonTree(recent, recent.getClass()));
        }
        preferences.edit().putString(smartyKind.name(), array.toString()).apply();
    }

    public void clearRecentLocations() {
        preferences.edit().remove(smartyKind.name()).apply();
    }
}
