/*
 * Holds the description of a hotel search location: display strings for the search form, a set of
 * optional identifiers (city, airport, hotel, landmark, region, free region, neighborhood,
 * country, address, coordinates) and extras such as city name, time zone and place data. Instances
 * are made through the nested builder. The builder can be filled by hand, copied from an existing
 * instance, or derived from a smarty search result or from flight, car or package search
 * parameters. build() then checks that the required display strings and at least one identifier
 * are present. Built values move between Android components as a Parcel and are stored in
 * JobAttributes under prefixed keys; each route has a reader and a writer that must list the
 * fields in step. Query methods classify the location as address-only, coordinate-only, region or
 * country, or a specific place.
 */
package com.pelratra.android.search.hotels.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.smarty.model.SmartyCityResult;
import com.pelratra.android.smarty.model.SmartyLatLonResultBase;
import com.pelratra.android.smarty.model.SmartyResultAddress;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultCountry;
import com.pelratra.android.smarty.model.SmartyResultFreeRegion;
import com.pelratra.android.smarty.model.SmartyResultHotel;
import com.pelratra.android.smarty.model.SmartyResultLandmark;
import com.pelratra.android.smarty.model.SmartyResultNeighborhood;
import com.pelratra.android.smarty.model.SmartyResultRegion;
import com.pelratra.android.smarty.model.SmartyTimeZoneResult;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;

/**
 * The class defines immutable parameters for specifying the location of a hotel search. It is designed to be
 * generalized for use accross smarty, car, flight, and hotel search.
 */
public class HotelSearchLocationParams implements Parcelable {

    /**
     * Builder for constructing instances of HotelSearchLocationParams.
     */
    public static class HotelSearchLocationParamsBuilder {

        /**
         * Display strings for the search form. build() demands displayName and searchFormPrimary;
         * the other two may stay null.
         */
        private String displayName = null;
        private String shortDisplayName = null;
        private String searchFormPrimary = null;
        private String searchFormSecondary = null;

        /**
         * Location identifiers and extras. Eleven of these count as a reference location in
         * build(): all but cityName, timeZoneId, placeName and placeId. A builder holding only
         * those four extras fails there.
         */
        private String cityId = null;
        private String airportCode = null;
        private String airportApiCode = null;
        private String hotelId = null;
        private String landmarkId = null;
        private LatLng targetLocation = null;
        private String regionId = null;
        private String freeRegionId = null;
        private String neighborhoodId = null;
        private String countryId = null;
        private String baseAddress = null;
        private String cityName = null;
        private String timeZoneId = null;
        private String placeName = null;
        private String placeId = null;

        /**
         * Checks run only here, so an instance made from a Parcel or from JobAttributes skips
         * them. The checks test for null alone, so an empty displayName or an empty cityId passes.
         * For example, a builder with displayName and searchFormPrimary set and only cityName and
         * timeZoneId filled still throws, because neither counts as a reference location.
         */
        public HotelSearchLocationParams build() {
            if (this.displayName == null) {
                throw new IllegalStateException("displayName may not be null");
            }
            if (this.searchFormPrimary == null) {
                throw new IllegalStateException("searchFormPrimary may not be null");
            }
            // At least one of eleven identifiers must be non-null. targetLocation and baseAddress
            // count alongside the ids, so a coordinate-only or address-only location is accepted.
            if (this.cityId == null && this.airportCode == null && this.airportApiCode == null && this.regionId == null
                    && this.freeRegionId == null && this.countryId == null && this.neighborhoodId == null && this.hotelId == null
                    && this.landmarkId == null && this.targetLocation == null && this.baseAddress == null) {
                throw new IllegalStateException("Insufficient data for reference location");
            }

            // The private constructor copies each builder field into final fields, so later setter
            // calls on this builder do not change the returned instance's fields.
            return new HotelSearchLocationParams(this);
        }

        public HotelSearchLocationParamsBuilder setAirportApiCode(String airportApiCode) {
            this.airportApiCode = airportApiCode;
            return this;
        }

