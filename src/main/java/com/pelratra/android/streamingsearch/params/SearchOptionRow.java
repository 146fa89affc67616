/*
 * A counter row with a label, a description, and decrement and increment buttons around a
 * displayed count. The row keeps no count of its own. Clicks only invoke the PendingAction set by
 * the owner. The shown number changes only through setCount, which redraws it and enables each
 * button against the minimum and maximum.
 */
package com.pelratra.android.streamingsearch.params;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.swoodoo.R;

public class SearchOptionRow extends ConstraintLayout {

    private final TextView labelView;
    private final TextView descriptionView;
    private final View decrementView;
    private final TextView countView;
    private final View incrementView;

    /**
     * Both bounds start at 0 and are read only inside setCount, so set them before the first
     * setCount. Changing them later does not refresh the buttons until setCount runs again.
     */
    private int minimum;
    private int maximum;

    private PendingAction decrementAction;
    private PendingAction incrementAction;

    public SearchOptionRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.search_option_row, this);

        labelView = (TextView) findViewById(R.id.label);
        descriptionView = (TextView) findViewById(R.id.description);
        decrementView = findViewById(R.id.decrement);
        countView = (TextView) findViewById(R.id.count);
        incrementView = findViewById(R.id.increment);

        decrementView.setOnClickListener(this::onDecrementClick);
        incrementView.setOnClickListener(this::onIncrementClick);
    }

    private void onDecrementClick(View v) {
        // The action is called without a null check, so both actions must be set before the
        // buttons can be clicked.
        decrementAction.call();
    }

    private void onIncrementClick(View v) {
        incrementAction.call();
    }

    public void setCount(int count) {
        String countText = StringUtils.formatIntForDisplay(count);
        countView.setText(countText);
        // A count of 0 is drawn disabled. With minimum 1, maximum 4 and count 4, decrement is
        // enabled and increment is disabled.
        countView.setEnabled(count > 0);

        decrementView.setEnabled(count > minimum);
        incrementView.setEnabled(count < maximum);
    }

    public void setDecrementAction(PendingAction decrementAction) {
        this.decrementAction = decrementAction;
    }

    public void setDescriptionText(int resId) {
        descriptionView.setText(resId);
    }

    public void setIncrementAction(PendingAction incrementAction) {
        this.incrementAction = incrementAction;
    }

    public void setLabelText(int resId) {
        labelView.setText(resId);
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setDescriptionText(CharSequence text) {
        descriptionView.setText(text);
    }

    public void setLabelText(CharSequence text) {
        labelView.setText(text);
    }

}
