/*
 * Drives the AR scene for a baggage scan: it builds point-cloud renderer nodes and a bounding-box
 * cube, then feeds them data from each ARCore frame. For each frame, collectPointCloud splits the
 * frame's points one of two ways. While scanning, it takes the session helper's tracked bag
 * points; otherwise it sorts them into three confidence groups. buildDefinitions turns those lists
 * into renderable definitions, and applyDefinitions loads each one into its matching renderer. The
 * set...Visible methods rebuild or detach the nodes, and renderers that were never created simply
 * yield and receive nothing.
 */
package com.android.kayak.arbaggage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.android.kayak.arbaggage.geometry.PointCloudFilter;
import com.android.kayak.arbaggage.geometry.PointMeshBuilder;
import com.google.ar.core.Anchor;
import com.google.ar.core.Camera;
import com.google.ar.core.Frame;
import com.google.ar.core.PointCloud;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.collision.Box;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.QuaternionEvaluator;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.PlaneRenderer;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.ar.sceneform.rendering.RenderableDefinition;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.rendering.Texture;
import com.pelratra.android.arbaggage.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArBaggagePresenter {
        private final Context context;
        /**
         * Session state used for the scan phase check, the bag points, the bag outline and the
         * bounding box; collectPointCloud feeds it frames through updateTracking.
         */
        private final ArBaggageViewModel sessionHelper;
        /**
         * Created together by createPointsAndMeshRenderers and null until setPointsVisible(scene,
         * true) first runs; hiding detaches them from the scene but keeps the references.
         */
        private PointCloudFilter pointsRenderer;
        private PointCloudFilter meshRenderer;
        private ModelRenderable modelRenderable;
        /**
         * Resolved on the first getMaterialFuture call, so the mesh material is only requested
         * when buildDefinitions first needs it; every later call returns that same future.
         */
        private final Lazy materialFuture$delegate;
        private final Lazy boundingBoxColor$delegate;
        /**
         * These three share a lifecycle through setConfidenceVisible, as the points and mesh
         * renderers do through setPointsVisible.
         */
        private PointCloudFilter highConfidenceRenderer;
        private PointCloudFilter mediumConfidenceRenderer;
        private PointCloudFilter lowConfidenceRenderer;
        /**
         * The cube currently in the scene; set only when a BoxCubeRenderer finishes, and cleared
         * by setBoxVisible.
         */
        private Node boxNode;
        private Node animatedNode;
        /**
         * Reference pose for collectPointCloud; while it is null no points are collected.
         */
        private Anchor anchor;
        /**
         * Token for the latest box show request: a BoxCubeRenderer whose material arrives after
         * this field has been replaced or cleared does nothing.
         */
        private BoxCubeRenderer<?> pendingBoxRenderer;

        private final CompletableFuture<Material> getMaterialFuture() {
            return (CompletableFuture<Material>) this.materialFuture$delegate.getValue();
        }

        private final Color getBoundingBoxColor() {
            return (Color) this.boundingBoxColor$delegate.getValue();
        }

        /**
         * Only wires the two lazy suppliers here; no color lookup or material request happens
         * until a getter is first called.
         */
        public ArBaggagePresenter(Context context, ArBaggageViewModel sessionHelper) {
            this.context = context;
            this.sessionHelper = sessionHelper;

            final class MaterialSupplier extends Lambda<CompletableFuture<Material>> implements Function0<CompletableFuture<Material>> {
                @Override
                public final CompletableFuture<Material> invoke() {
                    // Starts an asynchronous material build, so the returned future may still be
                    // incomplete when buildDefinitions polls it.
                    return MaterialFactory.makeTransparentWithColor(ArBaggagePresenter.this.getContext(), new Color(ContextCompat.getColor(ArBaggagePresenter.this.getContext(), R.color.ar_baggageMesh)));
                }

                MaterialSupplier() {
                    super(0);
                }
            }
            this.materialFuture$delegate = LazyKt.lazy(new MaterialSupplier());
            final class ColorSupplier extends Lambda<Color> implements Function0<Color> {
                @Override
                public final Color invoke() {
                    return new Color(ContextCompat.getColor(ArBaggagePresenter.this.getContext(), R.color.ar_boundingBox));
                }

                ColorSupplier() {
                    super(0);
                }
            }
            this.boundingBoxColor$delegate = LazyKt.lazy(new ColorSupplier());
        }

        @NotNull
        public final Context getContext() {
            return this.context;
        }

        /**
         * Combines the plane renderer's material with a freshly loaded texture; REPEAT wrapping
         * lets the texture tile where MaterialTextureSetter's uvScale pushes coordinates past 1.
         */
        public final void applyPlaneTexture(@NotNull PlaneRenderer planeRenderer) {
            CompletableFuture<Texture> texture = Texture.builder()
                    .setSource(this.context, R.drawable.plane_texture)
                    .setSampler(Texture.Sampler.builder()
                            .setMinFilter(Texture.Sampler.MinFilter.LINEAR)
                            .setMagFilter(Texture.Sampler.MagFilter.LINEAR)
                            .setWrapMode(Texture.Sampler.WrapMode.REPEAT)
                            .build())
                    .build();
            // thenAcceptBoth runs the setter only after both futures complete; if either fails,
            // the texture is never applied and nothing is reported here.
            planeRenderer.getMaterial()
                    .thenAcceptBoth(texture, MaterialTextureSetter.INSTANCE);
        }

        /**
         * Adds a small spinning copy of modelRenderable above the given box node. It is added to
         * the scene itself, not as a child of the box node, so setBoxVisible removes it separately
         * through animatedNode. Example: box center y = 0.20 m and size.y = 0.40 m give markerY =
         * 0.20 + 0.20 + 0.05 = 0.45 m.
         */
        private final void createAnimatedMarker(Scene scene, AnchorNode anchorNode, Vector3 size) {
            // The marker floats 5 cm above the top of the box.
            float halfHeight = size.y / 2.0f;
            float markerY = (anchorNode.getWorldPosition()).y + halfHeight + .05F;
            Vector3 markerPosition = new Vector3((anchorNode.getWorldPosition()).x, markerY, (anchorNode.getWorldPosition()).z);
            AnchorNode markerNode = new AnchorNode();
            markerNode.setWorldPosition(markerPosition);
            markerNode.setRenderable(this.modelRenderable);
            Renderable renderable = markerNode.getRenderable();
            if (renderable != null) {
                renderable.setShadowCaster(false);
            }
            markerNode.setLocalScale(new Vector3(0.08F, 0.08F, 0.08F));
            this.animatedNode = markerNode;
            // With a null scene the marker is still built and animated but never shown.
            if (scene != null) {
                scene.addChild(markerNode);
            }

            ObjectAnimator anim = createSpinAnimator();
            anim.setTarget(this.animatedNode);
            // The keyframes span 0° to 360°, so this gives one full turn every 5 seconds.
            anim.setDuration(5000L);
            anim.start();
        }

        /**
         * Keyframes 120° apart split the turn into three segments, because the 0° and 360°
         * orientations are the same rotation and interpolating straight between them would show no
         * turn.
         */
        private final ObjectAnimator createSpinAnimator() {
            // Node's setLocalRotation method accepts Quaternions as parameters.
            // First, set up orientations that will animate a circle.
            Quaternion orientation1 = Quaternion.axisAngle(new Vector3(0.0f, 1.0f, 0.0f), 0);
            Quaternion orientation2 = Quaternion.axisAngle(new Vector3(0.0f, 1.0f, 0.0f), 120);
            Quaternion orientation3 = Quaternion.axisAngle(new Vector3(0.0f, 1.0f, 0.0f), 240);
            Quaternion orientation4 = Quaternion.axisAngle(new Vector3(0.0f, 1.0f, 0.0f), 360);

            ObjectAnimator spinAnimation = new ObjectAnimator();
            spinAnimation.setObjectValues(orientation1, orientation2, orientation3, orientation4);
            // Next, give it the localRotation property.
            spinAnimation.setPropertyName("localRotation");
            // Use Sceneform's QuaternionEvaluator.
            spinAnimation.setEvaluator(new QuaternionEvaluator());
            // Allow spinAnimation to repeat forever
            spinAnimation.setRepeatCount(ValueAnimator.INFINITE);
            // Restarting jumps from the 360° frame back to 0°, which is the same orientation, so
            // the spin looks seamless.
            spinAnimation.setRepeatMode(ValueAnimator.RESTART);
            // Linear timing keeps the angular speed constant, with no easing at the loop point.
            spinAnimation.setInterpolator(new LinearInterpolator());
            // Starting this animator cancels any other running animator on the same target and
            // property.
            spinAnimation.setAutoCancel(true);
            return spinAnimation;
        }

        @Nullable
        public final ModelRenderable getModelRenderable() {
            return this.modelRenderable;
        }

        /**
         * Must be set before setBoxVisible(..., animateFit = true) for a marker to appear;
         * BoxCubeRenderer checks it when its material arrives, not when the request is made.
         */
        public final void setModelRenderable(@Nullable ModelRenderable modelRenderable) {
            this.modelRenderable = modelRenderable;
        }

        @Nullable
        public final Anchor getAnchor() {
            return this.anchor;
        }

        public final void setAnchor(@Nullable Anchor anchor) {
            this.anchor = anchor;
        }

        /**
         * Replaces both references with new nodes; callers detach the old nodes first so none
         * linger in the scene.
         */
        private final void createPointsAndMeshRenderers() {
            this.pointsRenderer = new PointCloudFilter(this.context, new Color(ContextCompat.getColor(this.context, R.color.ar_baggagePoints)), 0.6f, 0.9f);
            this.meshRenderer = new PointCloudFilter(this.context, new Color(ContextCompat.getColor(this.context, R.color.ar_baggageMesh)), 0.6f, 0.9f);
        }

        /**
         * Showing always discards the current renderers and adds fresh, empty ones that stay empty
         * until the next applyDefinitions. Hiding only detaches them, so applyDefinitions keeps
         * loading into the detached nodes.
         */
        public final void setPointsVisible(@NotNull Scene scene, boolean visible) {
            if (visible) {
                PointCloudFilter pointsRenderer = this.pointsRenderer;
                if (pointsRenderer != null) {
                    scene.removeChild(pointsRenderer);
                }

                PointCloudFilter meshRenderer = this.meshRenderer;
                if (meshRenderer != null) {
                    scene.removeChild(meshRenderer);
                }

                this.createPointsAndMeshRenderers();
                scene.addChild(this.pointsRenderer);
                scene.addChild(this.meshRenderer);
            } else {
                PointCloudFilter pointsRenderer = this.pointsRenderer;
                if (pointsRenderer != null) {
                    scene.removeChild(pointsRenderer);
                }

                PointCloudFilter meshRenderer = this.meshRenderer;
                if (meshRenderer != null) {
                    scene.removeChild(meshRenderer);
                }
            }
        }

        /**
         * The bound pairs 0.5–1.0, 0.2–0.5 and 0.0–0.2 meet end to end, one pair per color.
         */
        private final void createConfidenceRenderers() {
            this.highConfidenceRenderer = new PointCloudFilter(this.context, new Color(ContextCompat.getColor(this.context, R.color.ar_highConfidence)), 0.5f, 1.0f);
            this.mediumConfidenceRenderer = new PointCloudFilter(this.context, new Color(ContextCompat.getColor(this.context, R.color.ar_mediumConfidence)), 0.2f, 0.5f);
            this.lowConfidenceRenderer = new PointCloudFilter(this.context, new Color(ContextCompat.getColor(this.context, R.color.ar_lowConfidence)), 0.0f, 0.2f);
        }

        /**
         * Both branches first remove the marker and the box. Showing then reads the session's
         * bounding box and requests a material; the cube is added later by BoxCubeRenderer when
         * that request completes. With no bounding box, nothing is shown.
         */
        public final void setBoxVisible(@NotNull Scene scene, boolean visible, boolean animateFit) {
            if (visible) {
                Node animNode = this.animatedNode;
                if (animNode != null) {
                    scene.removeChild(animNode);
                }

                Node boxNode = this.boxNode;
                if (boxNode != null) {
                    scene.removeChild(boxNode);
                }

                this.boxNode = null;
                // Resetting the token here makes any earlier in-flight BoxCubeRenderer ignore its
                // material.
                this.pendingBoxRenderer = null;
                Box box = this.sessionHelper.getBoundingBox();
                if (box != null) {
                    BoxCubeRenderer<Object> renderer = new BoxCubeRenderer<>(box, this, scene, animateFit);
                    this.pendingBoxRenderer = renderer;
                    // If the material future fails, thenAccept never runs and the box stays
                    // absent.
                    MaterialFactory.makeTransparentWithColor(this.context, this.getBoundingBoxColor())
                            .thenAccept(renderer);
                }
            } else {
                Node animNode = this.animatedNode;
                if (animNode != null) {
                    scene.removeChild(animNode);
                }

                Node boxNode = this.boxNode;
                if (boxNode != null) {
                    scene.removeChild(boxNode);
                }

                this.boxNode = null;
                // Clearing the token also stops a still-pending show from adding a cube after this
                // hide.
                this.pendingBoxRenderer = null;
            }
        }

        /**
         * Same recreate-on-show, detach-on-hide pattern as setPointsVisible, applied to the three
         * confidence renderers.
         */
        public final void setConfidenceVisible(@NotNull Scene scene, boolean visible) {
            if (visible) {
                PointCloudFilter highConfidenceRenderer = this.highConfidenceRenderer;
                if (highConfidenceRenderer != null) {
                    scene.removeChild(highConfidenceRenderer);
                }

                PointCloudFilter medConfidenceRenderer = this.mediumConfidenceRenderer;
                if (medConfidenceRenderer != null) {
                    scene.removeChild(medConfidenceRenderer);
                }

                PointCloudFilter lowConfidenceRenderer = this.lowConfidenceRenderer;
                if (lowConfidenceRenderer != null) {
                    scene.removeChild(lowConfidenceRenderer);
                }

                this.createConfidenceRenderers();
                scene.addChild(this.highConfidenceRenderer);
                scene.addChild(this.mediumConfidenceRenderer);
                scene.addChild(this.lowConfidenceRenderer);
            } else {
                PointCloudFilter highConfidenceRenderer = this.highConfidenceRenderer;
                if (highConfidenceRenderer != null) {
                    scene.removeChild(highConfidenceRenderer);
                }

                PointCloudFilter mediumConfidenceRenderer = this.mediumConfidenceRenderer;
                if (mediumConfidenceRenderer != null) {
                    scene.removeChild(mediumConfidenceRenderer);
                }

                PointCloudFilter lowConfidenceRenderer = this.lowConfidenceRenderer;
                if (lowConfidenceRenderer != null) {
                    scene.removeChild(lowConfidenceRenderer);
                }
            }
        }

        @NotNull
        public final FilteredNodeDefs buildDefinitions(@NotNull FilteredNodePoints pointGroups) {
            List<Vector3> highConfidencePoints = pointGroups.getHighConfidencePoints();
            RenderableDefinition highConfidenceDef;
            if (highConfidencePoints != null) {
                PointCloudFilter highRenderer = this.highConfidenceRenderer;
                highConfidenceDef = highRenderer != null ? highRenderer.buildRenderableDefinition(highConfidencePoints) : null;
            } else {
                highConfidenceDef = null;
            }

            List<Vector3> mediumConfidencePoints = pointGroups.getMediumConfidencePoints();
            RenderableDefinition mediumConfidenceDef;
            if (mediumConfidencePoints != null) {
                PointCloudFilter mediumRenderer = this.mediumConfidenceRenderer;
                mediumConfidenceDef = mediumRenderer != null ? mediumRenderer.buildRenderableDefinition(mediumConfidencePoints) : null;
            } else {
                mediumConfidenceDef = null;
            }

            List<Vector3> lowConfidencePoints = pointGroups.getLowConfidencePoints();
            RenderableDefinition lowConfidenceDef;
            if (lowConfidencePoints != null) {
                PointCloudFilter lowRenderer = this.lowConfidenceRenderer;
                lowConfidenceDef = lowRenderer != null ? lowRenderer.buildRenderableDefinition(lowConfidencePoints) : null;
            } else {
                lowConfidenceDef = null;
            }

            List<Vector3> baggagePoints = pointGroups.getBaggagePoints();
            RenderableDefinition pointsDef;
            if (baggagePoints != null) {
                PointCloudFilter pointsRenderer = this.pointsRenderer;
                pointsDef = pointsRenderer != null ? pointsRenderer.buildRenderableDefinition(baggagePoints) : null;
            } else {
                pointsDef = null;
            }

            RenderableDefinition meshDef = null;
            if (pointGroups.getBaggagePoints() != null) {
                // getNow(null) never blocks, so early frames get no mesh and later frames pick it
                // up once the material future completes.
                Material material = this.getMaterialFuture().getNow(null);
                if (material != null) {
                    meshDef = PointMeshBuilder.DEFAULT.create(0.001F, this.sessionHelper.getBagOutline(), material);
                }
            }

            return new FilteredNodeDefs(highConfidenceDef, mediumConfidenceDef, lowConfidenceDef, pointsDef, meshDef);
        }

        /**
         * A null definition leaves its renderer untouched rather than cleared, so a group missing
         * from this frame is not reloaded.
         */
        public final void applyDefinitions(@NotNull FilteredNodeDefs filteredNodeDefs) {
            RenderableDefinition highConfidenceDef = filteredNodeDefs.getHighConfidenceDef();
            if (highConfidenceDef != null) {
                PointCloudFilter highRenderer = this.highConfidenceRenderer;
                if (highRenderer != null) {
                    highRenderer.loadRenderable(highConfidenceDef);
                }
            }

            RenderableDefinition mediumConfidenceDef = filteredNodeDefs.getMediumConfidenceDef();
            if (mediumConfidenceDef != null) {
                PointCloudFilter mediumRenderer = this.mediumConfidenceRenderer;
                if (mediumRenderer != null) {
                    mediumRenderer.loadRenderable(mediumConfidenceDef);
                }
            }

            RenderableDefinition lowConfidenceDef = filteredNodeDefs.getLowConfidenceDef();
            if (lowConfidenceDef != null) {
                PointCloudFilter lowRenderer = this.lowConfidenceRenderer;
                if (lowRenderer != null) {
                    lowRenderer.loadRenderable(lowConfidenceDef);
                }
            }

            RenderableDefinition baggagePointsDef = filteredNodeDefs.getBaggagePointsDef();
            if (baggagePointsDef != null) {
                PointCloudFilter pointsRenderer = this.pointsRenderer;
                if (pointsRenderer != null) {
                    pointsRenderer.loadRenderable(baggagePointsDef);
                }
            }

            RenderableDefinition baggageMeshPointsDef = filteredNodeDefs.getBaggageMeshPointsDef();
            if (baggageMeshPointsDef != null) {
                PointCloudFilter meshRenderer = this.meshRenderer;
                if (meshRenderer != null) {
                    meshRenderer.loadRenderable(baggageMeshPointsDef);
                }
            }
        }

        @NotNull
        public final FilteredNodePoints collectPointCloud(@NotNull Frame frame) {
            List<Vector3> highConfidencePoints = null;
            List<Vector3> mediumConfidencePoints = null;
            List<Vector3> lowConfidencePoints = null;
            List<Vector3> baggagePoints = null;

            Anchor anchor = this.anchor;
            if (anchor != null) {
                Pose anchorPose = anchor.getPose();
                if (anchorPose != null) {
                    // An acquired point cloud has to be released; the release below runs after
                    // either branch and before returning.
                    PointCloud pointCloud = frame.acquirePointCloud();
                    if (this.sessionHelper.isScanBagState()) {
                        ArBaggageViewModel sessionHelper = this.sessionHelper;
                        Intrinsics.checkNotNullExpressionValue(pointCloud, "pointCloud");
                        Camera camera = frame.getCamera();
                        Intrinsics.checkNotNullExpressionValue(camera, "frame.camera");
                        // The camera pose adjusted for display orientation goes to tracking
                        // together with the anchor pose.
                        Pose displayOrientedPose = camera.getDisplayOrientedPose();
                        Intrinsics.checkNotNullExpressionValue(displayOrientedPose, "frame.camera.displayOrientedPose");

                        sessionHelper.updateTracking(pointCloud, displayOrientedPose, anchorPose);
                        baggagePoints = this.sessionHelper.getBagPointValues();
                    } else {
                        PointCloudFilter renderer = this.highConfidenceRenderer;
                        if (renderer != null) {
                            Intrinsics.checkNotNullExpressionValue(pointCloud, "pointCloud");
                            highConfidencePoints = renderer.filterPoints(pointCloud);
                        }

                        renderer = this.mediumConfidenceRenderer;
                        if (renderer != null) {
                            Intrinsics.checkNotNullExpressionValue(pointCloud, "pointCloud");
                            mediumConfidencePoints = renderer.filterPoints(pointCloud);
                        }

                        renderer = this.lowConfidenceRenderer;
                        if (renderer != null) {
                            Intrinsics.checkNotNullExpressionValue(pointCloud, "pointCloud");
                            lowConfidencePoints = renderer.filterPoints(pointCloud);
                        }
                    }

                    pointCloud.release();
                    return new FilteredNodePoints(highConfidencePoints, mediumConfidencePoints, lowConfidencePoints, baggagePoints);
                }
            }
            return new FilteredNodePoints(highConfidencePoints, mediumConfidencePoints, lowConfidencePoints, baggagePoints);
        }

        /**
         * Material callback for one show request, carrying the box, scene and animate flag
         * captured when setBoxVisible ran. accept builds a cube of the box size, places it at the
         * box center with the box rotation, optionally spawns the marker, and records the node as
         * boxNode.
         */
        static final class BoxCubeRenderer<T> implements Consumer<Material> {
            BoxCubeRenderer(Box box, ArBaggagePresenter presenter, Scene scene, boolean animateFit) {
                this.box = box;
                this.presenter = presenter;
                this.scene = scene;
                this.animate = animateFit;
            }

            @Override
            public final void accept(Material boxMaterial) {
                // Stale callback: a newer setBoxVisible call has replaced or cleared the token.
                if (presenter.pendingBoxRenderer != this) {
                    return;
                }
                AnchorNode boxNode = new AnchorNode();
                // A zero center keeps the cube on the node's origin, so the node's world position
                // is the box center.
                Renderable boxRenderable = ShapeFactory.makeCube(this.box.getSize(), Vector3.zero(), boxMaterial);
                // With no collision shape, the cube takes no part in scene hit tests.
                boxRenderable.setCollisionShape(null);
                boxRenderable.setShadowCaster(false);
                boxNode.setRenderable(boxRenderable);
                boxNode.setWorldPosition(this.box.getCenter());
                boxNode.setLocalRotation(this.box.getRotation());
                this.scene.addChild(boxNode);
                if (this.animate && presenter.getModelRenderable() != null) {
                    Vector3 size = box.getSize();
                    Intrinsics.checkNotNullExpressionValue(size, "box.size");
                    ArBaggagePresenter.spawnAnimatedMarker(presenter, this.scene, boxNode, size);
                }
                // Recorded last, so setBoxVisible can remove this node later.
                ArBaggagePresenter.setBoxNode(presenter, boxNode);
            }

            final Box box;
            final ArBaggagePresenter presenter;
            final Scene scene;
            final boolean animate;
        }

    /**
     * Static accessor through which BoxCubeRenderer stores the finished cube node.
     */
    public static final void setBoxNode(ArBaggagePresenter presenter, Node node) {
        presenter.boxNode = node;
    }

    /**
     * Static accessor through which BoxCubeRenderer starts the marker above a new cube.
     */
    public static final void spawnAnimatedMarker(ArBaggagePresenter presenter, Scene scene, AnchorNode node, Vector3 size) {
        presenter.createAnimatedMarker(scene, node, size);
    }

    /**
     * Holds no state, so the one shared INSTANCE serves every applyPlaneTexture call.
     */
    static final class MaterialTextureSetter<T, U> implements BiConsumer<Material, Texture> {

        public static final MaterialTextureSetter INSTANCE = new MaterialTextureSetter();

        @Override
        public final void accept(Material material, Texture texture) {
            material.setTexture("texture", texture);
            // A uvScale of 2 on both axes doubles the texture coordinates, which the REPEAT
            // sampler then tiles.
            material.setFloat2("uvScale", 2.0F, 2.0F);
        }
    }
}
