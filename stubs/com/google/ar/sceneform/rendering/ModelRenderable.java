// Stand-in for com.google.ar.sceneform.rendering.ModelRenderable of Sceneform (com.google.ar.sceneform:core), which
// no registry here serves. See Renderable.
package com.google.ar.sceneform.rendering;

/**
 * The nested builder supplies self and make, so the chain shared with Renderable.Builder yields
 * ModelRenderable instances.
 */
public class ModelRenderable extends Renderable {
    ModelRenderable(RenderableDefinition definition) {
        super(definition);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Renderable.Builder<ModelRenderable, Builder> {
        Builder() {
        }

        @Override
        Builder self() {
            return this;
        }

        @Override
        ModelRenderable make(RenderableDefinition definition) {
            return new ModelRenderable(definition);
        }
    }
}
