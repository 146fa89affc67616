/*
 * Turns a stop-count price class string into a lowercase localized label: 0 gives the nonstop
 * text, 1 the one-stop text, and any larger count the shared multiple-stops text. Text that does
 * not parse as an integer, or a negative count, throws InvalidPriceClassException.
 */
package com.pelratra.android.q1.priceclass

import android.content.Context
import com.pelratra.android.appbase.R
import com.pelratra.android.q1.priceclass.PriceClassDescriber.InvalidPriceClassException

class StopsPriceClassDescriber(private val context: Context) : PriceClassDescriber {

    @Throws(InvalidPriceClassException::class)
    override fun getPriceClassDescription(priceClass: String): String {
        val numStops: Int
        var stringRes: Int

        try {
            numStops = Integer.parseInt(priceClass)
        } catch (ex: NumberFormatException) {
            throw InvalidPriceClassException(priceClass)
        }

        // Every nonnegative count starts with the multiple-stops resource, and the when below
        // overrides it only for 0 and 1, so "3" keeps it.
        if (numStops >= 0) {
            stringRes = R.string.MULTIPLE_STOPS_LOWERCASE
        } else {
            throw InvalidPriceClassException(priceClass)
        }

        when (numStops) {
            NON_STOP -> stringRes = R.string.NONSTOP_LOWERCASE

            ONE_STOP -> stringRes = R.string.ONE_STOP_LOWERCASE
        }
        return context.getString(stringRes)
    }

    companion object {

        private const val NON_STOP = 0
        private const val ONE_STOP = 1
    }
}
