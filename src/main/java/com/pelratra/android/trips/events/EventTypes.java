package com.pelratra.android.trips.events;

import com.pelratra.android.trips.models.details.events.EventType;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of plans a user can add to a trip by hand, in the order they are offered. A saved
 * group only comes from saved search results, so it is not offered.
 */
public class EventTypes {

    private static final EventType[] EVENT_TYPES = createEventTypes();

    private EventTypes() {
    }

    public static EventType[] getEventTypes() {
        return EVENT_TYPES;
    }

    private static EventType[] createEventTypes() {
        List<EventType> eventTypes = new ArrayList<>();
        for (EventType eventType : EventType.values()) {
            if (!eventType.isSavedGroup()) {
                eventTypes.add(eventType);
            }
        }
        return eventTypes.toArray(new EventType[0]);
    }
}
