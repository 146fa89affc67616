/*
 * Shows a static map image of a list of Places, with a toolbar title taken from the trip name or
 * from the first place. onCreate reads the places and the name from the intent. onResume waits for
 * the image view's layout and adds every place to a PlacesMapView built on that view. The map URL
 * it produces through the map proxy is loaded by Picasso into this activity, which is the Target.
 * onBitmapLoaded shows the bitmap and hides the progress view. The external-app query uses the
 * first place that is mappable or has a raw address.
 */
package com.pelratra.android.trips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.pelratra.android.appbase.MapLauncher;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.maps.PlacesMapView;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.util.PlaceMapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class TripsStaticMapActivity extends TripsMapActivity implements Target {

    public static final String KEY_EVENT_PLACES = "TripsStaticMapActivity.KEY_EVENT_PLACES";
    public static final String KEY_TRIP_NAME = "TripsStaticMapActivity.KEY_TRIP_NAME";

    /**
     * Without a trip name, onCreate takes the title from the first place.
     */
    public static Intent newIntent(Context context, ArrayList<Place> eventPlaces) {
        return newIntent(context, eventPlaces, null);
    }

    public static Intent newIntent(Context context, ArrayList<Place> eventPlaces, String tripName) {
        Intent intent = new Intent(context, TripsStaticMapActivity.class);
        intent.putExtra(KEY_TRIP_NAME, tripName);
        intent.putParcelableArrayListExtra(KEY_EVENT_PLACES, eventPlaces);
        return intent;
    }

    private List<Place> places;
    private ImageView map;

    @Override
    protected String getIntentString() {
        // Uses the first place that gives anything, and coordinates win over a raw address for
        // that place. Example: a first place with no coordinates but an address gives the encoded
        // address, then the encoded name in parentheses. With no usable place the query is empty.
        for (Place place : places) {
            if (PlaceMapUtils.isMappable(place)) {
                return place.getLatitude() + "," + place.getLongitude() + "("
                        + MapLauncher.encodeQueryText(String.valueOf(place.getName())) + ")";
            } else if (!TextUtils.isEmpty(place.getRawAddress())) {
                return MapLauncher.encodeQueryText(place.getRawAddress()) + "("
                        + MapLauncher.encodeQueryText(String.valueOf(place.getName())) + ")";
            }
        }
        return "";
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Picasso delivers Target callbacks on the main thread, so views are updated directly.
        map.setImageBitmap(bitmap);
        View progress = findViewById(R.id.map_progress);
        // Null-checked because a layout may lack the progress view.
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.static_map_layout);

        places = getIntent().getParcelableArrayListExtra(KEY_EVENT_PLACES);
        String tripName = getIntent().getStringExtra(KEY_TRIP_NAME);
        // Title order: the passed trip name, then the first place's name, then its raw address. A
        // null or empty list keeps the title as passed.
        if (places != null && !places.isEmpty() && TextUtils.isEmpty(tripName)) {
            if (!TextUtils.isEmpty(places.get(0).getName())) {
                tripName = places.get(0).getName();
            } else if (!TextUtils.isEmpty(places.get(0).getRawAddress())) {
                tripName = places.get(0).getRawAddress();
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(tripName);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public void onResume() {
        super.onResume();

        map = (ImageView) findViewById(R.id.map_image);
        // A new global-layout listener is added on each resume so the map is built once the image
        // view has been laid out.
        map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<ImageView>(map) {
            @Override
            protected void onLayout() {
                // All places are added to the map view before the URL is requested, so the image
                // covers every place.
                PlacesMapView mapView = new PlacesMapView(map);

                for (Place place : places) {
                    mapView.addPlace(place);
                }

                // useMapProxy calls loadMapImage with the URL; the returned subscription is held
                // through addSubscription.
                addSubscription(mapView.useMapProxy(this::loadMapImage));
            }

            private void loadMapImage(String url) {
                // The activity itself is the Target, so the result arrives in onBitmapLoaded.
                Picasso.get().load(url).into(TripsStaticMapActivity.this);
            }
        });
    }
}
