/*
 * A horizontal row with a label and a value text view, inflated from its own layout and seeded
 * from the debugInfoLabel and debugInfoContent XML attributes. The setters later replace or hide
 * either text.
 */
package com.pelratra.android.setting.about;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.swoodoo.R;

/**
 * Custom layout for presenting a label/value pair as part of the debug info activity.
 */
public class DebugInfoLayout extends LinearLayout {
    private TextView label;
    private TextView value;

    public DebugInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With this as the root, the children are attached directly, so the lookups below can find
        // them.
        inflate(context, R.layout.debug_info_layout, this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        label = findViewById(R.id.label);
        value = findViewById(R.id.value);

        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(attrs, ResourceIds.Styleable.DebugInfoLayout, 0, 0);
        // An attribute missing from XML yields null, which the setter turns into a hidden view.
        setLabelText(typedArray.getString(R.styleable.DebugInfoLayout_debugInfoLabel));
        setValueText(typedArray.getString(R.styleable.DebugInfoLayout_debugInfoContent));
        typedArray.recycle();
    }

    public void setLabelText(String labelText) {
        if (labelText != null) {
            label.setText(labelText.trim());
            label.setVisibility(VISIBLE);
        } else {
            label.setVisibility(GONE);
        }
    }

    /**
     * Null hides the view but keeps its old text. Non-null text is trimmed, so "abc\n" shows as
     * "abc", and the view is made visible again.
     */
    public void setValueText(String valueText) {
        if (valueText != null) {
            value.setText(valueText.trim());
            value.setVisibility(VISIBLE);
        } else {
            value.setVisibility(GONE);
        }
    }
}
