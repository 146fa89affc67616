/*
 * Hosts the directory as two pager tabs, airlines and airports, with a search action whose text
 * filters both lists. The latest airline or airport state from the base activity is pushed,
 * together with the current filter query, into whichever tab fragment the pager has already
 * created. The selected tab is kept in activity preferences across launches, while the expanded
 * search and its query survive recreation through the saved instance state.
 */
package com.pelratra.android.directory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.functions.ConstructorFunction;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.directory.model.DirectoryAirlineState;
import com.pelratra.android.directory.model.DirectoryAirportState;
import com.pelratra.android.swoodoo.R;

import java.util.Arrays;
import java.util.List;

public class DirectoryActivity extends DirectoryBaseActivity {

    private static final String KEY_PAGER_POSITION = "DirectoryActivity.KEY_PAGER_POSITION";
    private static final String KEY_SEARCH_ACTION_EXPANDED = "DirectoryActivity.KEY_SEARCH_ACTION_EXPANDED";
    private static final String KEY_FILTER_QUERY = "DirectoryActivity.KEY_FILTER_QUERY";

    /**
     * The pager's order comes from the enabledTypes list, not from this declaration; each entry
     * pairs a title resource with a factory for its fragment.
     */
    public enum TabType {
        AIRLINES(R.string.DIRECTORY_AIRLINES_TAB_TITLE, AirlinesFragment::new),
        AIRPORTS(R.string.DIRECTORY_AIRPORTS_TAB_TITLE, AirportsFragment::new);

        private final int titleId;
        private final ConstructorFunction<BaseFragment> constructorFunction;

        TabType(int titleId, ConstructorFunction<BaseFragment> constructorFunction) {
            this.titleId = titleId;
            this.constructorFunction = constructorFunction;
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DirectoryActivity.class));
    }

    /**
     * Set by SearchExpandListener and saved, so that onCreateOptionsMenu can reopen the search
     * after recreation.
     */
    private boolean searchActionExpanded;
    private ViewPager pager;
    private DirectoryPagerAdapter adapter;
    /**
     * Null means no filter has been typed yet; it is handed to each tab on every update.
     */
    private String filterQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.directory_activity);

        adapter = new DirectoryPagerAdapter();
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new PageChangeListener());

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);

        // Saved state restores only the search; the stored tab is applied only on a fresh start.
        if (savedInstanceState != null) {
            searchActionExpanded = savedInstanceState.getBoolean(KEY_SEARCH_ACTION_EXPANDED);
            filterQuery = savedInstanceState.getString(KEY_FILTER_QUERY);
        } else {
            searchActionExpanded = false;
            filterQuery = null;
            int pagerPosition = getPreferences(MODE_PRIVATE).getInt(KEY_PAGER_POSITION, 0);
            // A stored position outside the tab range is ignored, so with two tabs a stored 2
            // leaves the pager on its first tab.
            if (pagerPosition >= 0 && pagerPosition < adapter.getCount()) {
                pager.setCurrentItem(pagerPosition);
            }
        }

        // Loading starts on every creation, including recreation.
        loadAirlines();
        loadAirports();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_fullwidth_search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setOnActionExpandListener(new SearchExpandListener());

        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // The query is set before the text listener is attached, so restoring it does not trigger
        // a refresh.
        if (searchActionExpanded) {
            searchMenuItem.expandActionView();
            searchView.setQuery(filterQuery, false);
        }
        searchView.setOnQueryTextListener(new SearchQueryListener());

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SEARCH_ACTION_EXPANDED, searchActionExpanded);
        outState.putString(KEY_FILTER_QUERY, filterQuery);
    }

    /**
     * If the pager has not yet created the airlines fragment, this update is dropped.
     */
    @Override
    protected void onAirlinesUpdated(DirectoryAirlineState directoryAirlineState) {
        AirlinesFragment airlinesFragment = getAirlinesFragment();
        if (airlinesFragment != null) {
            airlinesFragment.updateAirlinesState(directoryAirlineState, filterQuery);
        }
    }

    @Override
    protected void onAirportsUpdated(DirectoryAirportState directoryAirportState) {
        AirportsFragment airportsFragment = getAirportsFragment();
        if (airportsFragment != null) {
            airportsFragment.updateAirports(directoryAirportState, filterQuery);
        }
    }

    /**
     * Looks in the fragment manager under the pager child tag of each position and returns the
     * first AirlinesFragment found, or null when none exists yet.
     */
    private AirlinesFragment getAirlinesFragment() {
        for (int i = 0; i < adapter.getCount(); i++) {
            String viewPagerTag = ViewUtils.getSpecifiedViewPagerChildTag(pager, i);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(viewPagerTag);
            if (fragment instanceof AirlinesFragment) {
                return (AirlinesFragment) fragment;
            }
        }
        return null;
    }

    private AirportsFragment getAirportsFragment() {
        for (int i = 0; i < adapter.getCount(); i++) {
            String viewPagerTag = ViewUtils.getSpecifiedViewPagerChildTag(pager, i);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(viewPagerTag);
            if (fragment instanceof AirportsFragment) {
                return (AirportsFragment) fragment;
            }
        }
        return null;
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists under the tag for that
     * position, so each call builds a new fragment from the tab's factory.
     */
    private class DirectoryPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private List<TabType> enabledTypes = Arrays.asList(
                TabType.AIRLINES,
                TabType.AIRPORTS
        );

        private DirectoryPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return enabledTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            return enabledTypes.get(position).constructorFunction.call();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(enabledTypes.get(position).titleId);
        }

    }

    private class SearchExpandListener implements MenuItem.OnActionExpandListener {

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            searchActionExpanded = true;
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            searchActionExpanded = false;
            return true;
        }

    }

    private class SearchQueryListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView itself.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // An empty text while no filter was ever set is swallowed, so filterQuery stays null
            // and refresh is not called. Once a query exists, clearing it to the empty string is
            // stored and passed on through refresh.
            if (filterQuery == null && newText != null && newText.equals("")) {
                return true;
            }
            filterQuery = newText;
            refresh();
            return true;
        }

    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Saved on every tab change and read back by onCreate on the next fresh start.
            getPreferences(MODE_PRIVATE).edit().putInt(KEY_PAGER_POSITION, position).apply();
        }

    }

}
