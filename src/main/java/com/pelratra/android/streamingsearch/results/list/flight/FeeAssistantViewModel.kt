/*
 * Holds the fee assistant's choices (carry-on and checked bag counts, a seat flag, payment-method
 * picks and which fee sections are enabled) in protected MediatorLiveData fields, and derives from
 * them every visibility flag, label, counter text and enabled state the bound layout reads. Click
 * listeners route into private handlers that keep counts between zero and a per-bag maximum,
 * report each change to the tracker and write the result back, so the derived values update. Apply
 * collects the current values into a FeeOptionsEvent, while close and AR measurement clicks become
 * single-shot events for the view.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.FeeAssistantTracker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.decoration.DividerItemDecoration2
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent

/**
 * View model powering the fee assistant view.
 */
abstract class FeeAssistantViewModel protected constructor(application: Application, protected val isRevamp: Boolean) : BaseViewModel(application), FeeAssistantViewState, KoinComponent {
    /**
     * Both lazies do no locking, so they are meant to be first read on one thread, such as the
     * main thread where the click handlers run.
     */
    private val appConfig: AppConfig by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AppConfig>() }
    private val vestigoFeeAssistantTracker: FeeAssistantTracker by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FeeAssistantTracker>() }

    /**
     * Events
     */

    /**
     * Notifies close button click from fee assistant header.
     */
    val onCloseButtonClicked = SingleLiveEvent<Unit>()

    /**
     * Event is published after apply button is clicked.
     */
    val onApplyButtonClicked = SingleLiveEvent<FeeOptionsEvent>()

    /**
     * Event triggered with the clicked measurement view.
     */
    val onARBaggageMeasurementClicked = SingleLiveEvent<View>()

    /**
     * Data binding state
     */
    override val closeButtonListener: View.OnClickListener = View.OnClickListener {
        onCloseButtonClicked.call()
    }
    override val carryOnBagsDecrementListener: View.OnClickListener = View.OnClickListener {
        carryOnBagsDecrementClicked()
    }
    override val carryOnBagsIncrementListener: View.OnClickListener = View.OnClickListener {
        carryOnBagsIncrementClicked()
    }
    override val carryOnBagsClickListener: View.OnClickListener = View.OnClickListener {
        carryOnBagsClicked()
    }
    override val checkedBagsDecrementListener: View.OnClickListener = View.OnClickListener {
        checkedBagsDecrementClicked()
    }
    override val checkedBagsIncrementListener: View.OnClickListener = View.OnClickListener {
        checkedBagsIncrementClicked()
    }
    override val seatSelectionClickListener: View.OnClickListener = View.OnClickListener {
        seatSelectionClicked()
    }
    override val applyListener: View.OnClickListener = View.OnClickListener {
        applyClicked(it)
    }
    override val arBaggageMeasurementListener: View.OnClickListener = View.OnClickListener {
        // Unlike the other listeners, this one publishes the clicked view itself instead of
        // calling a handler.
        onARBaggageMeasurementClicked.value = it
    }

    /**
     * Internal view state
     */
    protected val carryOnBagFeesEnabled = MediatorLiveData<Boolean>()
    protected val checkedBagFeesEnabled = MediatorLiveData<Boolean>()
    protected val paymentFeesEnabled = MediatorLiveData<Boolean>()
    protected val carryOnBagsCount = MediatorLiveData<Int>()
    protected val checkedBagsCount = MediatorLiveData<Int>()
    protected val seatSelectionIncluded = MediatorLiveData<Boolean>()
    protected val paymentMethodSelections = MediatorLiveData<Map<String, Pair<String, Boolean>>>()
    protected val baggageFeesPerPerson = MediatorLiveData<Boolean>()

    /**
     * True when either bag section is enabled, with null counting as false; a change in one source
     * is combined with the other's current value, so carry-on true and checked null gives true.
     */
    private val bagFeesEnabled = MediatorLiveData<Boolean>().apply {
        addSource(carryOnBagFeesEnabled) { onBagFeesEnabledStateChanged(carryOnBagFeesEnabled = it) }
        addSource(checkedBagFeesEnabled) { onBagFeesEnabledStateChanged(checkedBagFeesEnabled = it) }
    }

    /**
     * Set to true if arshopping measurement should be visible
     */
    abstract override val arBaggageMeasurementVisible: LiveData<Boolean>

    /**
     * closeTipVisible is the exact negation of this flag, so exactly one of the close button and
     * the close tip shows once paymentFeesEnabled has a value.
     */
    override val closeButtonVisible = paymentFeesEnabled.map { feesEnabled -> feesEnabled && isRevamp }
    override val closeTipVisible = paymentFeesEnabled.map { feesEnabled -> !feesEnabled || !isRevamp }
    override val feeAssistantTitleVisible = paymentFeesEnabled.map { feesEnabled -> feesEnabled }
    override val baggageFeesTitleVisible = paymentFeesEnabled.map { feesEnabled -> !feesEnabled || !isRevamp }
    override val baggageFeesVisible = bagFeesEnabled.map { feesEnabled -> feesEnabled }
    /**
     * Unlike the title, the description stays visible in the revamp layout even when payment fees
     * are enabled.
     */
    override val baggageFeesDescriptionVisible = paymentFeesEnabled.map { feesEnabled -> !feesEnabled || isRevamp }
    override val carryOnBagsVisible = carryOnBagFeesEnabled.map { feesEnabled -> feesEnabled }
    override val checkedBagsVisible = checkedBagFeesEnabled.map { feesEnabled -> feesEnabled }

    // Seat selection option is always hidden.
    override val seatSelectionVisible: LiveData<Boolean> = MutableLiveData(false)

    override val paymentFeesVisible = paymentFeesEnabled.map { feesEnabled -> feesEnabled }
    override val baggageFeesTitle: LiveData<String> = MutableLiveData(context.getString(R.string.FEE_ASSISTANT_BAGGAGE_FEE_HEADER))
    /**
     * Computed once at construction from whatever paymentFeesEnabled holds then; later changes to
     * that flag do not update this title.
     */
    override val baggageFeesHorizontalFilterTitle: LiveData<String> = MutableLiveData(
            if (paymentFeesEnabled.value == true) context.getString(R.string.filters_bags_title)
            else context.getString(R.string.FEES_OVERLAY_BUTTON_TITLE)
    )
    /**
     * A null per-person flag is treated as false; the four branches pick a string from per-person
     * and isRevamp, with revamp strings taking precedence.
     */
    override val baggageFeesDescription = baggageFeesPerPerson.map {
        val perPerson = it ?: false
        when {
            perPerson && isRevamp -> context.getString(R.string.FLIGHTS_BAGS_CALCULATOR_DESCRIPTION_PER_PERSON)
            perPerson -> context.getString(R.string.FLIGHT_SEARCH_BAGS_FEES_DESCRIPTION_PER_PERSON)
            !perPerson && isRevamp -> context.getString(R.string.FLIGHTS_BAGS_CALCULATOR_DESCRIPTION)
            else -> context.getString(R.string.FLIGHT_SEARCH_BAGS_FEES_DESCRIPTION)
        }
    }
    override val carryOnBagsCountText = carryOnBagsCount.map { (it ?: DEFAULT_BAGS_COUNT).toString() }
    /**
     * With a maximum of 1, increment is enabled only at 0 and decrement only at 1, so the carry-on
     * counter acts as a 0/1 toggle.
     */
    override val carryOnBagsIncrementEnabled = carryOnBagsCount.map { (it ?: DEFAULT_BAGS_COUNT) < MAX_CARRY_ON_BAGS_COUNT }
    override val carryOnBagsDecrementEnabled = carryOnBagsCount.map { (it ?: DEFAULT_BAGS_COUNT) > DEFAULT_BAGS_COUNT }
    /**
     * Mirrors carryOnBagsDecrementEnabled: the carry-on option counts as selected whenever at
     * least one bag is chosen.
     */
    override val carryOnBagsSelected = carryOnBagsCount.map { (it ?: DEFAULT_BAGS_COUNT) > DEFAULT_BAGS_COUNT }
    override val checkedBagsCountText = checkedBagsCount.map { (it ?: DEFAULT_BAGS_COUNT).toString() }
    override val checkedBagsIncrementEnabled = checkedBagsCount.map { (it ?: DEFAULT_BAGS_COUNT) < MAX_CHECKED_BAGS_COUNT }
    override val checkedBagsDecrementEnabled = checkedBagsCount.map { (it ?: DEFAULT_BAGS_COUNT) > DEFAULT_BAGS_COUNT }
    override val seatSelectionSelected = seatSelectionIncluded.map { it != null && it }
    /**
     * Rebuilt in full whenever a new selection map is assigned, including after each
     * payment-method toggle.
     */
    override val paymentFeeItems = paymentMethodSelections.map { generateFeeItems(it) }

    override val itemDecorations = listOf(DividerItemDecoration2(context, R.drawable.divider_1dp, true))

    /**
     * Missing values fall back to zero bags, no seat and no payment methods, so the event is
     * complete even before any state has been set.
     */
    private fun applyClicked(view: View) {
        val carryOnBagsCount = this.carryOnBagsCount.value ?: DEFAULT_BAGS_COUNT
        val checkedBagsCount = this.checkedBagsCount.value ?: DEFAULT_BAGS_COUNT
        val seatSelectionIncluded = this.seatSelectionIncluded.value ?: false
        val paymentMethodSelections = this.paymentMethodSelections.value ?: emptyMap()

        // Keeps only codes whose pair's second value is true; for a map of "a" to ("A", true) and
        // "b" to ("B", false) the list is ["a"], ordered by the map's iteration order.
        val selections = paymentMethodSelections.mapNotNull { entry -> if (entry.value.second) entry.key else null }.toList()
        val event = FeeOptionsEvent(view, carryOnBagsCount, checkedBagsCount, seatSelectionIncluded, selections)

        onApplyButtonClicked.value = event
    }

    /**
     * Tapping the row toggles the count: 0 becomes 1, and any other count, including 2 or more,
     * resets to 0; the tracker receives the new count.
     */
    private fun carryOnBagsClicked() {
        val carryOnBagsCount = carryOnBagsCount.value ?: DEFAULT_BAGS_COUNT
        this.carryOnBagsCount.value = if (carryOnBagsCount == DEFAULT_BAGS_COUNT) {
            vestigoFeeAssistantTracker.trackFeeAssistantCarryOnBagsIncremented(1)
            1
        } else {
            vestigoFeeAssistantTracker.trackFeeAssistantCarryOnBagsDecremented(0)
            0
        }
    }

    /**
     * Does nothing at zero; otherwise the tracker gets the new count before it is stored, so a
     * count of 2 tracks 1 and then becomes 1.
     */
    private fun carryOnBagsDecrementClicked() {
        (carryOnBagsCount.value ?: DEFAULT_BAGS_COUNT).let {
            if (it > DEFAULT_BAGS_COUNT) {
                vestigoFeeAssistantTracker.trackFeeAssistantCarryOnBagsDecremented(it - 1)
                carryOnBagsCount.value = it - 1
            }
        }
    }

    /**
     * Stops at MAX_CARRY_ON_BAGS_COUNT, so from 1 a click neither tracks nor changes anything.
     */
    private fun carryOnBagsIncrementClicked() {
        (carryOnBagsCount.value ?: DEFAULT_BAGS_COUNT).let {
            if (it < MAX_CARRY_ON_BAGS_COUNT) {
                vestigoFeeAssistantTracker.trackFeeAssistantCarryOnBagsIncremented(it + 1)
                carryOnBagsCount.value = it + 1
            }
        }
    }

    private fun checkedBagsDecrementClicked() {
        (checkedBagsCount.value ?: DEFAULT_BAGS_COUNT).let {
            if (it > DEFAULT_BAGS_COUNT) {
                vestigoFeeAssistantTracker.trackFeeAssistantCheckedBagsDecremented(it - 1)
                checkedBagsCount.value = it - 1
            }
        }
    }

    /**
     * Checked bags may reach 2; from 0, two clicks track 1 then 2, and a third click is ignored.
     */
    private fun checkedBagsIncrementClicked() {
        (checkedBagsCount.value ?: DEFAULT_BAGS_COUNT).let {
            if (it < MAX_CHECKED_BAGS_COUNT) {
                vestigoFeeAssistantTracker.trackFeeAssistantCheckedBagsIncremented(it + 1)
                checkedBagsCount.value = it + 1
            }
        }
    }

    /**
     * Each entry becomes a list item whose click toggles that entry's code; items are sorted by
     * display name, not by code, and a null map yields an empty list.
     */
    private fun generateFeeItems(paymentMethodSelections: Map<String, Pair<String, Boolean>>?): List<ListItem> {
        return (paymentMethodSelections ?: emptyMap())
                .map { (key, value) ->
                    val (name, selected) = value
                    FareFeeListItem(isRevamp, name, selected, View.OnClickListener { onPaymentMethodSelected(key) }, appConfig.Feature_Flight_Horizontal_Filters())
                }
                .sortedBy { it.name }
    }

    /**
     * The defaults read the other flag's current value, so each source callback passes only the
     * flag that changed.
     */
    private fun onBagFeesEnabledStateChanged(
            carryOnBagFeesEnabled: Boolean? = this.carryOnBagFeesEnabled.value,
            checkedBagFeesEnabled: Boolean? = this.checkedBagFeesEnabled.value
    ) {
        bagFeesEnabled.value = (carryOnBagFeesEnabled ?: false) || (checkedBagFeesEnabled ?: false)
    }

    /**
     * Toggles one payment method's selected flag; a code not present in the map is ignored, with
     * no tracking and no update.
     */
    fun onPaymentMethodSelected(code: String) {
        val paymentMethodSelections = this.paymentMethodSelections.value ?: emptyMap()

        paymentMethodSelections.toMutableMap()[code]?.let {
            val (name, selected) = it

            // The tracker is told the direction of the change: a selected method is reported as
            // deselected, and vice versa.
            if (selected) {
                vestigoFeeAssistantTracker.trackFeeAssistantPaymentMethodDeselected(code)
            } else {
                vestigoFeeAssistantTracker.trackFeeAssistantPaymentMethodSelected(code)
            }

            // Writing a fresh map instead of changing the current one leaves the old map untouched
            // and makes observers, including paymentFeeItems, run again with the new value.
            val mutableMap = HashMap(paymentMethodSelections)
            // For example "a" to ("A", false) is stored as ("A", true), keeping the display name.
            mutableMap[code] = name to !selected

            this.paymentMethodSelections.value = mutableMap
        }
    }

    private fun seatSelectionClicked() {
        // A null value counts as false, so the first click sets seat selection to true.
        seatSelectionIncluded.value = !(seatSelectionIncluded.value ?: false)
    }

    /**
     * DEFAULT_BAGS_COUNT is both the fallback for a missing count and the lower bound of each
     * counter; the two maxima are the inclusive upper bounds.
     */
    companion object {
        private const val DEFAULT_BAGS_COUNT = 0
        private const val MAX_CARRY_ON_BAGS_COUNT = 1
        private const val MAX_CHECKED_BAGS_COUNT = 2
    }
}
