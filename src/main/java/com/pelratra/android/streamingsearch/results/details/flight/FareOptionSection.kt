/*
 * Renders one selectable fare family row inside a FareOptionAccordion. configure fills in the
 * name, the cheapest provider price and the feature rows, and sends clicks on the row or its
 * button to the accordion, keyed by the view's String tag. The expander shows or hides the feature
 * list, starting a delayed transition on the parent just before the visibility flip so the change
 * animates. configure casts parent.parent and tag, so the view must already be attached two levels
 * below the accordion and carry a String tag.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.databinding.FareOptionSectionBinding
import com.pelratra.android.databinding.FareOptionSectionFeatureBinding
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.streamingsearch.model.flight.FareFamily
import com.pelratra.android.streamingsearch.model.flight.FareFamilyFeature
import com.pelratra.android.streamingsearch.model.flight.FlightProvider

class FareOptionSection @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: FareOptionSectionBinding = FareOptionSectionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        with(binding) {
            // By default LayoutTransition only animates children appearing and disappearing.
            // Enabling CHANGING also animates bounds changes while the feature rows are shown or
            // hidden.
            fareOptionFeatures.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    private fun animateCollapse() {
        // Must be called before the visibility change. beginDelayedTransition captures the
        // parent's current layout, then animates to the state after the next layout pass. The
        // fade-out, bounds change and LegCardTransition play together, and the fade-in plays after
        // them.
        TransitionManager.beginDelayedTransition(parent as ViewGroup,
                TransitionSet().apply {
                    setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                    addTransition(TransitionSet().apply {
                        setOrdering(TransitionSet.ORDERING_TOGETHER)
                        addTransition(Fade(Fade.OUT))
                        addTransition(ChangeBounds())
                        addTransition(LegCardTransition())
                    })
                    addTransition(Fade(Fade.IN))
                }
        )
    }

    private fun animateExpand() {
        // Uses the same transition set as animateCollapse. The cast throws if the parent is null
        // or is not a ViewGroup.
        TransitionManager.beginDelayedTransition(parent as ViewGroup,
                TransitionSet().apply {
                    setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                    addTransition(TransitionSet().apply {
                        setOrdering(TransitionSet.ORDERING_TOGETHER)
                        addTransition(Fade(Fade.OUT))
                        addTransition(ChangeBounds())
                        addTransition(LegCardTransition())
                    })
                    addTransition(Fade(Fade.IN))
                }
        )
    }

    /**
     * Returns null when the family has no provider indices. Every index must be valid for
     * providers. An unpenalized provider is picked before any cheaper penalized one.
     */
    private fun getCheapestPrice(fareFamily: FareFamily, providers: List<FlightProvider>): String? {
        // Example: for indices [0, 2], provider 0 is penalized at 100 and provider 2 is
        // unpenalized at 150. The comparator picks provider 2, so the 150 price is shown.
        return fareFamily.providerIndices
                .map { providers[it] }
                .minWithOrNull(ProviderComparator)
                ?.let {
                    FlightsPriceOption.getRoundedPriceDisplay(context, it)
                }
    }

    fun configure(fareFamily: FareFamily, providers: List<FlightProvider>) {

        // This cast throws unless the grandparent of this view is a FareOptionAccordion. The tag
        // string is what setCheckedSection receives to identify this section.
        val fareOptionAccordion = parent.parent as FareOptionAccordion

        setOnClickListener {
            fareOptionAccordion.setCheckedSection(tag as String)
        }
        binding.fareOptionButton.setOnClickListener {
            fareOptionAccordion.setCheckedSection(tag as String)
        }

        with(binding) {

            fareOptionName.text = fareFamily.displayName
            fareOptionPrice.text = getCheapestPrice(fareFamily, providers)

            // Clears rows from any earlier configure call, so reconfiguring replaces the features
            // instead of appending to them. Only features that pass shouldDisplayFeature get a
            // row.
            fareOptionFeatures.removeAllViews()
            for (feature in fareFamily.features.filter(FareFamilyFeature::shouldDisplayFeature)) {
                // Inflated with attachToRoot false, so the view model is set before addView
                // attaches the root.
                FareOptionSectionFeatureBinding.inflate(LayoutInflater.from(context), fareOptionFeatures, false)
                        .apply {
                            viewModel = FareFamilyFeatureRow(feature)
                        }.also {
                            fareOptionFeatures.addView(it.root)
                        }
            }

            expanderCollapser.setOnClickListener {
                // The list's current visibility is the only expanded or collapsed state. The arrow
                // is set to 0 degrees when collapsed and 180 when expanded.
                if (fareOptionFeatures.visibility == View.VISIBLE) {
                    animateCollapse()
                    fareOptionFeatures.visibility = View.GONE
                    expanderCollapser.rotation = ROTATION_POINTING_DOWN
                } else {
                    animateExpand()
                    fareOptionFeatures.visibility = View.VISIBLE
                    expanderCollapser.rotation = ROTATION_POINTING_UP
                }
            }

        }

    }

    fun isChecked(): Boolean {
        return binding.fareOptionButton.isChecked
    }

    fun setChecked(checked: Boolean) {
        binding.fareOptionButton.isChecked = checked
    }

    fun setName(text: String?) {
        binding.fareOptionName.text = text
    }

    fun setPrice(price: String?) {
        binding.fareOptionPrice.text = price
    }

    // penalized providers are ordered last, the rest by cheapest total price
    private object ProviderComparator : Comparator<FlightProvider?> {
        /**
         * A null provider counts as not penalized. When both sides have the same penalty flag,
         * PriceUtils.compareCheapest decides by total price.
         */
        override fun compare(provider1: FlightProvider?, provider2: FlightProvider?): Int {
            val isPenalised1 = provider1?.isPenalized ?: false
            val isPenalised2 = provider2?.isPenalized ?: false
            if (isPenalised1 && !isPenalised2) {
                return 1
            } else if (!isPenalised1 && isPenalised2) {
                return -1
            }
            return PriceUtils.compareCheapest(provider1?.totalPrice, provider2?.totalPrice)
        }
    }

    companion object {
        const val ROTATION_POINTING_DOWN = 0f
        const val ROTATION_POINTING_UP = 180f
    }
}
