/*
 * Holds one immutable snapshot of the hotel distance slider. It records whether the slider is
 * shown (available), whether the distance filter is active, whether the controls are enabled, the
 * slider bounds, the current selection and the list of distances that the selection indexes into.
 * It also carries the callback that receives a new selection and the formatter used for the
 * labels. The view model builds a new instance on each filter update, and the slider layout reads
 * it in updateUi. Equality and hashing cover the eight data fields but not the callback or the
 * formatter.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.location;

import com.pelratra.android.core.functions.PairAction;
import com.pelratra.android.core.functions.ViewFactory;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;

import java.util.ArrayList;
import java.util.List;

public class DistanceSliderModel {
    private final boolean active;
    private final boolean available;
    private final Boolean enabled;
    private final Integer defaultMinimum;
    private final Integer defaultMaximum;
    private final Integer currentMinimum;
    private final Integer currentMaximum;
    /**
     * Distances in display order; the slider's selected positions are used as indexes into this
     * list, so position 0 is the first distance.
     */
    private final List<Integer> distanceValues;
    private final PairAction<Integer, Integer> distanceLimitsChangeAction;
    private final ViewFactory<Integer, String> distanceFormatter;

    /**
     * Model for "no location filter": unavailable, inactive, disabled, zero bounds and an empty
     * value list. The null callback and formatter are not read, because updateUi touches them only
     * when available is true.
     */
    DistanceSliderModel() {
        available = false;
        active = false;

        enabled = false;

        defaultMinimum = 0;
        defaultMaximum = 0;

        currentMinimum = 0;
        currentMaximum = 0;

        distanceValues = new ArrayList<>();

        distanceLimitsChangeAction = null;
        distanceFormatter = null;
    }

    /**
     * Stores every argument as given, including the distanceValues list reference, so later
     * changes to that list show through this model.
     */
    DistanceSliderModel(boolean available,
                        boolean active,
                        Boolean enabled,
                        Integer defaultMinimum,
                        Integer defaultMaximum,
                        Integer currentMinimum,
                        Integer currentMaximum,
                        List<Integer> distanceValues,
                        PairAction<Integer, Integer> distanceLimitsChangeAction,
                        ViewFactory<Integer, String> distanceFormatter) {
        this.available = available;
        this.active = active;

        this.enabled = enabled;

        this.defaultMinimum = defaultMinimum;
        this.defaultMaximum = defaultMaximum;

        this.currentMinimum = currentMinimum;
        this.currentMaximum = currentMaximum;

        this.distanceValues = distanceValues;

        this.distanceLimitsChangeAction = distanceLimitsChangeAction;
        this.distanceFormatter = distanceFormatter;
    }

    Integer getCurrentMaximum() {
        return currentMaximum;
    }

    Integer getCurrentMinimum() {
        return currentMinimum;
    }

    ViewFactory<Integer, String> getDistanceFormatter() {
        return distanceFormatter;
    }

    PairAction<Integer, Integer> getDistanceLimitsChangeAction() {
        return distanceLimitsChangeAction;
    }

    List<Integer> getDistanceValues() {
        return distanceValues;
    }

    /**
     * Compares the eight data fields through ObjectUtils.eq, so two models that differ only in
     * their callback or formatter are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DistanceSliderModel that = (DistanceSliderModel) o;

        return ObjectUtils.eq(available, that.available) &&
                ObjectUtils.eq(active, that.active) &&
                ObjectUtils.eq(enabled, that.enabled) &&
                ObjectUtils.eq(defaultMinimum, that.defaultMinimum) &&
                ObjectUtils.eq(defaultMaximum, that.defaultMaximum) &&
                ObjectUtils.eq(currentMinimum, that.currentMinimum) &&
                ObjectUtils.eq(currentMaximum, that.currentMaximum) &&
                ObjectUtils.eq(distanceValues, that.distanceValues);
    }

    public Integer getDefaultMaximum() {
        return defaultMaximum;
    }

    public Integer getDefaultMinimum() {
        return defaultMinimum;
    }

    /**
     * Folds the same eight fields as equals, in the same order, starting from the hash of
     * available; the callback and formatter are left out, matching equals.
     */
    @Override
    public int hashCode() {
        return HashUtils.updateHash(
                HashUtils.updateHash(
                        HashUtils.updateHash(
                                HashUtils.updateHash(
                                        HashUtils.updateHash(
                                                HashUtils.updateHash(
                                                        HashUtils.updateHash(HashUtils.hashCode(available), active),
                                                        enabled),
                                                defaultMinimum),
                                        defaultMaximum),
                                currentMinimum),
                        currentMaximum),
                distanceValues);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAvailable() {
        return available;
    }

    public Boolean isEnabled() {
        return enabled;
    }
}
