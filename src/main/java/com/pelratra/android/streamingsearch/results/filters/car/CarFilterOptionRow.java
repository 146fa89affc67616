/*
 * A single checkbox row for an option filter, showing a label, an optional price, a checkbox and a
 * divider. The constructor inflates the layout into the row itself, and setupRow then fills the
 * views from an OptionFilter. isChecked, setChecked and toggle act directly on the checkbox, so
 * callers read the user's choice back from the row.
 */
package com.pelratra.android.streamingsearch.results.filters.car;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.swoodoo.R;

public class CarFilterOptionRow extends LinearLayout {
    private TextView label;
    private TextView price;
    private CheckBox checkbox;
    private View divider;

    /**
     * The layout is inflated with this row as its root, so the child views exist before the
     * findViewById lookups that follow; the lookups only work after the inflate.
     */
    public CarFilterOptionRow(Context context) {
        super(context);

        CarFilterOptionRow.inflate(getContext(), R.layout.streamingsearch_exposed_filters_option_row, this);

        label = (TextView) findViewById(R.id.label);
        price = (TextView) findViewById(R.id.price);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        divider = findViewById(R.id.divider);
    }

    public boolean isChecked() {
        return checkbox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkbox.setChecked(checked);
    }

    /**
     * An option that is not enabled keeps its label but is drawn in dark gray instead of black,
     * and an empty price string hides the price view entirely. The divider is hidden only on the
     * last row: with total 4, index 3 gives 3 + 1 == 4, so it is GONE, while indices 0 to 2 show
     * it.
     */
    public void setupRow(OptionFilter option, String priceString, Boolean lastSelected, int index, int total) {
        label.setText(option.getLabel());
        final int colorId;
        if (option.isEnabled()) {
            colorId = R.color.text_black;
        } else {
            colorId = R.color.text_darkgray;
        }
        label.setTextColor(ContextCompat.getColor(getContext(), colorId));

        if (StringUtils.isEmpty(priceString)) {
            price.setVisibility(View.GONE);
        } else {
            price.setText(priceString);
            price.setVisibility(View.VISIBLE);
        }
        checkbox.setChecked(option.isSelected());
        // The checkbox's enabled state comes from lastSelected rather than option.isEnabled().
        // Because lastSelected is a boxed Boolean, passing null throws NullPointerException when
        // it is unboxed.
        checkbox.setEnabled(lastSelected);
        divider.setVisibility(index + 1 == total ? View.GONE : View.VISIBLE);
    }

    public void toggle() {
        checkbox.toggle();
    }
}
