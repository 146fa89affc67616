/*
 * Describes one end of a car rental search, together with the texts used to show it. A validating
 * builder makes it from search box picks, nearby cities, or the search params of flights, hotels
 * and packages. The Parcel reader and the JobAttributes reader both restore the fields directly,
 * without the builder's checks. Equality and hashing look only at the identifying fields and the
 * placeholder flag, not at the display texts. A set of predicates tells address searches and
 * coordinate searches apart from searches by id.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.smarty.model.NearbyCity;
import com.pelratra.android.smarty.model.SmartyCityResult;
import com.pelratra.android.smarty.model.SmartyResultAddress;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyTimeZoneResult;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;

/**
 * Pickup or drop-off place of a car search: an airport, a city, an address or the user's current
 * location, with the names the search form shows for it. It travels by Parcel and is stored in
 * JobAttributes under a prefix.
 */
public class CarSearchLocationParams implements Parcelable {

    /**
     * Collects the fields of a location. build() needs a display name and something to search
     * for, unless it is the current location placeholder.
     */
    public static class CarSearchLocationParamsBuilder {
        /**
         * Every field starts null and the placeholder flag false; build() copies them all into
         * params whose fields are final.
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
        private String address = null;
        private LatLng targetLocation = null;
        private String timeZoneId = null;
        private String placeName = null;
        private String placeId = null;
        private boolean currentLocationPlaceholder = false;

        /**
         * Params for a location picked in the smarty search box.
         */
        public static CarSearchLocationParams buildFrom(SmartyResultBase searchResult) {
            // Copies the display texts and whichever ids the result's type provides; build() then
            // throws IllegalStateException when the result gave a null display name or nothing to
            // search by.
            return new CarSearchLocationParamsBuilder().setFrom(searchResult).build();
        }

        /**
         * Params for a city found near coordinates, searched around those coordinates.
         */
        public static CarSearchLocationParams buildFrom(SmartyResultBase searchResult, LatLng coordinates) {
            // Setting the coordinates after setFrom lets build() pass even when the smarty result
            // carried no city, airport or address.
            return new CarSearchLocationParamsBuilder().setFrom(searchResult).setTargetLocation(coordinates).build();
        }

        /**
         * Params for the city found nearest to the device, searched around the device coordinates.
         */
        public static CarSearchLocationParams buildFrom(NearbyCity city, LatLng coordinates) {
            // Takes only the display texts, the city id and name, and the given coordinates. The
            // coordinates alone make the location searchable, so build() needs nothing more than a
            // non-null display name.
            return new CarSearchLocationParamsBuilder()
                    .setDisplayName(city.getDisplayName())
                    .setSearchFormPrimary(city.getSearchFormPrimary())
                    .setSearchFormSecondary(city.getSearchFormSecondary())
                    .setCityId(city.getCityId())
                    .setCityName(city.getCity())
                    .setTargetLocation(coordinates)
                    .build();
        }

        /**
         * Stands for the user's current location until it is resolved.
         */
        public static CarSearchLocationParams buildCurrentLocationPlaceholder() {
            // The placeholder flag makes build() skip both checks, so every other field of the
            // result is null.
            return new CarSearchLocationParamsBuilder().setCurrentLocationPlaceholder(true).build();
        }

        /**
         * A non-placeholder needs a display name and at least one of: city id, airport code,
         * airport API code, region id, free region id, address or target location. Country, hotel,
         * landmark, neighborhood and place ids do not count, so a display name with only a hotel
         * id throws IllegalStateException.
         */
        public CarSearchLocationParams build() {
            if (!currentLocationPlaceholder) {
                if (displayName == null) {
                    throw new IllegalStateException("displayName may not be null");
                }
                if (cityId == null && airportCode == null && airportApiCode == null && regionId == null
                        && freeRegionId == null && address == null && targetLocation == null) {
                    throw new IllegalStateException("Insufficient data for reference location");
                }
            }
            return new CarSearchLocationParams(this);
        }

        /**
         * Each setter stores its value as given, null included, and returns this builder for
         * chaining. The declared return type is the base builder, so a chain started on Builder
         * continues on the base type.
         */
        public CarSearchLocationParamsBuilder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public CarSearchLocationParamsBuilder setShortDisplayName(String shortDisplayName) {
            this.shortDisplayName = shortDisplayName;
            return this;
        }

