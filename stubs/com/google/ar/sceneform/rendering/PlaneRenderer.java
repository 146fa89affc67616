// Stand-in for com.google.ar.sceneform.rendering.PlaneRenderer of Sceneform (com.google.ar.sceneform:core), which no
// registry here serves. Keeps whether detected planes are shown and their material; nothing is drawn.
package com.google.ar.sceneform.rendering;

import java.util.concurrent.CompletableFuture;

public class PlaneRenderer {
    private final CompletableFuture<Material> material = CompletableFuture.completedFuture(new Material());
    private boolean visible = true;

    public PlaneRenderer() {
    }

    public CompletableFuture<Material> getMaterial() {
        return material;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
