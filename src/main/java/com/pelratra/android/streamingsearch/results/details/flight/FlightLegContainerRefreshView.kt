/*
 * Shows one flight leg as a card that switches between a collapsed summary and an expanded detail
 * section with an animated transition. configure, or state restore, builds a FlightSummaryLeg from
 * the chosen result leg and makes sure a FlightLegCardRefreshView child exists in the expanded
 * section. It then calls updateUi, which writes the texts, logo, colors and visibilities from that
 * leg state. readDetailsResponse later swaps in the detailed leg and refreshes again. A tap
 * toggles the state, starts a delayed transition and reruns updateUi, while taps are blocked until
 * the transition ends; the leg state and the card's view id go through SavedState so a restored
 * view rebuilds the same card.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.animation.LayoutTransition
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.pelratra.android.appbase.util.DateFormatUtils
import com.pelratra.android.core.util.AppStrings
import com.pelratra.android.core.util.ViewIdDelegate
import com.pelratra.android.streamingsearch.model.flight.FlightDetailLeg
import com.pelratra.android.streamingsearch.model.flight.FlightDetailSegment
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultLeg
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.util.DurationUtils
import com.squareup.picasso.Picasso
import g.w.c
import g.w.d
import org.koin.java.KoinJavaComponent
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Implements ConfigurableFlightLegView. configure or onRestoreInstanceState must run before a tap,
 * readDetailsResponse or updateUi, because they all read the lateinit flightSummaryLeg and would
 * throw if it were unset. The expand and collapse animations use this view's grandparent as the
 * transition root, so that grandparent must be a ViewGroup.
 */
class FlightLegContainerRefreshView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ConfigurableFlightLegView {
    private val legSummaryCard: View
    private val cardCollapsedView: ViewGroup
    private val cardExpandedView: ViewGroup
    private val logoPaddingView: View
    private val cardHeaderView: TextView
    private val headerLogoView: ImageView
    private val airlineNameView: TextView
    private val originToDestinationView: TextView
    private val legDurationView: TextView
    private val animatedDepartureDateView: TextView
    private val animatedDepartureTimeView: TextView
    private val invisibleDepartureTimeView: TextView
    private val arrivalDateView: TextView
    private val arrivalTimeView: TextView
    private val animatedOriginAirportCodeView: TextView
    private val destinationAirportCodeView: TextView
    private val operatingAirlinesView: TextView
    private val animatedOriginAirportNameView: TextView
    private val invisibleOriginAirportNameView: TextView
    private val destinationAirportNameView: TextView
    private val stopsTextView: TextView
    private val cabinClassView: TextView
    private val collapsedAmenitiesView: View
    private val wifiView: View
    private val powerView: View
    private val seatInfoView: View
    private val entertainmentView: View
    private val foodView: View
    private val layoversView: TextView
    private val seeMoreView: TextView
    private val seeLessView: TextView
    private val arrowView: View
    /**
     * The id given to the FlightLegCardRefreshView child; setupViews assigns it and the cardView
     * getter looks the child up by it, so it is saved and restored along with the leg state.
     */
    private var cardViewId: Int by ViewIdDelegate()
    /**
     * Holds everything updateUi renders: the result leg, leg index, multicity flag, expansion
     * state and, once details arrive, the detail leg.
     */
    private lateinit var flightSummaryLeg: FlightSummaryLeg
    /**
     * The order matters. The state is toggled first so animateExpandCollapse picks the animation
     * for the new state. beginDelayedTransition records the current layout before updateUi changes
     * visibilities, and the next layout pass supplies the end values to animate toward.
     */
    private val clickListener: OnClickListener = object : OnClickListener {
        override fun onClick(v: View) {
            flightSummaryLeg.toggleExpansion()
            animateExpandCollapse(this@FlightLegContainerRefreshView)
            updateUi()
        }
    }

