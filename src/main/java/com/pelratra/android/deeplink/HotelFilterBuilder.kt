/*
 * Collects an optional price cap and star rating and serializes them into one filter string. The
 * setters return the builder so calls can be chained before transformToString.
 */
package com.pelratra.android.deeplink

class HotelFilterBuilder {

    private var priceLimit: Int? = null
    private var hotelStars: Int? = null

    fun setPriceLimit(priceLimit: Int?): HotelFilterBuilder {
        this.priceLimit = priceLimit
        return this
    }

    fun setHotelStars(hotelStarts: Int?): HotelFilterBuilder {
        this.hotelStars = hotelStarts
        return this
    }

    /**
     * Price is written as a range from 0 with a trailing separator. Example: priceLimit 200 and
     * hotelStars 4 give "price=0-200;stars=4,5". A hotelStars of null or 0 adds no stars part.
     */
    fun transformToString(): String? {
        val sb = StringBuilder()

        if (priceLimit != null) {
            sb.append(HS_PRICE_PARAM).append("0").append(RANGE_SEPARATOR).append(priceLimit.toString()).append(FILTER_SEPARATOR)
        }

        if (hotelStars != null && hotelStars != 0) {
            sb.append(HS_STARS_PARAM)
            when (hotelStars) {
                FIVE_STARS -> sb.append("5")
                FOUR_STARS -> sb.append("4,5")
                THREE_STARS -> sb.append(RANGE_SEPARATOR).append("0,2")
                TWO_STARS -> sb.append(RANGE_SEPARATOR).append("0")
                else -> {
                }
            }
        }

        // Returns null instead of an empty string when no filter was set.
        return if (sb.isNotEmpty()) sb.toString() else null
    }

    companion object {
        private const val FILTER_SEPARATOR = ";"
        private const val RANGE_SEPARATOR = "-"

        // Price filter
        private const val HS_PRICE_PARAM = "price="

        // Stars filter
        private const val HS_STARS_PARAM = "stars="
        private const val TWO_STARS = 2
        private const val THREE_STARS = 3
        private const val FOUR_STARS = 4
        private const val FIVE_STARS = 5
    }
}
