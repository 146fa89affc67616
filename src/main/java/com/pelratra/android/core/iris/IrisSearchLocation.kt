/*
 * Turns location inputs from several search forms and from Smarty results into one serializable
 * shape: a LocationType plus either a query string or a point. Each form constructor checks the
 * source's fields in a fixed priority order and takes the first non-null one, falling back to CITY
 * with a display name when none is set. The Smarty constructor chooses by the result's subclass
 * instead. Only the hotel and Smarty constructors can produce POINT, and only when they have
 * coordinates to use. equals and hashCode cover all three fields, so locations built from
 * different sources match when they resolve to the same type, query and point.
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisSearchLocation.LocationType.*
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.smarty.model.SmartyLatLonResultBase
import com.pelratra.android.smarty.model.SmartyResultAddress
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.model.SmartyResultCity
import com.pelratra.android.smarty.model.SmartyResultCountry
import com.pelratra.android.smarty.model.SmartyResultFreeRegion
import com.pelratra.android.smarty.model.SmartyResultHotel
import com.pelratra.android.smarty.model.SmartyResultLandmark
import com.pelratra.android.smarty.model.SmartyResultNeighborhood
import com.pelratra.android.smarty.model.SmartyResultRegion
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams

class IrisSearchLocation {

    /**
     * The annotated lowercase strings are what Gson writes, so renaming a constant leaves the JSON
     * unchanged but changing an annotation does not.
     */
    enum class LocationType {
        @SerializedName("hotel")
        HOTEL,

        @SerializedName("airport")
        AIRPORT,

        @SerializedName("landmark")
        LANDMARK,

        @SerializedName("address")
        ADDRESS,

        @SerializedName("neighborhood")
        NEIGHBORHOOD,

        @SerializedName("city")
        CITY,

        @SerializedName("freeregion")
        FREE_REGION,

        @SerializedName("region")
        REGION,

        @SerializedName("country")
        COUNTRY,

        @SerializedName("point")
        POINT
    }

    /**
     * Every constructor assigns this, and it is never null.
     */
    @SerializedName("locationType")
    val locationType: LocationType

    /**
     * Holds the id, code or text for the chosen type. It is null for POINT, and in the fallback
     * branches it carries a display name instead of an id.
     */
    @SerializedName("locationQuery")
    val locationQuery: String?

    @SerializedName("point")
    val point: IrisNamedPoint?

    constructor(params: FlightSearchAirportParams) {
        // Flight airports never become a POINT. The order is airport code, then city, region and
        // free region ids. For example, params with both an airport code and a city id give
        // AIRPORT with the airport code. With none of them set, the result is CITY with the
        // display name.
        point = null
        if (params.airportCode != null) {
            locationType = AIRPORT
            locationQuery = params.airportCode
        } else if (params.cityId != null) {
            locationType = CITY
            locationQuery = params.cityId
        } else if (params.regionId != null) {
            locationType = REGION
            locationQuery = params.regionId
        } else if (params.freeRegionId != null) {
            locationType = FREE_REGION
            locationQuery = params.freeRegionId
        } else {
            locationType = CITY
            locationQuery = params.displayName
        }
    }

    /**
     * Coordinates are checked first: a non-null targetLocation overrides every id and gives a
     * POINT named with the display name.
     */
    constructor(params: HotelSearchLocationParams) {
        val targetLocation = params.targetLocation
        if (targetLocation != null) {
            locationType = POINT
            locationQuery = null
            point = IrisNamedPoint(params.displayName, targetLocation.latitude, targetLocation.longitude)
        } else {
            point = null
            // Without coordinates, the order runs hotel, address, neighborhood, landmark, airport,
            // city, region, free region, then country, and the first non-null field decides. For
            // example, a hotel id plus a city id gives HOTEL.
            if (params.hotelId != null) {
                locationType = HOTEL
                locationQuery = params.hotelId
            } else if (params.baseAddress != null) {
                locationType = ADDRESS
                locationQuery = params.baseAddress
            } else if (params.neighborhoodId != null) {
                locationType = NEIGHBORHOOD
                locationQuery = params.neighborhoodId
            } else if (params.landmarkId != null) {
                locationType = LANDMARK
                locationQuery = params.landmarkId
            } else if (params.airportCode != null) {
                locationType = AIRPORT
                locationQuery = params.airportCode
            } else if (params.cityId != null) {
                locationType = CITY
                locationQuery = params.cityId
            } else if (params.regionId != null) {
                locationType = REGION
                locationQuery = params.regionId
            } else if (params.freeRegionId != null) {
                locationType = FREE_REGION
                locationQuery = params.freeRegionId
            } else if (params.countryId != null) {
                locationType = COUNTRY
                locationQuery = params.countryId
            } else {
                // No id is set, so this uses the same CITY-plus-display-name fallback as the other
                // form constructors.
                locationType = CITY
                locationQuery = params.displayName
            }
        }
    }

    /**
     * Car locations put address ahead of airport and city and have no region, country or point
     * branch, so the result is only ever ADDRESS, AIRPORT or CITY.
     */
    constructor(params: CarSearchLocationParams) {
        point = null
        if (params.address != null) {
            locationType = ADDRESS
            locationQuery = params.address
        } else if (params.airportCode != null) {
            locationType = AIRPORT
            locationQuery = params.airportCode
        } else if (params.cityId != null) {
            locationType = CITY
            locationQuery = params.cityId
        } else {
            locationType = CITY
            locationQuery = params.displayName
        }
    }

    /**
     * Package origins use the same order as flights: airport, city, region, free region, then CITY
     * with the display name.
     */
    constructor(params: PackageSearchOriginParams) {
        point = null
        if (params.airportCode != null) {
            locationType = AIRPORT
            locationQuery = params.airportCode
        } else if (params.cityId != null) {
            locationType = CITY
            locationQuery = params.cityId
        } else if (params.regionId != null) {
            locationType = REGION
            locationQuery = params.regionId
        } else if (params.freeRegionId != null) {
            locationType = FREE_REGION
            locationQuery = params.freeRegionId
        } else {
            locationType = CITY
            locationQuery = params.displayName
        }
    }

    /**
     * Package destinations use the hotel order without its coordinate and address branches, so
     * they never give POINT or ADDRESS.
     */
    constructor(params: PackageSearchDestinationParams) {
        point = null
        if (params.hotelId != null) {
            locationType = HOTEL
            locationQuery = params.hotelId
        } else if (params.neighborhoodId != null) {
            locationType = NEIGHBORHOOD
            locationQuery = params.neighborhoodId
        } else if (params.landmarkId != null) {
            locationType = LANDMARK
            locationQuery = params.landmarkId
        } else if (params.airportCode != null) {
            locationType = AIRPORT
            locationQuery = params.airportCode
        } else if (params.cityId != null) {
            locationType = CITY
            locationQuery = params.cityId
        } else if (params.regionId != null) {
            locationType = REGION
            locationQuery = params.regionId
        } else if (params.freeRegionId != null) {
            locationType = FREE_REGION
            locationQuery = params.freeRegionId
        } else if (params.countryId != null) {
            locationType = COUNTRY
            locationQuery = params.countryId
        } else {
            locationType = CITY
            locationQuery = params.displayName
        }
    }

    /**
     * shouldUseLocationPoint only matters for results that are SmartyLatLonResultBase; for any
     * other result the coordinates stay null and the subclass picks the type.
     */
    constructor(smartyResult: SmartyResultBase, shouldUseLocationPoint: Boolean) {
        val coordinates: LatLng? = if (shouldUseLocationPoint && smartyResult is SmartyLatLonResultBase) {
            (smartyResult).coordinates
        } else {
            null
        }
        // The point built here has a null name, while the hotel constructor names it with the
        // display name, so the two are unequal for the same coordinates unless that display name
        // is null.
        if (coordinates != null) {
            locationType = POINT
            locationQuery = null
            point = IrisNamedPoint(null, coordinates.latitude, coordinates.longitude)
        } else {
            point = null
            // Without a point, the result's runtime class picks the type and its id field supplies
            // the query; ADDRESS is the one branch that sends displayName instead of an id.
            if (smartyResult is SmartyResultHotel) {
                locationType = HOTEL
                locationQuery = smartyResult.hotelId
            } else if (smartyResult is SmartyResultAirport) {
                locationType = AIRPORT
                locationQuery = smartyResult.airportCode
            } else if (smartyResult is SmartyResultLandmark) {
                locationType = LANDMARK
                locationQuery = smartyResult.landmarkId
            } else if (smartyResult is SmartyResultAddress) {
                locationType = ADDRESS
                locationQuery = smartyResult.displayName
            } else if (smartyResult is SmartyResultNeighborhood) {
                locationType = NEIGHBORHOOD
                locationQuery = smartyResult.neighborhoodId
            } else if (smartyResult is SmartyResultCity) {
                locationType = CITY
                locationQuery = smartyResult.cityId
            } else if (smartyResult is SmartyResultRegion) {
                locationType = REGION
                locationQuery = smartyResult.regionId
            } else if (smartyResult is SmartyResultFreeRegion) {
                locationType = FREE_REGION
                locationQuery = smartyResult.freeRegionId
            } else if (smartyResult is SmartyResultCountry) {
                locationType = COUNTRY
                locationQuery = smartyResult.countryId
            } else {
                locationType = CITY
                locationQuery = smartyResult.localizedDisplayName
            }
        }
    }

    /**
     * Compares the type by identity, which for enum constants is the same as equality, and
     * compares query and point by value, so two POINTs match only when name, lat and lng all
     * match.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is IrisSearchLocation) {
            this.locationType === other.locationType &&
                    this.locationQuery == other.locationQuery &&
                    this.point == other.point
        } else {
            false
        }
    }

    /**
     * Chains updateHash over the same three fields that equals compares, in the order type, query,
     * point, so any field added to equals must also be added here.
     */
    override fun hashCode(): Int {
        return HashUtils.updateHash(
            HashUtils.updateHash(
                HashUtils.hashCode(locationType),
                locationQuery
            ), point
        )
    }
}
