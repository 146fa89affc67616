// Stand-in for com.google.ar.sceneform.math.Vector3 of Sceneform (com.google.ar.sceneform:core), which no registry
// here serves. A plain 3D vector with public components.
package com.google.ar.sceneform.math;

/**
 * A mutable x, y, z triple; the no-argument constructor and zero() both give the origin.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 v) {
        this(v.x, v.y, v.z);
    }

    public static Vector3 zero() {
        return new Vector3();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vector3)) return false;
        Vector3 other = (Vector3) o;
        // Components must match exactly under Float.compare, so 0f and -0f differ, unlike
        // Sceneform, whose equals allows a small tolerance.
        return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0 && Float.compare(z, other.z) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * Float.hashCode(x) + Float.hashCode(y)) + Float.hashCode(z);
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
