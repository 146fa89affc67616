/*
 * Binds hotel badge models into badge views of a hotel result's regular badge layout. The
 * constructor passes that layout, the HotelBadge type and the BadgeViewHolder constructor to
 * AbstractViewHolderDelegate. Each bind first picks the label text and visibility from the badge's
 * concrete type. Then, only if the label is still shown, it tints the label's text and background
 * stroke with a color chosen for that type.
 */
package com.pelratra.android.common.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.appbase.ui.ThemeUtils;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.search.hotels.model.HotelBadge;
import com.pelratra.android.search.hotels.model.freebies.FreeCancellationBadge;
import com.pelratra.android.search.hotels.model.freebies.HackerStayBadge;
import com.pelratra.android.search.hotels.model.freebies.MemberRateBadge;
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge;
import com.pelratra.android.search.hotels.model.freebies.PreferredBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateLockedBadge;
import com.pelratra.android.search.hotels.model.freebies.UnderpricedBadge;
import com.pelratra.android.streamingsearch.results.list.hotel.badge.HotelResultBadgeLayout;
import com.pelratra.android.swoodoo.R;

public class HotelBadgeDelegate extends AbstractViewHolderDelegate<HotelBadge, HotelBadgeDelegate.BadgeViewHolder> {

    /**
     * View holder for one badge, holding the badgeText label that is looked up once when the
     * holder is created.
     */
    static class BadgeViewHolder extends RecyclerView.ViewHolder implements Bindable<HotelBadge> {

        private final TextView badgeText;

        /**
         * The first matching instanceof branch wins; private locked and private deal badges share
         * one color, and any unlisted type falls back to text_black.
         */
        private @ColorRes int getBadgeIconColor(HotelBadge badge) {
            if (badge instanceof PrivateLockedBadge || badge instanceof PrivateDealBadge) {
                return R.color.privateDealsColor;
            } else if (badge instanceof MobileRateBadge) {
                return R.color.mobile_rate_text;
            } else if (badge instanceof HackerStayBadge) {
                return R.color.hackerStayColor;
            } else if (badge instanceof UnderpricedBadge) {
                return R.color.underpricedHotelColor;
            } else if (badge instanceof FreeCancellationBadge) {
                return R.color.freeCancellationColor;
            } else if (badge instanceof MemberRateBadge) {
                return R.color.memberRateColor;
            } else if (badge instanceof PreferredBadge) {
                return R.color.foreground_nav_default;
            } else {
                return R.color.text_black;
            }
        }

        private void setBadgeText(TextView label, HotelBadge hotelBadge) {
            // A boxed Integer lets null mean that no fixed string resource applies; those badges
            // fall through to the title-based branches below.
            @StringRes Integer string = null;

            if (hotelBadge instanceof PrivateLockedBadge) {
                string = R.string.PRIVATE_DEAL_BRANDED;
            } else if (hotelBadge instanceof PrivateDealBadge) {
                string = R.string.DEAL_UNLOCKED_V2_BRANDED;
            } else if (hotelBadge instanceof MobileRateBadge) {
                string = R.string.MOBILE_RATE_CAPS;
            } else if (hotelBadge instanceof HackerStayBadge) {
                string = R.string.HACKER_STAY_TITLE_NEW;
            } else if (hotelBadge instanceof UnderpricedBadge) {
                string = R.string.UNDERPRICED_HOTEL_TITLE_NEW;
            } else if (hotelBadge instanceof FreeCancellationBadge) {
                // Resolved from Koin on each bind, so the label follows whichever server is
                // selected at that moment.
                ServersRepository server = org.koin.java.KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
                string = server.getSelectedServer().isFlexibleCancellationLabelRequired() ? R.string.FLEXIBLE_CANCELLATION_SENTENCE_CASE : R.string.FREE_CANCELLATION_SENTENCE_CASE;
            }

            Context context = label.getContext();
            if (string != null) {
                // Every fixed string gets the brand name as a format argument; formats without a
                // placeholder ignore that argument.
                label.setText(context.getString(string, context.getString(R.string.BRAND_NAME)));
                label.setVisibility(View.VISIBLE);

            } else if (hotelBadge instanceof MemberRateBadge) {
                String title = ((MemberRateBadge) hotelBadge).getTitle();
                // A missing or empty member-rate title falls back to the default title with the
                // brand name, so this badge is shown on both paths.
                if (StringUtils.isEmpty(title)) {
                    label.setText(context.getString(R.string.MEMBER_RATE_DEFAULT_TITLE, context.getString(R.string.BRAND_NAME)));
                } else {
                    label.setText(title);
                }
                label.setVisibility(View.VISIBLE);

            } else if (hotelBadge instanceof PreferredBadge) {
                String title = ((PreferredBadge) hotelBadge).getTitle();
                // Unlike the member-rate badge, a preferred badge without a title has no fallback
                // and is hidden.
                if (StringUtils.isEmpty(title)) {
                    label.setVisibility(View.GONE);
                } else {
                    label.setText(title);
                    label.setVisibility(View.VISIBLE);
                }

            } else {
                // Badge types not listed above are hidden.
                label.setVisibility(View.GONE);
            }
        }

        private BadgeViewHolder(View itemView) {
            super(itemView);

            // If the inflated item has no badgeText view, this stays null and bindTo does nothing.
            badgeText = (TextView) itemView.findViewById(R.id.badgeText);
        }

        @Override
        public void bindTo(HotelBadge badge) {
            if (badgeText != null) {
                setBadgeText(badgeText, badge);

                // Relies on setBadgeText having just set the visibility; hidden labels skip the
                // tint and keep whatever color they had before.
                if (badgeText.getVisibility() != View.GONE) {
                    int colorResId = getBadgeIconColor(badge);

                    int colorInt = ContextCompat.getColor(itemView.getContext(), colorResId);
                    badgeText.setTextColor(colorInt);

                    // Math.ceil rounds a fractional pixel width up, for example 1.5 px becomes 2;
                    // the stroke and the text share colorInt.
                    int strokeWidth = (int) Math.ceil(ViewUtils.dpToPx(1));
                    ThemeUtils.setDrawableStroke(badgeText.getBackground(), strokeWidth, colorInt);
                }
            }
        }
    }

    public HotelBadgeDelegate(HotelResultBadgeLayout hotelResultBadgeLayout) {
        // BadgeViewHolder::new compiles here because the enclosing class can reach the nested
        // class's private constructor.
        super(hotelResultBadgeLayout.getRegularBadgeLayout(), HotelBadge.class, BadgeViewHolder::new);
    }
}
