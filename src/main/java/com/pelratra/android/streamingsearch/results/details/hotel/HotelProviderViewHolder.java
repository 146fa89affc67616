/*
 * Binds one hotel provider row: logo or name, at most one badge, price and its colour, cash back,
 * freebies, room name, the travel-policy badge and the click handlers. Views are looked up once in
 * the constructor. Several of them are null-checked before use, so one holder can serve layouts
 * that lack them. Clicks are routed back to the ProviderListDisplayAdapter. Because holders are
 * recycled, bind sets the visibility of each view it touches on every call instead of relying on
 * earlier state.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.appbase.ui.binding.ListItemAdapter;
import com.pelratra.android.booking.ProviderRowLabelsKt;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.k4b.RequestTripApprovalView;
import com.pelratra.android.k4b.TravelPolicyViewModel;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.HotelPriceOption;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.HotelRoomRate;
import com.pelratra.android.search.hotels.model.freebies.HackerStayBadge;
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemBookButton;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

/**
 * A {@link HotelResultDetailsActivity} provider list adapter view holder.
 */
class HotelProviderViewHolder extends RecyclerView.ViewHolder {

    private final ImageView logo;
    private final TextView name;
    private final TextView privateBadge;
    private final TextView mobileBadge;
    private final TextView hackerStayBadge;
    private final TextView memberRateBadge;
    private final TextView price;
    private final TextView priceDetails;
    private final TextView cashBackPoints;
    private final View bobScore;
    private final ProviderListItemBookButton bookingButton;
    private final View bookNowIcon;
    /**
     * Two disclaimer icons: the first is shown next to the logo, the second next to the name text.
     * Only one is visible at a time.
     */
    private final View priceDisclaimerIcon1;
    private final View priceDisclaimerIcon2;
    private final TextView roomFreebies;
    private final RecyclerView roomFreebiesList;
    private final TextView roomName;
    private final RequestTripApprovalView travelPolicyBadge;

    /**
     * The booking button, price details, book-now icon, freebies views, room name and
     * travel-policy badge may be absent from the layout, in which case these fields are null.
     */
    HotelProviderViewHolder(View view) {
        super(view);
        logo = (ImageView) view.findViewById(R.id.logo);
        name = (TextView) view.findViewById(R.id.name);
        privateBadge = (TextView) view.findViewById(R.id.privateBadge);
        mobileBadge = (TextView) view.findViewById(R.id.mobileBadge);
        hackerStayBadge = (TextView) view.findViewById(R.id.hackerStayBadge);
        memberRateBadge = (TextView) view.findViewById(R.id.memberRateBadge);
        price = (TextView) view.findViewById(R.id.price);
        priceDetails = (TextView) view.findViewById(R.id.priceDetails);
        cashBackPoints = (TextView) view.findViewById(R.id.cashBackPoints);
        bobScore = view.findViewById(R.id.bobScore);
        bookNowIcon = view.findViewById(R.id.bookNowIcon);
        bookingButton = (ProviderListItemBookButton) view.findViewById(R.id.bookingButton);
        priceDisclaimerIcon1 = view.findViewById(R.id.priceDisclaimerIcon1);
        priceDisclaimerIcon2 = view.findViewById(R.id.priceDisclaimerIcon2);

        // Freebies support
        roomFreebies = (TextView) view.findViewById(R.id.roomFreebies);
        roomName = (TextView) view.findViewById(R.id.roomName);
        roomFreebiesList = (RecyclerView) view.findViewById(R.id.roomFreebiesList);
        travelPolicyBadge = (RequestTripApprovalView) view.findViewById(R.id.travelPolicyBadge);
    }

