/*
 * Hosts the hotel filter screens. A navigation list of filters is placed in the content area
 * first, and each chosen filter replaces it on the back stack. The activity observes the search
 * state and result count from a results view model. It closes when no search exists, drives a
 * progress indicator passed in through the intent, and routes expired or fatal searches to error
 * dialogs. Fragment changes, dialogs and title changes go through addPendingAction rather than
 * running directly. The apply button shows the current match count and simply closes the screen.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel;

import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.google.ar.sceneform.R;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.dialogs.NoInternetDialog;
import com.pelratra.android.hotels.filters.viewmodel.HotelResultsViewModel;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.streamingsearch.results.list.SearchFailedDialog;
import com.pelratra.android.streamingsearch.results.list.SearchStartErrorDialog;
import com.pelratra.android.streamingsearch.service.StreamingSearchProgress;
import com.pelratra.android.streamingsearch.service.SearchExpiredListener;
import com.pelratra.android.streamingsearch.service.SearchExpiredDialog;
import com.pelratra.android.tracking.events.ExpiredSearchTracker;

public class HotelFiltersActivity extends NavigationDrawerActivity implements HotelFilterHost, SearchExpiredListener {

    /**
     * Intent key under which openFiltersActivity stores the progress object and onCreate reads it
     * back.
     */
    private static final String EXTRA_SEARCH_PROGRESS = "HotelFiltersActivity.EXTRA_SEARCH_PROGRESS";

    private final AppConfig appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);

    private HotelResultsViewModel model;
    private View progressIndicator;
    private Button applyButton;

    private void showFatalRetryPrompt() {
        NoInternetDialog.showWith(getSupportFragmentManager());
    }

    private void showFatalSimpleError() {
        SearchFailedDialog.showSimple(getSupportFragmentManager());
    }

    private void showExpiredErrorExplanation(HotelSearchState searchState) {
        SearchStartErrorDialog.showWith(getSupportFragmentManager(), searchState.getFailureExplanation());
    }

    private void onApplyClicked(View view) {
        finish();
    }

    private void addNavigationFragment() {
        FragmentTransaction supportFragmentManager = getSupportFragmentManager().beginTransaction();
        // The tag is the same literal as HotelFiltersNavigationFragment.TAG. This transaction is
        // not added to the back stack, so the list is the root on which the home button closes the
        // activity.
        supportFragmentManager.replace(R.id.content, new HotelFiltersNavigationFragment(), "HotelFiltersNavigationFragment.TAG");
        supportFragmentManager.commit();
    }

    private void navigateBack() {
        getSupportFragmentManager().popBackStack();
    }

    private void handleExpiredSearch(HotelSearchState searchState) {
        // The model picks which of the three callbacks to run from the failure explanation and the
        // fatal value. This activity only supplies the explanation dialog, the retry prompt and
        // the simple error.
        model.selectCorrectErrorAction(searchState.getFailureExplanation(), searchState.getFatal(), () -> showExpiredErrorExplanation(searchState), () -> showExpiredRetryPrompt(), () -> showExpiredSimpleError());
    }

    private void showExpiredSearchDialog() {
        SearchExpiredDialog.show(this);
    }

    private void handleFatalSearchError(HotelSearchState searchState) {
        model.selectCorrectErrorAction(searchState.getFailureExplanation(), searchState.getFatal(), () -> showFatalErrorExplanation(searchState), () -> showFatalRetryPrompt(), () -> showFatalSimpleError());
    }

    private void showFilterFragment(BaseHotelFilterFragment filterFragment) {
        FragmentTransaction supportFragmentManager = getSupportFragmentManager().beginTransaction();
        supportFragmentManager.replace(R.id.content, filterFragment);
        // Pushing onto the back stack lets the home button pop back to the navigation list. The
        // title switches to the filter's own, and navigationFragmentDisplayed later restores the
        // list title.
        supportFragmentManager.addToBackStack(null);
        supportFragmentManager.commit();
        setTitle(filterFragment.getTitleResId());
    }

    private void attachProgressBarToSearch() {
        StreamingSearchProgress pollProgress = model.getPollProgress();
        if (pollProgress != null) {
            pollProgress.setTargetView(progressIndicator);
        }
    }

    /**
     * Detaches the progress object if there is one, and hides the indicator even when there is
     * none.
     */
    private void hideProgressBarForError() {
        StreamingSearchProgress pollProgress = model.getPollProgress();
        if (pollProgress != null) {
            pollProgress.clearTargetView();
        }
        progressIndicator.setVisibility(View.GONE);
    }

    /**
     * A null count hides the button. The count is passed both as the plural quantity and as the
     * format argument, so 12 picks the plural form for 12 and prints 12. The feature flag only
     * chooses between the stays wording and the hotels wording.
     */
    private void onResultCountUpdate(Integer resultCount) {
        if (resultCount != null) {
            int pluralsResId = appConfig.Feature_Stay_Renaming()
                    ? com.pelratra.android.swoodoo.R.plurals.FILTERS_SEE_STAYS
                    : com.pelratra.android.swoodoo.R.plurals.FILTERS_SEE_HOTELS;
            applyButton.setText(getResources().getQuantityString(pluralsResId, resultCount, resultCount));
            applyButton.setVisibility(View.VISIBLE);
        } else {
            applyButton.setVisibility(View.GONE);
        }
    }

    /**
     * A missing search or an IDLE status closes the screen, since there is nothing to filter.
     * SEARCH_CLIENT_EXPIRED keeps the progress attached and queues the expired dialog.
     * SEARCH_EXPIRED and a fatal SEARCH_FINISHED hide the progress and queue error handling. Every
     * other status keeps the progress attached.
     */
    private void onSearchUpdate(HotelSearchState searchState) {
        if (searchState == null) {
            finish();
            return;
        }
        switch (searchState.getStatus()) {
            case IDLE: {
                finish();
                break;
            }
            case SEARCH_CLIENT_EXPIRED: {
                attachProgressBarToSearch();
                addPendingAction(() -> showExpiredSearchDialog());
                break;
            }
            case SEARCH_EXPIRED: {
                hideProgressBarForError();
                addPendingAction(() -> handleExpiredSearch(searchState));
                break;
            }
            case SEARCH_FINISHED: {
                if (searchState.getFatal() == null) {
                    attachProgressBarToSearch();
                } else {
                    hideProgressBarForError();
                    addPendingAction(() -> handleFatalSearchError(searchState));
                }
                break;
            }
            default: {
                attachProgressBarToSearch();
            }
        }

        // After the status branch, the progress object is told to error for any fatal value, or to
        // end once the first phase is complete. Otherwise it is left running.
        if (model.getPollProgress() != null) {
            if (searchState.getFatal() != null) {
                model.getPollProgress().error();
            } else if (searchState.isFirstPhaseComplete()) {
                model.getPollProgress().end();
            }
        }
        // Rebuilds the menu so that its items reflect the new search state.
        supportInvalidateOptionsMenu();
    }

    /**
     * Carries the caller's progress object as a parcelable extra, which onCreate passes to the
     * view model.
     */
    public static void openFiltersActivity(Activity activity, StreamingSearchProgress progress) {
        Intent intent = new Intent(activity, HotelFiltersActivity.class);
        intent.putExtra(EXTRA_SEARCH_PROGRESS, progress);
        activity.startActivity(intent);
    }

    private void setFilterTitle() {
        setTitle(com.pelratra.android.swoodoo.R.string.flightsearch_filter_title);
    }

    private void showExpiredRetryPrompt() {
        NoInternetDialog.showWith(getSupportFragmentManager());
    }

    private void showExpiredSimpleError() {
        SearchFailedDialog.showSimple(getSupportFragmentManager());
    }

    private void showFatalErrorExplanation(HotelSearchState searchState) {
        SearchStartErrorDialog.showWith(getSupportFragmentManager(), searchState.getFailureExplanation());
    }

    @Override
    public void navigationFragmentDisplayed() {
        addPendingAction(() -> setFilterTitle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        model = new ViewModelProvider(this).get(HotelResultsViewModel.class);
        // The progress is read from the intent on every creation, including recreation with saved
        // state.
        model.setPollProgress(getIntent().getParcelableExtra(EXTRA_SEARCH_PROGRESS));

        model.getSearch().observe(this, searchState -> onSearchUpdate(searchState));
        model.getResultCount().observe(this, resultCount -> onResultCountUpdate(resultCount));

        setContentView(com.pelratra.android.swoodoo.R.layout.streamingsearch_filters_activity);
        progressIndicator = findViewById(com.pelratra.android.swoodoo.R.id.progressIndicator);
        progressIndicator.setVisibility(View.GONE);
        applyButton = (Button) findViewById(com.pelratra.android.swoodoo.R.id.applyButton);
        applyButton.setOnClickListener(view -> onApplyClicked(view));
        // Adds the list only on a fresh start. After recreation the fragment manager restores the
        // existing fragments, so adding again would place a second navigation list.
        if (savedInstanceState == null) {
            addPendingAction(() -> addNavigationFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.pelratra.android.swoodoo.R.menu.actionbar_result_filter_streaming, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // An empty back stack means the navigation list is showing, so home closes the activity.
        // Otherwise home goes back from a filter screen to the list.
        if (itemId == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                addPendingAction(() -> navigateBack());
            }
            return true;
        } else if (itemId == com.pelratra.android.swoodoo.R.id.reset) {
            // Clears every filter, then rebuilds the menu so items that depend on active filters
            // update.
            model.clearFilters();
            supportInvalidateOptionsMenu();
            return true;
        } else if (itemId == com.pelratra.android.swoodoo.R.id.close) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaches the progress object from the indicator while the screen is paused.
        StreamingSearchProgress pollProgress = model.getPollProgress();
        if (pollProgress != null) {
            pollProgress.clearTargetView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Closes the screen if the search is gone when it returns to the foreground.
        final HotelSearchState searchState = model.getSearch().getValue();
        if (searchState == null) {
            finish();
        }
    }

    @Override
    public void openFilterFragment(BaseHotelFilterFragment<?> filterFragment) {
        addPendingAction(() -> showFilterFragment(filterFragment));
    }

    @Override
    public void postponeSearchExpiration() {
        model.postponeExpiration();
    }

    @Override
    public void restartSearch() {
        model.refreshSearch();
    }

    @Override
    public void trackRestartSearch() {
        // Records the restart only when a search exists.
        if (model.getSearch().getValue() != null) {
            ExpiredSearchTracker.onExpiredSearchRestarted();
        }
    }
}
