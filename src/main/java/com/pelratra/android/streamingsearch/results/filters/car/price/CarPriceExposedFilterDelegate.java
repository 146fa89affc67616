/*
 * Connects the exposed car price layout to the host activity, which must implement CarFiltersHost
 * because it is cast on every access. updateUi pushes the price range, currency, price mode and
 * three callbacks into the layout. Those callbacks write slider positions into the host's filter
 * data, switch the stored price mode and rerun the search, or ask the navigation fragment to
 * reset. Slider changes finish in onFilterStateChanged, which marks the change as user-made,
 * refreshes the reset button, invalidates the options menu and notifies the host. A snapshot of
 * the first enabled range survives recreation through the saved state bundle and is what
 * didPricesChange compares against.
 */
package com.pelratra.android.streamingsearch.results.filters.car.price;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.preferences.AppPreferences;
import com.pelratra.android.preferences.CarsPriceOption;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.filters.model.PriceRangeFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment;
import com.pelratra.android.streamingsearch.service.car.CarSearchState;
import com.pelratra.android.tracking.events.PriceOptionTracker;

import org.koin.java.KoinJavaComponent;

public class CarPriceExposedFilterDelegate {

    /**
     * Bundle key under which initialPrices is saved and restored across activity recreation.
     */
    private static final String KEY_INITIAL_PRICES = "CarPriceExposedFilterDelegate.KEY_INITIAL_PRICES";

    private FragmentActivity activity;
    private CarFiltersNavigationFragment navigationFragment;
    /**
     * getPrices returns the filter data range after passing it through this calculator, not the
     * raw range.
     */
    private CarPriceRangeCalculator carPriceFilterDelegate = KoinJavaComponent.<CarPriceRangeCalculator>get(CarPriceRangeCalculator.class);

    private CarPriceExposedFilterLayout carPriceExposedFilterLayout;

    /**
     * Stays null until onCreate restores it or updateInitialFilterValues first sees an enabled
     * range; after that, updateInitialFilterValues never overwrites it.
     */
    private RangeFilter initialPrices;

    private final SearchFilterTracking vestigoFilterChangesTracker = KoinJavaComponent.<SearchFilterTracking>get(SearchFilterTracking.class);

    public CarPriceExposedFilterDelegate(FragmentActivity activity, CarFiltersNavigationFragment navigationFragment, CarPriceExposedFilterLayout carPriceExposedFilterLayout) {
        this.activity = activity;
        this.navigationFragment = navigationFragment;
        this.carPriceExposedFilterLayout = carPriceExposedFilterLayout;
    }

    /**
     * Both reset paths currently hand off to the navigation fragment in the same way; they are
     * kept as separate callbacks for the button and for the in-view reset.
     */
    private void resetPriceFilterFromButton() {
        // Reset via Reset button
        navigationFragment.resetPriceFilterState();
    }

    private void resetPriceFilterFromUi() {
        // Reset from within the price filter view
        navigationFragment.resetPriceFilterState();
    }

    private CarFiltersHost getFilterHost() {
        return (CarFiltersHost) activity;
    }

    /**
     * A new CarPriceFilter is built each time so the reset button reflects the filter data as it
     * is right now. The menu and host are notified even when there is no filter data.
     */
    private void onFilterStateChanged() {
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);

            CarPriceFilter priceFilter = new CarPriceFilter(getFilterHost());
            carPriceExposedFilterLayout.updateResetButton(priceFilter.isActive(), () -> resetPriceFilterFromButton());
        }

        activity.invalidateOptionsMenu();
        getFilterHost().onFilterStateChanged();
    }

    /**
     * The first argument is stored as the selected maximum and the second as the selected minimum;
     * ScrollTouchListener calls this with the clamped max index first, then the min index.
     */
    private void onPriceMaxMinUpdated(final Integer maxMinAllowed, final Integer minMaxAllowed) {
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().getPrices().setSelectedMaximum(maxMinAllowed);
            getFilterHost().getFilterData().getPrices().setSelectedMinimum(minMaxAllowed);
            onFilterStateChanged();
        }
    }

    /**
     * The tracking mode defaults to total plus taxes, and only DAILY_TAXES maps to per-day. The
     * preference is saved and the change reported before updateSearch runs.
     */
    private void onPriceOptionSelected(CarsPriceOption priceOptionsCars) {
        String searchId = null;
        CarSearchState carSearchState = getFilterHost().getSearchState();
        StreamingPollResponse pollResponse = carSearchState == null ? null : carSearchState.getPollResponse();
        // searchId stays null when there is no search state or no poll response yet.
        if (pollResponse != null) searchId = pollResponse.getSearchId();
        SearchFilterTracking.CarPriceMode carPriceMode = SearchFilterTracking.CarPriceMode.TOTAL_PLUS_TAXES;
        if (priceOptionsCars.equals(CarsPriceOption.DAILY_TAXES))
            carPriceMode = SearchFilterTracking.CarPriceMode.PER_DAY_PLUS_TAXES;
        vestigoFilterChangesTracker.trackCarsPriceModeChange(searchId, carPriceMode);
        AppPreferences.getInstance().setCarsPriceOption(priceOptionsCars);
        PriceOptionTracker.onPriceOptionChange(priceOptionsCars);
        getFilterHost().updateSearch();
    }

    /**
     * True only when the price section is visible, the current range is enabled, and it differs
     * from the snapshot taken in updateInitialFilterValues.
     */
    public boolean didPricesChange() {
        return new CarPriceFilter(getFilterHost()).isVisible() && RangeFilter.isEnabled(getPrices()) && RangeFilter.isChanged(initialPrices, getPrices());
    }

    /**
     * Returns null when the host has no filter data; callers such as updateInitialFilterValues
     * pass the result through RangeFilter.isEnabled before using it.
     */
    public PriceRangeFilter getPrices() {
        if (getFilterHost().getFilterData() != null) {
            final PriceRangeFilter originalPrices = getFilterHost().getFilterData().getPrices();
            return carPriceFilterDelegate.getPrices(originalPrices);
        } else {
            return null;
        }
    }

    /**
     * Call this before updateInitialFilterValues: a restored snapshot is non-null and therefore
     * blocks a new capture.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            initialPrices = savedInstanceState.getParcelable(KEY_INITIAL_PRICES);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_INITIAL_PRICES, initialPrices);
    }

    /**
     * Captures only the first enabled range seen, through deepCopy, and leaves it alone on later
     * calls while it is non-null.
     */
    public void updateInitialFilterValues() {
        if (getFilterHost().getFilterData() != null && initialPrices == null && RangeFilter.isEnabled(getPrices())) {
            initialPrices = getPrices().deepCopy();
        }
    }

    /**
     * Does nothing without filter data. The price mode is re-read from preferences and all
     * callbacks are rebuilt on every call.
     */
    public void updateUi() {
        if (getFilterHost().getFilterData() != null) {
            final CarsPriceOption priceOptionsCars = PreferenceAccess.getCarsPriceOption();

            final CarPriceFilter priceFilter = new CarPriceFilter(getFilterHost());

            carPriceExposedFilterLayout.updateUi(getPrices(),
                    getFilterHost().getCurrencyCode(),
                    priceFilter.isActive(),
                    (maxMinAllowed, minMaxAllowed) -> onPriceMaxMinUpdated(maxMinAllowed, minMaxAllowed),
                    priceOptionsCars,
                    (changePriceOptionsCars) -> onPriceOptionSelected(changePriceOptionsCars),
                    () -> resetPriceFilterFromUi());
        }
    }
}
