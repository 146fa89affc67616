package com.pelratra.android.streamingsearch.results.list.car.fragment

import android.content.Context
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.cluster.ClusterItem
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.model.car.LocationCategory
import com.pelratra.android.streamingsearch.results.list.car.map.redux.PriceComparator
import java.math.BigDecimal

/**
 * One map pin for all the car results placed at [position]. Identity is the position alone, so
 * selecting a pin keeps its equality and hash while the cluster manager holds it.
 */
class CarMapPin(
    override val position: LatLng,
    val results: List<CarSearchResult>,
    var isSelected: Boolean,
    val isCheapest: Boolean,
    val currencyCode: String,
    val dayCount: Int,
    context: Context
) : ClusterItem, Comparable<CarMapPin> {

    /**
     * The result with the lowest display price; null when no result has a price.
     */
    private val cheapestResult: Pair<CarSearchResult, BigDecimal>? = results
        .mapNotNull { result -> PreferenceAccess.getCarsPriceOption().getDisplayPrice(result, dayCount)?.let { result to it } }
        .minWithOrNull(PriceComparator())

    /**
     * Agencies at or near an airport share the airport's pin and get the airport icons.
     */
    val isAirport: Boolean = results.firstOrNull()?.agency?.pickupLocation?.locationCategory
        .let { it == LocationCategory.AT_AIRPORT || it == LocationCategory.NEAR_AIRPORT }

    private val airportCode: String? = if (isAirport) results.firstOrNull()?.agency?.pickupLocation?.airportCode else null

    private val storedDisplayPrice: String? = getDisplayPriceWithoutAirport(context)
        .takeIf { it.isNotEmpty() }
        ?.let { price -> if (airportCode.isNullOrEmpty()) price else "$airportCode $price" }

    val zIndex: Float
        get() = if (isSelected) SELECTED_ZINDEX else ZINDEX

    val anchorHorizontal: Float = ANCHOR_U

    val anchorVertical: Float = ANCHOR_V

    override val title: String? = null

    override val snippet: String?
        get() = storedDisplayPrice

    /**
     * The pin's label: the rounded price of its cheapest result, after the airport code on an
     * airport pin. Null when no result has a price.
     */
    fun getStoredDisplayPrice(): String? = storedDisplayPrice

    /**
     * The rounded price of the cheapest result alone, or "" when no result has a price.
     */
    fun getDisplayPriceWithoutAirport(context: Context): String =
        cheapestResult?.let { (result) ->
            PreferenceAccess.getCarsPriceOption().getRoundedDisplayPrice(context, result, currencyCode, dayCount)
        } ?: ""

    /**
     * Cheaper pins come first; pins without a price come last.
     */
    override fun compareTo(other: CarMapPin): Int = compareValues(cheapestResult?.second ?: NO_PRICE, other.cheapestResult?.second ?: NO_PRICE)

    override fun equals(other: Any?): Boolean = other === this || (other is CarMapPin && other.position == position)

    override fun hashCode(): Int = position.hashCode()

    override fun toString(): String = "CarMapPin{position=$position, results=${results.size}, isSelected=$isSelected, isCheapest=$isCheapest}"

    companion object {
        private const val ZINDEX = 40f
        private const val SELECTED_ZINDEX = 50f

        /**
         * Anchor as fractions of the marker icon: centered horizontally, at the bottom edge.
         */
        private const val ANCHOR_U = 0.5f
        private const val ANCHOR_V = 1f

        private val NO_PRICE = BigDecimal(Int.MAX_VALUE)
    }
}
