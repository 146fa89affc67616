/*
 * Renders the price area of a trip event card and keeps it in step with price refreshes.
 * Subclasses store the event with bind, then draw the saved state with setPrice and
 * setPriceChange. Later, updatePrice redraws the price from a refreshed result and compares it
 * with the original price through the shared private setPriceChange. The current price, the
 * original price and the currency all come from CheckInNotificationPolicy applied to the event, so
 * bind must run before any refresh method that reads eventDetails. Each method looks its views up
 * by ID in the subclass's layout on every call.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.k4b.BusinessTripBadge;
import com.pelratra.android.k4b.TripApprovalViewState;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;

import java.math.BigDecimal;

import org.koin.java.KoinJavaComponent;

/**
 * @param <EVENT_TYPE>  Type of the {@link EventDetails} bound to this view.
 * @param <RESULT_TYPE> Type of the {@link com.pelratra.android.streamingsearch.model.StreamingPollResponse}
 *                      used to update this view.
 */
public abstract class BaseEventView<EVENT_TYPE extends EventDetails, RESULT_TYPE extends StreamingPollResponse>
        extends FrameLayout {

    /**
     * Sentinel display price that setPrice tests before the general info-price check. compareTo is
     * used so that a value with a different scale, such as -2.00, still matches, which equals
     * would reject.
     */
    private static final BigDecimal INFO_PRICE_VALUE = BigDecimal.valueOf(-2L);

    /**
     * Event last passed to bind, and null until then. priceUpdateFinishedWithNoData reads it for
     * the refresh rule, and updatePrice reads it for the currency code and the original price.
     */
    protected EVENT_TYPE eventDetails;

    public BaseEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return Resource ID of the label shown for an info price
     */
    protected abstract @StringRes
    int getInfoPriceText();

    /**
     * Subclasses apply a refreshed poll result of their own RESULT_TYPE here.
     */
    public abstract void update(RESULT_TYPE updatedResult);

    /**
     * Only stores the event; nothing is redrawn here.
     */
    public void bind(EVENT_TYPE eventDetails) {
        this.eventDetails = eventDetails;
    }

    public EventDetails getEventDetails() {
        return eventDetails;
    }

    /**
     * Formats an absolute price with rounding, resolving the PriceFormatter from Koin on every
     * call rather than keeping it in a field.
     */
    protected String getFormattedPriceString(String currencyCode, BigDecimal displayPrice) {
        return KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRounded(displayPrice, currencyCode);
    }

    /**
     * Used when a refresh brings no data. If a refresh is possible for this event, the update
     * prompt is reset to the tap-to-update text, all of its compound drawables are cleared and it
     * is made visible; otherwise the view is left as it was.
     */
    public void priceUpdateFinishedWithNoData() {
        if (TripCommonUtils.watchedItemPriceRefreshAvailable(eventDetails)) {
            TextView updatePrice = (TextView) findViewById(R.id.updatePrice);
            updatePrice.setText(R.string.TRIPS_TAP_TO_UPDATE_PRICE);
            updatePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            updatePrice.setVisibility(VISIBLE);
        }
    }

    /**
     * Greys the current price text while a refresh is in progress.
     */
    public void priceUpdateStarted() {
        TextView price = (TextView) findViewById(R.id.price);
        price.setTextColor(ContextCompat.getColor(getContext(), R.color.text_darkgray));
    }

    /**
     * Draws the stored price state from the event passed in, which is read instead of the bound
     * field.
     */
    protected void setPrice(EventDetails eventDetails) {
        TextView price = (TextView) findViewById(R.id.price);
        BigDecimal displayPrice = CheckInNotificationPolicy.getUpdatedDisplayPrice(eventDetails);

        // Branch order decides precedence: booked wins over expired, and both win over any price
        // value, so only the last branch shows a number. The sentinel test needs a non-null price.
        // A sentinel price gets the subclass's own info label, whereas any other value that
        // PriceUtils treats as an info price gets the generic not-available text.
        if (eventDetails.isBooked()) {
            price.setVisibility(GONE);
            findViewById(R.id.booked).setVisibility(VISIBLE);
        } else if (eventDetails.isExpired()) {
            price.setVisibility(GONE);
            TextView noPriceAvailableText = (TextView) findViewById(R.id.noPrice);
            noPriceAvailableText.setText(R.string.TRIPS_EXPIRED);
            noPriceAvailableText.setVisibility(VISIBLE);
        } else if (displayPrice != null && INFO_PRICE_VALUE.compareTo(displayPrice) == 0) {
            price.setVisibility(GONE);
            TextView noPriceAvailableText = (TextView) findViewById(R.id.noPrice);
            noPriceAvailableText.setText(getInfoPriceText());
            noPriceAvailableText.setVisibility(VISIBLE);
        } else if (PriceUtils.isInfoPrice(displayPrice)) {
            price.setVisibility(GONE);
            TextView priceNotAvailable = (TextView) findViewById(R.id.noPrice);
            priceNotAvailable.setText(R.string.TRIPS_PRICE_NOT_AVAILABLE);
            priceNotAvailable.setVisibility(VISIBLE);
        } else {
            // Reached only when the event is neither booked nor expired and the price is a real
            // amount; it is formatted in the event's own currency.
            price.setText(getFormattedPriceString(CheckInNotificationPolicy.getCurrencyCode(eventDetails), displayPrice));
        }
    }

    protected void setPriceChange(EventDetails eventDetails) {
        TextView updatePrice = (TextView) findViewById(R.id.updatePrice);
        TextView priceChangeView = (TextView) findViewById(R.id.priceChange);
        // Booked or expired events never show a price change or the update prompt. Otherwise the
        // private overload compares the updated and original prices in the event's currency.
        if (eventDetails.isBooked() || eventDetails.isExpired()) {
            updatePrice.setVisibility(GONE);
            priceChangeView.setVisibility(GONE);
        } else {
            BigDecimal updatedDisplayPrice = CheckInNotificationPolicy.getUpdatedDisplayPrice(eventDetails);
            BigDecimal originalDisplayPrice = CheckInNotificationPolicy.getOriginalDisplayPrice(eventDetails);
            setPriceChange(CheckInNotificationPolicy.getCurrencyCode(eventDetails), updatedDisplayPrice, originalDisplayPrice);
        }
    }

    protected void updateBusinessTripBadge(TripApprovalDetails.ApprovalState approvalState) {
        BusinessTripBadge badge = findViewById(R.id.businessTripBadge);
        // The badge shows only when the K4B feature flag is on, business mode is supported and an
        // approval state exists. Both Koin lookups run before the null check, and a null state
        // simply hides the badge.
        if (!KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_K4B() || !KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).isBusinessModeSupported() || approvalState == null) {
            badge.setVisibility(GONE);
        } else {
            badge.bind(new TripApprovalViewState(getContext(), approvalState));
            badge.setVisibility(VISIBLE);
        }
    }

    /**
     * Redraws the price from a refreshed result in the given currency. An info price swaps in the
     * subclass's info label; any other amount is formatted and shown with the label hidden, so
     * exactly one of the two views stays visible.
     */
    public void updatePrice(String currencyCode, BigDecimal displayPrice) {
        final TextView price = (TextView) findViewById(R.id.price);
        final TextView noPrice = (TextView) findViewById(R.id.noPrice);

        if (PriceUtils.isInfoPrice(displayPrice)) {
            noPrice.setText(getInfoPriceText());
            price.setVisibility(GONE);
            noPrice.setVisibility(VISIBLE);
        } else {
            price.setText(getFormattedPriceString(currencyCode, displayPrice));
            price.setVisibility(VISIBLE);
            noPrice.setVisibility(GONE);
        }

        // TextUtils.equals treats two null codes as equal, so a currency missing on both sides
        // still allows the comparison below.
        if (!TextUtils.equals(currencyCode, CheckInNotificationPolicy.getCurrencyCode(eventDetails))) {
            // if events refresh returned results in different currency don't attempt to show price difference
            ((TextView) findViewById(R.id.updatePrice)).setVisibility(GONE);
            ((TextView) findViewById(R.id.priceChange)).setVisibility(GONE);
        } else {
            BigDecimal originalDisplayPrice = CheckInNotificationPolicy.getOriginalDisplayPrice(eventDetails);
            // The refreshed price is compared with the event's original price, not with the price
            // that was shown before this refresh.
            setPriceChange(currencyCode, displayPrice, originalDisplayPrice);
        }
    }

    /**
     * Integer overload used for price differences, which are whole rounded amounts.
     */
    protected String getFormattedPriceString(String currencyCode, int newDisplayPrice) {
        return KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRounded(newDisplayPrice, currencyCode);
    }

    /**
     * The update prompt is hidden on every call, whatever the outcome of the comparison.
     */
    private void setPriceChange(String currencyCode, BigDecimal updatedDisplayPrice, BigDecimal originalDisplayPrice) {
        TextView priceChangeView = (TextView) findViewById(R.id.priceChange);
        ((TextView) findViewById(R.id.updatePrice)).setVisibility(GONE);
        if (PriceUtils.isInfoPrice(updatedDisplayPrice) || PriceUtils.isInfoPrice(originalDisplayPrice)) {
            priceChangeView.setVisibility(GONE); // no price change info if either price not available
        } else {
            // Both prices are turned into whole search display amounts before subtracting, so the
            // sign follows those values. For example, an updated 120 and an original 135 give 120
            // - 135 = -15, which takes the down-arrow branch and shows 15.
            int priceDifference = PriceUtils.getSearchDisplayPrice(updatedDisplayPrice) - PriceUtils.getSearchDisplayPrice(originalDisplayPrice);
            // Only the magnitude is printed; the direction is carried by the arrow icon and the
            // color chosen below.
            String priceDifferenceDisplayString = getFormattedPriceString(currencyCode, Math.abs(priceDifference));
            if (priceDifference < 0) {
                priceChangeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_price_down_foreground_positive_default, 0, 0, 0);
                priceChangeView.setTextColor(ContextCompat.getColor(getContext(), R.color.tripsPriceDecrease));
                priceChangeView.setText(priceDifferenceDisplayString);
                priceChangeView.setVisibility(VISIBLE);
            } else if (priceDifference > 0) {
                priceChangeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_price_up, 0, 0, 0);
                priceChangeView.setTextColor(ContextCompat.getColor(getContext(), R.color.tripsPriceIncrease));
                priceChangeView.setText(priceDifferenceDisplayString);
                priceChangeView.setVisibility(VISIBLE);
            } else {
                priceChangeView.setVisibility(GONE);  // no price change info if the rounded display prices are equal
            }
        }
    }
}
