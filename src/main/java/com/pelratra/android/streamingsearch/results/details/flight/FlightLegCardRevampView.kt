/*
 * Builds a vertical card for one flight leg, with one segment view per segment and a layover view
 * between each pair of consecutive segments. configure must run first: it sizes the id arrays,
 * rebuilds the children, then fills them. readDetailsResponse later updates those same children,
 * found by id. Ids are generated lazily and kept in two arrays, which SavedState parcels so that a
 * restore rebuilds children with the same ids.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.animation.LayoutTransition
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultLeg

class FlightLegCardRevampView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Slot i holds the id of segment view i, and 0 means none yet. The array is unset until
     * configure or a restore runs.
     */
    lateinit var segmentLayoutIds: IntArray
    /**
     * Sized like segmentLayoutIds, but slot 0 is never used because layovers precede only segments
     * 1 onward.
     */
    lateinit var layoverViewIds: IntArray

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    private fun configureViews(leg: MergedFlightSearchResultLeg) {
        for (i in segmentLayoutIds.indices) {
            val segment = leg.segments[i]
            val segmentLayout: FlightSegmentRevampLayout = findViewById(computeSegmentLayoutId(i))
            segmentLayout.configure(leg, segment)
            // Layover i+1 sits between segments i and i+1. With 3 segments, i=0 and i=1 configure
            // layovers 1 and 2, and i=2 skips.
            if (i + 1 < layoverViewIds.size) {
                val layoverLayout: FlightLayoverRevampLayout = findViewById(computeLayoverViewId(i + 1))
                layoverLayout.configure(segment, leg.segments[i + 1])
            }
        }
    }

    private fun inflateViews() {
        // Clears earlier children so reconfiguring does not stack views.
        removeAllViews()

        for (i in segmentLayoutIds.indices) {
            // With 3 segments, the children become segment 0, layover 1, segment 1, layover 2,
            // segment 2.
            if (i > 0) {
                // Create layover view.
                val layoverLayout = FlightLayoverRevampLayout(context)
                layoverLayout.id = computeLayoverViewId(i)
                addView(layoverLayout)
            }

            // Create segment view.
            val segmentLayout = FlightSegmentRevampLayout(context)
            segmentLayout.id = computeSegmentLayoutId(i)
            addView(segmentLayout)
        }
    }

    fun configure(leg: MergedFlightSearchResultLeg) {
        // Fresh zero-filled arrays force new ids on every configure.
        segmentLayoutIds = IntArray(leg.segments.size)
        layoverViewIds = IntArray(leg.segments.size)

        // Views must exist before configureViews looks them up by id.
        inflateViews()
        configureViews(leg)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            segmentLayoutIds = state.segmentLayoutIds
            layoverViewIds = state.layoverViewIds
            // Children are recreated with the saved ids but not configured here. Matching ids let
            // the child state restored after this method find them.
            inflateViews()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        return SavedState(parcelable, this)
    }

    /**
     * Expects the views built by configure to cover as many segments as response.legs[legnum] has.
     */
    fun readDetailsResponse(response: FlightDetailsResponse, legnum: Int) {
        val leg = response.legs[legnum]
        for (i in segmentLayoutIds.indices) {
            val segment = findViewById<FlightSegmentRevampLayout>(computeSegmentLayoutId(i))
            segment.setDetailSegment(leg.segments[i])
            if (i + 1 < layoverViewIds.size) {
                val layoverLayout: FlightLayoverRevampLayout = findViewById(computeLayoverViewId(i + 1))
                layoverLayout.readDetailsResponse(leg.segments[i], leg.segments[i + 1])
            }
        }
    }

    /**
     * Returns the cached id, or generates and stores one when the slot is 0. generateViewId never
     * yields 0, so 0 can mark an empty slot.
     */
    private fun computeSegmentLayoutId(index: Int): Int {
        var id = segmentLayoutIds[index]
        if (id == 0) {
            id = View.generateViewId()
            segmentLayoutIds[index] = id
        }
        return id
    }

    private fun computeLayoverViewId(index: Int): Int {
        var id = layoverViewIds[index]
        if (id == 0) {
            id = View.generateViewId()
            layoverViewIds[index] = id
        }
        return id
    }

    class SavedState : View.BaseSavedState {
        var segmentLayoutIds: IntArray
        var layoverViewIds: IntArray

        constructor(superState: Parcelable?, widget: FlightLegCardRevampView) : super(superState) {
            segmentLayoutIds = widget.segmentLayoutIds
            layoverViewIds = widget.layoverViewIds
        }

        /**
         * Reads the arrays in the same order that writeToParcel writes them.
         */
        constructor(parcel: Parcel) : super(parcel) {
            segmentLayoutIds = parcel.createIntArray()!!
            layoverViewIds = parcel.createIntArray()!!
        }

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            super.writeToParcel(dest, flags)
            dest?.writeIntArray(segmentLayoutIds)
            dest?.writeIntArray(layoverViewIds)
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
