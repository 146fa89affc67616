/*
 * Picks the segment class from the "layover" flag and lets the Gson context read the same JSON as
 * that class.
 */
package com.pelratra.android.trips.network.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pelratra.android.trips.models.details.events.TransitLayoverSegment;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;

import java.lang.reflect.Type;

/**
 * Reads a segment of a transit leg as a layover when it is flagged so, else as a segment of travel.
 */
public class TransitTravelSegmentDeserializer implements JsonDeserializer<TransitSegment> {

    private static final String KEY_LAYOVER = "layover";

    @Override
    public TransitSegment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement layover = json.getAsJsonObject().get(KEY_LAYOVER);
        // An absent, null or false flag all choose a travel segment; only a true flag gives a
        // layover.
        boolean isLayover = layover != null && !layover.isJsonNull() && layover.getAsBoolean();
        // The whole segment object is read again by the context as the chosen class.
        return context.deserialize(json, isLayover ? TransitLayoverSegment.class : TransitTravelSegment.class);
    }
}
