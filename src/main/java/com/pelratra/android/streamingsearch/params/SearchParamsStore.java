/*
 * Keeps search form values for flights, hotels, cars and packages in one private
 * shared-preferences file, so a form can reopen with what was last searched or typed. Most values
 * are stored under a key built from a HotelDateSource prefix and a field name, so the submitted
 * request and each vertical's live form hold separate copies. A few values, such as page types,
 * the stops filter, bag counts and multi-city legs, use one unprefixed key instead. Typed reads
 * and writes pass through a few generic helpers that turn objects into Gson JSON, dates and times
 * into ISO text, and enums into their names. For these, a null write removes the key, and every
 * read takes a default that is returned when nothing is stored.
 */
package com.pelratra.android.streamingsearch.params;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.search.cabin.CabinClass;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy;
import com.pelratra.android.serverproperties.CarClassType;
import com.pelratra.android.serverproperties.StaysPropertyType;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the search form values in shared preferences, so a form opens with what was searched
 * or typed last. Each value is kept per source: the last submitted request, or the live form of
 * one vertical while it is being edited.
 */
public final class SearchParamsStore {

    /**
     * Where a stored value comes from: the last submitted search, or a search form being edited.
     */
    public enum HotelDateSource {
        /**
         * The prefixes are part of every stored key. Changing one leaves earlier values under the
         * old key, where no read finds them any more.
         */
        SUBMITTED_REQUEST("submitted"),
        LIVE_STORE_FLIGHTS("live.flights"),
        LIVE_STORE_HOTELS("live.hotels"),
        LIVE_STORE_CARS("live.cars"),
        LIVE_STORE_PACKAGES("live.packages");

        private final String keyPrefix;

        HotelDateSource(String keyPrefix) {
            this.keyPrefix = keyPrefix;
        }

        /**
         * Joins the prefix and field name with a dot, so key("flight.origin") on
         * LIVE_STORE_FLIGHTS gives "live.flights.flight.origin". key("") gives just
         * "live.flights.", which removeWithPrefix matches against.
         */
        String key(String name) {
            return keyPrefix + "." + name;
        }
    }

    /**
     * The results tab whose interstitial parameters are kept.
     */
    public enum SearchTab {
        /**
         * Only the constant names are used, as the suffix of interstitial keys. Renaming a
         * constant leaves the data stored under its old name unreachable.
         */
        FLIGHT,
        MULTI_CITY_FLIGHT,
        HOTEL,
        CAR_SAME_DROP_OFF,
        CAR_DIFF_DROP_OFF
    }

    /**
     * The single preferences file that every method reads and writes; clear empties all of it.
     */
    private static final String PREFS_NAME = "SearchParamsStore";

    /**
     * Most field names are joined to a HotelDateSource prefix by key(). The multi-city legs, both
     * page types, the stops filter and both bag counts are used directly as keys, so each is kept
     * once for all sources.
     */
    private static final String FLIGHT_ORIGIN = "flight.origin";
    private static final String FLIGHT_DESTINATION = "flight.destination";
    private static final String FLIGHT_DEPARTURE_DATE = "flight.departureDate";
    private static final String FLIGHT_RETURN_DATE = "flight.returnDate";
    private static final String FLIGHT_DEPARTURE_FLEX = "flight.departureFlex";
    private static final String FLIGHT_RETURN_FLEX = "flight.returnFlex";
    private static final String FLIGHT_CABIN_CLASS = "flight.cabinClass";
    private static final String FLIGHT_PTC_PARAMS = "flight.ptcParams";
    private static final String FLIGHT_MULTICITY_LEGS = "flight.multicityLegs";
    private static final String FLIGHT_PAGE_TYPE = "flight.pageType";
    private static final String FLIGHT_STOPS_FILTER = "flight.stopsFilter";
    private static final String FLIGHT_CHECKED_BAGS = "flight.checkedBags";
    private static final String FLIGHT_CARRY_ON_BAGS = "flight.carryOnBags";

