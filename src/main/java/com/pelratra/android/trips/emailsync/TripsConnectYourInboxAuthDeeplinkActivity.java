/*
 * Intermediate activity that opens the selected provider's subscribe page in a Custom Tab and
 * returns the authorization redirect to its caller. The first onResume launches the tab; any later
 * resume without a redirect finishes with RESULT_CANCELED. It also cancels when no platform was
 * passed or no Custom Tabs provider is available. When an intent is delivered to this running
 * instance, that intent becomes the RESULT_OK data. launchedChromeTab is saved so recreation does
 * not open the tab a second time, and the Custom Tabs service is bound between onStart and onStop.
 */
package com.pelratra.android.trips.emailsync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.DrawableUtils;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.preferences.MailProvider;
import com.pelratra.android.web.CustomTabsManager;
import com.pelratra.android.web.CustomTabsHelper;

public class TripsConnectYourInboxAuthDeeplinkActivity extends NavigationDrawerActivity {

    private static final String EXTRA_SELECTED_EMAIL_SYNC_PLATFORM = "com.pelratra.android.trips.emailsync.TripsEmailSyncAuthDeeplinkActivity";
    private static final String KEY_LAUNCHED_CHROME_TAB = "TripsSummariesActivity.KEY_LAUNCHED_CHROME_TAB";

    private CustomTabsManager customTabActivityHelper;
    private boolean launchedChromeTab = false;
    private MailProvider selectedEmailSyncPlatform;

    /**
     * A non-null package name means some installed app can serve Custom Tabs.
     */
    public static boolean isChromeTabsSupported(Context context) {
        return CustomTabsHelper.getPackageNameToUse(context) != null;
    }

    public static void launchForResult(Activity activity, MailProvider emailSyncPlatform) {
        Intent intent = new Intent(activity, TripsConnectYourInboxAuthDeeplinkActivity.class);
        intent.putExtra(EXTRA_SELECTED_EMAIL_SYNC_PLATFORM, emailSyncPlatform);
        activity.startActivityForResult(intent, activity.getResources().getInteger(R.integer.REQUEST_AUTH_EMAIL_SYNC));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customTabActivityHelper = new CustomTabsManager();

        // On recreation, the saved flag is restored so the tab is not launched again.
        launchedChromeTab = savedInstanceState != null && savedInstanceState.getBoolean(KEY_LAUNCHED_CHROME_TAB);

        final Intent intent = getIntent();
        selectedEmailSyncPlatform = (MailProvider) intent.getSerializableExtra(EXTRA_SELECTED_EMAIL_SYNC_PLATFORM);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The delivered intent itself is returned, so its ACTION_VIEW action and data URI reach
        // EmailSyncSubscriptionFragment for path matching.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before launching, so the next resume, for example after the user closes
        // the tab, takes the cancel branch.
        if (!launchedChromeTab && selectedEmailSyncPlatform != null && isChromeTabsSupported(this)) {
            launchedChromeTab = true;
            setupTripsEmailSyncInChromeTab();
        }
        else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_LAUNCHED_CHROME_TAB, launchedChromeTab);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding here and unbinding in onStop keeps the service connection limited to the visible
        // lifetime.
        customTabActivityHelper.bindCustomTabsService(this);
    }

    @Override
    protected void onStop() {
        customTabActivityHelper.unbindCustomTabsService(this);
        super.onStop();
    }

    private void setupTripsEmailSyncInChromeTab() {
        // The tab uses the manager's session, a brand toolbar color, fade animations in both
        // directions, and the page title.
        CustomTabsIntent.Builder tabBuilder = new CustomTabsIntent.Builder(customTabActivityHelper.getSession());
        tabBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.brand_black));
        tabBuilder.setStartAnimations(this, R.anim.fade_in, R.anim.fade_out);
        tabBuilder.setExitAnimations(this, R.anim.fade_in, R.anim.fade_out);
        tabBuilder.setShowTitle(true);
        // The back arrow is tinted white and converted to a bitmap, because the close button icon
        // takes a Bitmap.
        Drawable backArrowIcon = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back);
        backArrowIcon = DrawableCompat.wrap(backArrowIcon);
        DrawableCompat.setTint(backArrowIcon, Color.WHITE);
        tabBuilder.setCloseButtonIcon(DrawableUtils.drawableToBitmap(backArrowIcon));

        // The provider's subscribe path is turned into a full URL by PreferenceAccess before it is
        // parsed and opened.
        String emailSyncUrl = PreferenceAccess.getKayakUrl(selectedEmailSyncPlatform.getSubscribeUrl());

        CustomTabsManager.openCustomTab(this, tabBuilder.build(), Uri.parse(emailSyncUrl), null);
    }
}
