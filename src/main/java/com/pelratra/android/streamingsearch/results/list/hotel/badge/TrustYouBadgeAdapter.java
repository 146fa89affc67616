/*
 * Binds TrustYouBadge items into their own row layout, setting the badge text and a trophy icon.
 * The layout resource and the dark-icon choice both come from the HotelResultBadgeLayout constant
 * at construction, so every row bound by one adapter uses the same icon shade. createViewHolder
 * wraps an inflated view, and onBindViewHolder hands the badge and the stored flag to the holder.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.badge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.swoodoo.R;

/**
 * TrustYou badge display.
 */
public class TrustYouBadgeAdapter extends AdapterDelegate2<TrustYouBadge, TrustYouBadgeAdapter.TrustYouBadgeViewHolder> {

    static class TrustYouBadgeViewHolder extends RecyclerView.ViewHolder {

        private final ImageView badgeIcon;
        private final TextView badgeText;

        /**
         * Each view is set only when the layout contains it, since findViewById returns null for a
         * missing id.
         */
        private void bindTo(TrustYouBadge badge, boolean darkBadge) {
            if (badgeText != null) {
                badgeText.setText(badge.getText());
            }

            if (badgeIcon != null) {
                int badgeIconResource = darkBadge
                        ? badge.getTrustYouTrophyDarkIcon()
                        : badge.getTrustYouTrophyIcon();
                badgeIcon.setImageResource(badgeIconResource);
            }
        }

        private TrustYouBadgeViewHolder(View itemView) {
            super(itemView);
            badgeIcon = itemView.findViewById(R.id.badgeIcon);
            badgeText = itemView.findViewById(R.id.badgeText);
        }
    }

    /**
     * Copied once from the layout constant: true gives the dark trophy, false the regular one.
     */
    private final boolean trustYouBadgeIconsDark;

    public TrustYouBadgeAdapter(HotelResultBadgeLayout badgeLayout) {
        super(badgeLayout.getTrustYouBadgeLayout(), TrustYouBadge.class);
        this.trustYouBadgeIconsDark = badgeLayout.isTrustYouBadgeIconsDark();
    }

    @Override
    public TrustYouBadgeViewHolder createViewHolder(View view) {
        return new TrustYouBadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrustYouBadgeViewHolder viewHolder, TrustYouBadge trustYouBadge) {
        viewHolder.bindTo(trustYouBadge, trustYouBadgeIconsDark);
    }
}
