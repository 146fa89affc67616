/*
 * Shows a flight provider's price breakdown as a dialog. The static show() packs the provider and
 * a bookable flag into fragment arguments, and getters read them back on each access. onCreateView
 * inflates the layout and adds one row per receipt line through buildReceiptLines, which also
 * places the cancellation policy before the total. It then wires the close and book buttons and
 * adds flavor-specific extras. The momondo flag, looked up through Koin each time, picks the
 * layout for rows, allowances, totals and cancellation policy, and decides whether prohibited fees
 * turn red.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.pelratra.android.FlavorChecker
import com.pelratra.android.booking.getActionLabel
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.streamingsearch.model.flight.FlightProvider.CancellationPolicy
import com.pelratra.android.streamingsearch.model.flight.FlightProvider.ReceiptLine
import com.pelratra.android.streamingsearch.model.flight.FlightProvider.ReceiptLineAllowance
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.FlightTrackingEvents2
import org.koin.java.KoinJavaComponent

class FlightReceiptDialogFragment : DialogFragment() {

    companion object {

        /**
         * Creates a fresh fragment and stores the provider (as a Parcelable) and the bookable flag
         * in its arguments. It then shows the fragment under TAG. Fragment arguments are restored
         * when the fragment is recreated, which is why the getters below read from them instead of
         * from fields.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, provider: FlightProvider, bookable: Boolean) =
                FlightReceiptDialogFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(KEY_PROVIDER, provider)
                        putBoolean(KEY_BOOKABLE, bookable)
                    }
                }.show(fragmentManager, TAG)

        private const val TAG = "ReceiptDialogFragment.TAG"
        private const val KEY_BOOKABLE = "ReceiptDialogFragment.KEY_BOOKABLE"
        private const val KEY_PROVIDER = "ReceiptDialogFragment.KEY_PROVIDER"
    }

    /**
     * Maps each fee type to its icon. A fee type missing from this map gets no icon from
     * setupReceiptIcon, so the row keeps whatever its layout shows.
     */
    private val feeTypeIcons = mapOf(
            ReceiptLine.FeeType.TICKET_PRICE to R.drawable.ic_flight_receipt_fare,
            ReceiptLine.FeeType.PAYMENT_FEE to R.drawable.ic_flight_receipt_payment_method,
            ReceiptLine.FeeType.CARRY_ON_BAG_FEE to R.drawable.ic_bag_carryon,
            ReceiptLine.FeeType.CHECKED_BAGS_FEE to R.drawable.ic_bag_checked,
            ReceiptLine.FeeType.PERSONAL_ITEM_FEE to R.drawable.ic_bag_personal,
            ReceiptLine.FeeType.TOTAL to R.drawable.ic_flight_receipt_total
    )

    /**
     * Only carry-on has a prohibited icon. A prohibited line of any other fee type, outside
     * momondo, resolves to no icon here.
     */
    private val feeTypeProhibitedIcons = mapOf(
            ReceiptLine.FeeType.CARRY_ON_BAG_FEE to R.drawable.ic_bag_carryon_na
    )

    /**
     * Resolved through Koin on every read, not cached, so each row-building step repeats the
     * lookup.
     */
    private val momondo: Boolean
        get() = KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo

    /**
     * Throws if the fragment was created without the arguments that show() sets.
     */
    private val bookable: Boolean
        get() = arguments!!.getBoolean(KEY_BOOKABLE)

    private val provider: FlightProvider
        get() = arguments!!.getParcelable(KEY_PROVIDER)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the dialog style in onCreate, before the dialog and its view are built.
        setStyle(STYLE_NORMAL, R.style.FlightReceiptDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.flight_receipt_dialog, parent)
        view.findViewById<TextView>(R.id.providerName).run {
            // On momondo the provider name is wrapped in the breakdown subtitle string. Other
            // flavors show the bare name.
            text = if (momondo) getString(R.string.MM_FLIGHTS_PRICE_BREAKDOWN_SUB_TITLE, provider.name) else provider.name
        }

        // A null receipt adds no rows. Otherwise rows appear in list order.
        provider.receipt?.let { receipt ->
            val receiptContainer = view.findViewById<ViewGroup>(R.id.receiptContainer)
            receipt.forEach { receiptLine ->
                buildReceiptLines(inflater, receiptContainer, view, receiptLine)
            }
        }

        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }

        view.findViewById<TextView>(R.id.bookButton).run {
            setText(getActionLabel(bookable))
            setOnClickListener { onBookNowClick() }
        }

        if (!momondo) {
            // The estimated fees and the bag-fee link appear only outside momondo. The link needs
            // both a non-empty text and a non-empty URL.
            provider.receiptEstimated?.takeIf { it.isNotEmpty() }?.let { buildEstimatedFeesLayout(inflater, view, it) }
            provider.bagFeeLinkText?.takeIf { it.isNotEmpty() }?.let { linkText ->
                provider.bagFeeLinkUrl?.takeIf { it.isNotEmpty() }?.let { linkUrl ->
                    setupBagFeeLink(view, linkText, linkUrl)
                }
            }
        } else {
            // The quality badge is shown only on momondo. If the fragment has no activity, the
            // badge text becomes empty while the badge views are still made visible.
            if (provider.isGoodProvider) {
                val providerBadgeInfo = activity?.getString(R.string.FLIGHT_DETAILS_PROVIDER_INFO_DIALOG_QUALITY_BADGE_INFO, provider.name) ?: ""
                view.findViewById<TextView>(R.id.qualityBadgeInfo).text = providerBadgeInfo
                view.findViewById<View>(R.id.qualityBadgeViews).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.qualityBadgeViews).visibility = View.GONE
            }
        }

        return view
    }

    /**
     * Called once per receipt line. When the line is TOTAL and the provider has a cancellation
     * policy, the policy is handled before the total row is added. On momondo it becomes its own
     * row inserted just above the total; elsewhere the separate label is shown instead. Example on
     * momondo: the receipt [TICKET_PRICE, TOTAL] with a policy yields the rows ticket, policy,
     * total.
     */
    private fun buildReceiptLines(inflater: LayoutInflater, container: ViewGroup, parentView: View, receiptLine: ReceiptLine) {
        if (receiptLine.feeType == ReceiptLine.FeeType.TOTAL) {
            provider.cancellationPolicy?.let { cancellationPolicy ->
                if (momondo) {
                    container.addView(buildCancellationPolicyItemRow(inflater, container, cancellationPolicy))
                } else {
                    showCancellationPolicyLabel(parentView)
                }
            }
        }

        // Momondo renders TOTAL as an ordinary row with an icon. Other flavors use the dedicated
        // total-price layout.
        val itemView: View = if (momondo || receiptLine.feeType != ReceiptLine.FeeType.TOTAL) {
            buildReceiptLinemRow(inflater, container, receiptLine)
        } else {
            buildTotalPriceRow(inflater, container, receiptLine)
        }

        container.addView(itemView)
    }

    private fun onBookNowClick() {
        (activity as? FlightProviderLayout.FlightProviderCallbacks)?.let {
            it.onProviderClick(provider)
            FlightTrackingEvents2.onReceiptBookClick(provider)
        }
    }

    /**
     * The total row shows only the name and display text, with no icon, meta or allowances.
     */
    private fun buildTotalPriceRow(inflater: LayoutInflater, container: ViewGroup, receiptLine: ReceiptLine): View {
        val view = inflater.inflate(R.layout.receipt_dialog_row_total_price, container, false)
        view.findViewById<TextView>(R.id.receiptName).run { text = receiptLine.name }
        view.findViewById<TextView>(R.id.receiptValue).run { text = receiptLine.display }
        return view
    }

    private fun buildCancellationPolicyItemRow(inflater: LayoutInflater, container: ViewGroup, cancellationPolicy: CancellationPolicy): View {
        val itemView = inflater.inflate(R.layout.flight_receipt_dialog_row, container, false)
        // Uses the fixed cancellation icon without a tint, unlike the fee icons.
        with(itemView.findViewById<ImageView>(R.id.receiptIcon)) {
            val resources = context.resources
            val theme = context.theme
            setImageDrawable(VectorDrawableCompat.create(resources, R.drawable.ic_flights_receipt_cancellation, theme))
        }
        itemView.findViewById<TextView>(R.id.receiptName).run { text = cancellationPolicy.title }
        with(itemView.findViewById<TextView>(R.id.receiptMeta)) {
            text = cancellationPolicy.body
            setVisibility(View.VISIBLE)
        }
        return itemView
    }

    private fun buildReceiptLinemRow(inflater: LayoutInflater, container: ViewGroup, receiptLine: ReceiptLine): View {
        val view = inflater.inflate(R.layout.flight_receipt_dialog_row, container, false)
        // Prohibited lines are colored red only outside momondo, and the same check is repeated
        // for the value and the icon.
        val errorColor = ContextCompat.getColor(requireContext(), R.color.brand_red)

        with(view.findViewById<TextView>(R.id.receiptName)) {
            text = receiptLine.name
            if (!momondo && receiptLine.isProhibited()) setTextColor(errorColor)
        }

        with(view.findViewById<TextView>(R.id.receiptValue)) {
            text = receiptLine.display
            if (!momondo && receiptLine.isProhibited()) setTextColor(errorColor)
        }

        with(view.findViewById<TextView>(R.id.receiptMeta)) {
            val meta = receiptLine.meta
            // An empty or null meta leaves the meta view at its layout visibility.
            if (!meta.isNullOrEmpty()) {
                text = receiptLine.meta
                setVisibility(View.VISIBLE)
            }
        }

        // A line without a fee type gets no icon set.
        if (receiptLine.feeType != null) {
            setupReceiptIcon(view, receiptLine)
        }
        // Allowances are nested inside this row's own allowanceContainer, which is made visible
        // only when the list is non-empty.
        receiptLine.allowances?.takeIf { it.isNotEmpty() }?.let { buildAllowancesLayout(inflater, view, it) }

        return view
    }

    private fun buildAllowancesLayout(inflater: LayoutInflater, parentView: View, allowances: List<ReceiptLineAllowance>) {
        val allowanceContainer = parentView.findViewById<ViewGroup>(R.id.allowanceContainer)
        allowanceContainer.visibility = View.VISIBLE
        allowances.forEach { allowance ->
            val allowanceRow =
                    if (momondo) {
                        // On momondo the airline name prefixes an allowance only when the line has
                        // more than one allowance. With two airlines each row reads "<airline>
                        // <allowance>"; with one, only the allowance text is shown.
                        val airlineShown = allowances.size > 1
                        buildAllowanceRowForMomondo(inflater, allowanceContainer, allowance, airlineShown)
                    } else {
                        buildAllowanceRow(inflater, allowanceContainer, allowance)
                    }
            allowanceContainer.addView(allowanceRow)
        }
    }

    private fun buildAllowanceRow(inflater: LayoutInflater, allowanceContainer: ViewGroup, allowance: ReceiptLineAllowance): View {
        val allowanceView = inflater.inflate(R.layout.receipt_dialog_allowance_row, allowanceContainer, false)

        allowanceView.findViewById<TextView>(R.id.allowanceText).run {
            // A non-empty allowance is formatted together with the airline into the localized
            // string. Otherwise the airline name alone is used. The result goes to
            // ViewUtils.makeSubstringBold together with the airline name.
            val allowanceString = allowance.allowance?.takeIf { it.isNotEmpty() }?.let {
                KoinJavaComponent.get<LocalizedStrings>(LocalizedStrings::class.java).getString(
                        R.string.FLIGHT_SEARCH_RESULT_DETAILS_PRICE_BREAKDOWN_AIRLINE_ALLOWANCE,
                        allowance.airline,
                        it
                )
            } ?: allowance.airline
            val airlineSubstring = allowance.airline
            text = ViewUtils.makeSubstringBold(allowanceString, airlineSubstring)
        }

        allowanceView.findViewById<TextView>(R.id.airlineLinkText).run {
            // When missingData is non-empty, the view becomes an underlined link that opens the
            // allowance's airline URL.
            allowance.missingData?.takeIf { it.isNotEmpty() }?.let {
                visibility = View.VISIBLE
                text = allowance.missingData
                ViewUtils.applyUnderlineSpan(this)
                setOnClickListener(AirlineUrlClickListener(this, allowance))
            }
        }

        return allowanceView
    }

    private fun buildAllowanceRowForMomondo(inflater: LayoutInflater, allowanceContainer: ViewGroup, allowance: ReceiptLineAllowance, showAirlineName: Boolean): View {
        val allowanceView = inflater.inflate(R.layout.receipt_dialog_allowance_row, allowanceContainer, false)

        // The local text variable shadows the TextView's text property inside run, so nothing is
        // displayed until the final setText.
        allowanceView.findViewById<TextView>(R.id.textView).run {
            var text: CharSequence
            if (!allowance.allowance.isNullOrEmpty()) {
                TextViewCompat.setTextAppearance(this, R.style.FlightReceiptAllowanceAvailable)
                text = allowance.allowance
            } else {
                TextViewCompat.setTextAppearance(this, R.style.FlightReceiptAllowanceNotAvailable)
                text = allowance.missingData
                // The missing-data text is clickable only when an airline URL exists; otherwise it
                // is plain styled text.
                allowance.airlineUrl?.let {
                    isClickable = true
                    setOnClickListener(AllowanceLinkClickListener(it, this@FlightReceiptDialogFragment, this, allowance))
                }
            }
            if (showAirlineName) {
                // Only the airline name is bold, because withSpan marks just what its block
                // appends. The space and the allowance text added afterwards stay unstyled.
                text = SpannableStringBuilder()
                        .withSpan(StyleSpan(Typeface.BOLD)) {
                            append(allowance.airline)
                        }
                        .append(" ")
                        .append(text)
            }
            setText(text)
        }

        return allowanceView
    }

    private fun buildEstimatedFeesLayout(inflater: LayoutInflater, parentView: View, estimatedFees: List<ReceiptLine>) {
        parentView.findViewById<View>(R.id.receiptEstimated).visibility = View.VISIBLE
        val estimatedContainer = parentView.findViewById<ViewGroup>(R.id.receiptEstimatedContainer)
        // Estimated fees reuse the normal row builder, so they get icons, red prohibited styling
        // and allowances just like receipt rows.
        for (estimatedFeeLine in estimatedFees) {
            val estimatedRow = buildReceiptLinemRow(inflater, estimatedContainer, estimatedFeeLine)
            estimatedContainer.addView(estimatedRow)
        }
    }

    private fun setupReceiptIcon(parentView: View, receiptLine: ReceiptLine) {
        parentView.findViewById<ImageView>(R.id.receiptIcon).run {
            // Prohibited lines outside momondo look in the prohibited map. For any fee type other
            // than carry-on that gives null, so no drawable is set.
            val iconId =
                if (!momondo && receiptLine.isProhibited()) feeTypeProhibitedIcons[receiptLine.feeType] else feeTypeIcons[receiptLine.feeType]
            iconId?.let { setImageDrawable(setUpIconTint(context, it, receiptLine)) }
        }
    }

    private fun setUpIconTint(context: Context, iconResId: Int, receiptLine: ReceiptLine): VectorDrawableCompat? {
        // Prohibited lines outside momondo are tinted red; all other icons get the flavor tint. If
        // VectorDrawableCompat.create returns null, null is what the caller passes to
        // setImageDrawable.
        val errorColor = ContextCompat.getColor(requireContext(), R.color.brand_red)
        val resources = context.resources
        val theme = context.theme

        return VectorDrawableCompat.create(resources, iconResId, theme)?.apply {
            if (!momondo && receiptLine.isProhibited()) setTint(errorColor) else setTint(getIconTint(context))
        }
    }

    @ColorInt
    private fun getIconTint(context: Context): Int {
        // Gives brand black on momondo and dark gray otherwise. It reads the flavor from Koin
        // directly rather than through the momondo property.
        val colorRes = if (KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) R.color.brand_black else R.color.text_darkgray
        return ContextCompat.getColor(context, colorRes)
    }

    private fun showCancellationPolicyLabel(parentView: View) {
        // Reached only from buildReceiptLines after a non-null cancellation policy was found. The
        // title and body are joined through a single format string.
        val view = parentView.findViewById<TextView>(R.id.cancellationPolicy)
        with(view) {
            visibility = View.VISIBLE
            text = getString(
                    R.string.FLIGHT_SEARCH_RESULT_DETAILS_PRICE_BREAKDOWN_CANCELLATION_POLICY,
                    provider.cancellationPolicy.title,
                    provider.cancellationPolicy.body
            )
        }
    }

    private fun setupBagFeeLink(parentView: View, bagFeeLinkText: String, bagFeeLinkUrl: String) {
        val bagFeeLink = parentView.findViewById<TextView>(R.id.bagFeeLink)
        // Reached only with a non-empty text and a non-empty URL. The link is underlined and
        // tracked on tap through BaggageFeeClickListener.
        bagFeeLink.setVisibility(View.VISIBLE)
        bagFeeLink.setText(bagFeeLinkText)
        ViewUtils.applyUnderlineSpan(bagFeeLink)
        bagFeeLink.setOnClickListener(BaggageFeeClickListener(bagFeeLink, bagFeeLinkText, bagFeeLinkUrl))
    }

    // Applies the span to the text appended by the action.
    private inline fun SpannableStringBuilder.withSpan(span: Any, action: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
        // The start is captured before the action runs, so the span covers only what the action
        // appends. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later outside the span.
        val start = length
        action()
        setSpan(span, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
