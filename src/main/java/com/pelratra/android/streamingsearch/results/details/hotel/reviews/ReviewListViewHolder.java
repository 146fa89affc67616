/*
 * Binds a HotelReviewList into one container. It inflates a row for each review, binds each row
 * with its own ReviewViewHolder, and appends the show-more/fewer footer when footer info is
 * present.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularReview;
import com.pelratra.android.swoodoo.R;

public class ReviewListViewHolder extends RecyclerView.ViewHolder implements
    Bindable<HotelReviewList> {

    private final ViewGroup list;

    ReviewListViewHolder(View itemView) {
        super(itemView);

        list = itemView.findViewById(R.id.list);
    }

    @Override
    public void bindTo(HotelReviewList data) {
        // Each bind rebuilds the whole container, so rows left from an earlier binding of this
        // reused holder are removed first.
        list.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

        if (!data.isEmpty()) {
            for (HotelModularReview review : data.getReviews()) {
                View view = inflater.inflate(R.layout.hotel_details_reviews_review, list, false);
                ReviewViewHolder viewHolder = new ReviewViewHolder(view);
                list.addView(view);
                viewHolder.bindTo(review);
            }
        }

        // The footer row is added after all reviews, and it can appear even when there are no
        // reviews.
        if (data.getFooterInfo() != null) {
            View view = inflater.inflate(R.layout.hotel_details_reviews_footer, list, false);
            FooterViewHolder viewHolder = new FooterViewHolder(view);
            list.addView(view);
            viewHolder.bindTo(data.getFooterInfo());
        }
    }
}