    /**
     * Debug-only dialog that shows the provider code and the bob info on two lines. The OK button
     * only closes it.
     */
    private void showBobInfoDialog(HotelProvider provider, View view) {
        new AlertDialog.Builder(itemView.getContext())
                .setMessage(String.format("%s\n%s", provider.getProviderCode(), provider.getBobInfo()))
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    /**
     * A non-null memberRateLabel outranks every badge. index and priceOptionIndex are passed to
     * the price option to pick the display price, and enableDisplayV2 selects the action label of
     * the booking button.
     */
    void bind(ProviderListDisplayAdapter adapter, HotelProvider provider, String memberRateLabel, boolean inForeground,
              int index, int priceOptionIndex, boolean enableDisplayV2) {

        boolean providerDealsV2Enabled =
                KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Provider_Deals_V2();

        // The booking button is the click target only when it exists and Provider Deals V2 is off.
        // Otherwise the whole row is clickable, and the booking button gets no listener here.
        if (bookingButton != null && !providerDealsV2Enabled) {
            bookingButton.setOnClickListener(v -> adapter.onProviderListProviderClick(provider));
        } else {
            itemView.setOnClickListener(v -> adapter.onProviderListProviderClick(provider));
        }

        // The logo is loaded only when the row is in the foreground and has a logo URL. Otherwise
        // the provider name is shown as text. Each branch sets all four views so a recycled row
        // cannot keep the other mode's visibility.
        if (inForeground && provider.getLogoUrl() != null) {
            RequestCreator picasso = Picasso.get().load(provider.getLogoUrl());
            picasso.resizeDimen(R.dimen.hotelsearch_details_provider_logo_width, R.dimen.hotelsearch_details_provider_logo_height);
            picasso.centerInside();
            picasso.into(logo);
            logo.setVisibility(View.VISIBLE);
            logo.setContentDescription(provider.getName());
            priceDisclaimerIcon1.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            priceDisclaimerIcon2.setVisibility(View.GONE);
        } else {
            name.setText(provider.getName());
            logo.setVisibility(View.GONE);
            priceDisclaimerIcon1.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            priceDisclaimerIcon2.setVisibility(View.VISIBLE);
        }

        // The bob score is shown only in debug mode and only when the provider has bob info.
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugMode() && provider.getBobInfo() != null) {
            bobScore.setVisibility(View.VISIBLE);
            bobScore.setOnClickListener(v -> showBobInfoDialog(provider, v));
        } else {
            bobScore.setVisibility(View.GONE);
        }

        boolean hasHackerStayBadge = false;
        boolean hasMobileRateBadge = false;
        boolean hasPrivateDealBadge = false;

        // Every badge is scanned, so several flags can be true at once. The chain below picks the
        // one to show.
        for (final HotelBadge badge : provider.getBadges()) {
            if (badge instanceof HackerStayBadge) {
                hasHackerStayBadge = true;
            }
            if (badge instanceof MobileRateBadge) {
                hasMobileRateBadge = true;
            }
            if (badge instanceof PrivateDealBadge) {
                hasPrivateDealBadge = true;
            }
        }

        boolean showPrice = true;

        int priceColor = R.color.text_black;
        int privateBadgeVisibility = View.GONE;
        int mobileBadgeVisibility = View.GONE;
        int hackerStayVisibility = View.GONE;
        int memberRateVisibility = View.GONE;

        // Priority order: member rate, then hacker stay, then mobile rate, then private deal. For
        // example, a provider with both mobile-rate and private-deal badges and no member label
        // shows only the mobile badge, with the price in mobile_rate_text. showPrice becomes false
        // whenever a badge is chosen; it only affects the price details visibility.
        if (memberRateLabel != null) {
            memberRateVisibility = View.VISIBLE;
            showPrice = false;
        } else if (hasHackerStayBadge) {
            priceColor = R.color.hackerStayColor;
            hackerStayVisibility = View.VISIBLE;
            showPrice = false;
        } else if (hasMobileRateBadge) {
            priceColor = R.color.mobile_rate_text;
            mobileBadgeVisibility = View.VISIBLE;
            showPrice = false;
        } else if (hasPrivateDealBadge) {
            priceColor = R.color.privateDealsColor;
            privateBadgeVisibility = View.VISIBLE;
            showPrice = false;
        }

        privateBadge.setVisibility(privateBadgeVisibility);
        // All text colours are skipped for the Momondo flavour, which leaves the layout colours in
        // place. The private badge takes priceColor, which is privateDealsColor whenever that
        // badge is the one shown.
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            privateBadge.setTextColor(ContextCompat.getColor(itemView.getContext(), priceColor));
        }

