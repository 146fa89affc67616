/*
 * Renders a flight's fare families as an accordion of checkable sections, plus one line of
 * baggage-fee text. Assigning viewModel observes its responseLiveData with the hosting
 * NavigationDrawerActivity as lifecycle owner, so each response posted there, including through
 * readResponse, rebuilds the sections in loadResponse. The chosen fare family code is kept in the
 * view model's checkedFareFamilyId, which loadResponse seeds and setCheckedSection changes.
 * setCheckedSection also passes the code to the bottom sheet stored by bindBottomSheet.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.animation.LayoutTransition
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.common.view.spannable.SpanClickListener
import com.pelratra.android.common.view.spannable.WebViewLinkSpan
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.databinding.FareOptionAccordionBinding
import com.pelratra.android.streamingsearch.model.common.TabListProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.swoodoo.R

class FareOptionAccordion @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private var bottomSheet: ProvidersBottomSheetAnchor? = null
    /**
     * Inflated with attachToRoot true, so the layout's views are children of this accordion from
     * construction on.
     */
    val binding: FareOptionAccordionBinding = FareOptionAccordionBinding.inflate(LayoutInflater.from(context), this, true)
    var viewModel: FlightDetailsViewModel? = null
        set(value) {
            field = value
            field?.let {
                // The !! throws when the context does not resolve to a NavigationDrawerActivity,
                // so assign a view model only in such a host.
                it.responseLiveData?.observe(ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)!!, Observer { loadResponse() })
            }
        }

    init {
        orientation = VERTICAL

        // CHANGING animates bounds changes of children that are not adds or removes.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.fareFamilyAccordion.clipToOutline = true
    }

    private fun loadResponse() {
        viewModel ?: return
        val response = viewModel?.responseLiveData?.value ?: return

        // With null or empty fareFamilies the view is hidden and the loop below adds nothing.
        visibility = if (!response.fareFamilies.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The listener is detached before the children are rebuilt, so checking new sections
        // reports nothing to it.
        binding.fareFamilyAccordion.setOnCheckedChangeListener(null)
        binding.fareFamilyAccordion.removeAllViews()

        // Baggage text is filled only when the accordion shows and at least one provider exists.
        val primaryProvider = if (visibility == View.VISIBLE && response.providers.isNullOrEmpty().not()) response.primaryProvider else null
        primaryProvider?.let { populateBaggageInfo(it) }

        // With no stored choice, the seed is the selected tab of the first
        // TabListProviderDisplayDataItem in the first provider display.
        if (viewModel?.checkedFareFamilyId?.value == null) {
            response.providerDisplays?.firstOrNull()?.filterIsInstance<TabListProviderDisplayDataItem>()?.firstOrNull()?.tabs?.firstOrNull { it.isSelected }?.let {
                viewModel?.checkedFareFamilyId?.value = it.id
            }
        }
        // When the checked id matches none of the fare families, the first section gets checked
        val checkedFareFamilyMissing = response.fareFamilies?.none { it.code == viewModel?.checkedFareFamilyId?.value } ?: false

        // Example: families A, B, C with stored code X. X is missing, so at i 0 A is checked and A
        // is stored. At B the stored A is neither null nor B's code, so B and C stay unchecked.
        response.fareFamilies?.forEachIndexed { i, fareFamily ->
            val fareOptionSection = LayoutInflater.from(context).inflate(R.layout.fare_option_section_styled, binding.fareFamilyAccordion, false) as FareOptionSection

            fareOptionSection.id = View.generateViewId()
            // The tag holds the fare family code. Both the check comparison here and
            // setCheckedSection match on it.
            fareOptionSection.tag = fareFamily.code

            if (viewModel?.checkedFareFamilyId?.value == null || (i == 0 && checkedFareFamilyMissing)) {
                viewModel?.checkedFareFamilyId?.value = fareOptionSection.tag as String
                fareOptionSection.setChecked(true)
            } else {
                fareOptionSection.setChecked(viewModel?.checkedFareFamilyId?.value == fareOptionSection.tag)
            }
            binding.fareFamilyAccordion.addView(fareOptionSection)
            fareOptionSection.configure(fareFamily, response.providers)

            // Dividers go only between sections: with three families, after indexes 0 and 1.
            if (i < (response.fareFamilies?.size?.minus(1) ?: 0)) {
                View.inflate(context, R.layout.fare_option_divider, binding.fareFamilyAccordion)
            }
        }
    }

    private fun populateBaggageInfo(displayProvider: FlightProvider) {
        val carryOnReceiptLine = displayProvider.receipt?.firstOrNull { it.feeType == FlightProvider.ReceiptLine.FeeType.CARRY_ON_BAG_FEE }?.allowances
        val checkedReceiptLine = displayProvider.receipt?.firstOrNull { it.feeType == FlightProvider.ReceiptLine.FeeType.CHECKED_BAGS_FEE }?.allowances

        // Without allowances of either kind, the text shows a reminder with a web link. Otherwise
        // it shows a hint whose tap opens the in-app baggage policy.
        if (carryOnReceiptLine.isNullOrEmpty() && checkedReceiptLine.isNullOrEmpty()) {
            populateBaggageFeeInfoReminder(displayProvider)
        } else {
            populateBaggagePolicySpan(displayProvider)
        }
    }

    private fun populateBaggageFeeInfoReminder(displayProvider: FlightProvider) {
        val urlName = displayProvider.bagFeeLinkText
        val url = displayProvider.bagFeeLinkUrl

        val text = context.getString(R.string.FLIGHT_DETAILS_BAGGAGE_FEES_REMINDER)

        // If the link name or URL is missing, the text keeps whatever it held before.
        if (urlName.isNullOrEmpty().not() && url.isNullOrEmpty().not()) {
            val span = text + " ${TAG_MARKER}${urlName}${TAG_MARKER}. "
            val clickableSpan = WebViewLinkSpan(url!!, false)
            binding.baggageFeeReminder.text = ViewUtils.makeSpanTextClickable(context, span, clickableSpan, R.style.GenericSpanTextClickable)
            // Without LinkMovementMethod the clickable span would not receive taps.
            binding.baggageFeeReminder.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun populateBaggagePolicySpan(displayProvider: FlightProvider) {
        val text = context.getString(R.string.FLIGHT_DETAILS_BAGGAGE_POLICY_HINT)
        val fullText = context.getString(R.string.FLIGHT_DETAILS_BAGGAGE_FEES_REMINDER) + " $TAG_MARKER$text$TAG_MARKER"
        binding.baggageFeeReminder.text = ViewUtils.makeSpanTextClickable(
            context, fullText,
            object : SpanClickListener() {
                override fun onClick(widget: View) {
                    // When the context is not a StreamingFlightResultDetailsActivity, the tap does
                    // nothing.
                    ContextUtils.castContextTo(context, StreamingFlightResultDetailsActivity::class.java)?.onBaggagePolicyClick(displayProvider)
                }
            },
            R.style.GenericSpanTextClickable)
        binding.baggageFeeReminder.movementMethod = LinkMovementMethod.getInstance()
    }

    fun bindBottomSheet(bottomSheet: ProvidersBottomSheetAnchor) {
        this.bottomSheet = bottomSheet
    }

    /**
     * Does nothing when viewModel is null. postValue delivers on the main thread, where the
     * observer runs loadResponse.
     */
    fun readResponse(response: FlightDetailsResponse) {
        viewModel?.run {
            responseLiveData?.postValue(response)
        }
    }

    /**
     * Every section whose tag differs from the code is unchecked, so a null code unchecks all
     * sections. A null code also lets the next loadResponse seed a choice again.
     */
    fun setCheckedSection(checkedFareFamilyId: String?) {
        with(binding.fareFamilyAccordion) {
            (0 until childCount).map { getChildAt(it) }.filterIsInstance<FareOptionSection>()
                .forEach { section ->
                    section.setChecked(section.tag == checkedFareFamilyId)
                }
        }
        viewModel?.checkedFareFamilyId?.value = checkedFareFamilyId
        bottomSheet?.setProviderDisplaysIndexByFareFamilyCode(checkedFareFamilyId)
    }

    companion object {
        private const val TAG_MARKER = "¶"
    }
}