        public CarSearchLocationParamsBuilder setSearchFormPrimary(String searchFormPrimary) {
            this.searchFormPrimary = searchFormPrimary;
            return this;
        }

        public CarSearchLocationParamsBuilder setSearchFormSecondary(String searchFormSecondary) {
            this.searchFormSecondary = searchFormSecondary;
            return this;
        }

        public CarSearchLocationParamsBuilder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public CarSearchLocationParamsBuilder setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public CarSearchLocationParamsBuilder setAirportCode(String airportCode) {
            this.airportCode = airportCode;
            return this;
        }

        public CarSearchLocationParamsBuilder setAirportApiCode(String airportApiCode) {
            this.airportApiCode = airportApiCode;
            return this;
        }

        public CarSearchLocationParamsBuilder setRegionId(String regionId) {
            this.regionId = regionId;
            return this;
        }

        public CarSearchLocationParamsBuilder setFreeRegionId(String freeRegionId) {
            this.freeRegionId = freeRegionId;
            return this;
        }

        public CarSearchLocationParamsBuilder setCountryId(String countryId) {
            this.countryId = countryId;
            return this;
        }

        public CarSearchLocationParamsBuilder setHotelId(String hotelId) {
            this.hotelId = hotelId;
            return this;
        }

        public CarSearchLocationParamsBuilder setLandmarkId(String landmarkId) {
            this.landmarkId = landmarkId;
            return this;
        }

        public CarSearchLocationParamsBuilder setNeighborhoodId(String neighborhoodId) {
            this.neighborhoodId = neighborhoodId;
            return this;
        }

        public CarSearchLocationParamsBuilder setAddress(String address) {
            this.address = address;
            return this;
        }

        public CarSearchLocationParamsBuilder setTargetLocation(LatLng targetLocation) {
            this.targetLocation = targetLocation;
            return this;
        }

        public CarSearchLocationParamsBuilder setTimeZoneId(String timeZoneId) {
            this.timeZoneId = timeZoneId;
            return this;
        }

        public CarSearchLocationParamsBuilder setPlaceName(String placeName) {
            this.placeName = placeName;
            return this;
        }

        public CarSearchLocationParamsBuilder setPlaceId(String placeId) {
            this.placeId = placeId;
            return this;
        }

        public CarSearchLocationParamsBuilder setCurrentLocationPlaceholder(boolean currentLocationPlaceholder) {
            this.currentLocationPlaceholder = currentLocationPlaceholder;
            return this;
        }

        /**
         * Copies every field of existing params, the placeholder flag included, so later setters
         * can change single fields of an otherwise identical location before build().
         */
        public CarSearchLocationParamsBuilder setFrom(CarSearchLocationParams params) {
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
                    .setAddress(params.address)
                    .setTargetLocation(params.targetLocation)
                    .setTimeZoneId(params.timeZoneId)
                    .setPlaceName(params.placeName)
                    .setPlaceId(params.placeId)
                    .setCurrentLocationPlaceholder(params.currentLocationPlaceholder);
        }

        /**
         * A city or airport fills its ids; an address is searched as typed.
         */
        public CarSearchLocationParamsBuilder setFrom(SmartyResultBase searchResult) {
            // Display texts are taken from any result, and the localized display name becomes the
            // display name.
            setDisplayName(searchResult.getLocalizedDisplayName())
                    .setSearchFormPrimary(searchResult.getSearchFormPrimary())
                    .setSearchFormSecondary(searchResult.getSearchFormSecondary())
                    .setShortDisplayName(searchResult.getShortDisplayName());
            // A city result adds its city id and its localized city name.
            if (searchResult instanceof SmartyCityResult) {
                SmartyCityResult city = (SmartyCityResult) searchResult;
                setCityId(city.getCityId()).setCityName(city.getLocalizedCityOnly());
            }
            // A result that is both a city and an airport gets the city fields and the airport
            // codes. An address result gets its localized display name as the address, which makes
            // isAddressSearch true when no id is set.
            if (searchResult instanceof SmartyResultAirport) {
                SmartyResultAirport airport = (SmartyResultAirport) searchResult;
                setAirportCode(airport.getAirportCode()).setAirportApiCode(airport.getAirportApiCode());
            } else if (searchResult instanceof SmartyResultAddress) {
                setAddress(searchResult.getLocalizedDisplayName());
            }
            // Only results of type SmartyTimeZoneResult set the time zone id; other results leave
            // any earlier builder value in place.
            if (searchResult instanceof SmartyTimeZoneResult) {
                setTimeZoneId(searchResult.getTimeZoneId());
            }
            return this;
        }
    }

