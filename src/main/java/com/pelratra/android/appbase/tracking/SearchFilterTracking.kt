/*
 * Declares one tracking contract for search-result filters on flights, cars and hotels. Each
 * vertical follows the same pattern: a batch method takes a search id and a list of change
 * records, each naming a filter enum, a value, an optional FilterAction and a context. Separate
 * methods report price-mode switches, expand, collapse or reset of a filter section, and clearing
 * or resetting filters from a no- or low-results state. Every enum pairs each constant with a
 * trackingKey string.
 */
package com.pelratra.android.appbase.tracking

interface SearchFilterTracking {

    /**
     * Takes a batch so several edits under one searchId go out in one call; searchId and each
     * record's filter and value may be null.
     */
    fun trackFlightsFilterChanges(searchId: String?, changes: List<FlightsFilterChange>)

    /**
     * Only filter and value must be passed; action and context default to null, so callers may
     * omit them.
     */
    data class FlightsFilterChange(
        val filter: FlightFilter?,
        val value: String?,
        val action: FilterAction? = null,
        val context: String? = null
    )

    /**
     * Some keys, such as price, pricetype and provider, also appear in the car and hotel enums, so
     * a key alone does not identify the vertical.
     */
    enum class FlightFilter(val trackingKey: String) {
        STOPS("stops"),
        STOPS_MORE("stopsmore"),
        TIMES("times"),
        AIRLINES("airlines"),
        AIRPORTS("airports"),
        LAYOVER("layoverair"),
        DURATION("duration"),
        PRICE("price"),
        PRICE_TYPE("pricetype"),
        CABIN("cabin"),
        QUALITY("flightquality"),
        AIRCRAFT("aircraft"),
        PROVIDER("provider"),
        FLEX_DATE("flexdate"),
    }

    fun trackFlightsPriceModeChange(searchId: String?, priceMode: FlightPriceMode)

    /**
     * TOTAL_PLUS_TAXES shares the key totaltaxes with the car and hotel price modes.
     */
    enum class FlightPriceMode(val trackingKey: String) {
        TOTAL_PLUS_TAXES("totaltaxes"),
        PER_PERSON_PLUS_TAXES("persontaxes"),
    }

    /**
     * Unlike the change records, filter here is non-null, and change picks one of expand, collapse
     * or reset.
     */
    fun trackFlightsExpandCollapseReset(searchId: String?, filter: FlightFilter, change: ExpandCollapseAction)

    fun trackNoOrLowResultsFlightsClearAll()

    fun trackNoOrLowResultsIndividualFlightsFilterReset(filter: FlightFilter)

    fun trackCarsFilterChanges(searchId: String?, changes: List<CarsFilterChange>)

    /**
     * Adds differentDropOff to the flight record's fields; it defaults to null like action and
     * context.
     */
    data class CarsFilterChange(
        val filter: CarFilter?,
        val value: String?,
        val action: FilterAction? = null,
        val context: String? = null,
        val differentDropOff: CarsDropOffType? = null,
    )

    enum class CarFilter(val trackingKey: String) {
        PASSENGERS("passengers"),
        BAGS("bags"),
        TYPE("cartype"),
        ECO_FRIENDLY("ecofriendly"),
        KNOWN_FEES("knownfees"),
        PROVIDER("provider"),
        LOCATION("location"),
        OPTIONS("caroptions"),
        AGENCY("agency"),
        PRICE("price"),
        PRICE_TYPE("pricetype"),
        POLICIES("carpolicies"),
    }

    /**
     * The keys map pickup to origin and drop-off to destination.
     */
    enum class CarsDropOffType(val trackingKey: String) {
        PICKUP("origin"),
        DROP_OFF("destination");
    }

    fun trackCarsPriceModeChange(searchId: String?, priceMode: CarPriceMode)

    enum class CarPriceMode(val trackingKey: String) {
        TOTAL_PLUS_TAXES("totaltaxes"),
        PER_DAY_PLUS_TAXES("daytaxes"),
    }

    fun trackCarsExpandCollapseReset(searchId: String?, filter: CarFilter, change: ExpandCollapseAction)

    fun trackNoOrLowResultsCarsClearAll()

    fun trackNoOrLowResultsIndividualCarsFilterReset(filter: CarFilter)

    fun trackHotelsFilterChanges(searchId: String?, changes: List<HotelsFilterChange>)

    enum class HotelFilter(val trackingKey: String) {
        STARS("stars"),
        REVIEWS("reviews"),
        PRICE("price"),
        PRICE_TYPE("pricetype"),
        FREEBIES("freebies"),
        HOTEL_NAME("hotelname"),
        HOTEL_CHAIN("hotelchain"),
        LOCATION("location"),
        NEIGHBORHOOD("neighbourhood"),
        AMENITIES("amenities"),
        STYLE("style"),
        PROPERTY_TYPE("propertytype"),
        OTHER("other"),
        PROVIDER("provider"),
        CITIES("cities"),
    }

    /**
     * Besides the shared fields, carries four optional ids, all defaulting to null.
     */
    data class HotelsFilterChange(
        val filter: HotelFilter?,
        val value: String?,
        val action: FilterAction? = null,
        val context: String? = null,
        val hid: String? = null,
        val bid: String? = null,
        val ctid: String? = null,
        val nhid: String? = null
    )

    fun trackHotelsPriceModeChange(searchId: String?, priceMode: HotelPriceMode)

    /**
     * PER_NIGHT_PLUS_TAXES reuses daytaxes, the same key as CarPriceMode.PER_DAY_PLUS_TAXES, while
     * PER_NIGHT uses day.
     */
    enum class HotelPriceMode(val trackingKey: String) {
        TOTAL_PLUS_TAXES("totaltaxes"),
        PER_NIGHT_PLUS_TAXES("daytaxes"),
        PER_NIGHT("day"),
    }

    fun trackHotelsExpandCollapseReset(searchId: String?, filter: HotelFilter, change: ExpandCollapseAction)

    fun trackNoOrLowResultsStaysClearAll()

    fun trackNoOrLowResultsIndividualStaysFilterReset(filter: HotelFilter)

    /**
     * Shared by all three change records; a record built without an action leaves it null.
     */
    enum class FilterAction(val trackingKey: String) {
        /**
         * This action type is used whenever a toggle filter is enabled such as a multi-select or slider
         * */
        SELECT("select"),

        /**
         * This action type is used whenever a toggle filter is disabled such as a multi-select or slider
         * */
        UNSELECT("unselect"),

        /**
         * This action type is used with number selection filter elements to indicate when the number or values are being incremented
         * */
        INCREMENT("increment"),

        /**
         * This action type is used with number selection filter elements to indicate when the number or values are being decremented
         * */
        DECREMENT("decrement"),

        SELECT_ONLY("only"),
    }

    /**
     * Shared by the flight, car and hotel expand, collapse and reset methods.
     */
    enum class ExpandCollapseAction(val trackingKey: String) {
        EXPAND("expand"),
        COLLAPSE("collapse"),
        RESET("reset"),
    }
}
