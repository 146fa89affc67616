/*
 * Shows a car rental agency location on the static map. It takes the coordinates, title string
 * resource id, result position and result id from the intent that showFullScreenMapActivity
 * builds. The base class draws the map with the zoom level, marker image and title that this class
 * returns. Pick-up and drop-off are told apart by comparing the title id with the pick-up label.
 * onCreate reads the tracking extras, and onStart sends a details-map event unless the last paused
 * activity was this same class.
 */
package com.pelratra.android.maps.googlestatic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.appbase.tracking.ResultDetailsTracker;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.vestigo.service.ActivityMonitorState;

/**
 * Static map of a car rental agency: the pick-up or the drop-off location.
 */
public class CarAgencyStaticMapActivity extends StaticMapActivity {

    public static final String EXTRA_TITLE_STRING_ID = "CarAgencyStaticMapActivity.EXTRA_TITLE_STRING_ID";
    public static final String EXTRA_VESTIGO_RESULT_POSITION = "CarAgencyStaticMapActivity.EXTRA_VESTIGO_RESULT_POSITION";
    public static final String EXTRA_RESULT_ID = "CarAgencyStaticMapActivity.EXTRA_RESULT_ID";

    private static final int ZOOM_LEVEL = 15;
    private static final String PICKUP_MARKER_URL = "https://maps.google.com/mapfiles/ms/icons/green-dot.png";
    private static final String DROPOFF_MARKER_URL = "https://maps.google.com/mapfiles/ms/icons/red-dot.png";

    @NonNull
    private final ResultDetailsTracker vestigoSearchDetailsTracker;
    @NonNull
    private final ActivityMonitorState vestigoActivityMonitor;

    @Nullable
    private Integer vestigoResultPosition;
    @Nullable
    private String resultId;

    /**
     * Both collaborators are fetched from Koin when the activity object is constructed, before
     * onCreate, so they must be registered by then.
     */
    public CarAgencyStaticMapActivity() {
        this.vestigoSearchDetailsTracker = org.koin.java.KoinJavaComponent.<ResultDetailsTracker>get(ResultDetailsTracker.class);
        this.vestigoActivityMonitor = org.koin.java.KoinJavaComponent.<ActivityMonitorState>get(ActivityMonitorState.class);
    }

    /**
     * The marker image for the pick-up (true) or the drop-off (false) location.
     */
    public static String getMarkerUrl(Context context, boolean pickup) {
        // The context argument is unused; the choice depends only on pickup.
        return pickup ? PICKUP_MARKER_URL : DROPOFF_MARKER_URL;
    }

    public static void showFullScreenMapActivity(Context context, LatLng coordinates, int titleStringId, Integer vestigoResultPosition, String resultId) {
        Intent intent = new Intent(context, CarAgencyStaticMapActivity.class);
        intent.putExtra(EXTRA_COORDINATES, coordinates);
        intent.putExtra(EXTRA_TITLE_STRING_ID, titleStringId);
        // The position is put only when given, so onCreate can use hasExtra to tell a missing
        // position from any int value.
        if (vestigoResultPosition != null) {
            intent.putExtra(EXTRA_VESTIGO_RESULT_POSITION, vestigoResultPosition.intValue());
        }
        intent.putExtra(EXTRA_RESULT_ID, resultId);
        context.startActivity(intent);
    }

    @Override
    protected String getToolbarTitle() {
        // getIntExtra falls back to -1 when the extra is absent; showFullScreenMapActivity always
        // puts it.
        return getString(getIntent().getIntExtra(EXTRA_TITLE_STRING_ID, -1));
    }

    /**
     * The title tells pick-up from drop-off; both get the marker of the location shown.
     */
    @Override
    protected String getMarkerUrl() {
        // Any title id other than CAR_DETAIL_PICK_LABEL, including the -1 fallback, gets the
        // drop-off marker.
        return getMarkerUrl(this, getIntent().getIntExtra(EXTRA_TITLE_STRING_ID, -1) == com.pelratra.android.swoodoo.R.string.CAR_DETAIL_PICK_LABEL);
    }

    @Override
    protected int getZoomLevel() {
        return ZOOM_LEVEL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasExtra keeps a missing position as null, so the -1 default is only used when the extra
        // is present.
        this.vestigoResultPosition = getIntent().hasExtra(EXTRA_VESTIGO_RESULT_POSITION) ?
                getIntent().getIntExtra(EXTRA_VESTIGO_RESULT_POSITION, -1) : null;
        this.resultId = getIntent().getStringExtra(EXTRA_RESULT_ID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only track when not coming back to this same activity.
        final String lastActivityClassName = vestigoActivityMonitor.getLastPausedActivity();
        // The name is compared with the runtime class name, so a subclass compares against its own
        // name; a null name counts as a new visit and is tracked.
        if (lastActivityClassName == null || !lastActivityClassName.equals(getClass().getName())) {
            vestigoSearchDetailsTracker.trackCarsDetailsMap(resultId, vestigoResultPosition);
        }
    }
}
