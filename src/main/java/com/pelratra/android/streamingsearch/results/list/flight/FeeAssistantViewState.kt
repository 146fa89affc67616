/*
 * Declares the state and click handlers that the fee assistant layouts bind to. These cover
 * visibility flags for each section, carry-on and checked bag counters with their text and enabled
 * states, seat selection and payment fee rows. They also cover the apply, close and AR measurement
 * actions. The observable parts are LiveData, so the layout updates as their values change.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import androidx.lifecycle.LiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.decoration.DividerItemDecoration2

interface FeeAssistantViewState {

    val closeButtonVisible: LiveData<Boolean>

    val closeButtonListener: View.OnClickListener

    val closeTipVisible: LiveData<Boolean>

    val feeAssistantTitleVisible: LiveData<Boolean>

    val baggageFeesTitleVisible: LiveData<Boolean>

    val baggageFeesDescriptionVisible: LiveData<Boolean>

    val baggageFeesVisible: LiveData<Boolean>

    val carryOnBagsVisible: LiveData<Boolean>

    /**
     * Carry-on has both a selected flag with its own click listener and a counter, while checked
     * bags only have a counter.
     */
    val carryOnBagsSelected: LiveData<Boolean>

    val carryOnBagsClickListener: View.OnClickListener

    /**
     * Counts are exposed as display text, and the enabled flags decide whether each counter's
     * buttons are active.
     */
    val carryOnBagsCountText: LiveData<String>

    val carryOnBagsDecrementEnabled: LiveData<Boolean>

    val carryOnBagsIncrementEnabled: LiveData<Boolean>

    val carryOnBagsDecrementListener: View.OnClickListener

    val carryOnBagsIncrementListener: View.OnClickListener

    val checkedBagsVisible: LiveData<Boolean>

    val checkedBagsCountText: LiveData<String>

    val checkedBagsDecrementEnabled: LiveData<Boolean>

    val checkedBagsIncrementEnabled: LiveData<Boolean>

    val checkedBagsDecrementListener: View.OnClickListener

    val checkedBagsIncrementListener: View.OnClickListener

    val seatSelectionVisible: LiveData<Boolean>

    val seatSelectionSelected: LiveData<Boolean>

    val seatSelectionClickListener: View.OnClickListener

    val paymentFeesVisible: LiveData<Boolean>

    /**
     * Rows for the payment fee list, given as generic ListItem entries.
     */
    val paymentFeeItems: LiveData<List<ListItem>>

    val applyListener: View.OnClickListener

    /**
     * Unlike the other state members this is a plain List, so the layout does not observe changes
     * to it.
     */
    val itemDecorations: List<DividerItemDecoration2>

    val arBaggageMeasurementListener: View.OnClickListener

    val arBaggageMeasurementVisible: LiveData<Boolean>

    val baggageFeesTitle: LiveData<String>

    val baggageFeesDescription: LiveData<String>
    val baggageFeesHorizontalFilterTitle: LiveData<String>
}
