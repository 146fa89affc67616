/*
 * Shows the number of airports from the travel stats and a list of airport rows, which holds at
 * most three rows when collapsed and all of them when expanded. setTravelStats stores the stats
 * and the expanded state, fills in the count and its label, then builds the rows. The toggle flips
 * the expanded flag and rebuilds the rows. isAirportsListExpanded exposes the flag so a caller can
 * read it and pass it back in a later setTravelStats call. The promo view is updated separately
 * through updateUnlockMoreStatsPromo.
 */
package com.pelratra.android.trips.summaries.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.stats.TravelStats;
import com.pelratra.android.trips.summaries.adapters.items.TravelStatsPlaceVisitedItem;
import com.pelratra.android.trips.util.EmailSyncStrings;

import java.text.NumberFormat;
import java.util.List;

/**
 * The airports part of the travel stats: how many airports the user passed through and the list
 * of them, of which only the first few show until the list is expanded.
 */
public class TravelStatsAirportsView extends FrameLayout {

    private static final int COLLAPSED_AIRPORTS_COUNT = 3;

    private final TextView airportsCount;
    private final TextView airportsLabel;
    private final ViewGroup airportsList;
    private final TextView toggleAirportsList;
    private final UnlockMoreStatsPromoView unlockMoreStatsPromoView;

    private TravelStats travelStats;
    private boolean airportsListExpanded;

    public TravelStatsAirportsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this FrameLayout; every findViewById call below depends on it.
        inflate(context, R.layout.travel_stats_airports, this);

        airportsCount = (TextView) findViewById(R.id.airportsCount);
        airportsLabel = (TextView) findViewById(R.id.airportsLabel);
        airportsList = (ViewGroup) findViewById(R.id.airportsList);
        toggleAirportsList = (TextView) findViewById(R.id.toggleAirportsList);
        unlockMoreStatsPromoView = (UnlockMoreStatsPromoView) findViewById(R.id.unlockMoreStats);

        // updateAirportsList reads travelStats, so rows can only be built after setTravelStats has
        // stored the stats.
        toggleAirportsList.setOnClickListener(this::onToggleClicked);
    }

    private void onToggleClicked(View view) {
        airportsListExpanded = !airportsListExpanded;
        updateAirportsList();
    }

    public boolean isAirportsListExpanded() {
        return airportsListExpanded;
    }

    public void setTravelStats(TravelStats travelStats, boolean airportsListExpanded) {
        this.travelStats = travelStats;
        this.airportsListExpanded = airportsListExpanded;

        airportsCount.setText(NumberFormat.getInstance().format(travelStats.getNumAirports()));
        airportsLabel.setText(EmailSyncStrings.getAirportsLabel(getContext(), travelStats.getNumAirports()));
        updateAirportsList();
    }

    private void updateAirportsList() {
        // All rows are removed and inflated again on each call, so toggling never duplicates them.
        airportsList.removeAllViews();
        List<TravelStats.PlaceVisited> airports = travelStats.getAirports();
        // When collapsed, at most three rows show: 5 airports show 3, and 2 airports show 2. When
        // expanded, every airport shows.
        int shownCount = airportsListExpanded ? airports.size() : Math.min(COLLAPSED_AIRPORTS_COUNT, airports.size());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < shownCount; i++) {
            TravelStatsPlaceVisitedItem airport = new TravelStatsPlaceVisitedItem(airports.get(i));
            View row = inflater.inflate(R.layout.travel_stats_visited_place, airportsList, false);
            // Airport rows reuse the visited-place layout but hide its flag.
            row.findViewById(R.id.countryFlagContainer).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.placeName)).setText(airport.getPlaceName());
            ((TextView) row.findViewById(R.id.visitsCount)).setText(airport.getVisitsCountFormatted());
            airportsList.addView(row);
        }

        // The toggle appears only when collapsing would hide something, meaning there are more
        // than three airports. Its text names the action the next tap performs.
        toggleAirportsList.setVisibility(airports.size() > COLLAPSED_AIRPORTS_COUNT ? View.VISIBLE : View.GONE);
        toggleAirportsList.setText(airportsListExpanded ? R.string.TRAVEL_STATS_SHOW_FEWER_AIRPORTS : R.string.TRAVEL_STATS_SHOW_ALL_AIRPORTS);
    }

    public void updateUnlockMoreStatsPromo(boolean isUserPremium) {
        unlockMoreStatsPromoView.update(isUserPremium);
    }
}
