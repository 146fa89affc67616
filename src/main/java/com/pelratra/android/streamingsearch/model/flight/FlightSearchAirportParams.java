/*
 * Describes one end of a flight search leg. It is built from a smarty pick, a nearby airport,
 * another vertical's location or a copy of another instance, and build() checks it before it
 * exists. An instance can also come back from a Parcel or from JobAttributes keys written under a
 * prefix, and those two constructors run no checks. getDestinationCode and getDestinationTitle
 * turn the stored ids into what a request or a title needs, preferring the airport. equals and
 * hashCode compare the identifying ids, address, coordinates, time zone, place id and nearby flag,
 * but not the display texts.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.smarty.model.NearbyAirport;
import com.pelratra.android.smarty.model.SmartyCityResult;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultFreeRegion;
import com.pelratra.android.smarty.model.SmartyResultRegion;
import com.pelratra.android.smarty.model.SmartyTimeZoneResult;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams;

import java.util.Map;

/**
 * Origin or destination of a flight search leg: an airport, a city, or a region, with the names the
 * search form shows for it. Built with {@link FlightSearchAirportParamsBuilder}; it travels by
 * Parcel and is stored in JobAttributes under a prefix.
 */
public class FlightSearchAirportParams implements Parcelable {

    /**
     * Collects the fields of a location. build() needs a display name, a search form name and
     * something to search for.
     */
    public static class FlightSearchAirportParamsBuilder {
        /**
         * Every setter overwrites, so a later call wins. setFrom(SmartyResultBase) relies on this
         * to replace the display name for airports.
         */
        private String displayName = null;
        private String shortDisplayName = null;
        private String searchFormPrimary = null;
        private String searchFormSecondary = null;
        private String cityId = null;
        private String cityName = null;
        private String airportCode = null;
        private String airportApiCode = null;
        private String regionId = null;
        private String freeRegionId = null;
        private String countryId = null;
        private String hotelId = null;
        private String landmarkId = null;
        private String neighborhoodId = null;
        private String baseAddress = null;
        private LatLng targetLocation = null;
        private String timeZoneId = null;
        private String placeName = null;
        private String placeId = null;
        private boolean includeNearbyAirports = false;

        /**
         * Params for a location picked in the smarty search box.
         */
        public static FlightSearchAirportParams buildFrom(SmartyResultBase searchResult) {
            // Throws IllegalStateException when the result gives no display name or search form
            // primary. It also throws when the result is none of the city, airport, region or free
            // region kinds, since then no id is set.
            return new FlightSearchAirportParamsBuilder().setFrom(searchResult).build();
        }

        /**
         * Params for the airport found nearest to the device, named after its city.
         */
        public static FlightSearchAirportParams buildFrom(NearbyAirport airport) {
            // The city display serves as both display name and search form title, and the airport
            // code becomes the short name. build() passes when the city id or one of the airport
            // codes is non-null.
            FlightSearchAirportParamsBuilder builder = new FlightSearchAirportParamsBuilder()
                    .setDisplayName(airport.getCityDisplay())
                    .setSearchFormPrimary(airport.getCityDisplay())
                    .setSearchFormSecondary(airport.getAirportName())
                    .setShortDisplayName(airport.getAirportCode())
                    .setCityId(airport.getCityId())
                    .setCityName(airport.getCityName())
                    .setAirportCode(airport.getAirportCode())
                    .setAirportApiCode(airport.getAirportApiCode())
                    .setTimeZoneId(airport.getTimeZoneId());
            // Coordinates are set only when both are known. Otherwise targetLocation stays null.
            if (airport.getLatitude() != null && airport.getLongitude() != null) {
                builder.setTargetLocation(new LatLng(airport.getLatitude(), airport.getLongitude()));
            }
            return builder.build();
        }

        /**
         * Needs a display name and a search form primary, plus at least one of the six ids. Hotel,
         * landmark, neighborhood, place, address or coordinates alone are not enough.
         */
        public FlightSearchAirportParams build() {
            if (this.displayName == null) {
                throw new IllegalStateException("displayName may not be null");
            }
            if (this.searchFormPrimary == null) {
                throw new IllegalStateException("searchFormPrimary may not be null");
            }
            // Fails only when all six ids are null. An empty string counts as present.
            if (this.cityId == null && this.airportCode == null && this.airportApiCode == null && this.regionId == null
                    && this.freeRegionId == null && this.countryId == null) {
                throw new IllegalStateException("Insufficient data for reference location");
            }
            return new FlightSearchAirportParams(this);
        }

