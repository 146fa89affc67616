/*
 * Immutable data for the reviews header row, apart from one animation flag. It holds categories
 * and subcategories for the donuts and lines, an optional review count, the label and score for
 * the title, and whether the donuts should animate. The adapter shows the header only with a
 * non-null label and a score of at least 0.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import com.pelratra.android.streamingsearch.model.hotel.modular.topsflops.TopsFlopsCategory;
import com.pelratra.android.streamingsearch.model.hotel.modular.topsflops.TopsFlopsSubCategory;

import java.util.List;

public final class ReviewsHeaderInfo {

    private final List<TopsFlopsCategory> categories;
    private final List<TopsFlopsSubCategory> subCategories;
    private final Integer topsFlopsCount;
    private final String localizedReviewLabel;
    private final double reviewScore;
    private final boolean toAnimate;
    /**
     * The only mutable field: the header holder sets it once after the first animated bind and it
     * is never reset, so each instance animates at most once.
     */
    private boolean animateDone;

    public ReviewsHeaderInfo(List<TopsFlopsCategory> categories,
                             List<TopsFlopsSubCategory> subCategories,
                             String localizedReviewLabel,
                             Integer reviewCount,
                             double reviewScore,
                             boolean viewExpanded) {

        this.categories = categories;
        this.subCategories = subCategories;
        this.localizedReviewLabel = localizedReviewLabel;
        this.topsFlopsCount = reviewCount;
        this.reviewScore = reviewScore;
        this.toAnimate = viewExpanded;
        animateDone = false;
    }

    List<TopsFlopsCategory> getCategories() {
        return categories;
    }

    String getLocalizedReviewLabel() {
        return localizedReviewLabel;
    }

    double getReviewScore() {
        return reviewScore;
    }

    List<TopsFlopsSubCategory> getSubCategories() {
        return subCategories;
    }

    Integer getTopsFlopsCount() {
        return topsFlopsCount;
    }

    boolean isToAnimate() {
        return toAnimate;
    }

    boolean isAnimateDone() {
        return animateDone;
    }

    void markAnimateDone() {
        animateDone = true;
    }
}
