package com.pelratra.android.search.filters.model;

import java.util.List;

/**
 * Several category filters shown as one checkbox: its label and price come from the first enabled
 * filter, and it is checked when any enabled filter is selected.
 */
public class CategoryFilterGroup {

    private final List<CategoryFilter> categoryFilters;

    public CategoryFilterGroup(List<CategoryFilter> categoryFilters) {
        this.categoryFilters = categoryFilters;
    }

    public boolean isAnyEnabled() {
        return categoryFilters != null && CategoryFilter.isAnyEnabled(categoryFilters);
    }

    public String getLabel() {
        CategoryFilter first = getFirstEnabled();
        return first == null ? null : first.getLabel();
    }

    /**
     * The cheapest price among the enabled filters, or null when none has one.
     */
    public Integer getPrice() {
        Integer price = null;
        if (categoryFilters != null) {
            for (CategoryFilter filter : categoryFilters) {
                if (CategoryFilter.isEnabled(filter) && filter.getPrice() != null && (price == null || filter.getPrice() < price)) {
                    price = filter.getPrice();
                }
            }
        }
        return price;
    }

    public boolean isSelected() {
        if (categoryFilters != null) {
            for (CategoryFilter filter : categoryFilters) {
                if (CategoryFilter.isEnabled(filter) && filter.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    private CategoryFilter getFirstEnabled() {
        if (categoryFilters != null) {
            for (CategoryFilter filter : categoryFilters) {
                if (CategoryFilter.isEnabled(filter)) {
                    return filter;
                }
            }
        }
        return null;
    }
}
