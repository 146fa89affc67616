package com.pelratra.android.setting.about;

import android.os.Bundle;
import android.widget.TextView;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ActivityUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;

/**
 * Activity for displaying the about screen with version and copyright information.
 */
public class AboutActivity extends NavigationDrawerActivity {

    private static final String TAG = "About";

    private void populateCopyright() {
        final TextView copyright = (TextView) findViewById(R.id.copyright);
        // Read from the device clock, in the default time zone, each time the screen is created.
        int year = LocalDate.now().getYear();
        final String brandName = getString(R.string.BRAND_NAME);
        copyright.setText(getString(R.string.ABOUT_SCREEN_COPYRIGHT, year, brandName));
    }

    private void populateLogoContentDescription() {
        findViewById(R.id.logo).setContentDescription(getString(R.string.BRAND_NAME));
    }

    private void populateVersionNumber() {
        final TextView version = (TextView) findViewById(R.id.version);
        ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        version.setText(getString(R.string.ABOUT_SCREEN_VERSION, applicationSettings.getVersionName()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure here is logged and reported but not rethrown, so the screen still opens in its
        // current orientation.
        try {
            ActivityUtils.forcePortraitIfSmallScreen(this);
        } catch (IllegalStateException e) {
            CrashReporter.crashlyticsLogExtra(TAG, "Could not force portrait mode");
            CrashReporter.crashlytics(e);
        }

        // Must come before the populate calls, whose view lookups only succeed once this layout is
        // inflated.
        setContentView(R.layout.about_activity);

        populateVersionNumber();
        populateCopyright();
        populateLogoContentDescription();
    }

}
