/*
 * Keeps the state behind the hotel-name filter. It turns each filterData emission into a list of
 * NameItems and remembers that emission's ctids for the picker. Adding and removing both go
 * through updateFilterWithCheck, which changes the shared HotelFilterData. When filterData emits
 * again, the mediator rebuilds the item list. Both reset and clearing send tracking events for
 * HOTEL_NAME and HOTEL_CHAIN together.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.names;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.hotels.search.filter.data.PricedFilterItem;
import com.pelratra.android.hotels.filters.viewmodel.BaseHotelFilterViewModel;
import com.pelratra.android.search.filters.model.NameFilter;
import com.pelratra.android.search.filters.model.NamesFilter;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.smarty.model.SmartyResultBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HotelNamesFilterViewModel extends BaseHotelFilterViewModel {
    /**
     * Starts as an empty list and is replaced by a new copy on each filter update, so getCtids
     * never returns null.
     */
    private List<String> ctids;
    private final MediatorLiveData<List<NameItem>> namesLiveData;

    public HotelNamesFilterViewModel(Application application) {
        super(application);
        this.namesLiveData = new MediatorLiveData<>();
        // Per MediatorLiveData rules, filterData is only followed while namesLiveData has an
        // active observer.
        this.namesLiveData.addSource(this.filterData, new Observer() {
            @Override
            public final void onChanged(Object value) {
                HotelNamesFilterViewModel.this.onNamesUpdated((HotelFilterData) value);
            }
        });
        this.ctids = Collections.emptyList();
    }

    /**
     * Copies ctids first, empty when the data or its ctids are null. It then emits an empty list
     * for null data or no names, never null. Otherwise it emits one item per NameFilter in filter
     * order, for example two names A and B give two items whose remove actions target A and B.
     */
    private void onNamesUpdated(HotelFilterData hotelFilterData) {
        ArrayList arrayList = new ArrayList();
        if (hotelFilterData != null && hotelFilterData.getCtids() != null) {
            arrayList.addAll(hotelFilterData.getCtids());
        }
        this.ctids = arrayList;
        if (hotelFilterData == null || hotelFilterData.getNames().getNames().isEmpty()) {
            this.namesLiveData.setValue(Collections.emptyList());
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator<NameFilter> it = hotelFilterData.getNames().getNames().iterator();
        while (it.hasNext()) {
            final NameFilter next = it.next();
            // Each lambda captures its own final NameFilter, so every row removes only the name it
            // shows.
            arrayList2.add(new NameItem(next.getLabel(), () -> onNameRemoveRequested(next)));
        }
        this.namesLiveData.setValue(arrayList2);
    }

    private void onNameRemoveRequested(NameFilter nameFilter) {
        removeName(nameFilter);
    }

    private void removeName(final NameFilter nameFilter) {
        // The callback returns whatever NamesFilter.removeName returns as its result to
        // updateFilterWithCheck.
        updateFilterWithCheck(hotelFilterData -> hotelFilterData.getNames().removeName(nameFilter));
    }

    public List<String> getCtids() {
        return this.ctids;
    }

    @Override
    protected List<? extends PricedFilterItem> getDynamicFilterOption() {
        // The name filter has no priced dynamic options, which is also why
        // onDynamicFilterDataUpdated does nothing.
        return null;
    }

    @Override
    protected boolean isIndividualResetVisible(HotelFilterData hotelFilterData) {
        // The reset control appears only while the names helper reports the filter as active.
        return hotelFilterData.getNamesHelper().isActive();
    }

    @Override
    protected boolean isVisible(HotelFilterData hotelFilterData) {
        return hotelFilterData.getNamesHelper().isVisible();
    }

    @Override
    protected void onCleared() {
        trackFilterCollapse(SearchFilterTracking.HotelFilter.HOTEL_NAME);
        trackFilterCollapse(SearchFilterTracking.HotelFilter.HOTEL_CHAIN);
        super.onCleared();
    }

    @Override
    public void onDynamicFilterDataUpdated(HotelSearchState hotelSearchState) {
    }

    @Override
    protected void resetIndividualFilter(HotelFilterData hotelFilterData) {
        hotelFilterData.resetNames();
        trackFilterReset(SearchFilterTracking.HotelFilter.HOTEL_NAME);
        trackFilterReset(SearchFilterTracking.HotelFilter.HOTEL_CHAIN);
    }

    // Adds the picked name unless it is already in the filter
    void addSmartyName(final SmartyResultBase smartyResultBase) {
        updateFilterWithCheck(hotelFilterData -> {
            NamesFilter names = hotelFilterData.getNames();
            NameFilter nameFilter = new NameFilter(smartyResultBase);
            // The check relies on NameFilter equality. Picking the same hotel twice returns FALSE
            // the second time and leaves a single entry.
            if (names.getNames().contains(nameFilter)) {
                return Boolean.FALSE;
            }
            names.addName(nameFilter);
            return Boolean.TRUE;
        });
    }

    /**
     * Package-private, read by the fragment to feed its adapter.
     */
    LiveData<List<NameItem>> getNamesLiveData() {
        return this.namesLiveData;
    }
}
