/*
 * Two-dimensional float point with value equality: equals uses Float.compare and hashCode folds
 * the raw bits, so NaN matches NaN while 0.0f and -0.0f differ, keeping the two consistent.
 */
package com.android.kayak.arbaggage.geometry;

public final class FloatPoint2D {
   private float x;
   private float y;

   public final float getX() {
      return this.x;
   }

   public final float getY() {
      return this.y;
   }

   public FloatPoint2D(float x, float y) {
      this.x = x;
      this.y = y;
   }

   @Override
   public String toString() {
      return "FloatPoint2D(x=" + this.x + ", y=" + this.y + ")";
   }

   @Override
   public int hashCode() {
      return Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.y);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof FloatPoint2D) {
            FloatPoint2D point = (FloatPoint2D)other;
            if (Float.compare(this.x, point.x) == 0 && Float.compare(this.y, point.y) == 0) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
