/*
 * Shows a user's travel statistics under a strip of year tabs. TravelStatsViewModel supplies
 * OverallTravelStats and trip image URLs as LiveData; each stats change re-checks the selected
 * year, rebuilds the tabs and refreshes the stat views. selectedYear is the shared state: null
 * means all years, otherwise a key of the yearly stats map. It is restored from saved state or the
 * launching intent, changed by tab selection and saved again in onSaveInstanceState. Share
 * controls and the inbox-sync promo are shown or hidden by build configuration checks, stats
 * emptiness and cached inbox preferences.
 */
package com.pelratra.android.trips.summaries.activities;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.TabModeLayoutListener;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.preferences.AppPreferences;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.ScreenTrackingDelegate;
import com.pelratra.android.trips.share.helpers.TravelStatsShareHelper;
import com.pelratra.android.trips.tracking.ConnectInboxTracker;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.inbox.EmailSyncController;
import com.pelratra.android.trips.inbox.TripsListController;
import com.pelratra.android.trips.model.TravelStatsViewModel;
import com.pelratra.android.trips.model.TravelStatsViewModelFactory;
import com.pelratra.android.trips.models.stats.OverallTravelStats;
import com.pelratra.android.trips.models.stats.TravelStats;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.summaries.views.TravelStatsAirportsView;
import com.pelratra.android.trips.summaries.views.TravelStatsDistanceTraveledView;
import com.pelratra.android.trips.summaries.views.TravelStatsPlacesVisitedView;
import com.pelratra.android.trips.summaries.views.TravelStatsTimeTraveledView;
import com.pelratra.android.trips.summaries.views.UnlockMoreStatsPromoView;
import com.pelratra.android.trips.util.TripsFileCache;

public class TravelStatsActivity extends NavigationDrawerActivity {

    /**
     * Key shared by the launch intent extra and the saved state bundle; the value is an Integer
     * year, or null for all years.
     */
    public static final String KEY_SELECTED_YEAR = "TravelStatsActivity.KEY_SELECTED_YEAR";
    /**
     * Only read back from saved state; the intent never supplies it.
     */
    private static final String KEY_AIRPORTS_LIST_EXPANDED = "TravelStatsActivity.KEY_AIRPORTS_LIST_EXPANDED";

    /**
     * Null selects the all-years totals; otherwise it must be a key of the yearly stats map, which
     * checkIntegrity enforces.
     */
    private Integer selectedYear;
    /**
     * Restored from saved state (false on a fresh launch) and passed to airportsView on every
     * updateUI; this field is never updated afterwards, so onSaveInstanceState reads the live
     * state from airportsView.
     */
    private boolean airportsListIsExpanded;

    private TravelStatsViewModel travelStatsViewModel;

    private TabLayout tabLayout;
    private TravelStatsPlacesVisitedView placesVisitedView;
    private TravelStatsDistanceTraveledView distanceTraveledView;
    private TravelStatsTimeTraveledView timeTraveledView;
    private TravelStatsAirportsView airportsView;
    private UnlockMoreStatsPromoView unlockMoreStatsPromoView;

    private View shareStatsPromoIcon;
    private TextView shareStatsPromoLabel;
    private Button shareAllStatsButton;

    /**
     * Null until onCreateOptionsMenu runs, which can happen after the first stats arrive, hence
     * the null check in onTravelStatsChanged.
     */
    private MenuItem shareMenuItem;

    private ScreenTrackingDelegate screenTrackingDelegate;

