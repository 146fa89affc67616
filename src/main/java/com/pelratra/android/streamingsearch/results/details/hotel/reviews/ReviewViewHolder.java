/*
 * Binds one review row: the formatted score, the review date reformatted through a localized
 * pattern and upper-cased, the pros, cons and neutral texts (each hidden when empty), and the
 * provider name. When the FlavorChecker flavor check is false, a tap on the row opens the review's
 * URL in the hosting web-view activity, titled with the provider name, and records a tracking
 * event.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.common.view.BaseWebViewActivity;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularReview;
import com.pelratra.android.streamingsearch.results.list.hotel.ReviewScoreFormatter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.PhotoGalleryTracking;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.Locale;

import org.koin.java.KoinJavaComponent;

class ReviewViewHolder extends RecyclerView.ViewHolder implements Bindable<HotelModularReview> {

    /**
     * Input format of the review's date-time text; LocalDate.parse requires the full date and time
     * to match but keeps only the date.
     */
    private static final DateTimeFormatter PARSER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final View reviewBlock;
    private final TextView headerScore;
    private final TextView dateView;
    private final TextView positiveView;
    private final View positiveContainer;
    private final TextView negativeView;
    private final View negativeContainer;
    private final TextView neutralView;
    private final TextView provider;

    ReviewViewHolder(View itemView) {
        super(itemView);

        reviewBlock = itemView.findViewById(R.id.reviewBlock);
        headerScore = itemView.findViewById(R.id.reviewHeaderScore);
        dateView = itemView.findViewById(R.id.reviewDate);
        positiveView = itemView.findViewById(R.id.reviewPositiveText);
        positiveContainer = itemView.findViewById(R.id.reviewPositiveContainer);
        negativeView = itemView.findViewById(R.id.reviewNegativeText);
        negativeContainer = itemView.findViewById(R.id.reviewNegativeContainer);
        neutralView = itemView.findViewById(R.id.reviewNeutralText);
        provider = itemView.findViewById(R.id.reviewProvider);
    }

    private void onReviewClicked(String webViewTitle, String webViewUrl, View v) {
        openReviewUrl(webViewTitle, webViewUrl);
        PhotoGalleryTracking.onReviewClick();
    }

    private void openReviewUrl(String webViewTitle, String webViewUrl) {
        // The cast requires the row to be hosted directly by a BaseWebViewActivity; otherwise it
        // throws a ClassCastException.
        BaseWebViewActivity activity = (BaseWebViewActivity) itemView.getContext();
        activity.showWebView(webViewTitle, webViewUrl, false);
    }

    @Override
    public void bindTo(HotelModularReview data) {
        // Text that does not match PARSER makes LocalDate.parse throw a DateTimeParseException,
        // which fails the whole bind.
        LocalDate dateTime = LocalDate.parse(data.getDateTime(), PARSER);
        // The output pattern comes from a string resource, so each locale can order and spell the
        // date its own way.
        String localizedDate = dateTime.format(DateTimeFormatter.ofPattern(itemView.getContext().getString(R.string.HOTEL_DETAIL_RESULT_REVIEWS_DATE_FORMAT_REDESIGNED)));
        String positiveText = data.getProsCons().getPros();
        String negativeText = data.getProsCons().getCons();
        String neutralText = data.getProsCons().getNeutral();
        String logoTitle = data.getLogoTitle();
        final String reviewUrl = data.getReviewUrl();

        headerScore.setText(ReviewScoreFormatter.getFormattedReviewScore(data.getScore()));
        // Upper-casing follows the case rules of the default locale.
        dateView.setText(localizedDate.toUpperCase(Locale.getDefault()));

        positiveView.setText(positiveText);
        // Pros and cons toggle their surrounding containers, while the neutral text toggles only
        // its own view.
        positiveContainer.setVisibility(StringUtils.hasText(positiveText) ? View.VISIBLE : View.GONE);
        negativeView.setText(negativeText);
        negativeContainer.setVisibility(StringUtils.hasText(negativeText) ? View.VISIBLE : View.GONE);
        neutralView.setText(neutralText);
        neutralView.setVisibility(StringUtils.hasText(neutralText) ? View.VISIBLE : View.GONE);

        provider.setText(logoTitle);
        // The click listener is attached only when the flavor check is false; otherwise the row
        // gets no listener, and since each row is inflated fresh, no earlier listener remains.
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isHotelscombined()) {
            reviewBlock.setOnClickListener(v -> onReviewClicked(logoTitle, reviewUrl, v));
        }
    }
}
