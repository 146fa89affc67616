/*
 * Tracks each touch sequence on one view. A down starts velocity tracking only if the callbacks
 * allow dismissal. A mostly horizontal move turns into a swipe that drags and fades the view, and
 * the up decides between sliding the view out and snapping it back. A dismissal then shrinks the
 * view's height, calls onDismiss and restores the view's position, alpha and height, and the
 * tracking fields are cleared after each up or cancel.
 */
package com.pelratra.android.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lets the user dismiss a view by swiping it sideways. A swipe past half the view's width, or a
 * fling, slides the view out, collapses it and tells the callbacks; a shorter swipe snaps it back.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    /**
     * Decides whether the view can be dismissed and is told when it was.
     */
    public interface DismissCallbacks {
        /**
         * Asked on each down; false leaves the whole gesture untracked, so the view is neither
         * moved nor dismissed.
         */
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);

        /**
         * Told the view's alpha while it is swiped, from 1 when in place to 0 when dismissed.
         */
        void onDismissibleViewAlphaChanged(float alpha);
    }

    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    private final View view;
    private final Object token;
    private final DismissCallbacks callbacks;

    /**
     * Starts at 1 so the first touch reads the real width; while the view still reports a width
     * below 2, it is read again on each touch.
     */
    private int viewWidth = 1;
    private float downX;
    private float downY;
    private boolean swiping;
    private int swipingSlop;
    private VelocityTracker velocityTracker;
    /**
     * The last horizontal drag distance; each incoming event's location is offset by it, and it
     * returns to 0 after a gesture.
     */
    private float translationX;

    public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        slop = configuration.getScaledTouchSlop();
        // The platform's minimum fling speed is multiplied by 16, so only a fast flick counts as a
        // fling.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent motionEvent) {
        motionEvent.offsetLocation(translationX, 0);

        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                if (callbacks.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                // Returning false lets the view's own touch handling also receive the down.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Dismissal by distance needs a swipe of more than half the width: with a width of
                // 400, a drag of 201 pixels to either side dismisses.
                if (Math.abs(deltaX) > viewWidth / 2f && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // A fling counts only in the direction of the swipe.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    // Slides the view a full width off to the chosen side while fading it out; the
                    // height collapse starts only when this animation ends.
                    view.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    callbacks.onDismissibleViewAlphaChanged(0f);
                                    performDismiss();
                                }
                            });
                } else if (swiping) {
                    // A swipe that falls short animates back and reports full alpha at once; a tap
                    // that never became a swipe leaves the view untouched.
                    view.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationTime)
                            .setListener(null);
                    callbacks.onDismissibleViewAlphaChanged(1f);
                }
                resetTracking();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }
                // A cancel always restores the view, whether or not a swipe had begun.
                view.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(animationTime)
                        .setListener(null);
                callbacks.onDismissibleViewAlphaChanged(1f);
                resetTracking();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // A move becomes a swipe when it passes the touch slop sideways and its vertical
                // part is under half the horizontal one: with a slop of 8, a move of 20 across
                // must stay under 10 down.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // Storing the slop with the swipe's sign lets the view start moving from where
                    // the slop ended instead of jumping by the slop.
                    swipingSlop = deltaX > 0 ? slop : -slop;
                    // Stops the parent from intercepting the rest of the gesture.
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancels the touch for the view's children, so they don't react to the swipe.
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                            | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    translationX = deltaX;
                    view.setTranslationX(deltaX - swipingSlop);
                    // Alpha falls twice as fast as the drag: with a width of 400, a drag of 100
                    // gives 0.5, and 200 or more gives 0.
                    float alpha = Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth));
                    view.setAlpha(alpha);
                    callbacks.onDismissibleViewAlphaChanged(alpha);
                    return true;
                }
                break;
            }

            default:
                break;
        }
        return false;
    }

    private void resetTracking() {
        // Reached only after the null checks in the up and cancel cases, so the tracker exists
        // here; viewWidth is kept for later gestures.
        velocityTracker.recycle();
        velocityTracker = null;
        translationX = 0;
        downX = 0;
        downY = 0;
        swiping = false;
    }

    /**
     * Collapses the dismissed view, then tells the callbacks and restores the view's looks and
     * height, so the owner decides what to do with it.
     */
    private void performDismiss() {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        // Shrinks the height to 1 rather than 0; each frame writes the animated height into the
        // shared layout params and applies them.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callbacks are told first, and the view's alpha, position and height are
                // reset only afterwards.
                callbacks.onDismiss(view, token);
                view.setAlpha(1f);
                view.setTranslationX(0);
                layoutParams.height = originalHeight;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.addUpdateListener(valueAnimator -> {
            layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
            view.setLayoutParams(layoutParams);
        });
        animator.start();
    }
}
