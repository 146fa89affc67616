// Stand-in for com.google.ar.sceneform.collision.CollisionShape of Sceneform (com.google.ar.sceneform:core), which
// no registry here serves. The base type of shapes a renderable can be hit-tested by.
package com.google.ar.sceneform.collision;

public abstract class CollisionShape {
}
