/*
 * Builds the car pickup and drop-off location filter screen. It inflates one row per OptionFilter
 * from the host's CarFilterData, grouped under non-airport and airport titles. Whether a row is
 * enabled, and its price, come from a CarLocationPriceFilter fetched from Koin in
 * onActivityCreated. The StreamingCarSearchRequest passed in the arguments decides whether
 * drop-off rows appear at all. updateUi clears and rebuilds both containers, and runs after every
 * data change, bulk select and reset. Snapshot maps of the initial options are made through
 * FilterChangeTracker, saved as serializable bundle entries and compared in didFilterChange.
 */
package com.pelratra.android.streamingsearch.results.filters.car.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.car.CarFilterData;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.FilterChangeTracker;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterTracker;
import com.pelratra.android.swoodoo.R;

import java.util.HashMap;
import java.util.Objects;

public class LocationFilterFragment extends BaseFilterFragment {

    /**
     * Argument key for the parcelable search request. onCreate fails if it is absent.
     */
    public static final String ARG_REQUEST = "LocationFilterFragment.ARG_REQUEST";

    /**
     * Bundle keys for the four snapshot maps, written in onSaveInstanceState and read in onCreate.
     */
    private static final String KEY_INITIAL_DROPOFF_AIRPORT =
            "OptionFilterFragment.KEY_INITIAL_DROPOFF_AIRPORT";
    private static final String KEY_INITIAL_DROPOFF_NON_AIRPORT =
            "OptionFilterFragment.KEY_INITIAL_DROPOFF_NON_AIRPORT";
    private static final String KEY_INITIAL_PICKUP_AIRPORT =
            "OptionFilterFragment.KEY_INITIAL_PICKUP_AIRPORT";
    private static final String KEY_INITIAL_PICKUP_NON_AIRPORT =
            "OptionFilterFragment.KEY_INITIAL_PICKUP_NON_AIRPORT";

    /**
     * Set in onCreate and non-null afterwards. updateUi and updateAllOptions read its round-trip
     * flag.
     */
    private StreamingCarSearchRequest request;

    /**
     * Snapshot maps returned by FilterChangeTracker for each option list. They may be null until
     * the first snapshot or after restoring a null entry.
     */
    private HashMap<String, OptionFilter> initialDropoffAirport;
    private HashMap<String, OptionFilter> initialDropoffNonAirport;
    private HashMap<String, OptionFilter> initialPickupAirport;
    private HashMap<String, OptionFilter> initialPickupNonAirport;

    private CarFilterTracker trackingModel;

    private View allButton;
    private View noneButton;

    private View pickupLayout;
    private View pickupTitle;
    private LinearLayout pickupContainer;
    private View dropoffLayout;
    private LinearLayout dropoffContainer;
    /**
     * Assigned in onActivityCreated. Every row built by updateUi consults it, so updateUi cannot
     * run before that assignment.
     */
    private CarLocationPriceFilter filterDelegate;



    /**
     * Click handler for enabled rows. It forwards the row and its option to onOptionRowClicked.
     */
    private void onRowClicked(View rowView, final OptionFilter filterData, View view) {
        onOptionRowClicked(rowView, filterData);
    }

    /**
     * The delegate decides enablement from the option, its index within its own list and the list
     * type. A disabled row gets a grey label, a disabled checkbox and no click listener, so it
     * cannot be toggled.
     */
    private void appendFilterRow(LayoutInflater layoutInflater, ViewGroup container,
                                 OptionFilter filterData, CarLocationFilterType filterType,
                                 int index, int filterDataSize) {
        View rowView = inflateOptionRowView(layoutInflater, container);
        boolean isEnabled = filterDelegate.isEnabled(filterData, index, filterType);
        setUpRowLabel(rowView, filterData, isEnabled);
        setUpRowPrice(rowView, filterData, index, filterType);
        setUpRowCheckbox(rowView, filterData, isEnabled);
        setupDivider(rowView, index, filterDataSize);

        if (filterDelegate.isEnabled(filterData, index, filterType)) {
            rowView.setOnClickListener(view -> onRowClicked(rowView, filterData, view));
        }
        container.addView(rowView);
    }

