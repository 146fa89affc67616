/*
 * One selectable row in the timezone list, wrapping a java.time zone id, or null for the leading
 * placeholder row. Sorting compares current UTC offsets. Display names come from the zone at the
 * current moment, and a null id shows the plain timezone label instead.
 */
package com.pelratra.android.trips.events.editing.timezone;

import android.content.Context;

import com.pelratra.android.core.util.DateTimeFormatters;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.TripTimeFormatter;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;

class TimezoneZoneItem implements TimezoneItem {
    private final String timeZoneId;

    private TimezoneZoneItem(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public static TimezoneItem create(String timeZoneId) {
        return new TimezoneZoneItem(timeZoneId);
    }

    // Zones are ordered by their current UTC offset, after any header.
    @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneItem, java.lang.Comparable
    public int compareTo(TimezoneItem timezoneItem) {
        if (timezoneItem instanceof TimezoneHeaderItem) {
            return 1;
        }
        // The device's current local date-time is read as local time in each zone, so daylight
        // saving can change the order. For example, in January America/New_York gives -18000 and
        // Europe/London gives 0, so New_York sorts first. Equal offsets compare as 0 and keep
        // their relative order, because Collections.sort is stable. A null id would throw here.
        int totalSeconds = ZoneId.of(getTimeZoneId()).getRules().getOffset(LocalDateTime.now()).getTotalSeconds();
        int otherTotalSeconds = ZoneId.of(timezoneItem.getTimeZoneId()).getRules().getOffset(LocalDateTime.now()).getTotalSeconds();
        if (totalSeconds < otherTotalSeconds) {
            return -1;
        }
        return totalSeconds > otherTotalSeconds ? 1 : 0;
    }

    @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneItem
    public int getItemType() {
        return TimezoneAdapter.ItemType.TIMEZONE.ordinal();
    }

    @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneItem
    public String getLongDisplayName(Context context) {
        String timeZoneId = this.timeZoneId;
        // A non-null id is passed to TripTimeFormatter together with the short name computed
        // below.
        return timeZoneId == null ? context.getResources().getString(R.string.TRIPS_TIMEZONE_LABEL) : TripTimeFormatter.getTimezoneDisplay(context, timeZoneId, getShortDisplayName(context));
    }

    @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneItem
    public String getShortDisplayName(Context context) {
        if (this.timeZoneId == null) {
            return context.getResources().getString(R.string.TRIPS_TIMEZONE_LABEL);
        }
        // Formats the current moment in the zone with the TextStyle.FULL formatter from
        // DateTimeFormatters, so the text can change with daylight saving. ZoneId.of throws for an
        // id that java.time does not recognise.
        return DateTimeFormatters.ofTimeZoneStyle(TextStyle.FULL).format(ZonedDateTime.now(ZoneId.of(this.timeZoneId)));
    }

    @Override // com.pelratra.android.trips.events.editing.timezone.TimezoneItem
    public String getTimeZoneId() {
        return this.timeZoneId;
    }
}
