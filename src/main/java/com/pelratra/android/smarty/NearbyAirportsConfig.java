package com.pelratra.android.smarty;

/**
 * Whether the smarty list shows the "include nearby airports" switch, and whether it starts
 * checked.
 */
public enum NearbyAirportsConfig {
    HIDDEN(false, false),
    ENABLED_UNCHECKED(true, false),
    ENABLED_PRECHECKED(true, true);

    private final boolean visible;
    private final boolean initiallyChecked;

    NearbyAirportsConfig(boolean visible, boolean initiallyChecked) {
        this.visible = visible;
        this.initiallyChecked = initiallyChecked;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isInitiallyChecked() {
        return initiallyChecked;
    }
}
