/*
 * A horizontal row that inflates its icon, label and red-dot layout into itself and fills the icon
 * and label from the XML attributes it was declared with. Callers can later replace the label,
 * mark the row active through the activated state, or show and hide the dot.
 */
package com.pelratra.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.R;

/**
 * A row of the navigation drawer: an icon, a label and a red dot that marks news. The icon and the
 * label are taken from android:src and android:text.
 */
public class NavigationDrawerRow extends LinearLayout {

    /**
     * The order matters: init reads index 0 as the drawable and index 1 as the text.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.src, android.R.attr.text};

    private ImageView iconView;
    private TextView textView;
    private View redDot;

    public NavigationDrawerRow(Context context) {
        this(context, null);
    }

    public NavigationDrawerRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, passing 0 as the default style attribute when none is
     * given.
     */
    public NavigationDrawerRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.navigation_drawer_row, this, true);
        iconView = findViewById(R.id.navigationDrawerRowIcon);
        textView = findViewById(R.id.navigationDrawerRowText);
        redDot = findViewById(R.id.navigationDrawerRowRedDot);

        // A row created from code without attributes keeps whatever icon and text the inflated
        // layout has.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, ATTRS);
            Drawable icon = attributes.getDrawable(0);
            CharSequence text = attributes.getText(1);
            attributes.recycle();
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                // A row without android:src hides the icon with GONE, so it takes no space.
                iconView.setVisibility(GONE);
            }
            textView.setText(text);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    public void setRowText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * Marks the row of the screen that is shown.
     */
    public void setActive(boolean active) {
        // Setting the activated state on the row and both children lets state-list drawables and
        // colors in each of them show the active look.
        setActivated(active);
        iconView.setActivated(active);
        textView.setActivated(active);
    }

    public void setRedDotVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden dot takes no space.
        redDot.setVisibility(visible ? VISIBLE : GONE);
    }
}
