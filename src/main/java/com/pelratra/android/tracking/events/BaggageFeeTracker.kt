package com.pelratra.android.tracking.events

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

private const val BAGGAGE_FEE_CATEGORY = "baggage-fees"

private fun trackBaggageFeeEvent(action: String, label: String? = null, value: Long? = null) {
    KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(BAGGAGE_FEE_CATEGORY, action, label, value)
}

fun onAirlineBaggageFeeTapped() {
    trackBaggageFeeEvent("airline-baggage-fee-tapped")
}

/**
 * The label gives the number of carry-on bags, the value the number of checked bags.
 */
fun onIncludeBagsTapped(checkedBagCount: Int, carryOnBagCount: Int) {
    trackBaggageFeeEvent("include-bags-tapped", "carry-on-$carryOnBagCount", checkedBagCount.toLong())
}

/**
 * Events of the fee assistant and the fee receipts of the flight screens.
 */
object BaggageFeeTracker {

    @JvmStatic
    fun onFeeAssistantTapped() {
        trackBaggageFeeEvent("fee-assistant-tapped")
    }

    /**
     * The label is the trip type of the search; hacker fares are told apart by the action.
     */
    @JvmStatic
    fun onReceiptInfoTapped(tripTypeKey: String?, isHackerFare: Boolean) {
        trackBaggageFeeEvent(if (isHackerFare) "receipt-info-tapped-hacker-fare" else "receipt-info-tapped", tripTypeKey)
    }
}
