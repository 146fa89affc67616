package com.pelratra.android.search.hotels.filters.model;

import com.pelratra.android.search.filters.model.CategoryFilter;

import java.util.Arrays;
import java.util.List;

/**
 * A filter section made of single category filters (freebies, more options); null filters are
 * left out.
 */
public class CountFilterHelper extends FilterHelper {

    private final List<CategoryFilter> filters;

    public CountFilterHelper(CategoryFilter... filters) {
        this.filters = Arrays.asList(filters);
    }

    @Override
    public boolean isActive() {
        return CategoryFilter.isAnyActive(filters);
    }

    @Override
    public boolean isVisible() {
        return CategoryFilter.isAnyEnabled(filters);
    }

}
