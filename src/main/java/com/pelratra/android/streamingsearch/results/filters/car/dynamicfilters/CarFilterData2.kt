/*
 * Holds one snapshot of dynamic car filter data: one IntegerListMap per filter group, plus
 * priceMap from value to price, which DynamicCarFilters reads through CarFilterLiveData. Callers
 * set fields on a Builder with chained calls, then call build(), which copies the builder's
 * current fields into read-only properties. Any field that was never set stays null. Changing the
 * builder after build() does not change instances already built, although the maps themselves are
 * shared by reference.
 */
package com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters

import com.pelratra.android.streamingsearch.results.filters.flight.buckets.IntegerListMap

/**
 * All properties are read from the builder once, here.
 */
class CarFilterData2(builder: Builder) {

    val carClass: IntegerListMap? = builder.carClass
    val ecoFriendly: IntegerListMap? = builder.ecoFriendly
    val priceBucketMap: IntegerListMap? = builder.priceBucketMap
    val pickupAirport: IntegerListMap? = builder.pickupAirport
    val pickupNonAirport: IntegerListMap? = builder.pickupNonAirport
    val dropOffAirport: IntegerListMap? = builder.dropOffAirport
    val dropOffNonAirport: IntegerListMap? = builder.dropOffNonAirport
    val agency: IntegerListMap? = builder.agency
    val features: IntegerListMap? = builder.features
    val sites: IntegerListMap? = builder.sites
    val policies: IntegerListMap? = builder.policies
    /**
     * Keys are the values stored in the IntegerListMap fields; DynamicCarFilters uses this map for
     * agency prices.
     */
    val priceMap: Map<Int, Int>? = builder.priceMap

    /**
     * Fields can be preset through these parameters or set later with the with methods; internal
     * keeps them hidden outside the module.
     */
    class Builder(internal var carClass: IntegerListMap? = null,
                  internal var ecoFriendly: IntegerListMap? = null,
                  internal var priceBucketMap: IntegerListMap? = null,
                  internal var pickupAirport: IntegerListMap? = null,
                  internal var pickupNonAirport: IntegerListMap? = null,
                  internal var dropOffAirport: IntegerListMap? = null,
                  internal var dropOffNonAirport: IntegerListMap? = null,
                  internal var agency: IntegerListMap? = null,
                  internal var features: IntegerListMap? = null,
                  internal var sites: IntegerListMap? = null,
                  internal var policies: IntegerListMap? = null,
                  internal var priceMap: Map<Int, Int>? = null) {

        /**
         * Each setter replaces one field and returns this same builder; passing null clears the
         * field.
         */
        fun witPolicies(policies: IntegerListMap?): Builder {
            this.policies = policies
            return this
        }

        fun withAgency(agency: IntegerListMap?): Builder {
            this.agency = agency
            return this
        }

        fun withCarClass(carClass: IntegerListMap?): Builder {
            this.carClass = carClass
            return this
        }

        fun withDropOffAirport(dropOffAirport: IntegerListMap?): Builder {
            this.dropOffAirport = dropOffAirport
            return this
        }

        fun withDropOffNonAirport(dropOffNonAirport: IntegerListMap?): Builder {
            this.dropOffNonAirport = dropOffNonAirport
            return this
        }

        fun withEcoFriendly(ecoFriendly: IntegerListMap?): Builder {
            this.ecoFriendly = ecoFriendly
            return this
        }

        fun withFeatures(features: IntegerListMap?): Builder {
            this.features = features
            return this
        }

        fun withPickUpAirport(pickupAirport: IntegerListMap?): Builder {
            this.pickupAirport = pickupAirport
            return this
        }

        fun withPickUpNonAirport(pickupNonAirport: IntegerListMap?): Builder {
            this.pickupNonAirport = pickupNonAirport
            return this
        }

        /**
         * Sets the bucket map, which is kept apart from priceMap.
         */
        fun withPriceBucketMap(priceBucketMap: IntegerListMap?): Builder {
            this.priceBucketMap = priceBucketMap
            return this
        }

        /**
         * Sets the price lookup that is used to resolve prices for values in the other maps.
         */
        fun withPriceMap(priceMap: Map<Int, Int>?): Builder {
            this.priceMap = priceMap
            return this
        }

        fun withSites(sites: IntegerListMap?): Builder {
            this.sites = sites
            return this
        }

        /**
         * Each call makes a new snapshot from the current fields, so one builder can produce
         * several snapshots.
         */
        fun build() = CarFilterData2(this)
    }
}