        public FlightSearchAirportParamsBuilder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public FlightSearchAirportParamsBuilder setShortDisplayName(String shortDisplayName) {
            this.shortDisplayName = shortDisplayName;
            return this;
        }

        public FlightSearchAirportParamsBuilder setSearchFormPrimary(String searchFormPrimary) {
            this.searchFormPrimary = searchFormPrimary;
            return this;
        }

        public FlightSearchAirportParamsBuilder setSearchFormSecondary(String searchFormSecondary) {
            this.searchFormSecondary = searchFormSecondary;
            return this;
        }

        public FlightSearchAirportParamsBuilder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public FlightSearchAirportParamsBuilder setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public FlightSearchAirportParamsBuilder setAirportCode(String airportCode) {
            this.airportCode = airportCode;
            return this;
        }

        public FlightSearchAirportParamsBuilder setAirportApiCode(String airportApiCode) {
            this.airportApiCode = airportApiCode;
            return this;
        }

        public FlightSearchAirportParamsBuilder setRegionId(String regionId) {
            this.regionId = regionId;
            return this;
        }

        public FlightSearchAirportParamsBuilder setFreeRegionId(String freeRegionId) {
            this.freeRegionId = freeRegionId;
            return this;
        }

        public FlightSearchAirportParamsBuilder setCountryId(String countryId) {
            this.countryId = countryId;
            return this;
        }

        public FlightSearchAirportParamsBuilder setHotelId(String hotelId) {
            this.hotelId = hotelId;
            return this;
        }

        public FlightSearchAirportParamsBuilder setLandmarkId(String landmarkId) {
            this.landmarkId = landmarkId;
            return this;
        }

        public FlightSearchAirportParamsBuilder setNeighborhoodId(String neighborhoodId) {
            this.neighborhoodId = neighborhoodId;
            return this;
        }

        public FlightSearchAirportParamsBuilder setBaseAddress(String baseAddress) {
            this.baseAddress = baseAddress;
            return this;
        }

        public FlightSearchAirportParamsBuilder setTargetLocation(LatLng targetLocation) {
            this.targetLocation = targetLocation;
            return this;
        }

        public FlightSearchAirportParamsBuilder setTimeZoneId(String timeZoneId) {
            this.timeZoneId = timeZoneId;
            return this;
        }

        public FlightSearchAirportParamsBuilder setPlaceName(String placeName) {
            this.placeName = placeName;
            return this;
        }

        public FlightSearchAirportParamsBuilder setPlaceId(String placeId) {
            this.placeId = placeId;
            return this;
        }

        public FlightSearchAirportParamsBuilder setIncludeNearbyAirports(boolean includeNearbyAirports) {
            this.includeNearbyAirports = includeNearbyAirports;
            return this;
        }

        /**
         * Copies every field, including the nearby flag, so a following setter can change one
         * value before build().
         */
        public FlightSearchAirportParamsBuilder setFrom(FlightSearchAirportParams params) {
            return setDisplayName(params.displayName)
                    .setShortDisplayName(params.shortDisplayName)
                    .setSearchFormPrimary(params.searchFormPrimary)
                    .setSearchFormSecondary(params.searchFormSecondary)
                    .setCityId(params.cityId)
                    .setCityName(params.cityName)
                    .setAirportCode(params.airportCode)
                    .setAirportApiCode(params.airportApiCode)
                    .setRegionId(params.regionId)
                    .setFreeRegionId(params.freeRegionId)
                    .setCountryId(params.countryId)
                    .setHotelId(params.hotelId)
                    .setLandmarkId(params.landmarkId)
                    .setNeighborhoodId(params.neighborhoodId)
                    .setBaseAddress(params.baseAddress)
                    .setTargetLocation(params.targetLocation)
                    .setTimeZoneId(params.timeZoneId)
                    .setPlaceName(params.placeName)
                    .setPlaceId(params.placeId)
                    .setIncludeNearbyAirports(params.includeNearbyAirports);
        }

