/*
 * Builds PreferencesOverview through its constructor from five members: two lists parsed by a
 * private plain Gson with TypeTokens, two flags that read as false when absent, and an address
 * that reads as null when absent. Because the lists go through this Gson and not the context,
 * adapters registered with the calling Gson are not used for them.
 */
package com.pelratra.android.trips.network.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pelratra.android.trips.models.preferences.InboxSubscription;
import com.pelratra.android.trips.models.preferences.PreferencesOverview;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the trips settings so that a missing or null member takes its empty value: the settings
 * are read member by member instead of being filled in by reflection, which would leave nulls in
 * its non-null lists.
 */
public class PreferencesOverviewDeserializer implements JsonDeserializer<PreferencesOverview> {

    /**
     * The anonymous TypeToken subclass keeps the List<String> element type that erasure would
     * drop, so Gson builds a list of the right element type.
     */
    private static final Type STRING_LIST = new TypeToken<List<String>>() {
    }.getType();
    private static final Type SUBSCRIPTION_LIST = new TypeToken<List<InboxSubscription>>() {
    }.getType();

    /**
     * Default settings only; made once per deserializer and reused for every call.
     */
    private final Gson gson = new Gson();

    @Override
    public PreferencesOverview deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // read gives null for an absent or JSON-null member; the null is replaced by an empty list
        // below.
        List<String> inboxScrapers = read(object, "inboxScrapers", STRING_LIST);
        List<InboxSubscription> inboxSubscriptions = read(object, "inboxSubscriptions", SUBSCRIPTION_LIST);
        return new PreferencesOverview(
                inboxScrapers != null ? inboxScrapers : new ArrayList<>(),
                inboxSubscriptions != null ? inboxSubscriptions : new ArrayList<>(),
                readBoolean(object, "emailSyncRejected"),
                readBoolean(object, "tripStatusAlertsEnabled"),
                has(object, "linkedEmailAddress") ? object.get("linkedEmailAddress").getAsString() : null);
    }

    /**
     * False for {"x":null} as well as for a missing "x", so callers never touch a JSON null.
     */
    private static boolean has(JsonObject object, String member) {
        return object.has(member) && !object.get(member).isJsonNull();
    }

    /**
     * T is taken from the assignment at the call site; nothing checks that the parsed value really
     * has that type.
     */
    private <T> T read(JsonObject object, String member, Type type) {
        return has(object, member) ? gson.fromJson(object.get(member), type) : null;
    }

    private static boolean readBoolean(JsonObject object, String member) {
        // An absent or null member reads as false; Gson's getAsBoolean also turns the string
        // "true" into true.
        return has(object, member) && object.get(member).getAsBoolean();
    }
}
