/*
 * Provides a panel where the user sets how many travelers of each passenger type are flying and
 * picks a cabin class, then reports both to a listener when onApplyButtonClicked is called.
 * Assigning arguments, as create does, reads the initial PtcParams and cabin class from a Bundle,
 * builds a TravelerCountsDelegate that owns the counts, and calls updateView to bind the views,
 * listeners and row limits. Each plus or minus tap goes through the delegate, whose returned error
 * text drives the animated message under the rows before the counts are redrawn. SavedState
 * carries the delegate's bundle and the cabin class across recreation, and arguments or a restored
 * state must exist before saving or applying, because the delegate and cabinClass are lateinit.
 */
package com.pelratra.android.streamingsearch.params.ptc

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.BundleUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ParcelUtils
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.streamingsearch.params.SearchOptionRow
import com.pelratra.android.streamingsearch.params.view.SlidingOptionsSelectorFrameLayout
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.FlightTrackingEvents
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Services are injected lazily through Koin, and the child views are looked up only when
 * updateView runs, not at construction.
 */
class FlightSearchOptionsView : FrameLayout, KoinComponent {

    // Keeps the traveler counts and the selected cabin class across state restoration
    class SavedState : View.BaseSavedState {
        /**
         * Filled by the delegate's saveInstanceState and nullable because Parcel.readBundle can
         * return null.
         */
        val travelerCountsDelegateBundle: Bundle?
        val cabinClass: CabinClass

        constructor(superState: Parcelable?, travelerCountsDelegateBundle: Bundle?, cabinClass: CabinClass) : super(superState) {
            this.travelerCountsDelegateBundle = travelerCountsDelegateBundle
            this.cabinClass = cabinClass
        }

