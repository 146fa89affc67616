/*
 * Shows a saved hotel as a row: image, localized name, stars, check-in to check-out dates, price,
 * special-rate labels and business-trip badge. The special-rate labels have two sources. bind
 * calls the showSpecialRate overload that reads the restriction string from the stored details.
 * internalUpdate calls the overload that reads the poll response's flags and strike-through price.
 * Both getFormattedPriceString overrides, for BigDecimal and for int, format through
 * CurrencyFormatter with half-up rounding. priceUpdateStarted hides the strike-through price and
 * both rate labels until a response arrives.
 */
package com.pelratra.android.trips.views;

import di.ServiceLocator;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.core.ui.tooling.view.DensityUtils;
import com.pelratra.android.core.util.AppLog;
import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.k4b.network.model.BusinessTripApproval;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.preferences.currency.CurrencyFormatter;
import com.pelratra.android.trips.details.TripDetailsResources.ColorResources;
import com.pelratra.android.trips.details.TripDetailsResources.DrawableResources;
import com.pelratra.android.trips.details.TripDetailsResources.IdResources;
import com.pelratra.android.trips.details.TripDetailsResources.StringResources;
import com.pelratra.android.trips.details.items.timeline.TripPollResponse;
import com.pelratra.android.trips.details.items.timeline.TripPollResponse.HotelPriceResponse;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;

public class TripSavedCartHotelView extends BaseTransferView<HotelDetails> {

    /**
     * Compared with the details' updated price restriction. Any other value gives a black price
     * with both labels hidden.
     */
    private static final String PRICE_RESTRICTION_MOBILE_RATE = "mobile_only";
    private static final String PRICE_RESTRICTION_PRIVATE_DEAL = "private";

    private final ImageResizer resizeServlet = (ImageResizer) ServiceLocator.get(ImageResizer.class);
    private final TripSavedHelper tripSavedHelper = (TripSavedHelper) ServiceLocator.get(TripSavedHelper.class);

    public TripSavedCartHotelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts from black with both labels hidden and then applies at most one restriction.
     * "mobile_only" shows the mobile label in the mobile colour, and "private" shows the
     * private-deal label in the private-deals colour. Both labels are set on every call, so at
     * most one is ever visible.
     */
    private void showSpecialRate(HotelDetails details) {
        int priceColorRes = ColorResources.text_black;
        int mobileRateVisibility = View.GONE;
        int privateRateVisibility = View.GONE;

        if (PRICE_RESTRICTION_MOBILE_RATE.equals(details.getUpdatedPriceRestriction())) {
            mobileRateVisibility = View.VISIBLE;
            priceColorRes = ColorResources.mobile_rate_text;
        } else if (PRICE_RESTRICTION_PRIVATE_DEAL.equals(details.getUpdatedPriceRestriction())) {
            privateRateVisibility = View.VISIBLE;
            priceColorRes = ColorResources.privateDealsColor;
        }

        findViewById(IdResources.mobileRateLabel).setVisibility(mobileRateVisibility);
        findViewById(IdResources.privateDealLabel).setVisibility(privateRateVisibility);
        ((TextView) findViewById(IdResources.price)).setTextColor(ContextCompat.getColor(getContext(), priceColorRes));
    }

    @Override
    protected String getFormattedPriceString(String currencyCode, BigDecimal price) {
        // The formatter is fetched from the service locator on every call instead of being held in
        // a field.
        return ((CurrencyFormatter) ServiceLocator.get(CurrencyFormatter.class)).formatPriceRoundedHalfUp(price, currencyCode);
    }

    @Override
    protected int getInfoPriceText() {
        // Reads eventDetails, so bind must have run first. A place phone number with text gives
        // the call label, and otherwise the info label.
        if(StringUtils.hasText(eventDetails.getPlace().getPhoneNumber())) {
            return StringResources.HOTEL_RESULTS_PRICE_CALL_LABEL;
        }
        return StringResources.HOTEL_RESULTS_PRICE_INFO_LABEL;
    }

    public void internalUpdate(HotelPriceResponse hotelPriceResponse) {
        int rawResults = hotelPriceResponse.getNumberOfRawResults();
        if (rawResults != 1) {
            AppLog.error(null, "Price refresh response has " + hotelPriceResponse.getNumberOfRawResults() + " hotels", null);
        }
        String currencyCode = hotelPriceResponse.getCurrencyCode();
        BigDecimal updatedPriceDecimal = hotelPriceResponse.getPrice();
        updatePrice(currencyCode, updatedPriceDecimal);
        // Runs after updatePrice and sets the rate labels, price colour and strike-through price
        // from the response's flags.
        showSpecialRate(hotelPriceResponse, currencyCode);
        BigDecimal originalPrice = eventDetails == null || eventDetails.getApprovalInfo() == null ? null : eventDetails.getApprovalInfo().getPrice();
        TripApprovalDetails approvalDetails = hotelPriceResponse.getApprovalDetails();
        if (approvalDetails != null) {
            updateBusinessTripBadge(new BusinessTripApproval(approvalDetails.getApprovalState(),
                approvalDetails.getApprovalMessage(),
                originalPrice,
                hotelPriceResponse.getTravelPolicy(),
                hotelPriceResponse.getCompanyRestriction()));
        }
    }