    private static final String HOTEL_LOCATION = "hotel.location";
    private static final String HOTEL_CHECKIN_DATE = "hotel.checkinDate";
    private static final String HOTEL_CHECKOUT_DATE = "hotel.checkoutDate";
    private static final String HOTEL_ADULTS = "hotel.adults";
    private static final String HOTEL_CHILDREN = "hotel.children";
    private static final String HOTEL_ROOMS = "hotel.rooms";
    private static final String HOTEL_CHILD_AGES = "hotel.childAges";
    private static final String STAYS_PINNED_STAY_ID = "stays.pinnedStayId";
    private static final String STAYS_PROPERTY_TYPES = "stays.propertyTypes";

    private static final String CAR_PICKUP_LOCATION = "car.pickupLocation";
    private static final String CAR_DROPOFF_LOCATION = "car.dropoffLocation";
    private static final String CAR_PICKUP_DATE = "car.pickupDate";
    private static final String CAR_PICKUP_TIME = "car.pickupTime";
    private static final String CAR_DROPOFF_DATE = "car.dropoffDate";
    private static final String CAR_DROPOFF_TIME = "car.dropoffTime";
    private static final String CAR_DRIVER_AGE = "car.driverAge";
    private static final String CAR_CLASS_TYPES = "car.classTypes";
    private static final String CAR_PAGE_TYPE = "car.pageType";

    private static final String PACKAGE_ORIGIN = "package.origin";
    private static final String PACKAGE_DESTINATION = "package.destination";
    /**
     * PACKAGE_FLEX holds the strategy's JSON and PACKAGE_FLEX_TYPE its class name. savePackageFlex
     * writes both, and getPackageFlex needs both to rebuild the strategy.
     */
    private static final String PACKAGE_FLEX = "package.flex";
    private static final String PACKAGE_FLEX_TYPE = "package.flexType";
    private static final String PACKAGE_ADULTS = "package.adults";
    private static final String PACKAGE_CHILD_1 = "package.child1";
    private static final String PACKAGE_CHILD_2 = "package.child2";
    private static final String PACKAGE_CHILD_3 = "package.child3";

    /**
     * These keys carry no source prefix, so the live-store clears leave them alone; only clear
     * removes them.
     */
    private static final String LATEST_SEARCH_TIMESTAMP = "latestSearchTimestamp";
    private static final String SEARCH_TAB = "searchTab";
    /**
     * Followed by a SearchTab constant name, giving keys such as "interstitial.HOTEL".
     */
    private static final String INTERSTITIAL_PREFIX = "interstitial.";
    private static final String RESET_FLIGHT_PARAMS = "reset.flights";
    private static final String RESET_HOTEL_PARAMS = "reset.hotels";
    private static final String RESET_CAR_PARAMS = "reset.cars";
    private static final String RESET_PACKAGE_PARAMS = "reset.packages";

    /**
     * One Gson instance with default settings serves all object reads and writes. Stored JSON
     * therefore mirrors the fields of the stored classes, and renaming or retyping such a field
     * changes what older JSON parses into.
     */
    private static final Gson GSON = new Gson();

    private SearchParamsStore() {
        // no instances
    }

    /**
     * Goes through the application context, so a call from any Activity or Service context reaches
     * the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------------------------------------
    // Generic reads and writes
    // ---------------------------------------------------------------------------------------------

    private static void putString(Context context, String key, String value) {
        // A null value removes the key rather than storing null. A later read then sees it as
        // never written and returns the caller's default.
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save already sees the new value.
        editor.apply();
    }

    private static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    private static void putObject(Context context, String key, Object value) {
        // A null value goes to putString as null and so removes the key; anything else is stored
        // as its Gson JSON text.
        putString(context, key, value == null ? null : GSON.toJson(value));
    }

    /**
     * A stored value that no longer parses counts as missing.
     */
    private static <T> T getObject(Context context, String key, Type type, T defaultValue) {
        // An absent key returns the default without involving Gson.
        String json = getString(context, key);
        if (json == null) {
            return defaultValue;
        }
        try {
            T value = GSON.fromJson(json, type);
            // The JSON text "null" parses to null, which is mapped to the default as well.
            return value == null ? defaultValue : value;
        } catch (JsonSyntaxException e) {
            // Only malformed JSON or a type mismatch reported as JsonSyntaxException lands here.
            return defaultValue;
        }
    }

