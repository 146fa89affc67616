// Stand-in for com.google.ar.sceneform.Scene of Sceneform (com.google.ar.sceneform:core), which no registry here
// serves. Holds the nodes added to it and the update listeners; with no render loop and no AR frames, the listeners
// are kept but never called.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final List<Node> children = new ArrayList<>();
    private final List<OnUpdateListener> onUpdateListeners = new CopyOnWriteArrayList<>();

    Scene() {
    }

    public void addChild(Node node) {
        if (node.scene != null) {
            node.scene.removeChild(node);
        }
        node.scene = this;
        children.add(node);
    }

    public void removeChild(Node node) {
        if (children.remove(node)) {
            node.scene = null;
        }
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        onUpdateListeners.add(listener);
    }

    public void removeOnUpdateListener(OnUpdateListener listener) {
        onUpdateListeners.remove(listener);
    }
}
