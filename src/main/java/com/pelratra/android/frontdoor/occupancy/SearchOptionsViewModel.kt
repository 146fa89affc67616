/*
 * Edits adults, children and child ages on a shared PackagePTCDelegate for an occupancy dialog.
 * Each click or age pick mutates the delegate, then fires optionsChangedCommand, and every exposed
 * LiveData maps that event and rereads the delegate. Child rows request an age selector, and its
 * answer returns through onChildAgeSelected. Done emits the delegate, while Cancel only closes.
 */
package com.pelratra.android.frontdoor.occupancy

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.streamingsearch.params.ptc.PackagePTCDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.ExpiredSearchTracker

class SearchOptionsViewModel(app: Application, private val ptcDelegate: PackagePTCDelegate) : BaseViewModel(app) {

    // first = child number (1-based), second = the child's current age
    val showAgeSelectorDialogCommand = SingleLiveEvent<Pair<Int, Int>>()
    val closeDialogCommand = SingleLiveEvent<Unit>()
    val closeDialogWithResult = SingleLiveEvent<PackagePTCDelegate>()

    /**
     * Carries no data: the maps ignore its Unit and reread ptcDelegate, so a mutation without
     * call() leaves the screen stale.
     */
    private val optionsChangedCommand = SingleLiveEvent<Unit>()
    val childAgesTitleVisible: LiveData<Boolean> = optionsChangedCommand.map { ptcDelegate.childrenCount > 0 }
    val childrenAgesListVisible: LiveData<Boolean> = optionsChangedCommand.map { ptcDelegate.childrenCount > 0 }
    val childrenAgesAdapterItems: LiveData<List<ChildAgeViewModel>> = optionsChangedCommand.map {
        ptcDelegate.childAges.mapIndexed { index, childAge ->
            val humanReadableChildNumber = index + 1
            val label = getString(R.string.HOTEL_SEARCH_OPTIONS_CHILD_NUMBER_LABEL, humanReadableChildNumber)
            // Age 1 gets the under-two label, and other ages pick a plural with the age as both
            // quantity and argument, e.g. 5 yields the form for 5.
            val ageLabel = if (childAge == 1) getString(R.string.PACKAGE_PARAMS_CHILD_UNDER_TWO_YEARS)
            else resources.getQuantityString(R.plurals.HOTEL_SEARCH_OPTIONS_CHILD_YEARS, childAge, childAge)
            // INVISIBLE hides the last row's separator but keeps its layout space.
            val bottomSeparatorVisibility = if (index == ptcDelegate.childAges.lastIndex) View.INVISIBLE else View.VISIBLE
            ChildAgeViewModel(humanReadableChildNumber, label, ageLabel, bottomSeparatorVisibility) { childNumber ->
                onSelectAgeClicked(childNumber)
            }
        }
    }

    init {
        // Fires once at construction so the derived values can compute from the delegate's
        // starting counts.
        optionsChangedCommand.call()
    }

    val onDoneButtonClicked = View.OnClickListener {
        // Passes the same delegate instance the steppers mutated, not a copy.
        closeDialogWithResult.value = ptcDelegate
        ExpiredSearchTracker.onHotelSearchOptionsApplyTapped()
    }

    val onCancelButtonClicked = View.OnClickListener {
        closeDialogCommand.call()
    }

    /**
     * These listeners come before the stepper models because property initializers run in order,
     * and declared later they would be null when passed in.
     */
    private val onAdultsDecrementButtonClicked = View.OnClickListener {
        ptcDelegate.decrementAdults()
        optionsChangedCommand.call()
        ExpiredSearchTracker.onHotelSearchOptionsDecrementNumAdultsTapped()
    }

    private val onAdultsIncrementButtonClicked = View.OnClickListener {
        ptcDelegate.incrementAdults()
        optionsChangedCommand.call()
        ExpiredSearchTracker.onHotelSearchOptionsIncrementNumAdultsTapped()
    }

    private val onChildrenDecrementButtonClicked = View.OnClickListener {
        ptcDelegate.decrementChildren()
        optionsChangedCommand.call()
        ExpiredSearchTracker.onHotelSearchOptionsDecrementNumChildrenTapped()
    }

    private val onChildrenIncrementButtonClicked = View.OnClickListener {
        ptcDelegate.incrementChildren()
        optionsChangedCommand.call()
        ExpiredSearchTracker.onHotelSearchOptionsIncrementNumChildrenTapped()
    }

    /**
     * Button enablement alone limits adults to 1 through 4, since the click handlers call the
     * delegate without checking.
     */
    val adultsViewModel = SearchOptionStepperViewModel(
        title = getString(R.string.FLIGHT_PTC_ADULTS_LABEL),
        count = optionsChangedCommand.map { ptcDelegate.adultsCount.toString() },
        decrementButtonEnabled = optionsChangedCommand.map { ptcDelegate.adultsCount > 1 },
        incrementButtonEnabled = optionsChangedCommand.map { ptcDelegate.adultsCount < 4 },
        decrementButtonClick = onAdultsDecrementButtonClicked,
        incrementButtonClick = onAdultsIncrementButtonClicked
    )

    /**
     * Children are limited to 0 through 3 the same way, and this row shows no separator beneath
     * it.
     */
    val childrenViewModel = SearchOptionStepperViewModel(
        title = getString(R.string.HOTEL_SEARCH_OPTIONS_CHILDREN_LABEL),
        count = optionsChangedCommand.map { ptcDelegate.childrenCount.toString() },
        decrementButtonEnabled = optionsChangedCommand.map { ptcDelegate.childrenCount > 0 },
        incrementButtonEnabled = optionsChangedCommand.map { ptcDelegate.childrenCount < 3 },
        decrementButtonClick = onChildrenDecrementButtonClicked,
        incrementButtonClick = onChildrenIncrementButtonClicked,
        bottomSeparatorVisibility = false
    )

    private fun onSelectAgeClicked(childNumber: Int) {
        // childNumber is 1-based, so child 2 reads childAges[1].
        showAgeSelectorDialogCommand.value = Pair(childNumber, ptcDelegate.childAges[childNumber - 1])
    }

    /**
     * Receives the selector's answer and passes childNumber to setChildAge unchanged, then the
     * re-fire rebuilds the age rows.
     */
    fun onChildAgeSelected(childNumber: Int, childAge: Int) {
        ptcDelegate.setChildAge(childNumber, childAge)
        optionsChangedCommand.call()
    }
}
