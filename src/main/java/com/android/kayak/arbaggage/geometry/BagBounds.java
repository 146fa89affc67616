/*
 * Holds five final float bounds (x and z extents and a maximum height) plus a flat array of xy
 * points, and gives them value behaviour through equals, hashCode and toString. The constructor
 * and getter pass the array reference through unchanged, so the caller's array is shared, not
 * copied.
 */
package com.android.kayak.arbaggage.geometry;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bounds of a horizontal slice together with its xy points.
 */
public final class BagBounds {
  private final float minX;
  private final float maxX;
  private final float minZ;
  private final float maxZ;
  private final float maxHeight;
  /**
   * Flat array of x and y values, kept by reference, so changes made by the caller or through
   * getXyPoints show in this object and in its hash.
   */
  private final float[] xyPoints;

  public BagBounds(
      float minX,
      float maxX,
      float minZ,
      float maxZ,
      float maxHeight,
      float[] xyPoints
  ) {
    this.minX = minX;
    this.maxX = maxX;
    this.minZ = minZ;
    this.maxZ = maxZ;
    this.maxHeight = maxHeight;
    this.xyPoints = xyPoints;
  }

  /** Maximum height of the slice. */
  public final float getMaxHeight() {
    return maxHeight;
  }

  /** Minimum x value of the slice. */
  public final float getMinX() {
    return minX;
  }

  /** Minimum z value of the slice. */
  public final float getMinZ() {
    return minZ;
  }

  /** Maximum x value of the slice. */
  public final float getMaxX() {
    return maxX;
  }

  /** Maximum z value of the slice. */
  public final float getMaxZ() {
    return maxZ;
  }

  /** Points of the slice as x and y values. */
  public final float[] getXyPoints() {
    return xyPoints;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof BagBounds) {
        BagBounds bounds = (BagBounds)other;
        // Float.compare makes NaN match NaN and 0.0 differ from -0.0; the arrays match only when
        // both are null or the first one's equals accepts the second, which for arrays is
        // identity, so two distinct arrays with the same contents do not match.
        if (Float.compare(this.minX, bounds.minX) == 0 && Float.compare(this.maxX, bounds.maxX) == 0 && Float.compare(this.minZ, bounds.minZ) == 0 && Float.compare(this.maxZ, bounds.maxZ) == 0 && Float.compare(this.maxHeight, bounds.maxHeight) == 0 && Intrinsics.areEqual(this.xyPoints, bounds.xyPoints)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    float value = this.minX;
    int bits = Float.floatToIntBits(value);
    // Each field's bits are added to the running result and then multiplied by 31, giving
    // ((((b(minX)*31+b(maxX))*31+b(minZ))*31+b(maxZ))*31+b(maxHeight))*31 plus the array hash.
    int result = bits * 31;
    value = this.maxX;
    bits = Float.floatToIntBits(value);
    result = (result + bits) * 31;
    value = this.minZ;
    bits = Float.floatToIntBits(value);
    result = (result + bits) * 31;
    value = this.maxZ;
    bits = Float.floatToIntBits(value);
    result = (result + bits) * 31;
    value = this.maxHeight;
    bits = Float.floatToIntBits(value);
    float[] points = this.xyPoints;
    int pointsHash;
    // A null array adds 0; otherwise the array's contents, not its identity, feed the hash.
    if (points != null) {
      pointsHash = Arrays.hashCode(points);
    } else {
      pointsHash = 0;
    }

    return (result + bits) * 31 + pointsHash;
  }

  @Override
  public String toString() {
    return "HorizontalSlicePoints(minX=" + this.minX + ", maxX=" + this.maxX + ", minZ=" + this.minZ + ", maxZ=" + this.maxZ + ", maxHeight=" + this.maxHeight + ", xyPoints=" + Arrays.toString(this.xyPoints) + ")";
  }
}
