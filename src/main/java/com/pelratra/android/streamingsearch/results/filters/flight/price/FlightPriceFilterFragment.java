/*
 * Shows a price filter made of a range slider over a price graph, together with a spinner that
 * chooses the price mode (FlightsPriceOption). The slider bounds come from a PriceRangeFilter
 * built by a FlightPriceFilterProvider resolved through Koin, and the slider's selected values
 * serve as indexes into the prices' values array. While the slider is dragged, only the labels and
 * the graph follow it; on release, the clamped indexes are written into the shared filter data and
 * the host is notified. Choosing another mode stores it as the global option, asks the host to
 * update the search, and dims the slider. A deep copy of the first enabled prices is kept for
 * didFilterChange and survives recreation through the bundle.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.price;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.search.filters.model.PriceRangeFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.streamingsearch.results.filters.PriceGraphLayout;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.streamingsearch.results.filters.flight.dynamicprices.CabinClassFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.dynamicprices.FlightPriceFilterProvider;
import com.pelratra.android.streamingsearch.service.flight.AbstractFlightSearchState;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.PriceOptionTracker;

public class FlightPriceFilterFragment<T extends AbstractFlightSearchState> extends BaseFilterFragment {

    private static final String KEY_INITIAL_PRICES = "FlightPriceFilterFragment.KEY_INITIAL_PRICES";

    /**
     * Set only once, the first time enabled prices are seen, and compared against the live prices
     * in didFilterChange.
     */
    private RangeFilter initialPrices;

    private NestedScrollView scrollView;
    private View priceContainer;
    private Spinner priceModeSpinner;
    private TextView averagePrice;
    private PriceGraphLayout graphLayout;
    private TextView minimumPrice;
    private TextView maximumPrice;

    private HorizontalSlider slider;
    /**
     * Last option handled by onItemSelected; while it is null, the first selection is only
     * recorded and not treated as a mode change.
     */
    private FlightsPriceOption currentPriceOption;
    private FlightFilterTracker trackingModel;
    /**
     * Resolved from Koin in onCreateView and used to build the PriceRangeFilter that drives the
     * slider and graph.
     */
    private FlightPriceFilterProvider filterDelegate;

    /**
     * Hides the range labels and disables the slider, as is done while a newly chosen price mode
     * is being applied.
     */
    private void disableSliderUi() {
        minimumPrice.setVisibility(View.INVISIBLE);
        maximumPrice.setVisibility(View.INVISIBLE);
        slider.setEnabled(false);
    }

    /**
     * Animates the graph and disables the slider unless the given option equals the stored global
     * option; when they match, the range labels are shown.
     */
    private void disableSliderUiIfNecessary(FlightsPriceOption newPriceOption) {
        if (!isPriceOptionsMatchingResults(newPriceOption)) {
            graphLayout.animateGraph();
            disableSliderUi();
        } else {
            minimumPrice.setVisibility(View.VISIBLE);
            maximumPrice.setVisibility(View.VISIBLE);
        }
    }

    private FlightFilterHost<T> getFilterHost() {
        // The generic parameter is erased, so only the FlightFilterHost type itself is checked at
        // runtime.
        return (FlightFilterHost<T>) getActivity();
    }

    /**
     * Clamps the slider's selected maximum to a valid index: with 5 values, a selection of 7
     * becomes 4 and a selection of -1 becomes 0.
     */
    private int getSelectedMaxAdjustedForPadding(int[] values) {
        if (slider.getSelectedMaxValue() < 0) {
            return 0;
        } else if (slider.getSelectedMaxValue() >= values.length) {
            return values.length - 1;
        } else {
            return slider.getSelectedMaxValue();
        }
    }

    /**
     * Uses the same clamping as the maximum, applied to the selected minimum.
     */
    private int getSelectedMinAdjustedForPadding(int[] values) {
        if (slider.getSelectedMinValue() < 0) {
            return 0;
        } else if (slider.getSelectedMinValue() >= values.length) {
            return values.length - 1;
        } else {
            return slider.getSelectedMinValue();
        }
    }

    private boolean isPriceOptionsMatchingResults(FlightsPriceOption option) {
        return FlightsPriceOption.getFlightsPriceOption().equals(option);
    }

    /**
     * FlightsPriceOption is an enum, so != compares constants. This is true when the stored price
     * option differs from the one the search state last recorded, meaning the mode was switched
     * since the slider was set.
     */
    private boolean resetSlidersOnNextUpdate(AbstractFlightSearchState searchState) {
        return FlightsPriceOption.getFlightsPriceOption() != searchState.getPriceOptionsFlights();
    }

    /**
     * The initialPrices == null guard keeps the first snapshot through later data changes.
     * Recording the current mode in the search state here keeps the next slider update from
     * treating it as a switch.
     */
    private void updateInitialFilterValues() {
        FlightFilterData filterData = getFilterHost().getFilterData();
        if (filterData != null && initialPrices == null && RangeFilter.isEnabled(filterData.getPrices())) {
            initialPrices = filterData.getPrices().deepCopy();
            getFilterHost().getSearchState().setPriceOptionsFlights(FlightsPriceOption.getFlightsPriceOption());
        }
    }

    private void updatePriceOptionDisplay() {
        // While the infant-in-lap override preference is set, the mode cannot be chosen, so the
        // spinner is hidden.
        if (PreferenceAccess.getFlightsPriceOptionInfantInLapOverride()) {
            priceModeSpinner.setVisibility(View.GONE);
        } else {
            FlightsPriceOption flightPreferences = FlightsPriceOption.getFlightsPriceOption();

            PriceOptionAdapter priceOptionAdapter = new PriceOptionAdapter();

            priceModeSpinner.setAdapter(priceOptionAdapter);
            // Adapter positions follow FlightsPriceOption.values(), so the ordinal is the matching
            // position.
            priceModeSpinner.setSelection(flightPreferences.ordinal());
            priceModeSpinner.setOnItemSelectedListener(priceOptionAdapter);

            priceModeSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void updatePriceView() {
        FlightFilterData filterData = getFilterHost().getFilterData();

        if (filterData != null) {
            // Each clamped slider index is looked up in values; for example, values {100, 150,
            // 200} with the selection 0..2 labels the range 100 to 200, formatted by the host.
            int[] values = filterData.getPrices().getValues();

            int minimum = values[getSelectedMinAdjustedForPadding(values)];
            minimumPrice.setText(getFilterHost().getFormattedPrice(minimum));
            int maximum = values[getSelectedMaxAdjustedForPadding(values)];
            maximumPrice.setText(getFilterHost().getFormattedPrice(maximum));
        }
    }

    /**
     * Sets the slider bounds from the filter's defaults, then either resets the selection to those
     * defaults (when forced or when the mode was switched) or restores the filter's stored
     * selection.
     */
    private void updateSliderAndGraphUi(boolean resetSliders) {
        FlightFilterData filterData = getFilterHost().getFilterData();

        if (filterData != null && filterData.getPrices() != null) {
            PriceRangeFilter priceFilter = filterDelegate.getPrices(filterData);

            slider.setMinValue(priceFilter.getDefaultMinimum());
            slider.setMaxValue(priceFilter.getDefaultMaximum());

            T searchState = getFilterHost().getSearchState();
            // Resetting also writes the defaults back into the PriceRangeFilter, so the filter and
            // the slider agree.
            if (resetSlidersOnNextUpdate(searchState) || resetSliders) {
                priceFilter.setSelectedMinimum(priceFilter.getDefaultMinimum());
                priceFilter.setSelectedMaximum(priceFilter.getDefaultMaximum());
                slider.resetSelectedMinValue();
                slider.resetSelectedMaxValue();
            } else {
                slider.setSelectedMinValue(priceFilter.getSelectedMinimum());
                slider.setSelectedMaxValue(priceFilter.getSelectedMaximum());
            }

            FlightsPriceOption flightPreferences = FlightsPriceOption.getFlightsPriceOption();
            // After the current mode is recorded, later calls restore the stored selection instead
            // of resetting it, until the mode changes again.
            searchState.setPriceOptionsFlights(flightPreferences);
            disableSliderUiIfNecessary(flightPreferences);

            // Both listeners are replaced on every update; the touch listener is what commits a
            // selection.
            slider.setOnProgressChangeListener(new SliderProgressListener());
            slider.setOnTouchListener(new SliderTouchListener());

            boolean sliderEnabled = priceFilter.isEnabled();
            minimumPrice.setEnabled(sliderEnabled);
            maximumPrice.setEnabled(sliderEnabled);
            slider.setEnabled(sliderEnabled);

            // The graph is configured after the slider's bounds and selection are final, because
            // it receives the slider itself.
            graphLayout.configure(priceFilter, slider, sliderEnabled);

            updatePriceView();

            priceContainer.setVisibility(View.VISIBLE);

            // The average label is shown only for a positive average; zero or less hides it.
            if (priceFilter.getAveragePrice() > 0) {
                String averagePriceLabel = getContext()
                        .getString(
                                R.string.FILTERS_AVERAGE_PRICE_LABEL,
                                getFilterHost().getFormattedPrice(priceFilter.getAveragePrice()));
                averagePrice.setText(averagePriceLabel);
                averagePrice.setVisibility(View.VISIBLE);
            } else {
                averagePrice.setVisibility(View.GONE);
            }
        } else {
            // When there is no filter data or no prices, the whole price section is hidden.
            priceContainer.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        getFilterHost().setFilterTitle(R.string.filters_price_title);
    }

    /**
     * Returns whether the price filter is visible, enabled and differs from its initial value.
     *
     * @return True if the price filter has changed, else false.
     */
    public boolean didFilterChange() {
        // The filter counts as changed only if the cabin-class filter is visible, the prices are
        // enabled and they differ from the snapshot; the checks stop at the first one that fails.
        return new CabinClassFilter(getFilterHost()).isVisible()
                && RangeFilter.isEnabled(getFilterHost().getFilterData().getPrices())
                && RangeFilter.isChanged(initialPrices, getFilterHost().getFilterData().getPrices());
    }

    @Override
    protected boolean isShowResetOption() {
        return new CabinClassFilter(getFilterHost()).isActive();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);
        updateTitle();
        // This runs before the slider update because it may record the mode in the search state,
        // which the update reads to decide whether to reset.
        updateInitialFilterValues();
        updatePriceOptionDisplay();
        updateSliderAndGraphUi(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the snapshot saved in onSaveInstanceState, possibly null if none had been
            // taken.
            initialPrices = (RangeFilter) savedInstanceState.getParcelable(KEY_INITIAL_PRICES);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        scrollView = (NestedScrollView) inflater.inflate(R.layout.streamingsearch_flights_filters_pricefragment, container, false);
        priceContainer = scrollView.findViewById(R.id.priceContainer);
        priceModeSpinner = (Spinner) scrollView.findViewById(R.id.priceModeSpinner);
        averagePrice = (TextView) scrollView.findViewById(R.id.averagePrice);
        graphLayout = (PriceGraphLayout) scrollView.findViewById(R.id.graph);
        minimumPrice = (TextView) scrollView.findViewById(R.id.minimumPrice);
        maximumPrice = (TextView) scrollView.findViewById(R.id.maximumPrice);
        slider = (HorizontalSlider) scrollView.findViewById(R.id.slider);

        // The provider comes from the Koin container rather than being built here.
        filterDelegate = org.koin.java.KoinJavaComponent.<FlightPriceFilterProvider>get(FlightPriceFilterProvider.class);

        // Horizontal padding is adjusted separately for the spinner and for the price section.
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), priceModeSpinner);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), priceContainer);

        return scrollView;
    }

    @Override
    public void onFilterDataChanged() {
        updateInitialFilterValues();
        updatePriceOptionDisplay();
        // Passing false keeps the user's selection unless the price mode was switched.
        updateSliderAndGraphUi(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingModel.setFilter(SearchFilterTracking.FlightFilter.PRICE);
        Bundle arguments = getArguments();
        trackingModel.setSearchId(arguments == null ? null
                : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes null when no snapshot has been taken yet.
        outState.putParcelable(KEY_INITIAL_PRICES, initialPrices);
    }

    @Override
    protected void resetFilter() {
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().resetPrices();
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
            trackingModel.trackReset();
            // Passing true forces the slider back to its defaults, whatever the price mode.
            updateSliderAndGraphUi(true);
            getFilterHost().onFilterStateChanged();
        }
    }

    @Override
    public String getTrackingLabel() {
        return "Price";
    }

    /**
     * Serves as the spinner's adapter and as its selection listener, with one entry per
     * FlightsPriceOption constant in values() order.
     */
    private class PriceOptionAdapter extends BaseAdapter implements SpinnerAdapter, AdapterView.OnItemSelectedListener {

        /**
         * Records the choice with two trackers and as the global option, rebuilds the spinner with
         * the new selection, and asks the host to run the search again.
         */
        private void onPriceOptionClick(FlightsPriceOption priceOption) {
            trackingModel.trackPriceModeChange(priceOption);
            FlightsPriceOption.setFlightsPriceOption(priceOption);
            PriceOptionTracker.onPriceOptionChange(priceOption);
            updatePriceOptionDisplay();
            getFilterHost().updateSearch();
        }

        private void showBusyIndicator() {
            graphLayout.animateGraph();
            disableSliderUi();
        }

        @Override
        public int getCount() {
            return FlightsPriceOption.values().length;
        }

        @Override
        public FlightsPriceOption getItem(int position) {
            return FlightsPriceOption.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for each call; convertView is not reused.
            TextView summaryText = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.price_options_dropdown_item, parent, false);
            FlightsPriceOption priceOption = getItem(position);
            summaryText.setText(priceOption.getSummary(getContext()));
            return summaryText;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_options_spinner_selected_item, parent, false);
            TextView summaryText = (TextView) container.findViewById(R.id.title);
            FlightsPriceOption priceOption = getItem(position);
            summaryText.setText(priceOption.getSummary(getContext()));
            return container;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            FlightsPriceOption preferences = getItem(position);
            // A change is acted on only when an earlier option was recorded and differs: with
            // current A and a pick of B, the search is updated and the slider dimmed, and then B
            // is recorded.
            if (currentPriceOption != null && currentPriceOption != preferences) {
                onPriceOptionClick(preferences);
                showBusyIndicator();
            }
            currentPriceOption = preferences;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private class SliderTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // keep the scroll view from intercepting drags while the slider is moved
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else if (action == MotionEvent.ACTION_MOVE) {
                scrollView.requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
            // The range is committed only on release, by writing the clamped indexes into the
            // shared price filter and notifying the host. Returning true consumes the release, so
            // the slider's own onTouchEvent does not get it; other events return false and reach
            // the slider.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                FlightFilterData filterData = getFilterHost().getFilterData();
                if (filterData != null) {
                    RangeFilter filter = filterData.getPrices();
                    filter.setSelectedMinimum(getSelectedMinAdjustedForPadding(filter.getValues()));
                    filter.setSelectedMaximum(getSelectedMaxAdjustedForPadding(filter.getValues()));
                    filterData.setLastChangeSource(ResultSource.USER);
                    getFilterHost().onFilterStateChanged();
                }
                return true;
            }
            return false;
        }

    }

    private class SliderProgressListener implements HorizontalSlider.OnProgressChangeListener {

        @Override
        public void onProgressChanged(HorizontalSlider slider) {
            // During a drag, only the labels and the graph highlight follow the slider; the filter
            // data stays unchanged until release.
            updatePriceView();
            graphLayout.onSliderProgressChanged(slider.getSelectedMinValue(), slider.getSelectedMaxValue());
        }

    }
}
