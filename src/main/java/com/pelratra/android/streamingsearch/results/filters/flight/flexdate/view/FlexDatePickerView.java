/*
 * Builds the flexible-date grid as rows of text cells and redraws it after every change. The
 * caller passes the departure options, the return options and a price table indexed first by
 * departure and then by return. setFlexDateData stores these and draws the grid. toggle and update
 * change the selection on the option objects, then onSelectionChanged marks the change as the
 * user's, notifies the host and redraws. The host is found by casting the context, and each step
 * that needs the host is skipped when none is found.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.flexdate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.flight.FlexDateOptionFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;

import java.util.List;

/**
 * Grid of the flexible dates: one row per departure date and one column per return date, each
 * cell showing the cheapest price for that pair. Tapping a departure or a return date toggles that
 * date; a cell is highlighted while both of its dates are selected.
 */
public class FlexDatePickerView extends LinearLayout {

    /**
     * Held as given, not copied, so toggles change the same option objects the caller passed in.
     */
    private List<FlexDateOptionFilter> departs;
    private List<FlexDateOptionFilter> returns;
    /**
     * Indexed as prices[depart][return]; for a one-way grid only column 0 is read.
     */
    private List<List<Integer>> prices;

    public FlexDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private FlightFilterHost getFilterHost() {
        return ContextUtils.castContextTo(getContext(), FlightFilterHost.class);
    }

    /**
     * Rebuilds the grid. While no date option is active every date shows as selected, since no
     * date is filtered out.
     */
    public void setFlexDateData(List<FlexDateOptionFilter> departs, List<FlexDateOptionFilter> returns, List<List<Integer>> prices, boolean noneActive) {
        this.departs = departs;
        this.returns = returns;
        this.prices = prices;
        buildGrid(noneActive);
    }

    /**
     * Selects or clears every departure and return date, then tells the host.
     */
    public void update(boolean selected) {
        setAll(departs, selected);
        setAll(returns, selected);
        onSelectionChanged();
    }

    /**
     * Disabled options keep their current selection, so selecting or clearing all never touches
     * them.
     */
    private void setAll(List<FlexDateOptionFilter> options, boolean selected) {
        if (options != null) {
            for (FlexDateOptionFilter option : options) {
                if (option.isEnabled()) {
                    option.setSelected(selected);
                }
            }
        }
    }

    private void toggle(FlexDateOptionFilter option) {
        option.toggle();
        onSelectionChanged();
    }

    private void onSelectionChanged() {
        FlightFilterHost host = getFilterHost();
        if (host != null) {
            if (host.getFilterData() != null) {
                // Marked before the host is notified, so the host sees this change as the user's.
                host.getFilterData().setLastChangeSource(ResultSource.USER);
            }
            host.onFilterStateChanged();
        }
        // Redrawn with noneActive false, so from here on each cell shows its options' own selected
        // flags.
        buildGrid(false);
    }

    private void buildGrid(boolean noneActive) {
        removeAllViews();
        if (departs == null) {
            return;
        }
        // Without returns the grid is one-way: there is no header row and each departure has a
        // single price column.
        boolean hasReturns = returns != null && !returns.isEmpty();

        if (hasReturns) {
            LinearLayout header = newRow();
            // The blank corner cell lines the return labels up above the price columns.
            header.addView(newCell(null, false, false));
            for (FlexDateOptionFilter returnOption : returns) {
                TextView returnLabel = newCell(returnOption.getLabel(), noneActive || returnOption.isSelected(), returnOption.isEnabled());
                returnLabel.setOnClickListener(v -> toggle(returnOption));
                header.addView(returnLabel);
            }
            addView(header);
        }

        for (int departIndex = 0; departIndex < departs.size(); departIndex++) {
            FlexDateOptionFilter departOption = departs.get(departIndex);
            LinearLayout row = newRow();
            TextView departLabel = newCell(departOption.getLabel(), noneActive || departOption.isSelected(), departOption.isEnabled());
            departLabel.setOnClickListener(v -> toggle(departOption));
            row.addView(departLabel);

            // Example: 3 departures and 2 returns give a header of 3 cells (corner plus 2 labels)
            // and 3 rows of 3 cells (label plus 2 prices).
            int columns = hasReturns ? returns.size() : 1;
            for (int returnIndex = 0; returnIndex < columns; returnIndex++) {
                // With no returns the return side counts as selected, so a cell follows its
                // departure alone.
                boolean returnSelected = !hasReturns || returns.get(returnIndex).isSelected();
                boolean selected = noneActive || (departOption.isSelected() && returnSelected);
                // Price cells get no click listener and are always enabled; a null price leaves
                // the cell's text empty.
                row.addView(newCell(getPriceText(departIndex, returnIndex), selected, true));
            }
            addView(row);
        }
    }

    /**
     * Null when there is no price for the pair; a missing price list row or column counts the
     * same.
     */
    private String getPriceText(int departIndex, int returnIndex) {
        if (prices == null || departIndex >= prices.size() || prices.get(departIndex) == null
                || returnIndex >= prices.get(departIndex).size()) {
            return null;
        }
        Integer price = prices.get(departIndex).get(returnIndex);
        FlightFilterHost host = getFilterHost();
        return price == null || host == null ? null : host.getFormattedPrice(price);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView newCell(String text, boolean selected, boolean enabled) {
        TextView cell = new TextView(getContext());
        // Width 0 with weight 1 gives every cell in a row the same width.
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setSelected(selected);
        // The selected and activated states are both set from the same flag.
        cell.setActivated(selected);
        cell.setEnabled(enabled);
        return cell;
    }
}
