/*
 * Runs an activity's shared-element enter and exit animation using two views looked up once in the
 * constructor: a background that gets the transition name and a contents view whose alpha is
 * faded. handleTransitionAnimations has to run before finishActivity, because it sets the flag
 * that finishActivity uses to choose between a transition-aware finish and a plain finish. Fade
 * delays and durations come from integer resources.
 */
package com.pelratra.android.booking;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;

import java.util.Objects;

public class ActivityTransitionHelper {

    private final NavigationDrawerActivity activity;

    private View transitionBackground;
    private View transitionContents;

    /**
     * Starts false, so finishActivity does a plain finish if handleTransitionAnimations was never
     * called.
     */
    private boolean startedWithTransition;

    public ActivityTransitionHelper(NavigationDrawerActivity activity) {
        this.activity = activity;

        this.transitionBackground = activity.findViewById(R.id.transitionBackground);
        this.transitionContents = activity.findViewById(R.id.transitionContents);

        // Throws NullPointerException at construction when the layout lacks either id, instead of
        // failing later inside an animation.
        Objects.requireNonNull(transitionBackground, "layout must define a view with id transitionBackground");
        Objects.requireNonNull(transitionContents, "layout must define a view with id transitionContents");
    }

    public void finishActivity() {
        if (startedWithTransition) {
            // The fade-out is started and not awaited, so supportFinishAfterTransition begins the
            // return transition while the contents are still fading.
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(transitionContents, "alpha", 1f, 0f);
            fadeAnimator.setDuration(activity.getResources().getInteger(R.integer.sfd_fade_out_duration));
            fadeAnimator.start();
            activity.supportFinishAfterTransition();
        } else {
            activity.finish();
        }
    }

    public void handleTransitionAnimations(Bundle savedInstanceState, String transition) {
        if (transition != null) {
            startedWithTransition = true;
            // Giving the background this name makes it the shared element matched to the calling
            // view that carries the same name.
            transitionBackground.setTransitionName(transition);

            if (savedInstanceState == null) {
                // NOTE: make sure the fade-in animation doesn't run when the activity is being restored
                transitionContents.setAlpha(0f);
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(transitionContents, "alpha", 0f, 1f);
                fadeAnimator.setStartDelay(activity.getResources().getInteger(R.integer.sfd_fade_in_delay));
                fadeAnimator.setDuration(activity.getResources().getInteger(R.integer.sfd_fade_in_duration));
                fadeAnimator.start();
            } else {
                // A restored activity shows its contents fully opaque at once.
                transitionContents.setAlpha(1f);
            }
        } else {
            startedWithTransition = false;
        }
    }

}
