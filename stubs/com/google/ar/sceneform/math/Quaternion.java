// Stand-in for com.google.ar.sceneform.math.Quaternion of Sceneform (com.google.ar.sceneform:core), which no
// registry here serves. A unit rotation quaternion (x, y, z vector part, w scalar part) with the maths the app uses.
package com.google.ar.sceneform.math;

public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w;

    /** The identity rotation. */
    public Quaternion() {
        this(0f, 0f, 0f, 1f);
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** The rotation by degrees about axis (counter-clockwise looking down the axis towards the origin). */
    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        float length = (float) Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        if (length == 0f) {
            return new Quaternion();
        }
        double half = Math.toRadians(degrees) / 2.0;
        float sin = (float) Math.sin(half) / length;
        return new Quaternion(axis.x * sin, axis.y * sin, axis.z * sin, (float) Math.cos(half));
    }

    /** Spherical linear interpolation from start (t = 0) to end (t = 1) the shorter way round. */
    public static Quaternion slerp(Quaternion start, Quaternion end, float t) {
        float ex = end.x, ey = end.y, ez = end.z, ew = end.w;
        double dot = start.x * ex + start.y * ey + start.z * ez + start.w * ew;
        if (dot < 0) {
            dot = -dot;
            ex = -ex;
            ey = -ey;
            ez = -ez;
            ew = -ew;
        }
        double s0;
        double s1;
        if (dot > 0.9995) {
            // Nearly the same rotation: a straight blend is exact enough and avoids dividing by sin(0)
            s0 = 1.0 - t;
            s1 = t;
        } else {
            double theta = Math.acos(dot);
            double sinTheta = Math.sin(theta);
            s0 = Math.sin((1.0 - t) * theta) / sinTheta;
            s1 = Math.sin(t * theta) / sinTheta;
        }
        Quaternion result = new Quaternion(
                (float) (s0 * start.x + s1 * ex),
                (float) (s0 * start.y + s1 * ey),
                (float) (s0 * start.z + s1 * ez),
                (float) (s0 * start.w + s1 * ew));
        float norm = (float) Math.sqrt(result.x * result.x + result.y * result.y + result.z * result.z + result.w * result.w);
        if (norm > 0f) {
            result.x /= norm;
            result.y /= norm;
            result.z /= norm;
            result.w /= norm;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Quaternion)) return false;
        Quaternion other = (Quaternion) o;
        return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0
                && Float.compare(z, other.z) == 0 && Float.compare(w, other.w) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (31 * Float.hashCode(x) + Float.hashCode(y)) + Float.hashCode(z)) + Float.hashCode(w);
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
