/*
 * Binds one HotelBadge into a regular badge row, picking the icon, text, colors, background, click
 * handlers and the optional discount and info views by testing the badge's runtime type. bindTo is
 * the single entry point. It first decides whether the container shows at all, using feature flags
 * read through Koin. It then fills each child view the inflated layout actually contains, since
 * the list, map and details layouts need not hold the same views. Most helpers also write the
 * reset state (null listener or background, GONE visibility) for badges they do not match, so a
 * recycled holder drops what a previous badge set.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.freebies.CashBackBadge;
import com.pelratra.android.search.hotels.model.freebies.CashBackStrikeThroughBadge;
import com.pelratra.android.search.hotels.model.freebies.DiscountCouponBadge;
import com.pelratra.android.search.hotels.model.freebies.FreeCancellationBadge;
import com.pelratra.android.search.hotels.model.freebies.HackerStayBadge;
import com.pelratra.android.search.hotels.model.freebies.MemberRateBadge;
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge;
import com.pelratra.android.search.hotels.model.freebies.NaverCashBackBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateLockedBadge;
import com.pelratra.android.search.hotels.model.freebies.PreferredBadge;
import com.pelratra.android.search.hotels.model.freebies.UnderpricedBadge;
import com.pelratra.android.swoodoo.R;

public class RegularBadgeAdapter extends AbstractViewHolderDelegate<HotelBadge, RegularBadgeAdapter.RegularBadgeViewHolder> {

    /**
     * Views are looked up once at construction. Any of them may be null when the inflated layout
     * lacks that id, which is why bindTo checks each one before use.
     */
    static class RegularBadgeViewHolder extends RecyclerView.ViewHolder implements Bindable<HotelBadge> {

        private final View badgeContainer;
        private final ImageView badgeIcon;
        private final TextView badgeText;
        private final View badgeSeparator;
        private final ImageView badgeEndIcon;
        private final TextView badgeDiscount;
        private final View badgeInfo;

        private RegularBadgeViewHolder(View itemView) {
            super(itemView);
            this.badgeContainer = itemView.findViewById(R.id.badgeContainer);
            this.badgeIcon = itemView.findViewById(R.id.badgeIcon);
            this.badgeText = itemView.findViewById(R.id.badgeText);
            this.badgeSeparator = itemView.findViewById(R.id.badgeSeparator);
            this.badgeEndIcon = itemView.findViewById(R.id.badgeEndIcon);
            this.badgeDiscount = itemView.findViewById(R.id.badgeDiscount);
            this.badgeInfo = itemView.findViewById(R.id.badgeInfo);
        }

        /**
         * Returns the drawable for the first type that matches, in the order tested, so a badge
         * that is an instance of several tested types gets the earliest. A null result means no
         * icon, and bindTo then hides badgeIcon. The return type is a boxed Integer only so that
         * null can express this case.
         */
        private Integer getBadgeIconResourceId(HotelBadge badge) {
            if (badge instanceof PrivateLockedBadge || badge instanceof PrivateDealBadge) {
                return R.drawable.ic_private_deals_teaser;
            }

            if (badge instanceof MobileRateBadge) {
                return R.drawable.ic_badge_mobile_rate;
            }

            if (badge instanceof HackerStayBadge) {
                return R.drawable.ic_badge_hacker_stay;
            }

            if (badge instanceof UnderpricedBadge) {
                return R.drawable.ic_badge_underpriced;
            }

            if (badge instanceof FreeCancellationBadge) {
                return R.drawable.ic_free_cancellation;
            }

            if (badge instanceof MemberRateBadge) {
                return R.drawable.ic_badge_member_rate;
            }

            if (badge instanceof CashBackBadge) {
                return R.drawable.ic_badge_cash_back;
            }

            if (badge instanceof NaverCashBackBadge) {
                return R.drawable.ic_badge_naver_cash_back;
            }

            if (badge instanceof PreferredBadge) {
                return R.drawable.ic_badge_preferred_stay;
            }

            if (badge instanceof DiscountCouponBadge) {
                return R.drawable.ic_discount_coupon;
            }

            return null;
        }

        /**
         * A CashBackStrikeThroughBadge gets the accent rounded background and a click routed to
         * its view model. A NaverCashBackBadge gets only the click. Every other badge gets a null
         * listener and a null background, which clears whatever a recycled view held.
         */
        private void setBadgeContainerBackground(@NonNull View badgeView, HotelBadge badge) {
            Drawable background = null;
            View.OnClickListener onClickListener = null;
            if (badge instanceof CashBackStrikeThroughBadge) {
                background = ContextCompat.getDrawable(badgeView.getContext(), R.drawable.background_accent_rounded_rectangle);
                onClickListener = ((CashBackStrikeThroughBadge) badge).getHotelResultBadgeViewModel()::onBadgeClick;
            }
            else if (badge instanceof NaverCashBackBadge) {
                onClickListener = ((NaverCashBackBadge) badge).getHotelResultBadgeViewModel()::onBadgeClick;
            }
            badgeView.setOnClickListener(onClickListener);
            badgeView.setBackground(background);
        }

        /**
         * Hides the container and returns false when a feature flag gates this badge off, which
         * makes bindTo stop before binding anything else. A NaverCashBackBadge needs both
         * Feature_Naver_CashBack and Feature_Stays_Discount_Code to be on. For example, with the
         * first on and the second off, the third check hides it. Each check resolves AppConfig
         * from Koin at bind time.
         */
        private boolean setBadgeContainerVisibility(@NonNull View badgeView, HotelBadge badge) {
            if (badge instanceof CashBackStrikeThroughBadge && !org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Tripbtoz_Discount()) {
                badgeView.setVisibility(View.GONE);
                return false;
            }
            if (badge instanceof NaverCashBackBadge && !org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Naver_CashBack()) {
                badgeView.setVisibility(View.GONE);
                return false;
            }
            if (badge instanceof NaverCashBackBadge && !org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stays_Discount_Code()) {
                badgeView.setVisibility(View.GONE);
                return false;
            }
            badgeView.setVisibility(View.VISIBLE);
            return true;
        }

        /**
         * Only a DiscountCouponBadge shows this view, with its percent savings in white on the
         * discount background. Any other badge just hides it.
         */
        private void setBadgeDiscountTextAndBackground(@NonNull TextView badgeDiscount, HotelBadge badge) {
            if (badge instanceof DiscountCouponBadge) {
                Context context = badgeDiscount.getContext();
                badgeDiscount.setText(((DiscountCouponBadge) badge).getPercentSavings());
                badgeDiscount.setTextColor(ContextCompat.getColor(context, R.color.background_white));
                badgeDiscount.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_badge_discount));
                this.badgeDiscount.setVisibility(View.VISIBLE);
            }
            else {
                this.badgeDiscount.setVisibility(View.GONE);
            }
        }

        /**
         * Sets only the end icon and the separator. The info icon appears for a
         * CashBackStrikeThroughBadge with a visible separator, and for a NaverCashBackBadge
         * without one.
         */
        private void setBadgeEndIconResourceAndListener(HotelBadge badge) {
            Integer endIconResource = null;

            if (badge instanceof CashBackStrikeThroughBadge) {
                badgeSeparator.setVisibility(View.VISIBLE);
                endIconResource = R.drawable.ic_info;
            }
            if (badge instanceof NaverCashBackBadge) {
                badgeSeparator.setVisibility(View.GONE);
                endIconResource = R.drawable.ic_info;
            }

            // No type matched, so both the icon and the separator are hidden and the image
            // resource is left untouched.
            if (endIconResource == null) {
                badgeEndIcon.setVisibility(View.GONE);
                badgeSeparator.setVisibility(View.GONE);
                return;
            }

            badgeEndIcon.setVisibility(View.VISIBLE);
            badgeEndIcon.setImageResource(endIconResource);
        }

        /**
         * For a DiscountCouponBadge, the info area shows the HTML-parsed discount text on a dotted
         * background, and a click goes to the view model's onBadgeButtonClick. When that text is
         * empty, the area is hidden and its listener cleared. The button label is set whenever the
         * button view exists, even if the area was just hidden. Other badges only hide the area.
         */
        private void setBadgeInfo(@NonNull View badgeInfoView, HotelBadge badge) {
            if (badge instanceof DiscountCouponBadge) {
                DiscountCouponBadge badgeInfo = (DiscountCouponBadge) badge;
                Spanned spanned = StringUtils.fromHtml(badgeInfo.getDiscountText());
                TextView badgeInfoTextView = badgeInfoView.findViewById(R.id.badgeInfoText);
                if (badgeInfoTextView != null && !StringUtils.isEmpty(spanned)) {
                    badgeInfoTextView.setText(spanned);
                    badgeInfoTextView.setVisibility(View.VISIBLE);
                    badgeInfoView.setVisibility(View.VISIBLE);
                    badgeInfoView.setBackground(ContextCompat.getDrawable(badgeInfoView.getContext(), R.drawable.bg_neutral_default_dotted_rounded));
                    badgeInfoView.setOnClickListener(badgeInfo.getHotelResultBadgeViewModel()::onBadgeButtonClick);
                }
                else if (badgeInfoTextView != null) {
                    badgeInfoView.setOnClickListener(null);
                    badgeInfoView.setVisibility(View.GONE);
                }
                TextView badgeButtonTextView = badgeInfoView.findViewById(R.id.badgeInfoButton);
                if (badgeButtonTextView != null) {
                    badgeButtonTextView.setText(R.string.DISCOUNT_CODE_BUTTON_TEXT);
                    badgeButtonTextView.setVisibility(View.VISIBLE);
                }
            }
            else {
                badgeInfoView.setVisibility(View.GONE);
            }
        }

        /**
         * Text comes by one of three routes. Types that carry their own title return early after
         * setting it with a type-specific color. Types mapped to a string resource get that string
         * formatted with BRAND_NAME. A MemberRateBadge uses its own title, or the default
         * member-rate text when that title is empty. Any other badge hides the text.
         */
        private void setBadgeText(@NonNull TextView badgeText, HotelBadge badge) {
            Integer textRes = null;

            if (badge instanceof PrivateLockedBadge) {
                textRes = R.string.PRIVATE_DEAL_BRANDED;
            }
            else if (badge instanceof PrivateDealBadge) {
                textRes = R.string.DEAL_UNLOCKED_V2_BRANDED;
            }
            else if (badge instanceof MobileRateBadge) {
                textRes = R.string.MOBILE_RATE_CAPS;
            }
            else if (badge instanceof HackerStayBadge) {
                textRes = R.string.HACKER_STAY_TITLE_NEW;
            }
            else if (badge instanceof UnderpricedBadge) {
                textRes = R.string.UNDERPRICED_HOTEL_TITLE_NEW;
            }
            else if (badge instanceof FreeCancellationBadge) {
                // The selected server decides the wording: flexible cancellation when it requires
                // that label, free cancellation otherwise.
                if (org.koin.java.KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().isFlexibleCancellationLabelRequired()) {
                    textRes = R.string.FLEXIBLE_CANCELLATION_SENTENCE_CASE;
                } else {
                    textRes = R.string.FREE_CANCELLATION_SENTENCE_CASE;
                }
            }
            else if (badge instanceof CashBackStrikeThroughBadge) {
                Context context = badgeText.getContext();
                badgeText.setText(((CashBackStrikeThroughBadge) badge).getTitle());
                badgeText.setTextColor(ContextCompat.getColor(context, R.color.tripbTozBadgeTextColor));
                return;
            }
            else if (badge instanceof NaverCashBackBadge) {
                Context context = badgeText.getContext();
                badgeText.setText(((NaverCashBackBadge) badge).getTitle());
                badgeText.setTextColor(ContextCompat.getColor(context, R.color.naverCashBackColor));
                return;
            }
            else if (badge instanceof PreferredBadge) {
                Context context = badgeText.getContext();
                badgeText.setText(((PreferredBadge) badge).getTitle());
                badgeText.setTextColor(ContextCompat.getColor(context, R.color.text_black));
                return;
            }
            else if (badge instanceof DiscountCouponBadge) {
                Context context = badgeText.getContext();
                badgeText.setText(((DiscountCouponBadge) badge).getTitle());
                badgeText.setTextColor(ContextCompat.getColor(context, R.color.special_550));
                return;
            }
            // Unlike the title branches above it, this branch also makes the text visible.
            if (badge instanceof CashBackBadge) {
                badgeText.setText(((CashBackBadge) badge).getTitle());
                badgeText.setTextColor(ContextCompat.getColor(badgeText.getContext(), R.color.foreground_callout_default));
                badgeText.setVisibility(View.VISIBLE);
                return;
            }

            // Resets the color to black before the resource and member-rate paths, so a recycled
            // view does not keep a color set by a title branch.
            badgeText.setTextColor(ContextCompat.getColor(badgeText.getContext(), R.color.text_black));
            if (textRes != null) {
                Context context = badgeText.getContext();
                // Each resource is formatted with the brand name as its argument. A string with no
                // placeholder ignores the extra argument, as String.format does.
                badgeText.setText(context.getString(textRes, context.getString(R.string.BRAND_NAME)));
                badgeText.setVisibility(View.VISIBLE);
            }
            else {
                String memberRateTitle = null;
                if (badge instanceof MemberRateBadge) {
                    memberRateTitle = ((MemberRateBadge) badge).getTitle();
                    // An empty or missing title falls back to the default member-rate text, which
                    // also carries BRAND_NAME.
                    if (StringUtils.isEmpty(memberRateTitle)) {
                        Context context = badgeText.getContext();
                        memberRateTitle = context.getString(R.string.MEMBER_RATE_DEFAULT_TITLE, context.getString(R.string.BRAND_NAME));
                    }
                }

                if (memberRateTitle != null) {
                    badgeText.setText(memberRateTitle);
                    badgeText.setVisibility(View.VISIBLE);
                }
                else {
                    badgeText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Order matters. The visibility check runs first so that a gated badge returns before any
         * other view is touched; its child views keep their last bound state, hidden inside the
         * gone container. The remaining steps do not depend on one another, and each runs only
         * when its view exists in this layout.
         */
        @Override
        public void bindTo(HotelBadge badge) {

            if (badgeContainer != null) {
                if (!setBadgeContainerVisibility(badgeContainer, badge)) return;
                setBadgeContainerBackground(badgeContainer, badge);
            }

            if (badgeIcon != null) {
                Integer imageResId = getBadgeIconResourceId(badge);
                if (imageResId == null) {
                    badgeIcon.setVisibility(View.GONE);
                }
                else {
                    badgeIcon.setVisibility(View.VISIBLE);
                    badgeIcon.setImageResource(imageResId);
                }
            }

            // The end-icon helper writes both views, so it runs only when both exist.
            if (badgeEndIcon != null && badgeSeparator != null) {
                setBadgeEndIconResourceAndListener(badge);
            }

            if (badgeDiscount != null) setBadgeDiscountTextAndBackground(badgeDiscount, badge);

            if (badgeText != null) setBadgeText(badgeText, badge);

            if (badgeInfo != null) setBadgeInfo(badgeInfo, badge);
        }
    }


    /**
     * Uses the regular badge layout resource of the given HotelResultBadgeLayout constant, and
     * passes it to the superclass with HotelBadge.class and the holder constructor.
     */
    public RegularBadgeAdapter(HotelResultBadgeLayout badgeLayout) {
        super(badgeLayout.getRegularBadgeLayout(),
                HotelBadge.class, RegularBadgeViewHolder::new);
    }

}
