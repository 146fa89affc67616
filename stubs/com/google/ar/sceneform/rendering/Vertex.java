// Stand-in for com.google.ar.sceneform.rendering.Vertex of Sceneform (com.google.ar.sceneform:core), which no
// registry here serves. A mesh vertex: position, normal and texture coordinate.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

/**
 * The stub keeps position, normal and UV from its builder but exposes no getters, where
 * Sceneform's Vertex offers getPosition, getNormal and getUvCoordinate.
 */
public class Vertex {
    private final Vector3 position;
    private final Vector3 normal;
    private final UvCoordinate uvCoordinate;

    private Vertex(Builder builder) {
        position = builder.position;
        normal = builder.normal;
        uvCoordinate = builder.uvCoordinate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class UvCoordinate {
        public float x;
        public float y;

        public UvCoordinate(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class Builder {
        private Vector3 position = Vector3.zero();
        private Vector3 normal;
        private UvCoordinate uvCoordinate;

        public Builder setPosition(Vector3 position) {
            this.position = new Vector3(position);
            return this;
        }

        public Builder setNormal(Vector3 normal) {
            this.normal = new Vector3(normal);
            return this;
        }

        public Builder setUvCoordinate(UvCoordinate uvCoordinate) {
            this.uvCoordinate = new UvCoordinate(uvCoordinate.x, uvCoordinate.y);
            return this;
        }

        public Vertex build() {
            return new Vertex(this);
        }
    }
}
