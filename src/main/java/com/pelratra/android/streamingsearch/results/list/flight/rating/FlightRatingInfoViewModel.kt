/*
 * Turns a FlightRatingInfoState into display strings, an icon and a header colour level for the
 * data-bound dialog layout. update pulls the state from the interactor and sets every exposed
 * property, so the lateinit strings throw if they are read before update has run. Format strings
 * split minutes into hours and minutes. A PriceFormatter fetched from Koin on each call formats
 * the prices.
 */
package com.pelratra.android.streamingsearch.results.list.flight.rating

import android.app.Application
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.swoodoo.R
import java.math.BigDecimal
import org.koin.java.KoinJavaComponent

class FlightRatingInfoViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Icon levels 0 to 3 run from sad to joyful; ratingIcon picks its drawable from these
         * levels.
         */
        private const val SAD_ICON_LEVEL = 0
        private const val UNSURE_ICON_LEVEL = 1
        private const val HAPPY_ICON_LEVEL = 2
        private const val JOYFUL_ICON_LEVEL = 3
        private const val MINUTES_IN_HOUR = 60
    }

    lateinit var durationValue: String
        private set
    lateinit var durationDifference: String
        private set
    lateinit var priceValue: String
        private set
    lateinit var priceDifference: String
        private set
    lateinit var rating: String
        private set
    @DrawableRes var ratingIcon: Int = 0
        private set
    var ratingIconLevel: Int = 0
        private set
    var headerColorLevel: Int = 0
        private set

    /**
     * Splits minutes with integer division and remainder: 135 gives 2 and 15. For negative input
     * Kotlin truncates toward zero, so -75 gives -1 and -15.
     */
    private fun convertMinutesToHourMinutesString(context: Context, minutes: Int, @StringRes stringRes: Int): String {
        return context.getString(stringRes, minutes / MINUTES_IN_HOUR, minutes % MINUTES_IN_HOUR)
    }

    /**
     * Gets the state once, then sets the icon level before the icon that depends on it.
     */
    fun update(context: Context, interactor: FlightRatingInteractor) {
        val state = interactor.getState()

        rating = state.rating.toString()
        ratingIconLevel = state.ratingState.getRatingIconLevel()
        // An unknown level falls back to the unsure drawable.
        ratingIcon = when (ratingIconLevel) {
            SAD_ICON_LEVEL -> R.drawable.ic_emoji_sad_w_circle
            UNSURE_ICON_LEVEL -> R.drawable.ic_emoji_unsure_w_circle
            HAPPY_ICON_LEVEL -> R.drawable.ic_emoji_happy_w_circle
            JOYFUL_ICON_LEVEL -> R.drawable.ic_emoji_joyful_w_circle
            else -> R.drawable.ic_emoji_unsure_w_circle
        }

        durationDifference = state.getDurationDifference(context)
        durationValue = state.getDurationValue(context)
        priceDifference = state.getPriceDifference(context)
        priceValue = state.getPriceValue(context)
        headerColorLevel = state.ratingState.getHeaderColorLevel()
    }

    private fun FlightRatingInfoState.getDurationDifference(context: Context): String {
        // A zero gap means the target is the quickest, so a fixed message replaces the hour/minute
        // text.
        return if (durationDifferenceMinutes == 0) {
            context.getString(R.string.MM_FLIGHT_RESULTS_RATING_INFO_DURATION_DIFFERENCE_QUICKEST)
        } else {
            convertMinutesToHourMinutesString(context, durationDifferenceMinutes, R.string.MM_FLIGHT_RESULTS_RATING_INFO_DURATION_DIFFERENCE)
        }
    }

    private fun FlightRatingInfoState.getDurationValue(context: Context): String {
        return convertMinutesToHourMinutesString(context, durationMinutes, R.string.MM_FLIGHT_RESULTS_RATING_INFO_DURATION_VALUE)
    }

    private fun FlightRatingInfoState.getPriceDifference(context: Context): String {
        // A zero gap marks the cheapest result. Other gaps use the exact formatter, while the
        // price value below is rounded half up.
        return if (priceDifference == 0) {
            context.getString(R.string.MM_FLIGHT_RESULTS_RATING_INFO_PRICE_DIFFERENCE_CHEAPEST)
        } else {
            context.getString(
                R.string.MM_FLIGHT_RESULTS_RATING_INFO_PRICE_DIFFERENCE,
                KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceExact(BigDecimal(priceDifference))
            )
        }
    }

    private fun FlightRatingInfoState.getPriceValue(context: Context): String {
        return context.getString(
            R.string.MM_FLIGHT_RESULTS_RATING_INFO_PRICE_VALUE,
            KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceRoundedHalfUp(BigDecimal(price))
        )
    }

    /**
     * The when over the sealed class has no else branch, so adding a RatingState subtype needs a
     * new branch here.
     */
    private fun RatingState.getRatingIconLevel(): Int {
        return when (this) {
            is RatingState.Sad -> SAD_ICON_LEVEL
            is RatingState.Unsure -> UNSURE_ICON_LEVEL
            is RatingState.Happy -> HAPPY_ICON_LEVEL
            is RatingState.Joyful -> JOYFUL_ICON_LEVEL
        }
    }

    /**
     * Sad gives level 0, and every other band gives level 1.
     */
    private fun RatingState.getHeaderColorLevel(): Int {
        return when (this) {
            is RatingState.Sad -> 0
            else -> 1
        }
    }
}
