/*
 * Holds the immutable state of one freebie row: whether it is enabled and selected, its formatted
 * price text, and the action run when the row is tapped. equals() and hashCode() cover only the
 * enabled flag, the selected flag and the price. The package-private no-argument constructor
 * builds a disabled, unselected row with no price and no action. That is the row the empty
 * HotelFreebiesViewModel uses.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.freebies;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

public class FreebieViewModel {
    private final boolean enabled;
    private final boolean selected;
    private final String formattedPrice;
    private final PendingAction clickAction;

    public FreebieViewModel(final boolean isEnabled, final boolean isSelected, final String formattedPrice, final PendingAction clickAction) {
        this.enabled = isEnabled;
        this.selected = isSelected;
        this.formattedPrice = formattedPrice;
        this.clickAction = clickAction;
    }

    @Override
    public boolean equals(final Object other) {
        // Comparing getClass() instead of using instanceof means an instance of a subclass never
        // equals a FreebieViewModel.
        return this == other || (other != null && getClass() == other.getClass() && equals((FreebieViewModel) other));
    }

    // The click action is intentionally not part of equality.
    private boolean equals(final FreebieViewModel other) {
        return ObjectUtils.eq(enabled, other.enabled) &&
                ObjectUtils.eq(selected, other.selected) &&
                ObjectUtils.eq(formattedPrice, other.formattedPrice);
    }

    public PendingAction getClickAction() {
        return clickAction;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals() compares, so models that are equal also
        // hash equally.
        int result = HashUtils.hashCode(enabled);
        result = HashUtils.updateHash(result, selected);
        result = HashUtils.updateHash(result, formattedPrice);
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    FreebieViewModel() {
        this.enabled = false;
        this.selected = false;
        this.formattedPrice = null;
        this.clickAction = null;
    }
}
