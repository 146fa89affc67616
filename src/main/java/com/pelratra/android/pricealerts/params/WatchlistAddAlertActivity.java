/*
 * Hosts a tabbed screen for creating a price alert, with one pager page per enabled search kind,
 * each built from its enum constant's fragment constructor. The feature-filtered tab list drives
 * the pager adapter and, on the momondo flavor, the tab icons and padding, so tab index i matches
 * list index i. While resumed, a local broadcast receiver listens for add/edit results from the
 * price alerts service. On success it records a tracking event, sets an OK result asking the
 * caller to refresh, and then either finishes or shows a strong opt-in dialog whose close finishes
 * the activity. A fatal error is queued as a pending action that shows an error dialog.
 */
package com.pelratra.android.pricealerts.params;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.functions.ConstructorFunction;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.DrawableUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.pricealerts.model.FlightsExactDatesPriceAlertDetails;
import com.pelratra.android.pricealerts.model.PriceAlert;
import com.pelratra.android.pricealerts.model.PriceAlertType;
import com.pelratra.android.pricealerts.service.PriceAlertsBroadcastAction;
import com.pelratra.android.pricealerts.service.PriceAlertsState;
import com.pelratra.android.pricealerts.strongoptin.StrongOptinDialogFragment;
import com.pelratra.android.pricealerts.strongoptin.StrongOptinDialogListener;
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;

public class WatchlistAddAlertActivity extends NavigationDrawerActivity implements StrongOptinDialogListener {

    /**
     * Each tab's flag, label and icon are fixed when the enum class is first initialized, because
     * the feature checks and the stay-renaming lookup run in the constant initializers; later flag
     * changes do not alter them.
     */
    private enum WatchlistTab {
        FLIGHTS(WatchlistAddFlightAlertFragment::new, R.string.MAIN_SCREEN_TILE_FLIGHT_OPTION_LABEL, R.drawable.smarty_airport, FeaturesManager.get().Feature_Flights_Search()),
        HOTELS(AddHotelAlertFragment::new, org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.MAIN_SCREEN_TILE_STAY_OPTION_LABEL : R.string.MAIN_SCREEN_TILE_HOTEL_OPTION_LABEL, R.drawable.smarty_hotel, FeaturesManager.get().Feature_Hotels_Search());

        private final ConstructorFunction<Fragment> constructor;
        private final int titleId;
        private final int tabIcon;
        private final boolean canDisplay;

        WatchlistTab(ConstructorFunction<Fragment> constructor, int titleId, int tabIcon, boolean canDisplay) {
            this.constructor = constructor;
            this.titleId = titleId;
            this.tabIcon = tabIcon;
            this.canDisplay = canDisplay;
        }

        /**
         * Builds a new list on each call, in declaration order, holding only tabs whose flag was
         * set; if both flags are off it is empty and the pager has no pages.
         */
        public static ArrayList<WatchlistTab> getDisplayableItems() {
            ArrayList<WatchlistTab> displayableItems = new ArrayList<>();
            for (WatchlistTab item : WatchlistTab.values()) {
                if (item.canDisplay) {
                    displayableItems.add(item);
                }
            }
            return displayableItems;
        }
    }

    private PriceAlertTracker priceAlertTracker;
    private PriceAlertsReceiver receiver;