    /**
     * The same builder under its shorter name.
     */
    public static class Builder extends CarSearchLocationParamsBuilder {
    }

    /**
     * Base keys for JobAttributes. The caller's prefix is appended after each key, so with prefix
     * "P" the city id key is "CarSearchLocationParams.cityIdP". Two locations stored in one
     * JobAttributes therefore need different prefixes.
     */
    private static final String KEY_DISPLAY_NAME = "CarSearchLocationParams.displayName";
    private static final String KEY_SHORT_DISPLAY_NAME = "CarSearchLocationParams.shortDisplayName";
    private static final String KEY_SEARCH_FORM_PRIMARY = "CarSearchLocationParams.searchFormPrimary";
    private static final String KEY_SEARCH_FORM_SECONDARY = "CarSearchLocationParams.searchFormSecondary";
    private static final String KEY_CITY_ID = "CarSearchLocationParams.cityId";
    private static final String KEY_CITY_NAME = "CarSearchLocationParams.cityName";
    private static final String KEY_AIRPORT_CODE = "CarSearchLocationParams.airportCode";
    private static final String KEY_AIRPORT_API_CODE = "CarSearchLocationParams.airportApiCode";
    private static final String KEY_REGION_ID = "CarSearchLocationParams.regionId";
    private static final String KEY_FREE_REGION_ID = "CarSearchLocationParams.freeRegionId";
    private static final String KEY_COUNTRY_ID = "CarSearchLocationParams.countryId";
    private static final String KEY_HOTEL_ID = "CarSearchLocationParams.hotelId";
    private static final String KEY_LANDMARK_ID = "CarSearchLocationParams.landmarkId";
    private static final String KEY_NEIGHBORHOOD_ID = "CarSearchLocationParams.neighborhoodId";
    private static final String KEY_ADDRESS = "CarSearchLocationParams.address";
    /**
     * The target location is stored as two doubles, under this key plus the prefix plus "_lat" and
     * "_lng".
     */
    private static final String KEY_TARGET_LOCATION = "CarSearchLocationParams.targetLocation";
    private static final String KEY_TIME_ZONE_ID = "CarSearchLocationParams.timeZoneId";
    private static final String KEY_PLACE_NAME = "CarSearchLocationParams.placeName";
    private static final String KEY_PLACE_ID = "CarSearchLocationParams.placeId";
    /**
     * Stored as an int, 1 for true and 0 for false.
     */
    private static final String KEY_CURRENT_LOCATION_PLACEHOLDER = "CarSearchLocationParams.currentLocationPlaceholder";

    /**
     * Rebuilds params through the Parcel constructor, which skips the builder's checks.
     */
    public static final Creator<CarSearchLocationParams> CREATOR = new Creator<CarSearchLocationParams>() {
        @Override
        public CarSearchLocationParams createFromParcel(Parcel in) {
            return new CarSearchLocationParams(in);
        }

        @Override
        public CarSearchLocationParams[] newArray(int size) {
            return new CarSearchLocationParams[size];
        }
    };

    /**
     * All fields are final, so params never change once built; the builder's setFrom copies them
     * to make an altered version.
     */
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
    private final String address;
    private final LatLng targetLocation;
    private final String timeZoneId;
    private final String placeName;
    private final String placeId;
    private final boolean currentLocationPlaceholder;

    /**
     * Copies the builder's values as they are; the checks have already run in build().
     */
    private CarSearchLocationParams(CarSearchLocationParamsBuilder builder) {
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
        this.address = builder.address;
        this.targetLocation = builder.targetLocation;
        this.timeZoneId = builder.timeZoneId;
        this.placeName = builder.placeName;
        this.placeId = builder.placeId;
        this.currentLocationPlaceholder = builder.currentLocationPlaceholder;
    }

