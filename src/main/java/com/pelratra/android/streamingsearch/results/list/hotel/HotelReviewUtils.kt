package com.pelratra.android.streamingsearch.results.list.hotel

import java.text.NumberFormat

object HotelReviewUtils {

    /**
     * The count with the default locale's grouping, e.g. 1500 gives "1,500".
     */
    @JvmStatic
    fun getFormattedReviewCount(reviewCount: Int): String = NumberFormat.getIntegerInstance().format(reviewCount.toLong())
}