    /**
     * Ints have no null form, so this class never removes an int key by writing. Once written, the
     * value stays until it is overwritten or a live-store clear or clear removes it, and the read
     * default applies only to a key that holds nothing.
     */
    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    /**
     * Only the reset flags are written through this helper.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Dates are stored as ISO text from toString, which LocalDate.parse in getDate reads back.
     */
    private static void putDate(Context context, String key, LocalDate date) {
        putString(context, key, date == null ? null : date.toString());
    }

    private static LocalDate getDate(Context context, String key, LocalDate defaultValue) {
        String value = getString(context, key);
        // The default is used only when no text is stored under the key.
        return value == null ? defaultValue : LocalDate.parse(value);
    }

    private static void putTime(Context context, String key, LocalTime time) {
        // Times are stored as ISO text from toString; for example, half past ten is stored as
        // "10:30", and getTime parses it back.
        putString(context, key, time == null ? null : time.toString());
    }

    private static LocalTime getTime(Context context, String key) {
        String value = getString(context, key);
        return value == null ? null : LocalTime.parse(value);
    }

    private static <E extends Enum<E>> void putEnum(Context context, String key, E value) {
        // Stores the constant's name, not its ordinal, so reordering the constants keeps stored
        // values valid, but renaming one does not.
        putString(context, key, value == null ? null : value.name());
    }

