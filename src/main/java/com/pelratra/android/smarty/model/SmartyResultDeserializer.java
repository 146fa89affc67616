/*
 * Turns one JSON suggestion into a SmartyResultBase subclass. deserialize returns null for
 * anything that is not a JSON object. When the kind given at construction is HOTEL_CHAINS, it
 * reads every object as SmartyHotelChain. Otherwise it looks up the "loctype" value in SmartyType
 * and lets the Gson context build the matching class. SmartyType ties each wire name to a class,
 * while LocationType names a subset of those wire names for other uses.
 */
package com.pelratra.android.smarty.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pelratra.android.smarty.SmartyKind;

import java.lang.reflect.Type;

/**
 * Reads one smarty suggestion into the subclass its location type names; every entry of the hotel
 * chains lookup reads as a chain. An entry of an unknown type reads as null; the smarty list drops
 * it.
 */
public class SmartyResultDeserializer implements JsonDeserializer<SmartyResultBase> {

    /**
     * The same key as the locationType field of SmartyResultBase; the two must change together.
     */
    private static final String KEY_LOCATION_TYPE = "loctype";

    /**
     * The location types of the smarty answers, by their wire name, with the class each one reads
     * into.
     */
    public enum SmartyType {
        AIRPORT("airport", SmartyResultAirport.class),
        CITY("city", SmartyResultCity.class),
        HOTEL("hotel", SmartyResultHotel.class),
        LANDMARK("landmark", SmartyResultLandmark.class),
        NEIGHBORHOOD("neighborhood", SmartyResultNeighborhood.class),
        ADDRESS("address", SmartyResultAddress.class),
        REGION("region", SmartyResultRegion.class),
        FREE_REGION("freeregion", SmartyResultFreeRegion.class),
        COUNTRY("country", SmartyResultCountry.class),
        COUNTRY_GROUP("countrygroup", SmartyResultCountryGroup.class),
        AIRLINE("airline", SmartyResultAirline.class),
        HOTEL_BRAND("hotelbrand", SmartyResultHotelBrand.class),
        HOTEL_BRAND_GROUP("hotelbrandgroup", SmartyResultHotelBrandGroup.class),
        HOTEL_CHAIN("hotelchain", SmartyHotelChain.class),
        /**
         * Wire names are compared exactly, so an answer's "loctype" must match the case written
         * here.
         */
        RESTAURANT("restaurant", SmartyResultRestaurant.class);

        private final String apiKey;
        private final Class<? extends SmartyResultBase> resultClass;

        SmartyType(String apiKey, Class<? extends SmartyResultBase> resultClass) {
            this.apiKey = apiKey;
            this.resultClass = resultClass;
        }

        public String getApiKey() {
            return apiKey;
        }

        public Class<? extends SmartyResultBase> getResultClass() {
            return resultClass;
        }

        /**
         * Null for a null or unknown key.
         */
        public static SmartyType fromApiKey(String apiKey) {
            // Scans all fifteen types in declaration order and returns the first whose wire name
            // equals the key. Example: "freeregion" gives FREE_REGION, while "FreeRegion" or null
            // gives null, because String.equals is case-sensitive and false for null.
            for (SmartyType type : values()) {
                if (type.apiKey.equals(apiKey)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * The location types as tracking and the filters name them; the same wire names as SmartyType.
     */
    public enum LocationType {
        /**
         * Covers eleven of the fifteen SmartyType values; country groups, airlines, hotel chains
         * and restaurants have no LocationType.
         */
        AIRPORT(SmartyType.AIRPORT),
        CITY(SmartyType.CITY),
        HOTEL(SmartyType.HOTEL),
        LANDMARK(SmartyType.LANDMARK),
        NEIGHBORHOOD(SmartyType.NEIGHBORHOOD),
        ADDRESS(SmartyType.ADDRESS),
        REGION(SmartyType.REGION),
        FREE_REGION(SmartyType.FREE_REGION),
        COUNTRY(SmartyType.COUNTRY),
        HOTEL_BRAND(SmartyType.HOTEL_BRAND),
        HOTEL_BRAND_GROUP(SmartyType.HOTEL_BRAND_GROUP);

        private final SmartyType smartyType;

        LocationType(SmartyType smartyType) {
            this.smartyType = smartyType;
        }

        public String getLocationTypeApiKey() {
            return smartyType.getApiKey();
        }
    }

    /**
     * Fixed per instance, so a hotel chains lookup needs its own deserializer.
     */
    private final SmartyKind smartyKind;

    public SmartyResultDeserializer(SmartyKind smartyKind) {
        this.smartyKind = smartyKind;
    }

    @Override
    public SmartyResultBase deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null, a primitive or an array entry yields null rather than an exception.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        // Checked before loctype, so hotel chain entries need no loctype field and any loctype
        // they carry is ignored.
        if (smartyKind == SmartyKind.HOTEL_CHAINS) {
            return context.deserialize(json, SmartyHotelChain.class);
        }
        final JsonObject jsonObject = json.getAsJsonObject();
        final JsonElement locationType = jsonObject.get(KEY_LOCATION_TYPE);
        // A missing or JSON-null loctype gives null without calling getAsString.
        final SmartyType smartyType = locationType == null || locationType.isJsonNull() ? null : SmartyType.fromApiKey(locationType.getAsString());
        // Example: {"loctype":"city"} is read as SmartyResultCity, while {"loctype":"train"} finds
        // no SmartyType and gives null.
        return smartyType == null ? null : context.deserialize(json, smartyType.getResultClass());
    }
}
