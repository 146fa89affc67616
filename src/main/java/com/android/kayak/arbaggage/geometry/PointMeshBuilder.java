package com.android.kayak.arbaggage.geometry;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.RenderableDefinition;
import com.google.ar.sceneform.rendering.Vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns a flat triangle list (three vertices per triangle) into a renderable surface.
 */
public final class PointMeshBuilder {

    public static final PointMeshBuilder DEFAULT = new PointMeshBuilder();

    private PointMeshBuilder() {
    }

    /**
     * Each vertex is moved by offset along its triangle's upward-facing normal, so the surface
     * shows just above the points it is made of. Returns null when there is no whole triangle.
     */
    public final RenderableDefinition create(float offset, List<Vector3> triangleVertices, Material material) {
        int triangleCount = triangleVertices.size() / 3;
        if (triangleCount == 0) {
            return null;
        }
        List<Vertex> vertices = new ArrayList<>(triangleCount * 3);
        List<Integer> indices = new ArrayList<>(triangleCount * 3);
        Vertex.UvCoordinate texCoord = new Vertex.UvCoordinate(0.0F, 0.0F);
        for (int i = 0; i < triangleCount; i++) {
            Vector3 a = triangleVertices.get(i * 3);
            Vector3 b = triangleVertices.get(i * 3 + 1);
            Vector3 c = triangleVertices.get(i * 3 + 2);
            Vector3 normal = normal(a, b, c);
            for (Vector3 point : new Vector3[]{a, b, c}) {
                Vector3 position = new Vector3(point.x + normal.x * offset, point.y + normal.y * offset, point.z + normal.z * offset);
                indices.add(vertices.size());
                vertices.add(Vertex.builder().setPosition(position).setUvCoordinate(texCoord).setNormal(normal).build());
            }
        }
        RenderableDefinition.Submesh submesh = RenderableDefinition.Submesh.builder()
                .setName("bagMesh")
                .setMaterial(material)
                .setTriangleIndices(indices)
                .build();
        return RenderableDefinition.builder()
                .setVertices(vertices)
                .setSubmeshes(Collections.singletonList(submesh))
                .build();
    }

    private static Vector3 normal(Vector3 a, Vector3 b, Vector3 c) {
        float ux = b.x - a.x;
        float uy = b.y - a.y;
        float uz = b.z - a.z;
        float vx = c.x - a.x;
        float vy = c.y - a.y;
        float vz = c.z - a.z;
        float nx = uy * vz - uz * vy;
        float ny = uz * vx - ux * vz;
        float nz = ux * vy - uy * vx;
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (length == 0.0F) {
            return new Vector3(0.0F, 1.0F, 0.0F);
        }
        float sign = ny < 0 ? -1.0F : 1.0F;
        return new Vector3(sign * nx / length, sign * ny / length, sign * nz / length);
    }
}
