/*
 * Shows the exposed car price filter: a spinner for the price display mode, a range slider over an
 * array of price values, a price graph, min, max and average labels, and a reset button. updateUi
 * first hides every price widget and shows them again only when a price filter is supplied, then
 * rebinds all listeners. Dragging updates the labels and graph live, and lifting the finger
 * reports the selected positions through a callback. The spinner reports a mode change on every
 * selection except its first. Slider positions are indexes into the price values array and are
 * clamped into range before being used for labels or callbacks.
 */
package com.pelratra.android.streamingsearch.results.filters.car.price;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.functions.PairAction;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.preferences.CarsPriceOption;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.search.filters.model.PriceRangeFilter;
import com.pelratra.android.streamingsearch.results.filters.PriceGraphLayout;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.FlightTracker;

import org.koin.java.KoinJavaComponent;

public class CarPriceExposedFilterLayout extends LinearLayout {

    private Spinner priceModeSpinner;

    private TextView averagePrice;
    private final TextView minimumPrice;
    private final TextView maximumPrice;
    private final HorizontalSlider slider;
    private PriceGraphLayout graphLayout;
    private View reset;
    /**
     * Null until the spinner's first onItemSelected. The constructor is the only place that sets
     * it back to null, so only the very first selection of this view is treated as the initial
     * one.
     */
    private CarsPriceOption currentPriceOption;

    public CarPriceExposedFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this view itself, so the findViewById calls below find its
        // children.
        LinearLayout.inflate(getContext(), R.layout.streamingsearch_cars_filters_exposed_price_layout, this);

        priceModeSpinner = findViewById(R.id.priceModeSpinner);

        averagePrice = findViewById(R.id.averagePrice);
        reset = findViewById(R.id.reset);
        minimumPrice = findViewById(R.id.minimumPrice);
        maximumPrice = findViewById(R.id.maximumPrice);
        graphLayout = findViewById(R.id.graph);
        slider = findViewById(R.id.slider);

