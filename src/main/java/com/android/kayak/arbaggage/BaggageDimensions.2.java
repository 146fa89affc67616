package com.android.kayak.arbaggage;

/**
 * Three extents kept as raw floats. No unit conversion or range check happens here, so negative or
 * NaN values pass through unchanged.
 */
final public class BaggageDimensions {
   private final float width;
   private final float height;
   private final float length;

   public final float getWidth() {
      return this.width;
   }

   public final float getHeight() {
      return this.height;
   }

   public final float getLength() {
      return this.length;
   }

   public BaggageDimensions(float width, float height, float length) {
      this.width = width;
      this.height = height;
      this.length = length;
   }

   @Override
   public String toString() {
      return "MeasuredDimensionsMeters(width=" + this.width + ", height=" + this.height + ", length=" + this.length + ")";
   }

   @Override
   public int hashCode() {
      return (Float.floatToIntBits(this.width) * 31 + Float.floatToIntBits(this.height)) * 31 + Float.floatToIntBits(this.length);
   }

   /**
    * Float.compare makes NaN equal NaN and 0.0f differ from -0.0f, consistent with the
    * floatToIntBits hash.
    */
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BaggageDimensions) {
            BaggageDimensions dimensions = (BaggageDimensions)other;
            if (Float.compare(this.width, dimensions.width) == 0 && Float.compare(this.height, dimensions.height) == 0 && Float.compare(this.length, dimensions.length) == 0) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
