/*
 * Base of the full-screen static map screens. onCreate sets the layout and the toolbar title, then
 * waits for the map ImageView's layout. It then builds a StaticMapView from that view and the
 * subclass's zoom level, adds one marker at the EXTRA_COORDINATES location, and loads the image
 * through Picasso. Subclasses supply the title, the marker image and the zoom level.
 */
package com.pelratra.android.maps.googlestatic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Full-screen static map of one location, for devices where the native map is not ready.
 */
public abstract class StaticMapActivity extends NavigationDrawerActivity {

    /**
     * The subclasses' intent builders put the LatLng parcelable under this key, and onCreate reads
     * it back.
     */
    public static final String EXTRA_COORDINATES = "StaticMapActivity.EXTRA_COORDINATES";

    protected abstract String getToolbarTitle();

    protected abstract String getMarkerUrl();

    protected abstract int getZoomLevel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.static_map_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getToolbarTitle());

        LatLng location = getIntent().getParcelableExtra(EXTRA_COORDINATES);
        ImageView map = findViewById(R.id.map_image);
        // The StaticMapView is created in the layout callback, after the ImageView has been laid
        // out, not directly in onCreate.
        map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<ImageView>(map) {
            @Override
            protected void onLayout() {
                StaticMapView mapView = new StaticMapView(map, getZoomLevel());
                mapView.setMarkerIconUrl(getMarkerUrl());
                mapView.addMarkerLatLng(location);
                // The proxy hands the map URL to Picasso, and the subscription it returns goes to
                // addSubscription; the progress view is hidden only on success and stays visible
                // after an error.
                addSubscription(mapView.useMapProxy(url -> Picasso.get().load(url).into(map, new Callback() {
                    @Override
                    public void onSuccess() {
                        findViewById(R.id.map_progress).setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                })));
            }
        });
    }
}
