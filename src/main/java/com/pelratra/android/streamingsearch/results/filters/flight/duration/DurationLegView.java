/*
 * A frame for one flight leg, holding a title plus an optional layover-duration slider and an
 * optional leg-duration slider. The constructor only inflates and looks up the views; configure
 * fills them. configure reads the leg's RangeFilter from the DurationFilterHost, sets each
 * slider's bounds and selection, and installs two listeners per slider. The progress listener
 * refreshes the min and max labels during a drag. The touch listener locks the host's scroll view
 * while dragging and, on release, writes the selection into the filter and calls
 * notifyFilterStateChanged.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.duration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.appbase.ui.component.scrollview.DisablableScrollView;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.core.functions.Action;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.streamingsearch.model.flight.AirportDetails;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.DurationFormatter;

import java.util.List;
import java.util.Map;

public class DurationLegView extends FrameLayout {

    private final TextView legTitle;

    private final View layoverContainer;
    private final TextView layoverMinimum;
    private final TextView layoverMaximum;
    private final HorizontalSlider layoverSlider;

    private final View legContainer;
    private final TextView legMinimum;

    private final TextView legMaximum;
    private final HorizontalSlider legSlider;

    public DurationLegView(Context context) {
        super(context);

        int layoutResourceId = R.layout.streamingsearch_flights_filters_duration_leglayout;
        // The AppConfig feature flag picks the layout variant. Both layouts must provide the same
        // view ids, since the lookups below do not branch.
        if (org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Flight_Horizontal_Filters()) {
            layoutResourceId = R.layout.streamingsearch_flights_horizontal_filters_duration_leglayout;
        }

        inflate(context, layoutResourceId, this);

        legTitle = (TextView) findViewById(R.id.legTitle);

        layoverContainer = findViewById(R.id.layoverContainer);
        layoverMinimum = (TextView) findViewById(R.id.layoverMinimum);
        layoverMaximum = (TextView) findViewById(R.id.layoverMaximum);
        layoverSlider = (HorizontalSlider) findViewById(R.id.layoverSlider);

        legContainer = findViewById(R.id.legContainer);
        legMinimum = (TextView) findViewById(R.id.legMinimum);
        legMaximum = (TextView) findViewById(R.id.legMaximum);
        legSlider = (HorizontalSlider) findViewById(R.id.legSlider);
    }

    /**
     * No bounds or null check here; configure only calls this when the fragment's per-leg
     * visibility check has passed for this index.
     */
    private RangeFilter getLayoverDurationFilter(DurationFilterHost filterHost, int legIndex) {
        List<RangeFilter> layovers = filterHost.getLayover();
        return layovers.get(legIndex);
    }

    private RangeFilter getLegDurationFilter(DurationFilterHost filterHost, int legIndex) {
        List<RangeFilter> legDurations = filterHost.getLegLength();
        return legDurations.get(legIndex);
    }

    private void updateLayoverLabels(RangeFilter filter) {
        // Slider positions are indexes into filter.getValues(). For example, a selected minimum of
        // 2 shows the formatted duration stored at values[2], not the number 2.
        String minimum = DurationFormatter.smartDuration(
                filter.getValues()[layoverSlider.getSelectedMinValue()]);
        layoverMinimum.setText(minimum);

        String maximum = DurationFormatter.smartDuration(
                filter.getValues()[layoverSlider.getSelectedMaxValue()]);
        layoverMaximum.setText(maximum);
    }

    private void updateLegLabels(RangeFilter filter) {
        String minimum = DurationFormatter.smartDuration(
                filter.getValues()[legSlider.getSelectedMinValue()]);
        legMinimum.setText(minimum);

        String maximum = DurationFormatter.smartDuration(
                filter.getValues()[legSlider.getSelectedMaxValue()]);
        legMaximum.setText(maximum);
    }

    public void configure(DurationFilterHost filterHost, boolean showLayover, boolean showLeg, FlightSearchAirportParams legOrigin, int legIndex) {
        // An origin with a region or free-region id shows its display name; any other origin shows
        // its code.
        String originTitle = (legOrigin.getFreeRegionId() != null || legOrigin.getRegionId() != null)
                ? legOrigin.getDisplayName()
                : legOrigin.getDestinationCode();

        // For the flavor FlavorChecker tests for, the first airport detail sharing the origin's
        // city id supplies a city name as the title. This cast requires the view's context to be
        // the FlightFilterHost activity.
        if (org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            Map<String, AirportDetails> airportDetailsMap = ((FlightPollResponse) ((FlightFilterHost) getContext())
                    .getSearchState().getPollResponse()).getAirportDetails();
            if (airportDetailsMap != null) {
                for (AirportDetails airportDetails : airportDetailsMap.values()) {
                    if (airportDetails.getCityId().equals(legOrigin.getCityId())) {
                        originTitle = airportDetails.getCityName();
                        break;
                    }
                }
            }
        }

        String title = getResources().getString(R.string.FLIGHTSEARCH_FILTER_TAKE_OFF_FROM_NO_FORMATTING, originTitle);
        legTitle.setText(title);

        if (showLayover) {
            RangeFilter filter = getLayoverDurationFilter(filterHost, legIndex);

            // Bounds come from the filter's default range and the thumbs from its current
            // selection, so a narrowed filter reopens at the same positions.
            layoverSlider.setMinValue(filter.getDefaultMinimum());
            layoverSlider.setMaxValue(filter.getDefaultMaximum());
            layoverSlider.setSelectedMinValue(filter.getSelectedMinimum());
            layoverSlider.setSelectedMaxValue(filter.getSelectedMaximum());

            // Each configure call installs fresh listeners bound to this filter instance,
            // replacing any installed by an earlier call.
            layoverSlider.setOnProgressChangeListener(new SliderProgressListener(filter));
            layoverSlider.setOnTouchListener(new SliderTouchListener(filterHost.getScrollView(), filter,
                    filterHost::notifyFilterStateChanged));

            updateLayoverLabels(filter);
            layoverContainer.setVisibility(VISIBLE);
        } else {
            layoverContainer.setVisibility(GONE);
        }

        if (showLeg) {
            RangeFilter filter = getLegDurationFilter(filterHost, legIndex);

            legSlider.setMinValue(filter.getDefaultMinimum());
            legSlider.setMaxValue(filter.getDefaultMaximum());
            legSlider.setSelectedMinValue(filter.getSelectedMinimum());
            legSlider.setSelectedMaxValue(filter.getSelectedMaximum());

            legSlider.setOnProgressChangeListener(new SliderProgressListener(filter));
            legSlider.setOnTouchListener(new SliderTouchListener(filterHost.getScrollView(), filter,
                    filterHost::notifyFilterStateChanged));

            updateLegLabels(filter);
            legContainer.setVisibility(VISIBLE);
        } else {
            legContainer.setVisibility(GONE);
        }
    }

    private class SliderTouchListener implements OnTouchListener {

        private final DisablableScrollView scrollView;
        private final RangeFilter filter;
        private final Action notifyFilterStateChanged;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN stops the host scroll view from scrolling, and MOVE asks parents not to
            // intercept so the drag stays with the slider. UP and CANCEL restore both.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollView.disableScrolling();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scrollView.requestDisallowInterceptTouchEvent(false);
                scrollView.enableScrolling();
                break;

            case MotionEvent.ACTION_MOVE:
                scrollView.requestDisallowInterceptTouchEvent(true);
                break;

            default:
                break;
            }

            // Every event except UP returns false, so the slider's own touch handling still runs.
            // CANCEL restores scrolling but commits nothing to the filter.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }

            HorizontalSlider slider = (HorizontalSlider) v;
            // The selection is copied into the shared filter only on release, so one drag produces
            // a single change notification.
            filter.setSelectedMinimum(slider.getSelectedMinValue());
            filter.setSelectedMaximum(slider.getSelectedMaxValue());

            notifyFilterStateChanged.call();
            return true;
        }

        private SliderTouchListener(DisablableScrollView scrollView, RangeFilter filter, Action notifyFilterStateChanged) {
            this.scrollView = scrollView;
            this.filter = filter;
            this.notifyFilterStateChanged = notifyFilterStateChanged;
        }
    }

    private class SliderProgressListener implements HorizontalSlider.OnProgressChangeListener {

        private final RangeFilter filter;

        @Override
        public void onProgressChanged(HorizontalSlider slider) {
            // Identity comparison picks which label pair to refresh. The filter given at
            // construction supplies the values for the index lookup.
            if (slider == layoverSlider) {
                updateLayoverLabels(filter);
            } else if (slider == legSlider) {
                updateLegLabels(filter);
            } else {
                throw new AssertionError("only layover and leg sliders have this listener");
            }
        }

        private SliderProgressListener(RangeFilter filter) {
            this.filter = filter;
        }
    }

    /**
     * Implemented by DurationFilterFragment. The lists it returns must have non-null entries at
     * every leg index that configure is asked to show.
     */
    public interface DurationFilterHost {

        List<RangeFilter> getLayover();

        List<RangeFilter> getLegLength();

        DisablableScrollView getScrollView();

        void notifyFilterStateChanged();
    }
}