        /**
         * An airport fills the airport codes and shows the city name; a city, region or free
         * region fills its id.
         */
        public FlightSearchAirportParamsBuilder setFrom(SmartyResultBase searchResult) {
            // Sets the common names first. The subtype checks below may overwrite the display
            // name.
            setDisplayName(searchResult.getLocalizedDisplayName())
                    .setSearchFormPrimary(searchResult.getSearchFormPrimary())
                    .setSearchFormSecondary(searchResult.getSearchFormSecondary())
                    .setShortDisplayName(searchResult.getShortDisplayName());
            // This check is separate from the airport check, so a result that is both a city and
            // an airport gets the city fields and the airport codes.
            if (searchResult instanceof SmartyCityResult) {
                SmartyCityResult city = (SmartyCityResult) searchResult;
                setCityId(city.getCityId()).setCityName(city.getLocalizedCityOnly());
            }
            if (searchResult instanceof SmartyResultAirport) {
                SmartyResultAirport airport = (SmartyResultAirport) searchResult;
                // For an airport, the localized city name replaces the display name set above.
                setDisplayName(airport.getLocalizedCityName())
                        .setAirportCode(airport.getAirportCode())
                        .setAirportApiCode(airport.getAirportApiCode());
            } else if (searchResult instanceof SmartyResultRegion) {
                setRegionId(((SmartyResultRegion) searchResult).getRegionId());
            } else if (searchResult instanceof SmartyResultFreeRegion) {
                setFreeRegionId(((SmartyResultFreeRegion) searchResult).getFreeRegionId());
            }
            // Only SmartyTimeZoneResult results carry over a time zone, read through the base
            // getter.
            if (searchResult instanceof SmartyTimeZoneResult) {
                setTimeZoneId(searchResult.getTimeZoneId());
            }
            return this;
        }
    }

    /**
     * The same builder under its shorter name.
     */
    public static class Builder extends FlightSearchAirportParamsBuilder {
    }

    /**
     * Each key is a constant with the prefix appended. For example, KEY_CITY_ID with prefix
     * "_origin" gives "FlightSearchAirportParams.cityId_origin".
     */
    private static final String KEY_DISPLAY_NAME = "FlightSearchAirportParams.displayName";
    private static final String KEY_SHORT_DISPLAY_NAME = "FlightSearchAirportParams.shortDisplayName";
    private static final String KEY_SEARCH_FORM_PRIMARY = "FlightSearchAirportParams.searchFormPrimary";
    private static final String KEY_SEARCH_FORM_SECONDARY = "FlightSearchAirportParams.searchFormSecondary";
    private static final String KEY_CITY_ID = "FlightSearchAirportParams.cityId";
    private static final String KEY_CITY_NAME = "FlightSearchAirportParams.cityName";
    private static final String KEY_AIRPORT_CODE = "FlightSearchAirportParams.airportCode";
    private static final String KEY_AIRPORT_API_CODE = "FlightSearchAirportParams.airportApiCode";
    private static final String KEY_REGION_ID = "FlightSearchAirportParams.regionId";
    private static final String KEY_FREE_REGION_ID = "FlightSearchAirportParams.freeRegionId";
    private static final String KEY_COUNTRY_ID = "FlightSearchAirportParams.countryId";
    private static final String KEY_HOTEL_ID = "FlightSearchAirportParams.hotelId";
    private static final String KEY_LANDMARK_ID = "FlightSearchAirportParams.landmarkId";
    private static final String KEY_NEIGHBORHOOD_ID = "FlightSearchAirportParams.neighborhoodId";
    private static final String KEY_BASE_ADDRESS = "FlightSearchAirportParams.baseAddress";
    /**
     * The location is stored as two doubles under this key plus the prefix, followed by "_lat" or
     * "_lng".
     */
    private static final String KEY_TARGET_LOCATION = "FlightSearchAirportParams.targetLocation";
    private static final String KEY_TIME_ZONE_ID = "FlightSearchAirportParams.timeZoneId";
    private static final String KEY_PLACE_NAME = "FlightSearchAirportParams.placeName";
    private static final String KEY_PLACE_ID = "FlightSearchAirportParams.placeId";
    private static final String KEY_INCLUDE_NEARBY_AIRPORTS = "FlightSearchAirportParams.includeNearbyAirports";

