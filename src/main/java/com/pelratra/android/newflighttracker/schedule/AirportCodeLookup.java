package com.pelratra.android.newflighttracker.schedule;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelratra.android.smarty.model.SmartyResultAirport;

/**
 * Remembers the airport last picked for the schedule, so the schedule can fall back to it when no
 * home airport is set and no airport is found nearby.
 */
public final class AirportCodeLookup {

    private static final String PREFERENCES_NAME = "AirportCodeLookup";
    private static final String KEY_AIRPORT_CODE = "AirportCodeLookup.KEY_AIRPORT_CODE";
    private static final String KEY_CITY = "AirportCodeLookup.KEY_CITY";

    private AirportCodeLookup() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void readSmartyAirport(Context context, SmartyResultAirport airport) {
        preferences(context).edit()
                .putString(KEY_AIRPORT_CODE, airport.getAirportCode())
                .putString(KEY_CITY, airport.getLocalizedCityName())
                .apply();
    }

    public static String getAirportCode(Context context) {
        return preferences(context).getString(KEY_AIRPORT_CODE, null);
    }

    public static String getCity(Context context) {
        return preferences(context).getString(KEY_CITY, null);
    }
}