        public HotelSearchLocationParamsBuilder setAirportCode(String airportCode) {
            this.airportCode = airportCode;
            return this;
        }

        public HotelSearchLocationParamsBuilder setBaseAddress(String baseAddress) {
            this.baseAddress = baseAddress;
            return this;
        }

        public HotelSearchLocationParamsBuilder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public HotelSearchLocationParamsBuilder setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public HotelSearchLocationParamsBuilder setCountryId(String countryId) {
            this.countryId = countryId;
            return this;
        }

        public HotelSearchLocationParamsBuilder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public HotelSearchLocationParamsBuilder setFreeRegionId(String freeRegionId) {
            this.freeRegionId = freeRegionId;
            return this;
        }

        /**
         * Copies all nineteen fields of an existing instance, including the ones equals() ignores,
         * so a caller can change a few values and build a modified copy. A null argument throws
         * NullPointerException on the first field read.
         */
        public HotelSearchLocationParamsBuilder setFrom(HotelSearchLocationParams params) {
            return setDisplayName(params.displayName)
                .setShortDisplayName(params.shortDisplayName)
                .setSearchFormPrimary(params.searchFormPrimary)
                .setSearchFormSecondary(params.searchFormSecondary)
                .setCityId(params.cityId)
                .setAirportCode(params.airportCode)
                .setAirportApiCode(params.airportApiCode)
                .setHotelId(params.hotelId)
                .setLandmarkId(params.landmarkId)
                .setTargetLocation(params.targetLocation)
                .setRegionId(params.regionId)
                .setFreeRegionId(params.freeRegionId)
                .setNeighborhoodId(params.neighborhoodId)
                .setCountryId(params.countryId)
                .setBaseAddress(params.baseAddress)
                .setCityName(params.cityName)
                .setTimeZoneId(params.timeZoneId)
                .setPlaceName(params.placeName)
                .setPlaceId(params.placeId);
        }

        public HotelSearchLocationParamsBuilder setHotelId(String hotelId) {
            this.hotelId = hotelId;
            return this;
        }

        public HotelSearchLocationParamsBuilder setLandmarkId(String landmarkId) {
            this.landmarkId = landmarkId;
            return this;
        }

        public HotelSearchLocationParamsBuilder setNeighborhoodId(String neighborhoodId) {
            this.neighborhoodId = neighborhoodId;
            return this;
        }

        public HotelSearchLocationParamsBuilder setPlaceId(String placeId) {
            this.placeId = placeId;
            return this;
        }

        public HotelSearchLocationParamsBuilder setPlaceName(String placeName) {
            this.placeName = placeName;
            return this;
        }

        public HotelSearchLocationParamsBuilder setRegionId(String regionId) {
            this.regionId = regionId;
            return this;
        }

        public HotelSearchLocationParamsBuilder setSearchFormPrimary(String searchFormPrimary) {
            this.searchFormPrimary = searchFormPrimary;
            return this;
        }

        public HotelSearchLocationParamsBuilder setSearchFormSecondary(String searchFormSecondary) {
            this.searchFormSecondary = searchFormSecondary;
            return this;
        }

        public HotelSearchLocationParamsBuilder setShortDisplayName(String shortDisplayName) {
            this.shortDisplayName = shortDisplayName;
            return this;
        }

        public HotelSearchLocationParamsBuilder setTargetLocation(LatLng targetLocation) {
            this.targetLocation = targetLocation;
            return this;
        }

        public HotelSearchLocationParamsBuilder setTimeZoneId(String timeZoneId) {
            this.timeZoneId = timeZoneId;
            return this;
        }

