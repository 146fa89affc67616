/*
 * Checks how the hotel filter processor merges a user's price range into new price data, and that
 * a range at the server's own bounds is inactive.
 */
package com.pelratra.android.hotels.collation.inline

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.search.filters.model.SelectionType
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchFilterData
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchRangeFilter
import com.pelratra.android.testutil.fakeOf
import org.junit.Assert.assertEquals
import org.junit.Test

class HotelFilterProcessorTest {

    @Test
    fun aPriceRangeOutsideTheNewPricesLeavesThatBoundOpen() {
        val processor = HotelFilterProcessor(fakeOf(ApplicationSettings::class.java))
        // the user's range was $50 to $100; the new prices run from $120 up, then from $10 to $40
        val user = IrisHotelSearchRangeFilter(values = intArrayOf(0, 50, 100, 200), minUserValue = 1, maxUserValue = 2, selectionType = SelectionType.USER)
        // The new prices start at 120, above both user bounds, so the merged min should be index
        // 0, the lowest price.
        val dearer = processor.mergeFilters(IrisHotelSearchFilterData(price = user), IrisHotelSearchFilterData(price = IrisHotelSearchRangeFilter(values = intArrayOf(120, 160, 240))), listOf())!!.price!!
        assertEquals(0, dearer.minValue)
        // Here 10 to 40 lies below both bounds, so the merged max should be its default.
        val cheaper = processor.mergeFilters(IrisHotelSearchFilterData(price = user), IrisHotelSearchFilterData(price = IrisHotelSearchRangeFilter(values = intArrayOf(10, 20, 40))), listOf())!!.price!!
        assertEquals(cheaper.defaultMaxValue, cheaper.maxValue)
    }

    @Test
    fun theServersFullPriceRangeIsNotAnActiveFilter() {
        // Server bounds 0 and 2 span every value from 80 to 240, so nothing is filtered.
        assertEquals(false, IrisHotelSearchRangeFilter(values = intArrayOf(80, 120, 240), minValueFromServer = 0, maxValueFromServer = 2).isActive)
    }
}
