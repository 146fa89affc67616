// Stand-in for com.google.ar.sceneform.rendering.ShapeFactory of Sceneform (com.google.ar.sceneform:core), which no
// registry here serves. Builds the cube mesh (24 vertices, 4 per face with the face's normal, 12 triangles) of the
// given size about the given centre.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ShapeFactory {
    private ShapeFactory() {
    }

    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        float hx = size.x / 2f, hy = size.y / 2f, hz = size.z / 2f;
        // Each face: its normal, then two edge directions whose cross product is the normal
        float[][] faces = {
                {1, 0, 0, 0, 0, -1, 0, 1, 0}, {-1, 0, 0, 0, 0, 1, 0, 1, 0},
                {0, 1, 0, 1, 0, 0, 0, 0, -1}, {0, -1, 0, 1, 0, 0, 0, 0, 1},
                {0, 0, 1, 1, 0, 0, 0, 1, 0}, {0, 0, -1, -1, 0, 0, 0, 1, 0}};
        float[][] corners = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
        List<Vertex> vertices = new ArrayList<>();
        List<Integer> indices = new ArrayList<>();
        for (float[] f : faces) {
            int first = vertices.size();
            for (float[] c : corners) {
                float x = f[0] + c[0] * f[3] + c[1] * f[6];
                float y = f[1] + c[0] * f[4] + c[1] * f[7];
                float z = f[2] + c[0] * f[5] + c[1] * f[8];
                vertices.add(Vertex.builder()
                        .setPosition(new Vector3(center.x + x * hx, center.y + y * hy, center.z + z * hz))
                        .setNormal(new Vector3(f[0], f[1], f[2]))
                        .setUvCoordinate(new Vertex.UvCoordinate((c[0] + 1) / 2f, (c[1] + 1) / 2f))
                        .build());
            }
            indices.addAll(Arrays.asList(first, first + 1, first + 2, first, first + 2, first + 3));
        }
        RenderableDefinition.Submesh submesh = RenderableDefinition.Submesh.builder()
                .setTriangleIndices(indices)
                .setMaterial(material)
                .build();
        return new ModelRenderable(RenderableDefinition.builder()
                .setVertices(vertices)
                .setSubmeshes(Arrays.asList(submesh))
                .build());
    }
}
