package com.pelratra.android.search.iris.v1.hotels.model.filter

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.IntegerTypeAdapter
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.search.filters.model.SelectionType

/**
 * A data model for a range filter
 *
 *  @property buckets the bucket values
 *  @property minValueFromServer the minimum selected value reported by the server
 *  @property maxValueFromServer the maximum selected value reported by the server
 *  @property values server-side values for this range filter
 *  @property count the counts reported by the server
 *  @property averagePrice the average price
 *  @property locationName the display name of the location
 */
data class IrisHotelSearchRangeFilter(
    @SerializedName("buckets") val buckets: Array<IntArray>? = null,
    @SerializedName("minSelected") val minValueFromServer: Int = 0,
    @SerializedName("maxSelected") val maxValueFromServer: Int = 0,
    @SerializedName("values") val values: IntArray = intArrayOf(),
    @SerializedName("count") val count: IntArray = intArrayOf(),
    @SerializedName("averagePrice") @JsonAdapter(IntegerTypeAdapter::class) val averagePrice: Int? = null,
    @SerializedName("displayLocationName") var locationName: String? = null,
    val minUserValue: Int? = null,
    val maxUserValue: Int? = null,
    var minStoredValue: Int? = null,
    var maxStoredValue: Int? = null,
    var selectionType: SelectionType = SelectionType.SERVER_CURRENT
) {

    val defaultMinValue = 0

    /**
     * Overridden because data-class equality compares arrays by reference. Only averagePrice,
     * values, count and buckets are compared, so filters that differ only in selection, location
     * name or server min/max are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is IrisHotelSearchRangeFilter) {
            return false
        }
        if (this.averagePrice != other.averagePrice || !this.values.contentEquals(other.values) ||
            !this.count.contentEquals(other.count)) {
            return false
        }
        // Buckets are equal when both are null; when only one side has buckets, the filters
        // differ.
        if (this.buckets != null || other.buckets != null) {
            val thisBuckets = this.buckets ?: return false
            val otherBuckets = other.buckets ?: return false
            if (!thisBuckets.contentDeepEquals(otherBuckets)) {
                return false
            }
        }
        return true
    }

    /**
     * The full range ends at the last index of values, for example 2 for [0, 50, 100]. It is 0
     * when values is empty.
     */
    val defaultMaxValue get() = maxOf(values.lastIndex, 0)

    /**
     * SERVER_CURRENT trusts the server's max. User and stored selections fall back to the default
     * max when unset.
     */
    val maxValue get() = when (selectionType) {
        SelectionType.USER, SelectionType.USER_NONE_ALL -> maxUserValue ?: defaultMaxValue
        SelectionType.STORED -> maxStoredValue ?: defaultMaxValue
        SelectionType.SERVER_CURRENT -> maxValueFromServer
        SelectionType.SERVER_DEFAULT -> defaultMaxValue
    }

    val minValue get() = when (selectionType) {
        SelectionType.USER, SelectionType.USER_NONE_ALL -> minUserValue ?: defaultMinValue
        SelectionType.STORED -> minStoredValue ?: defaultMinValue
        SelectionType.SERVER_CURRENT -> minValueFromServer
        SelectionType.SERVER_DEFAULT -> defaultMinValue
    }

    /**
     * Hashes the same fields equals compares, so equal filters always hash alike.
     */
    override fun hashCode(): Int {
        return HashUtils.updateHash(
            HashUtils.updateHash(HashUtils.updateHash(HashUtils.hashCode(averagePrice), values), count),
            buckets
        )
    }

    val isActive: Boolean
        get() {
            // Active only when the selection narrows the full range. For example, min 0 and max
            // 2 with values [0, 50, 100] is inactive.
            return minValue != defaultMinValue || maxValue != defaultMaxValue
        }

    /**
     * A location name marks a location range, so only a nameless filter with an average price
     * counts as price.
     */
    fun isPriceFilter(): Boolean {
        return locationName == null && averagePrice != null
    }

    /**
     * A user selection always wins. Otherwise this resets to SERVER_DEFAULT only once both stored
     * ends equal their defaults, so an unset min keeps it STORED.
     */
    fun setStoredMaxValue(storedMaxValue: Int) {
        maxStoredValue = storedMaxValue
        selectionType = when {
            selectionType == SelectionType.USER || selectionType == SelectionType.USER_NONE_ALL -> selectionType
            storedMaxValue == defaultMaxValue && minStoredValue == defaultMinValue -> SelectionType.SERVER_DEFAULT
            else -> SelectionType.STORED
        }
    }

    fun setStoredMinValue(storedMinValue: Int) {
        minStoredValue = storedMinValue
        selectionType = when {
            selectionType == SelectionType.USER || selectionType == SelectionType.USER_NONE_ALL -> selectionType
            maxStoredValue == defaultMaxValue && storedMinValue == defaultMinValue -> SelectionType.SERVER_DEFAULT
            else -> SelectionType.STORED
        }
    }

    override fun toString(): String {
        return "IrisHotelSearchRangeFilter(buckets=${buckets?.contentToString()}, " +
           "minValueFromServer=$minValueFromServer, maxValueFromServer=$maxValueFromServer, " +
           "values=${values.contentToString()}, count=${count.contentToString()}, " +
           "averagePrice=${this.averagePrice}, locationName=$locationName, minUserValue=$minUserValue, " +
           "maxUserValue=$maxUserValue, minStoredValue=$minStoredValue, maxStoredValue=$maxStoredValue, " +
           "selectionType=$selectionType)"
    }
}
