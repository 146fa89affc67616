package com.pelratra.android.streamingsearch.results.filters;

import android.content.res.Resources;

import androidx.fragment.app.DialogFragment;

import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;

import java.util.List;

/**
 * The screen that shows the result filters: it opens and closes the single-filter dialogs, formats
 * prices in the search currency and is told when a filter changed.
 */
public interface FilterHost {

    void closeFragment(DialogFragment fragment);

    String getCurrencyCode();

    String getFormattedPrice(int price);

    Resources getResources();

    List<StreamingPollYourFiltersEntry> getYourFilters();

    boolean isDualPane();

    void notifyFragments();

    void onFilterStateChanged();

    void openFragment(DialogFragment fragment);

    void setFilterTitle(int titleId);

    void updateSearch();
}
