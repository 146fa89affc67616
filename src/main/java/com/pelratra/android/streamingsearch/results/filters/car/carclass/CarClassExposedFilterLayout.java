/*
 * Shows the inline car class filter on the results page. updateUi rebuilds up to four option rows,
 * then sets up the more button, then the reset button, using callbacks passed in by the caller.
 * The injected CarClassPriceFilter gives each row its enabled state and price, keyed by option and
 * position. Tapping an enabled row toggles both the row view and its OptionFilter, then reports
 * the change through the caller's callback.
 */
package com.pelratra.android.streamingsearch.results.filters.car.carclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.functions.ViewFactory;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterOptionRow;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.FlightTracker;

import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Custom layout that shows no more than 4 car class options as an exposed filter.
 */
public class CarClassExposedFilterLayout extends FrameLayout {

    /**
     * Row cap used by addCarTypeRows; setupMoreRow works out the remainder from a literal 4 of the
     * same value.
     */
    private static final int DEFAULT_CAR_TYPES_SHOWN = 4;


    private final LinearLayout carClassLayout;
    private final View reset;
    private final TextView more;

    /**
     * Resolved from Koin in the constructor and asked for each row's enabled state and price.
     */
    CarClassPriceFilter carClassPricing;

    public CarClassExposedFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this FrameLayout, so the view lookups below must come after
        // inflation.
        inflate(getContext(), R.layout.streamingsearch_cars_filters_exposed_car_class_layout, this);
        carClassLayout = (LinearLayout) findViewById(R.id.carClassLayout);
        more = (TextView) findViewById(R.id.moreButton);
        reset = findViewById(R.id.reset);

        carClassPricing = KoinJavaComponent.<CarClassPriceFilter>get(CarClassPriceFilter.class);
    }

    private void onCarClassRowClicked(CarFilterOptionRow carTypeRowLayout, OptionFilter optionFilter, PendingAction onFilterStateChanged, View v) {
        onOptionRowClicked(carTypeRowLayout, optionFilter, onFilterStateChanged);
    }

    private void addCarClassRow(final OptionFilter optionFilter,
                                ViewFactory<Integer, String> formattedPriceProvider,
                                final PendingAction onFilterStateChanged,
                                int position,
                                int totalRows) {

        final CarFilterOptionRow carTypeRowLayout = new CarFilterOptionRow(getContext());
        // Computed first because getPrice takes the enabled state as an input.
        final Boolean isEnabled = carClassPricing.isEnabled(optionFilter, position);
        final Integer price = carClassPricing.getPrice(optionFilter, position, isEnabled);
        // A null price leaves the row without price text; otherwise the caller's formatter turns
        // the integer into display text.
        carTypeRowLayout.setupRow(optionFilter,
                price == null ? null : formattedPriceProvider.call(price),
                isEnabled,
                position,
                totalRows);

        // Disabled rows get no click listener, so tapping them toggles nothing.
        if (isEnabled) {
            carTypeRowLayout.setOnClickListener(v -> onCarClassRowClicked(carTypeRowLayout, optionFilter, onFilterStateChanged, v));
        }

        carClassLayout.addView(carTypeRowLayout);

    }

    private void addCarTypeRows(List<OptionFilter> options, ViewFactory<Integer, String> formattedPriceProvider, PendingAction onFilterStateChanged) {
        // Clears earlier rows so that repeated updateUi calls replace the rows instead of adding
        // to them.
        carClassLayout.removeAllViews();
        // For example, 6 options give 4 rows, while 2 options give 2 rows with position/total
        // pairs 0/2 and 1/2.
        int shownRows = Math.min(DEFAULT_CAR_TYPES_SHOWN, options.size());
        for (int i = 0; i < shownRows; i++) {
            addCarClassRow(options.get(i), formattedPriceProvider, onFilterStateChanged, i, shownRows);
        }
    }

    private void setupMoreRow(List<OptionFilter> options, PendingAction onMoreCarTypesClicked) {
        more.setOnClickListener(v -> {
            FlightTracker.trackCarEvent("moreButton-classes-tapped");
            onMoreCarTypesClicked.call();
        });

        // With 7 options the label shows 3; with 4 or fewer the button is hidden. The click
        // listener is bound in both cases.
        if (options.size() > 4) {
            final int additionalCarTypes = options.size() - 4;
            more.setText(getContext().getString(R.string.CAR_EXPOSED_FILTER_MORE_LABEL, additionalCarTypes));
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
    }

    protected void onOptionRowClicked(CarFilterOptionRow carTypeRowLayout, OptionFilter optionFilter, PendingAction onFilterStateChanged) {
        FlightTracker.trackCarEvent("car-type-row-tapped", "car-type");
        // The row view and the model are toggled together before the caller's callback runs, so
        // the caller sees the new model state.
        carTypeRowLayout.toggle();
        optionFilter.toggle();
        onFilterStateChanged.call();
    }

    public void updateResetButton(final boolean showResetButton, final PendingAction onResetButtonClicked) {
        // INVISIBLE rather than GONE keeps the reset button's space in the layout. The listener is
        // rebound on every call so it uses the latest callback.
        reset.setVisibility(showResetButton ? View.VISIBLE : View.INVISIBLE);
        reset.setOnClickListener(v -> {
            FlightTracker.trackCarEvent("exposed-cartype-reset-tapped");
            onResetButtonClicked.call();
        });
    }

    public void updateUi(List<OptionFilter> options,
                         boolean showResetButton,
                         ViewFactory<Integer, String> formattedPriceProvider,
                         PendingAction onFilterStateChanged,
                         PendingAction onMoreClicked,
                         PendingAction onResetClicked) {
        addCarTypeRows(options, formattedPriceProvider, onFilterStateChanged);
        setupMoreRow(options, onMoreClicked);
        updateResetButton(showResetButton, onResetClicked);
    }

}
