/*
 * Turns ARCore point clouds into a Sceneform mesh shown by this node. filterPoints keeps the
 * points whose confidence lies in the range (lower, upper] and records the cloud's timestamp so
 * the same cloud is not read twice. buildRenderableDefinition turns those points into tiny
 * four-faced markers sharing one transparent material, and loadRenderable builds the model
 * asynchronously and attaches it to the node. The material starts loading in the constructor;
 * until it is ready, while the node is disabled, or when no points are given, no definition is
 * produced. Vertex and index arrays persist across calls and only grow.
 */
package com.android.kayak.arbaggage.geometry;

import android.content.Context;

import com.google.ar.core.PointCloud;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.RenderableDefinition;
import com.google.ar.sceneform.rendering.Vertex;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PointCloudFilter extends Node {

    /**
     * Shared finder holding no state; it is built through the marker constructor because the
     * no-argument one is private.
     */
    public static final ClusterFinder clusterFinder = new ClusterFinder(null);

    /**
     * Triangle index buffer with twelve entries per point; it is replaced together with vertices
     * and may be longer than the current frame needs.
     */
    private int[] indices;
    private final float lowerConfidence;
    private final float upperConfidence;
    /**
     * Timestamp of the last cloud that yielded points; it starts at 0 and findPoints compares it
     * to skip a cloud already read.
     */
    private long lastTimestamp;
    /**
     * Read with getNow, so building a frame never waits for the material to load.
     */
    private final CompletableFuture<Material> materialFuture;
    /**
     * Vertex buffer with four entries per point, reused across frames.
     */
    private Vertex[] vertices;

    public PointCloudFilter(Context context, Color color, float lowerConfidence, float upperConfidence) {
        this.lowerConfidence = lowerConfidence;
        this.upperConfidence = upperConfidence;
        CompletableFuture<Material> future = MaterialFactory.makeTransparentWithColor(context, color);
        Intrinsics.checkNotNullExpressionValue(future, "MaterialFactory.makeTran…WithColor(context, color)");
        this.materialFuture = future;
    }

    private final Vertex buildVertex(Vector3 center, Vertex.UvCoordinate texCoord, Vector3 normal) {

        Vertex vertex = Vertex.builder()
                .setPosition(center)
                .setUvCoordinate(texCoord)
                .setNormal(normal)
                .build();
        Intrinsics.checkNotNullExpressionValue(vertex, "Vertex.builder().setPosi…\n                .build()");
        return vertex;
    }

    /**
     * Overwrites a vector in place so the four corner vectors can be reused for every point
     * without new allocations.
     */
    private final void setVector(Vector3 vector, float x, float y, float z) {
        vector.x = x;
        vector.y = y;
        vector.z = z;
    }

    /**
     * Returns at once; the renderable is set on this node only when the asynchronous build
     * completes, with shadow casting turned off.
     */
    public final void loadRenderable(RenderableDefinition renderableDefinition) {
        ModelRenderable.builder().setSource(renderableDefinition).build().thenAccept(new Consumer<ModelRenderable>() {
            @Override
            public final void accept(ModelRenderable renderable) {
                Intrinsics.checkNotNullExpressionValue(renderable, "renderable");
                renderable.setShadowCaster(false);
                PointCloudFilter.this.setRenderable(renderable);
            }
        });
    }

    public final List<Vector3> filterPoints(PointCloud pointCloud) {
        final class ConfidencePredicate extends Lambda implements Function2 {
            @Override
            public Object invoke(Object point, Object confidence) {
                return this.test((Vector3)point, ((Number)confidence).floatValue());
            }

            public final boolean test(Vector3 point, float confidence) {
                // The lower bound is exclusive and the upper inclusive: with lower 0.3 and upper
                // 1.0, confidence 0.3 is dropped and 1.0 is kept.
                return PointCloudFilter.this.upperConfidence >= confidence && confidence > PointCloudFilter.this.lowerConfidence;
            }

            ConfidencePredicate() {
                super(2);
            }
        }
        // Passing the last recorded timestamp makes a cloud that was already read yield an empty
        // list.
        List<Vector3> clusterPoints = clusterFinder.findPoints(pointCloud, lastTimestamp, new ConfidencePredicate());

        // The timestamp advances only when something was kept, so a cloud with no passing points
        // leaves it unchanged and that same cloud is scanned again on the next call.
        if (!clusterPoints.isEmpty()) {
            lastTimestamp = pointCloud.getTimestamp();
        }

        return clusterPoints;
    }

    public final RenderableDefinition buildRenderableDefinition(List<? extends Vector3> clusterPoints) {
        int size = clusterPoints.size();
        // Returns null when the node is disabled, the list is empty, or the material has not
        // finished loading.
        if (isEnabled() && size > 0 && materialFuture.getNow(null) != null) {
            // reuse the array if there is space for existing elements.
            int vertexCount = size * 4;
            // Each point needs 4 vertices and 4 triangles of 3 indices each; 10 points give 40
            // vertices and 120 indices.
            int indicesCount = size * 12;
            if (vertices != null) {
                Vertex[] currentVertices = vertices;
                if (currentVertices == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // Both arrays are replaced only when the vertex array is too small for this frame,
                // so a buffer left over from a larger earlier frame is kept as it is.
                if (currentVertices.length < vertexCount) {
                    vertices = new Vertex[vertexCount];
                    indices = new int[indicesCount];
                }
            } else {
                vertices = new Vertex[vertexCount];
                indices = new int[indicesCount];
            }

            // Scratch objects shared by every point: each corner has a fixed normal, and all
            // corners use the same uv coordinate.
            Vector3[] centers = new Vector3[] {new Vector3(), new Vector3(), new Vector3(), new Vector3()};
            Vertex.UvCoordinate texCoord = new Vertex.UvCoordinate(0.0F, 0.0F);
            Vector3 normal0 = new Vector3(0.0F, 0.0F, 1.0F);
            Vector3 normal1 = new Vector3(0.7F, 0.0F, 0.7F);
            Vector3 normal2 = new Vector3(-0.7F, 0.0F, 0.7F);
            Vector3 normal3 = new Vector3(0.0F, 1.0F, 0.0F);

            // Each point becomes four vertices and four triangles.
            for (int i = 0; i < size; ++i) {
                Vector3 point = clusterPoints.get(i);
                float px = point.x;
                float py = point.y;
                float pz = point.z;
                // Corner 0 sits 0.003 above the point and the other three form a triangle at the
                // point's height; the point (0,0,0) gives (0,0.003,0), (-0.003,0,-0.003),
                // (0,0,0.003) and (0.003,0,-0.003).
                setVector(centers[0], px, py + 0.003F, pz);
                setVector(centers[1], px - 0.003F, py, pz - 0.003F);
                setVector(centers[2], px, py, pz + 0.003F);
                setVector(centers[3], px + 0.003F, py, pz - 0.003F);

                // Point i owns vertices 4i to 4i+3; for i = 2 these are 8 to 11.
                int base = i * 4;
                int index0 = base + 0;
                int index1 = base + 1;
                int index2 = base + 2;
                int index3 = base + 3;
                if (vertices != null) {
                    vertices[index0] = buildVertex(centers[0], texCoord, normal0);
                    vertices[index1] = buildVertex(centers[1], texCoord, normal1);
                    vertices[index2] = buildVertex(centers[2], texCoord, normal2);
                    vertices[index3] = buildVertex(centers[3], texCoord, normal3);
                }

                // Point i owns index slots 12i to 12i+11 (24 to 35 for i = 2), filled with the
                // corner triangles (1,2,0), (0,2,3), (0,3,1) and (1,2,3) in slot order.
                base = i * 12;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 2] = index0;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 0] = index1;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 1] = index2;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 3] = index0;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 4] = index2;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 5] = index3;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 6] = index0;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 7] = index3;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 8] = index1;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 9] = index1;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 10] = index2;
                if (indices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                    throw null;
                }

                indices[base + 11] = index3;
            }

            RenderableDefinition.Submesh.Builder submeshBuilder = RenderableDefinition.Submesh.builder().setName("pointCloud").setMaterial(materialFuture.getNow(null));
            if (indices == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indexBuffer");
                throw null;
            }

            // take copies only the first indicesCount entries, so indices left over from a larger
            // earlier frame are not drawn.
            RenderableDefinition.Submesh submesh = submeshBuilder.setTriangleIndices(ArraysKt.take(indices, indicesCount)).build();
            RenderableDefinition.Builder definitionBuilder = RenderableDefinition.builder();
            Vertex[] currentVertices = vertices;
            // Vertices are likewise cut to this frame's vertexCount.
            return definitionBuilder.setVertices(currentVertices != null ? ArraysKt.take(currentVertices, vertexCount) : null).setSubmeshes(CollectionsKt.listOf(submesh)).build();
        } else {
            return null;
        }
    }

    /** Collects the points of a new point cloud that the predicate accepts. */
    public static final class ClusterFinder {
        private ClusterFinder() {
        }

        /**
         * Reads the buffer as groups of four floats (x, y, z and confidence) and returns a new
         * list of the points the predicate accepts; a cloud whose timestamp equals lastTimestamp
         * returns an empty list without reading any points.
         */
        public final List<Vector3> findPoints(PointCloud pointCloud, long lastTimestamp, Function2<? super Vector3, ? super Float, Boolean> predicate) {
            List<Vector3> found = new ArrayList<>();
            if (lastTimestamp != pointCloud.getTimestamp()) {
                FloatBuffer points = pointCloud.getPoints();
                // Integer division ignores a trailing group of fewer than four floats, and an
                // empty buffer returns at once.
                int count = points.limit() / 4;
                if (count < 1) {
                    return found;
                }
                int i = 0;

                for (int end = count; i < end; ++i) {
                    // A new vector for each point, since accepted points stay in the returned
                    // list.
                    Vector3 point = new Vector3();
                    int base = i * 4;
                    int xIndex = base + 0;
                    int yIndex = base + 1;
                    int zIndex = base + 2;
                    int confidenceIndex = base + 3;
                    // Absolute gets leave the buffer's position unchanged.
                    point.x = points.get(xIndex);
                    point.y = points.get(yIndex);
                    point.z = points.get(zIndex);
                    float confidence = points.get(confidenceIndex);
                    if (predicate.invoke(point, confidence).booleanValue()) {
                        found.add(point);
                    }
                }
            }

            return found;
        }

        /**
         * Constructor used by the static field, which passes null; the argument is ignored.
         */
        public ClusterFinder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
