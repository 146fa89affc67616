/*
 * Backs the navigation bar of the flight results screen with LiveData that a layout can bind to.
 * Callers push raw state into the mutable inputs: price calendar and FAB visibility, fee and
 * filter counts, saved item count and fee availability. Derived LiveData turns these inputs into
 * visibilities, labels, icons and button backgrounds. Each button's background shape depends on
 * which neighbouring buttons are shown. Clicks are forwarded as SingleLiveEvent values. The two
 * tooltips are shown through Rx timers that hide them again after five seconds, and each tooltip
 * keeps its own disposable so that it can be hidden early or restarted.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.rx.SchedulersProvider
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

/**
 * View model for the navigation controls of the flight results screen.
 */
class FlightResultsNavigationViewModel @JvmOverloads constructor(private var isSaveToTripsEnabled: Boolean = false) : KoinComponent {
    private val schedulersProvider: SchedulersProvider by inject()
    private val appConfig: AppConfig by inject()

    /**
     * Read once at construction, so a later change to the flag has no effect on this instance.
     * When the flag is true, both the filters button and the fees button stay hidden.
     */
    private val horizontalFiltersEnabled = appConfig.Feature_Flight_Horizontal_Filters()

    companion object {
        private const val TOOL_TIP_VISIBILITY_TIME_SECONDS = 5L
    }

    val priceCalendarVisible = MutableLiveData<Boolean>()
    val fabVisible = MutableLiveData<Boolean>()
    private val viewVisible = MediatorLiveData<Boolean>()

    init {
        // Each source passes its own new value and reads the other source's current value, so a
        // change to either input recomputes the combined flag.
        viewVisible.addSource(priceCalendarVisible) { onViewVisibilityUpdated(it, fabVisible.value) }
        viewVisible.addSource(fabVisible) { onViewVisibilityUpdated(priceCalendarVisible.value, it) }
    }

    private fun onViewVisibilityUpdated(priceCalendarVisible: Boolean?, fabVisible: Boolean?) {
        // Elvis binds tighter than &&, so a null input counts as calendar hidden or FAB shown. For
        // example, calendar null and FAB false gives true && false, which is false.
        viewVisible.value = priceCalendarVisible?.not() ?: true && fabVisible ?: true
    }

    val viewVisibility = viewVisible.map { if (it == true) View.VISIBLE else View.GONE }

    val feesVisible = MutableLiveData<Boolean>()

    val feesVisibility = feesVisible.map { if (it == true) View.VISIBLE else View.GONE }

    val countFees = MutableLiveData<Int>()

    /**
     * Starts at 0 so that the saved item mappings below produce values before any count is set.
     */
    val savedItemsCount = MutableLiveData<Int>(0)

    /**
     * The flag is read only when the count emits, which is why updateSaveToTripsFeatureState
     * re-sends the count after changing the flag.
     */
    val savedItemsVisible = savedItemsCount.map { count -> count > 0 && isSaveToTripsEnabled }

    val isSavedIconVisible = savedItemsCount.map { count -> count == 0 }

    val isSavedLabelVisible = savedItemsCount.map { count -> count > 0 }

    val savedItemsCountLabel = savedItemsCount.map { count -> count.toString() }

    val paymentFeesAvailable = MutableLiveData<Boolean>()

    val feesIcon = paymentFeesAvailable.map { available -> if (available == true) R.drawable.ic_calculator else R.drawable.ic_bag_carryon }

    /**
     * The plain icon and the count badge are exclusive: a count of 3 shows the badge and hides the
     * icon, while null or 0 shows the icon.
     */
    val feesIconVisibility = countFees.map { count -> if (count != null && count > 0) View.GONE else View.VISIBLE }

    val filtersVisible = viewVisible.map { it == true && !horizontalFiltersEnabled }

    /**
     * Only a change to feesVisible triggers this; savedItemsVisible is read as a snapshot. If that
     * snapshot is null while fees are visible, the result falls through to the single background.
     */
    val filtersButtonBackground = feesVisible.map {
        when {
            it == true && savedItemsVisible.value == true -> R.color.button_secondary
            it == true && savedItemsVisible.value == false -> R.drawable.background_search_results_navigation_button_last
            it == false && savedItemsVisible.value == true -> R.drawable.background_search_results_navigation_button_first
            else -> R.drawable.background_search_results_navigation_button_single
        }
    }

    val countFilters = MutableLiveData<Int>()
    val feeCountText = countFees.map { fees -> fees?.toString() }

