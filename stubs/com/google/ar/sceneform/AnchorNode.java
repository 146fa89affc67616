// Stand-in for com.google.ar.sceneform.AnchorNode of Sceneform (com.google.ar.sceneform:core), which no registry
// here serves. The app places its anchor nodes by world position, so this is a plain node.
package com.google.ar.sceneform;

public class AnchorNode extends Node {
    public AnchorNode() {
    }
}
