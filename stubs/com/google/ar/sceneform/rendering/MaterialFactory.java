// Stand-in for com.google.ar.sceneform.rendering.MaterialFactory of Sceneform (com.google.ar.sceneform:core), which
// no registry here serves. There are no shaders to load, so the material is ready at once.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public final class MaterialFactory {
    private MaterialFactory() {
    }

    public static CompletableFuture<Material> makeTransparentWithColor(Context context, Color color) {
        return CompletableFuture.completedFuture(new Material("color", color));
    }
}
