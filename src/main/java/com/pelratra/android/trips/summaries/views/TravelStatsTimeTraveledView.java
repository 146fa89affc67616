/*
 * Shows three travel totals, days away, nights in hotels and hours in the air, each as a
 * locale-formatted number with a label that EmailSyncStrings picks from the same count. The
 * constructor inflates the layout into this view and caches the six text views. setTravelStats
 * fills them in.
 */
package com.pelratra.android.trips.summaries.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.stats.TravelStats;
import com.pelratra.android.trips.util.EmailSyncStrings;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

public class TravelStatsTimeTraveledView extends FrameLayout {

    private final TextView daysAway;
    private final TextView nightsInHotel;
    private final TextView hoursInAir;

    private final TextView daysAwayLabel;
    private final TextView nightsInHotelLabel;
    private final TextView hoursInAirLabel;

    public TravelStatsTimeTraveledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.travel_stats_time_traveled, this);
        daysAway = (TextView) findViewById(R.id.daysAway);
        nightsInHotel = (TextView) findViewById(R.id.nightsInHotel);
        hoursInAir = (TextView) findViewById(R.id.hoursInAir);
        daysAwayLabel = (TextView) findViewById(R.id.daysAwayLabel);
        nightsInHotelLabel = (TextView) findViewById(R.id.nightsInHotelLabel);
        hoursInAirLabel = (TextView) findViewById(R.id.hoursInAirLabel);
    }

    public void setTravelStats(TravelStats travelStats) {
        // NumberFormat.getInstance uses the default locale, so grouping follows it; for example,
        // 1234 is shown as 1,234 in an English locale.
        daysAway.setText(NumberFormat.getInstance().format(travelStats.getDaysTraveled()));
        nightsInHotel.setText(NumberFormat.getInstance().format(travelStats.getNightsAccommodated()));

        // Whole hours, truncated: 150 minutes gives 2. The label below is chosen from the same
        // truncated value, so the number and the label always agree.
        int hours = (int) TimeUnit.MINUTES.toHours(travelStats.getMinutesFlown());
        hoursInAir.setText(NumberFormat.getInstance().format(hours));

        daysAwayLabel.setText(EmailSyncStrings.getDaysOnTheRoadLabel(getContext(), travelStats.getDaysTraveled()));
        nightsInHotelLabel.setText(EmailSyncStrings.getNightsInHotelsLabel(getContext(), travelStats.getNightsAccommodated()));
        hoursInAirLabel.setText(EmailSyncStrings.getHoursInAirLabel(getContext(), hours));
    }
}
