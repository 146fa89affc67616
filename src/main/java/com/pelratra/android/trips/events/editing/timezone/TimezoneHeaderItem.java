/*
 * Group heading row in the timezone list. It holds one TimezoneGroup constant name and shows that
 * group's label as both its long and its short name.
 */
package com.pelratra.android.trips.events.editing.timezone;

import android.content.Context;

class TimezoneHeaderItem implements TimezoneItem {
    private final String timezoneType;

    public TimezoneHeaderItem(String timezoneType) {
        this.timezoneType = timezoneType;
    }

    public static TimezoneHeaderItem create(String timezoneType) {
        return new TimezoneHeaderItem(timezoneType);
    }

    // Headers always sort before the zones of their group.
    @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneItem, java.lang.Comparable
    public int compareTo(TimezoneItem timezoneItem) {
        return -1;
    }

    @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneItem
    public int getItemType() {
        return TimezoneAdapter.ItemType.HEADER.ordinal();
    }

    @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneItem
    public String getLongDisplayName(Context context) {
        // valueOf throws IllegalArgumentException unless timezoneType is exactly a TimezoneGroup
        // constant name, e.g. "US_TIMEZONES" works but "us_timezones" does not.
        return TimezoneAdapter.TimezoneGroup.valueOf(this.timezoneType).displayString(context);
    }

    @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneItem
    public String getShortDisplayName(Context context) {
        return TimezoneAdapter.TimezoneGroup.valueOf(this.timezoneType).displayString(context);
    }

    @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneItem
    public String getTimeZoneId() {
        // A header carries no zone, so callers must check getItemType before asking for an id.
        throw new IllegalStateException("TimeZoneHeaderItem does not have a timezone id");
    }
}
