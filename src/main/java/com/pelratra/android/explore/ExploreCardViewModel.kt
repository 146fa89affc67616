/*
 * Drives one explore destination card shown in a bottom sheet from two inputs: exploreResult, set
 * through update, and bottomSheetState. Nearly every displayed value is a LiveData map over one of
 * them. Image, text color, card height and visibilities follow the sheet state, while city name,
 * dates, price and availability follow the result. scrimDrawable is the exception: the image
 * transformation fills it. showCovidInfo is a plain field that only the availability mediator
 * reads, so update must set it before publishing a result.
 */
package com.pelratra.android.explore

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.views.scrim.AdaptiveScrimTransformation
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.streamingsearch.results.list.hotel.NoChangeTransformation
import com.pelratra.android.swoodoo.R
import com.squareup.picasso.Transformation
import java.time.format.DateTimeFormatter
import org.koin.core.component.inject

class ExploreCardViewModel(
    app: Application
) : BaseViewModel(app), ExploreCardContent {

    private val applicationSettings by inject<ApplicationSettings>()
    private val buildConfigHelper by inject<FlavorChecker>()
    private val priceFormatter by inject<PriceFormatter>()
    private var showCovidInfo = false
    val exploreResult = MutableLiveData<ExploreResult>()

    val bottomSheetState = MutableLiveData<Int>()
    /**
     * A blank URL becomes null. Otherwise width, height and crop parameters are appended with "&",
     * and the result goes through getServerUrl. For example, a 1080 px wide screen and a 600 px
     * card height give "...&width=1080&height=600&crop=true".
     */
    override val imageUrl: LiveData<String?> = exploreResult.map {
        it?.city?.imageUrl?.let {
            if (it.isBlank()) {
                null
            } else {
                val targetHeight = context.resources.getDimensionPixelSize(R.dimen.exploreAirportCardHeight)
                val url = "$it&width=${context.resources.displayMetrics.widthPixels}&height=${targetHeight}&crop=true"
                applicationSettings.getServerUrl(url)
            }
        }
    }
    override val imagePlaceHolder = R.drawable.trip_destination_placeholder
    /**
     * The cast only works because scrimDrawable is created as a MutableLiveData. In other flavors
     * nothing ever sets a value on it.
     */
    override val imageTransformation: Transformation = when {
        // the scrim transformation reports the computed scrim back through scrimDrawable
        buildConfigHelper.isMomondo -> AdaptiveScrimTransformation { (scrimDrawable as MutableLiveData<Drawable>).value = it }
        else -> NoChangeTransformation()
    }
    /**
     * The image shows only in the collapsed state. Expanded, dragging, hidden or any other state
     * hides it.
     */
    override val imageVisibility = bottomSheetState.map {
        if (it != BottomSheetBehavior.STATE_COLLAPSED) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
    override val scrimDrawable: LiveData<Drawable> = MutableLiveData()
    /**
     * The scrim shows only when the image is visible and isMomondo is true.
     */
    override val scrimVisibility = imageVisibility.map {
        if (it == View.VISIBLE && buildConfigHelper.isMomondo) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
    override val cityName = exploreResult.map { it?.displayName }
    /**
     * Text is white only in the collapsed state, which is also when the image is visible.
     */
    override val cardTextColor = bottomSheetState.map {
        if (it == BottomSheetBehavior.STATE_COLLAPSED) {
            R.color.brand_white
        } else {
            R.color.text_black
        }
    }
    override val dates = exploreResult.map { calculateDates(it) }
    override val price = exploreResult.map { calculatePrice(it) }
    /**
     * The price shows only when calculatePrice produced a string.
     */
    override val priceVisibility = price.map {
        if (it != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
    /**
     * Both sources recompute the same condition, each reading the other input's current value, so
     * a change to either refreshes it. For example, collapsed with showCovidInfo true and a
     * restrictionInfo gives true, and expanding the sheet turns it false. Changing showCovidInfo
     * alone emits nothing.
     */
    override val availabilityVisible = MediatorLiveData<Boolean>().apply {
        addSource(bottomSheetState) {
            value = showCovidInfo &&
                it == BottomSheetBehavior.STATE_COLLAPSED &&
                exploreResult.value?.restrictionInfo != null
        }
        addSource(exploreResult) {
            value = showCovidInfo &&
                bottomSheetState.value == BottomSheetBehavior.STATE_COLLAPSED &&
                it?.restrictionInfo != null
        }
    }
    override val availabilityLabel = exploreResult.map {
        it?.restrictionInfo?.let { RestrictionInfoFormatter.getLabel(it, context) }
    }
    override val availabilityColor = exploreResult.map {
        it?.restrictionInfo?.let { RestrictionInfoFormatter.getColorResId(it) }
    }

    /**
     * Carries the clicked view once to observers; findFlightsClicked is the listener that feeds
     * it.
     */
    val findFlightsEvent = SingleLiveEvent<View>()
    val findFlightsClicked = View.OnClickListener { findFlightsEvent.value = it }
    val hidden = bottomSheetState.map { it == BottomSheetBehavior.STATE_HIDDEN }
    /**
     * The collapsed height is the same dimension used as the image request height.
     */
    val hotelCityCardHeightPx = bottomSheetState.map { state ->
        val heightResId = if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            R.dimen.exploreAirportCardHeight
        } else {
            R.dimen.exploreAirportCardHeightExpanded
        }
        context.resources.getDimensionPixelSize(heightResId)
    }

    /**
     * Returns null unless both dates exist. Both are formatted with a pattern read from a string
     * resource and inserted into DATE_RANGE.
     */
    private fun calculateDates(exploreResult: ExploreResult?): String? {
        val start = exploreResult?.departDate
        val end = exploreResult?.returnDate
        return if (start != null && end != null) {
            val formatter = DateTimeFormatter.ofPattern(context.getString(R.string.WEEKDAY_COMMA_MONTH_DAY))
            val startStr = start.format(formatter)
            val endStr = end.format(formatter)
            context.getString(R.string.DATE_RANGE, startStr, endStr)
        } else {
            null
        }
    }

    private fun calculatePrice(exploreResult: ExploreResult?): String? {
        // The "== false" check also rules out a null result, which lets flightInfo be read
        // afterwards. A zero or negative price gives null. Otherwise the price is rounded in the
        // selected currency and wrapped in a flavor-specific format.
        return if (exploreResult?.isPriceless == false && exploreResult.flightInfo.price > 0) {
            val formatResId = if (buildConfigHelper.isMomondo) {
                R.string.MM_EXPLORE_PRICE_FORMAT
            } else {
                R.string.EXPLORE_PRICE_FORMAT
            }
            val selectedCurrencyCode = applicationSettings.selectedCurrencyCode
            context.resources.getString(
                formatResId,
                priceFormatter.formatPriceRounded(exploreResult.flightInfo.price, selectedCurrencyCode)
            )
        } else {
            null
        }
    }

    /**
     * The flag is set before the result, so the mediator sees the new flag when exploreResult
     * emits.
     */
    fun update(showCovidInfo: Boolean, exploreResult: ExploreResult?) {
        this.showCovidInfo = showCovidInfo
        this.exploreResult.value = exploreResult
    }

}
