/*
 * Shows a hotel's formatted check-in and check-out times and hides itself unless both are present.
 * readModularResponse stores the formatted times from a response, reinitialize clears them, and
 * both then call updateUi to fill the text views and set visibility. SavedState carries the times
 * and visibility through the view's save and restore.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.appbase.view.formatTimeComponent
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse
import com.pelratra.android.swoodoo.R

class HotelDetailsPoliciesView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val checkInTextView: TextView
    private val checkOutTextView: TextView
    private var checkInTime: String? = null
    private var checkOutTime: String? = null

    /**
     * Returns true only for a non-null, successful response whose overview has both times.
     */
    private fun areTimesPresent(response: HotelModularResponse?): Boolean {
        return response != null && response.isSuccessful && response.overview.checkInTime != null && response.overview.checkOutTime != null
    }

    private fun updateUi() {
        // An empty formatted string counts as missing. When hidden, the text views keep whatever
        // text they showed before.
        if (checkInTime.isNullOrEmpty() || checkOutTime.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            checkInTextView.text = checkInTime
            checkOutTextView.text = checkOutTime
            visibility = View.VISIBLE
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            checkInTime = state.checkInTime
            checkOutTime = state.checkOutTime
            // updateUi runs right after and recomputes visibility from the restored times, so the
            // saved visibility never has the final say.
            visibility = state.visibility
            updateUi()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState() as Parcelable
        return SavedState(superState, this)
    }

    fun readModularResponse(response: HotelModularResponse?) {
        // When the response lacks a time, the earlier stored times are kept. For example, if a
        // failed response follows one that had both times, the view still shows the old times.
        if (areTimesPresent(response)) {
            checkInTime = formatTimeComponent(context, response?.overview?.checkInTime)
            checkOutTime = formatTimeComponent(context, response?.overview?.checkOutTime)
        }
        updateUi()
    }

    fun reinitialize() {
        checkInTime = null
        checkOutTime = null
        updateUi()
    }

    private class SavedState : BaseSavedState {
        val checkInTime: String?
        val checkOutTime: String?
        val visibility: Int

        constructor(superState: Parcelable?, widget: HotelDetailsPoliciesView) : super(superState) {
            checkInTime = widget.checkInTime
            checkOutTime = widget.checkOutTime
            visibility = widget.visibility
        }

        /**
         * After the base state, the fields are read in the same order that writeToParcel writes
         * them: check-in, check-out, visibility.
         */
        private constructor(parcelableBundle: Parcel) : super(parcelableBundle) {
            checkInTime = parcelableBundle.readString()
            checkOutTime = parcelableBundle.readString()
            visibility = parcelableBundle.readInt()
        }

        override fun writeToParcel(destination: Parcel, flags: Int) {
            super.writeToParcel(destination, flags)
            destination.writeString(checkInTime)
            destination.writeString(checkOutTime)
            destination.writeInt(visibility)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    init {
        // Attaches the layout to this view, so the findViewById calls below find its children.
        // Vertical orientation stacks them.
        inflate(context, R.layout.streamingsearch_hotels_details_policies_view_layout, this)
        checkInTextView = findViewById(R.id.checkInText)
        checkOutTextView = findViewById(R.id.checkOutText)
        orientation = VERTICAL
    }
}
