/*
 * Turns minute counts and millisecond spans into localized duration text for trip screens. Minute
 * counts are split by HourMinuteDuration into hours and minutes, or by DayDuration into days plus
 * an inner HourMinuteDuration. Their string fields are then passed as arguments to string
 * resources. Resources are resolved either through the application from context() or through a
 * LocalizedStrings instance fetched from Koin on each call. Minute padding depends on the default
 * locale at the moment a duration object is built.
 */
package com.pelratra.android.trips.util;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.KAYAK;
import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
public class DurationFormatter {

    /**
     * Splits a non-negative minute total into whole hours and the remaining 0 to 59 minutes. It
     * keeps the ints for branching and the strings for resource arguments.
     */
    private static class HourMinuteDuration {

        private final int hoursInt;
        private final int minutesInt;

        private final String hours;
        private final String minutes;

        /**
         * Adds a leading zero only to one-digit minutes and only for the listed languages. So 5
         * becomes "05" under German or Russian and stays "5" otherwise, while 12 is never changed.
         */
        private static String getMinutes(int minutes) {
            String minutesString = Integer.toString(minutes);
            if (shouldPad(minutesString)) {
                return "0" + minutesString;
            }
            return minutesString;
        }

        /**
         * Reads Locale.getDefault() on every call, so a locale change affects durations built
         * afterwards but not objects already built.
         */
        private static boolean isDoubleDigitMinutesLanguage() {
            String language = Locale.getDefault().getLanguage();
            return language != null &&
                    language.length() >= 1 &&
                    ("de".equals(language) || "ru".equals(language));
        }

        private static boolean shouldPad(String minutesString) {
            return minutesString.length() == 1 && isDoubleDigitMinutesLanguage();
        }

        /**
         * For example, 125 minutes gives hoursInt 2 and minutesInt 5. Hours are not capped, so
         * 1500 minutes gives 25 hours.
         */
        private HourMinuteDuration(@IntRange(from = 0) int totalMinutes) {
            hoursInt = totalMinutes / 60;
            minutesInt = totalMinutes % 60;

            hours = Integer.toString(hoursInt);
            minutes = getMinutes(minutesInt);
        }
    }

    /**
     * Splits a minute total into whole days and a remainder under one day, which goes to
     * HourMinuteDuration. For example, 1565 minutes gives 1 day with 2 hours and 5 minutes.
     */
    private static class DayDuration {

        private final int daysInt;

        private final String days;
        private final HourMinuteDuration hm;

        private DayDuration(@IntRange(from = 0) int totalMinutes) {
            daysInt = totalMinutes / (60 * 24);
            days = Integer.toString(daysInt);

            hm = new HourMinuteDuration(totalMinutes - daysInt * 24 * 60);
        }
    }

    private DurationFormatter() {

    }

    private static Context context() {
        return KAYAK.getApp();
    }

    /**
     * Passes null straight through. Otherwise the hours are never folded into days, so 1565
     * minutes is shown as 26 hours and 5 minutes.
     */
    @Nullable
    public static String duration(@Nullable Integer duration) {
        if (duration == null) {
            return null;
        }
        HourMinuteDuration durationObject = new HourMinuteDuration(duration);
        return context().getString(R.string.TRIPS_DURATION_HOURS_MINUTES, durationObject.hours, durationObject.minutes);
    }

