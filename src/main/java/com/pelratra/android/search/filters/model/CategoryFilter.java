/*
 * Models one on/off filter option whose effective selection is chosen by its SelectionType from
 * the server value, the server default, a user choice or a stored choice. isSelected always asks
 * selectionType, and the setters, reset and mergeFrom only change which state it reads and what
 * that state holds. The static helpers treat a null filter as inactive, disabled, unchanged or
 * shown. Gson fills the server fields through SerializedName, the parcel methods copy every field,
 * and writeToParcel must write fields in the order the Parcel constructor reads them.
 */
package com.pelratra.android.search.filters.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionPrototype;
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionType;

import java.util.Collection;
import java.util.List;

public class CategoryFilter implements Parcelable {

    /**
     * Prefix of the size-mismatch error; showsByLeg appends both list sizes.
     */
    private static final String CAN_T_APPLY_FILTERS = "can't apply filters; sizes don't match: ";

    /**
     * Stops at the first active filter; an empty collection gives false and a null element counts
     * as inactive.
     */
    public static boolean isAnyActive(Collection<CategoryFilter> filters) {
        for (CategoryFilter filter : filters) {
            if (isActive(filter)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnyEnabled(Collection<CategoryFilter> filters) {
        for (CategoryFilter CategoryFilter : filters) {
            if (isEnabled(CategoryFilter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the two helpers above, this calls isSelected directly, so a null element throws.
     */
    public static boolean isAnySelected(Collection<CategoryFilter> filters) {
        for (CategoryFilter filter : filters) {
            if (filter.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActive(CategoryFilter filter) {
        return filter != null && filter.isActive();
    }

    /**
     * Compares only effective selection; if either filter is null it reports no change.
     */
    public static boolean isChanged(CategoryFilter one, CategoryFilter two) {
        return one != null && two != null && (one.isSelected() != two.isSelected());
    }

    public static boolean isEnabled(CategoryFilter filter) {
        return filter != null && filter.isEnabled();
    }

    /**
     * Returns true only when the copy flips the target's effective selection; false if either
     * filter is null.
     */
    public static boolean merge(CategoryFilter filter, CategoryFilter sourceFilter) {
        if (filter != null && sourceFilter != null) {
            return filter.mergeFrom(sourceFilter);
        }
        return false;
    }

    /**
     * A null filter or an unknown (null) active state counts as shown.
     */
    public static boolean shows(CategoryFilter filter, Boolean active, FilterStrategy strategy) {
        if (filter != null && active != null) {
            return filter.shows(active, strategy);
        }
        return true;
    }

    /**
     * Both lists are indexed together and must be the same size; only indices from leg to the end
     * are checked, and all must show. Example: three filters and leg 1 check indices 1 and 2 and
     * ignore 0; a leg at or past the size checks nothing and returns true.
     */
    public static boolean showsByLeg(List<CategoryFilter> filters, List<Boolean> legsToActiveState, int leg, FilterStrategy strategy) {
        if (filters != null && legsToActiveState != null) {
            if (filters.size() != legsToActiveState.size()) {
                throw new IllegalStateException(CAN_T_APPLY_FILTERS + filters.size() + ", " + legsToActiveState.size());
            }

            for (int i = leg; i < filters.size(); i++) {
                Boolean activeState = legsToActiveState.get(i);
                CategoryFilter filter = filters.get(i);

                if (!CategoryFilter.shows(filter, activeState, strategy)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void reset(CategoryFilter filter) {
        if (filter != null) {
            filter.reset();
        }
    }

    /**
     * Returns null unless the effective selection flipped and the new state came from the user; a
     * null oldFilter makes isChanged false, so newFilter is never dereferenced when null.
     */
    public static FilterSelectionPrototype generateFilterSelections(String id, Integer order, CategoryFilter oldFilter, CategoryFilter newFilter) {
        // Do not track changes to server default selection state.
        if (CategoryFilter.isChanged(oldFilter, newFilter) && newFilter.selectionType == SelectionType.USER) {
            // Example: a user ticking an unticked filter gives FILTER_SELECTED.
            FilterSelectionType filterSelectionType = newFilter.isSelected() ? FilterSelectionType.FILTER_SELECTED : FilterSelectionType.FILTER_UNSELECTED;
            return new FilterSelectionPrototype(id, filterSelectionType, null, newFilter.isSelectedByDefault(), null, null, order);
        }
        return null;
    }

    @SerializedName("disabled")
    private final boolean disabled;

    @SerializedName("displayValue")
    private final String label;

    @SerializedName("price")
    private final Integer price;

    /**
     * Baseline used by isActive and setSelected.
     */
    @SerializedName("defaultValue")
    private final boolean serverDefaultSelectionState;

    @SerializedName("value")
    private final boolean serverSelectionState;

    /**
     * Null unless the user picked a value different from the server default.
     */
    private Boolean userSelectionState;

    /**
     * Decides which of the states isSelected reads; never null after any constructor.
     */
    private SelectionType selectionType;

    protected Boolean storedSelectionState;

    private CategoryFilter() {
        disabled = false;
        label = null;
        price = null;
        serverSelectionState = false;
        serverDefaultSelectionState = false;
        userSelectionState = null;
        selectionType = SelectionType.SERVER_CURRENT;
        storedSelectionState = null;
    }

    /**
     * Copies every field; the boxed and String values are immutable, so sharing them keeps the
     * copy independent.
     */
    protected CategoryFilter(CategoryFilter filter) {
        this.disabled = filter.disabled;
        this.label = filter.label;
        this.price = filter.price;
        this.serverSelectionState = filter.serverSelectionState;
        this.serverDefaultSelectionState = filter.serverDefaultSelectionState;
        this.userSelectionState = filter.userSelectionState;
        this.selectionType = filter.selectionType;
        this.storedSelectionState = filter.storedSelectionState;
    }

    public CategoryFilter(boolean disabled, String label, Integer price, boolean selected, boolean defaultSelected) {
        this.disabled = disabled;
        this.label = label;
        this.price = price;
        this.serverSelectionState = selected;
        this.serverDefaultSelectionState = defaultSelected;
        this.userSelectionState = null;
        this.selectionType = SelectionType.SERVER_CURRENT;
        this.storedSelectionState = null;
    }

    public CategoryFilter deepCopy() {
        return new CategoryFilter(this);
    }

    public String getLabel() {
        return label;
    }

    public Integer getPrice() {
        return price;
    }

    public SelectionType getSelectionType() {
        return selectionType;
    }

    public Boolean getStoredSelectionState() {
        return storedSelectionState;
    }

    public boolean getStoredSelected() {
        return Boolean.TRUE.equals(storedSelectionState);
    }

    public Boolean getUserSelectionState() {
        return userSelectionState;
    }

    /**
     * Sets all three selection states with no disabled check; the caller must pass a selectionType
     * that matches them.
     */
    public void internalUserSelectionStateFiddle(Boolean newUserSelectionState, Boolean newStoredSelectionState, SelectionType newSelectionType) {
        userSelectionState = newUserSelectionState;
        storedSelectionState = newStoredSelectionState;
        selectionType = newSelectionType;
    }

    /**
     * Example: default false and selected true gives active; a disabled filter is never active.
     */
    public boolean isActive() {
        return !disabled && (isSelected() != serverDefaultSelectionState);
    }

    public boolean isEnabled() {
        return !disabled;
    }

    public boolean isSelected() {
        return selectionType.isSelected(this);
    }

    public boolean isSelectedByDefault() {
        return serverDefaultSelectionState;
    }

    public boolean isServerSelected() {
        return serverSelectionState;
    }

    /**
     * Copies only the selection state; label, price, server values and disabled stay as they are.
     * Returns whether the effective selection changed.
     */
    public boolean mergeFrom(CategoryFilter filter) {
        boolean wasSelected = isSelected();

        userSelectionState = filter.userSelectionState;
        storedSelectionState = filter.storedSelectionState;
        selectionType = filter.selectionType;

        return wasSelected != isSelected();
    }

    /**
     * Applies even when disabled, unlike setSelected.
     */
    public void reset() {
        selectionType = SelectionType.SERVER_DEFAULT;
        userSelectionState = null;
        storedSelectionState = null;
    }

    /**
     * Choosing the server default clears the user state instead of recording it. Example: default
     * true, setSelected(true) leaves SERVER_DEFAULT with a null user state, so
     * generateFilterSelections reports nothing for it.
     */
    public void setSelected(boolean state) {
        if (!disabled) {
            if (state == serverDefaultSelectionState) {
                userSelectionState = null;
                selectionType = SelectionType.SERVER_DEFAULT;
            } else {
                userSelectionState = state;
                selectionType = SelectionType.USER;
            }
        }
    }

    /**
     * The stored value is always recorded, but it becomes the source only on an enabled filter
     * that is not under USER or USER_NONE_ALL.
     */
    public void setStoredSelected(boolean state) {
        storedSelectionState = state;
        if (!disabled && selectionType != SelectionType.USER && selectionType != SelectionType.USER_NONE_ALL) {
            selectionType = SelectionType.STORED;
        }
    }

    /**
     * Example: active true and the strategy reporting unselected gives true.
     */
    public boolean shows(boolean active, FilterStrategy strategy) {
        return strategy.isSelected(this) != active;
    }

    /**
     * Goes through setSelected, so it does nothing on a disabled filter and toggling back to the
     * default clears the user state.
     */
    public void toggle() {
        setSelected(!isSelected());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeBoolean(dest, disabled);
        dest.writeString(label);
        ParcelUtils.writeInteger(dest, price);
        ParcelUtils.writeBoolean(dest, serverSelectionState);
        ParcelUtils.writeBoolean(dest, serverDefaultSelectionState);
        ParcelUtils.writeBooleanObject(dest, userSelectionState);
        ParcelUtils.writeEnum(dest, selectionType);
        ParcelUtils.writeBooleanObject(dest, storedSelectionState);
    }

    public static final Creator<CategoryFilter> CREATOR = new Creator<CategoryFilter>() {
        public CategoryFilter createFromParcel(Parcel source) {
            return new CategoryFilter(source);
        }

        public CategoryFilter[] newArray(int size) {
            return new CategoryFilter[size];
        }
    };

    private CategoryFilter(Parcel in) {
        disabled = ParcelUtils.readBoolean(in);
        label = in.readString();
        price = ParcelUtils.readInteger(in);
        serverSelectionState = ParcelUtils.readBoolean(in);
        serverDefaultSelectionState = ParcelUtils.readBoolean(in);
        userSelectionState = ParcelUtils.readBooleanObject(in);
        // A null enum falls back to SERVER_CURRENT, the same start as the constructors.
        SelectionType nonNullSelectionType = ParcelUtils.readEnum(in, SelectionType.class);
        selectionType = nonNullSelectionType != null ? nonNullSelectionType : SelectionType.SERVER_CURRENT;
        storedSelectionState = ParcelUtils.readBooleanObject(in);
    }

}
