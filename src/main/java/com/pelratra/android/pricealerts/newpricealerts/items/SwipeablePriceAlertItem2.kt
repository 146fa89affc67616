/*
 * Presents one saved trip event and its optional price alert as a swipeable list row, exposing its
 * texts, visibility flags and price-change badge as LiveData for data binding. Each LiveData
 * except the four price-change fields is filled once by a setup method while the object is built;
 * the price-change fields are filled by setupPriceChange, which runs at construction and again
 * after setPriceUpdate. Swipe offset and state are plain mutable fields read through
 * foregroundTranslationX. User actions are forwarded to the callbacks passed to the constructor.
 * Subclasses supply the binding, sort keys, the delete subtitle, alert replacement and the
 * info-price text.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.ListItemAction
import com.pelratra.android.pricealerts.newpricealerts.actions.SavedItemAction
import com.pelratra.android.pricealerts.newpricealerts.actions.TripDetailsAction
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.base.SortableItem
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateTripState
import com.pelratra.android.trips.util.CheckInNotificationPolicy
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDate
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent

/**
 * The event wrapper is shared and mutated by setPriceUpdate; alert may be null, in which case the
 * switch is hidden and toggles are ignored.
 */
abstract class SwipeablePriceAlertItem2<EVENT : EventDetails>(
    protected val context: Context,
    val eventWrapper: SavedEventWrapper<EVENT>,
    val alert: PriceAlert?,
    protected val viewTripAction: (action: ListItemAction<*>) -> Unit,
    protected val toggleAlertAction: (alert: PriceAlert, isEnabled: Boolean) -> Unit,
    protected val foregroundClickAction: (item: SwipeablePriceAlertItem2<EVENT>) -> Unit,
    val deleteButtonClicked: (eventId: Int) -> Unit,
    val cancelButtonClicked: (item: SwipeablePriceAlertItem2<EVENT>) -> Unit) :
    ListItem, SortableItem, SwipeablePriceAlertItem, KoinComponent {

    companion object {
        /**
         * Updated display price for which the text comes from setupInfoPriceText
         * instead of a formatted amount.
         */
        private val MAGIC_NUMBER_INFO = BigDecimal.valueOf(-2L)
    }

    abstract override fun getBindingGenerator(): ListItem.BindingGenerator
    abstract override val deleteSubtitleText: String

    abstract override val sortableCreationInstant: Instant

    abstract override val sortableDestination: String?

    abstract override val sortableStartDate: LocalDate?

    abstract fun updateAlert(priceAlert: PriceAlert): ListItem

    val alertId get() = this.alert?.id

    val tripId get() = this.eventWrapper.getEncodedTripId()

    /**
     * postValue hands the value to the main thread, so observers receive it after a later dispatch
     * rather than during construction.
     */
    val infoText = MutableLiveData<String>().apply {
        postValue(setupInfoText())
    }
    val infoTextVisibility = MutableLiveData<Boolean>().apply {
        postValue(setupInfoTextVisibility())
    }

    val priceText = MutableLiveData<String>().apply {
        postValue(setupPriceText())
    }

    val priceTextVisibility = MutableLiveData<Boolean>().apply {
        postValue(setupPriceTextVisibility())
    }

    val tripShortcutText = MutableLiveData<String>().apply {
        postValue(setupViewTripShortcutText())
    }

    val tripShortcutTextVisibility = MutableLiveData<Boolean>().apply {
        postValue(setupViewTripShortcutTextVisibility())
    }

    /**
     * Checked only when an alert exists and is not paused; a null alert gives false.
     */
    val alertCheckState = MutableLiveData<Boolean>().apply {
        postValue(alert != null && !alert.isPaused)
    }

    val alertSwitchVisibility = MutableLiveData<Boolean>().apply {
        postValue(setupAlertSwitchVisibility())
    }

    /**
     * Unset until setupPriceChange posts to them; they stay unset when the event is expired or
     * booked, the alert is paused, or either price is an info price.
     */
    val priceChangeVisibility = MutableLiveData<Boolean>()
    val priceChangeTextColor = MutableLiveData<Int>()
    val priceChangeText = MutableLiveData<String>()
    val priceChangeDrawable = MutableLiveData<Int>()

    /**
     * Resolved from Koin on first access; NONE mode does no locking, so first access is expected
     * from one thread.
     */
    protected val priceAlertTracker: PriceAlertTracker by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    /**
     * Must follow the four price-change declarations above, since initializers and init blocks run
     * in declaration order and setupPriceChange posts to those fields.
     */
    init {
        setupPriceChange()
    }

    override var currentDx: Float = 0F
    override var isSwiped: Boolean = false

    /**
     * A swiped row is pushed left by the full screen width; otherwise it follows the current drag
     * offset.
     */
    override val foregroundTranslationX: Float
        get() = if (isSwiped) {
            -context.resources.displayMetrics.widthPixels.toFloat()
        } else {
            currentDx
        }

    fun onViewTripShortcutClicked() = viewTripAction(TripDetailsAction(this))

    /**
     * Clicks on expired or booked events are ignored.
     */
    open fun onForegroundClicked() {
        if (!eventWrapper.isExpired() && !eventWrapper.event.isBooked) {
            foregroundClickAction(this)
        }
    }

    protected abstract fun setupInfoPriceText(event: EVENT): String

    override fun onDeleteButtonClicked() = deleteButtonClicked(eventWrapper.event.tripEventId)

    override fun onCancelButtonClicked() = cancelButtonClicked(this)

    private fun setupAlertSwitchVisibility(): Boolean = this.alert != null && !this.alert.isExpired

    /**
     * Expiry is checked first, so an expired event with an info price shows the expired text.
     */
    private fun setupInfoText(): String {
        return when {
            eventWrapper.event.isExpired -> context.getString(R.string.WATCHLIST_RESULT_EXPIRED)

            PriceUtils.isInfoPrice(CheckInNotificationPolicy.getUpdatedDisplayPrice(eventWrapper.event)) -> context.getString(
                    R.string.WATCHLIST_PRICE_UNAVAILABLE
            )

            else -> ""
        }
    }

    /**
     * True in exactly the cases where setupInfoText returns a non-empty string.
     */
    private fun setupInfoTextVisibility(): Boolean {
        return (eventWrapper.event.isExpired
                || PriceUtils.isInfoPrice(CheckInNotificationPolicy.getUpdatedDisplayPrice(eventWrapper.event)))
    }

    /**
     * Returning early leaves any values posted by an earlier call as they were.
     */
    private fun setupPriceChange() {
        if (eventWrapper.isExpiredOrBooked() || (alert?.isPaused == true)) return

        val currentPrice = CheckInNotificationPolicy.getUpdatedDisplayPrice(eventWrapper.event)
        val previousPrice = CheckInNotificationPolicy.getOriginalDisplayPrice(eventWrapper.event)

        if (PriceUtils.isInfoPrice(currentPrice) || PriceUtils.isInfoPrice(previousPrice)) {
            return
        }

        // For example, a current price of 120 against a previous 150 gives -30: the down icon and
        // decrease color are posted and the text is the formatted 30.
        val difference = PriceUtils.getSearchDisplayPrice(currentPrice) - PriceUtils.getSearchDisplayPrice(previousPrice)

        val currencyCode = CheckInNotificationPolicy.getCurrencyCode(eventWrapper.event)
        val formattedDifference =
                KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceRoundedHalfUp(Math.abs(difference), currencyCode)

        // A zero difference posts neither drawable nor color, only visibility false and the
        // formatted zero.
        when {
            difference < 0 -> {
                priceChangeDrawable.postValue(R.drawable.ic_price_down_foreground_positive_default)
                priceChangeTextColor.postValue(ContextCompat.getColor(context, R.color.tripsPriceDecrease))
            }
            difference > 0 -> {
                priceChangeDrawable.postValue(R.drawable.ic_price_up)
                priceChangeTextColor.postValue(ContextCompat.getColor(context, R.color.tripsPriceIncrease))
            }
        }

        priceChangeVisibility.postValue(difference != 0)
        priceChangeText.postValue(formattedDifference)

    }

    private fun setupPriceText(): String {
        val price = CheckInNotificationPolicy.getUpdatedDisplayPrice(eventWrapper.event)

        return when {
            // Checked before isInfoPrice, so this value always gets the subclass text whatever
            // isInfoPrice says of it.
            price != null && price == MAGIC_NUMBER_INFO -> setupInfoPriceText(eventWrapper.event)
            !PriceUtils.isInfoPrice(price) -> {
                val currencyCode = CheckInNotificationPolicy.getCurrencyCode(eventWrapper.event)
                KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceRoundedHalfUp(price, currencyCode)
            }
            else -> ""
        }
    }

    private fun setupPriceTextVisibility(): Boolean {
        val price = CheckInNotificationPolicy.getUpdatedDisplayPrice(eventWrapper.event)

        return when {
            // For expired events or paused alerts the price shows only for the special value or a
            // real amount; in every other case it is visible even when the text is empty.
            eventWrapper.isExpired || alert?.isPaused == true -> (price != null && price == MAGIC_NUMBER_INFO) || !PriceUtils.isInfoPrice(
                    price
            )
            else -> true
        }
    }

    /**
     * Empty when the trips feature is off, matching the hidden state from
     * setupViewTripShortcutTextVisibility.
     */
    private fun setupViewTripShortcutText(): String {
        return if (FeaturesManager.get().Feature_Trips()) {
            context.getString(R.string.WATCHLIST_GO_TO_TRIP_BUTTON, eventWrapper.tripName)
        } else {
            ""
        }
    }

    private fun setupViewTripShortcutTextVisibility(): Boolean {
        return FeaturesManager.get().Feature_Trips()
    }

    /**
     * Identity comes only from the trip event id, so two items for the same event compare equal
     * whatever their alert, price or swipe state, even across subclasses.
     */
    val id: Int get() = eventWrapper.event.tripEventId

    override fun equals(other: Any?): Boolean = when (other) {
        is SwipeablePriceAlertItem2<*> -> this.id == other.id
        else -> false
    }

    override fun hashCode(): Int = id.hashCode()

    fun getOpenAction(): SavedItemAction = SavedItemAction(this)

    /**
     * With no alert, switch changes do nothing.
     */
    fun onAlertSwitchChanged(newCheckState: Boolean) {
        this.alert?.let { toggleAlertAction(it, newCheckState) }
    }

    /**
     * Maps the polling state for this event's trip onto the shared wrapper, then recomputes the
     * price-change badge; the other LiveData values keep what they got at construction.
     */
    fun setPriceUpdate(tripState: WatchlistPriceUpdateTripState?) {
        val tripEventId = eventWrapper.event.tripEventId

        // A null state resets the update state to NONE but leaves any earlier pollResponse in
        // place.
        if (tripState == null) {
            eventWrapper.priceUpdateState = SavedEventWrapper.PriceUpdateState.NONE
        } else {
            // May be null when the trip state holds no response for this event.
            val pollResponse = tripState.pollResponseByTripEventId[tripEventId]

            when (tripState.status) {
                // While polling is active the state is UPDATING even if no response has arrived,
                // and the response, possibly null, is stored as-is.
                WatchlistPriceUpdateTripState.TripStatus.ACTIVE -> {
                    eventWrapper.priceUpdateState = SavedEventWrapper.PriceUpdateState.UPDATING
                    eventWrapper.pollResponse = pollResponse
                }

                WatchlistPriceUpdateTripState.TripStatus.ERROR -> {
                    eventWrapper.priceUpdateState = SavedEventWrapper.PriceUpdateState.UPDATED_WITH_NO_DATA
                    eventWrapper.pollResponse = null
                }
                // A finished poll counts as UPDATED only when a response exists for this event.
                WatchlistPriceUpdateTripState.TripStatus.COMPLETE -> {
                    if (pollResponse == null) {
                        eventWrapper.priceUpdateState = SavedEventWrapper.PriceUpdateState.UPDATED_WITH_NO_DATA
                    } else {
                        eventWrapper.priceUpdateState = SavedEventWrapper.PriceUpdateState.UPDATED
                    }
                    eventWrapper.pollResponse = pollResponse
                }
            }
        }

        // Runs for every branch, including the null state.
        setupPriceChange()
    }
}
