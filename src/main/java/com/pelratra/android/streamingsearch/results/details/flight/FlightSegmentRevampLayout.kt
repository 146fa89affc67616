/*
 * Shows one flight segment of a leg as a vertical card, and drives the card through a data-bound
 * view model. configure formats the segment's dates, times, airport labels, duration and airline
 * into a new model and binds it. setDetailSegment later copies amenity details into a fresh copy
 * of that model and rebinds it. The model is Parcelable, so the view keeps it across
 * instance-state save and restore. The amenity expand/collapse flag lives in LiveData and decides
 * which amenity rows are visible.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.animation.LayoutTransition
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.BaseObservable
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.view.TimeFormatUtils
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.FlightSegmentRevampLayoutBinding
import com.pelratra.android.streamingsearch.model.flight.FlightDetailSegment
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultLeg
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultSegment
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.util.DurationFormatter
import java.time.format.DateTimeFormatter
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

class FlightSegmentRevampLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers and init blocks run in declaration order, so the binding is inflated
     * and attached before the init block runs. Setting the activity as lifecycleOwner lets layout
     * expressions react to amenitiesExpanded LiveData changes.
     */
    private val binding = FlightSegmentRevampLayoutBinding.inflate(LayoutInflater.from(context), this, true).apply { lifecycleOwner = activity }
    /**
     * Set only by configure or onRestoreInstanceState. setDetailSegment and onSaveInstanceState
     * read it, so one of those two must run first or the read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vm: FlightSegmentRevampViewModel

    init {
        orientation = VERTICAL

        // CHANGING animates this layout's own size changes, such as amenity rows appearing when
        // the section expands, not only children being added or removed.
        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        setLayoutTransition(layoutTransition)

        val layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // The same gap_base dimension is used as both start and end margin, so the card is inset
        // equally on both sides.
        val margin = resources.getDimensionPixelSize(R.dimen.gap_base)
        layoutParams.marginStart = margin
        layoutParams.marginEnd = margin

        this.layoutParams = layoutParams
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // SavedState captures the current vm by reference and parcels it later in writeToParcel.
        return SavedState(superState, this)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Only our own SavedState carries a model; any other state goes straight to the superclass
        // untouched.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)

            // The restored model is rebuilt from the parcel, so amenitiesExpanded starts at false
            // again and the card comes back collapsed.
            val restoredViewModel = state.vm
            vm = restoredViewModel
            binding.viewModel = restoredViewModel
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private val activity
        get() = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)

    fun configure(
        leg: MergedFlightSearchResultLeg,
        segment: MergedFlightSearchResultSegment
    ) {
        // The pattern comes from a string resource, so the date layout follows the app's
        // localisation. The same formatter is reused for departure and arrival.
        val dayOfWeekMonthDayDateFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.WEEKDAY_COMMA_MONTH_DAY))
        val airlineLogoUrl = segment.airlineLogoUrl
        val departureDate = dayOfWeekMonthDayDateFormatter.format(segment.departureDateTime)
        val departureTime = TimeFormatUtils.formatTimeComponent(
                context,
                segment.departureDateTime
            )
        val departureAirportNameAndCode: String = resources.getString(
                R.string.FLIGHT_DETAILS_AIRPORT_NAME_AND_CODE,
                segment.originAirportName,
                segment.originAirportCode
            )
        val arrivalDate = dayOfWeekMonthDayDateFormatter.format(segment.arrivalDateTime)
        val arrivalTime = TimeFormatUtils.formatTimeComponent(
                    context,
                    segment.arrivalDateTime
                )

        val arrivalAirportNameAndCode: String = resources.getString(
                R.string.FLIGHT_DETAILS_AIRPORT_NAME_AND_CODE,
                segment.destinationAirportName,
                segment.destinationAirportCode
            )
        val duration: String = resources.getString(R.string.FLIGHT_DETAILS_SEGMENT_DURATION, DurationFormatter.duration(segment.durationMinutes))
        val airlineAndFlightNumber: String = resources.getString(
                R.string.FLIGHT_TRACKER_AIRLINE_NAME_AND_NUMBER,
                segment.airlineName,
                segment.flightNumber
            )
        val cabinClass = segment.cabinClass
        val equipmentType = segment.equipmentType
        // Null when the segment has no operating airline name, so no "operated by" text is built.
        val operatedBy: String? = if (segment.operatingAirlineName != null) context.getString(
                R.string.FLIGHT_RESULT_ROW_OPERATED_BY_TXT,
                segment.operatingAirlineName
            ) else null
        val legDepartureLocalDate = leg.departureDateTime.toLocalDate()
        val segmentDepartureLocalDate = segment.departureDateTime.toLocalDate()
        val segmentArrivalLocalDate = segment.arrivalDateTime.toLocalDate()
        // Each date's colour resource depends on daysBetween from the leg's departure date. For
        // example, a result of 1 gives text_red, while 0 or a negative value gives the primary
        // text colour.
        val departureDateTextColor =
            getDateColor(TimeFormatUtils.daysBetween(
                legDepartureLocalDate,
                segmentDepartureLocalDate
            ) <= 0)
        val arrivalDateTextColor =
            getDateColor(TimeFormatUtils.daysBetween(
                legDepartureLocalDate,
                segmentArrivalLocalDate
            ) <= 0)
        // Compares with equals against the first segment of the leg, so the leg must have at least
        // one segment or the index throws.
        val isFirstSegment: Boolean = leg.getSegments()[0] == segment
        // Amenity fields keep their defaults (false or null) until setDetailSegment supplies
        // detail data.
        vm = FlightSegmentRevampViewModel(
            airlineLogoUrl,
            departureDate,
            departureDateTextColor,
            departureTime,
            departureAirportNameAndCode,
            arrivalDate,
            arrivalDateTextColor,
            arrivalTime,
            arrivalAirportNameAndCode,
            duration,
            airlineAndFlightNumber,
            cabinClass,
            equipmentType,
            operatedBy,
            isFirstSegment
        )
        binding.viewModel = vm
    }

    fun setDetailSegment(detailSegment: FlightDetailSegment?) {
        // A null detail leaves the current model and binding as they are.
        detailSegment ?: return
        // copy runs the constructor again, so amenitiesExpanded is a new LiveData set to false and
        // any expanded state resets. cabinClass from the detail replaces the one from configure.
        vm = vm.copy(
            cabinClass = detailSegment.cabinClass,
            hasWifi = detailSegment.isWifi,
            wifiMessage = detailSegment.wifiMessage,
            hasPower = detailSegment.isPower,
            powerMessage = detailSegment.powerMessage,
            hasSeatInfo = detailSegment.hasSeatInfo(),
            seatInfoMessage = detailSegment.seatInfoMessage,
            hasEntertainment = detailSegment.isEntertainment,
            entertainmentMessage = detailSegment.entertainmentMessage,
            hasFood = detailSegment.hasFreshFood(),
            foodMessage = detailSegment.freshFoodMessage,
            isOvernight = detailSegment.isOvernight
        )
        binding.viewModel = vm
    }

    /**
     * Returns a colour resource id, not a resolved colour, so it is the binding layer that must
     * resolve it.
     */
    private fun getDateColor(isSameDay: Boolean) = if (isSameDay) R.color.flightDetailsPrimaryTextColor else R.color.text_red

    /**
     * Carries the view model through the framework's saved-state Parcel alongside the superclass
     * state.
     */
    private class SavedState : View.BaseSavedState {

        internal val vm: FlightSegmentRevampViewModel

        constructor(superState: Parcelable?, widget: FlightSegmentRevampLayout) : super(superState) {
            this.vm = widget.vm
        }

        private constructor(parcel: Parcel) : super(parcel) {
            // Uses the model's own class loader so the Parcelize class can be found. The non-null
            // assertion throws if the parcel holds no model.
            vm = parcel.readParcelable(FlightSegmentRevampViewModel::class.java.classLoader)!!
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Must come after the super write, matching the read order in the Parcel constructor.
            out.writeParcelable(vm, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Immutable display data for one segment; amenity fields default to empty. BaseObservable lets
     * toggleAmenitiesExpanded ask the binding to re-evaluate every show method.
     */
    @Parcelize
    data class FlightSegmentRevampViewModel(
        val airlineLogoUrl: String,
        val departureDate: String,
        val departureDateTextColor: Int,
        val departureTime: String,
        val departureAirportNameAndCode: String,
        val arrivalDate: String,
        val arrivalDateTextColor: Int,
        val arrivalTime: String,
        val arrivalAirportNameAndCode: String,
        val duration: String,
        val airlineNameAndFlightNumber: String,
        val cabinClass: String?,
        val equipmentType: String?,
        val operatedBy: String?,
        val isFirstSegment: Boolean,
        val hasWifi: Boolean = false,
        val wifiMessage: String? = null,
        val hasPower: Boolean = false,
        val powerMessage: String? = null,
        val hasSeatInfo: Boolean = false,
        val seatInfoMessage: String? = null,
        val hasEntertainment: Boolean = false,
        val entertainmentMessage: String? = null,
        val hasFood: Boolean = false,
        val foodMessage: String? = null,
        val isOvernight: Boolean = false
    ) : BaseObservable(), Parcelable {

        // UI-only state; not part of the parcel, equality or copy
        @IgnoredOnParcel
        @Suppress("UnnecessaryBoxing")
        val amenitiesExpanded: MutableLiveData<Boolean> = MutableLiveData(false)

        /**
         * equipmentType counts as expandable info even when every has flag is false.
         */
        fun hasAnyAmenityInfo(): Boolean {
            return hasWifi ||
                hasPower ||
                hasSeatInfo ||
                hasEntertainment ||
                hasFood ||
                equipmentType != null
        }

        /**
         * Does nothing when there is nothing to expand. oldValue?.not() flips false to true and
         * back, and keeps null as null.
         */
        fun toggleAmenitiesExpanded() {
            if (!hasAnyAmenityInfo()) {
                return
            }

            val oldValue = amenitiesExpanded.value
            amenitiesExpanded.value = oldValue?.not()
            // The show methods are plain functions, not observable fields, so a full notifyChange
            // is needed for the binding to re-query them.
            notifyChange()
        }

        /**
         * Collapsed and expanded variants exclude each other: false shows only collapsed rows,
         * true only expanded ones, and null shows neither.
         */
        fun showCollapsedWifi(): Boolean = amenitiesExpanded.value?.not() == true && hasWifi

        fun showExpandedWifi(): Boolean = amenitiesExpanded.value == true && hasWifi

        fun showCollapsedSeatInfo(): Boolean = amenitiesExpanded.value?.not() == true && hasSeatInfo

        fun showExpandedSeatInfo(): Boolean = amenitiesExpanded.value == true && hasSeatInfo

        /**
         * Equipment type has no collapsed form; it appears only while the section is expanded.
         */
        fun showEquipmentType(): Boolean = amenitiesExpanded.value == true && equipmentType != null

        fun showCollapsedPower(): Boolean = amenitiesExpanded.value?.not() == true && hasPower

        fun showExpandedPower(): Boolean = amenitiesExpanded.value == true && hasPower

        fun showCollapsedEntertainment(): Boolean = amenitiesExpanded.value?.not() == true && hasEntertainment

        fun showExpandedEntertainment(): Boolean = amenitiesExpanded.value == true && hasEntertainment

        fun showCollapsedFood(): Boolean = amenitiesExpanded.value?.not() == true && hasFood

        fun showExpandedFood(): Boolean = amenitiesExpanded.value == true && hasFood

        companion object {
            /**
             * Angles in degrees, as the names say: 0 for pointing down and 180 for pointing up.
             */
            const val ROTATION_POINTING_DOWN = 0f
            const val ROTATION_POINTING_UP = 180f
        }
    }
}
