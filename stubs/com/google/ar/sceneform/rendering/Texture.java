// Stand-in for com.google.ar.sceneform.rendering.Texture of Sceneform (com.google.ar.sceneform:core), which no
// registry here serves. A texture from a drawable resource with its sampler; with no renderer the image is only
// checked to be there.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

/**
 * Keeps a drawable resource id and a sampler; build opens the resource and completes the future on
 * the spot, with the texture or the open error, where Sceneform loads the image into its renderer
 * asynchronously.
 */
public class Texture {
    private final int resourceId;
    private final Sampler sampler;

    private Texture(int resourceId, Sampler sampler) {
        this.resourceId = resourceId;
        this.sampler = sampler;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private int resourceId;
        private Sampler sampler;

        public Builder setSource(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
            return this;
        }

        public Builder setSampler(Sampler sampler) {
            this.sampler = sampler;
            return this;
        }

        /** Fails with the error of opening the resource when it can't be read. */
        public CompletableFuture<Texture> build() {
            CompletableFuture<Texture> result = new CompletableFuture<>();
            try (InputStream ignored = context.getResources().openRawResource(resourceId)) {
                result.complete(new Texture(resourceId, sampler));
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
            return result;
        }
    }

    public static class Sampler {
        /**
         * Each filter and wrap enum here has a single value, where Sceneform's also offer others
         * such as NEAREST or CLAMP_TO_EDGE.
         */
        public enum MinFilter {
            LINEAR
        }

        public enum MagFilter {
            LINEAR
        }

        public enum WrapMode {
            REPEAT
        }

        private final MinFilter minFilter;
        private final MagFilter magFilter;
        private final WrapMode wrapMode;

        private Sampler(Builder builder) {
            minFilter = builder.minFilter;
            magFilter = builder.magFilter;
            wrapMode = builder.wrapMode;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private MinFilter minFilter;
            private MagFilter magFilter;
            private WrapMode wrapMode;

            public Builder setMinFilter(MinFilter minFilter) {
                this.minFilter = minFilter;
                return this;
            }

            public Builder setMagFilter(MagFilter magFilter) {
                this.magFilter = magFilter;
                return this;
            }

            public Builder setWrapMode(WrapMode wrapMode) {
                this.wrapMode = wrapMode;
                return this;
            }

            public Sampler build() {
                return new Sampler(this);
            }
        }
    }
}
