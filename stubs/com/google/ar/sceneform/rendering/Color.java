// Stand-in for com.google.ar.sceneform.rendering.Color of Sceneform (com.google.ar.sceneform:core), which no
// registry here serves. A colour as red, green, blue and alpha from 0 to 1.
package com.google.ar.sceneform.rendering;

public class Color {
    public float r;
    public float g;
    public float b;
    public float a;

    /** From an Android ARGB colour int. */
    public Color(int argb) {
        a = ((argb >>> 24) & 0xFF) / 255f;
        r = ((argb >> 16) & 0xFF) / 255f;
        g = ((argb >> 8) & 0xFF) / 255f;
        b = (argb & 0xFF) / 255f;
    }
}
