/*
 * Shows a banner in the car results list stating that prices were converted into the display
 * currency. The model holds the display currency and a map of rates keyed by string. Binding
 * builds one sentence for a single rate, or else a title and intro followed by one line per rate,
 * with the title in bold. Tapping anywhere on the banner asks the hosting
 * StreamingCarSearchResultsActivity to show more information.
 */
package com.pelratra.android.streamingsearch.results.list.car;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;

import java.util.Map;
import java.util.Set;

class CurrencyBannerAdapter extends AbstractViewHolderDelegate<CurrencyBannerAdapter.CurrencyBannerModel, CurrencyBannerAdapter.CurrencyBannerViewHolder> {

    CurrencyBannerAdapter() {
        super(R.layout.streamingsearch_cars_results_listitem_currency_banner, CurrencyBannerModel.class,
                CurrencyBannerViewHolder::new);
    }

    static class CurrencyBannerModel {

        private final String displayCurrency;
        /**
         * Each entry produces one conversion line, in the map's own iteration order.
         */
        private final Map<String, Float> conversionRates;

        CurrencyBannerModel(String displayCurrency, Map<String, Float> conversionRates) {
            this.displayCurrency = displayCurrency;
            this.conversionRates = conversionRates;
        }
    }

    static class CurrencyBannerViewHolder extends RecyclerView.ViewHolder implements Bindable<CurrencyBannerModel> {

        private final TextView bannerMessageView;
        private final View moreInfoButton;

        public CurrencyBannerViewHolder(View itemView) {
            super(itemView);
            bannerMessageView = itemView.findViewById(R.id.car_currency_warning);
            moreInfoButton = itemView.findViewById(R.id.car_currency_info);
            // The listener is set once in the constructor because the action does not depend on
            // the bound model.
            itemView.setOnClickListener(this::onBannerClick);
        }

        private void onBannerClick(@SuppressWarnings("unused") View view) {
            onMoreInfoClick();
        }

        @Override
        public void bindTo(CurrencyBannerModel model) {
            Context context = itemView.getContext();
            SpannableString errorMessageString = getConversionString(model, context);
            bannerMessageView.setText(errorMessageString);
        }

        private StreamingCarSearchResultsActivity getActivity() {
            // Requires the row to be hosted in StreamingCarSearchResultsActivity.
            return ContextUtils.castContextTo(itemView.getContext(), StreamingCarSearchResultsActivity.class);
        }

        private SpannableString getConversionString(CurrencyBannerModel model, Context context) {
            Set<Map.Entry<String, Float>> mapEntries = model.conversionRates.entrySet();
            // Exactly one rate uses the single-sentence message. Zero or several rates take the
            // multi-line path, so an empty map shows only the title and intro.
            if (mapEntries.size() == 1) {
                return getSingleConversionString(model, context, mapEntries);
            }
            else {
                return getMultipleConversionString(model, context, mapEntries);
            }
        }

        private SpannableString getMultipleConversionString(CurrencyBannerModel model, Context context, Set<Map.Entry<String, Float>> mapEntries) {
            // The title is fetched on its own so makeSubstringBold can find it in the full text
            // and make it bold.
            String title = context.getString(R.string.CAR_CURRENCY_WARNING_TITLE);
            StringBuilder bannerTextStringBuilder = new StringBuilder(context.getString(R.string.CAR_CURRENCY_WARNING_TITLE));
            bannerTextStringBuilder
                    .append(' ')
                    .append(context.getString(R.string.CAR_CURRENCY_WARNING_MULTIPLE));

            for (Map.Entry<String, Float> currencyRate : mapEntries) {
                // Each line formats the display currency, the entry key and the rate. With two
                // entries the text is the title and intro followed by two newline-separated lines.
                String stringToAppend = context.getString(R.string.CAR_CURRENCY_CONVERSION, model.displayCurrency, currencyRate.getKey(), currencyRate.getValue());
                bannerTextStringBuilder
                        .append('\n')
                        .append(stringToAppend);
            }

            return ViewUtils.makeSubstringBold(bannerTextStringBuilder.toString(), title);
        }

        private SpannableString getSingleConversionString(CurrencyBannerModel model, Context context, Set<Map.Entry<String, Float>> mapEntries) {
            // Only called with a one-entry set, so next() always finds an element.
            Map.Entry<String, Float> currencyRate = mapEntries.iterator().next();
            String title = context.getString(R.string.CAR_CURRENCY_WARNING_TITLE);
            String bannerTextString = title +
                    ' ' +
                    context.getString(R.string.CAR_CURRENCY_WARNING_ONE, model.displayCurrency, currencyRate.getKey(), currencyRate.getValue());
            return ViewUtils.makeSubstringBold(bannerTextString, title);
        }

        private void onMoreInfoClick() {
            getActivity().onCurrencyConversionMoreInfoClick();
        }
    }

    @Override
    public CurrencyBannerViewHolder createViewHolder(View view) {
        return new CurrencyBannerViewHolder(view);
    }
}
