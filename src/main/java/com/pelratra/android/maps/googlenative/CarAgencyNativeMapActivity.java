/*
 * Full-screen map for a car agency result. The static launcher packs coordinates, address, a title
 * string resource id, a result id and an optional list position into an Intent. onCreate reads the
 * tracking extras back into fields, and onStart logs a details-map view through the result tracker
 * unless this same class was the last paused activity. The explanation text and toolbar title are
 * supplied to the base map activity through the overridden hooks.
 */
package com.pelratra.android.maps.googlenative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.appbase.tracking.ResultDetailsTracker;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.vestigo.service.ActivityMonitorState;
import com.pelratra.android.swoodoo.R;

public class CarAgencyNativeMapActivity extends AbstractSearchResultMapActivity {

    public static final String EXTRA_TITLE_STRING_ID = "com.pelratra.android.cars.googlemap.EXTRA_TITLE_STRING_ID";
    public static final String EXTRA_VESTIGO_RESULT_POSITION = "CarAgencyNativeMapActivity.EXTRA_VESTIGO_RESULT_POSITION";
    public static final String EXTRA_RESULT_ID = "CarAgencyNativeMapActivity.EXTRA_RESULT_ID";

    public static void showFullScreenMapActivity(Context context, LatLng coordinates, int titleStringId, String address, Integer vestigoResultPosition, String resultId) {
        Intent intent = new Intent(context, CarAgencyNativeMapActivity.class);
        intent.putExtra(EXTRA_TITLE_STRING_ID, titleStringId);
        // The coordinate and address keys are literal strings rather than constants of this class,
        // and the hotel map launcher writes the same literals.
        intent.putExtra("SearchResultDetailsMapActivity.EXTRA_COORDINATES", coordinates);
        intent.putExtra("SearchResultDetailsMapActivity.EXTRA_ADDRESS", address);
        // The position is written only when non-null, so onCreate can use hasExtra to tell an
        // absent position from a real one.
        if (vestigoResultPosition != null) {
            intent.putExtra(EXTRA_VESTIGO_RESULT_POSITION, vestigoResultPosition.intValue());
        }
        intent.putExtra(EXTRA_RESULT_ID, resultId);

        context.startActivity(intent);
    }

    @NonNull
    private final ResultDetailsTracker vestigoSearchDetailsTracker;
    @NonNull
    private final ActivityMonitorState vestigoActivityMonitor;

    @Nullable
    private Integer vestigoResultPosition;
    @Nullable
    private String resultId;

    public CarAgencyNativeMapActivity() {
        // Both collaborators are resolved from Koin in the constructor, before any lifecycle
        // callback, so onStart can always use them.
        this.vestigoSearchDetailsTracker = org.koin.java.KoinJavaComponent.<ResultDetailsTracker>get(ResultDetailsTracker.class);
        this.vestigoActivityMonitor = org.koin.java.KoinJavaComponent.<ActivityMonitorState>get(ActivityMonitorState.class);
        this.vestigoResultPosition = null;
        this.resultId = null;
    }

    @Override
    protected String getExplanationString() {
        return getString(R.string.LOCATION_EXPLANATION_CAR_DIRECTIONS, getString(R.string.BRAND_NAME));
    }

    @Override
    protected String getToolbarTitle() {
        // The launcher stores a string resource id, not text, so it is resolved to a string here.
        return getString(getIntent().getIntExtra(EXTRA_TITLE_STRING_ID, -1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hasExtra keeps the caller's null intact. For example, a position of 3 comes back as
        // Integer 3, while a launch without the extra gives null instead of the -1 default.
        this.vestigoResultPosition = getIntent().hasExtra(EXTRA_VESTIGO_RESULT_POSITION) ?
                getIntent().getIntExtra(EXTRA_VESTIGO_RESULT_POSITION, -1) : null;
        this.resultId = getIntent().getStringExtra(EXTRA_RESULT_ID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final String className = getClass().getName();
        // Comparing against the fully qualified class name means a start after this same screen
        // was paused (for example, returning from the background) is not logged again. A start
        // with no record or after any other activity is logged.
        final String lastActivityClassName = vestigoActivityMonitor.getLastPausedActivity();
        // Only track when not coming back to this same activity
        if (lastActivityClassName == null || !lastActivityClassName.equals(className)) {
            vestigoSearchDetailsTracker.trackCarsDetailsMap(resultId, vestigoResultPosition);
        }
    }

}
