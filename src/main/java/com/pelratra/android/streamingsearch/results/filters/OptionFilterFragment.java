/*
 * A base dialog fragment that lists option filters as rows, each with a label, a price and a
 * checkbox, plus All and None buttons. Once the activity is created, it wires the buttons, fetches
 * the optional price delegate, records a snapshot of the filter values through
 * FilterChangeTracker, and builds the rows. onFilterDataChanged repeats the title, snapshot and
 * rows steps. The snapshot is kept in the saved-state bundle, and didFilterChange compares the
 * current options against it. Subclasses supply the options, labels, title, price formatting,
 * visibility, and the reaction to each state change.
 */
package com.pelratra.android.streamingsearch.results.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterPriceSource;
import com.pelratra.android.swoodoo.R;

import java.util.HashMap;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public abstract class OptionFilterFragment extends BaseFilterFragment {

    private static final String KEY_INITIAL_FILTERS = "OptionFilterFragment.KEY_INITIAL_FILTERS";

    private View buttonsContainer;
    private Button allButton;
    private Button noneButton;
    private LinearLayout optionsContainer;

    /**
     * Declared as a concrete HashMap so it can be stored in and read back from the bundle as a
     * Serializable.
     */
    private HashMap<String, OptionFilter> initialFilterValues;
    /**
     * When this is null, each row's enabled flag and price come from the OptionFilter itself.
     */
    private FlightFilterPriceSource filterDelegate;

    protected abstract void setNoneLabel(Button noneButton);

    protected abstract void setAllLabel(Button allButton);

    protected abstract void setTitle();

    protected abstract List<? extends OptionFilter> getFilterOptions();

    protected abstract FlightFilterPriceSource getDynamicFilterDelegate();

    protected abstract void onFilterStateChanged();

    protected abstract String getFormattedPrice(int price);

    protected abstract boolean isFilterVisible();

    /**
     * The hosting activity must implement FilterHost, or this cast fails.
     */
    private FilterHost getFilterHost() {
        return (FilterHost) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restored before the view exists, so the later updateInitialFilterValues call is
            // handed the saved snapshot instead of null.
            initialFilterValues = (HashMap<String, OptionFilter>) savedInstanceState.getSerializable(KEY_INITIAL_FILTERS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.streamingsearch_filters_optionsfragment, container, false);

        buttonsContainer = rootView.findViewById(R.id.buttonsContainer);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), buttonsContainer);

        allButton = (Button) rootView.findViewById(R.id.all);
        noneButton = (Button) rootView.findViewById(R.id.none);
        optionsContainer = (LinearLayout) rootView.findViewById(R.id.optionsContainer);

        setTitle();

        setAllLabel(allButton);
        setNoneLabel(noneButton);

        setupHorizontalFilters(rootView);

        return rootView;
    }

    private void setupHorizontalFilters(View rootView) {
        AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
        // When horizontal filters are on, the All and None buttons are hidden.
        if (appConfig.Feature_Flight_Horizontal_Filters()) {
            buttonsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This is done after the view exists. The delegate must be fetched before updateUi,
        // because every row reads it.
        allButton.setOnClickListener(v -> updateAllOptions(true));
        noneButton.setOnClickListener(v -> updateAllOptions(false));
        filterDelegate = getDynamicFilterDelegate();
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_INITIAL_FILTERS, initialFilterValues);
    }

    @Override
    public abstract String getTrackingLabel();

    /**
     * Returns false whenever the filter is hidden, whatever the option states are.
     */
    public boolean didFilterChange() {
        return isFilterVisible() && FilterChangeTracker.didFilterChange(initialFilterValues, getFilterOptions());
    }

    @Override
    public void onFilterDataChanged() {
        setTitle();
        updateInitialFilterValues();
        updateUi();
    }

    /**
     * Does nothing while the filter is hidden. Otherwise it sets every option, rebuilds the rows,
     * and then notifies the subclass once.
     */
    public void updateAllOptions(boolean isActive) {
        if (isFilterVisible()) {
            for (OptionFilter optionFilter : getFilterOptions()) {
                optionFilter.setAllOrNone(isActive);
            }

            updateUi();
            onFilterStateChanged();
        }
    }

    /**
     * Toggles the checkbox view and the model separately, without rebuilding the rows. They stay
     * in step because setUpRowCheckbox set the box from the model's selection.
     */
    protected void onOptionRowClicked(View rowLayout, OptionFilter optionFilter) {
        CheckBox checkbox = (CheckBox) rowLayout.findViewById(R.id.checkbox);
        checkbox.toggle();

        optionFilter.toggle();
        onFilterStateChanged();
    }

    protected View inflateOptionRowView(LayoutInflater inflater, ViewGroup container, OptionFilter option) {
        View rowView = inflater.inflate(R.layout.streamingsearch_filters_optionsitem, container, false);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), rowView);
        return rowView;
    }

    protected void setUpRowLabel(View rowView, OptionFilter optionFilter, boolean isEnabled) {
        TextView labelView = (TextView) rowView.findViewById(R.id.label);
        labelView.setText(optionFilter.getLabel());

        // Only disabled rows get a colour set here; enabled rows keep the layout's default colour.
        if (!isEnabled) {
            int textColor = ContextCompat.getColor(getContext(), R.color.text_darkgray);
            labelView.setTextColor(textColor);
        }
    }

    protected void setUpRowPrice(View rowView, OptionFilter optionFilter, int optionIndex, boolean isEnabled) {
        TextView priceView = (TextView) rowView.findViewById(R.id.price);
        // If a delegate exists, it decides the price and is given the row index and enabled flag.
        // A null price clears the text.
        Integer price = filterDelegate != null ? filterDelegate.getPrice(optionFilter, optionIndex, isEnabled) : optionFilter.getPrice();
        if (price != null) {
            priceView.setText(getFormattedPrice(price));
        }
        else {
            priceView.setText(null);
        }
    }

    protected void setUpRowCheckbox(View rowView, OptionFilter optionFilter, boolean isEnabled) {
        CheckBox checkboxView = (CheckBox) rowView.findViewById(R.id.checkbox);
        checkboxView.setChecked(optionFilter.isSelected());
        checkboxView.setEnabled(isEnabled);
    }

    private void appendOptionFilterRow(LayoutInflater inflater, OptionFilter optionFilter, int optionIndex) {
        View rowLayout = inflateOptionRowView(inflater, optionsContainer, optionFilter);

        // Disabled rows get no click listener, so tapping them cannot toggle them.
        boolean isEnabled = filterDelegate != null ? filterDelegate.isEnabled(optionFilter, optionIndex) : optionFilter.isEnabled();
        setUpRowLabel(rowLayout, optionFilter, isEnabled);
        setUpRowPrice(rowLayout, optionFilter, optionIndex, isEnabled);
        setUpRowCheckbox(rowLayout, optionFilter, isEnabled);

        if (isEnabled) {
            rowLayout.setOnClickListener(v -> onOptionRowClicked(rowLayout, optionFilter));
        }

        optionsContainer.addView(rowLayout);
    }

    /**
     * Rows are rebuilt from scratch each time. The loop index is the position passed to the
     * delegate for each option.
     */
    protected void updateUi() {
        optionsContainer.removeAllViews();

        if (isFilterVisible()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            List<? extends OptionFilter> filters = getFilterOptions();
            for (int i = 0; i < filters.size(); i++) {
                OptionFilter optionFilter = filters.get(i);
                appendOptionFilterRow(inflater, optionFilter, i);
            }
        }
    }

    private void updateInitialFilterValues() {
        // The snapshot is updated only while the filter is visible; otherwise the previous
        // snapshot is kept.
        if (isFilterVisible()) {
            initialFilterValues = FilterChangeTracker.updateInitialFilterValues(initialFilterValues, getFilterOptions());
        }
    }
}
