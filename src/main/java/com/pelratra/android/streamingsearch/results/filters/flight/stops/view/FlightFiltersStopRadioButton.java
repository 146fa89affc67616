/*
 * Implements one stops option as a compound view made of a radio button, a label read from an XML
 * attribute, and a price text. Selection and enabled state set on this view are passed on to the
 * child widgets. update asks the DynamicFiltersProvider for the price of the option at its list
 * position. updatePrice shows that price rounded through the Koin-provided PriceFormatter, or
 * clears the text when there is no price.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.stops.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.DynamicFiltersProvider;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public class FlightFiltersStopRadioButton extends StopFilterView {

    private final RadioButton radioButton;
    private final TextView label;
    private final TextView priceView;

    public FlightFiltersStopRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this view attaches the children before the findViewById lookups below.
        inflate(getContext(), R.layout.streamingsearch_flights_filters_stop_radio_button, this);

        radioButton = (RadioButton) findViewById(R.id.radioButton);
        label = (TextView) findViewById(R.id.label);
        priceView = (TextView) findViewById(R.id.price);

        // The label comes from the stopRadioLabel attribute, and the TypedArray must be recycled
        // after use.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.FlightFiltersStopRadioButton);
        label.setText(a.getString(R.styleable.FlightFiltersStopRadioButton_stopRadioLabel));
        a.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the radio button and label follow the enabled state; the price text keeps its look.
        radioButton.setEnabled(enabled);
        label.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The radio's checked state is driven by setSelected, which FlightStopsLayout uses to keep
        // a single option checked.
        radioButton.setChecked(selected);
    }

    @Override
    public void update(OptionFilter optionFilter, DynamicFiltersProvider dynamicFiltersProvider, int position) {
        updatePrice(dynamicFiltersProvider.getPrice(optionFilter, position));
    }

    @Override
    public void updatePrice(Integer price) {
        // A null price clears the text, so a price from an earlier update does not stay on screen.
        if (price != null) {
            final PriceFormatter priceFormatter = KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class);
            String priceString = priceFormatter.formatPriceRounded(price);
            priceView.setText(priceString);
        } else {
            priceView.setText(null);
        }
    }
}
