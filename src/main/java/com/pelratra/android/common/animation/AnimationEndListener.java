package com.pelratra.android.common.animation;

import android.animation.Animator;

/**
 * An {@link Animator.AnimatorListener} that only needs to know when the animation ends.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
        // Only the end matters
    }

    @Override
    public abstract void onAnimationEnd(Animator animation);

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only the end matters
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Only the end matters
    }
}
