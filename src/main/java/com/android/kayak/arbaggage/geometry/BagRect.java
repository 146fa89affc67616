package com.android.kayak.arbaggage.geometry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The smallest rectangle, turned to any angle, that encloses a set of points on the floor plane.
 */
public final class BagRect {

    private BagRect() {
    }

    /**
     * Corners in order around the rectangle: A to D is one edge, A to B the edge across it, and C
     * lies opposite A. The angle, in degrees, is the direction of the A to D edge from the x axis,
     * turning toward y.
     */
    public static final class OrientedRect {
        private final FloatPoint2D cornerA;
        private final FloatPoint2D cornerB;
        private final FloatPoint2D cornerC;
        private final FloatPoint2D cornerD;
        private final float angle;

        public OrientedRect(FloatPoint2D cornerA, FloatPoint2D cornerB, FloatPoint2D cornerC, FloatPoint2D cornerD, float angle) {
            this.cornerA = cornerA;
            this.cornerB = cornerB;
            this.cornerC = cornerC;
            this.cornerD = cornerD;
            this.angle = angle;
        }

        public final FloatPoint2D getCornerA() {
            return cornerA;
        }

        public final FloatPoint2D getCornerB() {
            return cornerB;
        }

        public final FloatPoint2D getCornerC() {
            return cornerC;
        }

        public final FloatPoint2D getCornerD() {
            return cornerD;
        }

        public final float getAngle() {
            return angle;
        }
    }

    public static final class RectFinder {

        private RectFinder() {
        }

        /**
         * Points come as x,y pairs. The rectangle lies along one edge of the convex hull of the
         * points, the edge that gives the smallest area. Null when the points do not span an area.
         */
        public static OrientedRect findRect(float[] xyPoints) {
            List<float[]> hull = convexHull(xyPoints);
            if (hull.size() < 3) {
                return null;
            }
            double bestArea = Double.MAX_VALUE;
            double[] best = null;
            for (int i = 0; i < hull.size(); i++) {
                float[] p = hull.get(i);
                float[] q = hull.get((i + 1) % hull.size());
                double dx = q[0] - p[0];
                double dy = q[1] - p[1];
                double edgeLength = Math.sqrt(dx * dx + dy * dy);
                if (edgeLength == 0.0) {
                    continue;
                }
                double ux = dx / edgeLength;
                double uy = dy / edgeLength;
                double minU = Double.MAX_VALUE;
                double maxU = -Double.MAX_VALUE;
                double minV = Double.MAX_VALUE;
                double maxV = -Double.MAX_VALUE;
                for (float[] point : hull) {
                    double u = point[0] * ux + point[1] * uy;
                    double v = -point[0] * uy + point[1] * ux;
                    minU = Math.min(minU, u);
                    maxU = Math.max(maxU, u);
                    minV = Math.min(minV, v);
                    maxV = Math.max(maxV, v);
                }
                double area = (maxU - minU) * (maxV - minV);
                if (area < bestArea) {
                    bestArea = area;
                    best = new double[]{ux, uy, minU, maxU, minV, maxV};
                }
            }
            if (best == null || bestArea <= 0.0) {
                return null;
            }
            double ux = best[0];
            double uy = best[1];
            FloatPoint2D a = toPlane(ux, uy, best[2], best[4]);
            FloatPoint2D b = toPlane(ux, uy, best[2], best[5]);
            FloatPoint2D c = toPlane(ux, uy, best[3], best[5]);
            FloatPoint2D d = toPlane(ux, uy, best[3], best[4]);
            float angle = (float) Math.toDegrees(Math.atan2(uy, ux));
            return new OrientedRect(a, b, c, d, angle);
        }

        private static FloatPoint2D toPlane(double ux, double uy, double u, double v) {
            return new FloatPoint2D((float) (u * ux - v * uy), (float) (u * uy + v * ux));
        }

        /**
         * Monotone chain hull, counter-clockwise, without repeated or collinear points.
         */
        private static List<float[]> convexHull(float[] xyPoints) {
            int count = xyPoints.length / 2;
            float[][] points = new float[count][];
            for (int i = 0; i < count; i++) {
                points[i] = new float[]{xyPoints[i * 2], xyPoints[i * 2 + 1]};
            }
            Arrays.sort(points, new Comparator<float[]>() {
                @Override
                public int compare(float[] first, float[] second) {
                    int byX = Float.compare(first[0], second[0]);
                    return byX != 0 ? byX : Float.compare(first[1], second[1]);
                }
            });
            List<float[]> hull = new ArrayList<>();
            for (int pass = 0; pass < 2; pass++) {
                int start = hull.size();
                for (int i = 0; i < count; i++) {
                    float[] point = pass == 0 ? points[i] : points[count - 1 - i];
                    while (hull.size() >= start + 2 && cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), point) <= 0) {
                        hull.remove(hull.size() - 1);
                    }
                    hull.add(point);
                }
                if (!hull.isEmpty()) {
                    hull.remove(hull.size() - 1);
                }
            }
            return hull;
        }

        private static double cross(float[] o, float[] a, float[] b) {
            return (double) (a[0] - o[0]) * (b[1] - o[1]) - (double) (a[1] - o[1]) * (b[0] - o[0]);
        }
    }
}
