/*
 * Draws one price bar for each value, under a horizontal slider, with bar heights scaled between
 * the lowest and highest valid prices. configure must run first: it stores the values and the
 * slider, computes the bounds, inflates the bars and then sets which bars are enabled. After that,
 * onSliderProgressChanged can be called as the slider moves. A null or -1 value leaves its bar
 * invisible and out of the bounds.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.times;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class TimesFilterGraphLayout extends LinearLayout {

    List<Integer> barValues;
    private int minimumPrice;
    private int maximumPrice;
    private HorizontalSlider slider;

    public TimesFilterGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void calculatePriceBounds() {
        // Starting from the extremes lets the first valid price set both bounds. If no value is
        // valid the bounds keep these values, but then no bar reads them.
        minimumPrice = Integer.MAX_VALUE;
        maximumPrice = Integer.MIN_VALUE;
        for (Integer price : barValues) {
            if (price != null && price != -1) {
                if (price < minimumPrice) {
                    minimumPrice = price;
                }
                if (price > maximumPrice) {
                    maximumPrice = price;
                }
            }
        }
    }

    private boolean isBarEnabled(int value) {
        // A bar index is enabled inside the half-open range [min, max); e.g. min 2 and max 5
        // enable bars 2, 3 and 4.
        return slider.getSelectedMinValue() <= value && slider.getSelectedMaxValue() > value;
    }

    private void setUpBars() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        removeAllViews();

        for (Integer price : barValues) {

            View bar = inflater.inflate(R.layout.streamingsearch_flights_filters_timesbar, this, false);
            if (price != null && price != -1) {
                float relativePrice = 0.5f;
                float distanceBetweenBounds = maximumPrice - minimumPrice;

                // When every valid price is equal the distance is zero, so each bar keeps the
                // middle value instead of dividing by zero.
                if (distanceBetweenBounds > 0) {
                    relativePrice = (float) (price - minimumPrice) / distanceBetweenBounds;
                }

                // Scale relativePrice in the range [0.05f, 0.95f]
                relativePrice = 0.05f + relativePrice * 0.9f;
                // E.g. with prices from 100 to 300, a price of 200 gives 0.5, which scales to 0.05
                // + 0.45 = 0.5 of filter_bars_height. The cheapest bar gets 0.05 and the dearest
                // 0.95, so even the cheapest bar has some height.
                int barHeight = getContext().getResources().getDimensionPixelSize(R.dimen.filter_bars_height);
                bar.setMinimumHeight((int) (relativePrice * barHeight));
            } else {
                // The bar is hidden but still added, so child indexes stay aligned with barValues.
                bar.setVisibility(INVISIBLE);
            }

            addView(bar);
        }
    }

    public void configure(List<Integer> barValues, HorizontalSlider slider) {
        this.slider = slider;
        this.barValues = barValues;
        calculatePriceBounds();
        setUpBars();
        onSliderProgressChanged();
    }

    public void onSliderProgressChanged() {
        // Relies on child i being the bar for value i, which holds because setUpBars adds exactly
        // one child per value.
        for (int i = 0; i < barValues.size(); i++) {
            getChildAt(i).setEnabled(isBarEnabled(i));
        }
    }

}
