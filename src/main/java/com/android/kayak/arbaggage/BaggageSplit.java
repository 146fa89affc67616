package com.android.kayak.arbaggage;

import com.android.kayak.arbaggage.service.AirlineBaggageLimits;

import java.util.List;

/**
 * The airlines whose carry-on limits the scanned bag fits, and those for which it has to be
 * checked.
 */
public final class BaggageSplit {
    private final List<AirlineBaggageLimits> carryOnLimits;
    private final List<AirlineBaggageLimits> checkedLimits;

    public BaggageSplit(List<AirlineBaggageLimits> carryOnLimits, List<AirlineBaggageLimits> checkedLimits) {
        this.carryOnLimits = carryOnLimits;
        this.checkedLimits = checkedLimits;
    }

    public final List<AirlineBaggageLimits> carryOnLimits() {
        return carryOnLimits;
    }

    public final List<AirlineBaggageLimits> checkedLimits() {
        return checkedLimits;
    }
}