        /**
         * The write order here (super state, bundle, enum) must match the read order in the Parcel
         * constructor below, or the fields would be read from the wrong positions.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeBundle(travelerCountsDelegateBundle)
            ParcelUtils.writeEnum(dest, cabinClass)
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them, with the Bundle class loader
         * passed so the bundle can be unparceled.
         */
        constructor(parcel: Parcel) : super(parcel) {
            this.travelerCountsDelegateBundle = parcel.readBundle(Bundle::class.java.classLoader)
            this.cabinClass = ParcelUtils.readEnum(parcel, CabinClass::class.java)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<FlightSearchOptionsView.SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private val serversRepository: ServersRepository by inject()
    private val appConfig: AppConfig by inject()
    private val applicationSettings: ApplicationSettings by inject()
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * view; it only schedules hideErrorMessage.
     */
    private val animationHandler = Handler()
    // Fades the error text out once it has been shown for a while
    private val hideErrorMessage = Runnable { animateHideError() }

    /**
     * Every constructor only inflates the layout; nothing is bound until arguments are set or
     * state is restored.
     */
    constructor (context: Context) : super(context) {
        init(context)
    }

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    /**
     * Each assignment replaces the delegate and cabin class completely, so counts entered before a
     * reassignment are discarded.
     */
    var arguments: Bundle? = null
        set(value) {
            field = value
            val context: Context = getContext()
            // A null bundle or a missing entry falls back to a single adult; for example, setting
            // arguments to null shows 1 adult and economy.
            val ptcParams = value?.getParcelable<PtcParams>(EXTRA_PTC_PARAMS) ?: PtcParams.singleAdult()
            travelerCountsDelegate = TravelerCountsDelegate(context, ptcParams)
            // If the bundle lacks the cabin class, the elvis fallback selects ECONOMY.
            cabinClass = value?.let { BundleUtils.getEnum(it, EXTRA_CABIN_CLASS, CabinClass::class.java) } ?: CabinClass.ECONOMY
            updateView()
        }

    /**
     * Single owner of the traveler counts; the rows only display what buildPtcParams returns from
     * it.
     */
    private lateinit var travelerCountsDelegate: TravelerCountsDelegate

    private lateinit var travelersErrorView: TextView
    private lateinit var studentsDivider: View
    private lateinit var seniorsDivider: View
    private lateinit var adultsLayout: SearchOptionRow
    private lateinit var studentsLayout: SearchOptionRow
    private lateinit var seniorsLayout: SearchOptionRow
    private lateinit var youthsLayout: SearchOptionRow
    private lateinit var childrenLayout: SearchOptionRow
    private lateinit var seatInfantsLayout: SearchOptionRow
    private lateinit var lapInfantsLayout: SearchOptionRow

    private lateinit var cabinClassSelector: SlidingOptionsSelectorFrameLayout
    private lateinit var cabinClass: CabinClass

    private lateinit var economyClassLayout: View
    private lateinit var premiumEconomyClassLayout: View
    private lateinit var businessClassLayout: View
    private lateinit var firstClassLayout: View
    /**
     * Filled by findCabinClassViews and read by getLayoutFromCabinClass and
     * updateCabinClassSelectionState, linking each of the four cabin classes to its clickable
     * layout.
     */
    @Transient private val cabinClassLayoutMap: MutableMap<CabinClass, View> = mutableMapOf()

    private fun init(context: Context) {
        // Passing this as the root attaches the inflated children directly to this FrameLayout,
        // which is what lets the later findViewById calls on this view find them.
        inflate(context, R.layout.flightsearch_params_search_options_fragment, this)
    }

    /**
     * The counts are built at click time, so the callback gets the latest taps; this needs
     * arguments set or state restored first, or the lateinit delegate is uninitialized.
     */
    fun onApplyButtonClicked(callback: FlightSearchOptionsView.OnFlightSearchOptionsResultListener) {
        val ptcParams = travelerCountsDelegate.buildPtcParams()
        callback.onFlightSearchOptionsResult(ptcParams, cabinClass)
    }

    /**
     * cabinClass is set before updateView so the selector jumps to the saved option; a state that
     * is not a SavedState goes straight to the superclass.
     */
    public override fun onRestoreInstanceState(state: Parcelable) {
        if (state is FlightSearchOptionsView.SavedState) {
            super.onRestoreInstanceState(state.superState)
            cabinClass = state.cabinClass

            // A fresh delegate is seeded with a single adult only so restoreInstanceState has an
            // instance to fill from the saved bundle.
            travelerCountsDelegate = TravelerCountsDelegate(getContext(), PtcParams.singleAdult())
            travelerCountsDelegate.restoreInstanceState(state.travelerCountsDelegateBundle)

            updateView()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * The delegate writes its counts into a new Bundle, which SavedState parcels together with the
     * cabin class.
     */
    public override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState() as Parcelable
        val travelerCountsDelegateBundle = Bundle()
        travelerCountsDelegate.saveInstanceState(travelerCountsDelegateBundle)
        return FlightSearchOptionsView.SavedState(superState, travelerCountsDelegateBundle, cabinClass)
    }

    /**
     * Order matters: cabin views must be found before the map is read, traveler views before rows
     * are configured, and configurePtcRows runs before updateTravelersViews so any counts moved to
     * adults are what the rows show.
     */
    private fun updateView() {
        findCabinClassViews()
        assignCabinClassListeners()
        getLayoutFromCabinClass().let {
            cabinClassSelector.selectOptionWithoutAnimation(it)
            updateCabinClassSelectionState(it)
        }

        findTravelersViews()
        configurePtcRows()
        assignTravelersListeners()
        updateTravelersViews()

        // With PTC disallowed, the whole traveler section is hidden and a placeholder shown
        // instead; otherwise only the placeholder is hidden and the section keeps its layout
        // visibility.
        if (!applicationSettings.isPtcAllowed()) {
            findViewById<View>(R.id.ptcSection).isGone = true
            findViewById<View>(R.id.ptcPlaceholder).isVisible = true
        } else {
            findViewById<View>(R.id.ptcPlaceholder).isGone = true
        }
    }

    /**
     * Called on every updateView; the map keys are overwritten, so it keeps exactly four entries
     * pointing at the current views.
     */
    private fun findCabinClassViews() {
        cabinClassSelector = findViewById(R.id.cabinClassPickerLayout)
        economyClassLayout = findViewById(R.id.economyLayout)
        premiumEconomyClassLayout = findViewById(R.id.premiumEconomyLayout)
        businessClassLayout = findViewById(R.id.businessLayout)
        firstClassLayout = findViewById(R.id.firstClassLayout)

        cabinClassLayoutMap[CabinClass.ECONOMY] = economyClassLayout
        cabinClassLayoutMap[CabinClass.PREMIUM_ECONOMY] = premiumEconomyClassLayout
        cabinClassLayoutMap[CabinClass.BUSINESS] = businessClassLayout
        cabinClassLayoutMap[CabinClass.FIRST] = firstClassLayout
    }

    private fun assignCabinClassListeners() {
        economyClassLayout.setOnClickListener { setCabinClass(CabinClass.ECONOMY) }
        premiumEconomyClassLayout.setOnClickListener { setCabinClass(CabinClass.PREMIUM_ECONOMY) }
        businessClassLayout.setOnClickListener { setCabinClass(CabinClass.BUSINESS) }
        firstClassLayout.setOnClickListener { setCabinClass(CabinClass.FIRST) }
    }

    /**
     * The choice is only held here until apply; the selector animates, the selected flags are
     * refreshed and a tracking event is sent.
     */
    private fun setCabinClass(value: CabinClass) {
        cabinClass = value
        val viewToSelect = getLayoutFromCabinClass()
        cabinClassSelector.selectOptionWithAnimation(viewToSelect)
        updateCabinClassSelectionState(viewToSelect)
        FlightTrackingEvents.onFlightCabinClassTapped()
    }

    /**
     * Throws when cabinClass has no mapped view, which happens for any CabinClass outside the four
     * mapped values.
     */
    private fun getLayoutFromCabinClass() = cabinClassLayoutMap[cabinClass]
            ?: throw NullPointerException("No view mapped for cabinClass: $cabinClass")

    /**
     * Marks only the view whose id matches as selected; for example, tapping business sets
     * business to selected and the other three to not selected.
     */
    private fun updateCabinClassSelectionState(viewToSelect: View?) {
        cabinClassLayoutMap.forEach {
            it.value?.isSelected = it.value?.id == viewToSelect?.id
        }
    }

    private fun findTravelersViews() {
        travelersErrorView = findViewById(R.id.error)
        studentsDivider = findViewById(R.id.studentsDivider)
        seniorsDivider = findViewById(R.id.seniorsDivider)
        adultsLayout = findViewById(R.id.adultsLayout)
        studentsLayout = findViewById(R.id.studentsLayout)
        seniorsLayout = findViewById(R.id.seniorsLayout)
        youthsLayout = findViewById(R.id.youthsLayout)
        childrenLayout = findViewById(R.id.childrenLayout)
        seatInfantsLayout = findViewById(R.id.seatInfantsLayout)
        lapInfantsLayout = findViewById(R.id.lapInfantsLayout)
    }

    /**
     * Rows hidden by settings or feature flags get their counts handed to the delegate's transfer
     * methods before the counts are redrawn.
     */
    private fun configurePtcRows() {
        // When seniors are disabled, the adults row uses the ADULTS_NO_SENIORS type instead of
        // ADULTS, which changes its label lookup and limits.
        if (PreferenceAccess.isEnableSeniorForPTC()) {
            configurePtcRow(adultsLayout, PtcType.ADULTS)
            configurePtcRow(seniorsLayout, PtcType.SENIORS)
            seniorsLayout.isVisible = true
            seniorsDivider.isVisible = true
        } else {
            configurePtcRow(adultsLayout, PtcType.ADULTS_NO_SENIORS)
            seniorsLayout.isVisible = false
            seniorsDivider.isVisible = false

            travelerCountsDelegate.transferSeniorsToAdults()
        }

        // The students row depends on an AppConfig feature flag rather than on the stored
        // preference used for seniors.
        if (appConfig.Feature_Flights_Students_PTC()) {
            configurePtcRow(studentsLayout, PtcType.STUDENTS)
            studentsLayout.isVisible = true
            studentsDivider.isVisible = true
        } else {
            studentsLayout.isVisible = false
            studentsDivider.isVisible = false

            travelerCountsDelegate.transferStudentsToAdults()
        }

        configurePtcRow(youthsLayout, PtcType.YOUTHS)
        configurePtcRow(childrenLayout, PtcType.CHILDREN)
        configurePtcRow(seatInfantsLayout, PtcType.SEAT_INFANTS)
        configurePtcRow(lapInfantsLayout, PtcType.LAP_INFANTS)
    }

    /**
     * Tags the row with its PtcType, then reads its label and description from the selected
     * server's static ptcRanges, keyed by the type's code.
     */
    private fun configurePtcRow(ptcRow: SearchOptionRow?, ptcConfig: PtcType) {
        if (ptcRow == null) {
            return
        }
        ptcRow.tag = ptcConfig
        serversRepository.selectedServer.staticProperties?.ptcRanges?.get(ptcConfig.code)?.let {
            ptcRow.setLabelText(it.label)
            ptcRow.setDescriptionText(it.description)
        } ?: let {
            // No server-side range for this traveler type: fall back to the local texts and report it
            ptcRow.setLabelText(ptcConfig.uppercaseLabelStringId)
            ptcRow.setDescriptionText(ptcConfig.defaultAgeScopeId)
            // The static properties are logged as JSON next to a non-fatal report so the missing
            // range can be traced.
            CrashReporter.crashlyticsLogExtra("StaticProps", Gson().toJson(serversRepository.selectedServer.staticProperties))
            CrashReporter.crashlyticsNoContext(NullPointerException("No server-side ptc info for ptcConfig: ${ptcConfig}"))
        }
        // Limits always come from PtcType, whichever source supplied the texts.
        ptcRow.setMinimum(ptcConfig.minimum)
        ptcRow.setMaximum(ptcConfig.maximum)
    }

    /**
     * Every row, including any hidden one, gets actions that forward to the matching delegate
     * method.
     */
    private fun assignTravelersListeners() {
        assignDecrementIncrementActions(adultsLayout,
                { travelerCountsDelegate.decrementAdults() },
                { travelerCountsDelegate.incrementAdults() })

        assignDecrementIncrementActions(studentsLayout,
                { travelerCountsDelegate.decrementStudents() },
                { travelerCountsDelegate.incrementStudents() })

        assignDecrementIncrementActions(seniorsLayout,
                { travelerCountsDelegate.decrementSeniors() },
                { travelerCountsDelegate.incrementSeniors() })

        assignDecrementIncrementActions(youthsLayout,
                { travelerCountsDelegate.decrementYouths() },
                { travelerCountsDelegate.incrementYouths() })

        assignDecrementIncrementActions(childrenLayout,
                { travelerCountsDelegate.decrementChildren() },
                { travelerCountsDelegate.incrementChildren() })

        assignDecrementIncrementActions(seatInfantsLayout,
                { travelerCountsDelegate.decrementSeatInfants() },
                { travelerCountsDelegate.incrementSeatInfants() })

        assignDecrementIncrementActions(lapInfantsLayout,
                { travelerCountsDelegate.decrementLapInfants() },
                { travelerCountsDelegate.incrementLapInfants() })
    }

    // The actions return an error message, or null when the change was accepted
    private fun assignDecrementIncrementActions(view: SearchOptionRow?,
                                                decrement: () -> String?,
                                                increment: () -> String?) {
        // On tap, the delegate changes the count first, then its result is shown, and the tracking
        // event is sent last.
        view?.setDecrementAction(PendingAction({
            onTravelerCountsChange(decrement())
            FlightTrackingEvents.onDecrementTravelerTapped()
        }))
        view?.setIncrementAction(PendingAction({
            onTravelerCountsChange(increment())
            FlightTrackingEvents.onIncrementTravelerTapped()
        }))
    }

    /**
     * Counts are always read back from the delegate, so after a rejected change the rows show the
     * unchanged values.
     */
    private fun updateTravelersViews() {
        travelerCountsDelegate.buildPtcParams().let {
            adultsLayout.setCount(it.adultsCount)
            studentsLayout.setCount(it.studentsCount)
            seniorsLayout.setCount(it.seniorsCount)
            youthsLayout.setCount(it.youthsCount)
            childrenLayout.setCount(it.childrenCount)
            seatInfantsLayout.setCount(it.seatInfantsCount)
            lapInfantsLayout.setCount(it.lapInfantsCount)
        }
    }

    /**
     * Chooses which message to show after a count change and always redraws the counts at the end.
     */
    private fun onTravelerCountsChange(error: String?) {
        val currentText = travelersErrorView.text.toString()
        val studentVerificationRequiredMessage = context.getString(R.string.FLIGHT_TRAVELERS_WARNING_STUDENT_VERIFICATION)

        val ptcParams = travelerCountsDelegate.buildPtcParams()
        val hasStudents = ptcParams.studentsCount > 0

        if (error != null) {
            // An identical error already on screen is left alone rather than faded in again.
            if (error != currentText) {
                animateError(error)
            }
        } else if (currentText.isNotEmpty()) {
            if (currentText != studentVerificationRequiredMessage && hasStudents) {
                animateStudentWarning()
            } else if (!hasStudents) {
                animateHideError()
            }
        } else if (hasStudents) {
            animateStudentWarning()
        }

        updateTravelersViews()
    }

    /**
     * Cancels any pending hide and fades the error in from zero over 150 ms, then schedules the
     * hide 8000 ms after the fade ends; an error shown at 0 ms is fully visible at 150 ms and
     * starts fading at about 8150 ms.
     */
    private fun animateError(error: String) {
        animationHandler.removeCallbacks(hideErrorMessage)

        travelersErrorView.run {
            clearAnimation()
            alpha = 0f
            text = error
            animate().setDuration(ERROR_ANIMATION_DURATION)
                    .alpha(1f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            animationHandler.postDelayed(hideErrorMessage, ERROR_ANIMATION_HANDLER_DELAY_TIME)
                        }
                    })
                    .start()
        }
    }

