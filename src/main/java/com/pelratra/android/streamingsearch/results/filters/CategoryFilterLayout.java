package com.pelratra.android.streamingsearch.results.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.swoodoo.R;

/**
 * Single checkbox row standing for one category filter. It is hidden when the filter is missing or
 * not enabled.
 */
public class CategoryFilterLayout extends LinearLayout {

    public interface CategoryFilterListener {

        void onCategoryFilterLayoutClick(CategoryFilterLayout categoryFilterLayout, CategoryFilter categoryFilter);

        String getFormattedAdjustedPrice(int price);
    }

    private TextView labelView;
    private TextView priceView;
    private CheckBox checkbox;

    public CategoryFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void configure(CategoryFilter categoryFilter, CategoryFilterListener listener) {
        if (categoryFilter != null && categoryFilter.isEnabled()) {
            labelView.setText(categoryFilter.getLabel());

            if (categoryFilter.getPrice() != null) {
                priceView.setText(listener.getFormattedAdjustedPrice(categoryFilter.getPrice()));
            } else {
                // Clears any price shown by an earlier configure call.
                priceView.setText(null);
            }

            checkbox.setChecked(categoryFilter.isSelected());

            setOnClickListener(v -> listener.onCategoryFilterLayoutClick(CategoryFilterLayout.this, categoryFilter));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * With dynamic filters a row whose filter came back stays in place and is only disabled while
     * no result matches it; without them a disabled row is hidden, like an absent one.
     */
    public void configure(CategoryFilterModel model, boolean useDynamicFilters) {
        boolean hasFilter = !model.getTitle().isEmpty();
        if (hasFilter && (model.isEnabled() || useDynamicFilters)) {
            labelView.setText(model.getTitle());
            priceView.setText(model.getPrice());
            checkbox.setChecked(model.isChecked());
            setEnabled(model.isEnabled());
            checkbox.setEnabled(model.isEnabled());

            PendingAction onCheckedAction = model.getOnCheckedAction();
            setOnClickListener(onCheckedAction != null ? v -> onCheckedAction.call() : null);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public boolean isChecked() {
        return checkbox.isChecked();
    }

    /**
     * Flips only the checkbox view. The filter's selection is not changed here.
     */
    public void toggleCheckbox() {
        checkbox.toggle();
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.streamingsearch_filters_categoryfilterlayout, this);

        // The row layout is shared with CategoryFilterGroupLayout; a single filter shows no image.
        findViewById(R.id.image).setVisibility(GONE);

        labelView = findViewById(R.id.label);
        priceView = findViewById(R.id.price);
        checkbox = findViewById(R.id.checkbox);
    }
}
