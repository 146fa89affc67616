/*
 * Chooses the concrete event class from the "type" member and hands the same JSON back to the Gson
 * context to be read as that class. The type string is first turned into an EventType by the
 * enum's own name lookup, then getDetailsClass maps it to a class. A missing, null or unknown
 * type, or a type with no class, ends in a JsonParseException.
 */
package com.pelratra.android.trips.network.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.CruiseEventDetails;
import com.pelratra.android.trips.models.details.events.CustomEventDetails;
import com.pelratra.android.trips.models.details.events.DirectionsDetails;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.ParkingEventDetails;
import com.pelratra.android.trips.models.details.events.TaxiLimoDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;

import java.lang.reflect.Type;

/**
 * Reads an event as the subclass its "type" names.
 */
public class EventDetailsDeserializer implements JsonDeserializer<EventDetails> {

    private static final String KEY_TYPE = "type";

    @Override
    public EventDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object.
        JsonObject object = json.getAsJsonObject();
        JsonElement typeElement = object.get(KEY_TYPE);
        // Rejects both an absent member (get returns null) and an explicit JSON null; the message
        // carries the whole event.
        if (typeElement == null || typeElement.isJsonNull()) {
            throw new JsonParseException("event without a type: " + json);
        }
        EventType type;
        try {
            // valueOf matches the constant name exactly and with case, so "HOTEL" is found but
            // "hotel" is not.
            type = EventType.valueOf(typeElement.getAsString());
        } catch (IllegalArgumentException e) {
            // Rethrown as JsonParseException with the original cause, so callers deal with one
            // Gson exception type.
            throw new JsonParseException("unknown event type: " + typeElement.getAsString(), e);
        }
        // The context fills every field of the chosen subclass from the same JSON object.
        return context.deserialize(json, getDetailsClass(type));
    }

    /**
     * The two predicates are checked before the switch and win over it; the switch is reached only
     * for types that are neither transit nor custom.
     */
    private static Class<? extends EventDetails> getDetailsClass(EventType type) {
        if (type.isTransitEvent()) {
            return TransitDetails.class;
        } else if (type.isCustomEvent()) {
            return CustomEventDetails.class;
        }
        switch (type) {
            case HOTEL:
                return HotelDetails.class;
            case CAR_RENTAL:
                return CarRentalDetails.class;
            case CRUISE:
                return CruiseEventDetails.class;
            case PARKING:
                return ParkingEventDetails.class;
            case DIRECTIONS:
                return DirectionsDetails.class;
            case TAXI_LIMO:
                return TaxiLimoDetails.class;
            // A constant that valueOf accepts but none of the checks above covers still fails here
            // when an event of that type is read.
            default:
                throw new JsonParseException("no details for event type " + type);
        }
    }
}
