/*
 * Holds one bag's width, height and length as floats, with value-based equality, hashing, a text
 * form and the sum of the three sides.
 */
package com.android.kayak.arbaggage;

public final class BaggageDimensions {
    private float width;
    private float height;
    private float length;

    public final float getWidth() {
        return this.width;
    }

    public final float getLength() {
        return this.length;
    }

    public final float getHeight() {
        return this.height;
    }

    /**
     * Sum of the three sides, used for total-size limits; for example, 30 + 50 + 20 = 100.
     */
    public final float getTotalSize() {
        return this.width + this.height + this.length;
    }

    /**
     * The arguments run width, height, length, which differs from the getter order above.
     */
    public BaggageDimensions(float width, float height, float length) {
        this.width = width;
        this.height = height;
        this.length = length;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BaggageDimensions) {
                BaggageDimensions other = (BaggageDimensions)o;
                // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which
                // keeps equals consistent with the bit-based hashCode below.
                if (Float.compare(this.width, other.width) == 0 && Float.compare(this.height, other.height) == 0 && Float.compare(this.length, other.length) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return (Float.floatToIntBits(this.width) * 31 + Float.floatToIntBits(this.height)) * 31 + Float.floatToIntBits(this.length);
    }


    public String toString() {
        return "BaggageDimensions(width=" + this.width + ", height=" + this.height + ", length=" + this.length + ")";
    }
}
