package com.pelratra.android.trips.events.editing.timezone;

import android.content.Context;

/**
 * A row of the timezone picker: a group header or a zone. Rows sort headers first, then zones by
 * offset.
 */
public interface TimezoneItem extends Comparable<TimezoneItem> {

    @Override
    int compareTo(TimezoneItem timezoneItem);

    int getItemType();

    String getLongDisplayName(Context context);

    String getShortDisplayName(Context context);

    String getTimeZoneId();
}
