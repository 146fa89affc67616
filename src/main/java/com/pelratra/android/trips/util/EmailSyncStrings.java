/*
 * Turns travel-stats values and the inbox connection prompts into Android resources and text. The
 * email-sync getters only return resource ids for the caller to resolve, while the other methods
 * resolve through a Context. Every distance method rereads PreferenceAccess.isMetricUnits on each
 * call, and the number, the unit text and the plural form each consult it, so a changed setting
 * shows on the next call. Counts given to the plural labels only select the plural form.
 */
package com.pelratra.android.trips.util;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.swoodoo.R;

import java.text.NumberFormat;

/**
 * The texts of the inbox connection prompts and of the travel stats. Distances are kept in miles
 * and shown in kilometers when the user chose metric units.
 */
public final class EmailSyncStrings {

    /**
     * Exact length of the international mile in kilometers, so the conversion adds no error beyond
     * the final rounding.
     */
    private static final double KILOMETERS_PER_MILE = 1.609344;

    private EmailSyncStrings() {
    }

    /**
     * True only for non-null text that keeps a character after trimming, e.g. null, empty and
     * three spaces all give false.
     */
    public static boolean hasText(@Nullable String text) {
        return text != null && !text.trim().isEmpty();
    }

    @StringRes
    public static int getEmailSyncTitleText() {
        return R.string.TRIPS_EMAIL_SYNC_TITLE;
    }

    @StringRes
    public static int getEmailSyncButtonText() {
        return R.string.TRIPS_EMAIL_SYNC_BUTTON;
    }

    @StringRes
    public static int getEmailSyncGoogleButtonLabel() {
        return R.string.TRIPS_EMAIL_SYNC_GOOGLE_BUTTON;
    }

    @StringRes
    public static int getEmailSyncOutlookButtonLabel() {
        return R.string.TRIPS_EMAIL_SYNC_OUTLOOK_BUTTON;
    }

    /**
     * The long prompt; it takes the address booking emails can be forwarded to.
     */
    @StringRes
    public static int getEmailSyncLongPromoText() {
        return R.string.TRIPS_EMAIL_SYNC_LONG_PROMO;
    }

    @StringRes
    public static int getEmailSyncShortPromoText() {
        return R.string.TRIPS_EMAIL_SYNC_SHORT_PROMO;
    }

    /**
     * The distance in the user's units, rounded to whole miles or kilometers.
     */
    public static int getDistanceFlown(int miles) {
        // Math.round rounds halves up; e.g. 100 miles in metric is 160.9344, shown as 161, while
        // in imperial the miles come back unchanged.
        return (int) Math.round(PreferenceAccess.isMetricUnits() ? miles * KILOMETERS_PER_MILE : miles);
    }

    public static String getFormattedDistance(int miles) {
        // NumberFormat.getInstance follows the default locale, so grouping separators differ by
        // device, e.g. 12345 shows as 12,345 in US English.
        return NumberFormat.getInstance().format(getDistanceFlown(miles));
    }

    public static String getFormattedDistanceWithUnits(Context context, int miles) {
        // The unit resource and the number both follow the metric setting; the formatted number is
        // the one format argument.
        return context.getString(PreferenceAccess.isMetricUnits() ? R.string.TRAVEL_STATS_DISTANCE_KILOMETERS : R.string.TRAVEL_STATS_DISTANCE_MILES,
                getFormattedDistance(miles));
    }

    public static String getDistanceFlownLabel(Context context, int miles) {
        // The plural form follows the converted value, not the miles, e.g. 1 mile in metric rounds
        // to 2 kilometers and picks the form for 2; no number is inserted into the text.
        int pluralsId = PreferenceAccess.isMetricUnits() ? R.plurals.TRAVEL_STATS_KILOMETERS_FLOWN_LABEL : R.plurals.TRAVEL_STATS_MILES_FLOWN_LABEL;
        return context.getResources().getQuantityString(pluralsId, getDistanceFlown(miles));
    }

    /**
     * One decimal, e.g. 2.46 gives "2.5x".
     */
    public static String getFormattedTimesAroundEarth(Context context, double timesAroundEarth) {
        return context.getString(R.string.TRAVEL_STATS_TIMES_VALUE, formatOneDecimal(timesAroundEarth));
    }

    public static String getFormattedTimesToTheMoon(Context context, double timesToMoon) {
        return context.getString(R.string.TRAVEL_STATS_TIMES_TO_THE_MOON, formatOneDecimal(timesToMoon));
    }

    /**
     * A fresh NumberFormat per call, since the setters change it; with at least zero and at most
     * one fraction digit, 3.0 shows as 3 and 2.5 stays 2.5.
     */
    private static String formatOneDecimal(double value) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(1);
        return numberFormat.format(value);
    }

    /**
     * @param year the year the list is about, or null for all years
     */
    public static String getCountriesVisitedTitle(Context context, @Nullable Integer year) {
        // A non-null year switches to the other resource and is passed as its only format
        // argument.
        return year == null ? context.getString(R.string.TRAVEL_STATS_COUNTRIES_VISITED_TITLE)
                : context.getString(R.string.TRAVEL_STATS_COUNTRIES_VISITED_IN_YEAR_TITLE, year);
    }

    /**
     * @param year the year the list is about, or null for all years
     */
    public static String getCitiesVisitedTitle(Context context, @Nullable Integer year) {
        return year == null ? context.getString(R.string.TRAVEL_STATS_CITIES_VISITED_TITLE)
                : context.getString(R.string.TRAVEL_STATS_CITIES_VISITED_IN_YEAR_TITLE, year);
    }

    /**
     * getQuantityString with no format arguments only picks the plural form for count; the number
     * is not substituted, as in every label method below.
     */
    public static String getCountriesVisitedLabel(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.TRAVEL_STATS_COUNTRIES_VISITED_LABEL, count);
    }

    public static String getCountriesLabel(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.TRAVEL_STATS_COUNTRIES_LABEL, count);
    }

    public static String getCitiesLabel(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.TRAVEL_STATS_CITIES_LABEL, count);
    }

    public static String getTimeZonesLabel(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.TRAVEL_STATS_TIME_ZONES_LABEL, count);
    }

    public static String getAirportsLabel(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.TRAVEL_STATS_AIRPORTS_LABEL, count);
    }

    public static String getHoursInAirLabel(Context context, int hours) {
        return context.getResources().getQuantityString(R.plurals.TRAVEL_STATS_HOURS_IN_THE_AIR_LABEL, hours);
    }

    public static String getDaysOnTheRoadLabel(Context context, int days) {
        return context.getResources().getQuantityString(R.plurals.TRAVEL_STATS_DAYS_ON_THE_ROAD_LABEL, days);
    }

    /**
     * Short form of the days label, drawn from the days-away plurals.
     */
    public static String getDaysOnTheRoadShortLabel(Context context, int days) {
        return context.getResources().getQuantityString(R.plurals.TRAVEL_STATS_DAYS_AWAY_LABEL, days);
    }

    public static String getNightsInHotelsLabel(Context context, int nights) {
        return context.getResources().getQuantityString(R.plurals.TRAVEL_STATS_NIGHTS_IN_HOTELS_LABEL, nights);
    }
}
