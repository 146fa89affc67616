// Stand-in for com.google.ar.sceneform.SceneView of Sceneform (com.google.ar.sceneform:core), which no registry here
// serves. A plain view that owns a scene; it renders nothing.
package com.google.ar.sceneform;

import android.content.Context;
import android.view.View;

public class SceneView extends View {
    private final Scene scene = new Scene();

    public SceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }
}