    public static final Creator<FlightSearchAirportParams> CREATOR = new Creator<FlightSearchAirportParams>() {
        @Override
        public FlightSearchAirportParams createFromParcel(Parcel in) {
            return new FlightSearchAirportParams(in);
        }

        @Override
        public FlightSearchAirportParams[] newArray(int size) {
            return new FlightSearchAirportParams[size];
        }
    };

    private final String displayName;
    private final String shortDisplayName;
    private final String searchFormPrimary;
    private final String searchFormSecondary;
    private final String cityId;
    private final String cityName;
    private final String airportCode;
    private final String airportApiCode;
    private final String regionId;
    private final String freeRegionId;
    private final String countryId;
    private final String hotelId;
    private final String landmarkId;
    private final String neighborhoodId;
    private final String baseAddress;
    private final LatLng targetLocation;
    private final String timeZoneId;
    private final String placeName;
    private final String placeId;
    private final boolean includeNearbyAirports;

    private FlightSearchAirportParams(FlightSearchAirportParamsBuilder builder) {
        this.displayName = builder.displayName;
        this.shortDisplayName = builder.shortDisplayName;
        this.searchFormPrimary = builder.searchFormPrimary;
        this.searchFormSecondary = builder.searchFormSecondary;
        this.cityId = builder.cityId;
        this.cityName = builder.cityName;
        this.airportCode = builder.airportCode;
        this.airportApiCode = builder.airportApiCode;
        this.regionId = builder.regionId;
        this.freeRegionId = builder.freeRegionId;
        this.countryId = builder.countryId;
        this.hotelId = builder.hotelId;
        this.landmarkId = builder.landmarkId;
        this.neighborhoodId = builder.neighborhoodId;
        this.baseAddress = builder.baseAddress;
        this.targetLocation = builder.targetLocation;
        this.timeZoneId = builder.timeZoneId;
        this.placeName = builder.placeName;
        this.placeId = builder.placeId;
        this.includeNearbyAirports = builder.includeNearbyAirports;
    }

    /**
     * Reads in writeToParcel's order. No build() checks run here.
     */
    private FlightSearchAirportParams(Parcel in) {
        this.displayName = in.readString();
        this.shortDisplayName = in.readString();
        this.searchFormPrimary = in.readString();
        this.searchFormSecondary = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.airportCode = in.readString();
        this.airportApiCode = in.readString();
        this.regionId = in.readString();
        this.freeRegionId = in.readString();
        this.countryId = in.readString();
        this.hotelId = in.readString();
        this.landmarkId = in.readString();
        this.neighborhoodId = in.readString();
        this.baseAddress = in.readString();
        this.targetLocation = ParcelUtils.readParcelable(in, LatLng.CREATOR);
        this.timeZoneId = in.readString();
        this.placeName = in.readString();
        this.placeId = in.readString();
        this.includeNearbyAirports = ParcelUtils.readBoolean(in);
    }