    @Override
    public void priceUpdateStarted() {
        super.priceUpdateStarted();
        findViewById(IdResources.strikethroughPrice).setVisibility(View.GONE);
        findViewById(IdResources.mobileRateLabel).setVisibility(View.GONE);
        findViewById(IdResources.privateDealLabel).setVisibility(View.GONE);
    }

    public void setHotelDetails(HotelDetails details) {
        if(details != null) {
            bind(details);
        }
    }

    public void setHotelPollResponse(TripPollResponse hpr) {
        if (hpr instanceof HotelPriceResponse) {
            internalUpdate((HotelPriceResponse) hpr);
        }
    }

    @Override
    public void bind(HotelDetails hotelDetails) {
        this.eventDetails = hotelDetails;

        String hotelImageURL = hotelDetails.getHotelImageURL();
        // A null URL skips the load and leaves the image view as it is. Otherwise an 80 dp square
        // is requested in pixels.
        if (hotelImageURL != null) {
            int size = DensityUtils.getDpToPx(80);
            ImageView hotelImage = (ImageView)findViewById(IdResources.hotelImage);
            hotelImageURL = resizeServlet.getImageResizeUrl(hotelImageURL, size, size, true);
            Picasso.get().load(hotelImageURL).p(DrawableResources.hotel_missing_thumbnail).into(hotelImage);
        }
        ((TextView)findViewById(IdResources.hotelName)).setText(hotelDetails.getPlace().getClientLocalizedName());
        ((TextView)findViewById(IdResources.stars)).setText(tripSavedHelper.getStarsString(hotelDetails.getStars(), hotelDetails.isStarsProhibited()));

        String dateRange = TripDateFormatter.tripSavedEventDateRange(hotelDetails.getCheckinTimestamp(), hotelDetails.getCheckoutTimestamp());
        ((TextView)findViewById(IdResources.dates)).setText(dateRange);
        setPrice(hotelDetails);
        setPriceChange(hotelDetails);

        // Expired hotels and details without a restriction leave the labels as they are;
        // priceUpdateStarted or a later response sets them.
        if(!hotelDetails.isExpired() && hotelDetails.getUpdatedPriceRestriction() != null) {
            showSpecialRate(hotelDetails);
        }

        updateBusinessTripBadge(hotelDetails.getApprovalInfo());
    }

    @Override
    protected String getFormattedPriceString(String currencyCode, int price) {
        return ((CurrencyFormatter) ServiceLocator.get(CurrencyFormatter.class)).formatPriceRoundedHalfUp(price, currencyCode);
    }

    public void showSpecialRate(HotelPriceResponse priceResponse, String currencyCode) {
        int priceColorRes = ColorResources.text_black;
        int mobileRateVisibility = View.GONE;
        int privateRateVisibility = View.GONE;
        final boolean mobileRate = priceResponse.isMobileRate();
        final boolean privateUnlocked = priceResponse.isPrivateUnlocked();
        // When the response is both a mobile rate and private-unlocked, the mobile rate wins.
        if (mobileRate) {
            priceColorRes = ColorResources.mobile_rate_text;
            mobileRateVisibility = View.VISIBLE;
        } else if (privateUnlocked) {
            priceColorRes = ColorResources.privateDealsColor;
            privateRateVisibility = View.VISIBLE;
        }
        findViewById(IdResources.mobileRateLabel).setVisibility(mobileRateVisibility);
        findViewById(IdResources.privateDealLabel).setVisibility(privateRateVisibility);
        ((TextView) findViewById(IdResources.price)).setTextColor(ContextCompat.getColor(getContext(), priceColorRes));

        TextView strikePriceText = (TextView) findViewById(IdResources.strikethroughPrice);
        BigDecimal strikePrice = priceResponse.getStrikePrice();
        // An info strike price hides the strike text. Otherwise the helper formats it, and
        // STRIKE_THRU_TEXT_FLAG is OR-ed into the current paint flags so that the other flags are
        // kept.
        if (PriceUtils.isInfoPrice(strikePrice)) {
            strikePriceText.setVisibility(View.GONE);
        } else {
            String strikeString = tripSavedHelper.getHotelsStrikeTroughText(strikePrice, currencyCode);
            strikePriceText.setText(strikeString);
            int flags = strikePriceText.getPaintFlags();
            strikePriceText.setPaintFlags(flags | Paint.STRIKE_THRU_TEXT_FLAG);
            strikePriceText.setVisibility(View.VISIBLE);
        }
    }
}
