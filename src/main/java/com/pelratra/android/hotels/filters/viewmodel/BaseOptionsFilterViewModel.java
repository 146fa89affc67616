/*
 * Builds the list of selectable rows for filter views whose filter is a set of option entries.
 * optionsLiveData is rebuilt on three triggers: search state updates, visibility changes and
 * pushed dynamic option data. Each rebuild pairs the options taken from the filter with dynamic
 * priced items matched by position. Every row carries a toggle callback, and the lazily built
 * select-all/none buttons call setAllTo. Both paths go through updateFilterWithCheck, so a change
 * shows up only after the controller publishes a new search state.
 */
package com.pelratra.android.hotels.filters.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.pelratra.android.hotels.search.filter.data.PricedFilterItem;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.PropertyTypesHelper;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Used by all filter views that have options as a list
 */
public abstract class BaseOptionsFilterViewModel extends BaseHotelFilterViewModel {

    /**
     * Holds an empty list whenever the view is hidden or no filter is present, never null once a
     * source has fired.
     */
    private final MediatorLiveData<List<SelectableHotelOption>> optionsLiveData = new MediatorLiveData<> ();
    /**
     * Built once, on the first call to getButtonsViewModel.
     */
    private SelectAllNoneOptions buttonsViewModel = null;
    protected List<? extends PricedFilterItem> dynamicFilterOption;

    protected BaseOptionsFilterViewModel(final Application application) {
        super (application);

        optionsLiveData.addSource (search, this::onOptionsLiveDataUpdated);
        optionsLiveData.addSource (visibilityLiveData, this::onOptionsLiveDataUpdated);
    }

    private void toggleOption(@NonNull final String value) {
        toggleFilter (value);
    }

    @NonNull
    private Boolean setAllOptions(final boolean allOrNone,
                                  @NonNull final HotelFilterData filterData) {
        // Reports a change if the filter has at least one option. With an empty option list it
        // returns false, so nothing is submitted.
        boolean updated = false;
        for (final OptionFilter filter : extractOptionsFromFilterData (filterData)) {
            filter.setAllOrNone (allOrNone);
            updated = true;
        }
        return updated;
    }

    @NonNull
    private Boolean toggleOptionByValue(@NonNull final String value,
                                        @NonNull final HotelFilterData filterData) {
        // Only the first option whose value matches is toggled. With no match the result is false
        // and the controller is not called.
        for (final OptionFilter option : extractOptionsFromFilterData (filterData)) {
            if (value.equals (option.getValue ())) {
                option.toggle ();
                return true;
            }
        }
        return false;
    }

    private void selectAll() {
        setAllTo (true);
    }

    private void selectNone() {
        setAllTo (false);
    }

    private void setAllTo(final boolean allOrNone) {
        updateFilterWithCheck (filterData -> setAllOptions (allOrNone, filterData));
    }

    private void toggleFilter(@NonNull final String value) {
        updateFilterWithCheck (filterData -> toggleOptionByValue (value, filterData));
    }

    protected abstract PropertyTypesHelper getFilterListHelper(@NonNull final HotelFilterData filterData);

    protected abstract List<? extends OptionFilter> extractOptionsFromFilterData(@NonNull final HotelFilterData filterData);

    @StringRes
    protected abstract int getAllButtonResId();

    @StringRes
    protected abstract int getNoneButtonResId();

    public abstract int getTitleResId();

    public final SelectAllNoneOptions getButtonsViewModel() {
        if (buttonsViewModel == null) {
            // The button labels are resolved from resources when the buttons are first requested,
            // and later calls reuse that same instance.
            buttonsViewModel = new SelectAllNoneOptions (
                    getApplication ().getString (getAllButtonResId ()),
                    getApplication ().getString (getNoneButtonResId ()),
                    this::selectAll,
                    this::selectNone);
        }
        return buttonsViewModel;
    }

    public final LiveData<List<SelectableHotelOption>> getOptionsLiveData() {
        return optionsLiveData;
    }

    @Override
    protected final boolean isIndividualResetVisible(@NonNull final HotelFilterData data) {
        return getFilterListHelper (data).isActive ();
    }

    @Override
    protected final boolean isVisible(@NonNull final HotelFilterData data) {
        return getFilterListHelper (data).isVisible ();
    }

    @Override
    public void onDynamicOptionsDataUpdated(List<? extends PricedFilterItem> dynamicOptionsData) {
        // Rebuilds with the pushed list in place of getDynamicFilterOption, using the current
        // visibility and filter values.
        onOptionsLiveDataUpdated (visibilityLiveData.getValue (), filterData.getValue (), dynamicOptionsData);
    }

    private void onOptionsLiveDataUpdated(@Nullable final HotelSearchState state) {
        // The filter is read from the emitted state rather than from filterData. Search feeds both
        // filterData and this list, so reading the state keeps the result independent of which
        // observer runs first.
        final HotelFilterData updatedData = state == null ? null : state.getActiveFilter ();
        onOptionsLiveDataUpdated (visibilityLiveData.getValue (), updatedData, getDynamicFilterOption ());
    }

    private void onOptionsLiveDataUpdated(@Nullable final Boolean visible) {
        onOptionsLiveDataUpdated (visible, filterData.getValue (), getDynamicFilterOption ());
    }

    private void onOptionsLiveDataUpdated(@Nullable final Boolean visible,
                                          @Nullable final HotelFilterData filterData,
                                          @Nullable final List<? extends PricedFilterItem> dynamicFilterData) {
        // A null visibility, before it has first been computed, counts as hidden.
        if (filterData == null || visible == null|| !visible) {
            optionsLiveData.setValue (Collections.emptyList ());
            return;
        }

        final List<SelectableHotelOption> updatedOptions = new ArrayList<> ();
        // Any non-null list switches on dynamic mode, even an empty one. An empty list still
        // supplies no item, so every row falls back to the filter's own price and enabled flag.
        final boolean useDynamicOptions = dynamicFilterData != null ? true : false;
        final List<? extends OptionFilter> filterOptions = extractOptionsFromFilterData (filterData);
        for (int i = 0; i < filterOptions.size (); i++) {

            OptionFilter filter = filterOptions.get (i);
            PricedFilterItem dynamicoption = null;
            // Dynamic items are matched to options by index. For example, with 5 options and 3
            // dynamic items, the options at indexes 3 and 4 get no dynamic item and use their
            // filter values.
            if (useDynamicOptions && !dynamicFilterData.isEmpty () && dynamicFilterData.size () > i) {
                dynamicoption = dynamicFilterData.get (i);
            }
            final Integer numericPrice =
                    useDynamicOptions && dynamicoption != null ? dynamicoption.getCheapestPrice () : filter.getPrice ();
            // A missing price gives no text. getFormattedPrice can also return null when no
            // currency code is known.
            final String price = numericPrice == null ? null : getFormattedPrice (numericPrice);
            final String value = filter.getValue ();

            boolean enabled = useDynamicOptions&& dynamicoption != null ? dynamicoption.isEnabled () : filter.isEnabled ();
            // Selection always comes from the filter, never from the dynamic data.
            boolean selected = filter.isSelected ();
            final SelectableHotelOption selectableOption =
                    new SelectableHotelOption (enabled, selected, filter.getLabel (), price, value,
                            () -> toggleOption (value));
            updatedOptions.add (selectableOption);
        }

        optionsLiveData.setValue (updatedOptions);
    }
}
