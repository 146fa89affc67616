/*
 * Each constant picks which stored value of a filter counts as its selection: the server's current
 * value, the server's default, the value restored from stored selections, or the user's. The
 * callers are the filters themselves. A CategoryFilter asks whether it is selected, a RangeFilter
 * asks for its lower and upper bound, and a NamesFilter asks for its list of names. No state is
 * held here; each call reads the filter that is passed in.
 */
package com.pelratra.android.search.filters.model;

import java.util.List;

/**
 * Which of a filter's states is in effect: the server's current value, the server's default, a
 * value restored from the stored selections, or the user's own choice (USER_NONE_ALL when the user
 * picked "all" or "none" for a whole option set). A user or stored state that is unset falls back
 * to the server default.
 */
public enum SelectionType {

    SERVER_CURRENT {
        @Override
        boolean isSelected(CategoryFilter filter) {
            // The server's current state is read directly, with no fallback, unlike STORED and
            // USER.
            return filter.isServerSelected();
        }

        @Override
        int getSelectedMinimum(RangeFilter filter) {
            return filter.getServerSelectedMinimum();
        }

        @Override
        int getSelectedMaximum(RangeFilter filter) {
            return filter.getServerSelectedMaximum();
        }

        @Override
        List<NameFilter> getNames(NamesFilter filter) {
            return filter.getServerNames();
        }
    },
    SERVER_DEFAULT {
        @Override
        boolean isSelected(CategoryFilter filter) {
            return filter.isSelectedByDefault();
        }

        @Override
        int getSelectedMinimum(RangeFilter filter) {
            return filter.getDefaultMinimum();
        }

        @Override
        int getSelectedMaximum(RangeFilter filter) {
            return filter.getDefaultMaximum();
        }

        @Override
        List<NameFilter> getNames(NamesFilter filter) {
            return filter.getServerNames();
        }
    },
    STORED {
        @Override
        boolean isSelected(CategoryFilter filter) {
            Boolean stored = filter.getStoredSelectionState();
            // Example: a stored false wins over a default of true; only a null stored state falls
            // back, giving the default.
            return stored != null ? stored : filter.isSelectedByDefault();
        }

        @Override
        int getSelectedMinimum(RangeFilter filter) {
            Integer stored = filter.getStoredSelectedMinimum();
            return stored != null ? stored : filter.getDefaultMinimum();
        }

        @Override
        int getSelectedMaximum(RangeFilter filter) {
            Integer stored = filter.getStoredSelectedMaximum();
            return stored != null ? stored : filter.getDefaultMaximum();
        }

        @Override
        List<NameFilter> getNames(NamesFilter filter) {
            return filter.getServerNames();
        }
    },
    USER {
        @Override
        boolean isSelected(CategoryFilter filter) {
            Boolean user = filter.getUserSelectionState();
            return user != null ? user : filter.isSelectedByDefault();
        }

        @Override
        int getSelectedMinimum(RangeFilter filter) {
            Integer user = filter.getUserSelectedMinimum();
            // Each bound falls back on its own, so a user minimum of 2 with no user maximum gives
            // 2 and the default maximum.
            return user != null ? user : filter.getDefaultMinimum();
        }

        @Override
        int getSelectedMaximum(RangeFilter filter) {
            Integer user = filter.getUserSelectedMaximum();
            return user != null ? user : filter.getDefaultMaximum();
        }

        @Override
        List<NameFilter> getNames(NamesFilter filter) {
            return filter.getUserNames();
        }
    },
    /**
     * This constant delegates to USER and so reads the same values, but it is still a distinct
     * constant. HotelFilterData.addRangeSelections requires a selection type of exactly USER, so a
     * range in this state produces no range selections there.
     */
    USER_NONE_ALL {
        @Override
        boolean isSelected(CategoryFilter filter) {
            return USER.isSelected(filter);
        }

        @Override
        int getSelectedMinimum(RangeFilter filter) {
            return USER.getSelectedMinimum(filter);
        }

        @Override
        int getSelectedMaximum(RangeFilter filter) {
            return USER.getSelectedMaximum(filter);
        }

        @Override
        List<NameFilter> getNames(NamesFilter filter) {
            return filter.getUserNames();
        }
    };

    /**
     * The four readers are package-private and abstract, so every constant must implement each of
     * them.
     */
    abstract boolean isSelected(CategoryFilter filter);

    abstract int getSelectedMinimum(RangeFilter filter);

    abstract int getSelectedMaximum(RangeFilter filter);

    abstract List<NameFilter> getNames(NamesFilter filter);

}