        mobileBadge.setVisibility(mobileBadgeVisibility);
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            mobileBadge.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_black));
        }

        hackerStayBadge.setVisibility(hackerStayVisibility);
        // The hacker stay title is formatted with the brand name string.
        hackerStayBadge.setText(
                itemView.getContext().getString(
                        R.string.HACKER_STAY_TITLE_NEW,
                        itemView.getContext().getString(R.string.BRAND_NAME)
                )
        );
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            hackerStayBadge.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_black));
        }

        memberRateBadge.setVisibility(memberRateVisibility);
        // memberRateLabel may be null; the badge is hidden in that case.
        memberRateBadge.setText(memberRateLabel);
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            memberRateBadge.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.memberRateTextColor));
        }

        // The display price comes from the user's saved price option, which picks between the base
        // and total price using the two indexes. It is then rounded and formatted in the
        // provider's currency.
        HotelPriceOption priceOption = PreferenceAccess.getHotelsPriceOption();
        BigDecimal displayPrice = priceOption.getDisplayPrice(
                provider.getBasePrice(), provider.getTotalPrice(), priceOptionIndex, index);
        String displayPriceString = priceOption.getRoundedDisplayPrice(itemView.getContext(), displayPrice, provider.getCurrencyCode());
        price.setText(displayPriceString);
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            price.setTextColor(ContextCompat.getColor(itemView.getContext(), priceColor));
        }

        // Cash back is shown only when the localized text is non-empty. The icon is set at the
        // start edge, so it follows the layout direction.
        String cashBackText = provider.getCashBack() != null ? provider.getCashBack().getLocalizedText() : null;
        if (!TextUtils.isEmpty(cashBackText)) {
            Drawable cashbackIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_hotel_provider_cash_back);
            cashBackPoints.setCompoundDrawablesRelativeWithIntrinsicBounds(cashbackIcon, null, null, null);
            cashBackPoints.setText(cashBackText);
            cashBackPoints.setVisibility(View.VISIBLE);
        } else {
            cashBackPoints.setVisibility(View.GONE);
        }

        // The subtitle is visible when no badge replaced the price or when Deals V2 is on. In V2
        // the second setTextColor overrides the black set just above, so the order of these calls
        // matters.
        if (priceDetails != null) {
            String priceText = priceOption.getPriceSubtitle(itemView.getContext());
            priceDetails.setText(priceText);
            if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                priceDetails.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_black));
            }
            priceDetails.setVisibility(showPrice || providerDealsV2Enabled ? View.VISIBLE : View.GONE);
            if (providerDealsV2Enabled && !KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                priceDetails.setTextColor(ContextCompat.getColor(itemView.getContext(), priceColor));
            }
        }

        if (bookNowIcon != null) {
            // Visible only when provider.isWhisky() returns true.
            bookNowIcon.setVisibility(provider.isWhisky() ? View.VISIBLE : View.GONE);
        }

        if (bookingButton != null) {
            bookingButton.configure(ProviderRowLabelsKt.getActionLabel(enableDisplayV2));
        }

        // Both icons get the same listener, whichever one is visible.
        priceDisclaimerIcon1.setOnClickListener(v -> adapter.onProviderListProviderDisclaimerClick(provider));
        priceDisclaimerIcon2.setOnClickListener(v -> adapter.onProviderListProviderDisclaimerClick(provider));

        // The text is hidden first and shown only when the freebies text is non-empty. A missing
        // main room rate gives empty text.
        if (roomFreebies != null) {
            HotelRoomRate roomRate = provider.getMainRoomRate();
            roomFreebies.setVisibility(View.GONE);
            CharSequence freebies = roomRate == null ? "" : RoomFreebiesKt.getLocalisedFreebiesWithFlexible(roomRate, itemView.getContext(), true);

            if (freebies.length() > 0) {
                roomFreebies.setText(freebies);
                roomFreebies.setVisibility(View.VISIBLE);
            }

        }

        // Hidden when the helper returns null or an empty list. Otherwise a new ListItemAdapter is
        // set on each bind.
        if (roomFreebiesList != null) {
            ArrayList freebies = RoomFreebiesKt.getLocalisedFreebiesListWithFlexible(
                    provider.getMainRoomRate(), roomFreebiesList.getContext(), true);
            if (freebies == null || freebies.isEmpty()) {
                roomFreebiesList.setVisibility(View.GONE);
            } else {
                roomFreebiesList.setVisibility(View.VISIBLE);
                roomFreebiesList.setAdapter(new ListItemAdapter<>(freebies));
            }
        }

        // Shown only in business trip mode when the provider has a travel policy. The second
        // argument is true when the adapter has no trip approval details yet. The callback returns
        // null because its interface requires a return value.
        if (travelPolicyBadge != null) {
            boolean isBusinessTripMode = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isBusinessTripMode();
            if (isBusinessTripMode && provider.getTravelPolicy() != null) {
                travelPolicyBadge.setVisibility(View.VISIBLE);
                travelPolicyBadge.bind(new TravelPolicyViewModel(
                        provider.getTravelPolicy(),
                        adapter.getTripApprovalDetails() == null,
                        () -> {
                            adapter.onTripApprovalRequested(provider.getBookingId());
                            return null;
                        }
                ));
            } else {
                travelPolicyBadge.setVisibility(View.GONE);
            }
        }

        // Hidden unless the main room rate has a non-empty description. The local name shadows the
        // name field inside this block.
        if (roomName != null) {
            HotelRoomRate mainRoomRate = provider.getMainRoomRate();
            roomName.setVisibility(View.GONE);
            if (mainRoomRate != null) {
                String name = mainRoomRate.getDescription();
                if (!name.isEmpty())  {
                    roomName.setVisibility(View.VISIBLE);
                    roomName.setText(name);
                }
            }
        }

    }
}
