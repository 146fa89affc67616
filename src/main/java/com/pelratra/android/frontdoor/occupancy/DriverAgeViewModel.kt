/*
 * Backs a driver age dialog that chooses between the default age range and a custom age. The age
 * limits come from the selected server's car search config, falling back to 18, 26, 70 and 110
 * when a value is missing. The two click handlers keep the choices exclusive and hide the error.
 * Done either emits the chosen age (null for the default range) or shows the error.
 */
package com.pelratra.android.frontdoor.occupancy

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.CarTracking

class DriverAgeViewModel(
    app: Application,
    serversRepository: ServersRepository,
    driverAge: Int?,
) : BaseViewModel(app) {

    private val carSearchConfig = serversRepository.selectedServer.staticProperties?.carSearchConfig
    private val minYoungAge: Int = carSearchConfig?.minYoungDriverAge ?: 18
    private val maxYoungAge: Int = carSearchConfig?.maxYoungDriverAge ?: 26
    private val minOldAge: Int = carSearchConfig?.minOldDriverAge ?: 70
    private val maxOldAge: Int = carSearchConfig?.maxOldDriverAge ?: 110

    /**
     * The default range runs from maxYoungAge to minOldAge, 26 to 70 with the fallbacks. A custom
     * age may span minYoungAge to maxOldAge, 18 to 110.
     */
    val ageRangeLabel = getString(R.string.CAR_DRIVER_AGE_BETWEEN, maxYoungAge, minOldAge)
    val customAgeLabel = getString(R.string.CAR_DRIVER_AGE_OTHER_WITH_RANGE, minYoungAge, maxOldAge)
    val errorLabel = getString(R.string.ERROR_MSG_DRIVER_AGE, minYoungAge, maxOldAge)

    /**
     * A null driverAge selects the default range. Any value opens the custom field prefilled with
     * that number.
     */
    val ageRangeChecked = MutableLiveData(driverAge == null)
    val customAgeChecked = MutableLiveData(driverAge != null)
    val customAgeVisible = MutableLiveData(driverAge != null)
    val customAgeText = MutableLiveData(driverAge?.toString())
    val errorVisible = MutableLiveData(false)

    val closeDialogCommand = SingleLiveEvent<Unit>()
    val closeDialogWithSelectedStopCommand = SingleLiveEvent<Int?>()
    val showKeyboardCommand = SingleLiveEvent<Unit>()

    fun onAgeRangeClick() {
        ageRangeChecked.value = true
        customAgeChecked.value = false
        customAgeVisible.value = false
        errorVisible.value = false
        // hideKeyboardCommand comes from BaseViewModel.
        hideKeyboardCommand.call()
    }

    fun onCancelButtonClick() {
        closeDialogCommand.call()
    }

    fun onCustomAgeClick() {
        customAgeChecked.value = true
        customAgeVisible.value = true
        ageRangeChecked.value = false
        errorVisible.value = false
        showKeyboardCommand.call()
    }

    fun onDoneButtonClick() {
        // The custom text counts only while its field is visible. Empty text gives null, the same
        // result as choosing the default range.
        val newDriverAge: Int? = if (customAgeVisible.value == true) {
            customAgeText.value?.takeUnless { it.isEmpty() }?.toInt()
        } else {
            null
        }
        // valid age ranges
        if (newDriverAge == null || (newDriverAge in minYoungAge..maxOldAge)) {
            closeDialogWithSelectedStopCommand.value = newDriverAge
            CarTracking.onDriverAgeChanged()
        } else {
            errorVisible.value = true
        }
    }
}
