// Stand-in for com.google.ar.sceneform.Node of Sceneform (com.google.ar.sceneform:core), which no registry here
// serves. A node of the scene with a renderable, a position, a rotation and a scale; the app adds nodes only to the
// scene itself, so a node's world position is its own position. Nothing is drawn.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node {
    private Renderable renderable;
    private Vector3 position = Vector3.zero();
    private Quaternion rotation = new Quaternion();
    private Vector3 scale = new Vector3(1f, 1f, 1f);
    private boolean enabled = true;
    Scene scene;

    public Node() {
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Vector3 getWorldPosition() {
        return new Vector3(position);
    }

    public void setWorldPosition(Vector3 position) {
        this.position = new Vector3(position);
    }

    /** Also the "localRotation" property that the app's animator sets. */
    public void setLocalRotation(Quaternion rotation) {
        this.rotation = new Quaternion(rotation.x, rotation.y, rotation.z, rotation.w);
    }

    public void setLocalScale(Vector3 scale) {
        this.scale = new Vector3(scale);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
