/*
 * Price cell for provider rows. It inflates a flights or cars layout chosen by a styled attribute.
 * One of three configure overloads, for flights, hotels or cars, then sets the price text and
 * color, the subtitle and, for flights, the receipt info icon. The default price colors and the
 * default subtitle color and size are captured right after inflation. The car overload resets to
 * them at the start of each call, and the hotel overload restores the default price color when it
 * shows no badge, so a reused cell does not keep a previous row's look. For info prices, the hotel
 * and car overloads make the subtitle INVISIBLE rather than GONE, so the row keeps its height.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.appbase.view.ColorResolver;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.preferences.CarsPriceOption;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.HotelPriceOption;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.freebies.HackerStayBadge;
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge;
import com.pelratra.android.streamingsearch.model.car.CarProvider;
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.streamingsearch.model.flight.FlightProviderPriceBadge;
import com.pelratra.android.streamingsearch.results.details.flight.FlightProviderLayout;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.FlightTrackingEvents2;

import java.math.BigDecimal;
import java.util.List;

public class ProviderListItemPrice extends ConstraintLayout {

    final ColorResolver colorProvider = org.koin.java.KoinJavaComponent.<ColorResolver>get(ColorResolver.class);
    final AppConfig featureFlags = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);

    /**
     * The attribute stores an ordinal: 0 gives FLIGHTS and 1 gives CARS.
     */
    enum PriceKind {
        FLIGHTS,
        CARS
    }

    private final TextView price;
    private final TextView priceSubtitle;
    private final ImageView infoIcon;
    private final ProgressBar otafastProgress;
    private final ColorStateList defaultPriceColors;
    private final ColorStateList defaultSubtitleColors;
    private final float defaultSubtitleTextSize;

    public ProviderListItemPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ProviderListItemPrice);
        // Indexes values() directly, so the attribute must be 0 or 1; any other value throws
        // ArrayIndexOutOfBoundsException. A missing attribute defaults to FLIGHTS.
        PriceKind priceKind = PriceKind.values()[a.getInt(R.styleable.ProviderListItemPrice_plipPriceKind, PriceKind.FLIGHTS.ordinal())];
        a.recycle();

        View priceLayout = inflate(context, priceKind.equals(PriceKind.FLIGHTS) ?
                R.layout.streamingsearch_details_providers_price_flights : R.layout.streamingsearch_details_providers_price_cars,
                ProviderListItemPrice.this);

        price = priceLayout.findViewById(R.id.price);
        priceSubtitle = priceLayout.findViewById(R.id.priceSubtitle);
        infoIcon = priceLayout.findViewById(R.id.infoIcon);
        otafastProgress = priceLayout.findViewById(R.id.otafastProgress);
        // Snapshots taken before any configure call changes the colors. The car overload resets to
        // these on every call.
        defaultPriceColors = price.getTextColors();
        defaultSubtitleColors = priceSubtitle.getTextColors();
        defaultSubtitleTextSize = priceSubtitle.getTextSize();
    }

    /**
     * The clicked view is not used; the click is handled only by provider and row.
     */
    private void handleReceiptClick(FlightProvider provider, ProviderProviderDisplayDataItem providerProviderDisplayDataItem, View v) {
        onReceiptInfoClick(provider, providerProviderDisplayDataItem);
    }

    private void onReceiptInfoClick(FlightProvider flightProvider, ProviderProviderDisplayDataItem providerProviderDisplayDataItem) {
        // OTA-fast providers have no receipt action, so the click does nothing for them.
        if (!flightProvider.isOtaFast()) {
            // The row's own book-button flag wins. The provider's whisky flag is used only when no
            // row item was passed, as from configure(FlightProvider).
            boolean isBookButton =
                    providerProviderDisplayDataItem != null
                            ? providerProviderDisplayDataItem.isBookButton()
                            : flightProvider.isWhisky();
            // Expects the view's context to be usable as FlightProviderCallbacks, which receives
            // the receipt request.
            ContextUtils.castContextTo(getContext(), FlightProviderLayout.FlightProviderCallbacks.class)
                    .onReceiptInfoClick(flightProvider, isBookButton);

            FlightTrackingEvents2.onReceiptInfoClick();
        }
    }

    /**
     * Colors both the price and the subtitle; the car overload uses this for mobile rates.
     */
    private void setupMobileRates() {
        @ColorInt int mobileRateColor = ContextCompat.getColor(getContext(), R.color.mobile_rate_text);
        price.setTextColor(mobileRateColor);
        priceSubtitle.setTextColor(mobileRateColor);
    }

    private void updatePriceAndReceiptInfoIcon(FlightProvider provider,
                                               ProviderProviderDisplayDataItem displayDataItem) {
        // OTA-fast shows a progress bar in place of the icon.
        if (provider.isOtaFast()) {
            infoIcon.setVisibility(View.GONE);
            otafastProgress.setVisibility(View.VISIBLE);
        } else {
            // Starts visible and is then narrowed below. The click listener goes on the separate
            // touch target, not on the icon.
            infoIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.receiptTouchTarget)
                    .setOnClickListener((view) -> handleReceiptClick(provider, displayDataItem, view));
            otafastProgress.setVisibility(View.GONE);

            // Show/hide the clickable info icon as required
            if (PriceUtils.isInfoPrice(provider.getTotalPrice())) {
                // Set it to GONE if there's no valid receipt info.
                if (!CollectionUtils.isEmpty(provider.getReceipt())) {
                    // INVISIBLE keeps the icon's space. Example: an info price with a receipt
                    // gives INVISIBLE, and one without a receipt gives GONE.
                    infoIcon.setVisibility(View.INVISIBLE);
                } else {
                    infoIcon.setVisibility(View.GONE);
                }
            } else if (provider.isSplit() || CollectionUtils.isEmpty(provider.getReceipt())) {
                // For a normal price, a split provider or an empty receipt hides the icon.
                // Otherwise it stays VISIBLE.
                infoIcon.setVisibility(View.GONE);
            }
        }
    }

    public void configure(FlightProvider flightProvider) {
        configure(flightProvider, null);
    }

    public void setOnInfoIconClickListener(@Nullable OnClickListener onOfferInfoIconClickListener) {
        infoIcon.setOnClickListener(onOfferInfoIconClickListener);
    }

    public void configure(@NonNull FlightProvider flightProvider,
                          @Nullable ProviderProviderDisplayDataItem displayDataItem) {

        String displayPrice = FlightsPriceOption.getRoundedPriceDisplay(getContext(), flightProvider);

        String subtitle;
        price.setText(displayPrice);

        List<FlightProviderPriceBadge> priceBadges = flightProvider.getProviderPriceBadges();
        // With no badges, the subtitle is removed and the price gets the plain content color.
        if (priceBadges == null || priceBadges.isEmpty()) {
            priceSubtitle.setVisibility(GONE);
            price.setTextColor(ContextCompat.getColor(getContext(), R.color.elevation_one_content));
        } else {

            // Only the first badge is used; any later badges are ignored.
            FlightProviderPriceBadge priceBadge = priceBadges.get(0);
            subtitle = priceBadge.getMessage();
            priceSubtitle.setText(subtitle);

            // The fallback is passed to colorProvider together with the badge's font color, and
            // the resolved resource colors both the price and the subtitle.
            @ColorRes int fallbackColor = priceBadge.isExclusiveRate() ? R.color.foreground_accent_default : R.color.foreground_positive_default;
            @ColorRes int colorRes = colorProvider.getColor(priceBadge.getFontColor(), fallbackColor);
            @ColorInt int color = ContextCompat.getColor(price.getContext(), colorRes);

            price.setTextColor(color);
            priceSubtitle.setTextColor(color);

            priceSubtitle.setVisibility(VISIBLE);
        }

        // The icon and progress bar are updated only when this flag is on.
        if (featureFlags.Feature_Whisky_Plus_Provider_Rows()) {
            updatePriceAndReceiptInfoIcon(flightProvider, displayDataItem);
        }
    }

    public void configure(final HotelProvider hotelProvider, int numNights, int guestCount) {
        final HotelPriceOption priceOption = PreferenceAccess.getHotelsPriceOption();

        BigDecimal displayPrice = priceOption.getDisplayPrice(
                hotelProvider.getBasePrice(), hotelProvider.getTotalPrice(), guestCount, numNights);

        String displayPriceString = priceOption.getRoundedDisplayPrice(getContext(),
                displayPrice, hotelProvider.getCurrencyCode());

        String subtitle;
        price.setText(displayPriceString);

        boolean hackerStayBadge = false;
        boolean mobileRateBadge = false;
        boolean privateDealBadge = false;

        // The loop only records which badge kinds are present; it does not pick between them.
        for (HotelBadge badge : hotelProvider.getBadges()) {
            if (badge instanceof HackerStayBadge) {
                hackerStayBadge = true;
            }
            if (badge instanceof MobileRateBadge) {
                mobileRateBadge = true;
            }
            if (badge instanceof PrivateDealBadge) {
                privateDealBadge = true;
            }
        }

        // Order decides when a provider has several badges: hacker stay, then mobile rate, then
        // private deal. For example, mobile rate plus private deal shows the mobile rate text.
        if (hackerStayBadge) {
            @ColorInt int hackerStayColor = ContextCompat.getColor(getContext(), R.color.hackerStayColor);
            price.setTextColor(hackerStayColor);
            subtitle = getResources().getString(R.string.HACKER_STAY_TITLE_NEW, getResources().getString(R.string.BRAND_NAME));
            priceSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        } else if (mobileRateBadge) {
            @ColorInt int mobileRateColor = ContextCompat.getColor(getContext(), R.color.mobile_rate_text);
            price.setTextColor(mobileRateColor);
            subtitle = getResources().getString(R.string.MOBILE_RATE_BRANDED);
            priceSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        } else if (privateDealBadge) {
            @ColorInt int privateDealColor = ContextCompat.getColor(getContext(), R.color.privateDealsColor);
            price.setTextColor(privateDealColor);
            subtitle = getResources().getString(R.string.PRIVATE_DEAL_BRANDED);
            priceSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        } else {
            price.setTextColor(defaultPriceColors);
            subtitle = priceOption.getPriceSubtitle(getContext());
            // Every hotel branch uses black subtitle text. Only the default branch restores the
            // price's default colors.
            priceSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        }

        // Hide the subtitle for info prices
        if (PriceUtils.isInfoPrice(hotelProvider.getTotalPrice())) {
            // The subtitle text is left unchanged here, but it is not visible.
            priceSubtitle.setVisibility(INVISIBLE);
        } else {
            priceSubtitle.setVisibility(VISIBLE);
            priceSubtitle.setText(subtitle);
        }
    }

    public void configure(final CarProvider carProvider, int numDays) {
        final CarsPriceOption priceOption = PreferenceAccess.getCarsPriceOption();

        String displayPriceString = priceOption.getRoundedDisplayPrice(getContext(), carProvider,
                carProvider.getCurrencyCode(), numDays);

        String subtitle;
        price.setText(displayPriceString);

        // Resets first, because only the private-deal case changes the subtitle size and only some
        // cases recolor.
        price.setTextColor(defaultPriceColors);
        priceSubtitle.setTextColor(defaultSubtitleColors);
        priceSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSubtitleTextSize);
        switch (carProvider.getRateType()) {
            case PRIVATE_DEAL:
                @ColorInt int privateDealColor = ContextCompat.getColor(getContext(), R.color.privateDealsColor);
                price.setTextColor(privateDealColor);
                subtitle = getResources().getString(R.string.PRIVATE_DEAL_CAPS);
                priceSubtitle.setTextColor(privateDealColor);
                priceSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_x_small));
                break;

            case MOBILE_RATE:
                setupMobileRates();
                subtitle = getResources().getString(R.string.KNOW_PROMO_TAG);
                break;

            default:
                // fall back to the provider's mobile rate flag
                if (carProvider.isMobileRate()) {
                    setupMobileRates();
                    subtitle = getResources().getString(R.string.KNOW_PROMO_TAG);
                } else {
                    // Default price color and subtitle from the user's car price option.
                    subtitle = priceOption.getPriceSubtitle(getContext());
                }
                break;
        }

        // Hide the subtitle for info prices
        if (PriceUtils.isInfoPrice(carProvider.getTotalPrice())) {
            // As with hotels, INVISIBLE keeps the row's height.
            priceSubtitle.setVisibility(INVISIBLE);
        } else {
            priceSubtitle.setVisibility(VISIBLE);
            priceSubtitle.setText(subtitle);
        }
    }

}
