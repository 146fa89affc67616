/*
 * Drives the price graph tab of the flight date selector. setup must run before the tab is shown,
 * because it builds the graph titles and the retry bubble. onStart needs a journey: it marks the
 * view model as started, resets the interactor, subscribes to departure prices, to return prices
 * for round trips, and to the direct-flight check, all on the io scheduler with results handled on
 * main. The results fill the two graph models and flip hasPrices and hasError, which in turn
 * notify the error, loader and content visibility. Picks on the graph bars go to
 * dateSelectionCallback, and, while started, to the interactor. onStop cancels all of this.
 */
package com.pelratra.android.dateselector.flights.pricecalendar

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import app.rx.SchedulersProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.dateselector.BaseDateSelectorFragment2
import com.pelratra.android.dateselector.DateSelectorDateUtils
import com.pelratra.android.dateselector.DateSelectorViewModel
import com.pelratra.android.dateselector.pricecalendar.PriceCalendarAdapter
import com.pelratra.android.dateselector.pricecalendar.PriceCalendarDecorationFactory
import com.pelratra.android.dateselector.widgets.DateSelectorFooter
import com.pelratra.android.pricecalendar.model.PriceCalendarInteractor
import com.pelratra.android.pricecalendar.model.PriceCalendarPredictions
import com.pelratra.android.swoodoo.BR
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent

/**
 * The price graph tab of the flight date selector: one bar graph of prices around the departure
 * date and, for round trips, one around the return date. Picking a bar picks that date. Prices
 * come from PriceCalendarInteractor while the fragment is started.
 */
class PriceCalendarFragmentViewModel : BaseDateSelectorFragment2 {

    /**
     * What the hosting fragment does for the view model.
     */
    interface FragmentCallback {
        /**
         * Called only for the first departure result the instance receives; hasDeparturePrices
         * stays true afterwards, so reloads do not repeat it.
         */
        fun startDepartureEnterAnimations()
        /**
         * Unlike the departure animation, this runs after every return result, including results
         * from reloads.
         */
        fun startReturnEnterAnimations()
        fun showInfo()
        /**
         * Called when a result arrives while hasPrices is false. Nothing shown here resets
         * hasPrices, so this happens at most once per instance, and never after a restore with
         * hasPrices true.
         */
        fun onSuccess()
        fun requestClose()
    }

