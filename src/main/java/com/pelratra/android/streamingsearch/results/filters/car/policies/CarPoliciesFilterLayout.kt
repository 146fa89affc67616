/*
 * Shows a car-results filter panel with one row per supported rental policy, plus a reset button.
 * Rows are picked out of the incoming OptionFilter list by their value. Callers drive it through
 * updateUi, which sets up the policy rows first and then the reset button. Each row's enabled
 * state and price come from caller-supplied functions that receive the filter and its index in the
 * list. Ticking a row toggles the filter, flips the row's checkbox and calls back the caller,
 * while row dividers follow the enabled flags of the policies after them.
 */
package com.pelratra.android.streamingsearch.results.filters.car.policies

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.pelratra.android.ResourceIds.ViewIds.divider
import com.pelratra.android.ResourceIds.ViewIds.reset
import com.pelratra.android.ResourceIds.ViewIds.vAddDriverPolicy
import com.pelratra.android.ResourceIds.ViewIds.vCancellationPolicy
import com.pelratra.android.ResourceIds.ViewIds.vEnhancedCleaningPolicy
import com.pelratra.android.ResourceIds.ViewIds.vFairFuelPolicy
import com.pelratra.android.ResourceIds.ViewIds.vMileagePolicy
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.CategoryFilterLayout
import com.pelratra.android.streamingsearch.results.filters.CategoryFilterModel
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * JvmOverloads generates the (Context), (Context, AttributeSet) and three-argument constructors,
 * so the view can be built both from code and from XML inflation.
 */
class CarPoliciesFilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    init {
        // Inflates the policies layout straight into this FrameLayout, so every findViewById below
        // searches those inflated children.
        inflate(context, R.layout.streamingsearch_cars_filters_policies, this)
    }

    /**
     * Wraps the reset callback as a View.OnClickListener so it can be handed to the reset button.
     */
    private class ResetClickListener(private val onResetClicked: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View?) {
            onResetClicked()
        }
    }

    /**
     * Resolved lazily from Koin on first access. Here it is read only while configuring a present
     * policy row, to pass its Feature_Dynamic_Filters flag.
     */
    val appConfig: AppConfig by inject()

    /**
     * Returns VISIBLE as soon as any non-null filter has isEnabled true, and GONE otherwise,
     * including when every filter is null. For example, (null, disabled, enabled) gives VISIBLE
     * and (null, disabled) gives GONE.
     */
    private fun getDividerVisibility(vararg filters: OptionFilter?): Int {
        filters.forEach { filter ->
            filter?.let { if (it.isEnabled) return View.VISIBLE }
        }
        return View.GONE
    }

    /**
     * A row's divider stays visible only when some policy later in the chain enhanced cleaning,
     * fair fuel, cancellation, mileage, add driver is enabled, so no divider trails the last
     * enabled row. This uses each filter's own isEnabled, not the caller's isEnabledFunc.
     */
    private fun setDividersVisibility(
        fairFuelPolicy: OptionFilter?,
        cancellationPolicy: OptionFilter?,
        mileagePolicy: OptionFilter?,
        addDriverPolicy: OptionFilter?) {
        // Hide divider if none of the policies below it is enabled
        findViewById<CategoryFilterLayout>(vEnhancedCleaningPolicy).findViewById<View>(divider).visibility = getDividerVisibility(fairFuelPolicy, cancellationPolicy, addDriverPolicy, mileagePolicy)
        findViewById<CategoryFilterLayout>(vFairFuelPolicy).findViewById<View>(divider).visibility = getDividerVisibility(cancellationPolicy, addDriverPolicy, mileagePolicy)
        findViewById<CategoryFilterLayout>(vCancellationPolicy).findViewById<View>(divider).visibility = getDividerVisibility(addDriverPolicy, mileagePolicy)
        findViewById<CategoryFilterLayout>(vMileagePolicy).findViewById<View>(divider).visibility = getDividerVisibility(addDriverPolicy)
        // Add driver ends the chain, so no later policy could need its divider.
        findViewById<CategoryFilterLayout>(vAddDriverPolicy).findViewById<View>(divider).visibility = View.GONE // Hide always
    }

    /**
     * Matches policies by value, shows or hides each of the five rows, and configures every
     * present row from the caller's functions.
     */
    private fun setPolicies(
        policies: List<OptionFilter>?,
        getFormattedPriceFunc: (OptionFilter, Int, Boolean) -> String?,
        onFilterSelectionChanged: () -> Unit,
        isEnabledFunc: (OptionFilter, Int) -> Boolean
    ) {
        fun isFuelPolicy(filter: OptionFilter) = filter.value == "FUEL"
        fun isCancellationPolicy(filter: OptionFilter) = filter.value == "CANCEL"
        fun isMileagePolicy(filter: OptionFilter) = filter.value =="MILEAGE"
        fun isAddDriverPolicy(filter: OptionFilter) = filter.value == "ADD_DRIVER"
        fun isEnhancedCleaningPolicy(filter: OptionFilter) = filter.value == "ENHANCED_CLEANING"

        // A null or empty list hides the whole panel and returns before any row or divider is
        // touched. No path in this method sets the panel visible again.
        if (policies.isNullOrEmpty()) {
            isVisible = false
            return
        }

        // Only the first filter with each value is used; later duplicates and filters with any
        // other value get no row. An unmatched policy stays null, which hides its row below and
        // counts as not enabled for the dividers.
        val fairFuelPolicy = policies.firstOrNull(::isFuelPolicy)
        val cancellationPolicy = policies.firstOrNull(::isCancellationPolicy)
        val mileagePolicy = policies.firstOrNull(::isMileagePolicy)
        val addDriverPolicy = policies.firstOrNull(::isAddDriverPolicy)
        val enhancedCleaning = policies.firstOrNull(::isEnhancedCleaningPolicy)

        findViewById<CategoryFilterLayout>(vFairFuelPolicy).isVisible = fairFuelPolicy != null
        findViewById<CategoryFilterLayout>(vCancellationPolicy).isVisible = cancellationPolicy != null
        findViewById<CategoryFilterLayout>(vMileagePolicy).isVisible = mileagePolicy != null
        findViewById<CategoryFilterLayout>(vAddDriverPolicy).isVisible = addDriverPolicy != null
        findViewById<CategoryFilterLayout>(vEnhancedCleaningPolicy).isVisible = enhancedCleaning != null

        setDividersVisibility(fairFuelPolicy, cancellationPolicy, mileagePolicy, addDriverPolicy)

        // The index given to isEnabledFunc and getFormattedPriceFunc is the filter's position in
        // the full policies list, found by indexOf. With [CANCEL, FUEL] the fuel row gets index 1.
        // The price function receives the filter's own isEnabled, not the isEnabledFunc result.
        fairFuelPolicy?.let {
            findViewById<CategoryFilterLayout>(vFairFuelPolicy)
                    .configure(CategoryFilterModel(
                            isEnabled = isEnabledFunc(it, policies.indexOf(it)),
                            title = it.label ?: "",
                            price = getFormattedPriceFunc(it, policies.indexOf(it), it.isEnabled),
                            isChecked = it.isSelected,
                            onCheckedAction = object : PendingAction {
                                // Flips the model first, then the row's checkbox to match, and
                                // only then notifies the caller, so the callback sees the new
                                // selection.
                                override fun call() {
                                    it.toggle()
                                    findViewById<CategoryFilterLayout>(vFairFuelPolicy).toggleCheckbox()
                                    onFilterSelectionChanged()
                                }
                            }), appConfig.Feature_Dynamic_Filters())
        }
        // Same setup as the fuel row, for the CANCEL filter.
        cancellationPolicy?.let {
            findViewById<CategoryFilterLayout>(vCancellationPolicy)
                    .configure(CategoryFilterModel(
                            isEnabled = isEnabledFunc(it, policies.indexOf(it)),
                            title = it.label ?: "",
                            price = getFormattedPriceFunc(it, policies.indexOf(it), it.isEnabled),
                            isChecked = it.isSelected,
                            onCheckedAction = object : PendingAction {
                                override fun call() {
                                    it.toggle()
                                    findViewById<CategoryFilterLayout>(vCancellationPolicy).toggleCheckbox()
                                    onFilterSelectionChanged()
                                }
                            }), appConfig.Feature_Dynamic_Filters())
        }
        // Same setup as the fuel row, for the MILEAGE filter.
        mileagePolicy?.let {
            findViewById<CategoryFilterLayout>(vMileagePolicy)
                    .configure(CategoryFilterModel(
                            isEnabled = isEnabledFunc(it, policies.indexOf(it)),
                            title = it.label ?: "",
                            price = getFormattedPriceFunc(it, policies.indexOf(it), it.isEnabled),
                            isChecked = it.isSelected,
                            onCheckedAction = object : PendingAction {
                                override fun call() {
                                    it.toggle()
                                    findViewById<CategoryFilterLayout>(vMileagePolicy).toggleCheckbox()
                                    onFilterSelectionChanged()
                                }
                            }), appConfig.Feature_Dynamic_Filters())

        }
        // Same setup as the fuel row, for the ADD_DRIVER filter.
        addDriverPolicy?.let {
            findViewById<CategoryFilterLayout>(vAddDriverPolicy)
                    .configure(CategoryFilterModel(
                            isEnabled = isEnabledFunc(it, policies.indexOf(it)),
                            title = it.label ?: "",
                            price = getFormattedPriceFunc(it, policies.indexOf(it), it.isEnabled),
                            isChecked = it.isSelected,
                            onCheckedAction = object : PendingAction {
                                override fun call() {
                                    it.toggle()
                                    findViewById<CategoryFilterLayout>(vAddDriverPolicy).toggleCheckbox()
                                    onFilterSelectionChanged()
                                }
                            }), appConfig.Feature_Dynamic_Filters())

        }
        // Same setup as the fuel row, for the ENHANCED_CLEANING filter.
        enhancedCleaning?.let {
            findViewById<CategoryFilterLayout>(vEnhancedCleaningPolicy)
                .configure(CategoryFilterModel(
                    isEnabled = isEnabledFunc(it, policies.indexOf(it)),
                    title = it.label ?: "",
                    price = getFormattedPriceFunc(it, policies.indexOf(it), it.isEnabled),
                    isChecked = it.isSelected,
                    onCheckedAction = object : PendingAction {
                        override fun call() {
                            it.toggle()
                            findViewById<CategoryFilterLayout>(vEnhancedCleaningPolicy).toggleCheckbox()
                            onFilterSelectionChanged()
                        }
                    }), appConfig.Feature_Dynamic_Filters())
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout when no filter is active.
     * The listener is set whatever the visibility and replaces any earlier one on each call.
     */
    fun updateResetButton(isFilterActive: Boolean, onResetClicked: () -> Unit) {
        findViewById<Button>(reset).visibility =
            if (isFilterActive) View.VISIBLE else View.INVISIBLE
        findViewById<Button>(reset).setOnClickListener(ResetClickListener(onResetClicked))
    }

    fun updateUi(
        carPolicies: List<OptionFilter>?,
        isFilterActive: Boolean,
        getFormattedPriceFunc: (OptionFilter, Int, Boolean) -> String?,
        onFilterSelectionChanged: () -> Unit,
        onResetClicked: () -> Unit,
        isEnabledFunc: (OptionFilter, Int) -> Boolean
    ) {
        // Rows are set up before the reset button, and the button is updated even when an empty
        // list has just hidden the panel.
        setPolicies(carPolicies, getFormattedPriceFunc, onFilterSelectionChanged, isEnabledFunc)
        updateResetButton(isFilterActive, onResetClicked)
    }
}
