/*
 * Backs a rooms-and-guests picker dialog in which a RoomsGuestsDelegate holds the counts and child
 * ages. Each stepper button handler changes the delegate, fires optionsChangedCommand and then
 * reports a tracking event. All visible state (the three stepper models, the child-age list and
 * the limit error) is mapped from that one command, and each mapping reads the delegate again when
 * it runs. The host observes the public commands to open an age picker, to close, or to close with
 * the delegate, and sends results back through onChildAgeSelected and setHotelPTCData.
 */
package com.pelratra.android.frontdoor.occupancy

import android.app.Application
import android.view.View
import androidx.lifecycle.map
import androidx.lifecycle.LiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.streamingsearch.params.RoomsGuestsDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.ExpiredSearchTracker
import kotlin.math.min

class RoomsGuestsViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Carries the 1-based child number and that child's current age string, which may be null.
     */
    val showAgeSelectorDialogCommand = SingleLiveEvent<Pair<Int, String?>>()
    val closeDialogCommand = SingleLiveEvent<Unit?>()
    /**
     * Emits the delegate object itself, not a snapshot of its counts.
     */
    val closeDialogWithResult = SingleLiveEvent<RoomsGuestsDelegate>()
    /**
     * The single trigger behind every derived LiveData here, so a state change is not shown until
     * this fires.
     */
    private val optionsChangedCommand = SingleLiveEvent<Unit?>()
    val childAgesTitleVisible: LiveData<Boolean?>
    val childrenAgesListVisible: LiveData<Boolean?>
    val limitErrorVisible: LiveData<Boolean?>
    val childrenAgesAdapterItems: LiveData<List<ChildAgeViewModel?>?>
    /**
     * Replaced as a whole by setHotelPTCData; the mapping lambdas read this property when they
     * run, so they follow the replacement.
     */
    private var roomsGuestsDelegate: RoomsGuestsDelegate
    val onDoneButtonClicked: View.OnClickListener
    val onCancelButtonClicked: View.OnClickListener
    private val onAdultsDecrementButtonClicked: View.OnClickListener
    private val onAdultsIncrementButtonClicked: View.OnClickListener
    private val onChildrenDecrementButtonClicked: View.OnClickListener
    private val onChildrenIncrementButtonClicked: View.OnClickListener
    private val onRoomsDecrementButtonClicked: View.OnClickListener
    private val onRoomsIncrementButtonClicked: View.OnClickListener

    /**
     * childNumber is 1-based, so child 2 reads index 1 of the age list.
     */
    private fun onSelectAgeClicked(childNumber: Int) {
        showAgeSelectorDialogCommand.setValue(Pair(childNumber, roomsGuestsDelegate.getChildAges().get(childNumber - 1)))
    }

    val roomsViewModel: SearchOptionStepperViewModel
    val adultsViewModel: SearchOptionStepperViewModel
    val childrenViewModel: SearchOptionStepperViewModel

    init {
        // These mappings capture this rather than the delegate, so it is fine that
        // roomsGuestsDelegate is only assigned further down; the lambdas run only after the
        // command fires.
        childAgesTitleVisible = optionsChangedCommand.map { roomsGuestsDelegate.getChildrenCount() > 0 }
        childrenAgesListVisible = optionsChangedCommand.map { roomsGuestsDelegate.getChildrenCount() > 0 }
        limitErrorVisible = optionsChangedCommand.map { roomsGuestsDelegate.getPtcData().isTopLimitReached() }
        childrenAgesAdapterItems =
            optionsChangedCommand.map { _ ->
                    val items: MutableList<ChildAgeViewModel?> = ArrayList<ChildAgeViewModel?>()
                    // Builds one row per stored age, and the rows are rebuilt from scratch on
                    // every change.
                    var i = 0
                    while (i < roomsGuestsDelegate.getChildAges().size) {
                        val childAge = roomsGuestsDelegate.getChildAges().get(i)
                        var age: String
                        // A missing age and both infant markers all show the same missing-age
                        // label, so an infant entry still asks for an age.
                        if (childAge == null
                            || HotelsPTCData.INFANT_LAP_AGE == childAge
                            || HotelsPTCData.INFANT_SEAT_AGE == childAge
                        ) {
                            age =
                                getString(R.string.HOTEL_SEARCH_OPTIONS_CHILD_AGE_MISSING)
                        } else if (HotelsPTCData.LESS_THAN_ONE_YEAR_AGE == childAge) {
                            age = getString(R.string.HOTEL_SEARCH_OPTIONS_CHILD_AGE_ZERO)
                        } else {
                            // Any other value must be a whole-number string, because toInt parses
                            // it for the plural lookup.
                            val convertedAge = childAge.toInt()
                            age = resources.getQuantityString(
                                R.plurals.HOTEL_SEARCH_OPTIONS_CHILD_YEARS,
                                convertedAge,
                                convertedAge
                            )
                        }
                        // Only the last row gets INVISIBLE; with three ages, rows 1 and 2 are
                        // VISIBLE and row 3 is INVISIBLE.
                        val childVisibility =
                            if (i == (roomsGuestsDelegate.getChildAges().size - 1)) View.INVISIBLE else View.VISIBLE
                        items.add(
                            ChildAgeViewModel(
                                i + 1,
                                getString(R.string.HOTEL_SEARCH_OPTIONS_CHILD_NUMBER_LABEL, i + 1),
                                age,
                                childVisibility,
                                onItemClick = this::onSelectAgeClicked)
                        )
                        i++
                    }
                    items
                }
        roomsGuestsDelegate = RoomsGuestsDelegate(
            HotelsPTCData.DEFAULT_ROOM_COUNT,
            HotelsPTCData.DEFAULT_ADULT_COUNT,
            HotelsPTCData.DEFAULT_CHILD_COUNT,
            HotelsPTCData.DEFAULT_CHILD_AGES
        )
        // Fired only after the delegate exists, so the first computation of any mapping reads
        // default counts and never an unset delegate.
        optionsChangedCommand.call()

        onDoneButtonClicked = View.OnClickListener {
            closeDialogWithResult.setValue(roomsGuestsDelegate)
            ExpiredSearchTracker.onHotelSearchOptionsApplyTapped()
        }
        onCancelButtonClicked = View.OnClickListener { closeDialogCommand.call() }
        onAdultsDecrementButtonClicked = View.OnClickListener {
            roomsGuestsDelegate.decrementAdults()
            // The delegate is changed before the signal, so the mappings read the new counts.
            optionsChangedCommand.call()
            ExpiredSearchTracker.onHotelSearchOptionsDecrementNumAdultsTapped()
        }
        onAdultsIncrementButtonClicked = View.OnClickListener {
            roomsGuestsDelegate.incrementAdults()
            optionsChangedCommand.call()
            ExpiredSearchTracker.onHotelSearchOptionsIncrementNumAdultsTapped()
        }
        onChildrenDecrementButtonClicked = View.OnClickListener {
            roomsGuestsDelegate.decrementChildren()
            optionsChangedCommand.call()
            ExpiredSearchTracker.onHotelSearchOptionsDecrementNumChildrenTapped()
        }
        onChildrenIncrementButtonClicked = View.OnClickListener {
            roomsGuestsDelegate.incrementChildren()
            optionsChangedCommand.call()
            ExpiredSearchTracker.onHotelSearchOptionsIncrementNumChildrenTapped()
        }
        onRoomsDecrementButtonClicked = View.OnClickListener {
            roomsGuestsDelegate.decrementRooms()
            optionsChangedCommand.call()
            ExpiredSearchTracker.onHotelSearchOptionsDecrementNumRoomsTapped()
        }
        onRoomsIncrementButtonClicked = View.OnClickListener {
            roomsGuestsDelegate.incrementRooms()
            optionsChangedCommand.call()
            ExpiredSearchTracker.onHotelSearchOptionsIncrementNumRoomsTapped()
        }
        roomsViewModel = SearchOptionStepperViewModel(
            title = getString(R.string.HOTEL_SEARCH_OPTIONS_ROOMS_LABEL),
            count = optionsChangedCommand.map { _ -> roomsGuestsDelegate.getRoomsCount().toString() },
            decrementButtonEnabled = optionsChangedCommand.map { _ -> roomsGuestsDelegate.getRoomsCount() != 1 },
            incrementButtonEnabled = optionsChangedCommand.map { _ -> roomsGuestsDelegate.getRoomsCount() < HotelsPTCData.MAXIMUM_ROOM_COUNT },
            decrementButtonClick = onRoomsDecrementButtonClicked,
            incrementButtonClick = onRoomsIncrementButtonClicked
        )
        adultsViewModel = SearchOptionStepperViewModel(
            title = getString(R.string.HOTEL_SEARCH_OPTIONS_ADULTS_LABEL),
            count = optionsChangedCommand.map { _ -> roomsGuestsDelegate.getAdultsCount().toString() },
            decrementButtonEnabled = optionsChangedCommand.map { _ ->
                    roomsGuestsDelegate.getAdultsCount() != 1
                },
            incrementButtonEnabled = optionsChangedCommand.map { _ ->
                    roomsGuestsDelegate.getAdultsCount() + roomsGuestsDelegate.getChildrenCount() < HotelsPTCData.MAXIMUM_GUEST_COUNT
                },
            decrementButtonClick = onAdultsDecrementButtonClicked,
            incrementButtonClick = onAdultsIncrementButtonClicked
        )
        childrenViewModel = SearchOptionStepperViewModel(
            title = getString(R.string.HOTEL_SEARCH_OPTIONS_CHILDREN_LABEL),
            count = optionsChangedCommand.map { _ -> roomsGuestsDelegate.getChildrenCount().toString() },
            decrementButtonEnabled = optionsChangedCommand.map { _ -> roomsGuestsDelegate.getChildrenCount() != 0 },
            incrementButtonEnabled = optionsChangedCommand.map { _ ->
                    val maximumChildrenGivenTotalGuestLimit: Int =
                        HotelsPTCData.MAXIMUM_GUEST_COUNT - roomsGuestsDelegate.getAdultsCount()
                    val maximumChildrenGivenAdultLimit: Int =
                        roomsGuestsDelegate.getAdultsCount() * HotelsPTCData.MAXIMUM_CHILD_COUNT_PER_ADULT
                    roomsGuestsDelegate.getChildrenCount() < min(
                        maximumChildrenGivenTotalGuestLimit,
                        maximumChildrenGivenAdultLimit
                    )
                },
            decrementButtonClick = onChildrenDecrementButtonClicked,
            incrementButtonClick = onChildrenIncrementButtonClicked,
            bottomSeparatorVisibility = false
        )
    }

    /**
     * The signal after setting the age rebuilds the age rows so the new label appears.
     */
    fun onChildAgeSelected(childNumber: Int, childAge: String?) {
        roomsGuestsDelegate.setChildAge(childNumber, childAge)
        optionsChangedCommand.call()
    }

    /**
     * The incoming data is made consistent before it seeds a new delegate, and the signal then
     * refreshes every derived value from that delegate.
     */
    fun setHotelPTCData(hotelsPTCData: HotelsPTCData) {
        hotelsPTCData.ensureConsistentState()
        roomsGuestsDelegate = RoomsGuestsDelegate(hotelsPTCData)
        optionsChangedCommand.call()
    }
}
