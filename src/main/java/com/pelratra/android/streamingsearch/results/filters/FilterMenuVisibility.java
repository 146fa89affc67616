package com.pelratra.android.streamingsearch.results.filters;

import android.view.Menu;
import android.view.MenuItem;

import com.pelratra.android.swoodoo.R;

public final class FilterMenuVisibility {

    private FilterMenuVisibility() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Single-filter screen: reset and close are always hidden, and per-filter reset shows only
     * while the filter is visible. Items absent from the menu are skipped.
     */
    public static void setupFilterMenu(Menu menu, boolean isFilterVisible) {
        MenuItem resetItem = menu.findItem(R.id.reset);
        
        if (resetItem != null) {
            resetItem.setVisible(false);
        }
        
        MenuItem clearItem = menu.findItem(R.id.close);
        if (clearItem != null) {
            clearItem.setVisible(false);
        }
        
        MenuItem resetIndividualItem = menu.findItem(R.id.resetIndividual);
        if (resetIndividualItem != null) {
            resetIndividualItem.setVisible(isFilterVisible);
        }
    }

    /**
     * Filters overview: reset shows only once filters have changed; close and per-filter reset are
     * always hidden.
     */
    public static void setupNavigationFiltersMenu(Menu menu, boolean didFiltersChange) {
        MenuItem resetItem = menu.findItem(R.id.reset);
        
        if (resetItem != null) {
            resetItem.setVisible(didFiltersChange);
        }
        
        MenuItem clearItem = menu.findItem(R.id.close);
        if (clearItem != null) {
            clearItem.setVisible(false);
        }
        
        MenuItem resetIndividualItem = menu.findItem(R.id.resetIndividual);
        if (resetIndividualItem != null) {
            resetIndividualItem.setVisible(false);
        }
    }
}
