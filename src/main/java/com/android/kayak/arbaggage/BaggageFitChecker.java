/*
 * Checks a measured bag against every airline's limits and splits the airlines into those the bag
 * fits and those it does not. The bag's sides are stored in meters, converted to centimeters or
 * inches, then sorted so the smallest becomes length, the middle width and the largest height.
 * getBagFit fetches the limits in the matching unit system and tests each entry with fitsWithin,
 * which applies either per-side limits or a single total.
 */
package com.android.kayak.arbaggage;

import com.android.kayak.arbaggage.service.AirlineBaggageDimensions;
import com.android.kayak.arbaggage.service.AirlineBaggageLimits;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BaggageFitChecker {
    // Converts meters to centimeters (metric) or inches (imperial).
    private final double scaleFactor;
    private final BaggageLimitsRepository repository;
    private final BaggageDimensions dimensions;
    private final boolean useMetric;

    /**
     * For example, 0.5 m becomes 50 in metric or about 19.69 in imperial.
     */
    private final float toUnits(float meters) {
        return (float)(meters * this.scaleFactor);
    }

    /**
     * Metric example: width 0.5, length 0.3 and height 0.2 m become 50, 30 and 20, sort to 20, 30,
     * 50, and give width 30, height 50, length 20.
     */
    private final BaggageDimensions getSortedDimensions() {
        float width = this.toUnits(this.dimensions.getWidth());
        float length = this.toUnits(this.dimensions.getLength());
        float height = this.toUnits(this.dimensions.getHeight());
        if (width < length) {
            float temp = length;
            length = width;
            width = temp;
        }

        List sorted = CollectionsKt.sorted(CollectionsKt.listOf(new Float[]{Float.valueOf(width), Float.valueOf(length), Float.valueOf(height)}));
        float first = ((Number)sorted.get(0)).floatValue();
        float second = ((Number)sorted.get(1)).floatValue();
        height = ((Number)sorted.get(2)).floatValue();
        // The constructor takes width, height, length, so the middle value becomes width, the
        // largest height and the smallest length.
        return new BaggageDimensions(second, height, first);
    }

    /**
     * A null width limit selects the total-size rule: the sum of the sides must not exceed the
     * total limit. Otherwise every side must be within its own limit. A missing total, length or
     * height limit throws NullPointerException instead of returning false. All comparisons are
     * inclusive, so a side of 50 fits a limit of 50.
     */
    private final boolean fitsWithin(AirlineBaggageDimensions limits, BaggageDimensions checkedSizes) {
        Float widthLimit = limits.getWidth();
        if (widthLimit == null) {
            float totalSize = checkedSizes.getTotalSize();
            Float totalLimit = limits.getTotalSize();
            if (totalLimit == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            if (totalSize <= totalLimit) {
                return true;
            }
        } else {
            if (checkedSizes.getWidth() <= limits.getWidth()) {
                Float lengthLimit = limits.getLength();
                if (lengthLimit == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                if (checkedSizes.getLength() <= lengthLimit) {
                    Float heightLimit = limits.getHeight();
                    if (heightLimit == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    if (checkedSizes.getHeight() <= heightLimit) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @NotNull
    public final Single<BaggageSplit> getBagFit() {
        final BaggageDimensions sortedDimensions = this.getSortedDimensions();

        final Single fit = this.repository.getBaggageLimits(!this.useMetric)
                                          .map(new Function<List<AirlineBaggageLimits>, BaggageSplit>() {
                                              @Override
                                              public final BaggageSplit apply(List<AirlineBaggageLimits> limitList) {
                                                  // Throwing inside map reaches subscribers as an
                                                  // onError signal rather than a crash on the caller's
                                                  // thread.
                                                  if (limitList == null) {
                                                      Intrinsics.throwNpe();
                                                      throw null;
                                                  }

                                                  List<AirlineBaggageLimits> fitting = new ArrayList<>();
                                                  List<AirlineBaggageLimits> notFitting = new ArrayList<>();
                                                  for (AirlineBaggageLimits limits : limitList) {
                                                      if (BaggageFitChecker.matchesLimits(BaggageFitChecker.this, limits.getDimensions(), sortedDimensions)) {
                                                          fitting.add(limits);
                                                          continue;
                                                      }
                                                      notFitting.add(limits);
                                                  }

                                                  Pair result = new Pair<>(fitting, notFitting);
                                                  return new BaggageSplit((List) result.getFirst(), (List) result.getSecond());
                                              }
                                          });

        Intrinsics.checkNotNullExpressionValue(fit, "repo.getBaggageDimension…      }\n                }");
        return fit;

    }

    /**
     * Static bridge that lets the anonymous mapper reach the private fitsWithin.
     */
    public static final boolean matchesLimits(BaggageFitChecker checker, AirlineBaggageDimensions limits, BaggageDimensions checkedSizes) {
        return checker.fitsWithin(limits, checkedSizes);
    }


    public BaggageFitChecker(@NotNull BaggageLimitsRepository repository, @NotNull BaggageDimensions dimensions, boolean useMetric) {
        this.repository = repository;
        this.dimensions = dimensions;
        this.useMetric = useMetric;
        // 100 centimeters per meter, or inches per meter for imperial.
        this.scaleFactor = useMetric ? 100.0D : 39.37007874D;
    }
}