    /**
     * Loaded in onCreate only under the same build check that gates every call to
     * styleTabTextWith.
     */
    private Typeface tabFontFamily;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.travel_stats_activity);

        // Built from savedInstanceState so tracking state written by saveInstanceState carries
        // over a recreation.
        screenTrackingDelegate = new ScreenTrackingDelegate(savedInstanceState);

        placesVisitedView = findViewById(R.id.placesVisited);
        distanceTraveledView = findViewById(R.id.distanceTraveled);
        timeTraveledView = findViewById(R.id.timeTraveled);
        airportsView = findViewById(R.id.topAirports);
        unlockMoreStatsPromoView = findViewById(R.id.unlockMoreStatsPromo);
        shareStatsPromoIcon = findViewById(R.id.shareStatsPromoIcon);
        shareStatsPromoLabel = findViewById(R.id.shareStatsPromoLabel);
        shareAllStatsButton = findViewById(R.id.shareAllStatsButton);
        tabLayout = findViewById(R.id.tabs);

        // Saved state wins over the intent, so a year picked on the tabs survives recreation; the
        // intent is read only on first creation.
        if (savedInstanceState != null) {
            // getSerializable returns null when no year was saved, which keeps the all-years
            // selection.
            selectedYear = (Integer) savedInstanceState.getSerializable(KEY_SELECTED_YEAR);
            airportsListIsExpanded = savedInstanceState.getBoolean(KEY_AIRPORTS_LIST_EXPANDED);
        } else {
            selectedYear = (Integer) getIntent().getSerializableExtra(KEY_SELECTED_YEAR);
        }

        TripsListController tripsListController = TripsListController.newInstance(getBaseContext());
        // ViewModelProviders keeps the same view model across configuration changes, so after
        // rotation the observers below attach to data that is already loaded.
        travelStatsViewModel = ViewModelProviders.of(this, new TravelStatsViewModelFactory(tripsListController)).get(
                TravelStatsViewModel.class);
        travelStatsViewModel.getTripImageUrls().observe(this, placesVisitedView::setImageUrlsByYear);
        travelStatsViewModel.getTravelStats().observe(this, this::onTravelStatsChanged);
        // Results arrive only through the two observers above, not as a return value.
        travelStatsViewModel.update(false);

        // The share button gets its icon under one build configuration only; the click listener is
        // attached in every case.
        if (!buildConfigHelper.isMomondo()) {
            Drawable shareIcon = AppCompatResources.getDrawable(this, R.drawable.ic_share_white_18dp);
            shareAllStatsButton.setCompoundDrawablesWithIntrinsicBounds(shareIcon, null, null, null);
        }
        shareAllStatsButton.setOnClickListener(this::onShareButtonClicked);

        // the scroll hint is shown in portrait until the user has scrolled the stats once
        boolean promptUserToScroll = !deviceIsLandscape() && !PreferenceAccess.userHasScrolledTravelStats();
        findViewById(R.id.scrollReminder).setVisibility(promptUserToScroll ? View.VISIBLE : View.GONE);
        if (promptUserToScroll) {
            // The listener writes the preference on every scroll event, and the hint view itself
            // stays visible until the activity is created again.
            findViewById(R.id.contentScrollView)
                    .getViewTreeObserver()
                    .addOnScrollChangedListener(() -> AppPreferences.getInstance().setUserHasScrolledTravelStats());
        }

        if (buildConfigHelper.isMomondo()) {
            tabFontFamily = ResourcesCompat.getFont(getBaseContext(), R.font.main_font);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_travelstats, menu);

        // Kept so later stats updates can toggle the item's visibility outside
        // onPrepareOptionsMenu.
        shareMenuItem = menu.findItem(R.id.share_travel_stats);

        return true;
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        // finish runs after super so the base logout handling completes first.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.share_travel_stats) {
            TripsTracker.onSharedFromTravelStatsDetails();
            // Same tracking and share path as onShareButtonClicked, using the value LiveData
            // currently holds.
            TravelStatsShareHelper.shareTravelStats(this, travelStatsViewModel.getTravelStats().getValue());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the places image showcase while the screen is paused; onResume restarts it if
        // appropriate.
        placesVisitedView.stopImageShowcase();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Before the first load the value is null and the item keeps the visibility it already
        // had.
        OverallTravelStats travelStats = travelStatsViewModel.getTravelStats().getValue();
        if (travelStats != null) {
            // Shown only when total stats are non-empty and the build check passes; updateUI uses
            // the same condition for the share label, button and icon.
            shareMenuItem.setVisible(!travelStats.getTotalTravelStats().isEmpty() &&
                    buildConfigHelper.isKayak());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on each resume so the promo follows the cached inbox preferences as they
        // are at that moment.
        updateUnlockMoreStatsPromo();
        placesVisitedView.startImageShowcaseIfAppropriate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable accepts the null all-years selection, and onCreate restores it as null.
        outState.putSerializable(KEY_SELECTED_YEAR, selectedYear);
        outState.putBoolean(KEY_AIRPORTS_LIST_EXPANDED, airportsView.isAirportsListExpanded());
        screenTrackingDelegate.saveInstanceState(outState);
    }

    private void checkIntegrity(OverallTravelStats travelStats) {
        // A selected year missing from the yearly map (for example 2019 asked for while only 2021
        // and 2022 exist) is reported through CrashReporter and reset to null; otherwise updateUI
        // would fetch a null TravelStats and fail on stats.hasAirports().
        if (selectedYear != null && travelStats.getYearlyTravelStats().get(selectedYear) == null) {
            CrashReporter.crashlytics(new IllegalArgumentException("Trip stats are not available for the selected year: " +
                    selectedYear));
            selectedYear = null;
        }
    }

    private View getTabView(String title) {
        // Inflated with tabLayout as parent but not attached, so layout params come from the strip
        // while setCustomView places the view.
        TextView tabView = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.travel_stats_tab_view, tabLayout, false);
        tabView.setText(title);
        return tabView;
    }

    private void onTravelStatsChanged(OverallTravelStats travelStats) {
        // A null value is ignored, leaving the previous content on screen.
        if (travelStats != null) {
            if (shareMenuItem != null) {
                shareMenuItem.setVisible(!travelStats.getTotalTravelStats().isEmpty() &&
                        buildConfigHelper.isKayak());
            }
            // Must run before updateTabs and updateUI, because both read selectedYear and expect
            // it to be null or a valid key.
            checkIntegrity(travelStats);
            updateTabs(travelStats);
            updateUI(travelStats);
            // Runs here as well as in onResume, so new stats also refresh the promo.
            updateUnlockMoreStatsPromo();
        }
    }

    private void onShareButtonClicked(View view) {
        TripsTracker.onSharedFromTravelStatsDetails();
        TravelStatsShareHelper.shareTravelStats(this, travelStatsViewModel.getTravelStats().getValue());
    }

    /**
     * True only when email sync is supported and cached preferences exist with an empty inbox
     * scrapers list; a missing cache yields false.
     */
    private boolean showEmailSyncPromo() {
        EmailSyncController emailSyncController = EmailSyncController.newInstance(this);
        if (emailSyncController.isEmailSyncSupported()) {
            PreferencesOverviewResponse preferencesOverviewResponse = TripsFileCache.readPreferencesFromCache();
            if (preferencesOverviewResponse != null) {
                return preferencesOverviewResponse.getOverview().getInboxScrapers().isEmpty();
            }
        }
        return false;
    }

    private void styleTabTextWith(TabLayout.Tab tab, int textAppearance, int customFontFamilyStyle) {
        // Every tab built in updateTabs has a TextView custom view, which this cast relies on.
        TextView tabTextView = (TextView) tab.getCustomView();
        ViewUtils.setCompatTextAppearance(tabTextView, textAppearance);
        tabTextView.setTypeface(tabFontFamily, customFontFamilyStyle);
    }

    private void updateTabs(OverallTravelStats travelStats) {
        // With zero or one year there is nothing to choose, so the strip is hidden and its old
        // tabs are left as they are.
        if (travelStats.getYearlyTravelStats().size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            // This runs on every stats update, so without clearing, each update would append
            // another full set of tabs and stack another listener.
            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(buildConfigHelper.isMomondo()) {
                        styleTabTextWith(tab, R.style.TravelStatsTabTextSelected, Typeface.BOLD);
                    }
                    // The all-years tab has no tag, so getTag returns null and selects the totals;
                    // each year tab carries its Integer year.
                    selectedYear = (Integer) tab.getTag();
                    // Uses the stats captured when the tabs were built; the next rebuild clears
                    // this listener and installs one with the newer stats.
                    updateUI(travelStats);
                    TripsTracker.onYearTabSelected(selectedYear);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if(buildConfigHelper.isMomondo()) {
                        styleTabTextWith(tab, R.style.TravelStatsTabTextDeselected, Typeface.NORMAL);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // every tab is measured so the layout listener can pick the tab mode from the widest one
            View allYearsTabView = getTabView(getString(R.string.TRAVEL_STATS_YEARS_ALL));
            TabLayout.Tab allTabs = tabLayout.newTab().setCustomView(allYearsTabView);
            // UNSPECIFIED specs let the view report its natural width, unconstrained by the strip.
            allYearsTabView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int maxTabWidth = Math.max(0, allYearsTabView.getMeasuredWidth());
            // The listener is already attached, so selecting a tab while adding it runs
            // onTabSelected, which updates the UI and tracks the year.
            tabLayout.addTab(allTabs, selectedYear == null);

            // Years follow the all-years tab newest first: keys 2019, 2021 and 2022 give the tabs
            // All, 2022, 2021, 2019.
            for (int year : travelStats.getYearlyTravelStats().descendingKeySet()) {
                View yearTabView = getTabView(String.valueOf(year));
                TabLayout.Tab yearTab = tabLayout.newTab().setCustomView(yearTabView).setTag(year);
                // The null check comes first because selectedYear == year unboxes the Integer and
                // would throw a NullPointerException on null.
                tabLayout.addTab(yearTab, selectedYear != null && selectedYear == year);
                yearTabView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                maxTabWidth = Math.max(maxTabWidth, yearTabView.getMeasuredWidth());
            }

            // Receives the widest natural tab width measured above; tabs of 80, 64 and 70 px pass
            // 80.
            tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TabModeLayoutListener(tabLayout, maxTabWidth));
        }
    }

    private void updateUI(OverallTravelStats travelStats) {
        // Totals for all years, otherwise that year's entry; every caller sets selectedYear to
        // null or a key of the yearly map.
        TravelStats stats = (selectedYear == null) ? travelStats.getTotalTravelStats() : travelStats.getYearlyTravelStats()
                .get(selectedYear);

        placesVisitedView.setTravelStats(stats, selectedYear);
        // distanceTraveledView gets the whole OverallTravelStats plus the year, unlike the other
        // views, which get the chosen TravelStats.
        distanceTraveledView.setTravelStats(travelStats, selectedYear);
        timeTraveledView.setTravelStats(stats);
        airportsView.setTravelStats(stats, airportsListIsExpanded);

        boolean isTotalTravelStatsEmptyOrMomondo = travelStats.getTotalTravelStats()
                .isEmpty() || !buildConfigHelper.isKayak();
        // The share label, button and icon hide together when there are no total stats or the
        // build check fails, the same rule as the share menu item.
        int visibility = isTotalTravelStatsEmptyOrMomondo ? View.GONE : View.VISIBLE;
        shareStatsPromoLabel.setVisibility(visibility);
        shareAllStatsButton.setVisibility(visibility);

        // Null-checked because findViewById returns null when the layout in use lacks this view.
        if (shareStatsPromoIcon != null) {
            shareStatsPromoIcon.setVisibility(visibility);
        }

        // Visibility depends on whether the shown stats have airports; the promo flag itself comes
        // separately through updateUnlockMoreStatsPromo.
        unlockMoreStatsPromoView.setVisibility(stats.hasAirports() ? View.VISIBLE : View.GONE);
    }

    private void updateUnlockMoreStatsPromo() {
        // One decision is shared by the three views so their promos agree.
        boolean showPromo = showEmailSyncPromo();
        unlockMoreStatsPromoView.update(showPromo);
        distanceTraveledView.updateUnlockMoreStatsPromo(showPromo);
        airportsView.updateUnlockMoreStatsPromo(showPromo);
    }

    public void trackUserSawConnectYourInboxEvent() {
        // Passes this class's simple name and the connect-inbox callback to the delegate, which
        // holds the tracked-once bookkeeping and saves it across recreation.
        screenTrackingDelegate.trackEventIfHasNotBeenTrackedYet(getClass().getSimpleName(),
                ConnectInboxTracker::onUserSawConnectYourInbox);
    }
}