    /**
     * Reverses writeToPersistableBundle with the same prefix.
     */
    public FlightSearchAirportParams(JobAttributes attributes, String prefix) {
        this.displayName = attributes.getString(KEY_DISPLAY_NAME + prefix);
        this.shortDisplayName = attributes.getString(KEY_SHORT_DISPLAY_NAME + prefix);
        this.searchFormPrimary = attributes.getString(KEY_SEARCH_FORM_PRIMARY + prefix);
        this.searchFormSecondary = attributes.getString(KEY_SEARCH_FORM_SECONDARY + prefix);
        this.cityId = attributes.getString(KEY_CITY_ID + prefix);
        this.cityName = attributes.getString(KEY_CITY_NAME + prefix);
        this.airportCode = attributes.getString(KEY_AIRPORT_CODE + prefix);
        this.airportApiCode = attributes.getString(KEY_AIRPORT_API_CODE + prefix);
        this.regionId = attributes.getString(KEY_REGION_ID + prefix);
        this.freeRegionId = attributes.getString(KEY_FREE_REGION_ID + prefix);
        this.countryId = attributes.getString(KEY_COUNTRY_ID + prefix);
        this.hotelId = attributes.getString(KEY_HOTEL_ID + prefix);
        this.landmarkId = attributes.getString(KEY_LANDMARK_ID + prefix);
        this.neighborhoodId = attributes.getString(KEY_NEIGHBORHOOD_ID + prefix);
        this.baseAddress = attributes.getString(KEY_BASE_ADDRESS + prefix);
        // Coordinates come back only when both keys exist, and null otherwise. This matches
        // writeToPersistableBundle, which writes them only for a non-null location.
        if (attributes.containsKey(KEY_TARGET_LOCATION + prefix + "_lat") && attributes.containsKey(KEY_TARGET_LOCATION + prefix + "_lng")) {
            this.targetLocation = new LatLng(attributes.getDouble(KEY_TARGET_LOCATION + prefix + "_lat"), attributes.getDouble(KEY_TARGET_LOCATION + prefix + "_lng"));
        } else {
            this.targetLocation = null;
        }
        this.timeZoneId = attributes.getString(KEY_TIME_ZONE_ID + prefix);
        this.placeName = attributes.getString(KEY_PLACE_NAME + prefix);
        this.placeId = attributes.getString(KEY_PLACE_ID + prefix);
        // Stored as 1 or 0, so any value other than 1 reads as false.
        this.includeNearbyAirports = attributes.getInt(KEY_INCLUDE_NEARBY_AIRPORTS + prefix) == 1;
    }

    /**
     * Flight params for the airport or city of another vertical's location.
     */
    public static FlightSearchAirportParams from(CarSearchLocationParams params) {
        // Copies only the name, city, airport and time zone fields. build() throws when the car
        // location has neither a city id nor an airport code.
        return new FlightSearchAirportParamsBuilder()
                .setDisplayName(params.getDisplayName())
                .setShortDisplayName(params.getShortDisplayName())
                .setSearchFormPrimary(params.getSearchFormPrimary())
                .setSearchFormSecondary(params.getSearchFormSecondary())
                .setCityId(params.getCityId())
                .setCityName(params.getCityName())
                .setAirportCode(params.getAirportCode())
                .setAirportApiCode(params.getAirportApiCode())
                .setTimeZoneId(params.getTimeZoneId())
                .build();
    }

    /**
     * Like the car version, but it also copies the region and free region ids, so a region-only
     * hotel location still passes build().
     */
    public static FlightSearchAirportParams from(HotelSearchLocationParams params) {
        return new FlightSearchAirportParamsBuilder()
                .setDisplayName(params.getDisplayName())
                .setShortDisplayName(params.getShortDisplayName())
                .setSearchFormPrimary(params.getSearchFormPrimary())
                .setSearchFormSecondary(params.getSearchFormSecondary())
                .setCityId(params.getCityId())
                .setCityName(params.getCityName())
                .setAirportCode(params.getAirportCode())
                .setAirportApiCode(params.getAirportApiCode())
                .setRegionId(params.getRegionId())
                .setFreeRegionId(params.getFreeRegionId())
                .setTimeZoneId(params.getTimeZoneId())
                .build();
    }

    /**
     * Packages give no short display name, so getCheddarSearchFormName falls back to the search
     * form primary for these params.
     */
    public static FlightSearchAirportParams from(PackageSearchDestinationParams params) {
        return new FlightSearchAirportParamsBuilder()
                .setDisplayName(params.getDisplayName())
                .setSearchFormPrimary(params.getSearchFormPrimary())
                .setSearchFormSecondary(params.getSearchFormSecondary())
                .setCityId(params.getCityId())
                .setAirportCode(params.getAirportCode())
                .setAirportApiCode(params.getAirportApiCode())
                .setRegionId(params.getRegionId())
                .setFreeRegionId(params.getFreeRegionId())
                .setTimeZoneId(params.getTimeZoneId())
                .build();
    }

    /**
     * Only the city id and airport code identify the origin here. With both null, build() throws.
     */
    public static FlightSearchAirportParams from(PackageSearchOriginParams params) {
        return new FlightSearchAirportParamsBuilder()
                .setDisplayName(params.getDisplayName())
                .setSearchFormPrimary(params.getSearchFormPrimary())
                .setSearchFormSecondary(params.getSearchFormSecondary())
                .setCityId(params.getCityId())
                .setAirportCode(params.getAirportCode())
                .setTimeZoneId(params.getTimeZoneId())
                .build();
    }

