package com.pelratra.android.search.filters.model;

/**
 * Which selection a filter is evaluated with: the one currently in effect, or the server's
 * default (used to tell which results the default filters would show).
 */
public enum FilterStrategy {

    CURRENT {
        @Override
        public boolean isSelected(CategoryFilter filter) {
            return filter.isSelected();
        }

        @Override
        public int getSelectedMinimum(RangeFilter filter) {
            return filter.getSelectedMinimum();
        }

        @Override
        public int getSelectedMaximum(RangeFilter filter) {
            return filter.getSelectedMaximum();
        }
    },
    DEFAULT {
        @Override
        public boolean isSelected(CategoryFilter filter) {
            return filter.isSelectedByDefault();
        }

        @Override
        public int getSelectedMinimum(RangeFilter filter) {
            return filter.getDefaultMinimum();
        }

        @Override
        public int getSelectedMaximum(RangeFilter filter) {
            return filter.getDefaultMaximum();
        }
    };

    public abstract boolean isSelected(CategoryFilter filter);

    public abstract int getSelectedMinimum(RangeFilter filter);

    public abstract int getSelectedMaximum(RangeFilter filter);
}
