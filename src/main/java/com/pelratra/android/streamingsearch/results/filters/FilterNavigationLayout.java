package com.pelratra.android.streamingsearch.results.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.swoodoo.R;

/**
 * One row of the filters overview: the filter's title (given in the layout), how many options are
 * selected, and a reset button that is offered while the filter is active. A tap on the row opens
 * the filter.
 */
public class FilterNavigationLayout extends LinearLayout {

    private TextView titleView;
    private TextView selectedCountView;
    private View resetButton;

    public FilterNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.title);
        selectedCountView = findViewById(R.id.selectedCount);
        resetButton = findViewById(R.id.reset);
    }

    /**
     * The reset button is shown only for an active filter.
     */
    public void setActive(boolean active) {
        setActivated(active);
        resetButton.setVisibility(active ? VISIBLE : GONE);
    }

    public void setSelectedCountText(CharSequence selectedCountText) {
        selectedCountView.setText(selectedCountText);
    }

    public void setOnResetClickListener(OnClickListener listener) {
        resetButton.setOnClickListener(listener);
    }

    /**
     * A null state, or one that is not visible, hides the row.
     */
    public void updateUi(FilterNavigationState state) {
        if (state == null || !state.isVisible()) {
            setVisibility(GONE);
            return;
        }
        if (state.getTitle() != null) {
            titleView.setText(state.getTitle());
        }
        setSelectedCountText(state.getSelectedCountText());
        setActive(state.isActive());
        PendingAction onResetAction = state.getOnResetAction();
        setOnResetClickListener(onResetAction != null ? v -> onResetAction.call() : null);
        setVisibility(VISIBLE);
    }
}
