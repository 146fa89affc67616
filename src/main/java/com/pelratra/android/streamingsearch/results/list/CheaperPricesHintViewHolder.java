/*
 * Renders one cheaper-prices hint row. It picks a plural or single-option message from the model's
 * count, inserts the cheapest hidden price, parses the result as HTML and connects the reset view
 * to the model's click listener.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.swoodoo.R;

class CheaperPricesHintViewHolder extends RecyclerView.ViewHolder implements Bindable<CheaperPricesHintModel> {

    private final TextView hintView;
    private final View reset;

    CheaperPricesHintViewHolder(View itemView) {
        super(itemView);

        hintView = itemView.findViewById(R.id.hint);
        reset = itemView.findViewById(R.id.reset);
    }

    @Override
    public void bindTo(CheaperPricesHintModel model) {
        int cheaperCount = model.getCheaperCount();
        String cheapestPrice = model.getCheapestHiddenPrice();

        String hintText;
        // A positive count selects the plurals resource and passes the count twice: once to choose
        // the plural form and once as the first format argument, with the price as the second.
        if (cheaperCount > 0) {
            hintText = itemView.getResources().getQuantityString(
                    R.plurals.CHEAPER_RESULTS_FILTERED_COUNT_HINT,
                    cheaperCount,
                    cheaperCount,
                    cheapestPrice);
        }
        else {
            hintText = itemView.getResources().getString(R.string.CHEAPER_BOOKING_OPTIONS_FILTERED_HINT, cheapestPrice);
        }

        // The formatted text is parsed as HTML so markup in the resources shows as styling.
        Spanned content = StringUtils.fromHtml(hintText);

        hintView.setText(content);

        reset.setOnClickListener(model.getClickAction());
    }
}
