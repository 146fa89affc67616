/*
 * Shows the distance filter as a range slider with a minimum label and a maximum label, all driven
 * by a DistanceSliderModel passed to updateUi. Each call hides all three views and, only when the
 * model is available, re-applies bounds, selection, listeners and enabled state before showing
 * them again. While the user drags, ProgressChangeListener redraws the labels from the distance
 * list. ScrollAwareTouchListener stops the enclosing NestedScrollView from taking the gesture and
 * reports the final clamped selection when the finger lifts.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.core.functions.PairAction;
import com.pelratra.android.core.functions.ViewFactory;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class LocationFilterDistanceSliderLayout extends LinearLayout {

    private final TextView minimumDistance;
    private final TextView maximumDistance;
    private final HorizontalSlider slider;

    /**
     * Holds the scroll view and the model's callback and list as they were at updateUi time; a
     * later updateUi installs a new listener rather than changing this one.
     */
    private class ScrollAwareTouchListener implements OnTouchListener {

        private final NestedScrollView scrollView;
        private final PairAction<Integer, Integer> distanceLimitsChangeAction;
        private final List<Integer> distanceValues;

        ScrollAwareTouchListener(NestedScrollView scrollView, PairAction<Integer, Integer> distanceLimitsChangeAction, List<Integer> distanceValues) {
            this.scrollView = scrollView;
            this.distanceLimitsChangeAction = distanceLimitsChangeAction;
            this.distanceValues = distanceValues;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Blocking interception on every move stops the vertical scroll container from taking
            // over a horizontal drag; cancel and up release the block so normal scrolling resumes.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Only finger lift commits the selection, passing max before min to match the
            // callback's (maximum, minimum) order; returning true consumes the up event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                distanceLimitsChangeAction.call(getSelectedMaxAdjustedForPadding(distanceValues), getSelectedMinAdjustedForPadding(distanceValues));
                return true;
            }
            return false;
        }
    }

    private class ProgressChangeListener implements HorizontalSlider.OnProgressChangeListener {

        private final List<Integer> distanceValues;
        private final ViewFactory<Integer, String> distanceFormatter;

        ProgressChangeListener(List<Integer> distanceValues, ViewFactory<Integer, String> distanceFormatter) {
            this.distanceValues = distanceValues;
            this.distanceFormatter = distanceFormatter;
        }

        @Override
        public void onProgressChanged(HorizontalSlider slider) {
            updateDistanceLabels(distanceValues, distanceFormatter);
        }
    }

    public LocationFilterDistanceSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(getContext(), R.layout.hotel_search_filters_locationfragment_slider, this);

        slider = findViewById(R.id.slider);
        minimumDistance = findViewById(R.id.minimumDistance);
        maximumDistance = findViewById(R.id.maximumDistance);
    }

    /**
     * Turns the slider's selected maximum into a valid index into distanceValues: a negative value
     * becomes 0 and a value past the end becomes the last index. For example, with four values a
     * selection of 7 gives 3, and -2 gives 0.
     */
    private int getSelectedMaxAdjustedForPadding(List<Integer> distanceValues) {
        if (slider.getSelectedMaxValue() < 0) {
            return 0;
        }
        return slider.getSelectedMaxValue() >= distanceValues.size() ? (distanceValues.size() - 1) : slider.getSelectedMaxValue();
    }

    /**
     * Applies the same clamping as the maximum to the selected minimum.
     */
    private int getSelectedMinAdjustedForPadding(List<Integer> distanceValues) {
        if (slider.getSelectedMinValue() < 0) {
            return 0;
        }
        return slider.getSelectedMinValue() >= distanceValues.size() ? (distanceValues.size() - 1) : slider.getSelectedMinValue();
    }

    /**
     * Looks up each clamped index in distanceValues and formats it. For example, values [1, 2, 5,
     * 10] with selection 1..3 show the texts for 2 and 10.
     */
    private void updateDistanceLabels(List<Integer> distanceValues, ViewFactory<Integer, String> distanceFormatter) {
        final String minimumText = distanceFormatter.call(distanceValues.get(getSelectedMinAdjustedForPadding(distanceValues)));
        minimumDistance.setText(minimumText);

        final String maximumText = distanceFormatter.call(distanceValues.get(getSelectedMaxAdjustedForPadding(distanceValues)));
        maximumDistance.setText(maximumText);
    }

    /**
     * A null model is treated like the empty default, which leaves everything hidden.
     */
    public void updateUi(@Nullable DistanceSliderModel model) {
        if (model == null) {
            model = new DistanceSliderModel();
        }

        // Hiding first means an unavailable model clears a slider shown by an earlier call.
        minimumDistance.setVisibility(GONE);
        maximumDistance.setVisibility(GONE);
        slider.setVisibility(GONE);

        if (model.isAvailable()) {
            slider.setMinValue(model.getDefaultMinimum());
            slider.setMaxValue(model.getDefaultMaximum());
            slider.setSelectedMinValue(model.getCurrentMinimum());
            slider.setSelectedMaxValue(model.getCurrentMaximum());

            // Assumes this layout's parent is a LinearLayout sitting directly inside a
            // NestedScrollView; any other nesting makes this cast fail.
            final NestedScrollView parent = (NestedScrollView) ((LinearLayout) getParent()).getParent();
            slider.setOnProgressChangeListener(new ProgressChangeListener(model.getDistanceValues(), model.getDistanceFormatter()));
            slider.setOnTouchListener(new ScrollAwareTouchListener(parent, model.getDistanceLimitsChangeAction(), model.getDistanceValues()));
            // Fills the labels for the initial selection here instead of waiting for a progress
            // callback.
            updateDistanceLabels(model.getDistanceValues(), model.getDistanceFormatter());

            minimumDistance.setEnabled(model.isEnabled());
            maximumDistance.setEnabled(model.isEnabled());
            slider.setEnabled(model.isEnabled());

            minimumDistance.setVisibility(VISIBLE);
            maximumDistance.setVisibility(VISIBLE);
            slider.setVisibility(VISIBLE);
        }
    }

}