    private static <E extends Enum<E>> E getEnum(Context context, String key, Class<E> type, E defaultValue) {
        String value = getString(context, key);
        if (value == null) {
            return defaultValue;
        }
        try {
            // A name that no longer matches a constant throws IllegalArgumentException, which
            // falls back to the default.
            return Enum.valueOf(type, value);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * Removes, in one edit, every key that begins with the source's prefix plus a dot, such as
     * "live.hotels.". The trailing dot keeps one prefix from matching a longer one, and keys
     * without a source prefix are left untouched.
     */
    private static void removeWithPrefix(Context context, HotelDateSource source) {
        SharedPreferences preferences = prefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        String prefix = source.key("");
        // Scans every key in the file, not only those of one vertical, since the prefix is the
        // only thing that marks a key as belonging to the source.
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * Empties the whole file: every source, the unprefixed values, the timestamp, the interstitial
     * data and the reset flags.
     */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    // ---------------------------------------------------------------------------------------------
    // Flights
    // ---------------------------------------------------------------------------------------------

    public static void saveFlightOrigin(Context context, HotelDateSource source, FlightSearchAirportParams origin) {
        // Saving null removes the stored origin, so a later read returns its default.
        putObject(context, source.key(FLIGHT_ORIGIN), origin);
    }

    public static FlightSearchAirportParams getFlightOrigin(Context context, HotelDateSource source, FlightSearchAirportParams defaultValue) {
        return getObject(context, source.key(FLIGHT_ORIGIN), FlightSearchAirportParams.class, defaultValue);
    }

    /**
     * The airport code of the origin last searched, or null.
     */
    public static String getFlightOriginCode(Context context) {
        // Reads the submitted-request copy only, never a live form, and with a null default, so no
        // stored origin gives null.
        FlightSearchAirportParams origin = getFlightOrigin(context, HotelDateSource.SUBMITTED_REQUEST, null);
        return origin == null ? null : origin.getAirportCode();
    }

    public static void saveFlightDestination(Context context, HotelDateSource source, FlightSearchAirportParams destination) {
        putObject(context, source.key(FLIGHT_DESTINATION), destination);
    }

    public static FlightSearchAirportParams getFlightDestination(Context context, HotelDateSource source, FlightSearchAirportParams defaultValue) {
        return getObject(context, source.key(FLIGHT_DESTINATION), FlightSearchAirportParams.class, defaultValue);
    }

    public static void saveFlightDepartureDate(Context context, HotelDateSource source, LocalDate date) {
        putDate(context, source.key(FLIGHT_DEPARTURE_DATE), date);
    }

    public static LocalDate getFlightDepartureDate(Context context, HotelDateSource source, LocalDate defaultValue) {
        return getDate(context, source.key(FLIGHT_DEPARTURE_DATE), defaultValue);
    }

    public static void saveFlightReturnDate(Context context, HotelDateSource source, LocalDate date) {
        putDate(context, source.key(FLIGHT_RETURN_DATE), date);
    }

    public static LocalDate getFlightReturnDate(Context context, HotelDateSource source, LocalDate defaultValue) {
        return getDate(context, source.key(FLIGHT_RETURN_DATE), defaultValue);
    }

    public static void removeFlightReturnDate(Context context, HotelDateSource source) {
        // Writing null removes the key, so getFlightReturnDate then returns its default.
        putString(context, source.key(FLIGHT_RETURN_DATE), null);
    }

    public static void saveFlightDepartureFlex(Context context, HotelDateSource source, DatePickerFlexibleDateOption flex) {
        putEnum(context, source.key(FLIGHT_DEPARTURE_FLEX), flex);
    }

    public static DatePickerFlexibleDateOption getFlightDepartureFlex(Context context, HotelDateSource source, DatePickerFlexibleDateOption defaultValue) {
        return getEnum(context, source.key(FLIGHT_DEPARTURE_FLEX), DatePickerFlexibleDateOption.class, defaultValue);
    }

    public static void saveFlightReturnFlex(Context context, HotelDateSource source, DatePickerFlexibleDateOption flex) {
        putEnum(context, source.key(FLIGHT_RETURN_FLEX), flex);
    }

    public static DatePickerFlexibleDateOption getFlightReturnFlex(Context context, HotelDateSource source, DatePickerFlexibleDateOption defaultValue) {
        return getEnum(context, source.key(FLIGHT_RETURN_FLEX), DatePickerFlexibleDateOption.class, defaultValue);
    }

    public static void removeFlightReturnFlex(Context context, HotelDateSource source) {
        putString(context, source.key(FLIGHT_RETURN_FLEX), null);
    }

    public static void saveFlightCabinClass(Context context, HotelDateSource source, CabinClass cabinClass) {
        putEnum(context, source.key(FLIGHT_CABIN_CLASS), cabinClass);
    }

    public static CabinClass getFlightCabinClass(Context context, HotelDateSource source, CabinClass defaultValue) {
        return getEnum(context, source.key(FLIGHT_CABIN_CLASS), CabinClass.class, defaultValue);
    }

    public static void saveFlightPtcParams(Context context, HotelDateSource source, PtcParams ptcParams) {
        putObject(context, source.key(FLIGHT_PTC_PARAMS), ptcParams);
    }

    public static PtcParams getFlightPtcParams(Context context, HotelDateSource source, PtcParams defaultValue) {
        return getObject(context, source.key(FLIGHT_PTC_PARAMS), PtcParams.class, defaultValue);
    }

    public static void saveFlightMulticityLegs(Context context, List<StreamingFlightSearchRequestLeg> legs) {
        // The legs are kept once, not per source, so clearFlightsParamsLiveStore leaves them in
        // place.
        putObject(context, FLIGHT_MULTICITY_LEGS, legs);
    }

    public static ArrayList<StreamingFlightSearchRequestLeg> getFlightMulticityLegs(Context context, ArrayList<StreamingFlightSearchRequestLeg> defaultValue) {
        // The TypeToken keeps the element type that erasure would drop. Without it, Gson would
        // fill the list with its own map objects instead of legs.
        Type type = new TypeToken<ArrayList<StreamingFlightSearchRequestLeg>>() { }.getType();
        return getObject(context, FLIGHT_MULTICITY_LEGS, type, defaultValue);
    }

    public static void saveFlightSearchParamsPageType(Context context, FlightSearchTab pageType) {
        // Unprefixed, so one page type is shared by all sources and survives the live-store
        // clears.
        putEnum(context, FLIGHT_PAGE_TYPE, pageType);
    }

    public static FlightSearchTab getFlightSearchParamsPageType(Context context, FlightSearchTab defaultValue) {
        return getEnum(context, FLIGHT_PAGE_TYPE, FlightSearchTab.class, defaultValue);
    }

    public static void saveFlightSearchParamsStopsFilterType(Context context, FlightStopsFilter stopsFilter) {
        putEnum(context, FLIGHT_STOPS_FILTER, stopsFilter);
    }

    public static FlightStopsFilter getFlightSearchParamsStopsFilterType(Context context, FlightStopsFilter defaultValue) {
        return getEnum(context, FLIGHT_STOPS_FILTER, FlightStopsFilter.class, defaultValue);
    }

    public static void saveCheckedBagsCount(Context context, int count) {
        // Bag counts are unprefixed ints, so the default applies only before the first save or
        // after clear.
        putInt(context, FLIGHT_CHECKED_BAGS, count);
    }

    public static int getCheckedBagsCount(Context context, int defaultValue) {
        return getInt(context, FLIGHT_CHECKED_BAGS, defaultValue);
    }

    public static void saveCarryOnBagsCount(Context context, int count) {
        putInt(context, FLIGHT_CARRY_ON_BAGS, count);
    }

    public static int getCarryOnBagsCount(Context context, int defaultValue) {
        return getInt(context, FLIGHT_CARRY_ON_BAGS, defaultValue);
    }

    public static void clearFlightsParamsLiveStore(Context context) {
        // Drops only keys starting with "live.flights.". The submitted request and the unprefixed
        // flight values remain.
        removeWithPrefix(context, HotelDateSource.LIVE_STORE_FLIGHTS);
    }

    // ---------------------------------------------------------------------------------------------
    // Hotels
    // ---------------------------------------------------------------------------------------------

    public static void saveHotelLocation(Context context, HotelDateSource source, HotelSearchLocationParams location) {
        putObject(context, source.key(HOTEL_LOCATION), location);
    }

    public static HotelSearchLocationParams getHotelLocation(Context context, HotelDateSource source, HotelSearchLocationParams defaultValue) {
        return getObject(context, source.key(HOTEL_LOCATION), HotelSearchLocationParams.class, defaultValue);
    }

    public static void saveHotelCheckinDate(Context context, HotelDateSource source, LocalDate date) {
        putDate(context, source.key(HOTEL_CHECKIN_DATE), date);
    }

    public static LocalDate getHotelCheckinDate(Context context, HotelDateSource source, LocalDate defaultValue) {
        return getDate(context, source.key(HOTEL_CHECKIN_DATE), defaultValue);
    }

    public static void saveHotelCheckoutDate(Context context, HotelDateSource source, LocalDate date) {
        putDate(context, source.key(HOTEL_CHECKOUT_DATE), date);
    }

    public static LocalDate getHotelCheckoutDate(Context context, HotelDateSource source, LocalDate defaultValue) {
        return getDate(context, source.key(HOTEL_CHECKOUT_DATE), defaultValue);
    }

    public static void saveHotelAdults(Context context, HotelDateSource source, int adults) {
        putInt(context, source.key(HOTEL_ADULTS), adults);
    }

    public static int getHotelAdults(Context context, HotelDateSource source, int defaultValue) {
        return getInt(context, source.key(HOTEL_ADULTS), defaultValue);
    }

    public static void saveHotelChildren(Context context, HotelDateSource source, int children) {
        putInt(context, source.key(HOTEL_CHILDREN), children);
    }

    public static int getHotelChildren(Context context, HotelDateSource source, int defaultValue) {
        return getInt(context, source.key(HOTEL_CHILDREN), defaultValue);
    }

    public static void saveHotelNumRooms(Context context, HotelDateSource source, int rooms) {
        putInt(context, source.key(HOTEL_ROOMS), rooms);
    }

    public static int getHotelNumRooms(Context context, HotelDateSource source, int defaultValue) {
        return getInt(context, source.key(HOTEL_ROOMS), defaultValue);
    }

    public static void saveHotelChildAges(Context context, HotelDateSource source, List<String> childAges) {
        // Stored as a JSON array of strings; a null list removes the key.
        putObject(context, source.key(HOTEL_CHILD_AGES), childAges);
    }

    public static List<String> getHotelChildAges(Context context, HotelDateSource source, List<String> defaultValue) {
        // The stored array comes back as an ArrayList of strings, or the default if it is missing
        // or malformed.
        Type type = new TypeToken<ArrayList<String>>() { }.getType();
        return getObject(context, source.key(HOTEL_CHILD_AGES), type, defaultValue);
    }

    public static void saveStaysPinnedStayId(Context context, HotelDateSource source, String stayId) {
        // Stored as plain text, not JSON; a null ID removes the key.
        putString(context, source.key(STAYS_PINNED_STAY_ID), stayId);
    }

    public static String getStaysPinnedStayId(Context context, HotelDateSource source, String defaultValue) {
        String value = getString(context, source.key(STAYS_PINNED_STAY_ID));
        return value == null ? defaultValue : value;
    }

    public static void saveStaysPropertyTypes(Context context, HotelDateSource source, List<StaysPropertyType> propertyTypes) {
        putObject(context, source.key(STAYS_PROPERTY_TYPES), propertyTypes);
    }

    public static List<StaysPropertyType> getStaysPropertyTypes(Context context, HotelDateSource source, List<StaysPropertyType> defaultValue) {
        Type type = new TypeToken<ArrayList<StaysPropertyType>>() { }.getType();
        return getObject(context, source.key(STAYS_PROPERTY_TYPES), type, defaultValue);
    }

    public static void clearHotelsLiveStore(Context context) {
        removeWithPrefix(context, HotelDateSource.LIVE_STORE_HOTELS);
    }

    // ---------------------------------------------------------------------------------------------
    // Cars
    // ---------------------------------------------------------------------------------------------

    public static void saveCarPickupLocation(Context context, HotelDateSource source, CarSearchLocationParams location) {
        putObject(context, source.key(CAR_PICKUP_LOCATION), location);
    }

    public static CarSearchLocationParams getCarPickupLocation(Context context, HotelDateSource source, CarSearchLocationParams defaultValue) {
        return getObject(context, source.key(CAR_PICKUP_LOCATION), CarSearchLocationParams.class, defaultValue);
    }

    public static void saveCarDropoffLocation(Context context, HotelDateSource source, CarSearchLocationParams location) {
        putObject(context, source.key(CAR_DROPOFF_LOCATION), location);
    }

    public static CarSearchLocationParams getCarDropoffLocation(Context context, HotelDateSource source, CarSearchLocationParams defaultValue) {
        return getObject(context, source.key(CAR_DROPOFF_LOCATION), CarSearchLocationParams.class, defaultValue);
    }

    public static void saveCarPickupDate(Context context, HotelDateSource source, LocalDate date) {
        // Date and time are kept under separate keys and joined only by getDateTime, so either can
        // be written or removed alone.
        putDate(context, source.key(CAR_PICKUP_DATE), date);
    }

    public static void saveCarPickupTime(Context context, HotelDateSource source, LocalTime time) {
        putTime(context, source.key(CAR_PICKUP_TIME), time);
    }

    public static void saveCarDropoffDate(Context context, HotelDateSource source, LocalDate date) {
        putDate(context, source.key(CAR_DROPOFF_DATE), date);
    }

    public static void saveCarDropoffTime(Context context, HotelDateSource source, LocalTime time) {
        putTime(context, source.key(CAR_DROPOFF_TIME), time);
    }

    /**
     * The stored pickup date at the stored time; without a stored date the default is returned,
     * and without a stored time the default's time (or noon) is used.
     */
    public static LocalDateTime getCarPickupDateTime(Context context, HotelDateSource source, LocalDateTime defaultValue) {
        return getDateTime(context, source.key(CAR_PICKUP_DATE), source.key(CAR_PICKUP_TIME), defaultValue);
    }

    public static LocalDateTime getCarDropoffDateTime(Context context, HotelDateSource source, LocalDateTime defaultValue) {
        return getDateTime(context, source.key(CAR_DROPOFF_DATE), source.key(CAR_DROPOFF_TIME), defaultValue);
    }

    /**
     * Combines the date key and the time key into one value, letting the stored date decide
     * whether anything is returned at all.
     */
    private static LocalDateTime getDateTime(Context context, String dateKey, String timeKey, LocalDateTime defaultValue) {
        LocalDate date = getDate(context, dateKey, null);
        // With no stored date, the default is returned whole, even if a time is stored.
        if (date == null) {
            return defaultValue;
        }
        LocalTime time = getTime(context, timeKey);
        if (time == null) {
            // With a stored date but no stored time, a default at 10:00 yields the stored date at
            // 10:00, while a null default yields the stored date at noon.
            time = defaultValue != null ? defaultValue.toLocalTime() : LocalTime.NOON;
        }
        return LocalDateTime.of(date, time);
    }

    public static void saveCarDriverAge(Context context, HotelDateSource source, Integer driverAge) {
        // Stored as text so that a null age can remove the key, which an int entry could not.
        putString(context, source.key(CAR_DRIVER_AGE), driverAge == null ? null : String.valueOf(driverAge));
    }

    public static Integer getCarDriverAge(Context context, HotelDateSource source, Integer defaultValue) {
        String value = getString(context, source.key(CAR_DRIVER_AGE));
        // Parses the decimal text written by saveCarDriverAge back into an Integer.
        return value == null ? defaultValue : Integer.valueOf(value);
    }

    public static void saveCarClassTypes(Context context, HotelDateSource source, List<CarClassType> carClassTypes) {
        putObject(context, source.key(CAR_CLASS_TYPES), carClassTypes);
    }

    public static List<CarClassType> getCarClassTypes(Context context, HotelDateSource source, List<CarClassType> defaultValue) {
        Type type = new TypeToken<ArrayList<CarClassType>>() { }.getType();
        return getObject(context, source.key(CAR_CLASS_TYPES), type, defaultValue);
    }

    public static void saveCarSearchParamsPageType(Context context, CarSearchType pageType) {
        putEnum(context, CAR_PAGE_TYPE, pageType);
    }

    public static CarSearchType getCarSearchParamsPageType(Context context, CarSearchType defaultValue) {
        return getEnum(context, CAR_PAGE_TYPE, CarSearchType.class, defaultValue);
    }

    public static void clearCarsLiveStore(Context context) {
        removeWithPrefix(context, HotelDateSource.LIVE_STORE_CARS);
    }

    // ---------------------------------------------------------------------------------------------
    // Packages
    // ---------------------------------------------------------------------------------------------

    public static void savePackageOrigin(Context context, HotelDateSource source, PackageSearchOriginParams origin) {
        putObject(context, source.key(PACKAGE_ORIGIN), origin);
    }

    public static PackageSearchOriginParams getPackageOrigin(Context context, HotelDateSource source, PackageSearchOriginParams defaultValue) {
        return getObject(context, source.key(PACKAGE_ORIGIN), PackageSearchOriginParams.class, defaultValue);
    }

    public static void savePackageDestination(Context context, HotelDateSource source, PackageSearchDestinationParams destination) {
        putObject(context, source.key(PACKAGE_DESTINATION), destination);
    }

    public static PackageSearchDestinationParams getPackageDestination(Context context, HotelDateSource source, PackageSearchDestinationParams defaultValue) {
        return getObject(context, source.key(PACKAGE_DESTINATION), PackageSearchDestinationParams.class, defaultValue);
    }

    /**
     * The strategy is stored with its class, since several strategies share the interface.
     */
    public static void savePackageFlex(Context context, HotelDateSource source, PackageFlexDateStrategy flex) {
        // The class name is written before the JSON, each in its own edit; a null strategy removes
        // both keys.
        putString(context, source.key(PACKAGE_FLEX_TYPE), flex == null ? null : flex.getClass().getName());
        putObject(context, source.key(PACKAGE_FLEX), flex);
    }

    public static PackageFlexDateStrategy getPackageFlex(Context context, HotelDateSource source, PackageFlexDateStrategy defaultValue) {
        // Without a stored class name, the JSON is never read, even if it is present.
        String typeName = getString(context, source.key(PACKAGE_FLEX_TYPE));
        if (typeName == null) {
            return defaultValue;
        }
        try {
            Class<?> type = Class.forName(typeName);
            // Only a class implementing PackageFlexDateStrategy is deserialized; a stored name of
            // any other class yields the default.
            if (!PackageFlexDateStrategy.class.isAssignableFrom(type)) {
                return defaultValue;
            }
            // Gson builds the concrete class that was named, so that strategy's own fields come
            // back. A missing or malformed JSON entry still gives the default through getObject.
            return getObject(context, source.key(PACKAGE_FLEX), type, defaultValue);
        } catch (ClassNotFoundException e) {
            // Reached when the stored class name no longer exists; the default is returned
            // instead.
            return defaultValue;
        }
    }

    public static void savePackageAdults(Context context, HotelDateSource source, int adults) {
        putInt(context, source.key(PACKAGE_ADULTS), adults);
    }

    public static int getPackageAdults(Context context, HotelDateSource source, int defaultValue) {
        return getInt(context, source.key(PACKAGE_ADULTS), defaultValue);
    }

    public static void savePackageChild1(Context context, HotelDateSource source, int age) {
        putInt(context, source.key(PACKAGE_CHILD_1), age);
    }

    public static int getPackageChild1(Context context, HotelDateSource source, int defaultValue) {
        return getInt(context, source.key(PACKAGE_CHILD_1), defaultValue);
    }

    public static void savePackageChild2(Context context, HotelDateSource source, int age) {
        putInt(context, source.key(PACKAGE_CHILD_2), age);
    }

    public static int getPackageChild2(Context context, HotelDateSource source, int defaultValue) {
        return getInt(context, source.key(PACKAGE_CHILD_2), defaultValue);
    }

    public static void savePackageChild3(Context context, HotelDateSource source, int age) {
        putInt(context, source.key(PACKAGE_CHILD_3), age);
    }

    public static int getPackageChild3(Context context, HotelDateSource source, int defaultValue) {
        return getInt(context, source.key(PACKAGE_CHILD_3), defaultValue);
    }

    public static void clearPackagesLiveStore(Context context) {
        removeWithPrefix(context, HotelDateSource.LIVE_STORE_PACKAGES);
    }

    // ---------------------------------------------------------------------------------------------
    // Across verticals
    // ---------------------------------------------------------------------------------------------

    public static void saveLatestSearchTimestamp(Context context) {
        // Stores the wall-clock milliseconds at the time of this call.
        prefs(context).edit().putLong(LATEST_SEARCH_TIMESTAMP, System.currentTimeMillis()).apply();
    }

    public static long getLatestSearchTimestamp(Context context) {
        // Returns 0 until the first save, and again after clear.
        return prefs(context).getLong(LATEST_SEARCH_TIMESTAMP, 0L);
    }

    /**
     * Remembers the vertical whose results were shown last, by its storage key.
     */
    public static void saveSearchTab(Context context, String storageKey) {
        // A null key removes the stored tab, so getSearchTab then returns null.
        putString(context, SEARCH_TAB, storageKey);
    }

    public static String getSearchTab(Context context) {
        return getString(context, SEARCH_TAB);
    }

    /**
     * A null value clears the entry of that tab.
     */
    public static void saveInterstitialData(Context context, String json, SearchTab searchTab) {
        // The JSON is stored as given, without parsing, under "interstitial." plus the tab's
        // constant name.
        putString(context, INTERSTITIAL_PREFIX + searchTab.name(), json);
    }

    public static String getInterstitialData(Context context, SearchTab searchTab) {
        return getString(context, INTERSTITIAL_PREFIX + searchTab.name());
    }

    public static boolean isResetFlightParams(Context context) {
        // Each reset flag reads false until it is set. The setter stores true or false, so turning
        // a flag off means writing false, not removing the key.
        return prefs(context).getBoolean(RESET_FLIGHT_PARAMS, false);
    }

    public static void setResetFlightParams(Context context, boolean reset) {
        // The flag is unprefixed, so it is shared by all sources and only clear or a false write
        // turns it off.
        putBoolean(context, RESET_FLIGHT_PARAMS, reset);
    }

    public static boolean isResetHotelParams(Context context) {
        return prefs(context).getBoolean(RESET_HOTEL_PARAMS, false);
    }

    public static void setResetHotelParams(Context context, boolean reset) {
        putBoolean(context, RESET_HOTEL_PARAMS, reset);
    }

    public static boolean isResetCarParams(Context context) {
        return prefs(context).getBoolean(RESET_CAR_PARAMS, false);
    }

    public static void setResetCarParams(Context context, boolean reset) {
        putBoolean(context, RESET_CAR_PARAMS, reset);
    }

    public static boolean isResetPackageParams(Context context) {
        return prefs(context).getBoolean(RESET_PACKAGE_PARAMS, false);
    }

    public static void setResetPackageParams(Context context, boolean reset) {
        putBoolean(context, RESET_PACKAGE_PARAMS, reset);
    }
}
