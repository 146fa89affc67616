package com.pelratra.android.trips.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.preferences.PreferencesOverview;
import com.pelratra.android.trips.network.deserializers.EventDetailsDeserializer;
import com.pelratra.android.trips.network.deserializers.PreferencesOverviewDeserializer;
import com.pelratra.android.trips.network.deserializers.TransitTravelSegmentDeserializer;

/**
 * The Gson every trips API service and the trips database and file cache read and write their JSON
 * with: it reads each event and each transit segment as its own subclass, and the trips settings
 * with their empty defaults.
 */
public final class TripsGsonHolder {

    public static final Gson TRIPS_GSON = new GsonBuilder()
            .registerTypeAdapter(EventDetails.class, new EventDetailsDeserializer())
            .registerTypeAdapter(TransitSegment.class, new TransitTravelSegmentDeserializer())
            .registerTypeAdapter(PreferencesOverview.class, new PreferencesOverviewDeserializer())
            .create();

    private TripsGsonHolder() {
    }
}
