// Stand-in for com.google.ar.sceneform.math.QuaternionEvaluator of Sceneform (com.google.ar.sceneform:core), which
// no registry here serves. Lets a property animator turn a node smoothly between rotations.
package com.google.ar.sceneform.math;

import android.animation.TypeEvaluator;

public class QuaternionEvaluator implements TypeEvaluator<Quaternion> {
    @Override
    public Quaternion evaluate(float fraction, Quaternion startValue, Quaternion endValue) {
        return Quaternion.slerp(startValue, endValue, fraction);
    }
}
