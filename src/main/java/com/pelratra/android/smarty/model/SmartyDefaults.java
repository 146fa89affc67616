/*
 * Builds fallback airport and city suggestions from fixed constants or from the home airport
 * stored in the account, reached through Koin. Each call builds new objects, so nothing is cached
 * between calls. defaultCity is derived from defaultOrigin, so it follows the home airport
 * whenever one is stored.
 */
package com.pelratra.android.smarty.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.core.account.AccountDataStore;

/**
 * The locations a search form starts from when nothing was searched or picked before. The origin
 * is the account's home airport when one is stored; the city is the origin's city.
 */
public class SmartyDefaults {

    /**
     * These strings and the coordinates below fill NearbyAirport in constructor order: code, API
     * code, airport name, city display, city id, city name, time zone, latitude and longitude.
     */
    private static final String DEFAULT_ORIGIN_CODE = "BOS";
    private static final String DEFAULT_ORIGIN_CITY = "Boston";
    private static final String DEFAULT_ORIGIN_CITY_DISPLAY = "Boston, MA";
    private static final String DEFAULT_ORIGIN_AIRPORT_NAME = "Boston Logan International";

    private static final String DEFAULT_DESTINATION_CODE = "NYC";
    private static final String DEFAULT_DESTINATION_CITY = "New York";
    private static final String DEFAULT_DESTINATION_CITY_DISPLAY = "New York, NY";
    private static final String DEFAULT_DESTINATION_AIRPORT_NAME = "New York (all airports)";

    private static final String DEFAULT_TIME_ZONE = "America/New_York";

    private SmartyDefaults() {
    }

    public static SmartyResultAirport defaultOrigin(Context context) {
        // Resolved on every call, so a home airport saved later is picked up without a restart.
        AccountDataStore accountDataStore = org.koin.java.KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class);
        String homeAirportCode = accountDataStore.getHomeAirportCode();
        String homeAirportCity = accountDataStore.getHomeAirportCity();
        // Both the code and the city must be non-empty; for example, a stored code with an empty
        // city falls through to the fixed default origin.
        if (!TextUtils.isEmpty(homeAirportCode) && !TextUtils.isEmpty(homeAirportCity)) {
            // The home code fills both code slots and the home city fills both the display and
            // city-only slots; the name, city id, time zone and coordinates stay null.
            return new SmartyResultAirport(context, new NearbyAirport(homeAirportCode, homeAirportCode, null,
                    homeAirportCity, null, homeAirportCity, null, null, null));
        }
        return new SmartyResultAirport(context, new NearbyAirport(DEFAULT_ORIGIN_CODE, DEFAULT_ORIGIN_CODE, DEFAULT_ORIGIN_AIRPORT_NAME,
                DEFAULT_ORIGIN_CITY_DISPLAY, null, DEFAULT_ORIGIN_CITY, DEFAULT_TIME_ZONE, 42.3656, -71.0096));
    }

    public static SmartyResultAirport defaultDestination(Context context) {
        return new SmartyResultAirport(context, new NearbyAirport(DEFAULT_DESTINATION_CODE, DEFAULT_DESTINATION_CODE, DEFAULT_DESTINATION_AIRPORT_NAME,
                DEFAULT_DESTINATION_CITY_DISPLAY, null, DEFAULT_DESTINATION_CITY, DEFAULT_TIME_ZONE, 40.7128, -74.0060));
    }

    public static SmartyResultCity defaultCity(Context context) {
        SmartyResultAirport origin = defaultOrigin(context);
        // NearbyCity takes display name, primary text, secondary text, city, city id, latitude and
        // longitude in that order; the secondary text is null, and on the home airport path the
        // coordinates carry over as null.
        return new SmartyResultCity(new NearbyCity(origin.getLocalizedCityName(), origin.getLocalizedCityOnly(), null,
                origin.getLocalizedCityOnly(), origin.getCityId(), origin.getLatitude(), origin.getLongitude()));
    }
}
