/*
 * Shows a saved hotel with its thumbnail, name, star rating text, check-in to check-out range, the
 * stored price and price change, a mobile-rate or private-deal label with a matching price colour,
 * and the business-trip badge. During bind the labels come from the restriction string on the
 * stored details. During update they come from the badges on the first poll result, and that path
 * also shows a struck-through price. Both format overrides round prices half up through
 * PriceFormatter. update and getInfoPriceText read the details stored by bind, such as room count,
 * nights and phone number, so bind must run first.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratra.android.core.util.ImageResizer;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.search.hotels.model.HotelSearchResult;
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;
import com.pelratra.android.v1.pricetype.StarRatingViews;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.math.BigDecimal;

import org.koin.java.KoinJavaComponent;

public class TripSavedHotelView extends BaseEventView<HotelDetails, HotelPollResponse> {

    /**
     * Compared with the details' updated price restriction to choose which label to show.
     */
    private static final String PRICE_RESTRICTION_PRIVATE_DEAL = "private";
    private static final String PRICE_RESTRICTION_MOBILE_RATE = "mobile_only";

    private final ImageResizer resizeServlet = KoinJavaComponent.<ImageResizer>get(ImageResizer.class);

    public TripSavedHotelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mobile-rate value is checked first. Any value other than the two constants hides both
     * labels and sets the price back to black.
     */
    private void showSpecialRate(HotelDetails eventDetails) {
        int visibilityMobileLabel;
        int visibilityPrivateDealLabel;
        int textColor;
        if (PRICE_RESTRICTION_MOBILE_RATE.equals(eventDetails.getUpdatedPriceRestriction())) {
            visibilityMobileLabel = View.VISIBLE;
            visibilityPrivateDealLabel = View.GONE;
            textColor = R.color.mobile_rate_text;
        } else if (PRICE_RESTRICTION_PRIVATE_DEAL.equals(eventDetails.getUpdatedPriceRestriction())) {
            visibilityMobileLabel = View.GONE;
            visibilityPrivateDealLabel = View.VISIBLE;
            textColor = R.color.privateDealsColor;
        } else {
            visibilityMobileLabel = View.GONE;
            visibilityPrivateDealLabel = View.GONE;
            textColor = R.color.text_black;
        }

        findViewById(R.id.mobileRateLabel).setVisibility(visibilityMobileLabel);
        findViewById(R.id.privateDealLabel).setVisibility(visibilityPrivateDealLabel);
        ((TextView) findViewById(R.id.price)).setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), textColor));
    }

    @Override
    protected String getFormattedPriceString(String currencyCode, BigDecimal formattedPrice) {
        // Both overloads replace the base formatting with half-up rounding and fetch the formatter
        // from Koin on each call.
        return KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRoundedHalfUp(formattedPrice, currencyCode);
    }

    @Override
    protected String getFormattedPriceString(String currencyCode, int price) {
        return KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRoundedHalfUp(price, currencyCode);
    }

    @Override
    protected int getInfoPriceText() {
        // Reads the bound details, so it needs bind to have run first. A place with a phone number
        // gets the call label; one without gets the info label.
        return StringUtils.hasText(eventDetails.getPlace().getPhoneNumber()) ?
                R.string.HOTEL_RESULTS_PRICE_CALL_LABEL :
                R.string.HOTEL_RESULTS_PRICE_INFO_LABEL;
    }

    @Override
    public void priceUpdateStarted() {
        super.priceUpdateStarted();

        // Clears the strikethrough price and both rate labels while the refresh runs; update then
        // sets them again through showSpecialRate.
        findViewById(R.id.strikethroughPrice).setVisibility(GONE);
        findViewById(R.id.mobileRateLabel).setVisibility(GONE);
        findViewById(R.id.privateDealLabel).setVisibility(GONE);
    }

    @Override
    public void bind(HotelDetails eventDetails) {
        this.eventDetails = eventDetails;

        String hotelImageUrl = eventDetails.getHotelImageURL();
        // When the image URL is null, the image view is left as it is and Picasso is not called.
        if (hotelImageUrl != null) {
            // The 80 dp size is used for both width and height, so the resize request is square.
            final int size = (int) ViewUtils.dpToPx(80);
            ImageView hotelImageView = (ImageView) findViewById(R.id.hotelImage);
            String imageUrl = resizeServlet.getImageResizeUrl(hotelImageUrl, size, size, true);
            RequestCreator creator = Picasso.get().load(imageUrl);
            // Picasso shows this drawable while the image is loading.
            creator.placeholder(R.drawable.hotel_missing_thumbnail);
            creator.into(hotelImageView);
        }

        ((TextView) findViewById(R.id.hotelName)).setText(eventDetails.getPlace().getName());

        ((TextView) findViewById(R.id.stars)).setText(StarRatingViews.getStarsString(
                eventDetails.getStars(), eventDetails.isStarsProhibited()));

        String date = TripDateFormatter.tripSavedEventDateRange(
                eventDetails.getCheckinTimestamp(),
                eventDetails.getCheckoutTimestamp());
        ((TextView) findViewById(R.id.dates)).setText(date);

        setPrice(eventDetails);
        setPriceChange(eventDetails);

        // Expired events, and events with no restriction, skip this step, so the labels stay in
        // their layout or earlier state.
        if (!eventDetails.isExpired() && eventDetails.getUpdatedPriceRestriction() != null) {
            showSpecialRate(eventDetails);
        }

        updateBusinessTripBadge(eventDetails.getApprovalStatus());
    }

    @Override
    public void update(HotelPollResponse updatedData) {
        // A price refresh should return exactly one hotel. Any other count is reported; an empty
        // response ends the update, otherwise the first result is still used.
        if (updatedData.getRawResults().size() != 1) {
            CrashReporter.crashlyticsNoContext(new IllegalArgumentException("Price refresh response has " + updatedData.getRawResults().size() + " hotels"));
            if (updatedData.getRawResults().isEmpty()) {
                return;
            }
        }

        HotelSearchResult result = updatedData.getRawResults().get(0);
        String currencyCode = updatedData.getCurrencyCode();

        // The fresh price is built from the stored room count and the number of nights, not from a
        // single nightly rate in the response.
        int numberOfNights = CheckInNotificationPolicy.getNumberOfNights(eventDetails);
        BigDecimal updatedPrice = result.generatePrice(eventDetails.getNumberOfRooms(), numberOfNights);
        updatePrice(currencyCode, updatedPrice);
        // Runs after updatePrice, so the colour set here wins over any colour the base class may
        // apply.
        showSpecialRate(result, currencyCode);

        // Passes null when the result has no approval details.
        updateBusinessTripBadge(result.getApprovalDetails() != null ? result.getApprovalDetails().getApprovalState() : null);
    }

    public void showSpecialRate(HotelSearchResult result, String currencyCode) {
        boolean isMobileRate = false;
        boolean isPrivateDeal = false;
        // Scans every badge. If a result carries both badge types, both flags are set and the
        // mobile rate wins below.
        for (HotelBadge hotelBadge : result.getBadges()) {
            if (hotelBadge instanceof MobileRateBadge) {
                isMobileRate = true;
            }
            if (hotelBadge instanceof PrivateDealBadge) {
                isPrivateDeal = true;
            }
        }
        int visibilityMobileLabel;
        int visibilityPrivateDealLabel;
        int textColor;
        if (isMobileRate) {
            visibilityMobileLabel = View.VISIBLE;
            visibilityPrivateDealLabel = View.GONE;
            textColor = R.color.mobile_rate_text;
        } else if (isPrivateDeal) {
            visibilityMobileLabel = View.GONE;
            visibilityPrivateDealLabel = View.VISIBLE;
            textColor = R.color.privateDealsColor;
        } else {
            visibilityMobileLabel = View.GONE;
            visibilityPrivateDealLabel = View.GONE;
            textColor = R.color.text_black;
        }

        findViewById(R.id.mobileRateLabel).setVisibility(visibilityMobileLabel);
        findViewById(R.id.privateDealLabel).setVisibility(visibilityPrivateDealLabel);
        ((TextView) findViewById(R.id.price)).setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), textColor));

        TextView strikeView = (TextView) findViewById(R.id.strikethroughPrice);
        // Uses the same room count and nights as the main price. An info-price result hides the
        // strikethrough view instead of showing it.
        BigDecimal hotelStrikethroughPrice = result.generateStrikeThroughPrice(eventDetails.getNumberOfRooms(), CheckInNotificationPolicy.getNumberOfNights(eventDetails));
        if (PriceUtils.isInfoPrice(hotelStrikethroughPrice)) {
            strikeView.setVisibility(GONE);
        } else {
            strikeView.setText(PreferenceAccess.getHotelsPriceOption().getStrikeThroughDisplayPrice(hotelStrikethroughPrice, currencyCode));
            // The OR adds the strike-through flag and keeps the paint flags already set.
            strikeView.setPaintFlags(strikeView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            strikeView.setVisibility(VISIBLE);
        }
    }

}