    /**
     * The tracker is resolved from Koin at construction, before onCreate, so the receiver can use
     * it whenever a broadcast arrives.
     */
    public WatchlistAddAlertActivity() {
        priceAlertTracker = org.koin.java.KoinJavaComponent.<PriceAlertTracker>get(PriceAlertTracker.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.watchlist_addalert_activity);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new TabsPagerAdapter());

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);

        // Relies on setupWithViewPager having created tabs in adapter order, which is the same
        // getDisplayableItems order, so getTabAt(i) and item i refer to one tab. The child lookup
        // expects the TabLayout's first child to be a LinearLayout holding each tab view as a
        // LinearLayout; only bottom padding is replaced, other sides are kept.
        if (buildConfigHelper.isMomondo()) {
            int paddingBottomPx = getResources().getDimensionPixelSize(R.dimen.watchlist_tabs_bottom_padding);
            ArrayList<WatchlistTab> items = WatchlistTab.getDisplayableItems();
            for (int i = 0; i < items.size(); i++) {
                Drawable tintedDrawable = DrawableUtils.getTintedDrawable(this, items.get(i).tabIcon, R.color.brand_white);
                tabLayout.getTabAt(i).setIcon(tintedDrawable);
                LinearLayout child = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i);
                child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), paddingBottomPx);
            }
            makeStatusBarTransparent();
        }
    }

    @Override
    public void onFeaturesChanged() {
        super.onFeaturesChanged();
        // When features change and auth is disabled in session settings, the screen closes.
        if (org.koin.java.KoinJavaComponent.<SessionSettings>get(SessionSettings.class).isAuthDisabled()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registration in onResume, so broadcasts sent while paused are not handled
        // here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after post-create setup so the drawer stays locked closed on this screen.
        lockDrawerClosed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Created lazily once and reused across resume cycles; onPause unregisters the same
        // instance.
        if (receiver == null) {
            receiver = new PriceAlertsReceiver();
        }
        // The filter matches only this literal action; onReceive then also requires the ADDEDIT
        // action.
        IntentFilter filter = new IntentFilter("PriceAlertsService.ACTION_PRICE_ALERTS_BROADCAST");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onStrongOptinDialogClosed() {
        // On the path where the opt-in dialog was shown instead of calling finish(), closing the
        // dialog is what ends the activity.
        finish();
    }

    @Override
    public void onStrongOptinDialogClosedWithResult(String promoId, String email, Integer offerId) {
        /* Do nothing */
    }

    /**
     * Pages come from a snapshot of displayable tabs taken at construction, so later flag changes
     * do not add or remove pages.
     */
    private class TabsPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<WatchlistTab> displayableItems;

        private TabsPagerAdapter() {
            super(getSupportFragmentManager());
            displayableItems = WatchlistTab.getDisplayableItems();
        }

        @Override
        public int getCount() {
            return displayableItems.size();
        }

        @Override
        public Fragment getItem(int index) {
            // FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment
            // for that position, so a fresh fragment is built just then.
            return displayableItems.get(index).constructor.call();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(displayableItems.get(position).titleId);
        }
    }

    private class PriceAlertsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PriceAlertsBroadcastAction.ADDEDIT.matches(intent)) {
                final PriceAlertsState state = intent.getParcelableExtra("PriceAlertsService.EXTRA_STATE");
                // A fatal state takes priority over any added alert in the same intent, so in that
                // case nothing is tracked and no result is set.
                if (state.isFatalError()) {
                    addPendingAction(() -> showStateErrorDialog(state));
                } else if (intent.hasExtra("PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT")) {
                    trackCreateAlert((PriceAlert) intent.getParcelableExtra("PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT"));
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("com.pelratra.android.pricealert.PriceAlertExtras.EXTRA_SHOULD_REFRESH", true);
                    // The refresh result is set before either finishing or showing the dialog, so
                    // the caller receives it on both paths.
                    WatchlistAddAlertActivity.this.setResult(RESULT_OK, resultIntent);
                    // Logged-in users who still need to opt in see the strong opt-in dialog once
                    if (userIsLoggedIn() && applicationSettings.isStrongOptInRequired() && !PreferenceAccess.isStrongOptinDialogShown(getUserEmail())) {
                        StrongOptinDialogFragment.show(true, getUserEmail(), getSupportFragmentManager());
                    } else {
                        finish();
                    }
                }
            }
        }

        private void showStateErrorDialog(PriceAlertsState state) {
            state.showErrorDialog(WatchlistAddAlertActivity.this, getSupportFragmentManager());
        }

        /**
         * Maps the alert type to one tracker call; flight exact-date alerts are split into one-way
         * or round trip using their details, cast here to the flight details type. Types without a
         * case record nothing.
         */
        private void trackCreateAlert(PriceAlert addedOrEditedAlert) {
            PriceAlertType type = addedOrEditedAlert.getType();
            switch (type) {
                case HOTELS_EXACT_DATES:
                    priceAlertTracker.trackCreateAlertHotel();
                    break;
                case FLIGHTS_EXACT_DATES:
                    FlightsExactDatesPriceAlertDetails alertDetails = (FlightsExactDatesPriceAlertDetails) addedOrEditedAlert.getDetails();
                    if (alertDetails.getOneWay()) {
                        priceAlertTracker.trackCreateAlertOneWay();
                    } else {
                        priceAlertTracker.trackCreateAlertRoundTrip();
                    }
                    break;
                case FLIGHTS_ANY_TIME:
                    priceAlertTracker.trackCreateAlertLowestAnytime();
                    break;
                case FLIGHTS_MONTHLY:
                    priceAlertTracker.trackCreateAlertLowestMonthly();
                    break;
                case FLIGHTS_UPCOMING_WEEKEND:
                    priceAlertTracker.trackCreateAlertLowestUpcomingWeekends();
                    break;
                case FLIGHTS_TOP_CITIES_ANY_TIME:
                    priceAlertTracker.trackCreateAlertTopCitiesAnytime();
                    break;
                case FLIGHTS_TOP_CITIES_MONTHLY:
                    priceAlertTracker.trackCreateAlertTopCitiesMonthly();
                    break;
                case FLIGHTS_TOP_CITIES_UPCOMING_WEEKEND:
                    priceAlertTracker.trackCreateAlertTopCitiesUpcomingWeekends();
                    break;
            }
        }
    }
}
