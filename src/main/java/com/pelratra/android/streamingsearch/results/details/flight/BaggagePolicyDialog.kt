/*
 * Shows a dialog that lists carry-on and checked-bag allowances for each airline of one
 * FlightProvider. show() puts the provider into the fragment arguments, and the provider getter
 * reads it back on every access. onCreateView finds the carry-on and checked-bag receipt lines,
 * merges their airline names and builds one AirlineBaggagePolicy per name through
 * getAirlineBaggagePolicy. Each policy is inflated by buildAirlineSection, which adds rows from
 * buildFeatureRow and an optional link from setupBagFeeLink. The dialog must be created through
 * show(), or the provider lookup throws.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.pelratra.android.FlavorChecker
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.FlightTrackingEvents2
import com.pelratra.android.trips.WebViewActivity
import org.koin.android.ext.android.inject

/**
 * Displays baggage related current fee and allowance information.
 */
class BaggagePolicyDialog : DialogFragment() {

    companion object {
        /**
         * TAG is the fragment-manager tag, and KEY_PROVIDER is the argument key read back by the
         * provider getter.
         */
        private const val TAG = "BaggagePolicyDialogFragment.TAG"
        private const val KEY_PROVIDER = "BaggagePolicyDialogFragment.KEY_PROVIDER"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, provider: FlightProvider) {
            BaggagePolicyDialog()
                .apply {
                    // Storing the provider in the arguments, not a field, keeps it available when
                    // the framework recreates the fragment.
                    arguments = Bundle().apply { putParcelable(KEY_PROVIDER, provider) }
                }.also {
                    it.show(fragmentManager, TAG)
                }
        }
    }

    /**
     * Injected lazily by Koin; it is read only in buildFeatureRow to choose the icon tint colour.
     */
    private val buildConfigHelper: FlavorChecker by inject()

    /**
     * Inflates one airline block without attaching it (attachToRoot is false), so the caller must
     * add the returned view. The caller passes showTitle only when there are two or more airlines,
     * and showDivider for every section but the last.
     */
    private fun buildAirlineSection(
        inflater: LayoutInflater,
        container: ViewGroup,
        airlinePolicy: AirlineBaggagePolicy,
        showTitle: Boolean,
        showDivider: Boolean
    ): View {

        return inflater.inflate(R.layout.flight_baggage_policy_airline_section, container, false)
            .also { rootView ->

                // Airline name
                rootView.findViewById<TextView>(R.id.airlineName).apply {
                    visibility = if (showTitle) View.VISIBLE else View.GONE
                    text = airlinePolicy.airlineName
                }

                // divider
                rootView.findViewById<View>(R.id.sectionDivider).apply {
                    visibility = if (showDivider) View.VISIBLE else View.GONE
                }

                // bag fee link
                if (!airlinePolicy.allowanceLinkText.isNullOrEmpty() && !airlinePolicy.allowanceLink.isNullOrEmpty()) {
                    setupBagFeeLink(rootView, airlinePolicy.allowanceLinkText, airlinePolicy.allowanceLink)
                }

                // features: carry on and check bag
                rootView.findViewById<ViewGroup>(R.id.featureContainer).also { container ->
                    if (airlinePolicy.carryOn != null || airlinePolicy.checkedBag != null) {
                        container.visibility = View.VISIBLE
                    }

                    airlinePolicy.carryOn?.let { carryOn ->
                        container.addView(buildFeatureRow(inflater, container, carryOn))
                    }

                    airlinePolicy.checkedBag?.let { checkedBag ->
                        container.addView(buildFeatureRow(inflater, container, checkedBag))
                    }
                }
            }
    }

    private fun buildFeatureRow(inflater: LayoutInflater, container: ViewGroup, feature: BaggagePolicyFeature): View {

        return inflater.inflate(R.layout.flight_baggage_policy_feature_row, container, false)
            .also { featureRow ->
                featureRow.findViewById<ImageView>(R.id.featureIcon).apply {
                    // VectorDrawableCompat.create can return null; the safe call then skips
                    // tinting and passes null, which leaves the icon empty.
                    setImageDrawable(
                        VectorDrawableCompat.create(
                            context.resources,
                            feature.headerType.icon,
                            context.theme
                        )?.apply {
                            // The flavor flag picks one of two colour resources for the icon tint.
                            setTint(
                                ContextCompat.getColor(
                                    context,
                                    if (buildConfigHelper.isMomondo) R.color.brand_black else R.color.text_black
                                )
                            )
                        }
                    )
                }

                featureRow.findViewById<TextView>(R.id.featureRowTitle).apply {
                    text = context.getText(feature.headerType.title)
                }

                featureRow.findViewById<TextView>(R.id.featureDimension).apply {
                    text = feature.dimensions
                }
            }
    }

    /**
     * Takes the first entry whose airline equals airlineName from each list, so with duplicate
     * entries only the first counts. A feature is built only when that entry has a non-null
     * allowance.
     */
    private fun getAirlineBaggagePolicy(
        airlineName: String,
        carryOnAllowance: List<FlightProvider.ReceiptLineAllowance>?,
        checkedBagAllowance: List<FlightProvider.ReceiptLineAllowance>?
    ): AirlineBaggagePolicy {
        val carryOnFeatureFromBagsFees = carryOnAllowance?.find { it.airline == airlineName }

        val carryOnBagIfPresent = carryOnFeatureFromBagsFees?.allowance?.let {
            BaggagePolicyFeature(BaggageFeature.CARRY_ON, it)
        }

        val checkedBagIfPresent = checkedBagAllowance
            ?.find { it.airline == airlineName }
            ?.allowance
            ?.let { allowanceFeature ->
                BaggagePolicyFeature(BaggageFeature.CHECKED_BAG, allowanceFeature)
            }

        // Each of these two values is taken from the checked-bag entry first and falls back to the
        // carry-on entry. For example, a checked-bag entry whose airlineUrl is null and a carry-on
        // entry with a URL give the carry-on URL.
        val missingData = checkedBagAllowance?.find { it.airline == airlineName }?.missingData
            ?: carryOnFeatureFromBagsFees?.missingData
        val airlineUrl = checkedBagAllowance?.find { it.airline == airlineName }?.airlineUrl
            ?: carryOnFeatureFromBagsFees?.airlineUrl

        return AirlineBaggagePolicy(airlineName, carryOnBagIfPresent, checkedBagIfPresent, missingData, airlineUrl)
    }

    /**
     * Re-reads the arguments on each access and throws a NullPointerException if the arguments or
     * the parcelable are missing.
     */
    private val provider: FlightProvider
        get() = arguments!!.getParcelable<FlightProvider>(KEY_PROVIDER)!!

    private fun setupBagFeeLink(parentView: View, bagFeeLinkText: String?, bagFeeLinkUrl: String?) {
        parentView.findViewById<TextView>(R.id.bagFeeLink).apply {
            visibility = View.VISIBLE
            text = bagFeeLinkText
            // The tracking event is sent before the web page opens, and the link text is passed
            // along with the URL.
            setOnClickListener {
                FlightTrackingEvents2.onAirlineBaggagePolicyClick(provider)
                WebViewActivity.openURL(context, bagFeeLinkUrl, bagFeeLinkText)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // is in onCreate.
        setStyle(STYLE_NORMAL, R.style.FlightBaggagePolicyDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.flight_baggage_policy_dialog, parent).also { rootView ->
            val receipt = provider.receipt

            val carryOnBagFee = receipt?.find { it.feeType == FlightProvider.ReceiptLine.FeeType.CARRY_ON_BAG_FEE }
            val checkedBagFee = receipt?.find { it.feeType == FlightProvider.ReceiptLine.FeeType.CHECKED_BAGS_FEE }

            val carryOnAirlinesNames = carryOnBagFee?.allowances?.mapNotNull { it.airline }
            val checkedBagAirlinesNames = checkedBagFee?.allowances?.mapNotNull { it.airline }

            // With carry-on [A, B] and checked [B, C] the result is [A, B, C], because distinct
            // keeps first occurrences in order. If one list is null or empty, the other is used as
            // is, so both empty gives null or empty.
            val airlineNames = when {
                carryOnAirlinesNames.isNullOrEmpty() -> checkedBagAirlinesNames?.toList()
                !checkedBagAirlinesNames.isNullOrEmpty() -> (carryOnAirlinesNames.orEmpty() + checkedBagAirlinesNames.orEmpty()).distinct()
                else -> carryOnAirlinesNames?.toList()
            }

            // With no names, an exception is handed to CrashReporter and the dialog shows no
            // airline sections instead of failing.
            val airlinesPolicies = if (airlineNames.isNullOrEmpty()) {
                CrashReporter.crashlytics(IllegalStateException("AirlineNames is null or empty"))
                emptyList()
            } else {
                airlineNames.orEmpty().map {
                    getAirlineBaggagePolicy(it, carryOnBagFee?.allowances, checkedBagFee?.allowances)
                }
            }

            if (receipt != null) {
                // An airline title is shown only for two or more airlines. With three policies,
                // dividers appear after indices 0 and 1 but not after index 2.
                val showAirlineTitle = airlinesPolicies.size > 1
                val airlinesContainerView: ViewGroup = rootView.findViewById(R.id.airlineContainer)
                airlinesPolicies.forEachIndexed { index, airlinePolicy ->
                    airlinesContainerView.addView(
                        buildAirlineSection(
                            inflater = inflater,
                            container = airlinesContainerView,
                            airlinePolicy = airlinePolicy,
                            showTitle = showAirlineTitle,
                            showDivider = index != airlinesPolicies.size - 1
                        )
                    )
                }
            }

            rootView.findViewById<View>(R.id.close).setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after the dialog window exists, so the transparent background can be
        // applied there and lets the layout's own background show.
        dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
