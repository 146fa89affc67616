/*
 * Shows one time-range filter for a single flight leg: a title with the airport, a price graph, a
 * midpoint price label, a two-thumb slider and labels for the chosen start and end times.
 * Subclasses choose the filter, prices, title text and visibility; configure stores the callbacks,
 * leg index and price delegate, then runs the setup steps that read them. Slider positions are
 * indices into the filter's values array, whose entries are minute offsets from midnight of the
 * filter's basis date. Dragging updates the labels and graph live, and only lifting the finger
 * writes the selection into the filter and notifies the callbacks.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.times;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.pelratra.android.appbase.ui.component.scrollview.DisablableScrollView;
import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.core.functions.Action;
import com.pelratra.android.search.filters.model.DateRangeFilter;
import com.pelratra.android.streamingsearch.model.flight.AirportDetails;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.results.filters.FilterAirportCodeSpans;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import java.util.List;
import java.util.Map;

public abstract class TimesFilterLegView extends RelativeLayout {

    /**
     * Implemented by the hosting fragment so that leg views can reach the filter lists, the
     * request, price formatting, the scroll container and change notification.
     */
    public interface TimesFilterCallbacks {
        /**
         * @return departure filters
         */
        List<DateRangeFilter> getDepartures();

        /**
         * @return arrival filters
         */
        List<DateRangeFilter> getArrivals();

        /**
         * @return the request associated with the filters
         */
        StreamingFlightSearchRequest getRequest();

        /**
         * notify that the filter state changed
         */
        void notifyFilterStateChanged();

        /**
         * Get the formatted price of the adjusted value.
         *
         * @param adjustedPrice the price to format
         * @return formatted price
         */
        String getFormattedAdjustedPrice(int adjustedPrice);

        /**
         * @return enabler for the scrollview to enauble/disable scrolling if a user interaction is in progress
         */
        DisablableScrollView getScrollView();

        /**
         * Reset filters to default values
         */
        void resetTimes();
    }

    /**
     * Set in configure; subclass hooks read them, so no hook may run before configure has assigned
     * them.
     */
    protected TimesFilterCallbacks callbacks;
    protected int legIndex;
    private final TextView title;
    private final TextView midpointPrice;
    private final TimesFilterGraphLayout graph;
    private final TextView minimumLabel;
    private final TextView maximumLabel;
    private final HorizontalSlider slider;

    protected FlightTimesFilterPrices filterDelegate;

    public TimesFilterLegView(Context context) {
        super(context);

        // Inflates the shared layout directly into this RelativeLayout, so the child views looked
        // up below belong to this view.
        inflate(getContext(), R.layout.streamingsearch_flights_filters_timeslayout, this);

        title = (TextView) findViewById(R.id.title);
        midpointPrice = (TextView) findViewById(R.id.midpointPrice);
        graph = (TimesFilterGraphLayout) findViewById(R.id.graph);
        minimumLabel = (TextView) findViewById(R.id.minimumLabel);
        maximumLabel = (TextView) findViewById(R.id.maximumLabel);
        slider = (HorizontalSlider) findViewById(R.id.slider);

        View dottedLine = findViewById(R.id.priceDottedLine);
        // Forces software rendering for the dotted price line view only.
        dottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    /**
     * The three fields are assigned first because every later step calls subclass hooks that use
     * callbacks, legIndex or filterDelegate. The slider is set up before the graph, which is
     * configured with that slider.
     */
    public void configure(TimesFilterCallbacks timesFilterCallbacks, int index, @NonNull FlightTimesFilterPrices filterDelegate) {
        this.callbacks = timesFilterCallbacks;
        legIndex = index;
        this.filterDelegate = filterDelegate;

        configureTitle();
        configureMidpointLabel();
        configureSlider();
        configureGraph();
        updateMinimumMaximumLabels();
    }

    /**
     * Requires the view's context to be the FlightFilterHost activity and its poll response to be
     * a FlightPollResponse, or a cast throws.
     */
    protected Map<String, AirportDetails> getAirportDetails() {
        FlightFilterHost<?> filterHost = (FlightFilterHost<?>) getContext();
        FlightPollResponse response = (FlightPollResponse) filterHost.getSearchState().getPollResponse();
        return response.getAirportDetails();
    }

    protected abstract DateRangeFilter getFilter();

    protected abstract List<Integer> getPrices();

    protected abstract String getTitleAirportCode();

    protected abstract boolean isFilterVisible();

    @StringRes
    protected abstract int getTitleId();

    private void configureTitle() {
        // The title string resource is formatted with the airport title from the subclass, and
        // airport-code spans are then applied to the result.
        String titleString = getResources().getString(getTitleId(), getTitleAirportCode());

        title.setText(FilterAirportCodeSpans.applyFiltersAirportCodeSpan(getContext(), titleString));
    }

    private void configureMidpointLabel() {
        if (isFilterVisible()) {
            // Scans the prices, skipping null and -1 entries, and labels the value halfway between
            // the lowest and highest. With 100, null, -1 and 301 the range is 100 to 301, (301 -
            // 100) / 2 is 100, and the label shows 201.
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;

            for (Integer price : getPrices()) {
                if (price == null || price == -1) {
                    // skip
                } else {
                    if (price > max) {
                        max = price;
                    }
                    if (price < min) {
                        min = price;
                    }
                }
            }

            // When every price was skipped, max - min wraps around to 1, the half is 0 and the
            // midpoint stays Integer.MIN_VALUE, which Math.max below turns into 0.
            int midPriceValue = max - (max - min) / 2;
            String midPriceFormatted = callbacks.getFormattedAdjustedPrice((Math.max(midPriceValue, 0)));
            midpointPrice.setText(midPriceFormatted);
            midpointPrice.setVisibility(VISIBLE);
        } else {
            midpointPrice.setVisibility(GONE);
        }
    }

    /**
     * Keeps the labels and the graph in step while the thumbs move; the filter itself is not
     * written here.
     */
    private class SliderProgressListener implements HorizontalSlider.OnProgressChangeListener {

        private final DateRangeFilter filter;

        SliderProgressListener(DateRangeFilter filter) {
            this.filter = filter;
        }

        @Override
        public void onProgressChanged(HorizontalSlider horizontalSlider) {
            updateMinimumMaximumLabels(filter);
            // tell the graph to redraw.
            graph.onSliderProgressChanged();
        }
    }

    /**
     * Touch listener that handles the disable/enable scrolling transitions,
     * as well as determining when the user has completed their selection.
     */
    private class SliderTouchListener implements OnTouchListener {

        private final DisablableScrollView scrollView;
        private final DateRangeFilter filter;
        private final Action notifyFilterStateChanged;

        private SliderTouchListener(DisablableScrollView scrollView,
                                    DateRangeFilter filter,
                                    Action notifyFilterStateChanged) {
            this.scrollView = scrollView;
            this.filter = filter;
            this.notifyFilterStateChanged = notifyFilterStateChanged;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Scrolling of the surrounding view is turned off on touch-down and back on at up or
            // cancel, so the scroll view does not take over a slider drag. Move events repeat the
            // disallow-intercept request.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollView.disableScrolling();
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    scrollView.enableScrolling();
                    break;
            }

            // Only ACTION_UP commits the selection: the thumbs are clamped to valid indices of
            // values, written into the filter, and the host is notified. A cancelled gesture
            // leaves the filter unchanged. Returning false for every other event leaves those
            // events unconsumed by this listener.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                filter.setSelectedMinimum(getSelectedMinAdjustedForPadding(filter.getValues()));
                filter.setSelectedMaximum(getSelectedMaxAdjustedForPadding(filter.getValues()));
                notifyFilterStateChanged.call();
                return true;
            }

            return false;
        }
    }

    private void configureSlider() {
        if (isFilterVisible()) {
            DateRangeFilter filter = getFilter();
            // The slider bounds come from the filter's default range and the thumbs from its
            // current selection. Both listeners capture this same filter instance, which the touch
            // listener later writes to.
            slider.setMinValue(filter.getDefaultMinimum());
            slider.setMaxValue(filter.getDefaultMaximum());
            slider.setSelectedMinValue(filter.getSelectedMinimum());
            slider.setSelectedMaxValue(filter.getSelectedMaximum());

            slider.setOnProgressChangeListener(new SliderProgressListener(filter));

            slider.setOnTouchListener(new SliderTouchListener(callbacks.getScrollView(), filter, this::notifySelectionChanged));

            slider.setVisibility(VISIBLE);
        } else {
            slider.setVisibility(GONE);
        }
    }

    private void notifySelectionChanged() {
        callbacks.notifyFilterStateChanged();
    }

    private void configureGraph() {
        if (isFilterVisible()) {
            graph.configure(getPrices(), slider);
            graph.setVisibility(VISIBLE);
        } else {
            graph.setVisibility(GONE);
        }
    }

    /**
     * Clamps the max thumb to a valid index of values: with 5 values, 7 becomes 4 and -2 becomes
     * 0.
     */
    private int getSelectedMaxAdjustedForPadding(int[] values) {
        if (slider.getSelectedMaxValue() < 0) {
            return 0;
        }
        return slider.getSelectedMaxValue() >= values.length ? values.length - 1 : slider.getSelectedMaxValue();
    }

    /**
     * Applies the same clamping to the min thumb.
     */
    private int getSelectedMinAdjustedForPadding(int[] values) {
        if (slider.getSelectedMinValue() < 0) {
            return 0;
        }
        return slider.getSelectedMinValue() >= values.length ? values.length - 1 : slider.getSelectedMinValue();
    }

    /**
     * Runs once at configure time with the subclass's filter, while the overload below also runs
     * on every slider move.
     */
    private void updateMinimumMaximumLabels() {
        if (isFilterVisible()) {
            updateMinimumMaximumLabels(getFilter());
            minimumLabel.setVisibility(VISIBLE);
            maximumLabel.setVisibility(VISIBLE);
        } else {
            minimumLabel.setVisibility(GONE);
            maximumLabel.setVisibility(GONE);
        }
    }

    private void updateMinimumMaximumLabels(DateRangeFilter dateRangeFilter) {

        LocalDate currentDateValue = dateRangeFilter.getBasisDate();
        LocalDateTime currentDate = LocalDateTime.of(currentDateValue, LocalTime.MIDNIGHT);

        // Each clamped thumb index selects a minute offset that is added to midnight of the basis
        // date. If the selected values are 360 and 1500, the ends are 06:00 on the basis date and
        // 01:00 on the next day.
        LocalDateTime minDateTimeWithOffset = currentDate.plusMinutes(dateRangeFilter.getValues()[getSelectedMinAdjustedForPadding(dateRangeFilter.getValues())]);
        LocalDate minDate = minDateTimeWithOffset.toLocalDate();
        LocalDateTime maxDateTimeWithOffset = currentDate.plusMinutes(dateRangeFilter.getValues()[getSelectedMaxAdjustedForPadding(dateRangeFilter.getValues())]);
        LocalDate maxDate = maxDateTimeWithOffset.toLocalDate();

        // If either end falls on a different day from the basis date, both labels show date and
        // time; otherwise both show only the time. In the example above the second end falls on
        // the next day, so both labels get dates.
        if (!minDate.equals(currentDateValue) || !maxDate.equals(currentDateValue)) {
            minimumLabel.setText(TimeFormatUtils.formatDateAndTime(getContext(), minDateTimeWithOffset));
            maximumLabel.setText(TimeFormatUtils.formatDateAndTime(getContext(), maxDateTimeWithOffset));
        } else {
            minimumLabel.setText(TimeFormatUtils.formatTimeComponent(getContext(), minDateTimeWithOffset));
            maximumLabel.setText(TimeFormatUtils.formatTimeComponent(getContext(), maxDateTimeWithOffset));
        }
    }
}
