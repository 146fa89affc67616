/*
 * A horizontal row, with an optional image, a label, a price and a checkbox, that stands for a
 * group of category filters. The image resource is read from an XML attribute before init inflates
 * the layout, because init checks it. configure wraps the filters in a CategoryFilterGroup and
 * hides the row when none of them is enabled. Otherwise it fills in the label, price and checked
 * state and forwards clicks to Callbacks.
 */
package com.pelratra.android.streamingsearch.results.filters;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.CategoryFilterGroup;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class CategoryFilterGroupLayout extends LinearLayout {

    /**
     * Price formatting is left to the host, which turns the group's integer price into display
     * text.
     */
    public interface Callbacks {

        void onCategoryFilterGroupLayoutClick(CategoryFilterGroupLayout categoryFilterGroupLayout, CategoryFilterGroup categoryFilterGroup);

        String getFormattedAdjustedPrice(int price);
    }

    private int imageSrc;

    private TextView labelView;
    private TextView priceView;
    private CheckBox checkbox;

    public CategoryFilterGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init(context);
    }

    public void configure(List<CategoryFilter> categoryFilters, Callbacks callbacks) {

        CategoryFilterGroup categoryFilterGroup = new CategoryFilterGroup(categoryFilters);
        boolean visible = categoryFilterGroup.isAnyEnabled();

        if (visible) {
            labelView.setText(categoryFilterGroup.getLabel());

            // A null price clears the text, so reconfiguring the row never leaves an older price
            // visible.
            if (categoryFilterGroup.getPrice() != null) {
                String formattedPrice = callbacks.getFormattedAdjustedPrice(categoryFilterGroup.getPrice());
                priceView.setText(formattedPrice);
            }
            else {
                priceView.setText(null);
            }

            checkbox.setChecked(categoryFilterGroup.isSelected());

            // A click only notifies the callback; the checkbox changes only when the host calls
            // toggleCheckbox.
            setOnClickListener(v -> callbacks.onCategoryFilterGroupLayoutClick(CategoryFilterGroupLayout.this, categoryFilterGroup));
            setVisibility(VISIBLE);
        }
        else {
            setVisibility(GONE);
        }
    }

    public boolean isChecked() {
        return checkbox.isChecked();
    }

    public void toggleCheckbox() {
        checkbox.toggle();
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.streamingsearch_filters_categoryfilterlayout, this);

        ImageView imageView = (ImageView) findViewById(R.id.image);
        // A value of zero means the attribute was absent, so the image view is removed from the
        // layout.
        if (imageSrc != 0) {
            imageView.setImageResource(imageSrc);
            imageView.setVisibility(VISIBLE);
        }
        else {
            imageView.setVisibility(GONE);
        }

        labelView = (TextView) findViewById(R.id.label);
        priceView = (TextView) findViewById(R.id.price);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.CalendarStyleable.CategoryFilterGroupLayout);
        // It defaults to 0 when the attribute is absent.
        imageSrc = typedArray.getResourceId(R.styleable.CategoryFilterGroupLayout_categoryFilterImageSrc, 0);
        typedArray.recycle();
    }

}
