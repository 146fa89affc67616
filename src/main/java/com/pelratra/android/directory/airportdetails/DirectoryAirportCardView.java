/*
 * A card that shows one airport's code, city and name and offers a directions control. It inflates
 * its own layout into itself at construction. setAirport fills the texts, routes a directions tap
 * to the callback the caller passes in, and makes the card, its divider, directions and spacer
 * visible. Nothing here ever hides the card; callers set it GONE themselves.
 */
package com.pelratra.android.directory.airportdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelratra.android.core.functions.Action1;
import com.pelratra.android.directory.model.DirectoryAirport;
import com.pelratra.android.swoodoo.R;

public class DirectoryAirportCardView extends CardView {

    /**
     * Has two %s slots, filled with latitude and then longitude by the details fragment when it
     * builds the map intent. %s renders each double in its default string form.
     */
    public static final String MAP_URI_FORMAT = "https://maps.google.com/maps?daddr=%s,%s";

    private final TextView airportCode;
    private final TextView airportCity;
    private final TextView airportName;
    private final View divider;
    private final View directions;
    private final View spacer;

    public DirectoryAirportCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the card layout with this view as parent and attaches it there, so the
        // findViewById lookups below find their children inside the card; they must come after
        // this call.
        FrameLayout.inflate(context, R.layout.directory_airportdetails_airportcard, this);

        airportCode = (TextView) findViewById(R.id.airportCode);
        airportCity = (TextView) findViewById(R.id.airportCity);
        airportName = (TextView) findViewById(R.id.airportName);
        divider = findViewById(R.id.divider);
        directions = findViewById(R.id.directions);
        spacer = findViewById(com.google.ar.sceneform.R.id.spacer);
    }

    public void setAirport(final DirectoryAirport airport, Action1<DirectoryAirport> directionsAction) {
        airportCode.setText(airport.getAirportCode());
        airportCity.setText(airport.getLocalizedCityDisplay());
        airportName.setText(airport.getLocalizedAirportName());
        // The listener captures this airport and callback, and a later setAirport call replaces
        // it. With a null callback, taps do nothing.
        directions.setOnClickListener(view -> {
            if (directionsAction != null) directionsAction.call(airport);
        });

        // These views are shown on every call, so a card hidden earlier (for example while nothing
        // was selected) appears again once an airport is set.
        divider.setVisibility(VISIBLE);
        directions.setVisibility(VISIBLE);
        spacer.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
