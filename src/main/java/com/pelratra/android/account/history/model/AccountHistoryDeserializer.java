/*
 * Chooses the concrete account history search class from the entry's vertical field, then hands
 * the whole JSON object back to Gson to parse as that class. Matching ignores case and accepts
 * both singular and plural names.
 */
package com.pelratra.android.account.history.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Builds the account history search subclass that the entry's vertical names; the vertical is read
 * under the same key the base class maps it from.
 */
public class AccountHistoryDeserializer implements JsonDeserializer<AccountHistorySearchBase> {

    @Override
    public AccountHistorySearchBase deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        JsonElement verticalElement = object.get(AccountHistorySearchBase.VERTICAL_FIELD_KEY);
        // Example: "Flights" becomes "flights" and maps to AccountHistoryFlightSearch. Locale.US
        // keeps the lowercasing independent of the device language. A missing key or a JSON null
        // leaves the vertical null.
        String vertical = verticalElement == null || verticalElement.isJsonNull() ? null : verticalElement.getAsString().toLowerCase(Locale.US);
        if (vertical != null) {
            switch (vertical) {
                case "flight":
                case "flights":
                    return context.deserialize(json, AccountHistoryFlightSearch.class);
                case "hotel":
                case "hotels":
                    return context.deserialize(json, AccountHistoryHotelSearch.class);
                case "car":
                case "cars":
                    return context.deserialize(json, AccountHistoryCarSearch.class);
            }
        }
        // Unknown, missing and null verticals all end up here, so the whole parse fails instead of
        // returning null. A non-object element fails earlier, in getAsJsonObject.
        throw new JsonParseException("Unsupported account history vertical: " + vertical);
    }
}