    // Restores the click listener once the expand/collapse transition is over.
    private val transitionListener = object : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}
        override fun onTransitionEnd(transition: Transition) {
            legSummaryCard.setOnClickListener(clickListener)
        }

        override fun onTransitionCancel(transition: Transition) {
            legSummaryCard.setOnClickListener(clickListener)
        }

        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionResume(transition: Transition) {}
    }

    /**
     * Runs three stages one after another. First the fade-out, d, c and the card transition play
     * together. Then FlightLegSummaryTransition plays, and a fade-in comes last. The set's 100 ms
     * duration is applied to every child transition.
     */
    private fun animateCollapse(root: ViewGroup) {
        val transition = TransitionSet()
        transition.setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
        val cardTransition = TransitionSet()
        cardTransition.setOrdering(TransitionSet.ORDERING_TOGETHER)
        cardTransition.addTransition(Fade(Fade.OUT))
        cardTransition.addTransition(d())
        cardTransition.addTransition(c())
        cardTransition.addTransition(FlightLegCardTransition())
        transition.addTransition(cardTransition)
        transition.addTransition(FlightLegSummaryTransition())
        transition.addTransition(Fade(Fade.IN))
        transition.setInterpolator(DecelerateInterpolator())
        transition.setDuration(COLLAPSE_ANIMATION_DURATION_MILLIS)
        transition.addListener(transitionListener)
        // The grandparent is the scene root, so sibling views around this container are also
        // animated as its height changes.
        TransitionManager.beginDelayedTransition(root.parent.parent as ViewGroup, transition)
    }

    /**
     * Differs from collapse by moving FlightLegSummaryTransition into the first, simultaneous
     * stage and by using 150 ms. This leaves two sequential stages: everything together, then the
     * fade-in.
     */
    private fun animateExpand(root: ViewGroup) {
        val transition = TransitionSet()
        transition.setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
        val cardTransition = TransitionSet()
        cardTransition.setOrdering(TransitionSet.ORDERING_TOGETHER)
        cardTransition.addTransition(Fade(Fade.OUT))
        // seeMoreView is left out of the summary motion, so it is only handled by the fades.
        cardTransition.addTransition(FlightLegSummaryTransition().excludeTarget(seeMoreView, true))
        cardTransition.addTransition(d())
        cardTransition.addTransition(c())
        cardTransition.addTransition(FlightLegCardTransition())
        transition.addTransition(cardTransition)
        transition.addTransition(Fade(Fade.IN))
        transition.setInterpolator(DecelerateInterpolator())
        transition.setDuration(EXPAND_ANIMATION_DURATION_MILLIS)
        transition.addListener(transitionListener)
        TransitionManager.beginDelayedTransition(root.parent.parent as ViewGroup, transition)
    }

    /**
     * Assumes flightSummaryLeg has already been toggled; the listener is put back by
     * transitionListener.
     */
    private fun animateExpandCollapse(root: ViewGroup) {
        // Ignore clicks while the transition runs.
        legSummaryCard.setOnClickListener(null)
        if (flightSummaryLeg.expanded) {
            animateExpand(root)
        } else {
            animateCollapse(root)
        }
    }

    /**
     * A null date leaves whatever text the view already holds, so a view reused for another leg
     * keeps its old value. The pattern comes from a string resource, so its format follows the
     * current locale's resources.
     */
    private fun formatDate(view: TextView, dateTime: LocalDateTime?) {
        if (dateTime != null) {
            val formatString = view.getContext().getString(R.string.WEEKDAY_COMMA_MONTH_DAY)
            val formatter = DateTimeFormatter.ofPattern(formatString)
            view.text = dateTime.format(formatter)
        }
    }

    /**
     * Builds one layover line from the segment's destination airport, where the connection
     * happens, and its layover minutes as formatted by DurationUtils. The context parameter is not
     * read.
     */
    private fun formatLayoverText(context: Context, segment: FlightDetailSegment): String {
        val duration: String = DurationUtils.duration(segment.layoverMinutes)
        return KoinJavaComponent.get<AppStrings>(AppStrings::class.java).getString(
            R.string.LAYOVER_AIRPORT_COMMA_DURATION,
            segment.destinationAirportCode, duration
        )
    }

    /**
     * Like formatDate, a null leaves the existing text unchanged.
     */
    private fun formatTime(view: TextView, dateTime: LocalDateTime?) {
        if (dateTime != null) {
            view.text = DateFormatUtils.formatTimeComponent(view.getContext(), dateTime)
        }
    }

    /**
     * Looks the card up by id on every access instead of caching it, so it also finds a card
     * re-tagged by setupViews after restore.
     */
    private val cardView: FlightLegCardRefreshView
        get() = findViewById(cardViewId)

    /**
     * A null or empty URL skips loading and leaves the current image in place.
     */
    private fun loadAirlineLogo(imageView: ImageView, logoUrl: String?) {
        if (logoUrl != null && logoUrl.length > 0) {
            Picasso.get().load(logoUrl).into(imageView)
        }
    }

    /**
     * For multicity legs the header shows a 1-based number, so legIndex 2 reads as 3. Otherwise
     * only index 0 (departing) and 1 (returning) are accepted, and any other index throws
     * IllegalArgumentException.
     */
    private fun setHeaderText(headerText: TextView, legIndex: Int) {
        val header: String
        if (flightSummaryLeg.isMulticityLeg) {
            header = getContext().getString(R.string.FLIGHT_SUMMARY_LEG_HEADER_MULTICITY, legIndex + 1)
        } else {
            val headerRes: Int
            headerRes = when (legIndex) {
                0 -> R.string.FLIGHT_SUMMARY_LEG_HEADER_DEPARTING
                1 -> R.string.FLIGHT_SUMMARY_LEG_HEADER_RETURNING
                else -> throw IllegalArgumentException()
            }
            header = getContext().getString(headerRes)
        }
        headerText.text = header
    }

    // One line per segment, skipping the last one.
    private fun setLayovers(container: TextView, segments: List<FlightDetailSegment>?) {
        // Example: three segments give two lines, for the first two segments' connection airports.
        // A single segment gives an empty string, and null segments (no detail leg yet) pass null,
        // which clears the view.
        container.setText(segments?.dropLast(1)?.joinToString("\n") { segment ->
            formatLayoverText(
                getContext(),
                segment
            )
        })
    }

    /**
     * A null or empty list leaves the previous text unchanged. Otherwise the names are joined, as
     * in "A, B", and placed into the operated-by string.
     */
    private fun setOperatingAirlinesText(textView: TextView, operatingAirlines: List<String?>?) {
        if (operatingAirlines != null && !operatingAirlines.isEmpty()) {
            val commaSeparatedAirlines = operatingAirlines.joinToString(", ")
            val airlinesText = textView.getContext().getString(
                R.string.FLIGHT_RESULT_ROW_OPERATED_BY_TXT,
                commaSeparatedAirlines
            )
            textView.text = airlinesText
        }
    }

    /**
     * Both codes must be present, or else the text is left as it was.
     */
    private fun setOriginToDestination(
        tv: TextView,
        originAirportCode: String?,
        destinationAirportCode: String?
    ) {
        if (originAirportCode != null && destinationAirportCode != null) {
            val departReturn = KoinJavaComponent.get<AppStrings>(AppStrings::class.java).getString(
                R.string.FLIGHT_SEARCH_RESULTS_TITLE,
                originAirportCode, destinationAirportCode
            )
            tv.text = departReturn
        }
    }

    /**
     * Example: 0 gives the nonstop string, 1 gives the singular string with 1, and 3 gives the
     * plural string with 3. A negative count shows an empty text, and null leaves the view
     * unchanged.
     */
    private fun setStopsText(tv: TextView, stops: Int?) {
        if (stops != null) {
            tv.text = if (stops == 0) tv.getContext()
                .getString(R.string.FLIGHT_SUMMARY_LEG_NONSTOP) else if (stops == 1) tv.getContext()
                .getString(
                    R.string.STOPS_SINGULAR,
                    1
                ) else if (stops > 1) tv.getContext()
                .getString(R.string.STOPS_PLURAL, stops) else ""
        }
    }

    /**
     * Reuses an existing card child when there is one, so calling this again from configure or
     * restore does not add a second card. Either way the card ends up with cardViewId, which the
     * cardView getter needs. The tap listener is also attached here.
     */
    private fun setupViews() {
        val existingCard = (0 until cardExpandedView.childCount)
            .map { cardExpandedView.getChildAt(it) }
            .firstOrNull { it is FlightLegCardRefreshView }
        if (existingCard != null) {
            existingCard.setId(cardViewId)
        } else {
            val cardView = FlightLegCardRefreshView(getContext())
            cardView.setId(cardViewId)
            cardExpandedView.addView(cardView)
        }
        legSummaryCard.setOnClickListener(clickListener)
    }

    /**
     * The icon row is hidden as a whole when the leg has no amenities. The individual icons are
     * only updated when the row is shown.
     */
    private fun updateAmenities() {
        val hasAmenities: Boolean = flightSummaryLeg.hasAnyAmenities
        collapsedAmenitiesView.setVisibility(if (hasAmenities) VISIBLE else GONE)
        if (hasAmenities) {
            wifiView.setVisibility(if (flightSummaryLeg.hasWifi) VISIBLE else GONE)
            powerView.setVisibility(if (flightSummaryLeg.hasPower) VISIBLE else GONE)
            seatInfoView.setVisibility(if (flightSummaryLeg.hasSeatInfo) VISIBLE else GONE)
            entertainmentView.setVisibility(if (flightSummaryLeg.hasEntertainment) VISIBLE else GONE)
            foodView.setVisibility(if (flightSummaryLeg.hasFood) VISIBLE else GONE)
        }
    }

    /**
     * The arrival date turns red when the day count from departure date to arrival date is
     * positive, as for an arrival on a later date. Otherwise it uses the primary color, which
     * resets any red left from an earlier leg.
     */
    private fun updateArrivalDate() {
        formatDate(arrivalDateView, flightSummaryLeg.resultLeg.arrivalDateTime)
        val days: Int = DateFormatUtils.daysBetween(
            flightSummaryLeg.resultLeg.departureDateTime.toLocalDate(),
            flightSummaryLeg.resultLeg.arrivalDateTime.toLocalDate()
        )
        if (days > 0) {
            arrivalDateView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red))
        } else {
            arrivalDateView.setTextColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.flightDetailsPrimaryTextColor
                )
            )
        }
    }

    /**
     * Rotates the single arrow image by 180 degrees instead of swapping drawables.
     */
    private fun updateArrowRotation() {
        arrowView.setRotation(if (flightSummaryLeg.expanded) POINTING_UP else POINTING_DOWN)
    }

    /**
     * Re-renders the whole card from flightSummaryLeg, so it is called after configure, restore, a
     * details response and every toggle. The animated and invisible copies of the departure time
     * and origin name get the same text, so the two always match.
     */
    private fun updateUi() {
        setHeaderText(cardHeaderView, flightSummaryLeg.legIndex)
        loadAirlineLogo(headerLogoView, flightSummaryLeg.airlineLogoUrl)
        airlineNameView.setText(flightSummaryLeg.airlineName)
        setOriginToDestination(
            originToDestinationView,
            flightSummaryLeg.resultLeg.originAirportCode,
            flightSummaryLeg.resultLeg.destinationAirportCode
        )
        legDurationView.setText(flightSummaryLeg.durationHHMM)
        formatDate(animatedDepartureDateView, flightSummaryLeg.resultLeg.departureDateTime)
        formatTime(animatedDepartureTimeView, flightSummaryLeg.resultLeg.departureDateTime)
        formatTime(invisibleDepartureTimeView, flightSummaryLeg.resultLeg.departureDateTime)
        updateArrivalDate()
        formatTime(arrivalTimeView, flightSummaryLeg.resultLeg.arrivalDateTime)
        animatedOriginAirportCodeView.setText(flightSummaryLeg.resultLeg.originAirportCode)
        destinationAirportCodeView.setText(flightSummaryLeg.resultLeg.destinationAirportCode)
        setOperatingAirlinesText(operatingAirlinesView, flightSummaryLeg.operatingAirlines)
        animatedOriginAirportNameView.setText(flightSummaryLeg.resultLeg.originAirportName)
        invisibleOriginAirportNameView.setText(flightSummaryLeg.resultLeg.originAirportName)
        destinationAirportNameView.setText(flightSummaryLeg.resultLeg.destinationAirportName)
        setStopsText(stopsTextView, flightSummaryLeg.stopsCount)
        // A null cabin class hides the view. The value "MIXED_CABIN" is replaced by a localized
        // label, and any other value is shown as it is.
        cabinClassView.setVisibility(if (flightSummaryLeg.cabinClass != null) VISIBLE else GONE)
        cabinClassView.setText(
            if ("MIXED_CABIN" == flightSummaryLeg.cabinClass) cabinClassView.getContext()
                .getString(R.string.FLIGHT_SUMMARY_LEG_MIXED_CABIN) else flightSummaryLeg.cabinClass
        )
        updateAmenities()
        val detailLeg: FlightDetailLeg? = flightSummaryLeg.detailLeg
        setLayovers(layoversView, detailLeg?.segments)
        updateArrowRotation()
        updateVisibility()
    }

    /**
     * Views shown only when collapsed take one value and views shown only when expanded take the
     * other, so toggling swaps the two groups. The transition started earlier animates this
     * change.
     */
    private fun updateVisibility() {
        headerLogoView.setVisibility(flightSummaryLeg.visibleWhenCollapsed)
        airlineNameView.setVisibility(flightSummaryLeg.visibleWhenCollapsed)
        cardCollapsedView.setVisibility(flightSummaryLeg.visibleWhenCollapsed)
        operatingAirlinesView.setVisibility(flightSummaryLeg.visibleWhenCollapsed)
        seeMoreView.setVisibility(flightSummaryLeg.visibleWhenCollapsed)
        logoPaddingView.setVisibility(flightSummaryLeg.visibleWhenExpanded)
        originToDestinationView.setVisibility(flightSummaryLeg.visibleWhenExpanded)
        cardExpandedView.setVisibility(flightSummaryLeg.visibleWhenExpanded)
        seeLessView.setVisibility(flightSummaryLeg.visibleWhenExpanded)
    }

    /**
     * A null result does nothing and leaves the view unconfigured. With three or more legs the
     * result counts as multicity. legIndex must be within result.legs. The state is set before
     * setupViews, and setupViews runs before the cardView getter so the card exists with its id.
     */
    override fun configure(result: MergedFlightSearchResult?, legIndex: Int, pinnedLegId: String) {
        if (result != null) {
            val isMulticity = result.legs.size > 2
            val leg: MergedFlightSearchResultLeg = result.legs[legIndex]
            flightSummaryLeg = FlightSummaryLeg(legIndex, isMulticity, leg)
            setupViews()
            val cardView: FlightLegCardRefreshView = this.cardView
            cardView.configure(flightSummaryLeg.resultLeg)
            updateUi()
        }
    }

    /**
     * The saved id is restored before setupViews, so the existing or new card gets the same id it
     * had before. The expansion state comes back from the saved leg, and updateUi shows the
     * matching section.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.getSuperState())
            cardViewId = state.cardViewId
            flightSummaryLeg = state.flightSummaryLeg
            setupViews()
            updateUi()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * If the view was never configured, there is nothing to save beyond the superclass state, and
     * building SavedState would read the unset lateinit.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        if (!::flightSummaryLeg.isInitialized) return superState
        return SavedState(superState, this)
    }

    /**
     * Replaces only the detail leg, keeping the expansion state. legnum must be within
     * response.legs.
     */
    override fun readDetailsResponse(response: FlightDetailsResponse, legnum: Int, showCarryOnWarning: Boolean) {
        flightSummaryLeg = flightSummaryLeg.copy(detailLeg = response.legs[legnum])
        cardView.readDetailsResponse(response, legnum)
        updateUi()
    }

    /**
     * Holds the card id and leg state between save and restore.
     */
    private class SavedState : BaseSavedState {
        internal val cardViewId: Int
        internal val flightSummaryLeg: FlightSummaryLeg

        constructor(superState: Parcelable?, legContainerRefreshView: FlightLegContainerRefreshView) : super(superState) {
            cardViewId = legContainerRefreshView.cardViewId
            flightSummaryLeg = legContainerRefreshView.flightSummaryLeg
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: superclass state, then the
         * id, then the leg.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            cardViewId = `in`.readInt()
            flightSummaryLeg = `in`.readParcelable<FlightSummaryLeg>(FlightSummaryLeg::class.java.classLoader)!!
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(cardViewId)
            out.writeParcelable(flightSummaryLeg, flags)
        }

        /**
         * The Parcelable creator that the framework uses to rebuild SavedState from a Parcel.
         */
        companion object {
            @JvmField
            val CREATOR: Creator<SavedState> = object : Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Arrow rotations in degrees, and transition durations.
     */
    companion object {
        const val POINTING_DOWN = 0.0f
        const val POINTING_UP = 180.0f
        const val COLLAPSE_ANIMATION_DURATION_MILLIS = 100L
        const val EXPAND_ANIMATION_DURATION_MILLIS = 150L
    }

    /**
     * Fields are bound right after inflation, so the layout must contain every listed id. CHANGING
     * animations are only turned on if the inflated root has a LayoutTransition.
     */
    init {
        inflate(context, R.layout.flight_leg_container_refresh_view, this)
        layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        legSummaryCard = findViewById(R.id.legSummaryCard)
        cardCollapsedView = findViewById(R.id.cardCollapsed)
        cardExpandedView = findViewById(R.id.cardExpanded)
        logoPaddingView = findViewById(R.id.logoPadding)
        cardHeaderView = findViewById(R.id.cardHeader)
        headerLogoView = findViewById(R.id.headerLogo)
        airlineNameView = findViewById(R.id.airlineName)
        originToDestinationView = findViewById(R.id.originToDestination)
        legDurationView = findViewById(R.id.legDuration)
        animatedDepartureDateView = findViewById(R.id.animatedDepartureDate)
        animatedDepartureTimeView = findViewById(R.id.animatedDepartureTime)
        invisibleDepartureTimeView = findViewById(R.id.invisibleDepartureTime)
        arrivalDateView = findViewById(R.id.arrivalDate)
        arrivalTimeView = findViewById(R.id.arrivalTime)
        animatedOriginAirportCodeView = findViewById(R.id.animatedOriginAirportCode)
        destinationAirportCodeView = findViewById(R.id.destinationAirportCode)
        operatingAirlinesView = findViewById(R.id.operatingAirlines)
        animatedOriginAirportNameView = findViewById(R.id.animatedOriginAirportName)
        invisibleOriginAirportNameView = findViewById(R.id.invisibleOriginAirportName)
        destinationAirportNameView = findViewById(R.id.destinationAirportName)
        stopsTextView = findViewById(R.id.stopsText)
        cabinClassView = findViewById(R.id.cabinClass)
        collapsedAmenitiesView = findViewById(R.id.collapsedAmenities)
        wifiView = findViewById(R.id.collapsedWifiIcon)
        powerView = findViewById(R.id.collapsedPowerIcon)
        seatInfoView = findViewById(R.id.collapsedSeatInfoIcon)
        entertainmentView = findViewById(R.id.collapsedEntertainmentIcon)
        foodView = findViewById(R.id.collapsedFoodIcon)
        layoversView = findViewById(R.id.layovers)
        seeMoreView = findViewById(R.id.seeMore)
        seeLessView = findViewById(R.id.seeLess)
        arrowView = findViewById(R.id.arrow)
    }
}
