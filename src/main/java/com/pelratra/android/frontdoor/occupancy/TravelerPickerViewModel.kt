/*
 * Backs a traveler-count picker dialog with one row per passenger category, keeping a
 * TravelerCountsDelegate as the single source of counts and mirroring it into LiveData for the
 * view. Each row's plus or minus listener calls the matching delegate method and hands the
 * returned message to resetTravelerCounts, which rewrites every count string, the warning and
 * every button flag from the delegate. Senior and student travelers are folded into adults when
 * their preference or feature flag is off, both at construction and whenever setPtcParams swaps in
 * new counts. Done emits the delegate and Cancel emits a bare close event.
 */
package com.pelratra.android.frontdoor.occupancy

import android.app.Application
import android.view.View.OnClickListener
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.core.server.model.business.FlightsPTCRange
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.streamingsearch.params.ptc.PtcType
import com.pelratra.android.streamingsearch.params.ptc.PtcType.ADULTS
import com.pelratra.android.streamingsearch.params.ptc.PtcType.ADULTS_NO_SENIORS
import com.pelratra.android.streamingsearch.params.ptc.PtcType.CHILDREN
import com.pelratra.android.streamingsearch.params.ptc.PtcType.LAP_INFANTS
import com.pelratra.android.streamingsearch.params.ptc.PtcType.SEAT_INFANTS
import com.pelratra.android.streamingsearch.params.ptc.PtcType.SENIORS
import com.pelratra.android.streamingsearch.params.ptc.PtcType.STUDENTS
import com.pelratra.android.streamingsearch.params.ptc.PtcType.YOUTHS
import com.pelratra.android.streamingsearch.params.ptc.TravelerCountsDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.FlightTrackingEvents.onDecrementTravelerTapped
import com.pelratra.android.tracking.events.FlightTrackingEvents.onIncrementTravelerTapped
import com.pelratra.android.tracking.events.FlightTrackingEvents.onTravelersApplyTapped
import org.koin.core.component.inject

/**
 * Kotlin runs property initializers and the init block in declaration order, so the LiveData
 * fields, listeners and ptcRanges exist before init runs, and the row view models further down are
 * built only after init has filled the counts.
 */
class TravelerPickerViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Observed by the dialog host: the first closes without a result, the second carries the
     * delegate that was current when Done was pressed.
     */
    val closeDialogCommand = SingleLiveEvent<Unit>()
    val closeDialogWithSelectedTravelersCommand = SingleLiveEvent<TravelerCountsDelegate>()

    /**
     * Text and visibility of the single warning line; setWarningMessage always writes both
     * together through resetWarning.
     */
    val warningVisible = MutableLiveData(false)
    val warningMessage = MutableLiveData("")

    /**
     * Chooses which label and age text the adults row shows; with seniors switched off the
     * no-seniors variant is used, since seniors are then counted as adults.
     */
    private val adultType = if (PreferenceAccess.isEnableSeniorForPTC()) ADULTS else ADULTS_NO_SENIORS

    /**
     * String copies of the delegate counts bound to the rows; setPtcValues rewrites all seven on
     * every reset.
     */
    private val adultsCount = MutableLiveData<String>()
    private val studentsCount = MutableLiveData<String>()
    private val seniorsCount = MutableLiveData<String>()
    private val youthCount = MutableLiveData<String>()
    private val childCount = MutableLiveData<String>()
    private val seatInfantCount = MutableLiveData<String>()
    private val lapInfantCount = MutableLiveData<String>()

    /**
     * These starting values are overwritten by the reset at the end of init, so they only hold
     * while the object is being constructed.
     */
    private val adultsDecrementButtonEnabled = MutableLiveData(true)
    private val adultsIncrementButtonEnabled = MutableLiveData(false)
    private val studentsDecrementButtonEnabled = MutableLiveData(true)
    private val studentsIncrementButtonEnabled = MutableLiveData(false)
    private val seniorsDecrementButtonEnabled = MutableLiveData(true)
    private val seniorsIncrementButtonEnabled = MutableLiveData(false)
    private val youthDecrementButtonEnabled = MutableLiveData(true)
    private val youthIncrementButtonEnabled = MutableLiveData(false)
    private val childDecrementButtonEnabled = MutableLiveData(true)
    private val childIncrementButtonEnabled = MutableLiveData(false)
    private val seatInfantDecrementButtonEnabled = MutableLiveData(true)
    private val seatInfantIncrementButtonEnabled = MutableLiveData(false)
    private val lapInfantDecrementButtonEnabled = MutableLiveData(true)
    private val lapInfantIncrementButtonEnabled = MutableLiveData(false)

    /**
     * Set to false only in init; setPtcParams changes counts but leaves these as they are, since
     * they follow the same preference and flag it checks.
     */
    private val seniorsViewVisibility = MutableLiveData(true)
    private val studentsViewVisibility = MutableLiveData(true)

    /**
     * Replaced wholesale by setPtcParams; the click listeners read this field when clicked, not
     * when created, so they act on whichever delegate is current.
     */
    private lateinit var travelerCounts: TravelerCountsDelegate

    private val appConfig: AppConfig by inject()
    private val serversRepository: ServersRepository by inject()
    /**
     * Read once at construction from the selected server; a null map or a missing category code
     * makes the row text fall back to string resources.
     */
    private val ptcRanges: Map<String, FlightsPTCRange>? = serversRepository.selectedServer.staticProperties?.ptcRanges

    /**
     * Every listener has the same shape: the delegate call returns an optional message, which
     * becomes the warning when non-null, and then a tracking event is logged.
     */
    private val onAdultsDecrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.decrementAdults())
        onDecrementTravelerTapped()
    }
    private val onAdultsIncrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.incrementAdults())
        onIncrementTravelerTapped()
    }
    private val onStudentsDecrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.decrementStudents())
        onDecrementTravelerTapped()
    }
    private val onStudentsIncrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.incrementStudents())
        onIncrementTravelerTapped()
    }
    private val onSeniorsDecrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.decrementSeniors())
        onDecrementTravelerTapped()
    }
    private val onSeniorsIncrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.incrementSeniors())
        onIncrementTravelerTapped()
    }
    private val onYouthDecrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.decrementYouths())
        onDecrementTravelerTapped()
    }
    private val onYouthIncrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.incrementYouths())
        onIncrementTravelerTapped()
    }
    private val onChildDecrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.decrementChildren())
        onDecrementTravelerTapped()
    }
    private val onChildIncrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.incrementChildren())
        onIncrementTravelerTapped()
    }
    private val onSeatInfantDecrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.decrementSeatInfants())
        onDecrementTravelerTapped()
    }
    private val onSeatInfantIncrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.incrementSeatInfants())
        onIncrementTravelerTapped()
    }
    private val onLapInfantDecrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.decrementLapInfants())
        onDecrementTravelerTapped()
    }
    private val onLapInfantIncrementButtonClicked = OnClickListener {
        resetTravelerCounts(travelerCounts.incrementLapInfants())
        onIncrementTravelerTapped()
    }

    /**
     * Starts from PtcParams.singleAdult() so the dialog has valid counts even if setPtcParams is
     * never called.
     */
    init {
        travelerCounts = TravelerCountsDelegate(appContext, PtcParams.singleAdult())

        // categories that are switched off are hidden and counted as adults
        if (!PreferenceAccess.isEnableSeniorForPTC()) {
            // Hiding the row alone would leave seniors counted with no row to change them; the
            // transfer moves them into adults, which stay visible.
            seniorsViewVisibility.setValue(false)
            travelerCounts.transferSeniorsToAdults()
        }

        if (!appConfig.Feature_Flights_Students_PTC()) {
            studentsViewVisibility.setValue(false)
            travelerCounts.transferStudentsToAdults()
        }

        // Null means no delegate message, so the warning falls through to the student check.
        resetTravelerCounts(null)
    }

    /**
     * Uses the server range description for the category code when one exists, otherwise the
     * category's default age-scope resource; the description is turned into a String with
     * toString.
     */
    private fun populatePtcAgeScope(ptcConfig: PtcType): String {
        return ptcRanges?.get(ptcConfig.code)?.description?.toString()
            ?: getString(ptcConfig.defaultAgeScopeId)
    }

    /**
     * Same lookup as populatePtcAgeScope but for the row title, falling back to the uppercase
     * label resource.
     */
    private fun populatePtcCategory(ptcConfig: PtcType): String {
        return ptcRanges?.get(ptcConfig.code)?.label
            ?: getString(ptcConfig.uppercaseLabelStringId)
    }

    /**
     * Built after init, so these rows wrap LiveData that already hold the starting counts and
     * button flags.
     */
    val adultsViewModel = PtcViewModel(
        populatePtcCategory(adultType),
        populatePtcAgeScope(adultType),
        adultsCount,
        adultsDecrementButtonEnabled,
        adultsIncrementButtonEnabled,
        onAdultsDecrementButtonClicked,
        onAdultsIncrementButtonClicked)

    /**
     * Only the students and seniors rows get a shared visibility LiveData; the other rows use the
     * data class default, which stays true.
     */
    val studentsViewModel = PtcViewModel(
        populatePtcCategory(STUDENTS),
        populatePtcAgeScope(STUDENTS),
        studentsCount,
        studentsDecrementButtonEnabled,
        studentsIncrementButtonEnabled,
        onStudentsDecrementButtonClicked,
        onStudentsIncrementButtonClicked,
        visibility = studentsViewVisibility)

    val seniorsViewModel = PtcViewModel(
        populatePtcCategory(SENIORS),
        populatePtcAgeScope(SENIORS),
        seniorsCount,
        seniorsDecrementButtonEnabled,
        seniorsIncrementButtonEnabled,
        onSeniorsDecrementButtonClicked,
        onSeniorsIncrementButtonClicked,
        visibility = seniorsViewVisibility)

    val youthViewModel = PtcViewModel(
        populatePtcCategory(YOUTHS),
        populatePtcAgeScope(YOUTHS),
        youthCount,
        youthDecrementButtonEnabled,
        youthIncrementButtonEnabled,
        onYouthDecrementButtonClicked,
        onYouthIncrementButtonClicked)

    val childViewModel = PtcViewModel(
        populatePtcCategory(CHILDREN),
        populatePtcAgeScope(CHILDREN),
        childCount,
        childDecrementButtonEnabled,
        childIncrementButtonEnabled,
        onChildDecrementButtonClicked,
        onChildIncrementButtonClicked)

    val seatInfantViewModel = PtcViewModel(
        populatePtcCategory(SEAT_INFANTS),
        populatePtcAgeScope(SEAT_INFANTS),
        seatInfantCount,
        seatInfantDecrementButtonEnabled,
        seatInfantIncrementButtonEnabled,
        onSeatInfantDecrementButtonClicked,
        onSeatInfantIncrementButtonClicked)

    /**
     * The positional false sets bottomSeparatorVisibility, turning the separator off for this row
     * only.
     */
    val lapInfantViewModel = PtcViewModel(
        populatePtcCategory(LAP_INFANTS),
        populatePtcAgeScope(LAP_INFANTS),
        lapInfantCount,
        lapInfantDecrementButtonEnabled,
        lapInfantIncrementButtonEnabled,
        onLapInfantDecrementButtonClicked,
        onLapInfantIncrementButtonClicked,
        false)

    /**
     * Single refresh path after any change; it reads everything back from the delegate rather than
     * applying deltas, so the shown state cannot drift from the stored counts.
     */
    private fun resetTravelerCounts(errorMessage: String?) {
        setPtcValues()
        setWarningMessage(errorMessage)
        setDecrementButtons()
        setIncrementButtons()
    }

    private fun resetWarning(message: String, shouldShow: Boolean) {
        warningMessage.value = message
        warningVisible.value = shouldShow
    }

    /**
     * A minus button is enabled only above zero, e.g. adults at 1 keeps it enabled and adults at 0
     * disables it.
     */
    private fun setDecrementButtons() {
        adultsDecrementButtonEnabled.setValue(travelerCounts.adultsCount.value > 0)
        studentsDecrementButtonEnabled.setValue(travelerCounts.studentsCount.value > 0)
        seniorsDecrementButtonEnabled.setValue(travelerCounts.seniorsCount.value > 0)
        youthDecrementButtonEnabled.setValue(travelerCounts.youthsCount.value > 0)
        childDecrementButtonEnabled.setValue(travelerCounts.childrenCount.value > 0)
        seatInfantDecrementButtonEnabled.setValue(travelerCounts.seatInfantsCount.value > 0)
        lapInfantDecrementButtonEnabled.setValue(travelerCounts.lapInfantsCount.value > 0)
    }

    /**
     * Caps checked here: adults, students and seniors allow another increment while below 9, the
     * other four categories while below 7; with youths at 7 the youth plus button is disabled.
     */
    private fun setIncrementButtons() {
        adultsIncrementButtonEnabled.setValue(travelerCounts.adultsCount.value < 9)
        studentsIncrementButtonEnabled.setValue(travelerCounts.studentsCount.value < 9)
        seniorsIncrementButtonEnabled.setValue(travelerCounts.seniorsCount.value < 9)
        youthIncrementButtonEnabled.setValue(travelerCounts.youthsCount.value < 7)
        childIncrementButtonEnabled.setValue(travelerCounts.childrenCount.value < 7)
        seatInfantIncrementButtonEnabled.setValue(travelerCounts.seatInfantsCount.value < 7)
        lapInfantIncrementButtonEnabled.setValue(travelerCounts.lapInfantsCount.value < 7)
    }

    /**
     * Converts each delegate count to text, e.g. a count of 2 becomes "2".
     */
    private fun setPtcValues() {
        adultsCount.value = travelerCounts.adultsCount.value.toString()
        studentsCount.value = travelerCounts.studentsCount.value.toString()
        seniorsCount.value = travelerCounts.seniorsCount.value.toString()
        youthCount.value = travelerCounts.youthsCount.value.toString()
        childCount.value = travelerCounts.childrenCount.value.toString()
        seatInfantCount.value = travelerCounts.seatInfantsCount.value.toString()
        lapInfantCount.value = travelerCounts.lapInfantsCount.value.toString()
    }

    /**
     * Priority order: a delegate message wins, then the student verification notice when students
     * are present and the feature is on, otherwise the warning is cleared and hidden.
     */
    private fun setWarningMessage(errorMessage: String?) {
        if (errorMessage != null) {
            resetWarning(errorMessage, true)

        } else if (travelerCounts.studentsCount.value > 0 && appConfig.Feature_Flights_Students_PTC()) {
            // Example: a delegate call that returned null with the students count at 1 and the
            // feature on ends here and shows this notice.
            val string = context.getString(R.string.FLIGHT_TRAVELERS_WARNING_STUDENT_VERIFICATION)
            resetWarning(string, true)

        } else {
            resetWarning("", false)
        }
    }

    /**
     * Closes without handing back counts, so changes made in the dialog are not emitted.
     */
    fun onCancelButtonClicked() {
        closeDialogCommand.call()
    }

    /**
     * Emits the current delegate instance itself, then logs the apply tracking event.
     */
    fun onDoneButtonClicked() {
        closeDialogWithSelectedTravelersCommand.setValue(travelerCounts)
        onTravelersApplyTapped()
    }

    /**
     * Builds a fresh delegate from the caller's params and reapplies the same folds as init,
     * because incoming params may hold seniors or students whose rows are hidden.
     */
    fun setPtcParams(ptcParams: PtcParams) {
        travelerCounts = TravelerCountsDelegate(appContext, ptcParams)

        if (!PreferenceAccess.isEnableSeniorForPTC()) {
            travelerCounts.transferSeniorsToAdults()
        }
        if (!appConfig.Feature_Flights_Students_PTC()) {
            travelerCounts.transferStudentsToAdults()
        }

        // Refreshes every row so the view reflects the new delegate immediately.
        resetTravelerCounts(null)
    }

    /**
     * Per-row bundle the layout binds to; count, button flags and visibility are LiveData owned by
     * the outer view model, so its writes show up in the row directly.
     */
    data class PtcViewModel(
        val ptcCategory: String,
        val ptcAgeScope: String,
        val count: MutableLiveData<String>,
        val decrementButtonEnabled: MutableLiveData<Boolean>,
        val incrementButtonEnabled: MutableLiveData<Boolean>,
        val decrementButtonClick: OnClickListener,
        val incrementButtonClick: OnClickListener,
        val bottomSeparatorVisibility: Boolean = true,
        val visibility: MutableLiveData<Boolean> = MutableLiveData(true),
    )
}