    val feeCountVisibility = countFees.map { count ->
        if (count != null && count > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    val feesText = paymentFeesAvailable.map {
        if (it == true) {
            R.string.FEES_OVERLAY_BUTTON_LABEL
        } else {
            R.string.BAG_FEES_OVERLAY_BUTTON_TITLE
        }
    }

    val feesBackground = MediatorLiveData<Int>().apply {
        // The fees button takes the single shape only when neither neighbouring button is shown,
        // and otherwise takes the first shape.
        addSource(savedItemsVisible) { value = getFeesButtonBackground(it, filtersVisible.value ?: false) }
        addSource(filtersVisible) { value = getFeesButtonBackground(savedItemsVisible.value ?: false, it) }
    }

    val filtersIconVisibility = countFilters.map { count -> if (count != null && count > 0) View.GONE else View.VISIBLE }
    val filterCountText = countFilters.map { filters -> filters?.toString() }

    val filterCountVisibility = countFilters.map { count ->
        if (count != null && count > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    val onFeesClickedEvent = SingleLiveEvent<View>()
    val onFiltersClickEvent = SingleLiveEvent<View>()
    val onSavedItemsClickEvent = SingleLiveEvent<View>()

    private var tooltipDisposable: Disposable? = null
    private var filtersTooltipDisposable: Disposable? = null

    val feesClickListener = View.OnClickListener { view ->
        forceHideFeesToolTip()
        onFeesClickedEvent.value = view
    }

    /**
     * Exposed read-only and cast back to MutableLiveData internally, like the tooltip
     * visibilities.
     */
    val filtersTooltipText: LiveData<CharSequence> = MutableLiveData<CharSequence>("")

    val tooltipClickListener = View.OnClickListener {
        forceHideFeesToolTip()
    }

    val filtersTooltipClickListener = View.OnClickListener {
        forceHideFiltersToolTip()
    }

    val filtersClickListener = View.OnClickListener { view ->
        onFiltersClickEvent.value = view
    }

    val toolTipVisibility: LiveData<Int> = MutableLiveData<Int>(View.GONE)

    val filtersToolTipVisibility: LiveData<Int> = MutableLiveData<Int>(View.GONE)

    val savedItemsClickListener = View.OnClickListener { view ->
        onSavedItemsClickEvent.value = view
    }

    val savedItemsButtonBackground = MediatorLiveData<Int>().apply {
        // When only fees is shown, getSavedItemButtonBackground(true, false) returns the last
        // shape.
        addSource(feesVisible) { value = getSavedItemButtonBackground(it, filtersVisible.value ?: false) }
        addSource(filtersVisible) { value = getSavedItemButtonBackground(feesVisible.value ?: false, it) }
    }

    private fun forceHideFiltersToolTip() {
        // Disposing cancels the pending delayed hide, so an old timer cannot change the tooltip
        // after it has been hidden or reopened.
        filtersTooltipDisposable?.dispose()
        filtersTooltipDisposable = null
        (filtersToolTipVisibility as MutableLiveData<Int>).value = View.GONE
        (filtersTooltipText as MutableLiveData<CharSequence>).value = ""
    }


    fun forceHideFeesToolTip() {
        tooltipDisposable?.dispose()
        tooltipDisposable = null
        (toolTipVisibility as MutableLiveData<Int>).value = View.GONE
    }

    fun showFeesToolTip() {
        // A single GONE value that is emitted only after five seconds.
        val delay = Observable.just(View.GONE)
                .delay(TOOL_TIP_VISIBILITY_TIME_SECONDS, TimeUnit.SECONDS)

        // Show the tooltip right away, hide it again after the delay
        tooltipDisposable?.dispose()
        // startWith emits VISIBLE immediately and GONE after the delay. Both are delivered on the
        // main scheduler because LiveData.setValue must run on the main thread. Calling this again
        // disposes the running timer first, so the five seconds restart.
        tooltipDisposable = delay
                .startWith(Observable.just(View.VISIBLE))
                .observeOn(schedulersProvider.main())
                .subscribe({ (toolTipVisibility as MutableLiveData<Int>).value = it }, RxUtils.rx3LogExceptions())
    }

    fun showFiltersToolTip(tooltipText: CharSequence) {
        // The hide value also clears the text, in the same way that forceHideFiltersToolTip does.
        val delay = Observable.just<Pair<Int, CharSequence>>(View.GONE to "")
                .delay(TOOL_TIP_VISIBILITY_TIME_SECONDS, TimeUnit.SECONDS)

        // Show the tooltip right away, hide it again after the delay
        filtersTooltipDisposable?.dispose()
        filtersTooltipDisposable = delay
                .startWith(Observable.just<Pair<Int, CharSequence>>(View.VISIBLE to tooltipText))
                .observeOn(schedulersProvider.main())
                .subscribe({
                    val (visibility, text) = it
                    (filtersToolTipVisibility as MutableLiveData<Int>).value = visibility
                    (filtersTooltipText as MutableLiveData<CharSequence>).value = text
                }, RxUtils.rx3LogExceptions())
    }

    fun updateFeesVisible(isFeesVisible: Boolean) {
        // Fees are never marked visible while horizontal filters are enabled. For example, passing
        // true with the flag on still stores false.
        feesVisible.value = isFeesVisible && !horizontalFiltersEnabled
    }

    fun updateSaveToTripsFeatureState(isSaveToTripsEnabled: Boolean) {
        this.isSaveToTripsEnabled = isSaveToTripsEnabled
        // Re-posts the current count (or 0 if none) so that savedItemsVisible is recomputed with
        // the new flag. Because postValue is used, the update arrives asynchronously on the main
        // thread.
        savedItemsCount.postValue(savedItemsCount.value ?: 0)
    }

    @DrawableRes
    @VisibleForTesting
    fun getFeesButtonBackground(isSavedItemsVisible: Boolean, isFiltersVisible: Boolean) = when {
        // The fees button sits first in its group, so any visible neighbour gives it the first
        // shape. For example, (false, true) gives first and (false, false) gives single.
        isFiltersVisible.not() && isSavedItemsVisible.not() -> R.drawable.background_search_results_navigation_button_single
        else -> R.drawable.background_search_results_navigation_button_first
    }

    @DrawableRes
    @VisibleForTesting
    fun getSavedItemButtonBackground(isFeesVisible: Boolean, isFiltersVisible: Boolean) = when {
        // The saved items button sits last, so either fees or filters being visible gives it the
        // last shape.
        isFeesVisible.not() && isFiltersVisible.not() -> R.drawable.background_search_results_navigation_button_single
        else -> R.drawable.background_search_results_navigation_button_last
    }
}
