/*
 * Shows a hotel location on the static map with one fixed marker image and a zoom level of 16.
 * Coordinates, title text, result position, result id and tap source come from the intent that
 * showFullScreenMapActivity builds. onCreate turns the tracking extras back into typed fields.
 * onStart sends a stays details-map event with them unless the last paused activity was this same
 * class.
 */
package com.pelratra.android.maps.googlestatic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.appbase.tracking.ResultDetailsTracker;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource;
import com.pelratra.android.core.vestigo.service.ActivityMonitorState;

/**
 * Static map of a hotel's location.
 */
public class HotelStaticMapActivity extends StaticMapActivity {

    public static final String EXTRA_TITLE_STRING = "HotelStaticMapActivity.EXTRA_TITLE_STRING";
    public static final String EXTRA_VESTIGO_RESULT_POSITION = "HotelStaticMapActivity.EXTRA_VESTIGO_RESULT_POSITION";
    public static final String EXTRA_VESTIGO_TAP_SOURCE = "HotelStaticMapActivity.EXTRA_VESTIGO_TAP_SOURCE";
    public static final String EXTRA_RESULT_ID = "HotelStaticMapActivity.EXTRA_RESULT_ID";

    private static final int ZOOM_LEVEL = 16;
    private static final String MARKER_URL = "https://maps.google.com/mapfiles/ms/icons/red-dot.png";

    @NonNull
    private final ResultDetailsTracker vestigoSearchDetailsTracker;
    @NonNull
    private final ActivityMonitorState vestigoActivityMonitor;

    @Nullable
    private Integer vestigoResultPosition;
    @Nullable
    private String resultId;
    @Nullable
    private VestigoStayResultDetailsTapSource tapSource;

    /**
     * Both collaborators are fetched from Koin at construction, before onCreate runs, so they must
     * be registered by then.
     */
    public HotelStaticMapActivity() {
        this.vestigoSearchDetailsTracker = org.koin.java.KoinJavaComponent.<ResultDetailsTracker>get(ResultDetailsTracker.class);
        this.vestigoActivityMonitor = org.koin.java.KoinJavaComponent.<ActivityMonitorState>get(ActivityMonitorState.class);
    }

    /**
     * The context argument is unused; every call returns the same marker.
     */
    public static String getMarkerUrl(Context context) {
        return MARKER_URL;
    }

    public static void showFullScreenMapActivity(Context context, LatLng coordinates, String titleString, Integer vestigoResultPosition, String resultId, VestigoStayResultDetailsTapSource tapSource) {
        Intent intent = new Intent(context, HotelStaticMapActivity.class);
        intent.putExtra(EXTRA_COORDINATES, coordinates);
        intent.putExtra(EXTRA_TITLE_STRING, titleString);
        // The position is put only when given, so onCreate can use hasExtra to tell a missing
        // position from any int value.
        if (vestigoResultPosition != null) {
            intent.putExtra(EXTRA_VESTIGO_RESULT_POSITION, vestigoResultPosition.intValue());
        }
        intent.putExtra(EXTRA_RESULT_ID, resultId);
        if (tapSource != null) {
            // The tap source travels as its enum name, and onCreate turns it back with valueOf; a
            // null source puts no extra.
            intent.putExtra(EXTRA_VESTIGO_TAP_SOURCE, tapSource.name());
        }
        context.startActivity(intent);
    }

    @Override
    protected String getToolbarTitle() {
        // The title is the text itself, not a resource id as in the car agency map, and is null
        // when the extra is absent.
        return getIntent().getStringExtra(EXTRA_TITLE_STRING);
    }

    @Override
    protected String getMarkerUrl() {
        return getMarkerUrl(this);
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
        String tapSourceName = getIntent().getStringExtra(EXTRA_VESTIGO_TAP_SOURCE);
        // valueOf throws IllegalArgumentException for a name that is not a constant of the enum,
        // so the name written by showFullScreenMapActivity must still exist when it is read back.
        this.tapSource = tapSourceName == null ? null : VestigoStayResultDetailsTapSource.valueOf(tapSourceName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only track when not coming back to this same activity.
        final String lastActivityClassName = vestigoActivityMonitor.getLastPausedActivity();
        // A null last paused name counts as a new visit; the comparison uses the runtime class
        // name.
        if (lastActivityClassName == null || !lastActivityClassName.equals(getClass().getName())) {
            vestigoSearchDetailsTracker.trackStaysDetailsMap(resultId, vestigoResultPosition, tapSource);
        }
    }
}
