/*
 * Fixes, for each constant, how the current-location row behaves: whether it is shown, whether
 * choosing it resolves at once, whether that question may be asked, which string id titles the
 * row, and whether it resolves to an address. SmartyAdapter reads isVisible and the title id to
 * decide whether to add the row and how to label it.
 */
package com.pelratra.android.smarty;

import com.pelratra.android.appbase.AppResources;

public enum CurrentLocationConfig {
    RESOLVE_IMMEDIATELY(true, true, true, AppResources.StringIds.CURRENT_LOCATION_LABEL, false),
    RETURN_PLACEHOLDER_AROUND_ME(true, false, true, AppResources.StringIds.CURRENT_LOCATION_LABEL, false),
    HIDDEN(false, false, false, AppResources.StringIds.CURRENT_LOCATION_LABEL, false),
    CURRENT_ADDRESS(true, true, true, AppResources.StringIds.CURRENT_LOCATION_LABEL, true);

    private final boolean visible;
    private final boolean resolvesImmediately;
    private final int currentLocationAdapterItemTitleId;
    private final boolean resolveImmediatelyLegal;
    private final boolean resolveToAddress;

    /**
     * Arguments come in the order visible, resolvesImmediately, resolveImmediatelyLegal, title id,
     * resolveToAddress, which differs from the field order above.
     */
    CurrentLocationConfig(
            boolean visible,
            boolean resolvesImmediately,
            boolean resolveImmediatelyLegal,
            int currentLocationAdapterItemTitleId,
            boolean resolveToAddress) {
        this.visible = visible;
        this.resolvesImmediately = resolvesImmediately;
        this.currentLocationAdapterItemTitleId = currentLocationAdapterItemTitleId;
        this.resolveImmediatelyLegal = resolveImmediatelyLegal;
        this.resolveToAddress = resolveToAddress;
    }

    public int getCurrentLocationAdapterItemTitleId() {
        return currentLocationAdapterItemTitleId;
    }

    public boolean isResolveToAddress() {
        return resolveToAddress;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only HIDDEN has resolveImmediatelyLegal false, so calling this on HIDDEN throws
     * IllegalStateException. Every other constant returns its stored value, for example false for
     * RETURN_PLACEHOLDER_AROUND_ME.
     */
    public boolean resolvesImmediately() {
        if (resolveImmediatelyLegal) {
            return resolvesImmediately;
        }
        throw new IllegalStateException(name() + " current location shouldn't be clickable");
    }
}
