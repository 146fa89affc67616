/*
 * Holds one calendar day: a key, two header strings, a price value and a bar height the layout
 * binds to. The height comes from where the value falls between lowestValue and highestValue,
 * scaled by maxHeight. It is recomputed and published only in setMaxHeight, so the value and both
 * bounds must be set before that call. Static helpers apply a height or enabled state to a given
 * view.
 */
package com.pelratra.android.dateselector.pricecalendar;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.swoodoo.R;

public class PriceCalendarItem extends BaseObservable implements ListItem {

    public static final long NO_VALUE = -1;

    /**
     * Fraction of maxHeight kept free above the tallest bar, capping bars at 80%.
     */
    private static final float ITEM_BAR_TOP_PADDING = 0.20f;
    /**
     * Minimum bar height as a fraction of maxHeight.
     */
    private static final float ITEM_BAR_PADDING = 0.30f;

    private double value = -1;
    private double highestValue;
    private double lowestValue;

    private String header;
    private String subHeader;

    private long key;

    private int height;
    private int maxHeight;

    private boolean selected;

    private boolean isDirectFlight;

    public PriceCalendarItem(long key, String header, String subHeader, boolean isDirectFlight) {
        this.key = key;
        this.header = header;
        this.subHeader = subHeader;
        this.isDirectFlight = isDirectFlight;
    }

    private void normalizeViewHeight() {

        double percentage;

        // E.g. lowest 100, highest 300, value 200, maxHeight 400: 0.30 + 100 × 0.5 / 200 = 0.55,
        // giving 220. Equal bounds skip the division and use 0.55.
        if (value != NO_VALUE && lowestValue != highestValue) {
            // always start our height at 30% - this is the minimum height a bar can be
            percentage = ITEM_BAR_PADDING;

            // then, from there, we decide how much remaining height will be occupied (up to 50% more, to a max of 80%)
            percentage += ((value - lowestValue) * ((1 - ITEM_BAR_TOP_PADDING) - ITEM_BAR_PADDING) / (highestValue - lowestValue));
        }
        else {
            percentage = 0.55f;
        }

        this.height = (int) (maxHeight * percentage);
    }

    public static void setCalendarBarHeight(View view, int height) {

        // A zero height hides the view but it still takes up its space in the layout.
        if (height == 0) {
            view.setVisibility(View.INVISIBLE);
        }
        else {
            view.setVisibility(View.VISIBLE);
        }

        // Requires the view to sit in a LinearLayout, or the cast fails.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setItemEnabled(View view, boolean isEnabled) {
        view.setEnabled(isEnabled);
    }

    @Override
    public ListItem.BindingGenerator getBindingGenerator() {
        return new ListItem.BindingGenerator(R.layout.view_price_calendar_item, 101);
    }

    @Bindable
    public boolean getEnabled() {
        // False when setValue turned the price into NO_VALUE or no value was ever set.
        return this.value != NO_VALUE;
    }

    public String getHeader() {
        return header;
    }

    @Bindable
    public int getHeight() {
        return height;
    }

    public long getKey() {
        return key;
    }

    public String getSubHeader() {
        return subHeader;
    }

    public double getValue() {
        return value;
    }

    public boolean isDirectFlight() {
        return isDirectFlight;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setHighestValue(double highestValue) {
        this.highestValue = highestValue;
    }

    public void setLowestValue(double lowestValue) {
        this.lowestValue = lowestValue;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        normalizeViewHeight();
        notifyPropertyChanged(BR.height);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setValue(double value) {
        // Negative prices, and zero prices on direct-flight items, become NO_VALUE; a zero on
        // other items is kept. The height is not recomputed here.
        this.value = (value < 0 || (isDirectFlight && value == 0)) ? NO_VALUE : value;
    }
}
