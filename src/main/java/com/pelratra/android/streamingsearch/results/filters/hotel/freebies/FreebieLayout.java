/*
 * Builds one freebie filter row by inflating a label, a price and a checkbox, and takes the label
 * text from a styled attribute. configure() copies a FreebieViewModel into the row. An enabled
 * model shows its price and makes a row tap run its click action. A disabled model clears the
 * price and disables the row. In both cases the checkbox is set to the model's selection, and the
 * model's action is attached as the checkbox listener.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.freebies;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.swoodoo.R;

/**
 * One freebie row: a label, a checkbox and a price. The label comes from the freebieLabel
 * attribute.
 */
public class FreebieLayout extends LinearLayout {

    private final TextView price;
    private final CheckBox checkBox;
    private final TextView labelView;

    public FreebieLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.streamingsearch_filters_freebie_layout, this);
        labelView = (TextView) findViewById(R.id.label);
        price = (TextView) findViewById(R.id.price);
        checkBox = (CheckBox) findViewById(R.id.checkbox);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.styleable.FreebieLayout);
        // A missing attribute gives resource id 0. The id is read before recycle() because a
        // TypedArray must not be used after it is recycled.
        final int label = attributes.getResourceId(R.styleable.FreebieLayout_freebieLabel, 0);
        attributes.recycle();
        labelView.setText(label);
    }

    private void onItemClicked(FreebieViewModel viewModel, View view) {
        if (viewModel.getClickAction() != null) {
            // The checkbox is re-synced to the model's selection without firing its listener, so
            // the click action then runs exactly once per row tap.
            setCheckedNoSideEffects(viewModel.getClickAction(), viewModel.isSelected());
            viewModel.getClickAction().call();
        }
    }

    // Updates the checkbox state without triggering the listener, then re-attaches it.
    private void setCheckedNoSideEffects(PendingAction action, boolean isSelected) {
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isSelected);
        checkBox.setOnCheckedChangeListener((compoundButton, checked) -> action.call());
    }

    public void configure(final FreebieViewModel viewModel) {
        if (viewModel.isEnabled()) {
            price.setText(viewModel.getFormattedPrice());
            // Only enabled models get a price and a row tap listener.
            this.setOnClickListener((view) -> onItemClicked(viewModel, view));
            setCheckedNoSideEffects(viewModel.getClickAction(), viewModel.isSelected());
            setEnabled(true);
        } else {
            price.setText(null);
            setEnabled(false);
            // A disabled row still shows the model's selection and keeps the action as the
            // checkbox listener, but setEnabled(false) has already disabled the checkbox.
            setCheckedNoSideEffects(viewModel.getClickAction(), viewModel.isSelected());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state is passed on to the label and the checkbox so that both follow the
        // row. The price view is not touched here; configure() clears it for disabled models.
        super.setEnabled(enabled);
        this.labelView.setEnabled(enabled);
        this.checkBox.setEnabled(enabled);
    }

    public void setTitle(int resTitle) {
        labelView.setText(resTitle);
    }

    public void toggle() {
        // Only the view's selected flag is flipped. The checkbox and the click action are left
        // alone.
        setSelected(!isSelected());
    }

}