    /**
     * Reads in exactly the order writeToParcel writes. The target location goes through
     * ParcelUtils and the flag through readBoolean, matching how they are written.
     */
    private CarSearchLocationParams(Parcel in) {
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
        this.address = in.readString();
        this.targetLocation = ParcelUtils.readParcelable(in, LatLng.CREATOR);
        this.timeZoneId = in.readString();
        this.placeName = in.readString();
        this.placeId = in.readString();
        this.currentLocationPlaceholder = ParcelUtils.readBoolean(in);
    }

    /**
     * Reverses writeToPersistableBundle with the same prefix.
     */
    public CarSearchLocationParams(JobAttributes attributes, String prefix) {
        // Each key is the base key with the prefix appended, matching writeToPersistableBundle. No
        // checks run here, so stored data that build() would reject still loads.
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
        this.address = attributes.getString(KEY_ADDRESS + prefix);
        // Coordinates are restored only when both halves exist. writeToPersistableBundle writes
        // neither when the location has none, so their absence reads back as a null target
        // location.
        if (attributes.containsKey(KEY_TARGET_LOCATION + prefix + "_lat") && attributes.containsKey(KEY_TARGET_LOCATION + prefix + "_lng")) {
            this.targetLocation = new LatLng(attributes.getDouble(KEY_TARGET_LOCATION + prefix + "_lat"), attributes.getDouble(KEY_TARGET_LOCATION + prefix + "_lng"));
        } else {
            this.targetLocation = null;
        }
        this.timeZoneId = attributes.getString(KEY_TIME_ZONE_ID + prefix);
        this.placeName = attributes.getString(KEY_PLACE_NAME + prefix);
        this.placeId = attributes.getString(KEY_PLACE_ID + prefix);
        // Only a stored 1 sets the flag; any other number gives false.
        this.currentLocationPlaceholder = attributes.getInt(KEY_CURRENT_LOCATION_PLACEHOLDER + prefix) == 1;
    }

