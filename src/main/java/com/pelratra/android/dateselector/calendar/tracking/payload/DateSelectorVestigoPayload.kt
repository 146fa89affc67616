/*
 * Builds the tracking payload for a date selector, describing the dates the selector started with
 * ("prefilled") and the dates the user ended with ("selected"). Callers fill the nested Builder
 * through chained setters, then call build(). build() turns each side into a
 * CalendarVestigoDataPayload, using either an exact date pair (optionally with times and
 * precisions) or a range pair. It then sets the changed flag by comparing the two sides. toJson()
 * writes both sides, the flag and the optional identifiers under the keys held in the companion
 * object.
 */
package com.pelratra.android.dateselector.calendar.tracking.payload

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.core.datetime.DateTimeUtils
import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import com.pelratra.android.dateselector.DateSelectorDateUtils.localTimeFromSecondOfDay
import org.json.JSONObject

/**
 * The constructor is internal, so code outside this module obtains instances only through
 * Builder.build(), which guarantees that both sides are present.
 */
class DateSelectorVestigoPayload internal constructor(
    private val prefilled: CalendarVestigoDataPayload,
    private val selected: CalendarVestigoDataPayload,
    private val changed: Boolean,
    private val componentId: String? = null,
    private val searchFormType: String? = null
    ) : VestigoPayload {
    /**
     * putOpt leaves a key out entirely when its value is null, so componentId and searchFormType
     * appear only when they were set; the other three keys are always written.
     */
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put(PREFILLED, prefilled.toJson())
            put(SELECTED, selected.toJson())
            put(CHANGED, changed)
            putOpt(COMPONENT_ID, componentId)
            putOpt(SEARCH_FORM_TYPE, searchFormType)
        }
    }

    /**
     * Not thread-safe mutable state; each setter overwrites the previous values for its group and
     * returns the same builder for chaining, and build() can be called repeatedly on the current
     * state.
     */
    class Builder {
        /**
         * Dates are epoch-millisecond values converted in the exact-payload helpers; a side is
         * exact only when both its from and to dates are non-null.
         */
        private var prefilledDateFrom: Long? = null
        private var prefilledDateTo: Long? = null
        private var selectedDateFrom: Long? = null
        private var selectedDateTo: Long? = null

        /**
         * Times are read as seconds of the day and are only emitted when both ends of a side are
         * set.
         */
        private var prefilledTimeFrom: Long? = null
        private var prefilledTimeTo: Long? = null
        private var selectedTimeFrom: Long? = null
        private var selectedTimeTo: Long? = null

        private var prefilledRangeFrom: String? = null
        private var prefilledRangeTo: String? = null
        private var selectedRangeFrom: String? = null
        private var selectedRangeTo: String? = null
        private var isPrefilledRangeAnyTime: Boolean? = null
        private var isSelectedRangeAnyTime: Boolean? = null

        /**
         * Precisions default to the EXACT option's API key, so exact payloads carry a precision
         * even if no precision setter is called; the setters may still overwrite them with null.
         */
        private var prefilledPrecisionFrom: String? = DatePickerFlexibleDateOption.EXACT.getApiKey()
        private var prefilledPrecisionTo: String? = DatePickerFlexibleDateOption.EXACT.getApiKey()
        private var selectedPrecisionFrom: String? = DatePickerFlexibleDateOption.EXACT.getApiKey()
        private var selectedPrecisionTo: String? = DatePickerFlexibleDateOption.EXACT.getApiKey()

        private var componentId: String? = null
        /**
         * No setter exists for this flag; build() always recomputes it, so any earlier value is
         * ignored.
         */
        private var changed = false
        private var searchFormType: String? = null

        fun setExactPrefilledDate(dateFrom: Long, dateTo: Long, ): Builder {
            this.prefilledDateFrom = dateFrom
            this.prefilledDateTo = dateTo

            return this
        }

        fun setExactPrefilledTime(timeFrom: Long, timeTo: Long): Builder {
            this.prefilledTimeFrom = timeFrom
            this.prefilledTimeTo = timeTo

            return this
        }

        fun setExactSelectedDate(dateFrom: Long, dateTo: Long): Builder {
            this.selectedDateFrom = dateFrom
            this.selectedDateTo = dateTo

            return this
        }

        fun setExactPrefilledPrecision(precisionFrom: String?, precisionTo: String?): Builder {
            prefilledPrecisionFrom = precisionFrom
            prefilledPrecisionTo = precisionTo
            return this
        }

        fun setExactSelectedPrecision(precisionFrom: String?, precisionTo: String?): Builder {
            selectedPrecisionFrom = precisionFrom
            selectedPrecisionTo = precisionTo
            return this
        }

        fun setExactSelectedTime(timeFrom: Long, timeTo: Long): Builder {
            this.selectedTimeFrom = timeFrom
            this.selectedTimeTo = timeTo

            return this
        }

        /**
         * Note the argument order: the first argument is stored as the range end and the second as
         * the range start. The any-time flag is always stored together with the pair.
         */
        fun setRangeSelectedData(rangeTo: String?, rangeFrom: String?, isRangeAnyTime: Boolean): Builder {
            this.selectedRangeFrom = rangeFrom
            this.selectedRangeTo = rangeTo
            this.isSelectedRangeAnyTime = isRangeAnyTime

            return this
        }

        /**
         * Same reversed order as setRangeSelectedData: rangeTo comes first, then rangeFrom.
         */
        fun setRangedPrefilledData(rangeTo: String?, rangeFrom: String?, isRangeAnyTime: Boolean): Builder {
            this.prefilledRangeFrom = rangeFrom
            this.prefilledRangeTo = rangeTo
            this.isPrefilledRangeAnyTime = isRangeAnyTime

            return this
        }

        fun setComponentId(componentId: String?): Builder {
            this.componentId = componentId

            return this
        }

        fun setSearchFormType(searchFormType: String?): Builder {
            this.searchFormType = searchFormType

            return this
        }

        /**
         * Each side independently prefers an exact date pair over a range pair. For example, if a
         * caller sets both prefilled dates and a prefilled range, the range is ignored. A side
         * with neither complete pair makes build() throw IllegalStateException, checking prefilled
         * before selected.
         */
        fun build(): DateSelectorVestigoPayload {
            val prefilledVestigoDataPayload: CalendarVestigoDataPayload
            val selectedVestigoDataPayload: CalendarVestigoDataPayload

            if ((this.prefilledDateFrom != null && this.prefilledDateTo != null)) {
                prefilledVestigoDataPayload = getExactPrefilledVestigoDataPayload()
            } else if ((this.prefilledRangeFrom != null && this.prefilledRangeTo != null)) {
                prefilledVestigoDataPayload = getRangePrefilledVestigoDataPayload()
            } else {
                throw IllegalStateException("You must pass the Date or Range data to the builder before calling build()")
            }

            if ((this.selectedDateFrom != null && this.selectedDateTo != null)) {
                selectedVestigoDataPayload = getExactSelectedVestigoDataPayload()
            } else if ((this.selectedRangeFrom != null && this.selectedRangeTo != null)) {
                selectedVestigoDataPayload = getRangeSelectedVestigoDataPayload()
            } else {
                throw IllegalStateException("You must pass the Date or Range data to the builder before calling build()")
            }

            // Uses CalendarVestigoDataPayload's equals, so the result depends on how that class
            // defines equality; an exact side compared with a range side differs in its date and
            // range parts.
            changed = prefilledVestigoDataPayload != selectedVestigoDataPayload

            return DateSelectorVestigoPayload(prefilledVestigoDataPayload, selectedVestigoDataPayload, changed, componentId, searchFormType)
        }

        /**
         * The non-null assertions are safe only because build() calls this after checking both
         * prefilled dates; calling it from elsewhere could throw NullPointerException.
         */
        private fun getExactPrefilledVestigoDataPayload(): CalendarVestigoDataPayload {
            val prefilledDatePayload = CalendarDataVestigoPayload(
                from = DateTimeUtils.ofMillis(prefilledDateFrom!!).toLocalDate().toString(),
                to = DateTimeUtils.ofMillis(prefilledDateTo!!).toLocalDate().toString()
            )
            // If only one of the two times was set, the whole time part is null rather than
            // half-filled; the safe calls inside the branch are then never null.
            val prefilledTimePayload = if (prefilledTimeFrom != null && prefilledTimeTo != null) {
                CalendarDataVestigoPayload(
                    from = prefilledTimeFrom?.let { localTimeFromSecondOfDay(it).toString() },
                    to = prefilledTimeTo?.let { localTimeFromSecondOfDay(it).toString() }
                )
            } else {
                null
            }

            val prefilledPrecisionPayload = CalendarDataVestigoPayload(
                from = prefilledPrecisionFrom,
                to = prefilledPrecisionTo
            )
            // Positional arguments are precision, date, time in that order, which must match
            // CalendarVestigoDataPayload's constructor.
            return CalendarVestigoDataPayload(prefilledPrecisionPayload, prefilledDatePayload, prefilledTimePayload)
        }

        /**
         * Mirrors the prefilled helper using the selected fields; build() guarantees both selected
         * dates are non-null before calling it.
         */
        private fun getExactSelectedVestigoDataPayload(): CalendarVestigoDataPayload {
            val selectedDatePayload = CalendarDataVestigoPayload(
                from = DateTimeUtils.ofMillis(selectedDateFrom!!).toLocalDate().toString(),
                to = DateTimeUtils.ofMillis(selectedDateTo!!).toLocalDate().toString()
            )
            val selectedTimePayload = if (selectedTimeFrom != null && selectedTimeTo != null) {
                CalendarDataVestigoPayload(
                    from = selectedTimeFrom?.let { localTimeFromSecondOfDay(it).toString() },
                    to = selectedTimeTo?.let { localTimeFromSecondOfDay(it).toString() }
                )
            } else {
                null
            }

            val selectedPrecisionPayload = CalendarDataVestigoPayload(
                from = selectedPrecisionFrom,
                to = selectedPrecisionTo
            )

            return CalendarVestigoDataPayload(selectedPrecisionPayload, selectedDatePayload, selectedTimePayload)
        }

        /**
         * Range payloads leave precision, date and time null. The any-time flag is non-null here
         * because the range fields are only set by the setter that also sets the flag.
         */
        private fun getRangePrefilledVestigoDataPayload(): CalendarVestigoDataPayload {
            val prefilledRangePayload = CalendarDataVestigoPayload(
                from = prefilledRangeFrom!!,
                to = prefilledRangeTo!!
            )
            return CalendarVestigoDataPayload(null, null, null, prefilledRangePayload, isPrefilledRangeAnyTime)
        }

        /**
         * Selected-side twin of the prefilled range helper, with the same null layout and flag
         * guarantee.
         */
        private fun getRangeSelectedVestigoDataPayload(): CalendarVestigoDataPayload {
            val selectedRangePayload = CalendarDataVestigoPayload(
                from = selectedRangeFrom!!,
                to = selectedRangeTo!!
            )
            return CalendarVestigoDataPayload(null, null, null, selectedRangePayload, isSelectedRangeAnyTime)
        }
    }

    /**
     * JSON key names written by toJson(); renaming any of them changes the emitted payload shape.
     */
    companion object {
        private const val PREFILLED = "prefilled"
        private const val SELECTED = "selected"
        private const val CHANGED = "changed"
        private const val COMPONENT_ID = "componentId"
        private const val SEARCH_FORM_TYPE = "searchFormType"
    }
}