    /**
     * The same location with the nearby airports flag set as given.
     */
    public FlightSearchAirportParams withIncludeNearbyAirports(boolean includeNearbyAirports) {
        // Round-trips through the builder, so build() validates again. An instance read from
        // JobAttributes without any id throws here.
        return new FlightSearchAirportParamsBuilder().setFrom(this).setIncludeNearbyAirports(includeNearbyAirports).build();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getShortDisplayName() {
        return shortDisplayName;
    }

    public String getSearchFormPrimary() {
        return searchFormPrimary;
    }

    public String getSearchFormSecondary() {
        return searchFormSecondary;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportApiCode() {
        return airportApiCode;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getFreeRegionId() {
        return freeRegionId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getLandmarkId() {
        return landmarkId;
    }

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    public String getBaseAddress() {
        return baseAddress;
    }

    public LatLng getTargetLocation() {
        return targetLocation;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public boolean isIncludeNearbyAirports() {
        return includeNearbyAirports;
    }

    /**
     * Returns the same value as getBaseAddress.
     */
    public String getAddress() {
        return baseAddress;
    }

    /**
     * The code a search url or request names this location by: the airport, else the region, free
     * region or city id.
     */
    public String getDestinationCode() {
        // Preference order is airport code, region id, free region id, then city id. For example,
        // with no airport code and both a region and a city id set, the region id wins. Returns
        // null when all four are null, as when only a country id is set.
        if (airportCode != null) {
            return airportCode;
        }
        if (regionId != null) {
            return regionId;
        }
        if (freeRegionId != null) {
            return freeRegionId;
        }
        return cityId;
    }

    /**
     * The city of the airport as the response names it, when details are given and know the
     * airport; the display name otherwise.
     */
    public String getDestinationTitle(Map<String, AirportDetails> airportDetails) {
        if (airportDetails != null && airportCode != null) {
            // Details are looked up by airportCode, not airportApiCode.
            AirportDetails details = airportDetails.get(airportCode);
            if (details != null && details.getCityName() != null) {
                return details.getCityName();
            }
        }
        return displayName;
    }

    public String getCheddarSearchFormName() {
        // Uses the short name unless it is null or empty, such as the airport code set by
        // buildFrom(NearbyAirport). Otherwise it uses the search form primary.
        return !TextUtils.isEmpty(shortDisplayName) ? shortDisplayName : searchFormPrimary;
    }

    /**
     * Needs no id, no coordinates and an address with non-blank text. This never holds for an
     * instance made by build(), since build() demands one of those ids.
     */
    public boolean isAddressSearch() {
        return cityId == null && airportCode == null && airportApiCode == null && regionId == null
                && freeRegionId == null && countryId == null && targetLocation == null
                && baseAddress != null && baseAddress.trim().length() > 0;
    }

    /**
     * Coordinates alone: any id, or any address even if blank, makes this false. Like
     * isAddressSearch, it never holds for an instance made by build().
     */
    public boolean isTargetLocation() {
        return cityId == null && airportCode == null && airportApiCode == null && regionId == null
                && freeRegionId == null && countryId == null && baseAddress == null && targetLocation != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlightSearchAirportParams that = (FlightSearchAirportParams) o;
        // Display name, short name, search form texts, city name and place name are ignored, so
        // two params that differ only in wording are equal.
        return includeNearbyAirports == that.includeNearbyAirports &&
                ObjectUtils.eq(cityId, that.cityId) &&
                ObjectUtils.eq(airportCode, that.airportCode) &&
                ObjectUtils.eq(airportApiCode, that.airportApiCode) &&
                ObjectUtils.eq(regionId, that.regionId) &&
                ObjectUtils.eq(freeRegionId, that.freeRegionId) &&
                ObjectUtils.eq(countryId, that.countryId) &&
                ObjectUtils.eq(hotelId, that.hotelId) &&
                ObjectUtils.eq(landmarkId, that.landmarkId) &&
                ObjectUtils.eq(neighborhoodId, that.neighborhoodId) &&
                ObjectUtils.eq(baseAddress, that.baseAddress) &&
                ObjectUtils.eq(targetLocation, that.targetLocation) &&
                ObjectUtils.eq(timeZoneId, that.timeZoneId) &&
                ObjectUtils.eq(placeId, that.placeId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, in a fixed order, so equal params hash alike.
        // A new field must go into both methods or neither.
        int result = includeNearbyAirports ? 1 : 0;
        result = HashUtils.updateHash(result, cityId);
        result = HashUtils.updateHash(result, airportCode);
        result = HashUtils.updateHash(result, airportApiCode);
        result = HashUtils.updateHash(result, regionId);
        result = HashUtils.updateHash(result, freeRegionId);
        result = HashUtils.updateHash(result, countryId);
        result = HashUtils.updateHash(result, hotelId);
        result = HashUtils.updateHash(result, landmarkId);
        result = HashUtils.updateHash(result, neighborhoodId);
        result = HashUtils.updateHash(result, baseAddress);
        result = HashUtils.updateHash(result, targetLocation);
        result = HashUtils.updateHash(result, timeZoneId);
        result = HashUtils.updateHash(result, placeId);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly. The coordinates go through
        // ParcelUtils, paired with readParcelable there.
        dest.writeString(this.displayName);
        dest.writeString(this.shortDisplayName);
        dest.writeString(this.searchFormPrimary);
        dest.writeString(this.searchFormSecondary);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.airportCode);
        dest.writeString(this.airportApiCode);
        dest.writeString(this.regionId);
        dest.writeString(this.freeRegionId);
        dest.writeString(this.countryId);
        dest.writeString(this.hotelId);
        dest.writeString(this.landmarkId);
        dest.writeString(this.neighborhoodId);
        dest.writeString(this.baseAddress);
        ParcelUtils.writeParcelable(dest, targetLocation, flags);
        dest.writeString(this.timeZoneId);
        dest.writeString(this.placeName);
        dest.writeString(this.placeId);
        ParcelUtils.writeBoolean(dest, includeNearbyAirports);
    }

    /**
     * Each key is the constant followed by the prefix, so several params can share one
     * JobAttributes.
     */
    public void writeToPersistableBundle(JobAttributes attributes, String prefix) {
        attributes.putString(KEY_DISPLAY_NAME + prefix, displayName);
        attributes.putString(KEY_SHORT_DISPLAY_NAME + prefix, shortDisplayName);
        attributes.putString(KEY_SEARCH_FORM_PRIMARY + prefix, searchFormPrimary);
        attributes.putString(KEY_SEARCH_FORM_SECONDARY + prefix, searchFormSecondary);
        attributes.putString(KEY_CITY_ID + prefix, cityId);
        attributes.putString(KEY_CITY_NAME + prefix, cityName);
        attributes.putString(KEY_AIRPORT_CODE + prefix, airportCode);
        attributes.putString(KEY_AIRPORT_API_CODE + prefix, airportApiCode);
        attributes.putString(KEY_REGION_ID + prefix, regionId);
        attributes.putString(KEY_FREE_REGION_ID + prefix, freeRegionId);
        attributes.putString(KEY_COUNTRY_ID + prefix, countryId);
        attributes.putString(KEY_HOTEL_ID + prefix, hotelId);
        attributes.putString(KEY_LANDMARK_ID + prefix, landmarkId);
        attributes.putString(KEY_NEIGHBORHOOD_ID + prefix, neighborhoodId);
        attributes.putString(KEY_BASE_ADDRESS + prefix, baseAddress);
        // Without a location no coordinate keys are written, and the reading constructor treats
        // their absence as null.
        if (targetLocation != null) {
            attributes.putDouble(KEY_TARGET_LOCATION + prefix + "_lat", targetLocation.getLatitude());
            attributes.putDouble(KEY_TARGET_LOCATION + prefix + "_lng", targetLocation.getLongitude());
        }
        attributes.putString(KEY_TIME_ZONE_ID + prefix, timeZoneId);
        attributes.putString(KEY_PLACE_NAME + prefix, placeName);
        attributes.putString(KEY_PLACE_ID + prefix, placeId);
        // The flag is stored as an int, 1 or 0, and read back by comparing with 1.
        attributes.putInt(KEY_INCLUDE_NEARBY_AIRPORTS + prefix, includeNearbyAirports ? 1 : 0);
    }
}
