/*
 * Holds a server-sent type name and turns it into one of the SelectionLogic rules, which decide
 * from a list of option filters whether something shows. Each rule gets the options, the indices
 * that match the current selection and a strategy that judges whether an option is selected. Only
 * the name is stored in JSON and parcels; the enum is resolved on first getType call and cached.
 */
package com.pelratra.android.search.filters.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.CrashReporter;

import java.util.List;

public class FilterSetting implements Parcelable {

    /**
     * Rules differ in how selections at the matching indices and elsewhere combine; preChecked is
     * true only for CHECKED_AND and CHECKED_OR.
     */
    public enum SelectionLogic {

        // AND: shows only if every option at the given indices is selected.
        CHECKED_AND(true) {
            @Override
            boolean shows(List<? extends OptionFilter> options, List<Integer> indicesMatchingCurrentSelection, FilterStrategy strategy) {
                // An empty index list shows; an index outside options throws.
                for (Integer index : indicesMatchingCurrentSelection) {
                    final OptionFilter option = options.get(index);
                    if (!strategy.isSelected(option)) {
                        return false;
                    }
                }
                return true;
            }
        },
        // AND: shows unless a selected option lies outside the given indices.
        UNCHECKED_AND(false) {
            @Override
            boolean shows(List<? extends OptionFilter> options, List<Integer> indicesMatchingCurrentSelection, FilterStrategy strategy) {
                // Example: options 0 to 2, indices [1], option 2 selected gives false; contains
                // boxes i to Integer, which matches the list's elements.
                final int count = options.size();
                for (int i = 0; i < count; ++i) {
                    final OptionFilter option = options.get(i);
                    if (strategy.isSelected(option) && !indicesMatchingCurrentSelection.contains(i)) {
                        return false;
                    }
                }
                return true;
            }
        },
        // OR: shows if any selected option lies at the given indices, or if nothing is selected.
        UNCHECKED_OR(false) {
            @Override
            boolean shows(List<? extends OptionFilter> options, List<Integer> indicesMatchingCurrentSelection, FilterStrategy strategy) {
                final int count = options.size();
                boolean noneSelected = true;
                for (int i = 0; i < count; ++i) {
                    final OptionFilter option = options.get(i);
                    // A selected option matching the current selection shows the filter.
                    if (strategy.isSelected(option)) {
                        if (indicesMatchingCurrentSelection.contains(i)) {
                            return true;
                        }
                        noneSelected = false;
                    }
                }
                // With no selected options the filter shows; otherwise none of them matched.
                return noneSelected;
            }
        },
        // OR: shows if any option at the given indices is selected.
        CHECKED_OR(true) {
            @Override
            boolean shows(List<? extends OptionFilter> options, List<Integer> indicesMatchingCurrentSelection, FilterStrategy strategy) {
                // An empty index list gives false, unlike UNCHECKED_OR, which shows when nothing
                // is selected.
                for (Integer index : indicesMatchingCurrentSelection) {
                    final OptionFilter option = options.get(index);
                    if (strategy.isSelected(option)) {
                        return true;
                    }
                }
                return false;
            }
        },
        // OR: shows if any option at the given indices is selected.
        RADIO(false) {
            @Override
            boolean shows(List<? extends OptionFilter> options, List<Integer> indicesMatchingCurrentSelection, FilterStrategy strategy) {
                // Gives the same result as CHECKED_OR; only the preChecked flag differs.
                for (Integer index : indicesMatchingCurrentSelection) {
                    final OptionFilter option = options.get(index);
                    if (strategy.isSelected(option)) {
                        return true;
                    }
                }
                return false;
            }
        };

        private final boolean preChecked;

        SelectionLogic(boolean preChecked) {
            this.preChecked = preChecked;
        }

        abstract boolean shows(List<? extends OptionFilter> options, List<Integer> indicesMatchingCurrentSelection, FilterStrategy strategy);

        public boolean isPreChecked() {
            return preChecked;
        }
    }

    @SerializedName("type")
    private final String typeString;

    /**
     * Transient so Gson and parcels skip it; filled by getType.
     */
    private transient SelectionLogic type;

    /**
     * Leaves the name null, so getType reports the error and returns null.
     */
    protected FilterSetting() {
        typeString = null;
    }

    public FilterSetting(String type) {
        typeString = type;
    }

    /**
     * valueOf needs the exact constant name, so "RADIO" resolves but an unknown name throws
     * IllegalArgumentException and null throws NullPointerException. Both are reported and null is
     * returned; the cache stays empty, so each later call retries and reports again.
     */
    public SelectionLogic getType() {
        if (type == null) {
            try {
                type = SelectionLogic.valueOf(typeString);
            } catch (NullPointerException | IllegalArgumentException e) {
                CrashReporter.crashlytics(e);
            }
        }
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name is written; the cached enum is resolved again after unparceling.
        dest.writeString(this.typeString);
    }

    protected FilterSetting(Parcel in) {
        this.typeString = in.readString();
    }

    public static final Parcelable.Creator<FilterSetting> CREATOR = new Parcelable.Creator<FilterSetting>() {
        @Override
        public FilterSetting createFromParcel(Parcel source) {
            return new FilterSetting(source);
        }

        @Override
        public FilterSetting[] newArray(int size) {
            return new FilterSetting[size];
        }
    };

}
