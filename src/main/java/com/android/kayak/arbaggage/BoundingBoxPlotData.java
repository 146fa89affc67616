/*
 * Immutable value holder for one bounding-box plot: a rotation angle, an axis-aligned x/y extent,
 * a height range, two flat float arrays and an optional oriented width and height. The constructor
 * sets every field once and getters read them. toString, hashCode and equals cover all eleven
 * fields in declaration order.
 */
package com.android.kayak.arbaggage;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class BoundingBoxPlotData {
   private final float angle;
   private final float xMin;
   private final float yMin;
   private final float xMax;
   private final float yMax;
   private final float[] xyPoints;
   private final float heightMin;
   private final float heightMax;
   private final float[] boundingBoxPoints;
   /**
    * Boxed so it can be null; hashCode counts null as 0 and equals matches null only to null.
    */
   private final Float orientedBoundingBoxWidth;
   private final Float orientedBoundingBoxHeight;

   public final float getAngle() {
      return this.angle;
   }

   public final float getXMin() {
      return this.xMin;
   }

   public final float getYMin() {
      return this.yMin;
   }

   public final float getXMax() {
      return this.xMax;
   }

   public final float getYMax() {
      return this.yMax;
   }

   public final float[] getXyPoints() {
      return this.xyPoints;
   }

   public final float getHeightMin() {
      return this.heightMin;
   }

   public final float getHeightMax() {
      return this.heightMax;
   }

   public final float[] getBoundingBoxPoints() {
      return this.boundingBoxPoints;
   }

   public final Float getOrientedBoundingBoxWidth() {
      return this.orientedBoundingBoxWidth;
   }

   public final Float getOrientedBoundingBoxHeight() {
      return this.orientedBoundingBoxHeight;
   }

   /**
    * Arrays are stored by reference without copying, so later changes the caller makes to either
    * array show through the getters and change hashCode.
    */
   public BoundingBoxPlotData(float angle, float xMin, float yMin, float xMax, float yMax, float[] xyPoints, float heightMin, float heightMax, float[] boundingBoxPoints, Float orientedBoundingBoxWidth, Float orientedBoundingBoxHeight) {
      this.angle = angle;
      this.xMin = xMin;
      this.yMin = yMin;
      this.xMax = xMax;
      this.yMax = yMax;
      this.xyPoints = xyPoints;
      this.heightMin = heightMin;
      this.heightMax = heightMax;
      this.boundingBoxPoints = boundingBoxPoints;
      this.orientedBoundingBoxWidth = orientedBoundingBoxWidth;
      this.orientedBoundingBoxHeight = orientedBoundingBoxHeight;
   }

   @Override
   public String toString() {
      // Arrays.toString prints array contents; a null array prints as "null".
      return "BoundingBoxPlotData(angle=" + this.angle + ", xMin=" + this.xMin + ", yMin=" + this.yMin + ", xMax=" + this.xMax + ", yMax=" + this.yMax + ", xyPoints=" + Arrays.toString(this.xyPoints) + ", heightMin=" + this.heightMin + ", heightMax=" + this.heightMax + ", boundingBoxPoints=" + Arrays.toString(this.boundingBoxPoints) + ", orientedBoundingBoxWidth=" + this.orientedBoundingBoxWidth + ", orientedBoundingBoxHeight=" + this.orientedBoundingBoxHeight + ")";
   }

   @Override
   public int hashCode() {
      float[] points = this.xyPoints;
      int heightHash = 0;
      // 31-multiplier fold in field order, with floats mixed in as raw bits. Arrays.hashCode
      // hashes contents and returns 0 for null, so boundingBoxPoints needs no explicit null check.
      int result = ((((((((Float.floatToIntBits(this.angle) * 31 + Float.floatToIntBits(this.xMin)) * 31 + Float.floatToIntBits(this.yMin)) * 31 + Float.floatToIntBits(this.xMax)) * 31 + Float.floatToIntBits(this.yMax)) * 31 + (points != null ? Arrays.hashCode(points) : 0)) * 31 + Float.floatToIntBits(this.heightMin)) * 31 + Float.floatToIntBits(this.heightMax)) * 31 + Arrays.hashCode(this.boundingBoxPoints)) * 31;
      Float value = this.orientedBoundingBoxWidth;
      int widthHash = value != null ? value.hashCode() : 0;
      result = (result + widthHash) * 31;
      value = this.orientedBoundingBoxHeight;
      if (value != null) {
         heightHash = value.hashCode();
      }

      return result + heightHash;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BoundingBoxPlotData) {
            BoundingBoxPlotData data = (BoundingBoxPlotData)other;
            // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, matching
            // floatToIntBits in hashCode. Intrinsics.areEqual falls back to equals, which for
            // arrays is reference identity, so distinct arrays with the same contents compare
            // unequal.
            if (Float.compare(this.angle, data.angle) == 0 && Float.compare(this.xMin, data.xMin) == 0 && Float.compare(this.yMin, data.yMin) == 0 && Float.compare(this.xMax, data.xMax) == 0 && Float.compare(this.yMax, data.yMax) == 0 && Intrinsics.areEqual(this.xyPoints, data.xyPoints) && Float.compare(this.heightMin, data.heightMin) == 0 && Float.compare(this.heightMax, data.heightMax) == 0 && Intrinsics.areEqual(this.boundingBoxPoints, data.boundingBoxPoints) && Intrinsics.areEqual(this.orientedBoundingBoxWidth, data.orientedBoundingBoxWidth) && Intrinsics.areEqual(this.orientedBoundingBoxHeight, data.orientedBoundingBoxHeight)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
