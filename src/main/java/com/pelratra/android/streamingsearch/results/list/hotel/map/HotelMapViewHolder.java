/*
 * Shows one hotel result as a card in the map view's result list. bindTo first sizes the card to a
 * share of the screen width. It then pulls search context such as currency, rooms, nights and
 * search id from the HotelResultHelper and hands everything to the inherited updateUi. Price
 * population is extended to show deal badges from the result, where a hacker-stay badge hides the
 * private, mobile and discount-coupon badges. Clicks are forwarded to the helper.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelratra.android.core.transform.RoundedCornersTransformation;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.search.hotels.model.freebies.DiscountCouponBadge;
import com.pelratra.android.search.hotels.model.freebies.HackerStayBadge;
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelResultViewHolder;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.HotelResultBadgeLayout;
import com.pelratra.android.swoodoo.R;

public class HotelMapViewHolder extends HotelResultViewHolder {

    /**
     * Corner radius in dp for the rounded-corners image transformation passed to the base class.
     */
    private static final int ROUNDED_CORNERS_RADIUS_DP = 3;

    private final HotelResultHelper searchResultViewHolderHelper;

    private final View badgeList;
    private final View privateBadge;
    private final View mobileBadge;
    private final TextView hackerStayBadge;
    private final View discountCouponBadge;

    public HotelMapViewHolder(View itemView, HotelResultHelper searchResultViewHolderHelper) {
        // Configures the base holder with the map badge layout and a rounded-corners
        // transformation in the transparent colour; the remaining arguments go to
        // HotelResultViewHolder as they are.
        super(itemView, HotelResultBadgeLayout.SEARCH_RESULTS_MAP,
                RoundedCornersTransformation.createWithDP(ContextCompat.getColor(itemView.getContext(), R.color.transparent), ROUNDED_CORNERS_RADIUS_DP),
                false, false, R.color.text_white);

        this.searchResultViewHolderHelper = searchResultViewHolderHelper;

        badgeList = itemView.findViewById(R.id.badgeList);
        privateBadge = itemView.findViewById(R.id.privateBadge);
        mobileBadge = itemView.findViewById(R.id.mobileBadge);
        hackerStayBadge = (TextView) itemView.findViewById(R.id.hackerStayBadge);
        discountCouponBadge = itemView.findViewById(R.id.discountCouponBadge);
    }

    /**
     * Sets the card width to a percentage of the display width read from an integer resource,
     * rounded down; with 80 and a 1080-pixel-wide display the card becomes 864 pixels. Only the
     * width of the existing layout params is changed.
     */
    private void adjustViewSize() {
        final WindowManager windowManager = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        float widthPercentage = itemView.getContext().getResources().getInteger(R.integer.hotel_map_card_width_percentage) / 100f;
        layoutParams.width = (int) Math.floor(widthPercentage * displayMetrics.widthPixels);
    }

    private void handleResultClick(StayResult result, View view) {
        searchResultViewHolderHelper.onResultClick(result);
    }

    public void bindTo(StayResult stayResult) {
        // Runs on every bind, before any content is filled in.
        adjustViewSize();

        final boolean showStarRatings = searchResultViewHolderHelper.isStarsProhibited();
        final String currencyCode = searchResultViewHolderHelper.getCurrencyCode();
        final int numRooms = searchResultViewHolderHelper.getNumRooms();
        final int numNights = searchResultViewHolderHelper.getNumNights();
        final String searchId = searchResultViewHolderHelper.getSearchId();
        // Everything except the reference location comes from the shared helper unchanged; the
        // reference location is computed per result.
        final String referenceLocation = searchResultViewHolderHelper.getReferenceLocationText(stayResult);

        updateUi(stayResult, referenceLocation, showStarRatings, currencyCode, numRooms, numNights, searchId, null, null);

        // Set after updateUi, so the map card hides the badge list whatever the base class chose.
        badgeList.setVisibility(View.GONE);
        // The lambda captures this bind's result, so a recycled holder reports the hotel it
        // currently shows.
        itemView.setOnClickListener(view -> handleResultClick(stayResult, view));
    }

    @Override
    protected Pair<CharSequence, Integer> getPricePredictionVerdict(StayResult stayResult) {
        // When the inherited previously-booked tag view exists and personalized ranking text is
        // available, no price verdict is returned; otherwise the base class decides.
        if (previouslyBookedTag != null && getPersonalizedRankingText(stayResult) != null) {
            return null;
        } else {
            return super.getPricePredictionVerdict(stayResult);
        }
    }

    @Override
    protected void populatePrices(StayResult stayResult, @NonNull String currencyCode, int numRooms, int numNights) {
        // Base prices are filled first; the badge views below are then set from the result's
        // badges.
        super.populatePrices(stayResult, currencyCode, numRooms, numNights);

        boolean isHackerStay = false;
        boolean isPrivateDeal = false;
        boolean isMobileDeal = false;
        boolean isDiscountCoupon = false;
        // Each flag becomes true if any badge of that type appears, regardless of order or
        // duplicates.
        for (HotelBadge badge : stayResult.getBadges()) {
            if (badge instanceof HackerStayBadge) {
                isHackerStay = true;
            }
            if (badge instanceof PrivateDealBadge) {
                isPrivateDeal = true;
            }
            if (badge instanceof MobileRateBadge) {
                isMobileDeal = true;
            }
            if (badge instanceof DiscountCouponBadge) {
                isDiscountCoupon = true;
            }
        }
        // A hacker stay suppresses the other deal badges: with both private-deal and hacker-stay
        // badges present, only the hacker-stay badge is visible.
        privateBadge.setVisibility(!isHackerStay && isPrivateDeal ? View.VISIBLE : View.GONE);
        mobileBadge.setVisibility(!isHackerStay && isMobileDeal ? View.VISIBLE : View.GONE);
        hackerStayBadge.setVisibility(isHackerStay ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, with the brand name inserted into the
        // localized title.
        hackerStayBadge.setText(itemView.getContext().getString(R.string.HACKER_STAY_TITLE_NEW, itemView.getContext().getString(R.string.BRAND_NAME)));
        // findViewById returns null when the inflated layout has no such view, so this badge is
        // optional.
        if (discountCouponBadge != null) {
            discountCouponBadge.setVisibility(!isHackerStay && isDiscountCoupon ? View.VISIBLE : View.GONE);
        }
    }
}
