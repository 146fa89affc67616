/*
 * Builds the list-item view model for one price alert, which subclasses specialise per alert type.
 * At construction it derives display text, visibility flags, the switch state and price-change
 * styling from the alert through the injected PriceAlertService, and posts them to LiveData fields
 * for data binding. User actions (switch toggles, foreground clicks, delete and cancel buttons)
 * are not handled here but forwarded to callbacks supplied by whoever creates the item. Swipe
 * state in currentDx and isSwiped decides the foreground offset, and the sort keys and equality
 * all come from the wrapped alert.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlertType
import com.pelratra.android.pricealerts.newpricealerts.actions.ListItemAction
import com.pelratra.android.pricealerts.service.PriceAlertService
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.base.SortableItem
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class AbstractPriceAlertViewModel<T : PriceAlertDetails>(val context: Context, val item: T, val alert: PriceAlert,
                                                                  val switchAction: (PriceAlert, Boolean) -> Unit,
                                                                  val foregroundClick: (AbstractPriceAlertViewModel<T>) -> Unit,
                                                                  val deleteButtonClicked: (PriceAlert) -> Unit,
                                                                  val cancelButtonClicked: (AbstractPriceAlertViewModel<T>) -> Unit) : ListItem, SortableItem, SwipeablePriceAlertItem, KoinComponent {

    val alertId: String
        get() = alert.id

    /**
     * Koin resolves this lazily on first access, and the init block below accesses it, so a
     * PriceAlertService must be registered in Koin before any item is constructed.
     */
    protected val priceAlertsAppUtils: PriceAlertService by inject()

    protected val priceAlertTracker: PriceAlertTracker by inject()

    val infoText = MutableLiveData<String>()
    val infoTextVisibility = MutableLiveData<Boolean>()
    val searchLocation = MutableLiveData<String>()
    val priceInfo = MutableLiveData<String>()

    val checkState = MutableLiveData<Boolean>()

    val priceChangeVisibility = MutableLiveData<Boolean>()
    val priceChangeTextColor = MutableLiveData<Int>()
    val priceChangeText = MutableLiveData<String>()
    val priceChangeDrawable = MutableLiveData<Int>()

    override var currentDx: Float = 0f

    override var isSwiped: Boolean = false

    abstract override fun getBindingGenerator(): ListItem.BindingGenerator
    abstract fun getOpenAction(): ListItemAction<out AbstractPriceAlertViewModel<T>>

    /**
     * postValue lets construction run off the main thread, but observers only see these values
     * once the main thread dispatches them.
     */
    init {
        infoText.postValue(setupInfoText())
        infoTextVisibility.postValue(setupInfoTextVisibility())
        searchLocation.postValue(setupSearchLocation())
        priceInfo.postValue(setupPriceInfo())

        // The switch shows as on for every alert that is not paused.
        checkState.postValue(!alert.isPaused)
        setupPriceChange()
    }

    /**
     * Expiry takes precedence: an expired alert shows the paused message even when a best price
     * exists, and an empty string means no message.
     */
    private fun setupInfoText(): String {
        return when {
            alert.isExpired -> context.getString(R.string.WATCHLIST_SEARCH_PAUSED)

            TextUtils.isEmpty(priceAlertsAppUtils.formatBestPriceForDisplay(alert)) ->
                context.getString(R.string.WATCHLIST_NO_PRICE_DATA)
            else -> ""
        }
    }

    /**
     * True in exactly the cases where setupInfoText chooses a message, so the two stay in step.
     */
    private fun setupInfoTextVisibility(): Boolean {
        return alert.isExpired ||
                TextUtils.isEmpty(priceAlertsAppUtils.formatBestPriceForDisplay(alert))
    }

    /**
     * A sign of zero posts no drawable, color or text, leaving those fields unset. A paused or
     * expired alert still gets its assets posted, but visibility is false.
     */
    private fun setupPriceChange() {
        val priceChangeSign = alert.priceChangeSign
        when {
            priceChangeSign > 0 -> setupPriceChangeAssets(R.drawable.ic_price_up, R.color.tripsPriceIncrease)
            priceChangeSign < 0 -> setupPriceChangeAssets(R.drawable.ic_price_down_foreground_positive_default, R.color.tripsPriceDecrease)
        }
        priceChangeVisibility.postValue(!alert.isPaused && !alert.isExpired && priceChangeSign != 0)
    }

    private fun setupPriceChangeAssets(@DrawableRes drawableResource: Int, @ColorRes colorResource: Int) {
        priceChangeDrawable.postValue(drawableResource)
        priceChangeTextColor.postValue(ContextCompat.getColor(context, colorResource))
        priceChangeText.postValue(priceAlertsAppUtils.formatAbsolutePriceChangeForDisplay(alert))
    }

    private fun setupPriceInfo(): String {
        // A null formatted price becomes an empty string, which setupInfoText and
        // setupInfoTextVisibility treat as "no price data".
        return priceAlertsAppUtils.formatBestPriceForDisplay(alert) ?: ""
    }

    private fun setupSearchLocation(): String {
        return priceAlertsAppUtils.formatLocationForDisplayLong(alert) ?: ""
    }

    abstract fun updateAlert(priceAlert: PriceAlert): ListItem

    fun isExpired() = alert.isExpired

    fun onAlertSwitchChanged(newStatus: Boolean) {
        switchAction(alert, newStatus)
    }

    override fun onDeleteButtonClicked() {
        deleteButtonClicked(alert)
    }

    override fun onCancelButtonClicked() {
        cancelButtonClicked(this)
    }

    fun onForegroundClicked() {
        trackViewAlertDetails()
        foregroundClick(this)
    }

    /**
     * The pattern comes from a string resource, so the date layout follows the device locale.
     */
    protected fun formatDate(date: LocalDate): String {
        val format = context.getString(R.string.MONTH_DAY_DIGITS)
        return DateTimeFormatter.ofPattern(format).format(date)
    }

    /**
     * Identity is the alert id alone, so an item rebuilt by updateAlert with fresh data still
     * equals the old one; hashCode uses the same id to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is AbstractPriceAlertViewModel<*> && alert.id == other.alertId
    }

    override fun hashCode(): Int {
        return alert.id.hashCode()
    }

    /**
     * Branches are tested in order and the first match wins; a type matching none of them is not
     * tracked, but foregroundClick still runs.
     */
    private fun trackViewAlertDetails() {
        when {
            alert.type === PriceAlertType.HOTELS_EXACT_DATES -> priceAlertTracker.trackViewHotel()
            alert.type.isTopCitiesPriceAlert -> priceAlertTracker.trackViewFlightTopCitiesDetails()
            alert.type.isLowestFaresPriceAlert -> priceAlertTracker.trackViewFlightLowestFaresDetails()
            alert.type === PriceAlertType.FLIGHTS_EXACT_DATES -> priceAlertTracker.trackViewFlightExactDatesDetails()
        }
    }

    override val deleteSubtitleText: String
        get() = priceAlertsAppUtils.formatLocationForDisplayLong(alert).orEmpty()

    /**
     * A swiped item is shifted left by the full screen width, off screen; otherwise it follows the
     * live drag offset.
     */
    override val foregroundTranslationX: Float
        get() = if (isSwiped) {
            -context.resources.displayMetrics.widthPixels.toFloat()
        } else {
            currentDx
        }

    override val sortableCreationInstant: Instant
        get() = alert.sortableCreationInstant

    override val sortableDestination: String?
        get() = alert.sortableDestination

    override val sortableStartDate: LocalDate?
        get() = alert.sortableStartDate
}
