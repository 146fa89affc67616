/*
 * Full-screen map for a stay result. The static launcher packs coordinates, address, a ready-made
 * title string, a result id, an optional list position and an optional tap-source enum into an
 * Intent. onCreate reads the tracking extras back, turning the tap source from its name into the
 * enum. onStart logs a stays details-map view with all three values unless this same class was the
 * last paused activity. A feature flag from the injected AppConfig decides whether the explanation
 * text talks about properties or hotels.
 */
package com.pelratra.android.maps.googlenative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.appbase.tracking.ResultDetailsTracker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource;
import com.pelratra.android.core.vestigo.service.ActivityMonitorState;
import com.pelratra.android.swoodoo.R;

public class HotelNativeMapActivity extends AbstractSearchResultMapActivity {

    public static final String EXTRA_TITLE_STRING = "HotelSearchResultDetailsMapActivity.EXTRA_TITLE_STRING";
    public static final String EXTRA_VESTIGO_RESULT_POSITION = "HotelNativeMapActivity.EXTRA_VESTIGO_RESULT_POSITION";
    public static final String EXTRA_VESTIGO_TAP_SOURCE = "HotelNativeMapActivity.EXTRA_VESTIGO_TAP_SOURCE";
    public static final String EXTRA_RESULT_ID = "HotelNativeMapActivity.EXTRA_RESULT_ID";

    public static void showFullScreenMapActivity(Context context, LatLng coordinates, String titleString, String address, Integer vestigoResultPosition, String resultId, VestigoStayResultDetailsTapSource tapSource) {
        Intent intent = new Intent(context, HotelNativeMapActivity.class);
        intent.putExtra(EXTRA_TITLE_STRING, titleString);
        intent.putExtra("SearchResultDetailsMapActivity.EXTRA_COORDINATES", coordinates);
        intent.putExtra("SearchResultDetailsMapActivity.EXTRA_ADDRESS", address);
        // Written only when non-null, so onCreate can detect absence with hasExtra rather than
        // relying on a sentinel value.
        if (vestigoResultPosition != null) {
            intent.putExtra(EXTRA_VESTIGO_RESULT_POSITION, vestigoResultPosition.intValue());
        }
        intent.putExtra(EXTRA_RESULT_ID, resultId);
        if (tapSource != null) {
            // The enum travels as its name string and is added only when present. onCreate
            // rebuilds it with valueOf.
            intent.putExtra(EXTRA_VESTIGO_TAP_SOURCE, tapSource.name());
        }

        context.startActivity(intent);
    }

    @NonNull
    private final AppConfig appConfig;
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

    public HotelNativeMapActivity() {
        // All three dependencies come from Koin at construction time, so they are ready before
        // onCreate and onStart.
        this.appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
        this.vestigoSearchDetailsTracker = org.koin.java.KoinJavaComponent.<ResultDetailsTracker>get(ResultDetailsTracker.class);
        this.vestigoActivityMonitor = org.koin.java.KoinJavaComponent.<ActivityMonitorState>get(ActivityMonitorState.class);
        this.vestigoResultPosition = null;
        this.resultId = null;
        this.tapSource = null;
    }

    @Override
    protected String getExplanationString() {
        // When the feature flag is on, the property wording is chosen, otherwise the hotel
        // wording. Either format string receives the brand name as its argument.
        int explanationString = appConfig.Feature_Stay_Renaming() ?
                R.string.LOCATION_EXPLANATION_PROPERTY_DIRECTIONS : R.string.LOCATION_EXPLANATION_HOTEL_DIRECTIONS;
        return getString(explanationString, getString(R.string.BRAND_NAME));
    }

    @Override
    protected String getToolbarTitle() {
        // Unlike the car screen, the title arrives as plain text, and it is null if the launcher
        // did not supply it.
        return getIntent().getStringExtra(EXTRA_TITLE_STRING);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A present extra becomes the boxed int; a missing one stays null, so the -1 default is
        // never used.
        this.vestigoResultPosition = getIntent().hasExtra(EXTRA_VESTIGO_RESULT_POSITION) ?
                getIntent().getIntExtra(EXTRA_VESTIGO_RESULT_POSITION, -1) : null;
        this.resultId = getIntent().getStringExtra(EXTRA_RESULT_ID);
        // Cleared first so that any failure in the lookup below leaves the field null.
        this.tapSource = null;
        try {
            // Enum.valueOf throws NullPointerException when the extra is absent and
            // IllegalArgumentException for an unknown name. The empty catch swallows both, so the
            // screen still opens and tracking receives a null tap source.
            this.tapSource = VestigoStayResultDetailsTapSource.valueOf(getIntent().getStringExtra(EXTRA_VESTIGO_TAP_SOURCE));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        final String className = getClass().getName();
        final String lastActivityClassName = vestigoActivityMonitor.getLastPausedActivity();
        // Only track when not coming back to this same activity
        if (lastActivityClassName == null || !lastActivityClassName.equals(className)) {
            // The same once-per-visit rule as the car screen applies, with the tap source passed
            // along so the stays event records where the tap came from.
            vestigoSearchDetailsTracker.trackStaysDetailsMap(resultId, vestigoResultPosition, tapSource);
        }
    }

}