    /**
     * Inflated without attaching, then padded for the host and added to the end of the container.
     */
    private void appendTitleRow(LayoutInflater layoutInflater, ViewGroup container, @StringRes int title) {
        TextView textView = (TextView) layoutInflater.inflate(R.layout.streamingsearch_filters_optionstitle, container, false);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), textView);
        textView.setText(title);
        container.addView(textView);
    }

    /**
     * Bound to the All button in onActivityCreated. The View argument is ignored.
     */
    private void selectAllOptions(View view) {
        updateAllOptions(true);
    }

    private void deselectAllOptions(View v) {
        updateAllOptions(false);
    }

    private CarFilterData getFilterData() {
        return getFilterHost().getFilterData();
    }

    private CarFiltersHost getFilterHost() {
        return (CarFiltersHost) getActivity();
    }

    /**
     * True only when data exists and either drop-off list has at least one enabled option.
     */
    private boolean isDropoffFilterVisible() {
        return getFilterData() != null
                && (OptionFilter.isAnyEnabled(getFilterData().getDropOffAirport())
                || OptionFilter.isAnyEnabled(getFilterData().getDropOffNonAirport()));
    }

    private boolean isPickupFilterVisible() {
        return getFilterData() != null
                && (OptionFilter.isAnyEnabled(getFilterData().getPickUpAirport())
                || OptionFilter.isAnyEnabled(getFilterData().getPickUpNonAirport()));
    }

    /**
     * The divider is optional in the row layout, hence the null check. It is hidden on the last
     * row: with size 3, index 2 gives 2 + 1 == 3, so it is GONE, while indexes 0 and 1 keep it.
     */
    private void setupDivider(View rowView, int index, int dataSize) {
        View divider = rowView.findViewById(R.id.divider);
        if (divider != null) {
            boolean isLastRow = (index + 1) == dataSize;
            divider.setVisibility(isLastRow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets the selection on every option in each affected list, without consulting the delegate's
     * enabled state. It then rebuilds the rows so checkboxes match and reports a user change to
     * the host.
     */
    private void updateAllOptions(boolean isSelected) {
        if (isPickupFilterVisible()) {
            for (OptionFilter filter : getFilterData().getPickUpAirport()) {
                filter.setSelected(isSelected);
            }
            for (OptionFilter filter : getFilterData().getPickUpNonAirport()) {
                filter.setSelected(isSelected);
            }
        }
        // Round trips have no separate dropoff options
        if (isDropoffFilterVisible() && !request.isRoundTrip()) {
            for (OptionFilter filter : getFilterData().getDropOffAirport()) {
                filter.setSelected(isSelected);
            }
            for (OptionFilter filter : getFilterData().getDropOffNonAirport()) {
                filter.setSelected(isSelected);
            }
        }
        updateUi();
        onFilterStateChanged();
    }

    /**
     * Runs only while Fragment.isVisible is true and data exists. Each current map is passed back
     * to FilterChangeTracker, which returns the map to keep.
     */
    private void updateInitialFilterValues() {
        final CarFilterData filterData = getFilterHost().getFilterData();
        if (isVisible() && filterData != null) {
            initialPickupAirport = FilterChangeTracker.updateInitialFilterValues(initialPickupAirport, filterData.getPickUpAirport());
            initialPickupNonAirport = FilterChangeTracker.updateInitialFilterValues(initialPickupNonAirport, filterData.getPickUpNonAirport());
            initialDropoffAirport = FilterChangeTracker.updateInitialFilterValues(initialDropoffAirport, filterData.getDropOffAirport());
            initialDropoffNonAirport = FilterChangeTracker.updateInitialFilterValues(initialDropoffNonAirport, filterData.getDropOffNonAirport());
        }
    }

    private void updateTitle() {
        getFilterHost().setFilterTitle(R.string.CARS_FILTER_LOCATION);
    }

    /**
     * Both sections are hidden and emptied first, so repeated calls never duplicate rows. A
     * section becomes visible again only when its filter is visible.
     */
    private void updateUi() {
        dropoffLayout.setVisibility(View.GONE);
        pickupLayout.setVisibility(View.GONE);
        pickupContainer.removeAllViews();
        dropoffContainer.removeAllViews();

        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // isPickupFilterVisible has already confirmed getFilterData is non-null. Within each
        // section the non-airport group comes before the airport group, and each group is added
        // only if it has an enabled option.
        if (isPickupFilterVisible()) {
            if (OptionFilter.isAnyEnabled(getFilterData().getPickUpNonAirport())) {
                appendTitleRow(layoutInflater, pickupContainer, R.string.CARS_FILTER_LOCATION_NON_AIRPORT);
                int size = getFilterData().getPickUpNonAirport().size();
                for (int i = 0; i < size; i++) {
                    OptionFilter filterData = getFilterData().getPickUpNonAirport().get(i);
                    appendFilterRow(layoutInflater, pickupContainer, filterData, CarLocationFilterType.PICKUP_NON_AIRPORT, i, size);
                }
            }
            if (OptionFilter.isAnyEnabled(getFilterData().getPickUpAirport())) {
                appendTitleRow(layoutInflater, pickupContainer, R.string.CARS_FILTER_LOCATION_AIRPORT);
                int size = getFilterData().getPickUpAirport().size();
                for (int i = 0; i < size; i++) {
                    OptionFilter filterData = getFilterData().getPickUpAirport().get(i);
                    appendFilterRow(layoutInflater, pickupContainer, filterData, CarLocationFilterType.PICKUP_AIRPORT, i, size);
                }
            }
            pickupLayout.setVisibility(View.VISIBLE);
        }

        // Don't show dropoff filters for round trip searches
        if (request.isRoundTrip()) {
            // Round trips hide the pickup title and leave the drop-off section hidden from the
            // reset at the top. Other trips show the pickup title whether or not the pickup
            // section is visible.
            pickupTitle.setVisibility(View.GONE);
        } else {
            if (isDropoffFilterVisible()) {
                if (OptionFilter.isAnyEnabled(getFilterData().getDropOffNonAirport())) {
                    appendTitleRow(layoutInflater, dropoffContainer, R.string.CARS_FILTER_LOCATION_NON_AIRPORT);
                    int size = getFilterData().getDropOffNonAirport().size();
                    for (int i = 0; i < size; i++) {
                        OptionFilter filterData = getFilterData().getDropOffNonAirport().get(i);
                        appendFilterRow(layoutInflater, dropoffContainer, filterData, CarLocationFilterType.DROP_OFF_NON_AIRPORT, i, size);
                    }
                }
                if (OptionFilter.isAnyEnabled(getFilterData().getDropOffAirport())) {
                    appendTitleRow(layoutInflater, dropoffContainer, R.string.CARS_FILTER_LOCATION_AIRPORT);
                    int size = getFilterData().getDropOffAirport().size();
                    for (int i = 0; i < size; i++) {
                        OptionFilter option = getFilterData().getDropOffAirport().get(i);
                        appendFilterRow(layoutInflater, dropoffContainer, option, CarLocationFilterType.DROP_OFF_AIRPORT, i, size);
                    }
                }
                dropoffLayout.setVisibility(View.VISIBLE);
            }
            pickupTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True if any of the four lists differs from its snapshot according to FilterChangeTracker. It
     * dereferences the host's filter data directly, so callers need data present.
     */
    public boolean didFilterChange() {
        return FilterChangeTracker.didFilterChange(initialPickupAirport, getFilterHost().getFilterData().getPickUpAirport())
                || FilterChangeTracker.didFilterChange(initialPickupNonAirport, getFilterHost().getFilterData().getPickUpNonAirport())
                || FilterChangeTracker.didFilterChange(initialDropoffAirport, getFilterHost().getFilterData().getDropOffAirport())
                || FilterChangeTracker.didFilterChange(initialDropoffNonAirport, getFilterHost().getFilterData().getDropOffNonAirport());
    }

    protected String getFormattedPrice(int price) {
        return getFilterHost().getFormattedPrice(price);
    }

    /**
     * Rows use the shared options item layout, padded for the host, and are not attached to the
     * container.
     */
    protected View inflateOptionRowView(LayoutInflater layoutInflater, ViewGroup container) {
        View rowView = layoutInflater.inflate(R.layout.streamingsearch_filters_optionsitem, container, false);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), rowView);
        return rowView;
    }

    @Override
    protected boolean isShowResetOption() {
        // The reset option is offered while CarLocationFilter reports the location filter active.
        return new CarLocationFilter(getFilterHost()).isActive();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        trackingModel = new ViewModelProvider(this).get(CarFilterTracker.class);

        // The buttons were found in onCreateView, which runs before this method.
        allButton.setOnClickListener(v -> selectAllOptions(v));
        noneButton.setOnClickListener(v -> deselectAllOptions(v));
        // Fetched before updateUi, which asks it about every row.
        filterDelegate = org.koin.java.KoinJavaComponent.<CarLocationPriceFilter>get(CarLocationPriceFilter.class);

        updateTitle();
        updateInitialFilterValues();
        updateUi();
    }

    /**
     * The change is marked as user-made only when data exists, but the host is notified in every
     * case.
     */
    protected void onFilterStateChanged() {
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
    }

    protected void onOptionRowClicked(View rowView, OptionFilter optionData) {
        ((CheckBox) rowView.findViewById(R.id.checkbox)).toggle();
        optionData.toggle();
        onFilterStateChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null and hold ARG_REQUEST. A missing request throws
        // NullPointerException with the given message.
        request = Objects.requireNonNull(getArguments().getParcelable(ARG_REQUEST),
                "StreamingCarSearchRequest must not be null");

        if (savedInstanceState == null) {
            return;
        }
        // Unchecked casts from serializable entries. A snapshot saved as null comes back as null.
        initialPickupAirport = (HashMap<String, OptionFilter>) savedInstanceState.getSerializable(KEY_INITIAL_PICKUP_AIRPORT);
        initialPickupNonAirport = (HashMap<String, OptionFilter>) savedInstanceState.getSerializable(KEY_INITIAL_PICKUP_NON_AIRPORT);
        initialDropoffAirport = (HashMap<String, OptionFilter>) savedInstanceState.getSerializable(KEY_INITIAL_DROPOFF_AIRPORT);
        initialDropoffNonAirport = (HashMap<String, OptionFilter>) savedInstanceState.getSerializable(KEY_INITIAL_DROPOFF_NON_AIRPORT);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = layoutInflater.inflate(R.layout.streamingsearch_cars_filters_locationfragment, container, false);

        allButton = view.findViewById(R.id.all);
        noneButton = view.findViewById(R.id.none);

        pickupLayout = view.findViewById(R.id.pickupLayout);
        pickupTitle = view.findViewById(R.id.pickupTitle);
        pickupContainer = view.findViewById(R.id.pickupContainer);

        dropoffLayout = view.findViewById(R.id.dropoffLayout);
        dropoffContainer = view.findViewById(R.id.dropoffContainer);
        // Used only for margins, so it is not kept in a field.
        View dropoffTitle = view.findViewById(R.id.dropoffTitle);

        View buttonsContainer = view.findViewById(R.id.buttonsContainer);
        // Margins, not padding, are adjusted for the buttons and both section titles.
        FilterSpacing.adjustHorizontalMargins(getFilterHost(), buttonsContainer);
        FilterSpacing.adjustHorizontalMargins(getFilterHost(), pickupTitle);
        FilterSpacing.adjustHorizontalMargins(getFilterHost(), dropoffTitle);

        setTitle();
        return view;
    }

    @Override
    public void onFilterDataChanged() {
        // New data may enable other lists, so the title, snapshots and rows are all refreshed.
        setTitle();
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingModel.setFilter(SearchFilterTracking.CarFilter.LOCATION);

        final Bundle arguments = getArguments();
        // The search id is null when there are no arguments or the key is absent.
        String searchId = arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID");
        trackingModel.setSearchId(searchId);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each HashMap is stored as a Serializable, which matches the getSerializable casts in
        // onCreate.
        outState.putSerializable(KEY_INITIAL_PICKUP_AIRPORT, initialPickupAirport);
        outState.putSerializable(KEY_INITIAL_PICKUP_NON_AIRPORT, initialPickupNonAirport);
        outState.putSerializable(KEY_INITIAL_DROPOFF_AIRPORT, initialDropoffAirport);
        outState.putSerializable(KEY_INITIAL_DROPOFF_NON_AIRPORT, initialDropoffNonAirport);
    }

    @Override
    protected void resetFilter() {
        // Does nothing without filter data. After resetLocation the rows are rebuilt, and
        // onFilterStateChanged marks the change as user-made and notifies the host.
        if (getFilterData() != null) {
            getFilterData().resetLocation();
            trackingModel.trackReset();
            updateUi();
            onFilterStateChanged();
        }
    }

    protected void setTitle() {
        getFilterHost().setFilterTitle(R.string.CARS_FILTER_LOCATION);
    }

    /**
     * The checked state mirrors the model, and a disabled row's checkbox cannot be changed.
     */
    protected void setUpRowCheckbox(View rowView, OptionFilter filterData, boolean isEnabled) {
        CheckBox checkBox = rowView.findViewById(R.id.checkbox);
        checkBox.setChecked(filterData.isSelected());
        checkBox.setEnabled(isEnabled);
    }

    protected void setUpRowLabel(View rowView, OptionFilter filterData, boolean isEnabled) {
        TextView label = rowView.findViewById(R.id.label);
        label.setText(filterData.getLabel());
        // Rows are freshly inflated on every rebuild, so only disabled rows need a color change
        // and enabled rows keep the layout's default color.
        if (!isEnabled) {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.text_darkgray));
        }
    }

    protected void setUpRowPrice(View rowView, OptionFilter filterData, int position,
                                 CarLocationFilterType type) {
        TextView price = rowView.findViewById(R.id.price);
        // The price comes from the delegate using the row's index and list type. A null price
        // clears the text instead of showing a formatted value.
        Integer value = filterDelegate.getPrice(filterData, position, type);
        if (value != null) {
            price.setText(getFilterHost().getFormattedPrice(value));
        } else {
            price.setText(null);
        }
    }

    @Override
    public String getTrackingLabel() {
        return "PickUp";
    }

}
