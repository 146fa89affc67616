package com.pelratra.android.trips.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;

import java.lang.reflect.Type;

/**
 * Reads a search result of a saved item's price update as the poll response of its kind: a flight
 * answer carries its trips and legs, a car answer its car query, anything else is a hotel answer.
 */
public class StreamingPollResponseDeserializer implements JsonDeserializer<StreamingPollResponse> {

    @Override
    public StreamingPollResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        if (object.has("tripSet") || object.has("legSet")) {
            return context.deserialize(json, FlightPollResponse.class);
        } else if (object.has("carQueryInfo")) {
            return context.deserialize(json, CarPollResponse.class);
        }
        return context.deserialize(json, HotelPollResponse.class);
    }
}
