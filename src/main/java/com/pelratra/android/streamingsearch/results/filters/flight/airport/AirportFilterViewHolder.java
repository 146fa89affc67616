/*
 * Binds one airport option row (code, name, formatted price, checkbox and an optional divider) for
 * two kinds of model: the adapter's AirportOptionItem and a generic FilterItem. Each bindTo
 * overload fills the text and checkbox, hides the divider on the last row, and attaches a tap
 * action only when the item counts as enabled. Both toggle methods flip the checkbox and the
 * model, mark the filter data's last change as user-made, and call onFilterStateChanged on the
 * host found through the view's context. Only the AirportOptionItem path also flags the search
 * state's airport filter as changed, and only the FilterItem path asks the injected
 * AirportFilterPricer for price and enabled state.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.filter.item.FilterItem;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportItemsAdapter.AirportOptionItem;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public class AirportFilterViewHolder extends RecyclerView.ViewHolder {

    private final TextView codeView;
    private final TextView nameView;
    private final TextView priceView;
    private final CheckBox checkbox;
    private final View divider;
    /**
     * Fetched from Koin once per holder; only the FilterItem overload of bindTo uses it.
     */
    private final AirportFilterPricer filterDelegate;

    public AirportFilterViewHolder(View itemView) {
        super(itemView);

        codeView = itemView.findViewById(R.id.code);
        nameView = itemView.findViewById(R.id.name);
        priceView = itemView.findViewById(R.id.price);
        checkbox = itemView.findViewById(R.id.checkbox);
        divider = itemView.findViewById(R.id.divider);
        filterDelegate = KoinJavaComponent.<AirportFilterPricer>get(AirportFilterPricer.class);
    }

    private void toggleOption(AirportOptionItem item, View view) {
        checkbox.toggle();
        item.toggle();

        // Only this toggle records the airports-filter change on the search state; toggleFilter
        // does not.
        if (getFilterHost().getSearchState() != null) {
            getFilterHost().getSearchState().setAirportsFilterWasChanged();
        }

        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }

        getFilterHost().onFilterStateChanged();
    }

    private void toggleFilter(FilterItem filterItem, View view) {
        checkbox.toggle();
        filterItem.toggle();

        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }

        getFilterHost().onFilterStateChanged();
    }

    private FlightFilterHost getFilterHost() {
        return ContextUtils.castContextTo(itemView.getContext(), FlightFilterHost.class);
    }

    /**
     * Treats itemPos as zero-based. For example, itemPos 4 with transferCount 5 gives 4 + 1 == 5,
     * which is true, while a null itemPos always gives false.
     */
    private boolean isLastItem(Integer itemPos, Integer transferCount) {
        if (itemPos == null) {
            return false;
        }
        return itemPos + 1 == transferCount;
    }

    public void bindTo(AirportOptionItem item, boolean isLast) {
        codeView.setText(item.getValue());
        nameView.setText(item.getLabel());
        checkbox.setChecked(item.isSelected());

        final int visibility;
        if (isLast) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        // The layout may have no divider view, so it is only touched when present.
        if(divider != null) {
            divider.setVisibility(visibility);
        }

        final Integer price = item.getPrice();
        // A null price clears the text so a recycled row does not keep a price from an earlier
        // binding.
        if (price != null) {
            String formattedPrice = getFilterHost().getFormattedPrice(price);
            priceView.setText(formattedPrice);
        } else {
            priceView.setText(null);
        }

        // AirportOptionItem.isEnabled decides this through its own AirportFilterPricer.
        final boolean isEnabled = item.isEnabled();
        checkbox.setEnabled(isEnabled);
        if (isEnabled) {
            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_black));

            itemView.setOnClickListener(v -> toggleOption(item, v));
        } else {
            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_darkgray));
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }
    }

    public void bindTo(FilterItem filterItem, int price, int dispIndex, int length) {
        codeView.setText(filterItem.getId());
        nameView.setText(filterItem.getDisplayName());
        checkbox.setChecked(filterItem.isSelected());

        // dispIndex is zero-based and length is the row count. For example, index 2 of length 3 is
        // the last row and hides its divider.
        boolean isLast = isLastItem(dispIndex, length);
        final int visibility;
        if (isLast) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        if(divider != null) {
            divider.setVisibility(visibility);
        }

        // The pricer gets the item's raw price and id and may return null; in that case the price
        // text is set to an empty string.
        Integer pricedif = filterDelegate.getPrice(filterItem.getPrice(), filterItem.getId());
        String formattedPrice = "";
        if(pricedif != null) {
            formattedPrice = getFilterHost().getFormattedPrice(pricedif);
        }
        priceView.setText(formattedPrice);

        // The item's own state (not disabled) is passed to the pricer together with its id, and
        // the pricer's answer decides both the checkbox state and whether a tap does anything.
        final boolean isEnabled = filterDelegate.isEnabled(!filterItem.isDisabled(), filterItem.getId());
        checkbox.setEnabled(isEnabled);
        if (isEnabled) {
            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_black));

            itemView.setOnClickListener(v -> toggleFilter(filterItem, v));
        } else {
            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_darkgray));
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }
    }
}
