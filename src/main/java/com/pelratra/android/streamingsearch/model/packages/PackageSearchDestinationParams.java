/*
 * Describes where a package search goes and carries it three ways: built through the builder (from
 * a smarty search box pick or piece by piece), copied from flight, car or hotel params, or
 * restored from a Parcel or from JobAttributes. The object is immutable once built; the builder is
 * the only place values change, and build refuses a missing displayName unless the params stand
 * for the current location. The id fields decide what kind of place this is, read in one fixed
 * order by getDestinationType and getDestinationId. The Parcel and JobAttributes forms each keep a
 * write and read pair that must change together.
 */
package com.pelratra.android.streamingsearch.model.packages;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.smarty.model.DestinationType;
import com.pelratra.android.smarty.model.SmartyCityResult;
import com.pelratra.android.smarty.model.SmartyResultAddress;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultFreeRegion;
import com.pelratra.android.smarty.model.SmartyResultHotel;
import com.pelratra.android.smarty.model.SmartyResultLandmark;
import com.pelratra.android.smarty.model.SmartyResultNeighborhood;
import com.pelratra.android.smarty.model.SmartyResultRegion;
import com.pelratra.android.smarty.model.SmartyTimeZoneResult;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;

/**
 * Destination of a package search: an airport, a city or another place, with the names the search form
 * shows for it. It travels by Parcel and is stored in JobAttributes.
 */
public class PackageSearchDestinationParams implements Parcelable {

    /**
     * Collects values through chained setters, each returning the builder, and copies them into a
     * new params object on build; fields left unset stay null or false. The same builder can be
     * built more than once, and each build sees whatever was set so far.
     */
    public static class PackageSearchDestinationParamsBuilder {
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
        private boolean includeNearbyAirports = false;
        private boolean currentLocationPlaceholder = false;

        /**
         * Params for a place picked in the smarty search box.
         */
        public static PackageSearchDestinationParams buildFrom(SmartyResultBase searchResult) {
            // Starts from an empty builder, so nothing from earlier use carries over; build can
            // still throw if the result has no localized display name.
            return new PackageSearchDestinationParamsBuilder().setFrom(searchResult).build();
        }

        public PackageSearchDestinationParams build() {
            // A current location placeholder may have no name yet; any other destination must have
            // one. Example: a fresh builder with only setCityId called throws here.
            if (!currentLocationPlaceholder && displayName == null) {
                throw new IllegalStateException("displayName may not be null");
            }
            // The private constructor copies each builder field, so later setter calls on the
            // builder do not change params already built.
            return new PackageSearchDestinationParams(this);
        }