        /**
         * Helper builder method to configure based on the hotel search smart results from smarty.
         *
         * @param searchResult   The result to use when populating the hotel search params.
         * @param smartyHotelsOn Indicates if a hotel result sets the hotel id.
         */
        public HotelSearchLocationParamsBuilder setFrom(SmartyResultBase searchResult, boolean smartyHotelsOn) {
            // Only the fields set in this method change. Anything the builder held before, such as
            // a hotelId from an earlier call, stays in place. The four display strings are always
            // overwritten from the result.
            setDisplayName(searchResult.getLocalizedDisplayName())
                .setSearchFormPrimary(searchResult.getSearchFormPrimary())
                .setSearchFormSecondary(searchResult.getSearchFormSecondary())
                .setShortDisplayName(searchResult.getShortDisplayName());

            // The city check is a separate if and not part of the chain below. A result that is
            // both a city and one of the later types therefore gets the city data and the branch
            // data as well.
            if (searchResult instanceof SmartyCityResult) {
                SmartyCityResult city = (SmartyCityResult) searchResult;
                setCityId(city.getCityId()).setCityName(city.getLocalizedCityOnly());
            }

            // Airport results replace the display name set above with the localized city name.
            // displayName then shows the city, while airportCode and airportApiCode carry the
            // airport.
            if (searchResult instanceof SmartyResultAirport) {
                SmartyResultAirport airport = (SmartyResultAirport) searchResult;
                setDisplayName(airport.getLocalizedCityName())
                    .setAirportCode(airport.getAirportCode())
                    .setAirportApiCode(airport.getAirportApiCode());
            }

            else if (searchResult instanceof SmartyResultHotel) {
                // With smartyHotelsOn false, a hotel result adds no identifier here. build() then
                // fails unless the city check above or an earlier call supplied one. When the flag
                // is true, the city name is taken from the secondary form text.
                if (smartyHotelsOn) {
                    SmartyResultHotel hotel = (SmartyResultHotel) searchResult;
                    setHotelId(hotel.getHotelId())
                        .setCityName(searchResult.getSearchFormSecondary());
                }
            }

            else if (searchResult instanceof SmartyResultLandmark) {
                SmartyResultLandmark landmark = (SmartyResultLandmark) searchResult;
                setLandmarkId(landmark.getLandmarkId())
                    .setCityName(landmark.getLocalizedCityName());
            }

            else if (searchResult instanceof SmartyResultRegion) {
                SmartyResultRegion region = (SmartyResultRegion) searchResult;
                setRegionId(region.getRegionId());
            }

            else if (searchResult instanceof SmartyResultFreeRegion) {
                SmartyResultFreeRegion freeRegion = (SmartyResultFreeRegion) searchResult;
                setFreeRegionId(freeRegion.getFreeRegionId());
            }

            else if (searchResult instanceof SmartyResultNeighborhood) {
                // Neighborhood results set both neighborhoodId and cityId. isSpecificPlaceSearch()
                // is therefore true for them even though a city is also known.
                SmartyResultNeighborhood neighborhood = (SmartyResultNeighborhood) searchResult;
                setNeighborhoodId(neighborhood.getNeighborhoodId())
                    .setCityId(neighborhood.getCityId())
                    .setCityName(searchResult.getSearchFormSecondary());
            }

            else if (searchResult instanceof SmartyResultCountry) {
                SmartyResultCountry country = (SmartyResultCountry) searchResult;
                setCountryId(country.getCountryId());
            }

            else if (searchResult instanceof SmartyResultAddress) {
                SmartyResultAddress address = (SmartyResultAddress) searchResult;
                // The full localized display name becomes baseAddress. With no other identifier
                // set, isAddressSearch() is then true, provided that name has non-blank text.
                setBaseAddress(searchResult.getLocalizedDisplayName())
                    .setCityName(address.getLocalizedCityName());
            }

            // The time zone and place checks sit outside the chain, so they apply on top of
            // whichever branch above matched.
            if (searchResult instanceof SmartyTimeZoneResult) {
                setTimeZoneId(searchResult.getTimeZoneId());
            }

            if (searchResult instanceof SmartyLatLonResultBase) {
                SmartyLatLonResultBase smartyLatLonResultBase = (SmartyLatLonResultBase) searchResult;
                setPlaceName(smartyLatLonResultBase.getPlaceName())
                    .setPlaceId(smartyLatLonResultBase.getPlaceId());
            }

            return this;
        }

