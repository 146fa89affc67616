/*
 * Holds one location from a past search, as read from JSON, with a type key and the ids that apply
 * to it, and converts it into the parameter objects that the car, flight and hotel searches take.
 * Each build method copies a different subset of fields. Car params take the names, city and
 * airport code. Flight params add the API code, region and country ids and the nearby flag. Hotel
 * params add landmark and hotel ids and can be narrowed to one clicked hotel. The type string is
 * mapped to a SmartyType on each call, and getId and getAirportCode use that type to pick or guard
 * a field.
 */
package com.pelratra.android.account.history.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.smarty.model.SmartyResultDeserializer;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;

public class AccountHistoryLocation implements Parcelable {

    /**
     * Raw API type key; nothing checks it at construction, so an unmapped value only surfaces when
     * getId or getAirportCode runs.
     */
    @SerializedName("type")
    private final String type;

    @SerializedName("searchFormPrimary")
    private final String searchFormPrimary;

    @SerializedName("searchFormSecondary")
    private final String searchFormSecondary;

    @SerializedName("shortName")
    private final String localizedDisplayName;

    @SerializedName("cityName")
    private final String localizedCityOnly;

    @SerializedName("cityId")
    private final String cityId;

    /**
     * Carried through JSON and parcels and exposed only by its getter; none of the build methods
     * use it.
     */
    @SerializedName("cityImageURL")
    private final String cityImageUrl;

    @SerializedName("landmarkId")
    private final String landmarkId;

    @SerializedName("hotelId")
    private final String hotelId;

    @SerializedName("regionId")
    private final String regionId;

    @SerializedName("freeRegionId")
    private final String freeRegionId;

    @SerializedName("countryId")
    private final String countryId;

    @SerializedName("airportCode")
    private final String airportCode;

    @SerializedName("apiCode")
    private final String apiCode;

    /**
     * Set on flight search locations that included nearby airports.
     */
    @SerializedName("nearbyAirports")
    private final boolean nearbyAirports;

    /**
     * Carries no region, country, landmark or hotel id, so the car search receives only the names,
     * city id and airport code.
     */
    public CarSearchLocationParams buildCarParams() {
        return new CarSearchLocationParams.CarSearchLocationParamsBuilder()
                .setDisplayName(localizedDisplayName)
                .setSearchFormPrimary(searchFormPrimary)
                .setSearchFormSecondary(searchFormSecondary)
                .setCityId(cityId)
                .setCityName(localizedCityOnly)
                .setAirportCode(airportCode)
                .build();
    }

    public FlightSearchAirportParams buildFlightParams() {
        return new FlightSearchAirportParams.FlightSearchAirportParamsBuilder()
                .setDisplayName(localizedDisplayName)
                .setSearchFormPrimary(searchFormPrimary)
                .setSearchFormSecondary(searchFormSecondary)
                .setCityId(cityId)
                .setCityName(localizedCityOnly)
                .setAirportCode(airportCode)
                .setAirportApiCode(apiCode)
                .setRegionId(regionId)
                .setFreeRegionId(freeRegionId)
                .setCountryId(countryId)
                .setIncludeNearbyAirports(nearbyAirports)
                .build();
    }

    /**
     * Joins the clicked hotel's name and this location's short name, so Harbor Inn and Lisbon give
     * Harbor Inn - Lisbon; concatenation never yields null.
     */
    private String buildClickDisplayName(AccountHistoryHotelClick click) {
        return click.getBrandText() + " - " + localizedDisplayName;
    }

    public HotelSearchLocationParams buildHotelParams() {
        return buildHotelParams(null);
    }

    /**
     * With no click, every field comes from this location. With a click, the display name is the
     * joined text above, the primary line is the hotel name, the secondary line is the hotel's
     * city and the hotel id is the click's result id. City, airport, landmark, region and country
     * ids always stay this location's own.
     */
    public HotelSearchLocationParams buildHotelParams(AccountHistoryHotelClick click) {
        String displayName = null;
        String clickSearchFormPrimary = null;
        if (click != null) {
            displayName = buildClickDisplayName(click);
            clickSearchFormPrimary = click.getSearchFormPrimary();
        }
        // Only reached with a null click, because buildClickDisplayName never returns null.
        if (displayName == null) {
            displayName = localizedDisplayName;
        }
        if (clickSearchFormPrimary == null) {
            clickSearchFormPrimary = this.searchFormPrimary;
        }
        // Unlike the primary line, this has no fallback: a click with no city gives a null
        // secondary line even if this location has one.
        String clickSearchFormSecondary = click != null ? click.getSearchFormSecondary() : this.searchFormSecondary;
        String clickHotelId = click != null ? click.getResultId() : this.hotelId;
        return new HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setDisplayName(displayName)
                .setSearchFormPrimary(!TextUtils.isEmpty(clickSearchFormPrimary) ? clickSearchFormPrimary : displayName)
                .setSearchFormSecondary(clickSearchFormSecondary)
                .setCityId(cityId)
                .setAirportCode(airportCode)
                .setAirportApiCode(apiCode)
                .setLandmarkId(landmarkId)
                .setHotelId(clickHotelId)
                .setRegionId(regionId)
                .setFreeRegionId(freeRegionId)
                .setCountryId(countryId)
                .build();
    }

