/*
 * Turns a star-rating price class string into a localized label for hotel inline ads. The string
 * is parsed as an integer and checked to lie between 0 and 5, and each rating from 1 to 5 picks
 * its own string resource from the context. Zero yields an empty string, and anything else throws
 * InvalidPriceClassException.
 */
package com.pelratra.android.q1.priceclass

import android.content.Context
import com.pelratra.android.appbase.R
import com.pelratra.android.q1.priceclass.PriceClassDescriber.InvalidPriceClassException

/**
 * Handles price class description mapping for star rating price classes. These rely solely on integer values between 0
 * and 5, so handling is fairly straightforward.
 */
class StarRatingPriceClassDescriber(private val context: Context) : PriceClassDescriber {

    @Throws(InvalidPriceClassException::class)
    override fun getPriceClassDescription(priceClass: String): String? {
        // Zero stars leaves this untouched, so callers get an empty string rather than null.
        var starRatingDescription = ""

        val stars: Int
        try {
            // Non-numeric text, including text with surrounding spaces, fails parseInt and is
            // rethrown as InvalidPriceClassException.
            stars = Integer.parseInt(priceClass)
        } catch (ex: NumberFormatException) {
            throw InvalidPriceClassException(priceClass)
        }

        // Checked before the when, so values such as 6 or -1 throw instead of falling through with
        // an empty description.
        if (stars < NO_STAR_SETTING || stars > FIVE_STARS) {
            throw InvalidPriceClassException(priceClass)
        }

        // Example: "4" parses to 4, passes the range check and selects the four-star resource.
        when (stars) {
            NO_STAR_SETTING -> {
            }
            ONE_STAR -> starRatingDescription =
                    context.getString(R.string.HOTEL_RESULT_ROW_INLINEAD_1_STAR)
            TWO_STARS -> starRatingDescription =
                    context.getString(R.string.HOTEL_RESULT_ROW_INLINEAD_2_STAR)
            THREE_STARS -> starRatingDescription =
                    context.getString(R.string.HOTEL_RESULT_ROW_INLINEAD_3_STAR)
            FOUR_STARS -> starRatingDescription =
                    context.getString(R.string.HOTEL_RESULT_ROW_INLINEAD_4_STAR)
            FIVE_STARS -> starRatingDescription =
                    context.getString(R.string.HOTEL_RESULT_ROW_INLINEAD_5_STAR)
        }
        return starRatingDescription
    }

    companion object {

        private const val NO_STAR_SETTING = 0
        private const val FOUR_STARS = 4
        private const val THREE_STARS = 3
        private const val TWO_STARS = 2
        private const val ONE_STAR = 1
        private const val FIVE_STARS = 5
    }
}