        currentPriceOption = null;
    }

    public void updateUi(final PriceRangeFilter priceFilter,
                         final String currencyCode,
                         final boolean isFilterActive,
                         final PairAction<Integer, Integer> onPricesMinMaxSelectedAction,
                         final CarsPriceOption priceOptionsCars,
                         final ImageErrorAction<CarsPriceOption> priceOptionsCarsAction,
                         final PendingAction resetPriceFilterAction) {

        // Everything is hidden first, so a null filter leaves only the spinner and reset button
        // showing. The average label also stays hidden unless the average is positive.
        averagePrice.setVisibility(GONE);

        minimumPrice.setVisibility(GONE);
        maximumPrice.setVisibility(GONE);
        slider.setVisibility(GONE);
        graphLayout.setVisibility(GONE);

        if (priceFilter != null) {
            // The selected minimum and maximum are used elsewhere as indexes into getValues(), so
            // the slider works in index space, not in currency amounts.
            slider.setMinValue(priceFilter.getDefaultMinimum());
            slider.setMaxValue(priceFilter.getDefaultMaximum());
            slider.setSelectedMinValue(priceFilter.getSelectedMinimum());
            slider.setSelectedMaxValue(priceFilter.getSelectedMaximum());

            // Precondition: this view's parent must be a LinearLayout whose grandparent is a
            // NestedScrollView; any other hierarchy throws ClassCastException here.
            final NestedScrollView scrollView = (NestedScrollView) ((LinearLayout) getParent()).getParent().getParent();

            // New listeners are created on each call, capturing the current values array and
            // currency, so listeners from a previous call are replaced.
            slider.setOnProgressChangeListener(new SliderProgressListener(priceFilter.getValues(), currencyCode));
            slider.setOnTouchListener(new ScrollTouchListener(scrollView, onPricesMinMaxSelectedAction, priceFilter.getValues()));

            updatePriceLabels(priceFilter.getValues(), currencyCode);

            // A disabled range is still shown, but its labels, slider and graph are disabled.
            final boolean enabled = priceFilter.isEnabled();
            minimumPrice.setEnabled(enabled);
            maximumPrice.setEnabled(enabled);
            slider.setEnabled(enabled);
            graphLayout.configure(priceFilter, slider, enabled);

            minimumPrice.setVisibility(VISIBLE);
            maximumPrice.setVisibility(VISIBLE);
            slider.setVisibility(VISIBLE);
            graphLayout.setVisibility(VISIBLE);

            // An average of zero or less leaves the label hidden from the reset above.
            if (priceFilter.getAveragePrice() > 0) {
                final String averagePriceLabel = getContext().getString(R.string.FILTERS_AVERAGE_PRICE_LABEL, KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRoundedHalfUp(priceFilter.getAveragePrice(), currencyCode));
                averagePrice.setText(averagePriceLabel);
                averagePrice.setVisibility(VISIBLE);
            }
        }
        // These run even when priceFilter is null; priceOptionsCars must be non-null because its
        // ordinal is read.
        updateResetButton(isFilterActive, resetPriceFilterAction);
        updatePriceOptionDisplay(priceOptionsCars, priceOptionsCarsAction);
    }

    /**
     * A new adapter is set on every call. Selecting by ordinal works because the adapter lists
     * CarsPriceOption.values() in declaration order.
     */
    private void updatePriceOptionDisplay(final CarsPriceOption priceOption, final ImageErrorAction<CarsPriceOption> priceOptionsCarsAction) {

        final PriceOptionAdapter dropdownAdapter = new PriceOptionAdapter(priceOptionsCarsAction);
        priceModeSpinner.setAdapter(dropdownAdapter);
        priceModeSpinner.setSelection(priceOption.ordinal());
        priceModeSpinner.setOnItemSelectedListener(dropdownAdapter);
    }

    /**
     * Labels use clamped slider positions. For example, with 5 values and a selected maximum of 7,
     * the maximum label shows priceValues[4]. The array must be non-empty, because clamping yields
     * -1 when the length is 0.
     */
    public void updatePriceLabels(int[] priceValues, String currencyCode) {

        final int minAmount = priceValues[getSelectedMinAdjustedForPadding(priceValues)];
        final String minAmountString = KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRoundedHalfUp(minAmount, currencyCode);
        minimumPrice.setText(minAmountString);
        final int maxAmount = priceValues[getSelectedMaxAdjustedForPadding(priceValues)];
        final String maxAmountString = KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRoundedHalfUp(maxAmount, currencyCode);
        maximumPrice.setText(maxAmountString);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout. The click listener
     * records a tracking event before running the reset action.
     */
    public void updateResetButton(boolean enabled, PendingAction resetPriceFilterAction) {
        reset.setVisibility(enabled ? VISIBLE : INVISIBLE);
        reset.setOnClickListener(view -> {
            FlightTracker.trackCarEvent("exposed-price-reset-tapped");
            resetPriceFilterAction.call();
        });
    }

    /**
     * Clamps into 0..length-1. With 10 values, -2 becomes 0, 12 becomes 9, and 3 stays 3.
     */
    private int getSelectedMinAdjustedForPadding(final int[] priceValues) {
        return slider.getSelectedMinValue() < 0 ? 0 : slider.getSelectedMinValue() >= priceValues.length ? (priceValues.length - 1) : slider.getSelectedMinValue();
    }

    private int getSelectedMaxAdjustedForPadding(final int[] priceValues) {
        return slider.getSelectedMaxValue() < 0 ? 0 : slider.getSelectedMaxValue() >= priceValues.length ? (priceValues.length - 1) : slider.getSelectedMaxValue();
    }

    /**
     * While the finger moves, the enclosing NestedScrollView is told not to intercept, so
     * horizontal drags are not taken over as scrolls. On up or cancel, interception is allowed
     * again.
     */
    private class ScrollTouchListener implements View.OnTouchListener {
        private NestedScrollView scrollView;
        private PairAction<Integer, Integer> onMaxMinSelectedAction;
        private int[] priceValues;

        ScrollTouchListener(NestedScrollView scrollView, PairAction<Integer, Integer> onMaxMinSelectedAction, int[] priceValues) {
            this.scrollView = scrollView;
            this.onMaxMinSelectedAction = onMaxMinSelectedAction;
            this.priceValues = priceValues;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // fall through
                case MotionEvent.ACTION_UP:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Only ACTION_UP reports the selection and returns true, which consumes that event.
            // Every other action returns false, so the slider still handles it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP: {
                    // Argument order is max then min, matching
                    // CarPriceExposedFilterDelegate.onPriceMaxMinUpdated, which stores the first
                    // value as the selected maximum.
                    onMaxMinSelectedAction.call(getSelectedMaxAdjustedForPadding(priceValues), getSelectedMinAdjustedForPadding(priceValues));
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Fires on every slider change. Labels use clamped indexes, while the graph is given the raw
     * selected values.
     */
    private class SliderProgressListener implements HorizontalSlider.OnProgressChangeListener {

        private int[] pricesValues;
        private String currencyCode;

        SliderProgressListener(int[] pricesValues, String currencyCode) {
            this.pricesValues = pricesValues;
            this.currencyCode = currencyCode;
        }

        @Override
        public void onProgressChanged(HorizontalSlider slider) {
            updatePriceLabels(pricesValues, currencyCode);
            graphLayout.onSliderProgressChanged(slider.getSelectedMinValue(), slider.getSelectedMaxValue());
        }
    }

    /**
     * Acts as both the spinner's adapter and its selection listener. Item ids equal positions,
     * which equal CarsPriceOption ordinals.
     */
    private class PriceOptionAdapter extends BaseAdapter implements SpinnerAdapter, AdapterView.OnItemSelectedListener {

        private ImageErrorAction<CarsPriceOption> priceOptionsCarsAction;

        private PriceOptionAdapter(ImageErrorAction<CarsPriceOption> priceOptionsCarsAction) {
            this.priceOptionsCarsAction = priceOptionsCarsAction;
        }

        @Override
        public int getCount() {
            return CarsPriceOption.values().length;
        }

        @Override
        public CarsPriceOption getItem(int position) {
            return CarsPriceOption.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            // Inflates a fresh view on every call without reusing convertView. The dropdown item
            // layout's root must be a TextView for this cast.
            final TextView view = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.price_options_dropdown_item, parent, false);

            view.setText(getItem(position).getSummary(getContext()));
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The selected-item layout must contain a view with id title.
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.price_options_spinner_selected_item, parent, false);

            final TextView textView = view.findViewById(R.id.title);
            textView.setText(getItem(position).getSummary(getContext()));
            return view;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            final CarsPriceOption selectedItem = getItem(position);

            // Ignore the initial selection, which occurs when
            // currentPriceOption is null.
            if (currentPriceOption != null && currentPriceOption != selectedItem) {
                // The graph animation starts before the callback that stores the new mode and
                // reruns the search.
                graphLayout.animateGraph();
                priceOptionsCarsAction.call(selectedItem);
            }
            // Updated after the check, so the next selection is compared with this one.
            currentPriceOption = selectedItem;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // ignore
        }
    }
}