    public String getAirportCode() {
        // Throws for any type that does not map to AIRPORT, so callers check isAirport first.
        if (!isAirport()) {
            throw new IllegalStateException("can't access airportCode with type: " + type);
        }
        return airportCode;
    }

    public String getApiCode() {
        return apiCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityImageUrl() {
        return cityImageUrl;
    }

    public String getFreeRegionId() {
        return freeRegionId;
    }

    public String getId() {
        // Picks the id field matching the type; city, address and neighborhood locations all
        // answer with cityId, and any type without a case falls through to the exception.
        switch (getTypeAsSmartyType()) {
            case AIRPORT:
                return airportCode;
            case FREE_REGION:
                return freeRegionId;
            case REGION:
                return regionId;
            case COUNTRY:
                return countryId;
            case HOTEL:
                return hotelId;
            case LANDMARK:
                return landmarkId;
            case CITY:
            case ADDRESS:
            case NEIGHBORHOOD:
                return cityId;
        }
        throw new IllegalArgumentException("The type " + type + " is not currently known. Add support for it.");
    }

    public String getLocalizedDisplayName() {
        return localizedDisplayName;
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

    public String getType() {
        return type;
    }

    /**
     * Maps the stored string anew on each call; nothing is cached.
     */
    private SmartyResultDeserializer.SmartyType getTypeAsSmartyType() {
        return SmartyResultDeserializer.SmartyType.fromApiKey(type);
    }

    public boolean isAirport() {
        return SmartyResultDeserializer.SmartyType.AIRPORT.equals(getTypeAsSmartyType());
    }

    public boolean isNearbyAirports() {
        return nearbyAirports;
    }

    public boolean isFreeRegion() {
        return SmartyResultDeserializer.SmartyType.FREE_REGION.equals(getTypeAsSmartyType());
    }

    public boolean isRegion() {
        return SmartyResultDeserializer.SmartyType.REGION.equals(getTypeAsSmartyType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fourteen strings and the nearby flag in fixed order. The parcel constructor reads them
        // back in the same order, so both must change together.
        dest.writeString(this.type);
        dest.writeString(this.searchFormPrimary);
        dest.writeString(this.searchFormSecondary);
        dest.writeString(this.localizedDisplayName);
        dest.writeString(this.localizedCityOnly);
        dest.writeString(this.cityId);
        dest.writeString(this.cityImageUrl);
        dest.writeString(this.landmarkId);
        dest.writeString(this.hotelId);
        dest.writeString(this.regionId);
        dest.writeString(this.freeRegionId);
        dest.writeString(this.countryId);
        dest.writeString(this.airportCode);
        dest.writeString(this.apiCode);
        // Stored as 1 or 0 and read back as true for any nonzero int.
        dest.writeInt(this.nearbyAirports ? 1 : 0);
    }

    private AccountHistoryLocation(Parcel in) {
        this.type = in.readString();
        this.searchFormPrimary = in.readString();
        this.searchFormSecondary = in.readString();
        this.localizedDisplayName = in.readString();
        this.localizedCityOnly = in.readString();
        this.cityId = in.readString();
        this.cityImageUrl = in.readString();
        this.landmarkId = in.readString();
        this.hotelId = in.readString();
        this.regionId = in.readString();
        this.freeRegionId = in.readString();
        this.countryId = in.readString();
        this.airportCode = in.readString();
        this.apiCode = in.readString();
        this.nearbyAirports = in.readInt() != 0;
    }

    public static final Parcelable.Creator<AccountHistoryLocation> CREATOR = new Parcelable.Creator<AccountHistoryLocation>() {
        @Override
        public AccountHistoryLocation createFromParcel(Parcel source) {
            return new AccountHistoryLocation(source);
        }

        @Override
        public AccountHistoryLocation[] newArray(int size) {
            return new AccountHistoryLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
