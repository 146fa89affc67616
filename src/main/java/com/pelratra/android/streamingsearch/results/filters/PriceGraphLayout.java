package com.pelratra.android.streamingsearch.results.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelratra.android.search.filters.model.PriceRangeFilter;
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.swoodoo.R;

import java.util.List;

/**
 * Histogram under the price slider: one bar per price step, as high as the number of results in
 * that step. Bars inside the slider's selected range are enabled.
 */
public class PriceGraphLayout extends LinearLayout {

    private static final long ANIMATION_DURATION_MILLIS = 300;

    private int[] counts;
    private boolean enabled;

    public PriceGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bars are built before they are enabled, because onSliderProgressChanged reads the child
     * views.
     */
    public void configure(PriceRangeFilter priceFilter, HorizontalSlider slider, boolean enabled) {
        configure(priceFilter.getCount() != null ? priceFilter.getCount() : new int[0], slider, enabled);
    }

    public void configure(List<Integer> counts, HorizontalSlider slider, boolean enabled) {
        int[] countArray = new int[counts.size()];
        for (int i = 0; i < countArray.length; i++) {
            countArray[i] = counts.get(i) != null ? counts.get(i) : 0;
        }
        configure(countArray, slider, enabled);
    }

    private void configure(int[] counts, HorizontalSlider slider, boolean enabled) {
        this.counts = counts;
        this.enabled = enabled;
        setUpBars();
        onSliderProgressChanged(slider.getSelectedMinValue(), slider.getSelectedMaxValue());
    }

    private void setUpBars() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        removeAllViews();

        int maximumCount = 0;
        for (int count : counts) {
            maximumCount = Math.max(maximumCount, count);
        }
        int barHeight = getContext().getResources().getDimensionPixelSize(R.dimen.filter_bars_height);

        for (int count : counts) {
            View bar = inflater.inflate(R.layout.streamingsearch_flights_filters_timesbar, this, false);
            // Scaled into [0.05, 1] of the full height, so a step with few results still shows.
            float relativeCount = maximumCount > 0 ? (float) count / maximumCount : 0f;
            bar.setMinimumHeight((int) ((0.05f + relativeCount * 0.95f) * barHeight));
            addView(bar);
        }
    }

    /**
     * The upper end is excluded: selected 2..5 enables bars 2, 3 and 4.
     */
    public void onSliderProgressChanged(int selectedMinValue, int selectedMaxValue) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled && selectedMinValue <= i && i < selectedMaxValue);
        }
    }

    /**
     * Grows the bars from the baseline.
     */
    public void animateGraph() {
        for (int i = 0; i < getChildCount(); i++) {
            View bar = getChildAt(i);
            bar.setPivotY(bar.getHeight());
            bar.setScaleY(0f);
            bar.animate().scaleY(1f).setDuration(ANIMATION_DURATION_MILLIS).start();
        }
    }
}
