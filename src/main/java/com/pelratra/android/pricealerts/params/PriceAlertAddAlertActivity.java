/*
 * Hosts a tabbed screen for creating price alerts, with one page per search kind that the app
 * config enables, and closes itself once an alert is saved. The Tab enum decides which kinds
 * appear, along with their titles and icons. PagerAdapter and onCreate each call
 * Tab.getDisplayableItems, so tab positions match page positions. While the activity is resumed, a
 * local broadcast receiver watches for price-alert service updates. A fatal error queues an error
 * dialog. An added or edited alert sets an OK result and then either finishes or shows the strong
 * opt-in dialog first, whose close callback finishes.
 */
package com.pelratra.android.pricealerts.params;

import actions.TripPriceUpdate;
import di.ServiceLocator;
import functions.Co2BadgeStatus;
import functions.ConfigFunction;
import legal.LegalConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.G_2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.AppResources;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.BaseAppConfig;
import com.pelratra.android.common.view.BaseActivity;
import com.pelratra.android.pricealerts.service.PriceAlertsState;
import com.pelratra.android.pricealerts.strongoptin.StrongOptinDialog;
import com.pelratra.android.pricealerts.strongoptin.StrongOptinListener;

import java.util.ArrayList;

public class PriceAlertAddAlertActivity extends BaseActivity implements StrongOptinListener {

    /**
     * Created lazily in onResume and reused afterwards; it is registered only between onResume and
     * onPause.
     */
    private AlertStateReceiver receiver;
    private final LegalConfig legalConfig = (LegalConfig) ServiceLocator.get(LegalConfig.class);

    /**
     * Categories for displayable tabs to view alerts.
     */
    private enum Tab {
        FLIGHTS(FlightSearchFragment::new,
                config -> AppResources.StringIds.MAIN_SCREEN_TILE_FLIGHT_OPTION_LABEL,
                AppResources.DrawableIds.smarty_airport,
                BaseAppConfig::Feature_Flights_Search),
        /**
         * The label uses the stay wording when Feature_Stay_Renaming is on, and the hotel wording
         * otherwise.
         */
        HOTELS(HotelSearchFragment::new,
                config -> config.Feature_Stay_Renaming() ?
                        AppResources.StringIds.MAIN_SCREEN_TILE_STAY_OPTION_LABEL :
                        AppResources.StringIds.MAIN_SCREEN_TILE_HOTEL_OPTION_LABEL,
                AppResources.DrawableIds.smarty_hotel,
                BaseAppConfig::Feature_Hotels_Search),
        /**
         * Car alerts need both the car search feature and the email car alerts feature enabled.
         */
        CARS(CarSearchFragment::new,
                config -> AppResources.StringIds.MAIN_SCREEN_TILE_CAR_OPTION_LABEL,
                AppResources.DrawableIds.smarty_car,
                config -> config.Feature_Cars_Search() && config.Feature_Email_Car_Alerts());

        /**
         * Called by the pager adapter to build a new fragment for this tab's page.
         */
        private final Co2BadgeStatus<Fragment> constructor;
        private final ConfigFunction<AppConfig, Integer> titleId;
        private final int tabIcon;
        /**
         * Evaluated against the current AppConfig each time getDisplayableItems runs.
         */
        private final ConfigFunction<AppConfig, Boolean> canDisplay;

        Tab(Co2BadgeStatus<Fragment> constructor, ConfigFunction<AppConfig, Integer> titleId, int tabIcon, ConfigFunction<AppConfig, Boolean> canDisplay) {
            this.constructor = constructor;
            this.titleId = titleId;
            this.tabIcon = tabIcon;
            this.canDisplay = canDisplay;
        }

        /**
         * @return the Tab values enabled by the current configuration.
         */
        public static ArrayList<Tab> getDisplayableItems() {
            // Keeps declaration order and skips disabled tabs, so with hotels off the result is
            // [FLIGHTS, CARS] and CARS is at index 1; callers treat that index as the page
            // position.
            ArrayList<Tab> tabs = new ArrayList<>();
            AppConfig appConfig = (AppConfig) ServiceLocator.get(AppConfig.class);
            for (Tab tab : values()) {
                if (tab.canDisplay.call(appConfig)) {
                    tabs.add(tab);
                }
            }
            return tabs;
        }