        public HotelSearchLocationParamsBuilder setFrom(FlightSearchAirportParams params) {
            String displayName;
            String airportCode;
            // When the flight params carry both a non-empty city name and a non-empty city id, the
            // search is anchored on the city. For example, with cityName and cityId set and an
            // airport code also present, searchFormPrimary becomes the city name and airportCode
            // becomes null. With cityId empty, the params' own primary text and airport code are
            // kept. TextUtils.isEmpty treats null and empty alike.
            if (!TextUtils.isEmpty(params.getCityName()) && !TextUtils.isEmpty(params.getCityId())) {
                displayName = params.getCityName();
                airportCode = null;
            } else {
                displayName = params.getSearchFormPrimary();
                airportCode = params.getAirportCode();
            }

            // The local displayName feeds searchFormPrimary, while displayName itself comes
            // straight from the params. airportApiCode is copied in both branches, so a
            // city-anchored result keeps it, and isSpecificPlaceSearch() stays true whenever it is
            // non-null.
            return setDisplayName(params.getDisplayName())
                    .setShortDisplayName(params.getShortDisplayName())
                    .setSearchFormPrimary(displayName)
                    .setSearchFormSecondary(params.getSearchFormSecondary())
                    .setCityId(params.getCityId())
                    .setAirportCode(airportCode)
                    .setAirportApiCode(params.getAirportApiCode())
                    .setRegionId(params.getRegionId())
                    .setFreeRegionId(params.getFreeRegionId())
                    .setTimeZoneId(params.getTimeZoneId());
        }

        public HotelSearchLocationParamsBuilder setFrom(CarSearchLocationParams params) {
            String displayName;
            String airportCode;
            // Same city-or-airport choice as the flight overload. Car params additionally bring an
            // address and coordinates, while region and free region ids are not copied.
            if (!TextUtils.isEmpty(params.getCityName()) && !TextUtils.isEmpty(params.getCityId())) {
                displayName = params.getCityName();
                airportCode = null;
            } else {
                displayName = params.getSearchFormPrimary();
                airportCode = params.getAirportCode();
            }

            return setDisplayName(params.getDisplayName())
                .setShortDisplayName(params.getShortDisplayName())
                .setSearchFormPrimary(displayName)
                .setSearchFormSecondary(params.getSearchFormSecondary())
                .setCityId(params.getCityId())
                .setAirportCode(airportCode)
                .setAirportApiCode(params.getAirportApiCode())
                .setTimeZoneId(params.getTimeZoneId())
                .setBaseAddress(params.getAddress())
                .setTargetLocation(params.getTargetLocation());
        }

        /**
         * Unlike the other overloads, this one leaves shortDisplayName, baseAddress,
         * targetLocation, cityName and the place fields untouched. It copies hotelId only when
         * smartyHotelsOn is true and otherwise sets it to null.
         */
        public HotelSearchLocationParamsBuilder setFrom(PackageSearchDestinationParams params, boolean smartyHotelsOn) {
            return setDisplayName(params.getDisplayName())
                    .setSearchFormPrimary(params. getSearchFormPrimary())
                    .setSearchFormSecondary(params.getSearchFormSecondary())
                    .setCityId(params.getCityId())
                    .setAirportCode(params.getAirportCode())
                    .setAirportApiCode(params.getAirportApiCode())
                    .setHotelId(smartyHotelsOn ? params.getHotelId() : null)
                    .setLandmarkId(params.getLandmarkId())
                    .setRegionId(params.getRegionId())
                    .setFreeRegionId(params.getFreeRegionId())
                    .setNeighborhoodId(params.getNeighborhoodId())
                    .setCountryId(params.getCountryId())
                    .setTimeZoneId(params.getTimeZoneId());
        }
    }

