/*
 * Holds the filter groups of a hotel search as read-only properties, each nullable so that a
 * missing group stays null rather than empty. Values are gathered in the nested mutable Builder,
 * which can get them from its constructor's named arguments, from chained with-calls, or by
 * copying an existing snapshot. build() then copies the builder's current references into a new
 * DynamicFilterData. To change one group of an existing snapshot, call withDynamicFilterData
 * before the other with-calls, because it overwrites all thirteen fields.
 */
package com.pelratra.android.hotels.search.filter.data

class DynamicFilterData : PricedBucketSource {

    /**
     * Fulfils PricedBucketSource; the constructor stores the builder's map as given, without
     * copying or checking it.
     */
    final override val pricedBucket: Map<Int, Int>?

    val freebies: Freebies?

    val stars: StarFilters?

    val reviews: ReviewFilters?

    val price: PriceFilter?

    val ambiance: List<PricedFilterItem>?

    val amenities: List<PricedFilterItem>?

    val cities: List<PricedFilterItem>?

    val location: List<PricedFilterItem>?

    val more: List<PricedFilterItem>?

    val neighborhood: List<PricedFilterItem>?

    val propertyType: List<PricedFilterItem>?

    val site: List<PricedFilterItem>?

    constructor(builder: Builder) {
        // Only references are copied, so a list or map changed elsewhere stays shared with this
        // snapshot. Reassigning the builder's vars after build() does not affect these properties.
        this.pricedBucket = builder.pricedBucket
        this.freebies = builder.freebies
        this.stars = builder.stars
        this.reviews = builder.reviews
        this.price = builder.price
        this.ambiance = builder.ambiance
        this.amenities = builder.amenities
        this.cities = builder.cities
        this.location = builder.location
        this.more = builder.more
        this.neighborhood = builder.neighborhood
        this.propertyType = builder.propertyType
        this.site = builder.site
    }

    /**
     * Every parameter defaults to null, so Builder() starts empty and named arguments can fill any
     * subset before or instead of the with-calls.
     */
    class Builder(
        pricedBucket: Map<Int, Int>? = null,
        freebies: Freebies? = null,
        stars: StarFilters? = null,
        reviews: ReviewFilters? = null,
        price: PriceFilter? = null,
        ambiance: List<PricedFilterItem>? = null,
        amenities: List<PricedFilterItem>? = null,
        cities: List<PricedFilterItem>? = null,
        location: List<PricedFilterItem>? = null,
        more: List<PricedFilterItem>? = null,
        neighborhood: List<PricedFilterItem>? = null,
        propertyType: List<PricedFilterItem>? = null,
        site: List<PricedFilterItem>? = null
    ) {

        /**
         * These vars are internal, so DynamicFilterData's constructor can read them directly; code
         * outside the module sets them through the with-methods.
         */
        internal var pricedBucket: Map<Int, Int>? = pricedBucket

        internal var freebies: Freebies? = freebies

        internal var stars: StarFilters? = stars

        internal var reviews: ReviewFilters? = reviews

        internal var price: PriceFilter? = price

        internal var ambiance: List<PricedFilterItem>? = ambiance

        internal var amenities: List<PricedFilterItem>? = amenities

        internal var cities: List<PricedFilterItem>? = cities

        internal var location: List<PricedFilterItem>? = location

        internal var more: List<PricedFilterItem>? = more

        internal var neighborhood: List<PricedFilterItem>? = neighborhood

        internal var propertyType: List<PricedFilterItem>? = propertyType

        internal var site: List<PricedFilterItem>? = site

        /**
         * Each with-method assigns one field and returns this builder so calls can chain; the last
         * call for a field wins, e.g. withAmbiance(a).withAmbiance(null) leaves ambiance null.
         */
        fun withAmbiance(ambiance: List<PricedFilterItem>?): Builder {
            this.ambiance = ambiance
            return this
        }

        fun withAmenities(amenities: List<PricedFilterItem>?): Builder {
            this.amenities = amenities
            return this
        }

        fun withCities(cities: List<PricedFilterItem>?): Builder {
            this.cities = cities
            return this
        }

        /**
         * Replaces all thirteen fields from the given snapshot, and earlier with-calls are lost.
         * For example, Builder().withStars(s).withDynamicFilterData(d) ends with d.stars, not s.
         * Passing null makes every safe call yield null, which clears the builder.
         */
        fun withDynamicFilterData(dynamicFiltersData: DynamicFilterData?): Builder {
            this.pricedBucket = dynamicFiltersData?.pricedBucket
            this.freebies = dynamicFiltersData?.freebies
            this.stars = dynamicFiltersData?.stars
            this.reviews = dynamicFiltersData?.reviews
            this.price = dynamicFiltersData?.price
            this.ambiance = dynamicFiltersData?.ambiance
            this.amenities = dynamicFiltersData?.amenities
            this.cities = dynamicFiltersData?.cities
            this.location = dynamicFiltersData?.location
            this.more = dynamicFiltersData?.more
            this.neighborhood = dynamicFiltersData?.neighborhood
            this.propertyType = dynamicFiltersData?.propertyType
            this.site = dynamicFiltersData?.site
            return this
        }

        fun withFreebies(hotelFreebies: Freebies?): Builder {
            this.freebies = hotelFreebies
            return this
        }

        fun withLocation(location: List<PricedFilterItem>?): Builder {
            this.location = location
            return this
        }

        fun withMore(more: List<PricedFilterItem>?): Builder {
            this.more = more
            return this
        }

        fun withNeighborhood(neighborhood: List<PricedFilterItem>?): Builder {
            this.neighborhood = neighborhood
            return this
        }

        fun withPrice(hotelPrice: PriceFilter?): Builder {
            this.price = hotelPrice
            return this
        }

        /**
         * Sets the map that becomes DynamicFilterData.pricedBucket; its keys and values are not
         * checked here.
         */
        fun withPricedBucket(pricedBucket: Map<Int, Int>?): Builder {
            this.pricedBucket = pricedBucket
            return this
        }

        fun withPropertyType(propertyType: List<PricedFilterItem>?): Builder {
            this.propertyType = propertyType
            return this
        }

        fun withReviews(hotelReviews: ReviewFilters?): Builder {
            this.reviews = hotelReviews
            return this
        }

        fun withSite(site: List<PricedFilterItem>?): Builder {
            this.site = site
            return this
        }

        fun withStars(hotelStars: StarFilters?): Builder {
            this.stars = hotelStars
            return this
        }

        /**
         * Can be called more than once; each call makes a new snapshot from the values held at
         * that moment, sharing the same list and map references.
         */
        fun build(): DynamicFilterData {
            return DynamicFilterData(this)
        }

    }

}
