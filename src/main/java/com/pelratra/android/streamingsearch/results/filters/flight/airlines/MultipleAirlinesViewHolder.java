/*
 * Shows the single multiple-airlines category row: a fixed icon loaded through Picasso, the
 * filter's label and a checkbox, with no price. bindTo attaches a tap action only when the filter
 * is enabled, and shows disabled rows with gray text and a disabled checkbox. A tap runs
 * toggleMultipleAirlines, which flips the checkbox and the filter, marks the change as user-made
 * when filter data exists, and asks the host to recompute its state and refresh its fragments.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airlines;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.FilterItemsAdapter.MultipleAirlinesItem;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;

public class MultipleAirlinesViewHolder extends RecyclerView.ViewHolder {

    private final ImageView icon;
    private final TextView nameView;
    private final CheckBox checkbox;

    public MultipleAirlinesViewHolder(View itemView) {
        super(itemView);

        icon = itemView.findViewById(R.id.icon);
        nameView = itemView.findViewById(com.pelratra.android.swoodoo.R.id.name);
        // The price view is only hidden here and never written to, so it is kept as a local rather
        // than a field.
        final TextView priceView = itemView.findViewById(com.pelratra.android.swoodoo.R.id.price);
        checkbox = itemView.findViewById(R.id.checkbox);

        priceView.setVisibility(View.GONE);
    }

    private void toggleMultipleAirlines(CategoryFilter filter, View view) {
        // Flips the checkbox in place so the row reflects the tap without waiting for a rebind.
        checkbox.toggle();
        filter.toggle();

        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }

        getFilterHost().onFilterStateChanged();
        getFilterHost().notifyFragments();
    }

    private FlightFilterHost getFilterHost() {
        return ContextUtils.castContextTo(itemView.getContext(), FlightFilterHost.class);
    }

    public void bindTo(MultipleAirlinesItem item) {
        // Binding reads all state from the filter, so the same filter object is captured by the
        // click listener below.
        final CategoryFilter filter = item.getFilter();

        Picasso.get()
                .load(com.pelratra.android.swoodoo.R.drawable.flight_filters_multiple_airlines)
                .into(icon);

        nameView.setText(filter.getLabel());
        checkbox.setChecked(filter.isSelected());

        final boolean isEnabled = filter.isEnabled();
        checkbox.setEnabled(isEnabled);
        // Both branches set the text color and the listener because a recycled holder may carry
        // values from a previous binding.
        if (isEnabled) {
            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), com.pelratra.android.swoodoo.R.color.text_black));

            itemView.setOnClickListener(v -> toggleMultipleAirlines(filter, v));
        } else {
            nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), com.pelratra.android.swoodoo.R.color.text_darkgray));
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }
    }
}