    /**
     * The route and dates the prices are looked up for; dates are epoch millis. returnDate is null
     * for a one-way trip.
     */
    data class Journey(
        val originIata: String?,
        val destinationIata: String?,
        val departureDate: Long,
        val isOneWay: Boolean,
        val returnDate: Long?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The write order must match the argument order in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originIata)
            dest.writeString(destinationIata)
            dest.writeLong(departureDate)
            dest.writeInt(if (isOneWay) 1 else 0)
            // A nullable Long is written as a tagged value, so a one-way journey's null returnDate
            // comes back as null.
            dest.writeValue(returnDate)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Journey> = object : Parcelable.Creator<Journey> {
                override fun createFromParcel(source: Parcel): Journey = Journey(
                    source.readString(),
                    source.readString(),
                    source.readLong(),
                    source.readInt() != 0,
                    source.readValue(Journey::class.java.classLoader) as Long?
                )

                override fun newArray(size: Int): Array<Journey?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Resolved from the global Koin context when the view model is built, so that context must
     * already define these types.
     */
    private val interactor: PriceCalendarInteractor = KoinJavaComponent.get(PriceCalendarInteractor::class.java)
    private val schedulersProvider: SchedulersProvider = KoinJavaComponent.get(SchedulersProvider::class.java)
    private val tracker: PriceCalendarVestigoTracker = KoinJavaComponent.get(PriceCalendarVestigoTracker::class.java)
    /**
     * clear() disposes of the current subscriptions but keeps the container usable, which lets
     * onStart and reloadPrices add new ones later.
     */
    private val disposables = CompositeDisposable()

    /**
     * Whether the selections are pushed into the interactor; only between onStart and onStop.
     */
    private var started = false

    private var fragmentCallback: FragmentCallback? = null

    /**
     * isReturnGone is derived from journey, so each assignment re-notifies it.
     */
    var journey: Journey? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.returnGone)
        }

    /**
     * Each graph routes a tapped bar's date in millis to its own handler, and those handlers
     * forward it to the date callback.
     */
    val departureCalendarViewModel = PriceCalendarDecorationFactory(PriceCalendarAdapter.ANIMATION_PRIMARY_ROW) { key -> onDepartureItemSelected(key) }
    val returnCalendarViewModel = PriceCalendarDecorationFactory(PriceCalendarAdapter.ANIMATION_SECONDARY_ROW) { key -> onReturnItemSelected(key) }

    /**
     * The bubble shown when the prices could not be loaded; its button loads them again.
     */
    var errorViewModel: DateSelectorFooter? = null
        private set

    /**
     * hasError feeds isErrorGone and isLoaderGone, so every change re-notifies all the
     * loading-state properties.
     */
    private var hasError = false
        set(value) {
            field = value
            notifyLoadingStateChanged()
        }

    /**
     * Not bound to any view; it only decides whether the departure enter animation runs.
     */
    private var hasDeparturePrices = false

    /**
     * Never reset to false in the shown code, so after the first result the content stays visible
     * even if later loads fail.
     */
    var hasPrices = false
        private set(value) {
            field = value
            notifyLoadingStateChanged()
        }

    /**
     * Set when the graph shows as a header above the search results.
     */
    var isInHeaderMode = false

    var isInfoButtonEnabled = true
        set(value) {
            field = value
            notifyPropertyChanged(BR.infoVisibility)
        }

    var showInfoButton = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.infoVisibility)
        }

    var isGraphAnimateToTop = false

    var generalErrorTitle: String? = null
        private set
    var generalErrorMessage: String? = null
        private set
    var generalErrorButtonText: String? = null
        private set

    var isDirectFlightOnly = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.directFlightOnly)
        }

    /**
     * Set only by the direct-flight support check in onStart; it keeps its previous value if that
     * check fails.
     */
    var directFlightFilterVisibility = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.directFlightFilterVisibility)
        }

    constructor(position: Int, @DrawableRes iconResourceId: Int, isFragmentSelected: Boolean) :
            super(position, iconResourceId, isFragmentSelected)

    /**
     * Restores a saved tab; the prices themselves are loaded again on start.
     */
    constructor(
        isFragmentSelected: Boolean,
        position: Int,
        @DrawableRes iconResourceId: Int,
        journey: Journey?,
        hasError: Boolean,
        hasPrices: Boolean,
        inHeaderMode: Boolean,
        isInfoButtonEnabled: Boolean,
        showInfoButton: Boolean,
        graphAnimateToTop: Boolean?,
        generalErrorTitle: String?,
        generalErrorMessage: String?,
        generalErrorButtonText: String?
    ) : super(position, iconResourceId, isFragmentSelected) {
        // These assignments go through the property setters, so the restored values also raise
        // their change notifications.
        this.journey = journey
        this.hasError = hasError
        this.hasPrices = hasPrices
        this.isInHeaderMode = inHeaderMode
        this.isInfoButtonEnabled = isInfoButtonEnabled
        this.showInfoButton = showInfoButton
        // A missing saved value counts as false.
        this.isGraphAnimateToTop = graphAnimateToTop ?: false
        this.generalErrorTitle = generalErrorTitle
        this.generalErrorMessage = generalErrorMessage
        this.generalErrorButtonText = generalErrorButtonText
    }

    val isErrorGone: Boolean
        get() = !hasError

    /**
     * Example: with no error and no prices, the loader shows and both content and error are gone.
     * A failure sets hasError, which hides the loader and shows the error. A retry clears hasError
     * again, so the loader reappears until the first result.
     */
    val isLoaderGone: Boolean
        get() = hasError || hasPrices

    val isContentGone: Boolean
        get() = !hasPrices

    /**
     * The return graph is hidden when journey is null or one-way, and shown only when isOneWay is
     * false.
     */
    val isReturnGone: Boolean
        get() = journey?.isOneWay != false

    val infoVisibility: Int
        get() = if (showInfoButton && isInfoButtonEnabled) View.VISIBLE else View.GONE

    /**
     * The graphs sit at the top as a header, and in the middle of the tab otherwise.
     */
    val contentGravity: Int
        get() = if (isInHeaderMode) Gravity.TOP else Gravity.CENTER_VERTICAL

    /**
     * Used inside the price calendar wrapper, whose date selector holds the dates; the graph then
     * shows as a header above the results.
     */
    fun setup(context: Context, parentViewModel: DateSelectorViewModel) {
        // The parent's start and end dates then take priority over the journey when the graphs
        // mark the selected dates.
        this.parentViewModel = parentViewModel
        dateSelectionCallback = parentViewModel
        isInHeaderMode = true
        setup(context)
    }

    fun setup(context: Context) {
        departureCalendarViewModel.setup(context)
        returnCalendarViewModel.setup(context)
        departureCalendarViewModel.setTitle(context.getString(R.string.TRIPS_FLIGHT_EVENT_DEPARTURE_LABEL))
        returnCalendarViewModel.setTitle(context.getString(R.string.CALENDAR_RETURN_LABEL))
        // Restored texts are kept; the defaults from resources apply only where a value is still
        // null.
        generalErrorTitle = generalErrorTitle ?: context.getString(R.string.CALENDAR_PRICE_GRAPH_ERROR_TITLE)
        generalErrorMessage = generalErrorMessage ?: context.getString(R.string.CALENDAR_PRICE_GRAPH_ERROR_MESSAGE)
        generalErrorButtonText = generalErrorButtonText ?: context.getString(R.string.DIALOG_RETRY_BUTTON)
        errorViewModel = DateSelectorFooter(generalErrorTitle, generalErrorMessage, generalErrorButtonText).apply {
            // The retry button only reloads while the view model is started; otherwise it does
            // nothing.
            setButtonClickListener { reloadPrices() }
        }
        notifyPropertyChanged(BR.errorViewModel)
    }

    fun setFragmentCallback(fragmentCallback: FragmentCallback?) {
        this.fragmentCallback = fragmentCallback
    }

    /**
     * Starts loading the prices for the journey and whether nonstop prices can be asked for.
     */
    fun onStart() {
        // Without a journey nothing loads and started stays false, so date selections are not sent
        // to the interactor either.
        val journey = journey ?: return
        started = true
        interactor.setup()
        loadPrices(journey)
        val origin = journey.originIata
        val destination = journey.destinationIata
        // The check needs both airport codes; if either is null, the filter keeps its current
        // visibility.
        if (origin != null && destination != null) {
            disposables.add(interactor.checkDirectFlightFilterSupported(origin, destination)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ directFlightFilterVisibility = it }, CrashReporter::crashlytics))
        }
    }

    fun onStop() {
        // Clearing cancels pending price loads and the direct-flight check, so late results cannot
        // touch the view after stop.
        started = false
        disposables.clear()
    }

    fun onInfoClicked() {
        fragmentCallback?.showInfo()
    }

    fun onDirectFlightCheckChanged(checked: Boolean) {
        // Returning early on an unchanged state avoids tracking the same choice twice and
        // reloading for nothing.
        if (checked == isDirectFlightOnly) {
            return
        }
        isDirectFlightOnly = checked
        if (checked) {
            tracker.trackFlightPriceCalendarDirectFlightChecked()
        } else {
            tracker.trackFlightPriceCalendarDirectFlightUnChecked()
        }
        // The reload picks up the new isDirectFlightOnly value for both graphs.
        reloadPrices()
    }

    override fun onDepartureUpdated(departureDate: Long) {
        departureCalendarViewModel.setSelectedDate(departureDate)
        departureCalendarViewModel.moveToDateInMillis(departureDate)
        if (started) {
            interactor.onDepartureSelectionUpdate(DateSelectorDateUtils.localDateFromEpochMillis(departureDate))
        }
    }

    override fun onReturnUpdated(returnDate: Long) {
        returnCalendarViewModel.setSelectedDate(returnDate)
        returnCalendarViewModel.moveToDateInMillis(returnDate)
        // A returnDate of 0 or less still moves the graph, but it is not sent to the interactor.
        if (started && returnDate > 0) {
            interactor.onReturnSelectionUpdate(DateSelectorDateUtils.localDateFromEpochMillis(returnDate))
        }
    }

    private fun reloadPrices() {
        val journey = journey ?: return
        if (started) {
            // Dropping the old subscriptions stops results from the previous filter arriving late;
            // the direct-flight check is cancelled too and is not re-run.
            disposables.clear()
            interactor.setup()
            loadPrices(journey)
        }
    }

    private fun loadPrices(journey: Journey) {
        // Clearing the error first lets the loader show again while nothing has been loaded yet.
        hasError = false
        disposables.add(interactor.getDepartureResultObservable(journey, isDirectFlightOnly)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ showDeparturePrices(it) }, { onPricesFailed(it) }))
        // Return prices load only for a round trip that has a return date.
        if (!journey.isOneWay && journey.returnDate != null) {
            disposables.add(interactor.getReturnResultObservable(journey, isDirectFlightOnly)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ showReturnPrices(it) }, { onPricesFailed(it) }))
        }
    }

    private fun showDeparturePrices(predictions: PriceCalendarPredictions) {
        val firstPrices = !hasDeparturePrices
        hasDeparturePrices = true
        departureCalendarViewModel.setItems(predictions.datePrices, predictions.lowestPrice, predictions.highestPrice)
        // Marks the date from the parent selector if there is one, and otherwise the journey's
        // departure date.
        selectedDeparture()?.let { departureCalendarViewModel.setSelectedDate(it) }
        onPricesShown()
        if (firstPrices) {
            fragmentCallback?.startDepartureEnterAnimations()
        }
    }

    private fun showReturnPrices(predictions: PriceCalendarPredictions) {
        returnCalendarViewModel.setItems(predictions.datePrices, predictions.lowestPrice, predictions.highestPrice)
        selectedReturn()?.let { returnCalendarViewModel.setSelectedDate(it) }
        onPricesShown()
        fragmentCallback?.startReturnEnterAnimations()
    }

    private fun onPricesShown() {
        hasError = false
        if (!hasPrices) {
            hasPrices = true
            fragmentCallback?.onSuccess()
        }
    }

    private fun onPricesFailed(error: Throwable) {
        // The failure is reported first and then shown through the error bubble.
        CrashReporter.crashlytics(error)
        hasError = true
    }

    private fun selectedDeparture(): Long? = parentViewModel?.startDate ?: journey?.departureDate

    private fun selectedReturn(): Long? = parentViewModel?.endDate ?: journey?.returnDate

    private fun onDepartureItemSelected(dateInMillis: Long) {
        tracker.trackFlightPriceCalendarDepartureSelected()
        // The graph's millis are turned into a LocalDate, and this view model passes itself as the
        // source of the pick.
        dateSelectionCallback?.onStartDateSelected(this, DateSelectorDateUtils.localDateFromEpochMillis(dateInMillis))
        if (started) {
            interactor.onDepartureSelectionUpdate(DateSelectorDateUtils.localDateFromEpochMillis(dateInMillis))
        }
    }

    private fun onReturnItemSelected(dateInMillis: Long) {
        tracker.trackFlightPriceCalendarReturnSelected()
        dateSelectionCallback?.onEndDateSelected(this, DateSelectorDateUtils.localDateFromEpochMillis(dateInMillis))
        if (started) {
            interactor.onReturnSelectionUpdate(DateSelectorDateUtils.localDateFromEpochMillis(dateInMillis))
        }
    }

    /**
     * The four properties all depend on hasError or hasPrices, so they are notified together
     * whenever either one changes.
     */
    private fun notifyLoadingStateChanged() {
        notifyPropertyChanged(BR.errorGone)
        notifyPropertyChanged(BR.loaderGone)
        notifyPropertyChanged(BR.contentGone)
        notifyPropertyChanged(BR.errorViewModel)
    }
}
