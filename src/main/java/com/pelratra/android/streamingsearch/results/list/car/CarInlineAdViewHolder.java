/*
 * Renders one car inline ad row: the logo, headline and description from the ad, then up to two
 * smart prices or else the ad's own price text, and it records an impression on each bind.
 * Impressions and clicks go to the hosting context, which must implement InlineAdListener. Each
 * smart price is formatted with the user's car price option, the poll currency and the poll's day
 * count.
 */
package com.pelratra.android.streamingsearch.results.list.car;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.preferences.CarsPriceOption;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.StreamingProvider;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.inlineads.smart.SmartPrice;
import com.pelratra.android.streamingsearch.model.inlineads.smart.SmartPriceProvider;
import com.pelratra.android.streamingsearch.model.inlineads.v2.KNInlineAdV2;
import com.pelratra.android.streamingsearch.results.list.InlineAdItem;
import com.pelratra.android.streamingsearch.results.list.InlineAdListener;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;

import java.util.List;

class CarInlineAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Number of price slots the layout offers; it also caps the click index for smart ads.
     */
    private static final int MAX_VISIBLE_PRICE_SLOTS = 2;

    private final ImageView thumbnail;
    private final TextView title;
    private final TextView subtitle;
    private final TextView firstPrice;
    private final TextView firstPriceSubtitle;
    private final TextView secondPrice;
    private final TextView secondPriceSubtitle;

    CarInlineAdViewHolder(View view) {
        super(view);
        thumbnail = view.findViewById(R.id.thumbnail);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
        firstPrice = view.findViewById(R.id.firstPrice);
        firstPriceSubtitle = view.findViewById(R.id.firstPriceSubtitle);
        secondPrice = view.findViewById(R.id.secondPrice);
        secondPriceSubtitle = view.findViewById(R.id.secondPriceSubtitle);
    }

    /**
     * Requires the row's context to implement InlineAdListener.
     */
    private InlineAdListener getActivity() {
        return ContextUtils.castContextTo(itemView.getContext(), InlineAdListener.class);
    }

    void bindInlineAd(InlineAdItem inlineAd, CarPollResponse poll) {
        bind(inlineAd, poll);
    }

    private void onInlineAdClick(int clickIndex, InlineAdItem inlineAd, @SuppressWarnings("unused") View view) {
        getActivity().onAdClick(clickIndex, inlineAd);
    }

    private void bind(InlineAdItem inlineAd, CarPollResponse poll) {
        // The cast requires every item bound here to carry a KNInlineAdV2.
        KNInlineAdV2 ad = (KNInlineAdV2) inlineAd.getAd();
        // The logo path is resolved through the application settings' image server before Picasso
        // loads it into the thumbnail.
        String servedImageURL = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(ad.getMobileLogoURL());
        Picasso.get().load(servedImageURL).into(thumbnail);
        thumbnail.setContentDescription(ad.getProviderName());
        title.setText(ad.getHeadline());
        subtitle.setText(ad.getDescription());

        // For the flavor this check detects, the first price first gets the price-title style; the
        // no-smart-price branch below may replace it.
        if (org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            firstPrice.setTextAppearance(firstPrice.getContext(), R.style.CarsResultsAdPriceTitle);
        }

        List<SmartPrice> smartPrices = SmartPriceProvider.getSmartPrices(ad, poll);
        // Smart ads use the click index min(2, price count): three smart prices give 2, one gives
        // 1 and none gives 0. Non-smart ads always use 0.
        int clickIndex = ad.isSmart() ? Math.min(MAX_VISIBLE_PRICE_SLOTS, smartPrices.size()) : 0;
        // With no smart prices only the ad's own price text shows, in the view-details style for
        // the detected flavor, and the other three price views are hidden.
        if (smartPrices.isEmpty()) {
            firstPrice.setText(ad.getPrice());
            if (org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                firstPrice.setTextAppearance(firstPrice.getContext(), R.style.CarsResultsAdViewDetails);
            }
            firstPrice.setVisibility(View.VISIBLE);
            firstPriceSubtitle.setVisibility(View.GONE);
            secondPrice.setVisibility(View.GONE);
            secondPriceSubtitle.setVisibility(View.GONE);
        }
        else if (smartPrices.size() == 1) {
            showOnePrice(poll, smartPrices.get(0));
        }
        else {
            showTwoPrices(poll, smartPrices.get(0), smartPrices.get(1));
        }

        // An impression is recorded on every bind, so a row that is rebound after scrolling
        // reports again.
        recordImpression(inlineAd);
        // The listener is replaced on each bind so it captures this item's ad and click index.
        itemView.setOnClickListener((v) -> onInlineAdClick(clickIndex, inlineAd, v));
    }

    /**
     * Formats a provider's price, rounded, with the user's car price option in the poll currency
     * for the poll's day count.
     */
    private String getPrice(CarPollResponse poll, StreamingProvider provider) {
        CarsPriceOption priceOption = PreferenceAccess.getCarsPriceOption();
        Context context = itemView.getContext();
        return priceOption.getRoundedDisplayPrice(context, provider, poll.getCurrencyCode(), poll.getDaysCount());
    }

    private void recordImpression(InlineAdItem inlineAd) {
        getActivity().recordImpression(inlineAd);
    }

    /**
     * Visibility is set explicitly each time because a recycled holder may have been showing a
     * different number of prices.
     */
    private void showOnePrice(CarPollResponse poll, SmartPrice smartPrice) {
        Context context = itemView.getContext();
        firstPrice.setText(getPrice(poll, smartPrice.getProvider()));
        firstPriceSubtitle.setText(smartPrice.getPriceClass().getDisplayString(context));
        firstPrice.setVisibility(View.VISIBLE);
        firstPriceSubtitle.setVisibility(View.VISIBLE);
        secondPrice.setVisibility(View.GONE);
        secondPriceSubtitle.setVisibility(View.GONE);
    }

    private void showTwoPrices(CarPollResponse poll, SmartPrice first, SmartPrice second) {
        Context context = itemView.getContext();
        firstPrice.setText(getPrice(poll, first.getProvider()));
        firstPriceSubtitle.setText(first.getPriceClass().getDisplayString(context));
        secondPrice.setText(getPrice(poll, second.getProvider()));
        secondPriceSubtitle.setText(second.getPriceClass().getDisplayString(context));
        firstPrice.setVisibility(View.VISIBLE);
        firstPriceSubtitle.setVisibility(View.VISIBLE);
        secondPrice.setVisibility(View.VISIBLE);
        secondPriceSubtitle.setVisibility(View.VISIBLE);
    }

}