    /**
     * Keys for the JobAttributes form written by writeToPersistableBundle and read by the
     * JobAttributes constructor. Changing a key makes values stored under the old one unreadable.
     * The coordinates are stored as two doubles under separate keys.
     */
    private static final String KEY_DISPLAY_NAME = "HotelSearchLocationParams.displayName";
    private static final String KEY_SHORT_DISPLAY_NAME = "HotelSearchLocationParams.shortDisplayName";
    private static final String KEY_SEARCH_FORM_PRIMARY = "HotelSearchLocationParams.searchFormPrimary";
    private static final String KEY_SEARCH_FORM_SECONDARY = "HotelSearchLocationParams.searchFormSecondary";
    private static final String KEY_CITY_ID = "HotelSearchLocationParams.cityId";
    private static final String KEY_AIRPORT_CODE = "HotelSearchLocationParams.airportCode";
    private static final String KEY_AIRPORT_API_CODE = "HotelSearchLocationParams.airportApiCode";
    private static final String KEY_HOTEL_ID = "HotelSearchLocationParams.hotelId";
    private static final String KEY_LANDMARK_ID = "HotelSearchLocationParams.landmarkId";
    private static final String KEY_TARGET_LOCATION_LATITUDE = "HotelSearchLocationParams.targetLocation.latitude";
    private static final String KEY_TARGET_LOCATION_LONGITUDE = "HotelSearchLocationParams.targetLocation.longitude";
    private static final String KEY_REGION_ID = "HotelSearchLocationParams.regionId";
    private static final String KEY_FREE_REGION_ID = "HotelSearchLocationParams.freeRegionId";
    private static final String KEY_NEIGHBORHOOD_ID = "HotelSearchLocationParams.neighborhoodId";
    private static final String KEY_COUNTRY_ID = "HotelSearchLocationParams.countryId";
    private static final String KEY_BASE_ADDRESS = "HotelSearchLocationParams.baseAddress";
    private static final String KEY_CITY_NAME = "HotelSearchLocationParams.cityName";
    private static final String KEY_TIME_ZONE_ID = "HotelSearchLocationParams.timeZoneId";
    private static final String KEY_PLACE_NAME = "HotelSearchLocationParams.placeName";
    private static final String KEY_PLACE_ID = "HotelSearchLocationParams.placeId";

    /**
     * Parcelable factory. createFromParcel delegates to the Parcel constructor, which performs no
     * build() validation.
     */
    public static final Creator<HotelSearchLocationParams> CREATOR = new Creator<HotelSearchLocationParams>() {
        @Override
        public HotelSearchLocationParams createFromParcel(Parcel in) {
            return new HotelSearchLocationParams(in);
        }

        @Override
        public HotelSearchLocationParams[] newArray(int size) {
            return new HotelSearchLocationParams[size];
        }
    };

    /**
     * Nineteen final fields. equals and hashCode use fourteen of them, leaving out the four
     * display strings and cityName.
     */
    private final String displayName;
    private final String shortDisplayName;
    private final String searchFormPrimary;
    private final String searchFormSecondary;

    private final String cityId;
    private final String airportCode;
    private final String airportApiCode;
    private final String hotelId;
    private final String landmarkId;
    private final LatLng targetLocation;
    private final String regionId;
    private final String freeRegionId;
    private final String neighborhoodId;
    private final String countryId;
    private final String baseAddress;
    private final String cityName;
    private final String timeZoneId;
    private final String placeName;
    private final String placeId;