    /**
     * Sets no duration, so the animator's default applies, and schedules no hide, so the warning
     * stays until animateHideError or a new error replaces it.
     */
    fun animateStudentWarning() {
        animationHandler.removeCallbacks(hideErrorMessage)

        travelersErrorView.run {
            clearAnimation()
            alpha = 0f
            text = context.getString(R.string.FLIGHT_TRAVELERS_WARNING_STUDENT_VERIFICATION)
            animate()
                    .alpha(1f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            travelersErrorView.visibility = View.VISIBLE
                        }
                    })
                    .start()
        }
    }

    /**
     * Cancels the pending hide and any running fade, then fades the text out over 150 ms.
     */
    internal fun animateHideError() {
        travelersErrorView.run {
            clearAnimation()
            animationHandler.removeCallbacks(hideErrorMessage)

            val ptcParams = travelerCountsDelegate.buildPtcParams()
            // Captured when the fade starts, so a count change during the fade does not change
            // whether the warning comes back.
            val hasStudents = ptcParams.studentsCount > 0

            animate().setDuration(ERROR_ANIMATION_DURATION)
                    .alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        // Cancellation, for instance when a new animation starts on this view,
                        // clears the text like a normal end, so hiding an error while students are
                        // selected always swaps in the student warning.
                        override fun onAnimationCancel(animation: Animator) {
                            text = null
                            if (hasStudents) {
                                animateStudentWarning()
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            text = null
                            if (hasStudents) {
                                animateStudentWarning()
                            }
                        }
                    })
                    .start()
        }
    }

    /**
     * Receives the final passenger counts and cabin class when the apply action runs.
     */
    interface OnFlightSearchOptionsResultListener {
        fun onFlightSearchOptionsResult(ptcParams: PtcParams, cabinClass: CabinClass)
    }

    companion object {
        const val TAG = "FlightSearchOptionsFragment.TAG"
        private const val EXTRA_PTC_PARAMS = "FlightSearchOptionsFragment.EXTRA_PTC_PARAMS"
        private const val EXTRA_CABIN_CLASS = "FlightSearchOptionsFragment.EXTRA_CABIN_CLASS"
        /**
         * Fade duration in milliseconds for showing and hiding messages.
         */
        private const val ERROR_ANIMATION_DURATION = 150L
        /**
         * How long, in milliseconds, an error stays fully visible before it fades out.
         */
        private const val ERROR_ANIMATION_HANDLER_DELAY_TIME = 8000L

        /**
         * Setting arguments inside apply runs the setter, so the returned view is already bound
         * and shows the given values.
         */
        @JvmStatic
        fun create(context: Context, ptcParams: PtcParams, cabinClass: CabinClass): FlightSearchOptionsView {
            return FlightSearchOptionsView(context).apply {
                arguments = createArgumentBundle(ptcParams, cabinClass)
            }
        }

        @JvmStatic
        fun createArgumentBundle(ptcParams: PtcParams, cabinClass: CabinClass): Bundle {
            return Bundle().apply {
                putParcelable(EXTRA_PTC_PARAMS, ptcParams)
                BundleUtils.putEnum(this, EXTRA_CABIN_CLASS, cabinClass)
            }
        }
    }

}
