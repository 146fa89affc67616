/*
 * Draws a horizontally scrollable bar chart of distance flown per year, with two axis labels, a
 * tooltip over the selected bar and an empty-state promo. setTravelStats waits until the scroll
 * view has a measured width. showChart then either builds one bar per year, from the first
 * recorded year to the current year, or draws four placeholder bars when there is no yearly data.
 * Bar heights are scale factors against a ceiling rounded up to the next multiple of 5000, and the
 * latest year's bar is selected after layout. Selecting a bar highlights it, places the tooltip
 * and triangle above it and scrolls so both fit.
 */
package com.pelratra.android.trips.summaries.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.core.settings.RtlSupport;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.models.stats.TravelStats;
import com.pelratra.android.trips.models.stats.OverallTravelStats;
import com.pelratra.android.trips.util.EmailSyncStrings;

import java.time.LocalDate;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.TreeMap;

public class TravelStatsDistancePerYearChart extends FrameLayout {

    /**
     * Rounding step for the chart ceiling: the largest yearly distance is rounded down to a
     * multiple of this, then raised by one more step.
     */
    private static final int DISTANCE_MULTIPLIER = 5000;
    /**
     * Number of placeholder bars in the empty state; the scroll view width is divided by it to
     * size them.
     */
    private static final int EMPTY_CHART_BARS_COUNT = 4;
    /**
     * Top axis value in the empty state; the middle label shows half of it.
     */
    private static final int EMPTY_CHART_DISTANCE_THRESHOLD = 25000;
    /**
     * When there are more years than this, bars are sized so that four and a half of them span the
     * visible width.
     */
    private static final float MAX_VISIBLE_BARS_COUNT = 4.5f;

    private final HorizontalScrollView containerScrollView;
    private final ViewGroup barsContainer;
    private final TextView topValue;
    private final TextView middleValue;
    private final View chartContainer;
    private final View topDottedLine;
    private final View middleDottedLine;
    /**
     * Upper limit in pixels on a bar's width, applied after the width is derived from the scroll
     * view.
     */
    private final int maxBarWidth;
    private final TextView tooltip;
    private final View tooltipTriangle;
    /**
     * Gap in pixels kept between the tooltip and the chart edges. It is used both to clamp the
     * tooltip position and to pad scroll targets.
     */
    private final int tooltipMarginForShadow;

    /**
     * A single listener instance is reused so that registering again never stacks duplicates; it
     * is created lazily on first use in RTL mode.
     */
    private TooltipLayoutListener tooltipLayoutListener = null;
    private final UnlockMoreStatsPromoView unlockMoreStatsPromoView;

    public TravelStatsDistancePerYearChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.travel_stats_distance_per_year_chart, this);

        unlockMoreStatsPromoView = (UnlockMoreStatsPromoView) findViewById(R.id.unlockMoreStats);
        containerScrollView = (HorizontalScrollView) findViewById(R.id.milesPerYearScrollView);
        barsContainer = (ViewGroup) findViewById(R.id.barsContainer);
        topValue = (TextView) findViewById(R.id.topValue);
        middleValue = (TextView) findViewById(R.id.middleValue);
        tooltip = (TextView) findViewById(R.id.tooltip);
        tooltipTriangle = findViewById(R.id.tooltipTriangle);
        chartContainer = findViewById(R.id.chartContainer);
        topDottedLine = findViewById(R.id.topDottedLine);
        middleDottedLine = findViewById(R.id.middleDottedLine);

        TextView title = (TextView) findViewById(R.id.chartTitle);
        title.setText(PreferenceAccess.isMetricUnits() ? R.string.TRAVEL_STATS_KILOMETERS_PER_YEAR_LABEL : R.string.TRAVEL_STATS_MILES_PER_YEAR_LABEL);

        maxBarWidth = getResources().getDimensionPixelSize(R.dimen.travelStatsDistancePerYearBarMaxWidth);
        tooltipMarginForShadow = getResources().getDimensionPixelSize(R.dimen.tooltipMarginForShadow);

        // The touch listener only reports the first drag; see onContainerTouch.
        containerScrollView.setOnTouchListener((v, event) -> onContainerTouch(v, event));
    }

    /**
     * Marks one bar as selected. Every bar's indicator is first reset to the disabled background,
     * then the chosen bar gets the enabled one, so only that bar stays highlighted.
     */
    private void activateBar(final View barView) {
        for (int childIndex = 0; childIndex < barsContainer.getChildCount(); childIndex++) {
            View child = barsContainer.getChildAt(childIndex);
            child.findViewById(R.id.distanceIndicator).setBackgroundResource(R.drawable.travel_stats_chart_bar_disabled_background);
        }

        barView.findViewById(R.id.distanceIndicator).setBackgroundResource(R.drawable.travel_stats_chart_bar_enabled_background);
    }

    /**
     * Removes the shared listener before adding it, so repeated calls leave a single registration.
     * It is created with removeAfterLayout false, so it keeps repositioning the tooltip on every
     * later layout change.
     */
    private void addLayoutListener(View view) {
        if (tooltipLayoutListener != null) {
            view.removeOnLayoutChangeListener(tooltipLayoutListener);
        } else {
            tooltipLayoutListener = new TooltipLayoutListener(false);
        }

        view.addOnLayoutChangeListener(tooltipLayoutListener);
    }

    /**
     * Finds the largest raw getMilesFlown value, converts it with
     * EmailSyncStrings.getDistanceFlown, and rounds the result up to the next multiple of
     * DISTANCE_MULTIPLIER.
     */
    private int calculateRoundedMaxDistance(Collection<TravelStats> yearlyStatsList) {
        int maxDistance = 0;
        for (TravelStats yearlyStats : yearlyStatsList) {
            if (yearlyStats.getMilesFlown() > maxDistance) {
                maxDistance = yearlyStats.getMilesFlown();
            }
        }

        int distance = EmailSyncStrings.getDistanceFlown(maxDistance);

        // Integer division truncates and then one step is added, so the result stays above a
        // non-negative input: 12300 gives 2*5000+5000 = 15000, and exactly 10000 also gives 15000.
        return distance / DISTANCE_MULTIPLIER * DISTANCE_MULTIPLIER + DISTANCE_MULTIPLIER;
    }

    private void createBarChart(final OverallTravelStats travelStats) {
        TreeMap<Integer, TravelStats> yearlyTravelStats = travelStats.getYearlyTravelStats();

        // The same ceiling sets the axis labels and divides every bar's distance, so all bars
        // share one scale.
        final int maxDistance = calculateRoundedMaxDistance(yearlyTravelStats.values());
        topValue.setText(NumberFormat.getInstance().format(maxDistance));
        middleValue.setText(NumberFormat.getInstance().format(maxDistance / 2));

        int currentYear = LocalDate.now().getYear();
        // The TreeMap keeps years sorted, so the first key is the earliest year; showChart only
        // calls here when the map is non-empty.
        int firstYear = yearlyTravelStats.navigableKeySet().first();
        // With a single recorded year, one earlier year is added in front, so stats holding only
        // the current year still draw two bars.
        if (yearlyTravelStats.size() <= 1) {
            firstYear--;
        }

        // Counts both end years: a first year three years back gives yearSpan 4.
        int yearSpan = currentYear - firstYear + 1;
        int barWidth;
        // With more than 4.5 years the width is divided by 4.5, so on a 900 px scroll view each
        // bar is 200 px and the rest scroll. Otherwise the years share the width evenly, for
        // example 900 / 4 = 225 px, before the maxBarWidth cap.
        if (yearSpan > MAX_VISIBLE_BARS_COUNT) {
            barWidth = (int) (containerScrollView.getMeasuredWidth() / MAX_VISIBLE_BARS_COUNT);
        } else {
            barWidth = containerScrollView.getMeasuredWidth() / yearSpan;
        }
        if (barWidth > maxBarWidth) {
            barWidth = maxBarWidth;
        }

        // Clears bars from any earlier call, so a repeated setTravelStats rebuilds the chart
        // instead of appending to it.
        barsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int year = firstYear; year <= currentYear; year++) {
            // Years with no entry in the map still get a bar, with distance 0.
            TravelStats yearlyStats = travelStats.getYearlyTravelStats().get(year);
            int milesFlown = (yearlyStats == null) ? 0 : EmailSyncStrings.getDistanceFlown(yearlyStats.getMilesFlown());
            boolean isLatestYear = year == currentYear;
            inflateAndAddBar(inflater, barWidth, year, milesFlown, maxDistance, isLatestYear);
        }
        // After layout, a chart narrower than the scroll view is centered horizontally. The view
        // then scrolls fully right, so the last bar, the current year, is in view.
        containerScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(containerScrollView) {
            @Override
            protected void onLayout() {
                if (chartContainer.getMeasuredWidth() < containerScrollView.getMeasuredWidth()) {
                    LayoutParams params = (LayoutParams) chartContainer.getLayoutParams();
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    chartContainer.setLayoutParams(params);
                }
                containerScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Click path for a bar: reports the year to tracking, then performs the same selection that is
     * applied automatically to the latest year.
     */
    private void onYearBarClicked(int year, int milesFlown, View barView) {
        TripsTracker.onYearBarSelected(year);
        onBarSelected(barView, milesFlown);
    }

    /**
     * Centers the tooltip over the bar, then clamps it between the left margin and rightBoundary,
     * which keeps the tooltip plus its margin inside the bars container. For a bar at x 300 that
     * is 100 px wide, with a 160 px tooltip, x is 300 + (100 - 160) / 2 = 270.
     */
    private float getTooltipXPosition(View barView) {
        float width = barsContainer.getMeasuredWidth();
        // The width difference is halved with integer division before it is added to the float
        // position.
        float x = barView.getX() + (barView.getMeasuredWidth() - tooltip.getMeasuredWidth()) / 2;

        float rightBoundary = width - (tooltip.getMeasuredWidth() + tooltipMarginForShadow);

        if (x < tooltipMarginForShadow) {
            x = tooltipMarginForShadow;
        } else if (x >= tooltipMarginForShadow && x < rightBoundary) {
            // keep x as it is
        } else {
            x = rightBoundary;
        }
        return x;
    }

    /**
     * On the first ACTION_MOVE it tracks the scroll and then removes itself, so only one drag is
     * reported. Returning false leaves the event to the scroll view, so scrolling still works.
     */
    private boolean onContainerTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TripsTracker.onMilesPerYearGraphScrolled();
            containerScrollView.setOnTouchListener(null);
        }

        return false;
    }

    /**
     * Builds one bar view for a year and appends it to barsContainer. Inflating with this as
     * parent, but without attaching, supplies layout params whose width is then overridden with
     * barWidth.
     */
    private void inflateAndAddBar(LayoutInflater inflater, int barWidth, final int year, final int milesFlown, int maxDistance, boolean isLatestYear) {
        final View barView = inflater.inflate(R.layout.travel_stats_distance_bar, this, false);
        barView.getLayoutParams().width = barWidth;

        TextView yearView = (TextView) barView.findViewById(R.id.year);
        yearView.setText(String.valueOf(year));

        final View distanceIndicator = barView.findViewById(R.id.distanceIndicator);
        // Bar height is a scale factor, not a layout size: 7500 against a ceiling of 15000 gives
        // 0.5.
        distanceIndicator.setScaleY((float) milesFlown / maxDistance);

        // Once the indicator is measured, its pivot moves to the bottom edge, so the scaled
        // indicator shrinks toward the baseline instead of toward its center; the y formula in
        // showTooltip depends on this.
        distanceIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(distanceIndicator) {
            @Override
            protected void onLayout() {
                distanceIndicator.setPivotY(distanceIndicator.getMeasuredHeight());
            }
        });

        // Selection is wired up only when the flavor check returns false; otherwise bars get no
        // click handler and no initial tooltip.
        boolean isMomondo = org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo();
        if (!isMomondo) {
            barView.setOnClickListener(v -> onYearBarClicked(year, milesFlown, barView));

            // The current year's bar is selected once barsContainer has been laid out, because
            // positioning needs measured bar coordinates.
            if (isLatestYear) {
                barsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(barsContainer) {
                    @Override
                    protected void onLayout() {
                        onBarSelected(barView, milesFlown);
                    }
                });
            }
        }
        barsContainer.addView(barView);
    }

    /**
     * Shared by clicks and by the initial selection: highlights the bar, places the tooltip with
     * fresh text, then scrolls so the bar and tooltip are visible.
     */
    private void onBarSelected(final View barView, final int milesFlown) {
        activateBar(barView);
        showTooltip(barView, milesFlown, false);
        scrollContainerIfViewDoesNotFit(barView);
    }

    /**
     * Scrolls just enough to reveal the bar. When the tooltip is wider than the bar, the target is
     * widened by the tooltip's overhang.
     */
    private void scrollContainerIfViewDoesNotFit(final View view) {
        if (tooltip != null && tooltipTriangle != null) {
            final Rect visibleRect = new Rect();
            // A scroll view's drawing rect is offset by its scroll position, so its left and right
            // edges mark the visible slice of the content.
            containerScrollView.getDrawingRect(visibleRect);

            final float barLeft = view.getX();
            final float barRight = barLeft + view.getMeasuredWidth();
            final float widthOverflow;

            // Decide if we need to take into account overflow from tooltip dimensions,
            // or from bar dimensions; adding offset if so.
            if (tooltip.getMeasuredWidth() > view.getMeasuredWidth()) {
                // Overhang on each side plus the shadow margin: a 160 px tooltip over a 100 px bar
                // with an 8 px margin gives 8 + 30 = 38.
                widthOverflow = tooltipMarginForShadow + (tooltip.getMeasuredWidth() - view.getMeasuredWidth()) / 2;
            } else {
                widthOverflow = 0;
            }
            if (barLeft < visibleRect.left) {
                // If the bar is cut off on the left, scroll so that its left edge, less the
                // overhang, becomes the visible left edge.
                containerScrollView.smoothScrollTo((int) (barLeft - widthOverflow), 0);
            } else {
                if (barRight > visibleRect.right) {
                    // If the bar is cut off on the right, shift the current scroll by how far the
                    // bar sticks out, plus the overhang.
                    containerScrollView.smoothScrollTo((int) ((visibleRect.left + barRight - visibleRect.right + widthOverflow)), 0);
                }
            }
        }
    }

    private void showChart(OverallTravelStats travelStats) {
        if (!travelStats.getYearlyTravelStats().isEmpty()) {
            createBarChart(travelStats);
        } else {
            showEmptyChart();
        }
    }

    /**
     * Empty state: hides the tooltip and the dotted guide lines, shows the promo view and labels
     * the axis 25000 and 12500. It then draws four bars with invisible indicators and no click
     * handlers.
     */
    private void showEmptyChart() {
        if (tooltip != null) {
            tooltip.setVisibility(View.GONE);
        }

        unlockMoreStatsPromoView.setVisibility(View.VISIBLE);

        if (topDottedLine != null) {
            topDottedLine.setVisibility(View.GONE);
        }
        if (middleDottedLine != null) {
            middleDottedLine.setVisibility(View.GONE);
        }

        topValue.setText(NumberFormat.getInstance().format(EMPTY_CHART_DISTANCE_THRESHOLD));
        middleValue.setText(NumberFormat.getInstance().format(EMPTY_CHART_DISTANCE_THRESHOLD / 2));

        int currentYear = LocalDate.now().getYear();
        final int barWidth = containerScrollView.getMeasuredWidth() / EMPTY_CHART_BARS_COUNT;

        barsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        boolean isMomondo = org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo();

        // The loop runs over the four years before the current one, but each label shows year + 1,
        // so the labels end at the current year.
        for (int year = currentYear - EMPTY_CHART_BARS_COUNT; year < currentYear; year++) {
            final View barView = inflater.inflate(R.layout.travel_stats_distance_bar, this, false);
            barView.getLayoutParams().width = barWidth;

            View distanceIndicator = barView.findViewById(R.id.distanceIndicator);
            distanceIndicator.setVisibility(INVISIBLE);

            TextView yearView = (TextView) barView.findViewById(R.id.year);
            yearView.setText(String.valueOf(year + 1));
            // Year labels are grayed only when the flavor check returns false, the same branch in
            // which real bars are made clickable.
            if (!isMomondo) {
                yearView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            }

            barsContainer.addView(barView);
        }
    }

    /**
     * Places the tooltip and its triangle above a bar. With onlyAdjustPosition false it sets the
     * text, measures the tooltip, computes y and places the triangle; in both modes it then
     * recomputes the horizontal position.
     */
    private void showTooltip(View barView, int milesTraveled, boolean onlyAdjustPosition) {
        if (tooltip != null && tooltipTriangle != null) {
            if (!onlyAdjustPosition) {
                tooltip.setText(EmailSyncStrings.getFormattedDistanceWithUnits(getContext(), milesTraveled));
                // Measured unconstrained so its width and height are known before the next layout
                // pass, because the positioning below uses them.
                tooltip.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                // In right-to-left layouts the tooltip is repositioned on each of its own layout
                // changes through the shared listener.
                if (org.koin.java.KoinJavaComponent.<RtlSupport>get(RtlSupport.class).isRTL()) {
                    addLayoutListener(tooltip);
                }

                View distanceIndicator = barView.findViewById(R.id.distanceIndicator);
                // bottom * (1 - scaleY) is the top of the indicator after scaling from its bottom
                // pivot. For example, bottom 400 and scale 0.5 give 200; subtracting the tooltip
                // and triangle heights lifts the tooltip so the triangle fits below it.
                float y = distanceIndicator.getBottom() * (1 - distanceIndicator.getScaleY()) - tooltip.getMeasuredHeight() - tooltipTriangle.getMeasuredHeight();
                // Clamps y to at least the shadow margin, so a tall bar pushes the tooltip against
                // the top margin rather than off the view.
                tooltip.setY(!(y > tooltipMarginForShadow) ? tooltipMarginForShadow : y);

                tooltipTriangle.setX(barView.getX() + (barView.getMeasuredWidth() - tooltipTriangle.getMeasuredWidth()) / 2);
                // The triangle sits directly below the tooltip and is centered on the bar, not on
                // the tooltip, so it still points at the bar when the tooltip's x is clamped.
                tooltipTriangle.setY(tooltip.getY() + tooltip.getMeasuredHeight());
            }

            float x = getTooltipXPosition(barView);
            tooltip.setX(x);
        }
    }

    /**
     * Bar widths come from the scroll view's measured width, so while that width is still 0 the
     * chart is built from a global layout callback instead.
     */
    public void setTravelStats(final OverallTravelStats travelStats) {
        if (containerScrollView.getMeasuredWidth() > 0) {
            showChart(travelStats);
        } else {
            containerScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(containerScrollView) {
                @Override
                protected void onLayout() {
                    showChart(travelStats);
                }
            });
        }
    }

    /**
     * Recomputes the tooltip position whenever the view it is attached to is laid out again; with
     * removeAfterLayout false it stays attached.
     */
    private class TooltipLayoutListener implements View.OnLayoutChangeListener {

        boolean removeAfterLayout = false;

        TooltipLayoutListener(Boolean removeAfterLayout) {
            this.removeAfterLayout = removeAfterLayout;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Runs in position-only mode, so the text and y are left unchanged.
            showTooltip(v, 0, true);
            if (removeAfterLayout) {
                v.removeOnLayoutChangeListener(this);
            }
        }
    }

    /**
     * Passes premium status to the promo view shown in the empty state.
     */
    public void updateUnlockMoreStatsPromo(boolean isUserPremium) {
        unlockMoreStatsPromoView.update(isUserPremium);
    }

}
