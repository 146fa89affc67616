package com.pelratra.android.dateselector

import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable

/**
 * Base class for Date Selector screen tabs.
 */
abstract class BaseDateSelectorFragment2(val position: Int, @DrawableRes val iconResourceId: Int) : BaseObservable(), DateUpdateListener {

    // flag to check if fragment is actively being viewed
    var isFragmentSelected: Boolean = false
        /**
         * Only this class and subclasses can change it, mainly through onFragmentSelected.
         */
        protected set

    // reference to listener to the Date Selector itself for exit clicks
    var dateSelectionCallback: DateSelectionListener? = null

    // reference to the ViewModel for the date selector this fragment controls
    var parentViewModel: DateSelectorViewModel? = null

    /**
     * Each read builds a new listener. Clicking it throws a NullPointerException if
     * parentViewModel is still null.
     */
    val onDoneClickListener: View.OnClickListener
        get() = View.OnClickListener { view -> parentViewModel!!.onDoneClicked(view) }

    /**
     * Sets the starting selection state, which is otherwise false.
     */
    constructor(position: Int, @DrawableRes iconResourceId: Int, isFragmentSelected: Boolean) : this(position, iconResourceId) {
        this.isFragmentSelected = isFragmentSelected
    }

    /**
     * Method to inform the fragment of interaction status based on the currently-selected tab in the dateSelector.
     *
     * @param selected
     */
    open fun onFragmentSelected(selected: Boolean) {
        // Overrides should call super, or isFragmentSelected will not match the selected tab.
        this.isFragmentSelected = selected
    }

    fun onPause() {}


    /**
     * Method to refresh state of fragment during lifecycle calls.
     */
    open fun onResume() {}

    abstract override fun onDepartureUpdated(departureDate: Long)

    abstract override fun onReturnUpdated(returnDate: Long)

    /**
     * Method to refresh layout for date selector fragment.
     */
    open fun refreshLayout() {}
}