    /**
     * The car location of a flight destination: its airport or city.
     */
    public static CarSearchLocationParams from(FlightSearchAirportParams params) {
        // Copies the flight side's display texts and its city, airport, region and time zone
        // fields. Address and coordinates stay unset, so build() throws IllegalStateException when
        // the flight params have no display name or none of the searchable ids.
        return new CarSearchLocationParamsBuilder()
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
     * The hotel side also brings its base address and target location, so a hotel location known
     * only by address or coordinates still passes build().
     */
    public static CarSearchLocationParams from(HotelSearchLocationParams params) {
        return new CarSearchLocationParamsBuilder()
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
                .setAddress(params.getBaseAddress())
                .setTargetLocation(params.getTargetLocation())
                .setTimeZoneId(params.getTimeZoneId())
                .build();
    }

    /**
     * Takes fewer fields than the other converters: no short display name, city name, address or
     * coordinates. getCheddarSearchFormName therefore falls back to the primary form text for such
     * a location.
     */
    public static CarSearchLocationParams from(PackageSearchDestinationParams params) {
        return new CarSearchLocationParamsBuilder()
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
     * A city found near the given coordinates, searched around them.
     */
    public static CarSearchLocationParams buildFrom(SmartyResultBase searchResult, LatLng coordinates) {
        // Delegates to the builder's static method with the same parameters.
        return CarSearchLocationParamsBuilder.buildFrom(searchResult, coordinates);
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

    /**
     * Falls back to the display name only when airportCode is null.
     */
    public String getAirportCodeOrDisplayName() {
        return (airportCode == null) ? displayName : airportCode;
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

    public String getAddress() {
        return address;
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

    public boolean isCurrentLocationPlaceholder() {
        return currentLocationPlaceholder;
    }

    /**
     * Returns the same field as getAddress.
     */
    public String getBaseAddress() {
        return address;
    }

    /**
     * A null address and an empty one both count as no address.
     */
    public boolean hasAddress() {
        return !TextUtils.isEmpty(address);
    }

    /**
     * Boxed so that a missing target location returns null rather than a zero coordinate;
     * getLongitude works the same way.
     */
    public Double getLatitude() {
        return targetLocation == null ? null : targetLocation.getLatitude();
    }

    public Double getLongitude() {
        return targetLocation == null ? null : targetLocation.getLongitude();
    }

    /**
     * The airport code, else the city id, the location is searched by.
     */
    public String getDestinationCode() {
        // Null when neither is set, as for an address or coordinate search.
        return airportCode != null ? airportCode : cityId;
    }

    /**
     * The short display name when it is non-empty, otherwise the primary search form text, which
     * may itself be null.
     */
    public String getCheddarSearchFormName() {
        return !TextUtils.isEmpty(shortDisplayName) ? shortDisplayName : searchFormPrimary;
    }

    /**
     * True only when none of the five searchable ids is set and the address is non-empty.
     * Coordinates play no part, so an address together with a target location is still an address
     * search.
     */
    public boolean isAddressSearch() {
        return cityId == null && airportCode == null && airportApiCode == null && regionId == null
                && freeRegionId == null && hasAddress();
    }

    /**
     * True only when coordinates are the sole search key, with no searchable id and a null
     * address. An empty but non-null address makes both this and isAddressSearch false.
     */
    public boolean isTargetLocation() {
        return cityId == null && airportCode == null && airportApiCode == null && regionId == null
                && freeRegionId == null && address == null && targetLocation != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CarSearchLocationParams that = (CarSearchLocationParams) o;
        // Compares the placeholder flag, all ids, the address, the coordinates and the time zone.
        // Display texts, city name and place name are ignored, so two locations that differ only
        // in wording are equal.
        return currentLocationPlaceholder == that.currentLocationPlaceholder &&
                ObjectUtils.eq(cityId, that.cityId) &&
                ObjectUtils.eq(airportCode, that.airportCode) &&
                ObjectUtils.eq(airportApiCode, that.airportApiCode) &&
                ObjectUtils.eq(regionId, that.regionId) &&
                ObjectUtils.eq(freeRegionId, that.freeRegionId) &&
                ObjectUtils.eq(countryId, that.countryId) &&
                ObjectUtils.eq(hotelId, that.hotelId) &&
                ObjectUtils.eq(landmarkId, that.landmarkId) &&
                ObjectUtils.eq(neighborhoodId, that.neighborhoodId) &&
                ObjectUtils.eq(address, that.address) &&
                ObjectUtils.eq(targetLocation, that.targetLocation) &&
                ObjectUtils.eq(timeZoneId, that.timeZoneId) &&
                ObjectUtils.eq(placeId, that.placeId);
    }

    @Override
    public int hashCode() {
        // Starts from the placeholder flag and mixes in the same fields that equals compares, so
        // equal params always hash alike.
        int result = currentLocationPlaceholder ? 1 : 0;
        result = HashUtils.updateHash(result, cityId);
        result = HashUtils.updateHash(result, airportCode);
        result = HashUtils.updateHash(result, airportApiCode);
        result = HashUtils.updateHash(result, regionId);
        result = HashUtils.updateHash(result, freeRegionId);
        result = HashUtils.updateHash(result, countryId);
        result = HashUtils.updateHash(result, hotelId);
        result = HashUtils.updateHash(result, landmarkId);
        result = HashUtils.updateHash(result, neighborhoodId);
        result = HashUtils.updateHash(result, address);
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
        // The order of these writes must match the Parcel constructor, read for read.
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
        dest.writeString(this.address);
        ParcelUtils.writeParcelable(dest, targetLocation, flags);
        dest.writeString(this.timeZoneId);
        dest.writeString(this.placeName);
        dest.writeString(this.placeId);
        ParcelUtils.writeBoolean(dest, currentLocationPlaceholder);
    }

    /**
     * Every string is written, even when null; the coordinates only when present, as two doubles;
     * the flag as 1 or 0. The same prefix must be used to read the location back.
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
        attributes.putString(KEY_ADDRESS + prefix, address);
        if (targetLocation != null) {
            attributes.putDouble(KEY_TARGET_LOCATION + prefix + "_lat", targetLocation.getLatitude());
            attributes.putDouble(KEY_TARGET_LOCATION + prefix + "_lng", targetLocation.getLongitude());
        }
        attributes.putString(KEY_TIME_ZONE_ID + prefix, timeZoneId);
        attributes.putString(KEY_PLACE_NAME + prefix, placeName);
        attributes.putString(KEY_PLACE_ID + prefix, placeId);
        attributes.putInt(KEY_CURRENT_LOCATION_PLACEHOLDER + prefix, currentLocationPlaceholder ? 1 : 0);
    }
}
