package com.android.kayak.arbaggage.geometry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Delaunay triangulation of the scanned bag points, made on the floor plane (x and z) while each
 * vertex keeps its height, so the triangles form a surface over the bag.
 */
public final class BagMesh {

    private BagMesh() {
    }

    public static final class MeshVertex {
        private final double x;
        private final double y;
        private final double z;

        public MeshVertex(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public final double getX() {
            return x;
        }

        public final double getY() {
            return y;
        }

        public final double getZ() {
            return z;
        }
    }

    public static final class MeshTriangle {
        private final MeshVertex vertexA;
        private final MeshVertex vertexB;
        private final MeshVertex vertexC;

        public MeshTriangle(MeshVertex vertexA, MeshVertex vertexB, MeshVertex vertexC) {
            this.vertexA = vertexA;
            this.vertexB = vertexB;
            this.vertexC = vertexC;
        }

        public final MeshVertex getVertexA() {
            return vertexA;
        }

        public final MeshVertex getVertexB() {
            return vertexB;
        }

        public final MeshVertex getVertexC() {
            return vertexC;
        }

        final boolean hasVertex(MeshVertex vertex) {
            return vertexA == vertex || vertexB == vertex || vertexC == vertex;
        }

        /**
         * Whether the point lies strictly inside the circle through the three vertices, on the
         * floor plane.
         */
        final boolean circumcircleContains(MeshVertex point) {
            double ax = vertexA.x - point.x;
            double az = vertexA.z - point.z;
            double bx = vertexB.x - point.x;
            double bz = vertexB.z - point.z;
            double cx = vertexC.x - point.x;
            double cz = vertexC.z - point.z;
            double det = (ax * ax + az * az) * (bx * cz - cx * bz)
                    - (bx * bx + bz * bz) * (ax * cz - cx * az)
                    + (cx * cx + cz * cz) * (ax * bz - bx * az);
            double orientation = (vertexB.x - vertexA.x) * (vertexC.z - vertexA.z) - (vertexB.z - vertexA.z) * (vertexC.x - vertexA.x);
            return orientation > 0 ? det > 0 : det < 0;
        }
    }

    /**
     * Built from the first vertices and grown one vertex at a time (Bowyer-Watson). Three helper
     * vertices far outside the scan area enclose everything; triangles touching them are not
     * part of the mesh.
     */
    public static final class MeshModel {
        private static final double SUPER_SIZE = 1000.0;

        private final MeshVertex superA = new MeshVertex(-SUPER_SIZE, 0.0, -SUPER_SIZE);
        private final MeshVertex superB = new MeshVertex(SUPER_SIZE * 2, 0.0, -SUPER_SIZE);
        private final MeshVertex superC = new MeshVertex(-SUPER_SIZE, 0.0, SUPER_SIZE * 2);
        private final List<MeshTriangle> allTriangles = new ArrayList<>();

        public MeshModel(Collection<MeshVertex> vertices) {
            allTriangles.add(new MeshTriangle(superA, superB, superC));
            for (MeshVertex vertex : vertices) {
                addVertex(vertex);
            }
        }

        public final void addVertex(MeshVertex vertex) {
            List<MeshTriangle> badTriangles = new ArrayList<>();
            for (MeshTriangle triangle : allTriangles) {
                if (triangle.circumcircleContains(vertex)) {
                    badTriangles.add(triangle);
                }
            }
            if (badTriangles.isEmpty()) {
                return;
            }
            // The edges of the hole left by the bad triangles are those only one of them has.
            List<MeshVertex[]> boundary = new ArrayList<>();
            for (MeshTriangle triangle : badTriangles) {
                MeshVertex[][] edges = {
                        {triangle.vertexA, triangle.vertexB},
                        {triangle.vertexB, triangle.vertexC},
                        {triangle.vertexC, triangle.vertexA}};
                for (MeshVertex[] edge : edges) {
                    boolean shared = false;
                    for (MeshTriangle other : badTriangles) {
                        if (other != triangle && other.hasVertex(edge[0]) && other.hasVertex(edge[1])) {
                            shared = true;
                            break;
                        }
                    }
                    if (!shared) {
                        boundary.add(edge);
                    }
                }
            }
            allTriangles.removeAll(badTriangles);
            for (MeshVertex[] edge : boundary) {
                allTriangles.add(new MeshTriangle(edge[0], edge[1], vertex));
            }
        }

        public final List<MeshTriangle> getTriangles() {
            List<MeshTriangle> triangles = new ArrayList<>();
            for (MeshTriangle triangle : allTriangles) {
                if (!triangle.hasVertex(superA) && !triangle.hasVertex(superB) && !triangle.hasVertex(superC)) {
                    triangles.add(triangle);
                }
            }
            return triangles;
        }
    }
}
