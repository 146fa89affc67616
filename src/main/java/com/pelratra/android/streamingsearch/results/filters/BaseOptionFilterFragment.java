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

/**
 * Lists option filters as checkbox rows with All and None buttons, and keeps a label-keyed
 * snapshot of initial values, saved across recreation, to tell whether the user changed anything.
 */
public abstract class BaseOptionFilterFragment extends BaseFilterFragment {

    private Button allButton;
    private Button noneButton;
    private LinearLayout optionsContainer;
    private HashMap<String, OptionFilter> initialFilterValues;
    private FlightFilterPriceSource filterDelegate;
    private View buttonsContainer;

    protected abstract void onFilterStateChanged();
    @Override
    public abstract String getTrackingLabel();
    protected abstract boolean isFilterVisible();
    protected abstract FlightFilterPriceSource getDynamicFilterDelegate();
    protected abstract void setTitle();
    protected abstract void setAllLabel(Button allButton);
    protected abstract void setNoneLabel(Button noneButton);
    protected abstract List<? extends OptionFilter> getFilterOptions();
    protected abstract String getFormattedPrice(int price);

    private static final String KEY_INITIAL_FILTERS = "OptionFilterFragment.KEY_INITIAL_FILTERS";

    private void handleOptionRowClick(View rowView, OptionFilter filter, View clickedView) {
        onOptionRowClicked(rowView, filter);
    }

    private void appendOptionFilterRow(LayoutInflater inflater, OptionFilter filter, int position, int filterCount) {
        // The last row gets no visible divider.
        boolean isLastItem = position + 1 == filterCount;
        View rowView = inflateOptionRowView(inflater, optionsContainer, isLastItem);

        // When a dynamic delegate is present it decides enablement and price per position;
        // otherwise the filter's own values are used.
        boolean isEnabled = filterDelegate != null ? filterDelegate.isEnabled(filter, position) : filter.isEnabled();
        setUpRowLabel(rowView, filter, isEnabled);
        setUpRowPrice(rowView, filter, position, isEnabled);
        setUpRowCheckbox(rowView, filter, isEnabled);

        // Disabled rows get no click listener, so they cannot be toggled.
        if (isEnabled) {
            rowView.setOnClickListener(clickedView -> handleOptionRowClick(rowView, filter, clickedView));
        }
        optionsContainer.addView(rowView);
    }

    private void onAllClicked(View view) {
        updateAllOptions(true);
    }

    private void onNoneClicked(View view) {
        updateAllOptions(false);
    }

    private FilterHost getFilterHost() {
        return (FilterHost) getActivity();
    }

    private void setupHorizontalFilters(View layout) {
        AppConfig appCfgService = KoinJavaComponent.<AppConfig>get(AppConfig.class);
        // With the horizontal filters feature on, the All and None buttons are hidden.
        if(appCfgService.Feature_Flight_Horizontal_Filters()){
            buttonsContainer.setVisibility(View.GONE);
        }
    }

    public boolean didFilterChange() {
        // A hidden filter never counts as changed.
        return isFilterVisible() && FilterChangeTracker.didFilterChange(initialFilterValues, getFilterOptions());
    }

    protected View inflateOptionRowView(LayoutInflater inflater, ViewGroup container, boolean isLastItem) {
        View rowView = inflater.inflate(R.layout.streamingsearch_filters_optionsitem, container, false);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), rowView);
        View divider = rowView.findViewById(R.id.divider);
        // Only non-last rows make the divider visible; rows without a divider view are left alone.
        if (!isLastItem && divider != null) {
            divider.setVisibility(View.VISIBLE);
        }
        return rowView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        allButton.setOnClickListener(this::onAllClicked);
        noneButton.setOnClickListener(this::onNoneClicked);

        // The delegate must be set before updateUi, because row setup reads it.
        filterDelegate = getDynamicFilterDelegate();

        // The snapshot is taken before the first render; entries restored in onCreate are kept and
        // only new labels are added.
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start the snapshot stays null until FilterChangeTracker creates it, which
        // happens only once there is at least one option.
        if (savedInstanceState != null) {
            initialFilterValues = (HashMap<String, OptionFilter>) savedInstanceState.getSerializable(KEY_INITIAL_FILTERS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.streamingsearch_filters_optionsfragment, container, false);

        buttonsContainer = layout.findViewById(R.id.buttonsContainer);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), buttonsContainer);

        allButton = (Button) layout.findViewById(R.id.all);
        noneButton = (Button) layout.findViewById(R.id.none);
        optionsContainer = (LinearLayout) layout.findViewById(R.id.optionsContainer);

        setTitle();
        setAllLabel(allButton);
        setNoneLabel(noneButton);
        setupHorizontalFilters(layout);

        return layout;
    }

    @Override
    public void onFilterDataChanged() {
        setTitle();
        // New options join the snapshot, but options already recorded keep their original values,
        // so change detection still compares with the first state seen.
        updateInitialFilterValues();
        updateUi();
    }

    protected void onOptionRowClicked(View rowView, OptionFilter filter) {
        // The checkbox and the model are toggled together, so the row matches the model without
        // rebuilding the list.
        CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.checkbox);
        checkbox.toggle();
        filter.toggle();
        onFilterStateChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_INITIAL_FILTERS, initialFilterValues);
    }

    protected void setUpRowCheckbox(View rowView, OptionFilter filter, boolean isEnabled) {
        CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.checkbox);
        checkbox.setChecked(filter.isSelected());
        checkbox.setEnabled(isEnabled);
    }

    protected void setUpRowLabel(View rowView, OptionFilter filter, boolean isEnabled) {
        TextView labelView = (TextView) rowView.findViewById(R.id.label);
        labelView.setText(filter.getLabel());

        if (!isEnabled) {
            // Only disabled rows are recoloured; enabled rows keep the layout's colour.
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_darkgray));
        }
    }

    protected void setUpRowPrice(View rowView, OptionFilter filter, int position, boolean isEnabled) {
        TextView priceView = (TextView) rowView.findViewById(R.id.price);
        Integer price = filterDelegate != null ? filterDelegate.getPrice(filter, position, isEnabled) : filter.getPrice();
        // A null price leaves the price text empty.
        if (price != null) {
            priceView.setText(getFormattedPrice(price));
        } else {
            priceView.setText(null);
        }
    }

    public void updateAllOptions(boolean isSelected) {
        // Does nothing while the filter is hidden. Rows are rebuilt before listeners are notified,
        // so the checkboxes already show the new state.
        if (isFilterVisible()) {
            for (OptionFilter filter : getFilterOptions()) {
                filter.setAllOrNone(isSelected);
            }
            updateUi();
            onFilterStateChanged();
        }
    }


    protected void updateUi() {
        // Rows are cleared even when the filter is hidden, so a hidden filter shows no options.
        optionsContainer.removeAllViews();
        if (isFilterVisible()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            List<? extends OptionFilter> filterOptions = getFilterOptions();
            final int filterCount = filterOptions.size();
            for (int i=0; i < filterCount; i++) {
                appendOptionFilterRow(inflater, filterOptions.get(i), i, filterCount);
            }
        }
    }

    private void updateInitialFilterValues() {
        if(isFilterVisible()) {
            initialFilterValues = FilterChangeTracker.updateInitialFilterValues(initialFilterValues, getFilterOptions());
        }
    }
}