    /**
     * Instances are created using HotelSearchLocationParamsBuilder.
     *
     * @param builder The builder holding the values for the instance.
     */
    private HotelSearchLocationParams(HotelSearchLocationParamsBuilder builder) {
        this.displayName = builder.displayName;
        this.shortDisplayName = builder.shortDisplayName;
        this.searchFormPrimary = builder.searchFormPrimary;
        this.searchFormSecondary = builder.searchFormSecondary;

        this.cityId = builder.cityId;
        this.airportCode = builder.airportCode;
        this.airportApiCode = builder.airportApiCode;
        this.hotelId = builder.hotelId;
        this.landmarkId = builder.landmarkId;
        this.targetLocation = builder.targetLocation;
        this.regionId = builder.regionId;
        this.freeRegionId = builder.freeRegionId;
        this.neighborhoodId = builder.neighborhoodId;
        this.countryId = builder.countryId;
        this.baseAddress = builder.baseAddress;
        this.cityName = builder.cityName;
        this.timeZoneId = builder.timeZoneId;
        this.placeName = builder.placeName;
        this.placeId = builder.placeId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with targetLocation in tenth
     * place between landmarkId and regionId. Adding or moving a field needs the same change in
     * both methods, or every later value lands in the wrong field.
     */
    private HotelSearchLocationParams(Parcel in) {
        this.displayName = in.readString();
        this.shortDisplayName = in.readString();
        this.searchFormPrimary = in.readString();
        this.searchFormSecondary = in.readString();
        this.cityId = in.readString();
        this.airportCode = in.readString();
        this.airportApiCode = in.readString();
        this.hotelId = in.readString();
        this.landmarkId = in.readString();
        this.targetLocation = ParcelUtils.readParcelable(in, LatLng.CREATOR);
        this.regionId = in.readString();
        this.freeRegionId = in.readString();
        this.neighborhoodId = in.readString();
        this.countryId = in.readString();
        this.baseAddress = in.readString();
        this.cityName = in.readString();
        this.timeZoneId = in.readString();
        this.placeName = in.readString();
        this.placeId = in.readString();
    }

    /**
     * Rebuilds an instance from stored job attributes, without the builder's checks for required
     * display strings or a reference location.
     */
    public HotelSearchLocationParams(JobAttributes attributes) {

        this.displayName = attributes.getString(KEY_DISPLAY_NAME);
        this.shortDisplayName = attributes.getString(KEY_SHORT_DISPLAY_NAME);
        this.searchFormPrimary = attributes.getString(KEY_SEARCH_FORM_PRIMARY);
        this.searchFormSecondary = attributes.getString(KEY_SEARCH_FORM_SECONDARY);

        this.cityId = attributes.getString(KEY_CITY_ID);
        this.airportCode = attributes.getString(KEY_AIRPORT_CODE);
        this.airportApiCode = attributes.getString(KEY_AIRPORT_API_CODE);
        this.hotelId = attributes.getString(KEY_HOTEL_ID);
        this.landmarkId = attributes.getString(KEY_LANDMARK_ID);
        // Coordinates are restored only when both keys are present. writeToPersistableBundle
        // writes them together or not at all, so a missing location round-trips as null.
        if (attributes.containsKey(KEY_TARGET_LOCATION_LATITUDE) && attributes.containsKey(KEY_TARGET_LOCATION_LONGITUDE)) {
            this.targetLocation = new LatLng(attributes.getDouble(KEY_TARGET_LOCATION_LATITUDE), attributes.getDouble(KEY_TARGET_LOCATION_LONGITUDE));
        } else {
            this.targetLocation = null;
        }
        this.regionId = attributes.getString(KEY_REGION_ID);
        this.freeRegionId = attributes.getString(KEY_FREE_REGION_ID);
        this.neighborhoodId = attributes.getString(KEY_NEIGHBORHOOD_ID);
        this.countryId = attributes.getString(KEY_COUNTRY_ID);
        this.baseAddress = attributes.getString(KEY_BASE_ADDRESS);
        this.cityName = attributes.getString(KEY_CITY_NAME);
        this.timeZoneId = attributes.getString(KEY_TIME_ZONE_ID);
        this.placeName = attributes.getString(KEY_PLACE_NAME);
        this.placeId = attributes.getString(KEY_PLACE_ID);
    }

    /**
     * Two locations are equal when their identifiers, coordinates, time zone and place data match.
     * Display strings and cityName are ignored, so the same city shown with different labels
     * compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HotelSearchLocationParams that = (HotelSearchLocationParams) o;

        return ObjectUtils.eq(cityId, that.cityId) &&
                ObjectUtils.eq(airportCode, that.airportCode) &&
                ObjectUtils.eq(airportApiCode, that.airportApiCode) &&
                ObjectUtils.eq(hotelId, that.hotelId) &&
                ObjectUtils.eq(landmarkId, that.landmarkId) &&
                ObjectUtils.eq(targetLocation, that.targetLocation) &&
                ObjectUtils.eq(regionId, that.regionId) &&
                ObjectUtils.eq(freeRegionId, that.freeRegionId) &&
                ObjectUtils.eq(neighborhoodId, that.neighborhoodId) &&
                ObjectUtils.eq(countryId, that.countryId) &&
                ObjectUtils.eq(baseAddress, that.baseAddress) &&
                ObjectUtils.eq(timeZoneId, that.timeZoneId) &&
                ObjectUtils.eq(placeName, that.placeName) &&
                ObjectUtils.eq(placeId, that.placeId);

    }

    public String getAirportApiCode() {
        return airportApiCode;
    }

    public String getAirportCode() {
        return airportCode;
    }

    /**
     * Prefers the airport code. It falls back to displayName for a non-airport location, and for a
     * city-anchored one from the flight or car overloads where airportCode was dropped.
     */
    public String getAirportCodeOrDisplayName() {
        return (airportCode == null) ? displayName : airportCode;
    }

    public String getBaseAddress() {
        return baseAddress;
    }

    /**
     * Returns the short display name for non-hotel locations that have one, otherwise the primary search form text.
     */
    public String getCheddarSearchFormName() {
        // TextUtils.isEmpty treats null and empty alike, so an empty shortDisplayName also falls
        // back. For example, a location with both hotelId and shortDisplayName set yields
        // searchFormPrimary.
        return (TextUtils.isEmpty(hotelId) && !TextUtils.isEmpty(shortDisplayName)) ? shortDisplayName : searchFormPrimary;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFreeRegionId() {
        return freeRegionId;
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

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSearchFormPrimary() {
        return searchFormPrimary;
    }

    public String getSearchFormSecondary() {
        return searchFormSecondary;
    }

    public String getShortDisplayName() {
        return shortDisplayName;
    }

    public LatLng getTargetLocation() {
        return targetLocation;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    @Override
    public int hashCode() {
        int result = 1;

        // Folds in the same fourteen fields that equals compares, starting from 1, so equal
        // instances hash alike. A field added to one of the two methods must be added to the
        // other.
        result = HashUtils.updateHash(result, cityId);
        result = HashUtils.updateHash(result, airportCode);
        result = HashUtils.updateHash(result, airportApiCode);
        result = HashUtils.updateHash(result, hotelId);
        result = HashUtils.updateHash(result, landmarkId);
        result = HashUtils.updateHash(result, targetLocation);
        result = HashUtils.updateHash(result, regionId);
        result = HashUtils.updateHash(result, freeRegionId);
        result = HashUtils.updateHash(result, neighborhoodId);
        result = HashUtils.updateHash(result, countryId);
        result = HashUtils.updateHash(result, baseAddress);
        result = HashUtils.updateHash(result, timeZoneId);
        result = HashUtils.updateHash(result, placeName);
        result = HashUtils.updateHash(result, placeId);

        return result;
    }

    /**
     * Test whether the location is given only by a non-blank base address.
     */
    public boolean isAddressSearch() {
        // Every other identifier, targetLocation included, must be null, and baseAddress must hold
        // more than whitespace after trim(). For example, a baseAddress of three spaces gives
        // false. Display strings and extras such as cityName are not checked.
        return cityId == null && airportCode == null && airportApiCode == null &&
            hotelId == null && landmarkId == null && regionId == null &&
            freeRegionId == null && neighborhoodId == null && countryId == null &&
                targetLocation == null && baseAddress != null && baseAddress.trim().length() > 0;
    }

    public boolean isRegionOrCountrySearch() {
        // Each flag ignores the other identifiers. A location carrying both a regionId and a
        // neighborhoodId therefore counts here and also in isSpecificPlaceSearch().
        final boolean isCountrySearch = getCountryId() != null;
        final boolean isRegionSearch = getRegionId() != null;
        final boolean isFreeRegionSearch = getFreeRegionId() != null;
        return isCountrySearch || isRegionSearch || isFreeRegionSearch;
    }

    /**
     * Test if the search is for a specific place (as opposed to a city or region).
     */
    public boolean isSpecificPlaceSearch() {
        // cityId, regionId, freeRegionId and countryId are not consulted, so a city-only location
        // returns false. baseAddress counts here even when blank, unlike in isAddressSearch().
        return neighborhoodId != null || landmarkId != null || hotelId != null ||
            airportCode != null || airportApiCode != null || baseAddress != null || targetLocation != null;
    }

    public boolean isTargetLocation() {
        // True only for a coordinate-only location: targetLocation set and all ten other
        // identifiers null. isAddressSearch() needs targetLocation null and this needs baseAddress
        // null, so the two are never both true.
        return cityId == null && airportCode == null && airportApiCode == null &&
                hotelId == null && landmarkId == null && regionId == null &&
                freeRegionId == null && neighborhoodId == null && countryId == null &&
                baseAddress == null && targetLocation != null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        dest.writeString(this.shortDisplayName);
        dest.writeString(this.searchFormPrimary);
        dest.writeString(this.searchFormSecondary);
        dest.writeString(this.cityId);
        dest.writeString(this.airportCode);
        dest.writeString(this.airportApiCode);
        dest.writeString(this.hotelId);
        dest.writeString(this.landmarkId);
        // The location is written through ParcelUtils rather than writeString. The Parcel
        // constructor reads it back with the matching ParcelUtils call at the same position.
        ParcelUtils.writeParcelable(dest, targetLocation, flags);
        dest.writeString(this.regionId);
        dest.writeString(this.freeRegionId);
        dest.writeString(this.neighborhoodId);
        dest.writeString(this.countryId);
        dest.writeString(this.baseAddress);
        dest.writeString(this.cityName);
        dest.writeString(this.timeZoneId);
        dest.writeString(this.placeName);
        dest.writeString(this.placeId);
    }

    /**
     * Writes the fields the JobAttributes constructor reads, under the KEY_ constants. Unlike
     * writeToParcel, the coordinates are flattened into two doubles.
     */
    public void writeToPersistableBundle(JobAttributes attributes) {

        attributes.putString(KEY_DISPLAY_NAME, displayName);
        attributes.putString(KEY_SHORT_DISPLAY_NAME, shortDisplayName);
        attributes.putString(KEY_SEARCH_FORM_PRIMARY, searchFormPrimary);
        attributes.putString(KEY_SEARCH_FORM_SECONDARY, searchFormSecondary);
        attributes.putString(KEY_CITY_ID, cityId);
        attributes.putString(KEY_AIRPORT_CODE, airportCode);
        attributes.putString(KEY_AIRPORT_API_CODE, airportApiCode);
        attributes.putString(KEY_HOTEL_ID, hotelId);
        attributes.putString(KEY_LANDMARK_ID, landmarkId);
        // Coordinates are written only when present, so missing keys mark their absence. The
        // reading constructor checks for this with containsKey.
        if (targetLocation != null) {
            attributes.putDouble(KEY_TARGET_LOCATION_LATITUDE, targetLocation.getLatitude());
            attributes.putDouble(KEY_TARGET_LOCATION_LONGITUDE, targetLocation.getLongitude());
        }
        attributes.putString(KEY_REGION_ID, regionId);
        attributes.putString(KEY_FREE_REGION_ID, freeRegionId);
        attributes.putString(KEY_NEIGHBORHOOD_ID, neighborhoodId);
        attributes.putString(KEY_COUNTRY_ID, countryId);
        attributes.putString(KEY_BASE_ADDRESS, baseAddress);
        attributes.putString(KEY_CITY_NAME, cityName);
        attributes.putString(KEY_TIME_ZONE_ID, timeZoneId);
        attributes.putString(KEY_PLACE_NAME, placeName);
        attributes.putString(KEY_PLACE_ID, placeId);
    }
}
