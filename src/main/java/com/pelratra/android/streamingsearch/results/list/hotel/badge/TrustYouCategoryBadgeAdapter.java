/*
 * Binds TrustYouCategoryBadge items into the category layout chosen by the HotelResultBadgeLayout
 * constant, showing only their text. createViewHolder wraps the inflated view, and
 * onBindViewHolder copies the badge text into it. Unlike the trophy adapter, no icon or dark-icon
 * flag is involved.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.badge;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.swoodoo.R;

/**
 * TrustYou badge display (variant for badge category).
 */
public class TrustYouCategoryBadgeAdapter extends AdapterDelegate2<TrustYouCategoryBadge, TrustYouCategoryBadgeAdapter.TrustYouCategoryBadgeViewHolder> {

    static class TrustYouCategoryBadgeViewHolder extends RecyclerView.ViewHolder {

        private final TextView badgeText;

        /**
         * When the layout has no badgeText view, binding does nothing and the row stays as
         * inflated.
         */
        private void bindTo(TrustYouCategoryBadge badge) {
            if (badgeText != null) {
                badgeText.setText(badge.getText());
            }
        }

        private TrustYouCategoryBadgeViewHolder(View itemView) {
            super(itemView);
            badgeText = itemView.findViewById(R.id.badgeText);
        }
    }


    public TrustYouCategoryBadgeAdapter(HotelResultBadgeLayout badgeLayout) {
        super(badgeLayout.getTrustYouCategoryBadgeLayout(), TrustYouCategoryBadge.class);
    }

    @Override
    public TrustYouCategoryBadgeViewHolder createViewHolder(View view) {
        return new TrustYouCategoryBadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrustYouCategoryBadgeViewHolder viewHolder, TrustYouCategoryBadge trustYouCategoryBadge) {
        viewHolder.bindTo(trustYouCategoryBadge);
    }
}
