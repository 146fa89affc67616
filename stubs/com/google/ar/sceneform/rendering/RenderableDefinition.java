// Stand-in for com.google.ar.sceneform.rendering.RenderableDefinition of Sceneform (com.google.ar.sceneform:core),
// which no registry here serves. A mesh: vertices and submeshes of triangle indices, each with a material.
package com.google.ar.sceneform.rendering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Definitions and submeshes are made only through their builders. Each list setter copies the list
 * it is given, and build passes the builder's current fields to a private constructor.
 */
public class RenderableDefinition {
    private final List<Vertex> vertices;
    private final List<Submesh> submeshes;

    private RenderableDefinition(Builder builder) {
        vertices = builder.vertices;
        submeshes = builder.submeshes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Vertex> vertices = new ArrayList<>();
        private List<Submesh> submeshes = new ArrayList<>();

        public Builder setVertices(Collection<Vertex> vertices) {
            this.vertices = new ArrayList<>(vertices);
            return this;
        }

        public Builder setSubmeshes(List<Submesh> submeshes) {
            this.submeshes = new ArrayList<>(submeshes);
            return this;
        }

        public RenderableDefinition build() {
            return new RenderableDefinition(this);
        }
    }

    public static class Submesh {
        private final List<Integer> triangleIndices;
        private final Material material;
        private final String name;

        private Submesh(Builder builder) {
            triangleIndices = builder.triangleIndices;
            material = builder.material;
            name = builder.name;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private List<Integer> triangleIndices = new ArrayList<>();
            private Material material;
            private String name;

            public Builder setTriangleIndices(List<Integer> triangleIndices) {
                this.triangleIndices = new ArrayList<>(triangleIndices);
                return this;
            }

            public Builder setMaterial(Material material) {
                this.material = material;
                return this;
            }

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Submesh build() {
                return new Submesh(this);
            }
        }
    }
}
