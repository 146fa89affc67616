/*
 * Base view holder for an inline flight ad row. Subclasses supply the ad's logo, texts, prices,
 * click handler and impression logging through abstract getters. bind() pushes these into views
 * that the constructor looks up once. The price area has three layouts chosen by the price-group
 * count, and each layout sets the visibility of all four price views, so a recycled holder never
 * keeps another ad's layout. A payment-fee disclaimer follows a preference flag, but it stays
 * hidden when there are no price groups.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.results.list.InlineAdListener;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;

import org.koin.java.KoinJavaComponent;

public abstract class FlightAdViewHolder extends RecyclerView.ViewHolder {

    private final View contentContainer;
    private final ImageView thumbnail;
    private final TextView title;
    private final TextView subtitle;
    private final TextView firstPrice;
    private final TextView firstPriceSubtitle;
    private final TextView secondPrice;
    private final TextView secondPriceSubtitle;
    private final TextView francePaymentFeeDisclaimer;

    /**
     * The inflated layout must contain every id looked up here. The views are cached so that
     * bind() does no lookups.
     */
    FlightAdViewHolder(View itemView) {
        super(itemView);
        contentContainer = itemView.findViewById(R.id.adContent);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
        firstPrice = itemView.findViewById(R.id.firstPrice);
        firstPriceSubtitle = itemView.findViewById(R.id.firstPriceSubtitle);
        secondPrice = itemView.findViewById(R.id.secondPrice);
        secondPriceSubtitle = itemView.findViewById(R.id.secondPriceSubtitle);
        francePaymentFeeDisclaimer = itemView.findViewById(R.id.francePaymentFeeDisclaimer);
    }

    private void hidePaymentFeeDisclaimerForFrance() {
        francePaymentFeeDisclaimer.setVisibility(View.GONE);
    }

    /**
     * Used when there is exactly one price group. The second price pair is set to GONE because a
     * recycled holder may have shown it for a two-price ad; its old text is left in place.
     */
    private void showOnePrice() {
        firstPrice.setText(getFirstPriceTitle());
        firstPriceSubtitle.setText(getFirstPriceSubtitle());
        firstPrice.setVisibility(View.VISIBLE);
        firstPriceSubtitle.setVisibility(View.VISIBLE);
        secondPrice.setVisibility(View.GONE);
        secondPriceSubtitle.setVisibility(View.GONE);
    }

    /**
     * Visibility is set in both branches, so a recycled row cannot keep a disclaimer from an
     * earlier bind.
     */
    private void showPaymentFeeDisclaimerIfConnectedToFrance() {
        if (PreferenceAccess.isPaymentFeeDisclaimerRequired()) {
            francePaymentFeeDisclaimer.setVisibility(View.VISIBLE);
        } else {
            hidePaymentFeeDisclaimerForFrance();
        }
    }

    private void showTwoPrices() {
        firstPrice.setText(getFirstPriceTitle());
        firstPriceSubtitle.setText(getFirstPriceSubtitle());
        secondPrice.setText(getSecondPriceTitle());
        secondPriceSubtitle.setText(getSecondPriceSubtitle());
        firstPrice.setVisibility(View.VISIBLE);
        firstPriceSubtitle.setVisibility(View.VISIBLE);
        secondPrice.setVisibility(View.VISIBLE);
        secondPriceSubtitle.setVisibility(View.VISIBLE);
    }

    protected abstract String getLogoUrl();

    protected abstract String getSiteUrl();

    protected abstract String getHeadline();

    protected abstract String getDescription();

    /**
     * Drives the layout in bind(): 0 shows getFallbackPrice() alone, 1 shows the first price pair,
     * and any other value, including a negative one, shows both pairs.
     */
    protected abstract int getResultPriceGroupsCount();

    protected abstract String getFirstPriceTitle();

    protected abstract String getFirstPriceSubtitle();

    protected abstract String getSecondPriceTitle();

    protected abstract String getSecondPriceSubtitle();

    protected abstract View.OnClickListener getOnClickListener();

    /**
     * Read only when getResultPriceGroupsCount() returns 0.
     */
    protected abstract String getFallbackPrice();

    protected abstract void recordImpression();

    /**
     * Records an impression on every call, so binding the same ad again logs it again.
     */
    protected void bind() {
        // The ApplicationSettings instance from Koin turns the logo path into a server image URL,
        // and Picasso loads that URL into the thumbnail.
        String serverImageUrl = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(getLogoUrl());
        Picasso.get().load(serverImageUrl).into(thumbnail);
        thumbnail.setContentDescription(getSiteUrl());
        title.setText(getHeadline());
        subtitle.setText(getDescription());

        int priceGroupsCount = getResultPriceGroupsCount();
        // Example: a count of 0 shows only the fallback price text, with no subtitle, second price
        // or disclaimer.
        if (priceGroupsCount == 0) {
            firstPrice.setText(getFallbackPrice());
            firstPrice.setVisibility(View.VISIBLE);
            firstPriceSubtitle.setVisibility(View.GONE);
            secondPrice.setVisibility(View.GONE);
            secondPriceSubtitle.setVisibility(View.GONE);
            hidePaymentFeeDisclaimerForFrance();
        } else if (priceGroupsCount == 1) {
            showOnePrice();
            showPaymentFeeDisclaimerIfConnectedToFrance();
        } else {
            showTwoPrices();
            showPaymentFeeDisclaimerIfConnectedToFrance();
        }

        recordImpression();
        // The click listener goes on the content container, not on the whole item view.
        contentContainer.setOnClickListener(getOnClickListener());
    }

    /**
     * Gets the listener for this row by passing the item view's context to
     * ContextUtils.castContextTo.
     */
    protected InlineAdListener getActivity() {
        Context context = itemView.getContext();
        return ContextUtils.castContextTo(context, InlineAdListener.class);
    }
}
