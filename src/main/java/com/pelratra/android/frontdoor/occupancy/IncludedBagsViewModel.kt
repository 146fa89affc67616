/*
 * Holds the carry-on and checked bag counts for an included bags dialog and exposes them as
 * LiveData, along with button enable flags. init seeds the counts and must run first, because the
 * count text LiveData start empty. Each button click changes one count and then calls updateUI,
 * which recomputes every exposed value. Done emits the pair (carry-on, checked) and records a
 * tracking event. Cancel only asks the dialog to close.
 */
package com.pelratra.android.frontdoor.occupancy

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.tracking.events.FlightTrackingEvents

class IncludedBagsViewModel(app: Application, serversRepository: ServersRepository) : BaseViewModel(app) {

    val closeDialogCommand = SingleLiveEvent<Unit>()
    val closeDialogWithSelectedBagsCommand = SingleLiveEvent<Pair<Int, Int>>()

    private var carryOnBagsCount: Int = 0
    private var checkedBagsCount: Int = 0

    /**
     * Each row shows only when the selected server enables its fee feature. The divider shows only
     * when both rows do.
     */
    val carryOnBagsVisible: Boolean = serversRepository.selectedServer.isCabinBagFeeEnabled
    val checkednBagsVisible: Boolean = serversRepository.selectedServer.isBfcEnabled

    val dividerVisible: Boolean = carryOnBagsVisible && checkednBagsVisible

    val carryOnBagsLiveCount = MutableLiveData<String>()
    val checkedBagsLiveCount = MutableLiveData<String>()
    val carryOnDecrementButtonEnabled = MutableLiveData(false)
    val carryOnIncrementButtonEnabled = MutableLiveData(false)
    val checkedDecrementButtonEnabled = MutableLiveData(false)
    val checkedIncrementButtonEnabled = MutableLiveData(false)

    /**
     * Recomputes all six values from the two counts. For example, a carry-on count of 1 disables
     * the carry-on increment because MAX_CARRY_ON_BAGS is 1, and a checked count of 0 disables the
     * checked decrement.
     */
    private fun updateUI() {
        carryOnBagsLiveCount.value = carryOnBagsCount.toString()
        checkedBagsLiveCount.value = checkedBagsCount.toString()
        carryOnDecrementButtonEnabled.value = carryOnBagsCount > 0
        carryOnIncrementButtonEnabled.value = carryOnBagsCount < MAX_CARRY_ON_BAGS
        checkedDecrementButtonEnabled.value = checkedBagsCount > 0
        checkedIncrementButtonEnabled.value = checkedBagsCount < MAX_CHECKED_BAGS
    }

    fun init(carryOnBagsCount: Int, checkedBagsCount: Int) {
        this.carryOnBagsCount = carryOnBagsCount
        this.checkedBagsCount = checkedBagsCount
        updateUI()
    }

    fun onCancelButtonClicked() {
        closeDialogCommand.call()
    }

    fun onCarryOnDecrementButtonClick() {
        // The count changes with no bound check of its own. Its range of 0 to the maximum depends
        // on updateUI disabling the button at each end.
        carryOnBagsCount--
        updateUI()
    }

    fun onCarryOnIncrementButtonClick() {
        carryOnBagsCount++
        updateUI()
    }

    fun onCheckedDecrementButtonClick() {
        checkedBagsCount--
        updateUI()
    }

    fun onCheckedIncrementButtonClick() {
        checkedBagsCount++
        updateUI()
    }

    fun onDoneButtonClicked() {
        closeDialogWithSelectedBagsCommand.value = Pair(carryOnBagsCount, checkedBagsCount)
        FlightTrackingEvents.onIncludedBagsApplyTapped()
    }

    companion object {
        private const val MAX_CHECKED_BAGS = 2
        private const val MAX_CARRY_ON_BAGS = 1
    }
}
