// Stand-in for com.google.ar.sceneform.rendering.Material of Sceneform (com.google.ar.sceneform:core), which no
// registry here serves. A material is a set of named parameters; with no renderer they are only kept.
package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.Map;

public class Material {
    private final Map<String, Object> parameters = new HashMap<>();

    Material() {
    }

    Material(String name, Object value) {
        parameters.put(name, value);
    }

    public void setTexture(String name, Texture texture) {
        parameters.put(name, texture);
    }

    public void setFloat2(String name, float x, float y) {
        parameters.put(name, new float[] {x, y});
    }
}
