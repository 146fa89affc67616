/*
 * The contract car filter screens use to reach their container. It extends FilterHost, restating
 * its methods, and adds two car-specific accessors: the car filter data and the car search state.
 */
package com.pelratra.android.streamingsearch.results.filters.car;

import android.content.res.Resources;

import androidx.fragment.app.DialogFragment;

import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.car.CarFilterData;
import com.pelratra.android.streamingsearch.results.filters.FilterHost;
import com.pelratra.android.streamingsearch.service.car.CarSearchState;

import java.util.List;

public interface CarFiltersHost extends FilterHost {

    @Override
    void closeFragment(DialogFragment filterFragment);

    @Override
    String getCurrencyCode();

    /**
     * This may return null. StreamingCarFiltersActivity returns null until its search state holds
     * a successful poll response, so callers must check the result before using it.
     */
    CarFilterData getFilterData();

    @Override
    String getFormattedPrice(int price);

    @Override
    Resources getResources();

    CarSearchState getSearchState();

    @Override
    List<StreamingPollYourFiltersEntry> getYourFilters();

    @Override
    boolean isDualPane();

    @Override
    void notifyFragments();

    @Override
    void onFilterStateChanged();

    @Override
    void openFragment(DialogFragment fragment);

    @Override
    void setFilterTitle(int titleId);

    @Override
    void updateSearch();

}
