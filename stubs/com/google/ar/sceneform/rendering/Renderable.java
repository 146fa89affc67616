// Stand-in for com.google.ar.sceneform.rendering.Renderable of Sceneform (com.google.ar.sceneform:core), which no
// registry here serves. Something a node can show; the builder loads it from a raw resource or a definition. With no
// renderer a definition is only kept, and a resource is only opened to check that it is there.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import com.google.ar.sceneform.collision.CollisionShape;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public abstract class Renderable {
    private final RenderableDefinition definition;
    private CollisionShape collisionShape;
    private boolean shadowCaster = true;

    Renderable(RenderableDefinition definition) {
        this.definition = definition;
    }

    public void setCollisionShape(CollisionShape collisionShape) {
        this.collisionShape = collisionShape;
    }

    public void setShadowCaster(boolean shadowCaster) {
        this.shadowCaster = shadowCaster;
    }

    public abstract static class Builder<T extends Renderable, B extends Builder<T, B>> {
        private Context context;
        private int resourceId;
        private RenderableDefinition definition;

        public B setSource(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
            this.definition = null;
            return self();
        }

        public B setSource(RenderableDefinition definition) {
            this.definition = definition;
            this.context = null;
            return self();
        }

        /** Fails with the error of opening the resource when it can't be read. */
        public CompletableFuture<T> build() {
            CompletableFuture<T> result = new CompletableFuture<>();
            if (context != null) {
                try (InputStream ignored = context.getResources().openRawResource(resourceId)) {
                    result.complete(make(null));
                } catch (Exception e) {
                    result.completeExceptionally(e);
                }
            } else {
                result.complete(make(definition));
            }
            return result;
        }

        abstract B self();

        abstract T make(RenderableDefinition definition);
    }
}