        public int getTitleId() {
            // The label is resolved on every call, so it follows the config at that moment.
            AppConfig appConfig = (AppConfig) ServiceLocator.get(AppConfig.class);
            return titleId.call(appConfig);
        }
    }

    private class AlertStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts on the same action without the add/edit marker are ignored.
            if (TripPriceUpdate.ADDEDIT.matches(intent)) {
                final PriceAlertsState state = intent.getParcelableExtra("PriceAlertsService.EXTRA_STATE");
                if (state.isFatalError()) {
                    // The error dialog goes through addPendingAction with the support fragment
                    // manager rather than being shown inline.
                    addPendingAction(() -> state.showErrorDialog(PriceAlertAddAlertActivity.this, getSupportFragmentManager()));

                } else if (intent.hasExtra("PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT")) {
                    Intent data = new Intent();
                    // Set before either finishing or showing the opt-in dialog, so the caller is
                    // told to refresh in both paths.
                    data.putExtra("com.pelratra.android.pricealert.PriceAlertExtras.EXTRA_SHOULD_REFRESH", true);
                    setResult(RESULT_OK, data);
                    // Logged-in users who still need strong opt-in see the dialog, and the
                    // activity finishes later from onStrongOptinDialogClosed.
                    if (userIsLoggedIn() && legalConfig.isStrongOptInDialogNeeded()) {
                        StrongOptinDialog.show(true, getUserEmail(), getSupportFragmentManager());
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.pricealert_addalert_activity);

        ViewPager pager = (ViewPager) findViewById(AppResources.ViewIds.pager);
        pager.setAdapter(new PagerAdapter());

        TabLayout layout = (TabLayout) findViewById(AppResources.ViewIds.tabs);
        // The tab titles come from the adapter's getPageTitle.
        layout.setupWithViewPager(pager);

        if (buildConfigHelper.isMomondo()) {
            int tabsPadding = getResources().getDimensionPixelSize(AppResources.DimenIds.watchlist_tabs_bottom_padding);
            // A second list built from the same config, so index a here matches tab a in the
            // layout.
            ArrayList<Tab> tabs = Tab.getDisplayableItems();

            layout.setTabIconTint(ColorStateList.valueOf(ContextCompat.getColor(this, AppResources.ColorIds.brand_white)));
            for (int a = 0; a < tabs.size(); a++) {
                Drawable tabIcon = ContextCompat.getDrawable(this, tabs.get(a).tabIcon);
                layout.getTabAt(a).setIcon(tabIcon);

                // Treats the TabLayout's first child as the strip holding one LinearLayout per
                // tab; only the bottom padding is replaced.
                LinearLayout ll = (LinearLayout) layout.getChildAt(0);
                View tab = (LinearLayout) ll.getChildAt(a);
                tab.setPadding(tab.getPaddingLeft(), tab.getPaddingTop(), tab.getPaddingRight(), tabsPadding);
            }

            // Runs only when the build-config check passes, together with the icon tint and icons
            // above.
            makeStatusBarTransparent();
        }
    }

    @Override
    public void onFeaturesChanged() {
        super.onFeaturesChanged();
        // The screen closes when a feature change leaves auth disabled.
        if (applicationSettings.isAuthDisabled()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no updates are handled while paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        lockDrawerClosed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (receiver == null) {
            receiver = new AlertStateReceiver();
        }
        // Re-registered on every resume for the price-alerts broadcast action.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("PriceAlertsService.ACTION_PRICE_ALERTS_BROADCAST"));
    }

    @Override
    public void onStrongOptinDialogClosed() {
        // Finishing here completes the save flow started in onReceive.
        finish();
    }

    /**
     * Ignored here; only the plain close callback finishes the activity.
     */
    @Override
    public void onStrongOptinDialogClosedWithResult(String encryptedEmail, String emailSignature, Integer isSubscribed) {
        // no-op
    }

    /**
     * The PagerAdapter that creates each Fragment option.
     */
    private class PagerAdapter extends G_2 {

        /**
         * Computed once when the adapter is created, so later config changes do not alter the page
         * count.
         */
        private ArrayList<Tab> displayableItems = Tab.getDisplayableItems();

        private PagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return displayableItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment through the tab's constructor function.
            return displayableItems.get(position).constructor.call();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(displayableItems.get(position).getTitleId());
        }
    }
}
