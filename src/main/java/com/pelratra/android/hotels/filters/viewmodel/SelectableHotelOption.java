/*
 * Immutable model of one selectable hotel filter choice: enabled and selected flags, label, price
 * text, id and select action. Equality and hashing cover only the flags, label and price.
 */
package com.pelratra.android.hotels.filters.viewmodel;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

public class SelectableHotelOption {

    /**
     * The two flags are independent, so nothing here stops a disabled option from being marked
     * selected.
     */
    private final boolean enabled;
    private final boolean selected;

    private final String label;
    private final String price;

    private final String id;
    private final PendingAction selectAction;

    public SelectableHotelOption(boolean enabled, boolean selected, String label, String price, String id, PendingAction selectAction) {
        this.enabled = enabled;
        this.selected = selected;
        this.label = label;
        this.price = price;
        this.id = id;
        this.selectAction = selectAction;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getPrice() {
        return price;
    }

    public PendingAction getSelectAction() {
        return selectAction;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SelectableHotelOption that = (SelectableHotelOption) o;

        // id and selectAction are not compared, so options with the same flags, label and price
        // are equal even when their ids differ; code that keys on id must not rely on equals.
        return ObjectUtils.eq(enabled, that.enabled) &&
                ObjectUtils.eq(selected, that.selected) &&
                ObjectUtils.eq(label, that.label) &&
                ObjectUtils.eq(price, that.price);
    }

    @Override
    public int hashCode() {
        // Folds the same four fields in the same order as equals, so equal options share a hash
        // code.
        int result = HashUtils.hashCode(enabled);
        result = HashUtils.updateHash(result, selected);
        result = HashUtils.updateHash(result, label);
        result = HashUtils.updateHash(result, price);
        return result;
    }
}
