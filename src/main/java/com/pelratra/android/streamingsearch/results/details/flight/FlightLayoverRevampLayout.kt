/*
 * Shows a layover between two flight segments and keeps its display model across saved state.
 * configure builds the model from the arriving and departing segments. readDetailsResponse later
 * copies that model with the duration and layover flags, so it has no effect before configure.
 * Every change is pushed to the data binding. SavedState parcels the model so
 * onRestoreInstanceState can rebind it.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelratra.android.databinding.FlightLayoverRevampBinding
import com.pelratra.android.streamingsearch.model.flight.FlightDetailSegment
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultSegment
import com.pelratra.android.trips.util.DurationFormatter

class FlightLayoverRevampLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var vm: FlightLayoverRevampViewModel? = null

    private val binding: FlightLayoverRevampBinding =
            FlightLayoverRevampBinding.inflate(LayoutInflater.from(context), this, true)

    fun configure(currentSegment: MergedFlightSearchResultSegment, nextSegment: MergedFlightSearchResultSegment) {
        // changeAirport is true when the arrival airport code differs from the next departure
        // code. overnight compares only the day of month: for example, arriving 23:30 on the 14th
        // and leaving 06:00 on the 15th gives true.
        vm = FlightLayoverRevampViewModel(
                currentSegment.destinationAirportCityName,
                currentSegment.destinationAirportCode,
                currentSegment.destinationAirportCode != nextSegment.originAirportCode,
                currentSegment.arrivalDateTime.dayOfMonth != nextSegment.departureDateTime.dayOfMonth
        )
        binding.viewModel = vm
    }

    /**
     * A SavedState wraps the superclass state, so it is unwrapped before being handed to super.
     * Any other state is passed through unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            vm = state.vm
            binding.viewModel = vm
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState(), this)
    }

    fun readDetailsResponse(currentDetailSegment: FlightDetailSegment, nextDetailSegment: FlightDetailSegment) {
        // copy on a null vm yields null, so without an earlier configure the binding gets null. A
        // null formatted duration becomes an empty string.
        vm = vm?.copy(
                duration = DurationFormatter.duration(currentDetailSegment.layoverMinutes).orEmpty(),
                longLayover = currentDetailSegment.isLongLayover,
                shortLayover = currentDetailSegment.isShortLayover,
                selfTransfer = nextDetailSegment.isSelfTransfer
        )
        binding.viewModel = vm
    }

    /**
     * Carries the view model alongside the base view state. The parcel constructor and
     * writeToParcel must handle the model in matching order after the superclass data.
     */
    private class SavedState : View.BaseSavedState {

        internal val vm: FlightLayoverRevampViewModel?

        constructor(superState: Parcelable?, widget: FlightLayoverRevampLayout) : super(superState) {
            this.vm = widget.vm
        }

        private constructor(parcel: Parcel) : super(parcel) {
            // Passing the view model's class loader lets the parcel find
            // FlightLayoverRevampViewModel and build it through its CREATOR.
            vm = parcel.readParcelable<FlightLayoverRevampViewModel>(FlightLayoverRevampViewModel::class.java.classLoader)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeParcelable(vm, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel) = SavedState(parcel)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }

    data class FlightLayoverRevampViewModel(
            val airportCity: String,
            val airportCode: String,
            val changeAirport: Boolean,
            val overnight: Boolean,
            var duration: String = "",
            val longLayover: Boolean = false,
            val shortLayover: Boolean = false,
            val selfTransfer: Boolean = false
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Booleans are written as the ints 1 or 0. These eight writes must match the reads in
         * ViewModelCreator in both order and type.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(airportCity)
            parcel.writeString(airportCode)
            parcel.writeInt(if (changeAirport) 1 else 0)
            parcel.writeInt(if (overnight) 1 else 0)
            parcel.writeString(duration)
            parcel.writeInt(if (longLayover) 1 else 0)
            parcel.writeInt(if (shortLayover) 1 else 0)
            parcel.writeInt(if (selfTransfer) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = ViewModelCreator()
        }

        class ViewModelCreator : Parcelable.Creator<FlightLayoverRevampViewModel> {
            /**
             * The non-null assertions rely on writeToParcel writing the three non-null String
             * properties. Any non-zero int reads back as true.
             */
            override fun createFromParcel(parcel: Parcel) = FlightLayoverRevampViewModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<FlightLayoverRevampViewModel>(size)
        }
    }
}
