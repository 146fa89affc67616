/*
 * Binds the show-more/show-fewer button under the review list: the footer info picks the button
 * text, and a tap asks the hosting details activity to toggle how many reviews are visible.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity;
import com.pelratra.android.swoodoo.R;

class FooterViewHolder extends RecyclerView.ViewHolder implements Bindable<ReviewsFooterInfo> {

    private final TextView title;
    private final View buttonBlock;

    FooterViewHolder(View itemView) {
        super(itemView);

        buttonBlock = itemView.findViewById(R.id.buttonBlock);
        title = itemView.findViewById(R.id.title);
    }

    private void onButtonClick(View v) {
        HotelResultDetailsActivity activity = ContextUtils.castContextTo(itemView.getContext(), HotelResultDetailsActivity.class);
        // When the item's context does not resolve to a HotelResultDetailsActivity, castContextTo
        // yields null and the tap is ignored.
        if (activity == null) {
            return;
        }
        activity.showMoreFewerReviews();
    }

    @Override
    public void bindTo(ReviewsFooterInfo data) {
        title.setText(data.getButtonTextResId());
        buttonBlock.setOnClickListener(this::onButtonClick);
    }
}
