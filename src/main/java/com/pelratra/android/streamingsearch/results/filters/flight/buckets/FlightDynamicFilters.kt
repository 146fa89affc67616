/*
 * Holds one snapshot of the flight filter bucket maps, from airlines and airports through prices
 * and flexible options. Instances are made only through the nested Builder: its with-methods fill
 * nullable fields in any order, and build passes the builder to the constructor. The constructor
 * copies each field's current reference into a read-only property. Any field never set stays null
 * in the result.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.buckets

class FlightDynamicFilters(builder: Builder) {

    companion object {
        /**
         * Index constants for the flexible buckets, on the companion so callers read them without
         * an instance.
         */
        const val FLEXIBLE_OPTION_BUCKET_INDEX = 0
        const val FLEXIBLE_CHARGES_BUCKET_INDEX = 1
        const val FLEXIBLE_REFUND_BUCKET_INDEX = 2
    }

    /**
     * Properties are read from the builder once, during construction, so later builder changes do
     * not reach an instance already built. The maps themselves are shared by reference, not
     * copied.
     */
    val airlines = builder.airlines
    val airports = builder.airports
    val arrivals = builder.arrivals
    val departures = builder.departures
    val rangedStops = builder.rangedStops
    val rangedStopsByLeg = builder.rangedStopsByLeg
    val cabins = builder.cabins
    val layover = builder.layover
    val legLength = builder.legLength
    val equipment = builder.equipment
    val sites = builder.sites
    val priceMap = builder.priceMap
    val airportCodeMap = builder.airportCodeMap
    val priceBucketMap = builder.priceBucketMap
    val flexibleOptions = builder.flexibleOptions

    /**
     * The internal constructor means only code in this module can start a Builder, even though the
     * FlightDynamicFilters constructor is public.
     */
    class Builder internal constructor() {
        /**
         * Fields are internal vars so the outer class can read them. They all start null, meaning
         * that bucket was not supplied.
         */
        internal var airlines: IntegerListMap? = null
        internal var airports: IntegerMapOfMaps? = null
        internal var arrivals: IntegerMapOfMaps? = null
        internal var departures: IntegerMapOfMaps? = null
        internal var rangedStops: IntegerListMap? = null
        internal var rangedStopsByLeg: IntegerMapOfMaps? = null
        internal var cabins: IntegerListMap? = null
        internal var layover: IntegerMapOfMaps? = null
        internal var legLength: IntegerMapOfMaps? = null
        internal var equipment: IntegerListMap? = null
        internal var sites: IntegerListMap? = null
        /**
         * Values are nullable Ints, so a key can be present with no price attached.
         */
        internal var priceMap: Map<Int, Int?>? = null
        internal var airportCodeMap: Map<Int, List<String>>? = null
        internal var priceBucketMap: IntegerListMap? = null
        internal var flexibleOptions: IntegerListMap? = null

        /**
         * Every with-method stores its argument and returns this for chaining. Calling one twice
         * keeps the last value.
         */
        fun withAirlines(airlines: IntegerListMap): Builder {
            this.airlines = airlines
            return this
        }

        fun withAirports(airports: IntegerMapOfMaps): Builder {
            this.airports = airports
            return this
        }

        fun withArrivals(arrivals: IntegerMapOfMaps): Builder {
            this.arrivals = arrivals
            return this
        }

        fun withDepartures(departures: IntegerMapOfMaps): Builder {
            this.departures = departures
            return this
        }

        fun withRangedStops(rangedStops: IntegerListMap): Builder {
            this.rangedStops = rangedStops
            return this
        }

        fun withRangedStopsByLeg(rangedStopsByLeg: IntegerMapOfMaps): Builder {
            this.rangedStopsByLeg = rangedStopsByLeg
            return this
        }

        fun withCabins(cabins: IntegerListMap): Builder {
            this.cabins = cabins
            return this
        }

        fun withLayover(layover: IntegerMapOfMaps): Builder {
            this.layover = layover
            return this
        }

        fun withLegLength(legLength: IntegerMapOfMaps): Builder {
            this.legLength = legLength
            return this
        }

        fun withEquipment(equipment: IntegerListMap): Builder {
            this.equipment = equipment
            return this
        }

        fun withSites(sites: IntegerListMap): Builder {
            this.sites = sites
            return this
        }

        fun withPriceMap(priceMap: Map<Int, Int?>): Builder {
            this.priceMap = priceMap
            return this
        }

        fun withAirportCodeMap(airportCodeMap: Map<Int, List<String>>): Builder {
            this.airportCodeMap = airportCodeMap
            return this
        }

        fun withPriceBucketMap(priceBucketMap: IntegerListMap): Builder {
            this.priceBucketMap = priceBucketMap
            return this
        }

        fun withFlexibleOptions(flexibleOptions: IntegerListMap): Builder {
            this.flexibleOptions = flexibleOptions
            return this
        }

        /**
         * Can be called more than once. Each result captures the builder's fields as they stand at
         * that moment.
         */
        fun build(): FlightDynamicFilters {
            return FlightDynamicFilters(this)
        }
    }
}
