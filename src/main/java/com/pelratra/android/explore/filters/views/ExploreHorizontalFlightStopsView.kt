/*
 * A three-option flight stops selector (any, one stop, nonstop) whose look is driven by a nested
 * observable view model bound into the inflated layout. The view model keeps the selection in a
 * MutableLiveData, and every bindable getter derives an icon, background or text color from that
 * value. Each click handler ignores a tap on the current option, otherwise posts the new option,
 * reports to ExploreTracker and calls updateViewsStates so the binding re-reads the getters. The
 * option labels are read from resources once, at construction. The LiveData can be replaced from
 * outside, after which updateViewsStates must be called to redraw.
 */
package com.pelratra.android.explore.filters.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.BR
import com.pelratra.android.FlavorChecker
import com.pelratra.android.databinding.FlightStopsViewBinding
import com.pelratra.android.explore.ExploreTracker
import com.pelratra.android.explore.model.ExploreStopsOption
import com.pelratra.android.swoodoo.R

class ExploreHorizontalFlightStopsView : FrameLayout {

    private val binding: FlightStopsViewBinding
    /**
     * Public so that the binding adapter can replace its selection LiveData.
     */
    val viewModel: FlightStopsViewModel

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The layout is attached to this frame here; the view model is assigned right after, so
        // its expressions bind against it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.flights_filters_stops_view, this, true)
        viewModel = FlightStopsViewModel(context)
        binding.viewModel = viewModel
    }

    class FlightStopsViewModel(context: Context) : BaseObservable() {

        /**
         * Used by every getter to resolve drawables and colors.
         */
        var context: Context
        /**
         * Starts at ANY, so a new view shows the any-stops option as selected; a var so the whole
         * LiveData can be swapped.
         */
        var selectedFlightStopsOption = MutableLiveData<ExploreStopsOption>().apply { value = ExploreStopsOption.ANY }

        private val anyStopsFlightOptionText: String
        private val oneStopFlightOptionText: String
        private val nonStopFlightOptionText: String

        /**
         * These compare against the LiveData's current value; if it holds null, none of the three
         * matches and every option shows its normal background and disabled icon.
         */
        private val isAnyStopOptionSelected: Boolean
            get() = selectedFlightStopsOption.value == ExploreStopsOption.ANY

        private val isNonStopOptionSelected: Boolean
            get() = selectedFlightStopsOption.value == ExploreStopsOption.NONSTOP

        private val isOneStopOptionSelected: Boolean
            get() = selectedFlightStopsOption.value == ExploreStopsOption.ONE_STOP

        /**
         * Labels are resolved once, so the text getters return fixed strings.
         */
        init {
            this.context = context
            anyStopsFlightOptionText = this.context.getString(ExploreStopsOption.ANY.horizontalFilterLabelId)
            oneStopFlightOptionText = this.context.getString(ExploreStopsOption.ONE_STOP.horizontalFilterLabelId)
            nonStopFlightOptionText = this.context.getString(ExploreStopsOption.NONSTOP.horizontalFilterLabelId)
        }

        @Bindable
        fun getAnyStopsFlightOptionText(): String {
            return anyStopsFlightOptionText
        }

        @Bindable
        fun getAnyStopsLayoutBackground(): Drawable? {
            return if (isAnyStopOptionSelected) {
                ContextCompat.getDrawable(context, R.drawable.flight_stop_layout_selected_background)
            } else {
                ContextCompat.getDrawable(context, R.drawable.flight_stop_layout_normal_background)
            }
        }

        @ColorInt
        @Bindable
        fun getAnyStopsTextColor(): Int {
            return if (isAnyStopOptionSelected) {
                // FlavorChecker is fetched from Koin on each call; with isMomondo true a selected
                // option is white and an unselected one brand-colored, with false a selected
                // option is brand-colored and an unselected one black.
                ContextCompat.getColor(context, if (org.koin.java.KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) R.color.text_white else R.color.text_brand)
            } else {
                ContextCompat.getColor(context, if (!org.koin.java.KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) R.color.text_black else R.color.text_brand)
            }
        }

        @Bindable
        fun getAnyStopsIcon(): Int {
            return if (isAnyStopOptionSelected) {
                R.drawable.ic_any_stops_selected_primary
            } else {
                R.drawable.ic_any_stops_disabled
            }
        }

        fun onAnyStopsViewClicked() {
            // Tapping the already-selected option returns here, so nothing is posted or tracked
            // twice.
            if (selectedFlightStopsOption.value == ExploreStopsOption.ANY) return

            // postValue hands the value to the main thread to be set later rather than setting it
            // at once.
            selectedFlightStopsOption.postValue(ExploreStopsOption.ANY)
            ExploreTracker.onStopsFilterSet()
            updateViewsStates()
        }

        fun getNonStopFlightOptionText(): String {
            return nonStopFlightOptionText
        }

        @Bindable
        fun getNonStopLayoutBackground(): Drawable? {
            return if (isNonStopOptionSelected) {
                ContextCompat.getDrawable(context, R.drawable.flight_stop_layout_selected_background)
            } else {
                ContextCompat.getDrawable(context, R.drawable.flight_stop_layout_normal_background)
            }
        }

        @ColorInt
        @Bindable
        fun getNonStopTextColor(): Int {
            return if (isNonStopOptionSelected) {
                ContextCompat.getColor(context, if (org.koin.java.KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) R.color.text_white else R.color.text_brand)
            } else {
                ContextCompat.getColor(context, if (!org.koin.java.KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) R.color.text_black else R.color.text_brand)
            }
        }

        @Bindable
        fun getNonStopIcon(): Int {
            return if (isNonStopOptionSelected) {
                R.drawable.ic_non_stop_selected_primary
            } else {
                R.drawable.ic_non_stop_disabled
            }
        }

        /**
         * Same flow as onAnyStopsViewClicked, for the nonstop option.
         */
        fun onNonStopViewClicked() {
            if (selectedFlightStopsOption.value == ExploreStopsOption.NONSTOP) return

            selectedFlightStopsOption.postValue(ExploreStopsOption.NONSTOP)
            ExploreTracker.onStopsFilterSet()
            updateViewsStates()
        }

        fun getOneStopFlightOptionText(): String {
            return oneStopFlightOptionText
        }

        @Bindable
        fun getOneStopLayoutBackground(): Drawable? {
            return if (isOneStopOptionSelected) {
                ContextCompat.getDrawable(context, R.drawable.flight_stop_layout_selected_background)
            } else {
                ContextCompat.getDrawable(context, R.drawable.flight_stop_layout_normal_background)
            }
        }

        @ColorInt
        @Bindable
        fun getOneStopTextColor(): Int {
            return if (isOneStopOptionSelected) {
                ContextCompat.getColor(context, if (org.koin.java.KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) R.color.text_white else R.color.text_brand)
            } else {
                ContextCompat.getColor(context, if (!org.koin.java.KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) R.color.text_black else R.color.text_brand)
            }
        }

        @Bindable
        fun getOneStopIcon(): Int {
            return if (isOneStopOptionSelected) {
                R.drawable.ic_one_stop_selected_primary
            } else {
                R.drawable.ic_one_stop_disabled
            }
        }

        /**
         * Same flow as onAnyStopsViewClicked, for the one-stop option.
         */
        fun onOneStopViewClicked() {
            if (selectedFlightStopsOption.value == ExploreStopsOption.ONE_STOP) return

            selectedFlightStopsOption.postValue(ExploreStopsOption.ONE_STOP)
            ExploreTracker.onStopsFilterSet()
            updateViewsStates()
        }

        // Refreshes the bindable icon, text color and background of every stops option
        fun updateViewsStates() {
            // Nine properties are notified, three for each option; the label properties are left
            // out because they are fixed at init.
            notifyPropertyChanged(BR.anyStopsIcon)
            notifyPropertyChanged(BR.oneStopIcon)
            notifyPropertyChanged(BR.nonStopIcon)
            notifyPropertyChanged(BR.anyStopsLayoutBackground)
            notifyPropertyChanged(BR.oneStopLayoutBackground)
            notifyPropertyChanged(BR.nonStopLayoutBackground)
            notifyPropertyChanged(BR.anyStopsTextColor)
            notifyPropertyChanged(BR.oneStopTextColor)
            notifyPropertyChanged(BR.nonStopTextColor)
        }
    }
}