    public static String durationWithLabel(@IntRange(from = 1) int duration) {
        HourMinuteDuration durationObject = new HourMinuteDuration(duration);
        return org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.TRIPS_DURATION_WITH_LABEL, durationObject.hours, durationObject.minutes);
    }

    @Nullable
    public static String getDaysText(@Nullable LocalDate start, @Nullable LocalDate end) {
        return getDaysText(TimeFormatUtils.daysBetween(start, end));
    }

    /**
     * Chooses the resource that names only the non-zero units. For example, 45 gives minutes only,
     * 60 gives hours only, 1440 gives days only, 1445 gives days and minutes, and 1565 gives days,
     * hours and minutes.
     */
    public static String smartDuration(@IntRange(from = 1) int duration) {
        DayDuration durationObject = new DayDuration(duration);
        if (durationObject.daysInt == 0) {
            // Less than a day
            if (durationObject.hm.hoursInt == 0) {
                // Minutes only
                return context().getString(R.string.TRIPS_DURATION_MINUTES,
                        durationObject.hm.minutes);
            } else if (durationObject.hm.minutesInt == 0) {
                // Hours only
                return context().getString(R.string.TRIPS_DURATION_HOURS,
                        durationObject.hm.hours);
            } else {
                // All
                return context().getString(R.string.TRIPS_DURATION_HOURS_MINUTES,
                        durationObject.hm.hours, durationObject.hm.minutes);
            }
        } else {
            // The remainder here is under one day, so both parts are zero only for exact multiples
            // of 1440 minutes.
            if (durationObject.hm.hoursInt == 0 && durationObject.hm.minutesInt == 0) {
                // Days only
                return context().getString(R.string.TRIPS_DURATION_DAYS,
                        durationObject.days);
            } else if (durationObject.hm.hoursInt == 0) {
                // Days and minutes
                return context().getString(R.string.TRIPS_DURATION_DAYS_MINUTES,
                        durationObject.days, durationObject.hm.minutes);
            } else if (durationObject.hm.minutesInt == 0) {
                // Days and hours
                return context().getString(R.string.TRIPS_DURATION_DAYS_HOURS,
                        durationObject.days, durationObject.hm.hours);
            } else {
                // All
                return context().getString(R.string.TRIPS_DURATION_DAYS_HOURS_MINUTES,
                        durationObject.days, durationObject.hm.hours, durationObject.hm.minutes);
            }
        }
    }

    /**
     * Builds a countdown clock that drops leading units. For example, 3,725,000 ms gives
     * "01:02:05", 125,000 ms gives "02:05" and 5,000 ms gives "0:05". Digits follow the default
     * locale.
     */
    public static String tripsDurationRemaining(long millisRemaining) {
        StringBuilder sb = new StringBuilder();
        Formatter fmt = new Formatter(sb, Locale.getDefault());

        // Hours are the whole total and are not wrapped at 24, while minutes and seconds are taken
        // modulo 60, so 90,000,000 ms prints "25:00:00".
        long hours = TimeUnit.MILLISECONDS.toHours(millisRemaining);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisRemaining) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisRemaining) % 60;

        if (hours > 0) {
            fmt.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else if (minutes > 0) {
            fmt.format("%02d:%02d", minutes, seconds);
        } else {
            fmt.format("0:%02d", seconds);
        }

        fmt.close();
        return sb.toString();
    }

    @Nullable
    public static String tripsLayoverDuration(@NonNull Context applicationContext, int duration) {
        HourMinuteDuration durationObject = new HourMinuteDuration(duration);
        return org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.TRIPS_TRANSIT_DETAILS_LAYOVER_LABEL_HOURS_MINUTES, durationObject.hours, durationObject.minutes);
    }

    /**
     * Under one hour, a zero minute count is shown as 1 so the label never reads zero; for
     * example, 30 seconds gives 1 minute. Minutes are passed as plain numbers, so the locale
     * padding of HourMinuteDuration does not apply, and the result is wrapped in the
     * check-in-opens text.
     */
    @Nullable
    public static String untilCheckInLabel(long untilCheckInMillis) {
        long untilCheckInHours = TimeUnit.MILLISECONDS.toHours(untilCheckInMillis);
        long untilCheckInMinutes = TimeUnit.MILLISECONDS.toMinutes(untilCheckInMillis) % 60;
        String untilCheckInString;
        if (untilCheckInHours == 0) {
            untilCheckInString = org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.TRIPS_DURATION_MINUTES,
                    untilCheckInMinutes == 0 ? 1 : untilCheckInMinutes);
        } else {
            untilCheckInString = org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.TRIPS_DURATION_HOURS_MINUTES,
                    untilCheckInHours, untilCheckInMinutes);
        }
        return context().getString(R.string.CHECK_IN_OPENS_IN, untilCheckInString);
    }

    /**
     * Positive differences use the plural day resource with the count as its argument. Exactly -1
     * uses its own string, and 0 or anything below -1 returns null.
     */
    @Nullable
    public static String getDaysText(int dayDiff) {
        if (dayDiff >= 1) {
            return context().getResources().getQuantityString(R.plurals.FLIGHT_SEGMENT_DAYS_COUNT, dayDiff, dayDiff);
        } else if (dayDiff == -1) {
            return context().getString(R.string.FLIGHT_SEGMENT_NEGATIVE_DAY);
        } else {
            return null;
        }
    }

}
