package com.pelratra.android.streamingsearch.results.details.flight

import android.animation.LayoutTransition
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelratra.android.appbase.view.TimeFormatUtils
import com.pelratra.android.core.util.ViewIdProperty
import com.pelratra.android.databinding.FlightLegContainerRevampBinding
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.swoodoo.R
import com.squareup.picasso.Picasso
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * A summary of a flight leg that shows a condensed view and can expand to show more info
 */
class FlightLegContainerRevampView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), FlightLegContainer {

    private val binding = FlightLegContainerRevampBinding.inflate(LayoutInflater.from(context), this, true)

    private val legSummaryCard: View = findViewById(R.id.legSummaryCard)
    private val cardCollapsedView: ViewGroup = findViewById(R.id.cardCollapsed)
    private val cardExpandedView: ViewGroup = findViewById(R.id.cardExpanded)

    private val arrivalDateView: TextView = findViewById(R.id.arrivalDate)
    private val arrivalTimeView: TextView = findViewById(R.id.arrivalTime)

    private val destinationAirportCodeView: TextView = findViewById(R.id.destinationAirportCode)
    private val arrowView: View = findViewById(R.id.arrow)

    // used to restore the child view that is inflated dynamically
    private var cardViewId: Int by ViewIdProperty()

    private lateinit var flightSummaryLeg: FlightSummaryLeg

    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            flightSummaryLeg.toggleExpansion()
            animateExpandCollapse(this@FlightLegContainerRevampView)
            updateUi()
        }
    }

    init {
        orientation = VERTICAL
        layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        cardExpandedView.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun animateExpandCollapse(view: ViewGroup) {

        fun animateCollapse(root: ViewGroup) {
            val transitionSet = TransitionSet()
                    .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                    .addTransition(
                            TransitionSet()
                                    .setOrdering(TransitionSet.ORDERING_TOGETHER)
                                    .addTransition(Fade(Fade.OUT))
                                    .addTransition(ChangeTransform())
                                    .addTransition(ChangeBounds())
                                    .addTransition(LegCardTransition())
                    ).addTransition(
                            Fade(Fade.IN)
                    ).setInterpolator(DecelerateInterpolator())
                    .setDuration(COLLAPSE_ANIMATION_DURATION_MILLIS)
                    .addListener(transitionListener)

            val parent: ViewGroup = root.parent.parent as ViewGroup
            TransitionManager.beginDelayedTransition(parent, transitionSet)
        }

        fun animateExpand(root: ViewGroup) {
            val transitionSet = TransitionSet()
                    .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                    .addTransition(
                            TransitionSet()
                                    .setOrdering(TransitionSet.ORDERING_TOGETHER)
                                    .addTransition(Fade(Fade.OUT))
                                    .addTransition(ChangeTransform())
                                    .addTransition(ChangeBounds())
                                    .addTransition(LegCardTransition())
                    ).addTransition(
                            Fade(Fade.IN)
                    ).setInterpolator(DecelerateInterpolator())
                    .setDuration(EXPAND_ANIMATION_DURATION_MILLIS)
                    .addListener(transitionListener)

            val parent: ViewGroup = root.parent.parent as ViewGroup
            TransitionManager.beginDelayedTransition(parent, transitionSet)
        }

        legSummaryCard.setOnClickListener(null)
        if (flightSummaryLeg.expanded) animateExpand(view)
        else animateCollapse(view)
    }

    private val transitionListener = object : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            legSummaryCard.setOnClickListener(clickListener)
        }

        override fun onTransitionPause(transition: Transition) { }
        override fun onTransitionCancel(transition: Transition) { legSummaryCard.setOnClickListener(clickListener)
        }
        override fun onTransitionStart(transition: Transition) { }
        override fun onTransitionResume(transition: Transition) { }
    }

    private fun formatDate(view: TextView, time: LocalDateTime?) {
        time?.let {
            val pattern = view.context.getString(R.string.WEEKDAY_COMMA_MONTH_DAY)
            view.text = it.format(DateTimeFormatter.ofPattern(pattern))
        }
    }

    private fun formatTime(view: TextView, time: LocalDateTime?) {
        time?.let {
            view.text = TimeFormatUtils.formatTimeComponent(view.context, it)
        }
    }

    private fun loadAirlineLogo(imageView: ImageView, logoUrl: String?) {
        logoUrl?.let {
            if (it.isNotEmpty()) {
                Picasso.get().load(logoUrl).into(imageView)
            }
        }
    }


    private fun getCardView(): FlightLegCardRevampView = findViewById(cardViewId)

    private fun setHeaderText(legIndex: Int) {
        val headerText = run {
            if (flightSummaryLeg.isMulticityLeg)
                context.getString(R.string.FLIGHT_SUMMARY_LEG_HEADER_MULTICITY, legIndex + 1)
            else {
                val departureDate = DateTimeFormatter
                        .ofPattern(context.getString(R.string.MONTH_DAY))
                        .format(flightSummaryLeg.resultLeg.departureDateTime)

                when (legIndex) {
                    0 -> context.getString(R.string.FLIGHT_DETAILS_DEPARTURE_AND_DATE, departureDate)
                    1 -> context.getString(R.string.FLIGHT_DETAILS_RETURN_AND_DATE, departureDate)
                    else -> throw IllegalArgumentException()
                }
            }
        }
        binding.titleAndDate.text = headerText
    }

    private fun setupViews() {
        // add the leg card view
        val existingCard = (0 until cardExpandedView.childCount)
                .map { cardExpandedView.getChildAt(it) }
                .firstOrNull { it is FlightLegCardRevampView }
        if (existingCard != null) {
            existingCard.id = cardViewId
        } else FlightLegCardRevampView(context).also {
            it.id = cardViewId
            cardExpandedView.addView(it)
        }

        legSummaryCard.setOnClickListener(clickListener)
        binding.viewModel = flightSummaryLeg
    }

    private fun updateArrivalDate() {
        formatDate(arrivalDateView, flightSummaryLeg.resultLeg.arrivalDateTime)

        val departDate = flightSummaryLeg.resultLeg.departureDateTime.toLocalDate()
        val arriveDate = flightSummaryLeg.resultLeg.arrivalDateTime.toLocalDate()
        if (TimeFormatUtils.daysBetween(departDate, arriveDate) > 0) {
            arrivalDateView.setTextColor(ContextCompat.getColor(context, R.color.text_red))
        } else {
            arrivalDateView.setTextColor(
                    ContextCompat.getColor(context, R.color.flightDetailsPrimaryTextColor)
            )
        }
    }



    private fun updateUi() {
        setHeaderText(flightSummaryLeg.legIndex)
        loadAirlineLogo(binding.headerLogo, flightSummaryLeg.airlineLogoUrl)
        binding.airlineNameAndLegDuration.text = resources.getString(R.string.FLIGHT_DETAILS_AIRLINE_NAME_DOT_LEG_DURATION, flightSummaryLeg.airlineName, flightSummaryLeg.durationHHMM)
        formatDate(binding.departureDate, flightSummaryLeg.resultLeg.departureDateTime)
        formatTime(binding.departureTime, flightSummaryLeg.resultLeg.departureDateTime)
        binding.originAirport.text = flightSummaryLeg.resultLeg.originAirportCode
        updateArrivalDate()
        formatTime(arrivalTimeView, flightSummaryLeg.resultLeg.arrivalDateTime)
        destinationAirportCodeView.text = flightSummaryLeg.resultLeg.destinationAirportCode
        binding.legLayover.setLayoversCount(flightSummaryLeg.resultLeg.layoverCount)
        binding.legLayover.setLayoverLabels(flightSummaryLeg.resultLeg.layoverLabels)
        flightSummaryLeg.detailLeg?.let {
            binding.legLayover.setLayoverSubtitleText(it.segments.first().layoverMinutes)
        }
        updateArrowRotation()
        updateVisibility()
    }

    private fun updateArrowRotation() {
        arrowView.rotation = if (flightSummaryLeg.expanded) POINTING_UP else POINTING_DOWN
    }

    private fun updateVisibility() {
        cardCollapsedView.visibility = flightSummaryLeg.visibleWhenCollapsed
        cardExpandedView.visibility = flightSummaryLeg.visibleWhenExpanded
    }

    override fun configure(result: MergedFlightSearchResult?, legIndex: Int) {
        if (result != null) {
            val multiCityLeg = result.legs.size > 2
            flightSummaryLeg = FlightSummaryLeg(legIndex, multiCityLeg, result.legs[legIndex])
            setupViews()
            getCardView().configure(flightSummaryLeg.resultLeg)
            updateUi()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            cardViewId = state.cardViewId
            flightSummaryLeg = state.flightSummaryLeg
            setupViews()
            updateUi()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        if (!::flightSummaryLeg.isInitialized) return superState
        return SavedState(superState, this)
    }

    override fun readDetailsResponse(response: FlightDetailsResponse, legnum: Int, showCarryOnWarning: Boolean) {
        flightSummaryLeg = flightSummaryLeg.copy(detailLeg = response.legs[legnum]).also {
            binding.viewModel = it
        }
        getCardView().readDetailsResponse(response, legnum)
        updateUi()
    }

    private class SavedState : BaseSavedState {

        internal val cardViewId: Int
        internal val flightSummaryLeg: FlightSummaryLeg

        constructor(superState: Parcelable?, widget: FlightLegContainerRevampView) : super(superState) {
            cardViewId = widget.cardViewId
            flightSummaryLeg = widget.flightSummaryLeg
        }

        private constructor(parcel: Parcel) : super(parcel) {
            cardViewId = parcel.readInt()
            flightSummaryLeg = parcel.readParcelable(FlightSummaryLeg::class.java.classLoader)!!
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(cardViewId)
            dest.writeParcelable(flightSummaryLeg, flags)
        }

        companion object {

            @JvmField val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        const val EXPAND_ANIMATION_DURATION_MILLIS = 150L
        const val COLLAPSE_ANIMATION_DURATION_MILLIS = 100L

        const val POINTING_UP = 180.0f
        const val POINTING_DOWN = 0.0f

        @JvmStatic
        fun bindOperatingAirlinesText(textView: TextView, operatingAirlines: List<String>?) {
            operatingAirlines?.let {
                if (it.isNotEmpty()) {
                    val operatingAirlinesString = it.joinToString(separator = ", ")
                    val text = textView.context.getString(R.string.FLIGHT_RESULT_ROW_OPERATED_BY_TXT, operatingAirlinesString)
                    textView.text = text
                    textView.visibility = View.VISIBLE
                } else {
                    textView.visibility = View.GONE
                }
            } ?: run {
                textView.visibility = View.GONE
            }
        }
    }
}
