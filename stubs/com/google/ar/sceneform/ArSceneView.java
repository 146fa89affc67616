// Stand-in for com.google.ar.sceneform.ArSceneView of Sceneform (com.google.ar.sceneform:core), which no registry
// here serves. The stand-in runs no ARCore session and no camera, so there is never an AR frame: getArFrame answers
// null, which callers treat as "no frame yet".
package com.google.ar.sceneform;

import android.content.Context;

import com.google.ar.core.Frame;
import com.google.ar.sceneform.rendering.PlaneRenderer;

public class ArSceneView extends SceneView {
    private final PlaneRenderer planeRenderer = new PlaneRenderer();

    public ArSceneView(Context context) {
        super(context);
    }

    public Frame getArFrame() {
        return null;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }
}
