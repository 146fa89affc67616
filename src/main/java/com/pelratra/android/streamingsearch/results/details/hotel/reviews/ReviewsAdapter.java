/*
 * Turns the latest header info, visible reviews and email sign-up state into the adapter's row
 * list, which the five registered delegates render. Each setter stores its input and recomposes
 * the rows in this order: the header, then the review list with its footer button, then an empty
 * placeholder if needed, then the closing footer row. An email sign-up item that carries a message
 * replaces all rows and blocks recomposition. Later header and review updates are still stored for
 * when the message clears.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import android.util.Pair;

import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularReview;

import java.util.ArrayList;
import java.util.List;

class ReviewsAdapter extends BaseDataAdapter<Object> {

    private final List<HotelModularReview> reviews;

    private ReviewsFooterInfo footerInfo;
    private ReviewsHeaderInfo headerInfo;
    private HotelReviewsEmailSignUpItem hotelReviewsEmailSignUpItem;

    ReviewsAdapter() {
        manager = new DelegateManager<>();
        manager.addDelegate(new HeaderDelegate());
        manager.addDelegate(new EmptyReviewsDelegate());
        manager.addDelegate(new FooterDelegate());
        manager.addDelegate(new HotelReviewsEmailSignUpDelegate());
        manager.addDelegate(new ReviewListDelegate());

        dataObjects = new ArrayList<>();
        reviews = new ArrayList<>();
        footerInfo = null;
        headerInfo = null;
    }

    private void composeAndShow() {
        if (hotelReviewsEmailSignUpItem != null && hotelReviewsEmailSignUpItem.getHasMessage()) {
            return;
        }
        dataObjects.clear();

        boolean hasHeader = false;

        // A header needs a label and a non-negative score; a score of -1, for example, leaves the
        // header out.
        if (headerInfo != null && headerInfo.getLocalizedReviewLabel() != null && headerInfo.getReviewScore() >= 0) {
            dataObjects.add(headerInfo);
            hasHeader = true;
        }

        if (!reviews.isEmpty() || footerInfo != null) {
            dataObjects.add(new HotelReviewList(reviews, footerInfo));
        }

        // The placeholder appears only when there is no header and no reviews; a footer-only list,
        // such as one with a fewer button and no reviews, still gets the placeholder beneath it.
        if (!hasHeader && reviews.isEmpty()) {
            dataObjects.add(new EmptyReviewsDelegate.EmptyState());
        }

        dataObjects.add(new FooterDelegate.FooterState());

        notifyDataSetChanged();
    }

    void setHeaderInfo(ReviewsHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
        composeAndShow();
    }

    void setReviews(Pair<List<HotelModularReview>, ReviewsFooterInfo> visibleReviews) {
        reviews.clear();
        // A null review list is treated as no reviews.
        if (visibleReviews.first != null) {
            reviews.addAll(visibleReviews.first);
        }
        footerInfo = visibleReviews.second;
        composeAndShow();
    }

    /**
     * An item without a message shows the stored header and reviews again.
     */
    void setEmailSignUpItem(HotelReviewsEmailSignUpItem hotelReviewsEmailSignUpItem) {
        this.hotelReviewsEmailSignUpItem = hotelReviewsEmailSignUpItem;
        if (hotelReviewsEmailSignUpItem.getHasMessage()) {
            dataObjects.clear();
            dataObjects.add(hotelReviewsEmailSignUpItem);
            notifyDataSetChanged();
        } else {
            composeAndShow();
        }
    }
}
