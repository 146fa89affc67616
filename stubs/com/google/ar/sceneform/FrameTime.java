// Stand-in for com.google.ar.sceneform.FrameTime of Sceneform (com.google.ar.sceneform:core), which no registry
// here serves. The app uses it only as the type handed to update listeners.
package com.google.ar.sceneform;

public class FrameTime {
    FrameTime() {
    }
}