        public PackageSearchDestinationParamsBuilder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setShortDisplayName(String shortDisplayName) {
            this.shortDisplayName = shortDisplayName;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setSearchFormPrimary(String searchFormPrimary) {
            this.searchFormPrimary = searchFormPrimary;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setSearchFormSecondary(String searchFormSecondary) {
            this.searchFormSecondary = searchFormSecondary;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setAirportCode(String airportCode) {
            this.airportCode = airportCode;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setAirportApiCode(String airportApiCode) {
            this.airportApiCode = airportApiCode;
            return this;
        }

        /**
         * The reverse of getDestinationCode: a three-letter code is an airport, anything else a city id.
         */
        public PackageSearchDestinationParamsBuilder setDestinationCode(String destinationCode) {
            // matches needs the whole string to be exactly three ASCII letters: "lax" and "LAX" go
            // to airportCode, "LAXX" or "123" to cityId. Null also takes the cityId branch and
            // clears cityId, while airportCode keeps any earlier value.
            return destinationCode != null && destinationCode.matches("[A-Za-z]{3}") ? setAirportCode(destinationCode) : setCityId(destinationCode);
        }

        public PackageSearchDestinationParamsBuilder setRegionId(String regionId) {
            this.regionId = regionId;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setFreeRegionId(String freeRegionId) {
            this.freeRegionId = freeRegionId;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setCountryId(String countryId) {
            this.countryId = countryId;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setHotelId(String hotelId) {
            this.hotelId = hotelId;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setLandmarkId(String landmarkId) {
            this.landmarkId = landmarkId;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setNeighborhoodId(String neighborhoodId) {
            this.neighborhoodId = neighborhoodId;
            return this;
        }

        /**
         * A non-empty address with no ids set makes the params an address search.
         */
        public PackageSearchDestinationParamsBuilder setAddress(String address) {
            this.address = address;
            return this;
        }

        /**
         * getDestinationType does not read the location; a destination with only a location
         * reports CITY.
         */
        public PackageSearchDestinationParamsBuilder setTargetLocation(LatLng targetLocation) {
            this.targetLocation = targetLocation;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setTimeZoneId(String timeZoneId) {
            this.timeZoneId = timeZoneId;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setPlaceName(String placeName) {
            this.placeName = placeName;
            return this;
        }

        public PackageSearchDestinationParamsBuilder setPlaceId(String placeId) {
            this.placeId = placeId;
            return this;
        }

        /**
         * Only the flight params copy this flag; it counts in equals and hashCode.
         */
        public PackageSearchDestinationParamsBuilder setIncludeNearbyAirports(boolean includeNearbyAirports) {
            this.includeNearbyAirports = includeNearbyAirports;
            return this;
        }

        /**
         * The only flag that lets build accept a null displayName; the type and id methods do not
         * read it and equals leaves it out.
         */
        public PackageSearchDestinationParamsBuilder setCurrentLocationPlaceholder(boolean currentLocationPlaceholder) {
            this.currentLocationPlaceholder = currentLocationPlaceholder;
            return this;
        }

        /**
         * Copies the names every smarty result has, then the ids its subtypes carry. Values
         * already in the builder that this result does not touch stay as they were. Example:
         * calling setFrom with a hotel result and then an airport result leaves both hotelId and
         * airportCode set, and getDestinationType then answers AIRPORT.
         */
        public PackageSearchDestinationParamsBuilder setFrom(SmartyResultBase searchResult) {
            setDisplayName(searchResult.getLocalizedDisplayName())
                    .setSearchFormPrimary(searchResult.getSearchFormPrimary())
                    .setSearchFormSecondary(searchResult.getSearchFormSecondary())
                    .setShortDisplayName(searchResult.getShortDisplayName());
            // Checked apart from the chain below, so a result that is both a SmartyCityResult and
            // one of the types below gets its city fields as well as its own id.
            if (searchResult instanceof SmartyCityResult) {
                SmartyCityResult city = (SmartyCityResult) searchResult;
                setCityId(city.getCityId()).setCityName(city.getLocalizedCityOnly());
            }
            // Only the first matching type in this chain applies, so the order matters for a
            // result that matches more than one.
            if (searchResult instanceof SmartyResultAirport) {
                SmartyResultAirport airport = (SmartyResultAirport) searchResult;
                setAirportCode(airport.getAirportCode()).setAirportApiCode(airport.getAirportApiCode());
            } else if (searchResult instanceof SmartyResultHotel) {
                setHotelId(((SmartyResultHotel) searchResult).getHotelId());
            } else if (searchResult instanceof SmartyResultLandmark) {
                setLandmarkId(((SmartyResultLandmark) searchResult).getLandmarkId());
            } else if (searchResult instanceof SmartyResultRegion) {
                setRegionId(((SmartyResultRegion) searchResult).getRegionId());
            } else if (searchResult instanceof SmartyResultFreeRegion) {
                setFreeRegionId(((SmartyResultFreeRegion) searchResult).getFreeRegionId());
            } else if (searchResult instanceof SmartyResultNeighborhood) {
                setNeighborhoodId(((SmartyResultNeighborhood) searchResult).getNeighborhoodId());
            } else if (searchResult instanceof SmartyResultAddress) {
                // An address result has no id of its own; its localized display name is stored as
                // the address, which makes getDestinationType answer ADDRESS when no id is set.
                setAddress(searchResult.getLocalizedDisplayName());
            }
            // Only results of this type have a time zone copied; for others timeZoneId keeps what
            // the builder held.
            if (searchResult instanceof SmartyTimeZoneResult) {
                setTimeZoneId(searchResult.getTimeZoneId());
            }
            return this;
        }
    }

    /**
     * The same builder under its shorter name.
     */
    public static class Builder extends PackageSearchDestinationParamsBuilder {
    }

    /**
     * Keys for the JobAttributes form, each prefixed with the class name so they do not clash with
     * other values in the same attributes. Stored values are found only under the exact key
     * string, so renaming a key means values stored under the old name are no longer found.
     */
    private static final String KEY_DISPLAY_NAME = "PackageSearchDestinationParams.displayName";
    private static final String KEY_SHORT_DISPLAY_NAME = "PackageSearchDestinationParams.shortDisplayName";
    private static final String KEY_SEARCH_FORM_PRIMARY = "PackageSearchDestinationParams.searchFormPrimary";
    private static final String KEY_SEARCH_FORM_SECONDARY = "PackageSearchDestinationParams.searchFormSecondary";
    private static final String KEY_CITY_ID = "PackageSearchDestinationParams.cityId";
    private static final String KEY_CITY_NAME = "PackageSearchDestinationParams.cityName";
    private static final String KEY_AIRPORT_CODE = "PackageSearchDestinationParams.airportCode";
    private static final String KEY_AIRPORT_API_CODE = "PackageSearchDestinationParams.airportApiCode";
    private static final String KEY_REGION_ID = "PackageSearchDestinationParams.regionId";
    private static final String KEY_FREE_REGION_ID = "PackageSearchDestinationParams.freeRegionId";
    private static final String KEY_COUNTRY_ID = "PackageSearchDestinationParams.countryId";
    private static final String KEY_HOTEL_ID = "PackageSearchDestinationParams.hotelId";
    private static final String KEY_LANDMARK_ID = "PackageSearchDestinationParams.landmarkId";
    private static final String KEY_NEIGHBORHOOD_ID = "PackageSearchDestinationParams.neighborhoodId";
    private static final String KEY_ADDRESS = "PackageSearchDestinationParams.address";
    /**
     * Not used as a key by itself; writeToPersistableBundle stores the location as two doubles
     * under this key plus "_lat" and "_lng".
     */
    private static final String KEY_TARGET_LOCATION = "PackageSearchDestinationParams.targetLocation";
    private static final String KEY_TIME_ZONE_ID = "PackageSearchDestinationParams.timeZoneId";
    private static final String KEY_PLACE_NAME = "PackageSearchDestinationParams.placeName";
    private static final String KEY_PLACE_ID = "PackageSearchDestinationParams.placeId";
    private static final String KEY_INCLUDE_NEARBY_AIRPORTS = "PackageSearchDestinationParams.includeNearbyAirports";
    private static final String KEY_CURRENT_LOCATION_PLACEHOLDER = "PackageSearchDestinationParams.currentLocationPlaceholder";

    public static final Creator<PackageSearchDestinationParams> CREATOR = new Creator<PackageSearchDestinationParams>() {
        @Override
        public PackageSearchDestinationParams createFromParcel(Parcel in) {
            // Lets Parcel reads and typed lists rebuild params; the private Parcel constructor
            // does the reading.
            return new PackageSearchDestinationParams(in);
        }

        @Override
        public PackageSearchDestinationParams[] newArray(int size) {
            return new PackageSearchDestinationParams[size];
        }
    };

    /**
     * displayName is non-null in every instance made by build unless currentLocationPlaceholder is
     * set; the Parcel and JobAttributes constructors do not check it.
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
    /**
     * placeName and placeId are set only through their builder setters; setFrom and the from
     * methods never fill them.
     */
    private final String placeName;
    private final String placeId;
    private final boolean includeNearbyAirports;
    private final boolean currentLocationPlaceholder;

    /**
     * Copies builder fields one by one; a new field needs a line here, in the builder, in both
     * Parcel methods and in the JobAttributes pair.
     */
    private PackageSearchDestinationParams(PackageSearchDestinationParamsBuilder builder) {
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
        this.includeNearbyAirports = builder.includeNearbyAirports;
        this.currentLocationPlaceholder = builder.currentLocationPlaceholder;
    }

    /**
     * Reads in the exact order writeToParcel writes, including the LatLng and the two booleans
     * through ParcelUtils; a field added or moved on one side only shifts every later read.
     * Example: reading airportCode before cityId would swap the two values.
     */
    private PackageSearchDestinationParams(Parcel in) {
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
        this.includeNearbyAirports = ParcelUtils.readBoolean(in);
        this.currentLocationPlaceholder = ParcelUtils.readBoolean(in);
    }

    /**
     * Reverses writeToPersistableBundle.
     */
    public PackageSearchDestinationParams(JobAttributes attributes) {
        // Each string is read under the same key writeToPersistableBundle uses for it; like the
        // Parcel constructor, nothing here checks that displayName is present.
        this.displayName = attributes.getString(KEY_DISPLAY_NAME);
        this.shortDisplayName = attributes.getString(KEY_SHORT_DISPLAY_NAME);
        this.searchFormPrimary = attributes.getString(KEY_SEARCH_FORM_PRIMARY);
        this.searchFormSecondary = attributes.getString(KEY_SEARCH_FORM_SECONDARY);
        this.cityId = attributes.getString(KEY_CITY_ID);
        this.cityName = attributes.getString(KEY_CITY_NAME);
        this.airportCode = attributes.getString(KEY_AIRPORT_CODE);
        this.airportApiCode = attributes.getString(KEY_AIRPORT_API_CODE);
        this.regionId = attributes.getString(KEY_REGION_ID);
        this.freeRegionId = attributes.getString(KEY_FREE_REGION_ID);
        this.countryId = attributes.getString(KEY_COUNTRY_ID);
        this.hotelId = attributes.getString(KEY_HOTEL_ID);
        this.landmarkId = attributes.getString(KEY_LANDMARK_ID);
        this.neighborhoodId = attributes.getString(KEY_NEIGHBORHOOD_ID);
        this.address = attributes.getString(KEY_ADDRESS);
        // The location is rebuilt only when both coordinate keys exist, which matches
        // writeToPersistableBundle writing both or neither; with only the _lat key present the
        // location stays null.
        if (attributes.containsKey(KEY_TARGET_LOCATION + "_lat") && attributes.containsKey(KEY_TARGET_LOCATION + "_lng")) {
            this.targetLocation = new LatLng(attributes.getDouble(KEY_TARGET_LOCATION + "_lat"), attributes.getDouble(KEY_TARGET_LOCATION + "_lng"));
        } else {
            this.targetLocation = null;
        }
        this.timeZoneId = attributes.getString(KEY_TIME_ZONE_ID);
        this.placeName = attributes.getString(KEY_PLACE_NAME);
        this.placeId = attributes.getString(KEY_PLACE_ID);
        // Both flags are stored as ints, so only the value 1 reads as true; 0 or any other stored
        // number gives false.
        this.includeNearbyAirports = attributes.getInt(KEY_INCLUDE_NEARBY_AIRPORTS) == 1;
        this.currentLocationPlaceholder = attributes.getInt(KEY_CURRENT_LOCATION_PLACEHOLDER) == 1;
    }

    /**
     * Flight params carry no country, hotel, landmark, neighborhood, address or location, so those
     * stay null and the type is read from airport, region, free region or city. build throws here
     * if the flight params have no display name.
     */
    public static PackageSearchDestinationParams from(FlightSearchAirportParams params) {
        return new PackageSearchDestinationParamsBuilder()
                .setDisplayName(params.getDisplayName())
                .setShortDisplayName(params.getShortDisplayName())
                .setSearchFormPrimary(params.getSearchFormPrimary())
                .setSearchFormSecondary(params.getSearchFormSecondary())
                .setCityId(params.getCityId())
                .setCityName(params.getCityName())
                .setAirportCode(params.getAirportCode())
                .setAirportApiCode(params.getAirportApiCode())
                .setTimeZoneId(params.getTimeZoneId())
                .setRegionId(params.getRegionId())
                .setFreeRegionId(params.getFreeRegionId())
                .setIncludeNearbyAirports(params.isIncludeNearbyAirports())
                .build();
    }

    /**
     * Car params bring an address and a target location but no region ids; with no airport or city
     * id and an address with text, the result counts as an address search.
     */
    public static PackageSearchDestinationParams from(CarSearchLocationParams params) {
        return new PackageSearchDestinationParamsBuilder()
                .setDisplayName(params.getDisplayName())
                .setShortDisplayName(params.getShortDisplayName())
                .setSearchFormPrimary(params.getSearchFormPrimary())
                .setSearchFormSecondary(params.getSearchFormSecondary())
                .setCityId(params.getCityId())
                .setCityName(params.getCityName())
                .setAirportCode(params.getAirportCode())
                .setAirportApiCode(params.getAirportApiCode())
                .setTimeZoneId(params.getTimeZoneId())
                .setAddress(params.getAddress())
                .setTargetLocation(params.getTargetLocation())
                .build();
    }

    /**
     * Hotel params fill the most fields; the base address becomes the address, and
     * includeNearbyAirports stays false. With an id such as hotelId set, getDestinationType reads
     * that before the address.
     */
    public static PackageSearchDestinationParams from(HotelSearchLocationParams params) {
        return new PackageSearchDestinationParamsBuilder()
                .setDisplayName(params.getDisplayName())
                .setShortDisplayName(params.getShortDisplayName())
                .setSearchFormPrimary(params.getSearchFormPrimary())
                .setSearchFormSecondary(params.getSearchFormSecondary())
                .setCityId(params.getCityId())
                .setCityName(params.getCityName())
                .setAirportCode(params.getAirportCode())
                .setAirportApiCode(params.getAirportApiCode())
                .setTimeZoneId(params.getTimeZoneId())
                .setRegionId(params.getRegionId())
                .setFreeRegionId(params.getFreeRegionId())
                .setCountryId(params.getCountryId())
                .setHotelId(params.getHotelId())
                .setLandmarkId(params.getLandmarkId())
                .setNeighborhoodId(params.getNeighborhoodId())
                .setAddress(params.getBaseAddress())
                .setTargetLocation(params.getTargetLocation())
                .build();
    }

    /**
     * Null only for a current location placeholder built without a name, or for params restored
     * from a Parcel or JobAttributes that held none.
     */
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

    public boolean isIncludeNearbyAirports() {
        return includeNearbyAirports;
    }

    public boolean isCurrentLocationPlaceholder() {
        return currentLocationPlaceholder;
    }

    /**
     * Same value as getAddress; there is no separate base address field.
     */
    public String getBaseAddress() {
        return address;
    }

    public String getCheddarSearchFormName() {
        // TextUtils.isEmpty treats null and "" alike, so an empty short name falls back to
        // searchFormPrimary, which may itself be null.
        return !TextUtils.isEmpty(shortDisplayName) ? shortDisplayName : searchFormPrimary;
    }

    /**
     * What kind of place this is, read from the most specific id it carries.
     */
    public DestinationType getDestinationType() {
        // The first non-null field wins: params with both airportCode and cityId are an AIRPORT,
        // and with hotelId and regionId a HOTEL. CITY is the answer when nothing above is set,
        // even if cityId is null too, as for a bare placeholder or a location-only destination.
        if (airportCode != null) {
            return DestinationType.AIRPORT;
        } else if (hotelId != null) {
            return DestinationType.HOTEL;
        } else if (landmarkId != null) {
            return DestinationType.LANDMARK;
        } else if (neighborhoodId != null) {
            return DestinationType.NEIGHBORHOOD;
        } else if (regionId != null) {
            return DestinationType.REGION;
        } else if (freeRegionId != null) {
            return DestinationType.FREE_REGION;
        } else if (countryId != null) {
            return DestinationType.COUNTRY;
        } else if (address != null) {
            return DestinationType.ADDRESS;
        }
        return DestinationType.CITY;
    }

    /**
     * The id of the place in the same order getDestinationType reads them.
     */
    public String getDestinationId() {
        // address is not consulted, so for params whose type is ADDRESS this returns cityId, which
        // is null unless a city id was set alongside the address.
        if (airportCode != null) {
            return airportCode;
        } else if (hotelId != null) {
            return hotelId;
        } else if (landmarkId != null) {
            return landmarkId;
        } else if (neighborhoodId != null) {
            return neighborhoodId;
        } else if (regionId != null) {
            return regionId;
        } else if (freeRegionId != null) {
            return freeRegionId;
        } else if (countryId != null) {
            return countryId;
        }
        return cityId;
    }

    public String getDestinationCode() {
        // Pairs with setDestinationCode on the builder: an airport code is preferred, otherwise
        // the city id, null when neither is set.
        return airportCode != null ? airportCode : cityId;
    }

    public boolean isAddressSearch() {
        // True only when no id at all is set and the address has text; null and "" both count as
        // no address. Example: an address with cityId also set gives false here, while
        // getDestinationType still answers ADDRESS and getDestinationId the city id.
        return cityId == null && airportCode == null && hotelId == null && landmarkId == null && regionId == null
                && freeRegionId == null && neighborhoodId == null && countryId == null && !TextUtils.isEmpty(address);
    }

    public boolean isTargetLocation() {
        // address is tested for null only, not for empty text as in isAddressSearch; the location
        // must be present and every id null.
        return cityId == null && airportCode == null && hotelId == null && landmarkId == null && regionId == null
                && freeRegionId == null && neighborhoodId == null && countryId == null && address == null
                && targetLocation != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so only objects of exactly this class can be equal.
        if (o == null || getClass() != o.getClass()) return false;
        PackageSearchDestinationParams that = (PackageSearchDestinationParams) o;
        // Equality covers the ids, address, location, time zone, placeId and the nearby airports
        // flag; the display names, cityName, placeName and the placeholder flag are left out, so
        // two params that differ only in display text are equal. hashCode must stay on the same
        // field set.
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
                ObjectUtils.eq(address, that.address) &&
                ObjectUtils.eq(targetLocation, that.targetLocation) &&
                ObjectUtils.eq(timeZoneId, that.timeZoneId) &&
                ObjectUtils.eq(placeId, that.placeId);
    }

    @Override
    public int hashCode() {
        // Starts from the flag as 0 or 1 and folds in the same fields equals compares, in the same
        // order, so equal params hash alike.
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
        // Order must match the Parcel constructor field for field; strings may be null since
        // writeString accepts null.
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
        ParcelUtils.writeBoolean(dest, includeNearbyAirports);
        ParcelUtils.writeBoolean(dest, currentLocationPlaceholder);
    }

    /**
     * Writes every field under its KEY_ constant so the JobAttributes constructor can read them
     * back; null strings are passed as they are.
     */
    public void writeToPersistableBundle(JobAttributes attributes) {
        attributes.putString(KEY_DISPLAY_NAME, displayName);
        attributes.putString(KEY_SHORT_DISPLAY_NAME, shortDisplayName);
        attributes.putString(KEY_SEARCH_FORM_PRIMARY, searchFormPrimary);
        attributes.putString(KEY_SEARCH_FORM_SECONDARY, searchFormSecondary);
        attributes.putString(KEY_CITY_ID, cityId);
        attributes.putString(KEY_CITY_NAME, cityName);
        attributes.putString(KEY_AIRPORT_CODE, airportCode);
        attributes.putString(KEY_AIRPORT_API_CODE, airportApiCode);
        attributes.putString(KEY_REGION_ID, regionId);
        attributes.putString(KEY_FREE_REGION_ID, freeRegionId);
        attributes.putString(KEY_COUNTRY_ID, countryId);
        attributes.putString(KEY_HOTEL_ID, hotelId);
        attributes.putString(KEY_LANDMARK_ID, landmarkId);
        attributes.putString(KEY_NEIGHBORHOOD_ID, neighborhoodId);
        attributes.putString(KEY_ADDRESS, address);
        // A null location writes no coordinate keys at all, and the reading constructor treats
        // missing keys as no location.
        if (targetLocation != null) {
            attributes.putDouble(KEY_TARGET_LOCATION + "_lat", targetLocation.getLatitude());
            attributes.putDouble(KEY_TARGET_LOCATION + "_lng", targetLocation.getLongitude());
        }
        attributes.putString(KEY_TIME_ZONE_ID, timeZoneId);
        attributes.putString(KEY_PLACE_NAME, placeName);
        attributes.putString(KEY_PLACE_ID, placeId);
        // Flags go in as 1 or 0, matching the == 1 test on reading.
        attributes.putInt(KEY_INCLUDE_NEARBY_AIRPORTS, includeNearbyAirports ? 1 : 0);
        attributes.putInt(KEY_CURRENT_LOCATION_PLACEHOLDER, currentLocationPlaceholder ? 1 : 0);
    }
}
