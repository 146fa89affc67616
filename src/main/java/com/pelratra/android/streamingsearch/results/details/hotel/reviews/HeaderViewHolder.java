/*
 * Binds the reviews header: the formatted score with its label, an optional review count, and,
 * when categories exist, a row of donut charts plus a list of subcategory lines. In each
 * subcategory line the percentage part is coloured and bolded. Every bind clears both containers
 * and rebuilds them, collecting the new donuts in donutViews so the one-time fill animation runs
 * over exactly the current set. The animation flag lives on the ReviewsHeaderInfo itself, so
 * rebinding the same object, for example after scrolling, shows the final values without animating
 * again.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.appbase.ui.component.DonutProgress;
import com.pelratra.android.core.settings.RtlSupport;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.streamingsearch.model.hotel.modular.topsflops.TopsFlopsCategory;
import com.pelratra.android.streamingsearch.model.hotel.modular.topsflops.TopsFlopsSubCategory;
import com.pelratra.android.swoodoo.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

class HeaderViewHolder extends RecyclerView.ViewHolder implements Bindable<ReviewsHeaderInfo> {

    /**
     * Always one decimal place: 7 formats as "7.0", and 8.46 as "8.5".
     */
    private static final NumberFormat REVIEW_SCORE_FORMAT = new DecimalFormat("0.0");

    private final TextView reviewScoreTitle;
    private final TextView reviewCountTitle;

    private final View categoriesSubCategories;
    private final LinearLayout categoriesContainer;
    private final LinearLayout subcategoriesContainer;

    /**
     * Holds only the donuts created in the latest bind; it is cleared together with the
     * containers.
     */
    private final List<DonutProgress> donutViews;

    HeaderViewHolder(View itemView) {
        super(itemView);

        reviewScoreTitle = itemView.findViewById(R.id.reviewScoreTitle);
        reviewCountTitle = itemView.findViewById(R.id.reviewCountTitle);

        categoriesSubCategories = itemView.findViewById(R.id.categoriesSubCategories);
        categoriesContainer = itemView.findViewById(R.id.categoriesContainer);
        subcategoriesContainer = itemView.findViewById(R.id.subcategoriesContainer);

        donutViews = new ArrayList<>();
    }

    private void animateDonut(DonutProgress donut, int progress) {
        // ObjectAnimator drives DonutProgress.setProgress by property name, rewinding the donut to
        // 0 and filling it to its bound score over one second.
        ObjectAnimator animator = ObjectAnimator.ofInt(donut, "progress", 0, progress);
        animator.setDuration(1000);
        animator.start();
    }

    private String getReviewScoreText(ReviewsHeaderInfo data) {
        String reviewScore = REVIEW_SCORE_FORMAT.format(data.getReviewScore());
        return KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.HOTEL_REVIEW_SCORE, reviewScore, data.getLocalizedReviewLabel());
    }

    private CharSequence getSubcategoryTitleWithPercentValueHighlighted(final TopsFlopsSubCategory currentTopsFlopsSubCategory) {
        final String title = currentTopsFlopsSubCategory.getText();
        // Without a percentage part, the title is returned as a plain String with no spans.
        if (!currentTopsFlopsSubCategory.getTextPercent().isEmpty()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);

            ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(
                    ContextCompat.getColor(itemView.getContext(), currentTopsFlopsSubCategory.getSentiment().getSubcategoryColorResourceId()));
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

            // The offsets treat the text as textStart followed directly by textPercent: with a
            // 13-character textStart and "85%", both spans cover characters 13 to 16. The text
            // must be at least that long, or setSpan throws an IndexOutOfBoundsException.
            final int textPercentStartPosition = currentTopsFlopsSubCategory.getTextStart().length();
            final int textPercentEndPosition = textPercentStartPosition + currentTopsFlopsSubCategory.getTextPercent().length();

            spannableStringBuilder.setSpan(foregroundColorSpan, textPercentStartPosition, textPercentEndPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(boldSpan, textPercentStartPosition, textPercentEndPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableStringBuilder;
        }
        return title;
    }

    private void inflateAndAddCategory(LayoutInflater inflater, TopsFlopsCategory category, boolean first) {

        // Every category after the first gets a weight-1 Space before it, so the leftover width is
        // shared evenly between categories and the outer ones sit at the edges; three categories
        // yield C, space, C, space, C.
        if (!first) {
            android.view.View emptySpaceBetweenCategories = new Space(itemView.getContext());
            emptySpaceBetweenCategories.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            categoriesContainer.addView(emptySpaceBetweenCategories);
        }

        View categoryView = inflater.inflate(R.layout.streamingsearch_hotels_details_reviews_category_layout, categoriesContainer, false);
        // The inflated params are replaced so that each category keeps its content width and the
        // Spaces take up the rest.
        categoryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView label = categoryView.findViewById(R.id.label);
        label.setText(category.getName());

        final DonutProgress donut = categoryView.findViewById(R.id.donut);
        final int color = ContextCompat.getColor(itemView.getContext(), category.getSentiment().getColorResourceId());
        donut.setTextColor(color);
        donut.setFinishedStrokeColor(color);
        // The score is set directly so that an unanimated bind shows the final value; the
        // animation later restarts the donut from 0.
        donut.setProgress(category.getScore());
        donutViews.add(donut);

        categoriesContainer.addView(categoryView);
    }

    private void inflateAndAddSubCategory(LayoutInflater inflater, TopsFlopsSubCategory subCategory) {

        final View subcategoryView = inflater.inflate(R.layout.streamingsearch_hotels_details_reviews_subcategory_layout, subcategoriesContainer, false);

        final TextView textView = subcategoryView.findViewById(R.id.text);

        final CharSequence title = getSubcategoryTitleWithPercentValueHighlighted(subCategory);

        // In a right-to-left layout, a title whose text is not detected as right-to-left gets
        // TEXT_DIRECTION_INHERIT.
        if (KoinJavaComponent.<RtlSupport>get(RtlSupport.class).isRTL()) {
            LocalizedStrings localizedStrings = KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);
            if (!localizedStrings.isStringRTL(String.valueOf(title))) {
                textView.setTextDirection(View.TEXT_DIRECTION_INHERIT);
            }
        }
        textView.setText(title);

        subcategoriesContainer.addView(subcategoryView);
    }

    @Override
    public void bindTo(ReviewsHeaderInfo data) {

        // The categories block is hidden when the category list is empty, and subcategories are
        // built only when categories exist, so subcategories alone never show.
        ViewUtils.setVisibility(categoriesSubCategories, !data.getCategories().isEmpty());

        //Review count
        ViewUtils.setVisibility(reviewCountTitle, data.getTopsFlopsCount() != null);

        //Score
        reviewScoreTitle.setText(getReviewScoreText(data));

        //Review count
        if (data.getTopsFlopsCount() != null) {
            // getQuantityString picks the plural form from the count and also receives the count
            // as the format argument.
            reviewCountTitle.setText(itemView.getContext().getResources().getQuantityString(R.plurals.HOTEL_NUMBER_OF_REVIEWS_REDESIGN, data.getTopsFlopsCount(),
                String.valueOf(data.getTopsFlopsCount())));
        }

        // The holder is reused across binds, so the old category, subcategory and donut views are
        // dropped before rebuilding.
        categoriesContainer.removeAllViews();
        subcategoriesContainer.removeAllViews();
        donutViews.clear();

        if (!data.getCategories().isEmpty()) {

            boolean first = true;
            final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

            for (TopsFlopsCategory category : data.getCategories()) {
                inflateAndAddCategory(inflater, category, first);
                first = false;
            }

            for (TopsFlopsSubCategory subCategory : data.getSubCategories()) {
                inflateAndAddSubCategory(inflater, subCategory);
            }

            // Marking the header first means a later bind of this same object skips the animation;
            // a new ReviewsHeaderInfo with toAnimate set animates again.
            if (data.isToAnimate() && !data.isAnimateDone()) {
                data.markAnimateDone();
                for (DonutProgress donut : donutViews) {
                    animateDonut(donut, donut.getProgress());
                }
            }
        }
    }
}
