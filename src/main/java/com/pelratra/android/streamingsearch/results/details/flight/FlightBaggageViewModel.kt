/*
 * Turns a flight details response into the baggage screen's content: a carry-on row, a checked-bag
 * row, one overall visibility value and a reminder text. setFlightDetailsResponse posts the
 * response into responseLiveData. The carry-on, checked-bag and reminder LiveData each map that
 * response through getDisplayProvider. getDisplayProvider yields the primary provider only when
 * the revamp flag is on and the response has providers but no fare families. populateRowType
 * builds each row from the provider's bag count and formatted fee, and the mediator in visibility
 * recomputes a single VISIBLE or GONE value whenever either row changes.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.app.Application
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.view.spannable.WebViewLinkSpan
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.swoodoo.R

class FlightBaggageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Every derived LiveData maps from this one source, and it is written only through
     * setFlightDetailsResponse.
     */
    private val responseLiveData = MutableLiveData<FlightDetailsResponse?>()
    /**
     * getDisplayProvider reads this each time a mapping runs, so it must be set before the posted
     * response is delivered.
     */
    private var isRevampEnabled = false
    val carryOnBagsModel: LiveData<FeeRowDisplay> = responseLiveData.map {
        generateCarryOnBagsModel(it)
    }
    val checkedBagsModel: LiveData<FeeRowDisplay> = responseLiveData.map {
        generateCheckedBagsModel(it)
    }
    /**
     * Each source callback passes the model that just changed, and onVisibilityUpdated fills in
     * the other from its current value, so the result reflects both rows whichever one fires
     * first.
     */
    val visibility: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(carryOnBagsModel) {
            onVisibilityUpdated(carryOnBagsModel = it)
        }
        addSource(checkedBagsModel) {
            onVisibilityUpdated(checkedBagsModel = it)
        }
    }
    val reminderText: LiveData<CharSequence> = responseLiveData.map {
        onReminderTextUpdated(it)
    }
    /**
     * Exposed so the view can let taps reach the clickable span built into reminderText.
     */
    val movementMethod: MovementMethod = LinkMovementMethod.getInstance()

    private fun generateCarryOnBagsModel(response: FlightDetailsResponse?): FeeRowDisplay {
        val displayProvider = getDisplayProvider(response)
        return if (displayProvider != null) {
            // A prohibited carry-on takes precedence over any bag count or fee the provider
            // reports.
            val rowState = if (displayProvider.isCarryOnProhibited) {
                FlightFeeState.NotAllowed(
                    getString(R.string.FLIGHT_DETAILS_CARRY_ON_PROHIBITED),
                    R.drawable.ic_bag_carryon
                )
            } else {
                populateRowType(
                    displayProvider.numCarryOnBags,
                    displayProvider.addFirstCarryOnPriceFormatted,
                    R.string.FLIGHT_DETAILS_FIRST_CARRY_ON_FEE,
                    R.plurals.FLIGHT_CARRY_ON_BAGS_COUNT,
                    R.drawable.ic_bag_carryon
                )
            }
            FeeRowDisplay(rowState)
        } else {
            FeeRowDisplay(FlightFeeState.NoFeeInfo)
        }
    }

    private fun generateCheckedBagsModel(response: FlightDetailsResponse?): FeeRowDisplay {
        val displayProvider = getDisplayProvider(response)
        return if (displayProvider != null) {
            val rowState = populateRowType(
                displayProvider.numCheckedBags,
                displayProvider.addFirstCheckedBagPriceFormatted,
                R.string.FLIGHT_DETAILS_FIRST_CHECKED_BAG_FEE,
                R.plurals.FLIGHT_CHECKED_BAGS_INFO,
                R.drawable.ic_bag_checked
            )
            FeeRowDisplay(rowState)
        } else {
            FeeRowDisplay(FlightFeeState.NoFeeInfo)
        }
    }

    /**
     * Returns null when the flag is off, the response is null, fare families are present, or the
     * provider list is null or empty. A null result makes callers fall back to NoFeeInfo rows and
     * the plain reminder. The !! below holds because shouldBeEnabled already required a non-null
     * response.
     */
    private fun getDisplayProvider(response: FlightDetailsResponse?): FlightProvider? {
        val doesContainOnlyLegacyFareFamilies =
            response != null && response.fareFamilies == null && !response.providers.isNullOrEmpty()
        val shouldBeEnabled = isRevampEnabled && doesContainOnlyLegacyFareFamilies
        return if (shouldBeEnabled) response!!.primaryProvider else null
    }

    private fun onReminderTextUpdated(response: FlightDetailsResponse?): CharSequence {
        val displayProvider = getDisplayProvider(response)
        return if (displayProvider != null) {
            val linkText = displayProvider.bagFeeLinkText
            val linkUrl = displayProvider.bagFeeLinkUrl
            // If the link text or the URL is missing or blank, the plain reminder is used with no
            // link.
            if (linkText.isNullOrBlank() || linkUrl.isNullOrBlank()) {
                getString(R.string.FLIGHT_DETAILS_BAGGAGE_FEES_REMINDER)
            } else {
                // The link text is wrapped in ¶ characters and followed by a period, then passed
                // to ViewUtils.makeSpanTextClickable together with a WebViewLinkSpan for the URL.
                val rawText = context.getString(R.string.FLIGHT_DETAILS_BAGGAGE_FEES_REMINDER) + " ¶$linkText¶."
                val span = WebViewLinkSpan(linkUrl, false)
                ViewUtils.makeSpanTextClickable(context, rawText, span, R.style.GenericSpanTextClickable)
            }
        } else {
            getString(R.string.FLIGHT_DETAILS_BAGGAGE_FEES_REMINDER)
        }
    }

    private fun onVisibilityUpdated(
        carryOnBagsModel: FeeRowDisplay? = this.carryOnBagsModel.value,
        checkedBagsModel: FeeRowDisplay? = this.checkedBagsModel.value
    ) {
        val shouldShowCarryOnBags = carryOnBagsModel?.itemVisibility == View.VISIBLE
        val shouldShowCheckedBags = checkedBagsModel?.itemVisibility == View.VISIBLE
        // Example: if the carry-on row is VISIBLE and the checked row is not, the whole feature is
        // VISIBLE. If neither row is VISIBLE, or both are still null, the feature is GONE.
        val featureVisibility = if (shouldShowCarryOnBags || shouldShowCheckedBags) View.VISIBLE else View.GONE
        (visibility as MutableLiveData).value = featureVisibility
    }

    /**
     * Populates row values
     */
    private fun populateRowType(
        numBags: Int?,
        fee: String?,
        @StringRes firstFee: Int,
        @PluralsRes pluralsRes: Int,
        @DrawableRes largeIconResId: Int
    ): FlightFeeState = when {
        // Zero must be tested before the non-null branch, or it would be reported as an included
        // count. Zero bags means bags cost extra, so the text shows the first-bag fee, or the
        // generic disclaimer when no fee is known.
        numBags == 0 -> {
            val featureText = if (fee == null) {
                getString(R.string.FLIGHT_DETAILS_BAGGAGE_FEE_DISCLAIMER)
            } else {
                getString(firstFee, fee)
            }
            FlightFeeState.IncludedForAFee(featureText, largeIconResId)
        }

        numBags != null -> {
            // numBags selects the plural form and is also its format argument. For example, 2
            // gives the plural text for 2, which is then inserted into the bags-included string.
            val bagsQuantity = context.resources.getQuantityString(pluralsRes, numBags, numBags)
            val featureText = context.getString(R.string.FLIGHT_DETAILS_BAGS_INCLUDED, bagsQuantity)
            FlightFeeState.Included(featureText, largeIconResId)
        }

        else -> FlightFeeState.NoFeeInfo
    }

    /**
     * postValue delivers the response on the main thread later, so the flag assigned on the next
     * line is already set when the mappings read it. A null response yields NoFeeInfo rows and the
     * plain reminder.
     */
    fun setFlightDetailsResponse(response: FlightDetailsResponse?, isRevampEnabled: Boolean) {
        responseLiveData.postValue(response)
        this.isRevampEnabled = isRevampEnabled
    }
}
