/*
 * Fills a distance card from either all-time totals or one selected year: distance flown with its
 * label, times around the Earth and to the Moon, and a circles graphic. The per-year chart is
 * shown and fed the full stats only in the all-time view; selecting a year hides it.
 */
package com.pelratra.android.trips.summaries.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.stats.TravelStats;
import com.pelratra.android.trips.models.stats.OverallTravelStats;
import com.pelratra.android.trips.util.EmailSyncStrings;

public class TravelStatsDistanceTraveledView extends FrameLayout {

    private final TextView distanceFlown;
    private final TextView distanceFlownLabel;
    private final TextView aroundEarth;
    private final TextView toTheMoon;
    private final TravelStatsDistancePerYearChart distancePerYearChart;
    private final CirclesView circlesView;

    public TravelStatsDistanceTraveledView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.travel_stats_distance_traveled, this);

        distanceFlown = (TextView) findViewById(R.id.distanceFlown);
        distanceFlownLabel = (TextView) findViewById(R.id.distanceFlownLabel);
        aroundEarth = (TextView) findViewById(R.id.aroundEarth);
        toTheMoon = (TextView) findViewById(R.id.toTheMoon);
        distancePerYearChart = (TravelStatsDistancePerYearChart) findViewById(R.id.distancePerYearChart);
        circlesView = (CirclesView) findViewById(R.id.circlesView);
    }

    public void setTravelStats(final OverallTravelStats travelStats, @Nullable Integer selectedYear) {

        // A null year means all-time totals; otherwise the entry for that year is read from the
        // yearly map.
        final TravelStats stats = selectedYear == null ? travelStats.getTotalTravelStats() : travelStats.getYearlyTravelStats().get(selectedYear);

        distanceFlown.setText(EmailSyncStrings.getFormattedDistance(stats.getMilesFlown()));
        distanceFlownLabel.setText(EmailSyncStrings.getDistanceFlownLabel(getContext(), stats.getMilesFlown()));
        aroundEarth.setText(EmailSyncStrings.getFormattedTimesAroundEarth(getContext(), stats.getTimesAroundEarth()));
        toTheMoon.setText(EmailSyncStrings.getFormattedTimesToTheMoon(getContext(), stats.getTimesToMoon()));

        // The chart always covers every year, so it only fits the all-time view.
        if (selectedYear == null) {
            distancePerYearChart.setVisibility(View.VISIBLE);
            distancePerYearChart.setTravelStats(travelStats);
        } else {
            distancePerYearChart.setVisibility(View.GONE);
        }

        // Times around the Earth is rounded to one decimal before it is drawn: 2.46 becomes 24.6,
        // rounds to 25, and gives 2.5.
        circlesView.init(Math.round(stats.getTimesAroundEarth() * 10f) / 10f);
    }

    /**
     * Forwards premium status to the chart's promo view.
     */
    public void updateUnlockMoreStatsPromo(boolean isUserPremium) {
        distancePerYearChart.updateUnlockMoreStatsPromo(isUserPremium);
    }
}
