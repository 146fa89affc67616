/*
 * Switches the login screen between the main login layout and the email form, either at once or
 * through chained fades. Each animated path fades one view out, and only in that fade's end
 * callback hides it, sets the next view to alpha 0, makes it visible and fades it in. In landscape
 * the signup footer fades as well: it fades out alongside the main layout when the form opens, and
 * back in with the main layout when the form closes. The no-animation methods only flip visibility
 * and the drawer flag.
 */
package com.pelratra.android.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;

public class AnimatedLoginFormDelegate extends EmailLoginDelegate {

    /**
     * Delay applied only to the second fade of a chain; the first fade and both footer fades start
     * with delay 0.
     */
    private static final int FADE_START_DELAY_MILLIS = 25;
    /**
     * Length of every fade, so a full show or hide chain takes about 100 + 25 + 100 = 225 ms.
     */
    private static final int ANIMATION_DURATION_LONG_MILLIS = 100;

    private View mainLoginLayout;
    private View signupFooterText;

    AnimatedLoginFormDelegate(LoginSignupActivity activity, Bundle savedInstanceState) {
        super(activity, savedInstanceState);
        mainLoginLayout = activity.findViewById(R.id.mainLoginLayout);
        signupFooterText = activity.findViewById(R.id.signupFooterText);
    }

    /**
     * view.animate() returns the same ViewPropertyAnimator for a view each time, so the listener
     * passed here replaces the previous one. Passing null clears an end callback left from an
     * earlier fade, which would otherwise run again when this fade ends.
     */
    private void fadeViewInOut(View viewToAnimate, float alpha, AnimatorListenerAdapter listener, int startDelay) {
        viewToAnimate.animate()
                .alpha(alpha)
                .setStartDelay(startDelay)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(ANIMATION_DURATION_LONG_MILLIS)
                .setListener(listener);
    }

    @Override
    protected void hideFormViewNoAnimation() {
        mainLoginLayout.setVisibility(View.VISIBLE);
        formView.setVisibility(View.GONE);
        setDrawerOpen(false);
    }

    @Override
    protected void hideFormViewWithAnimation() {
        setDrawerOpen(false);
        // The form fades out first. The keyboard hide and the drawerDismissed flag below run right
        // away, without waiting for this fade to end.
        fadeViewInOut(formView, 0f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                formView.setVisibility(View.GONE);
                activity.updateCloseButtonsVisibility(drawerOpen);
                // Alpha is set to 0 before the layout becomes visible so it does not show at full
                // opacity before its fade-in starts.
                mainLoginLayout.setAlpha(0f);
                mainLoginLayout.setVisibility(View.VISIBLE);
                fadeViewInOut(mainLoginLayout, 1f, null, FADE_START_DELAY_MILLIS);

                // The footer is faded back only in landscape, matching showFormViewWithAnimation,
                // which hides it only there.
                if (activity.deviceIsLandscape()) {
                    signupFooterText.setAlpha(0f);
                    signupFooterText.setVisibility(View.VISIBLE);
                    fadeViewInOut(signupFooterText, 1f, null, 0);
                }
            }

        }, 0);
        ViewUtils.hideSoftKeyboard(formView);
        drawerDismissed = true;
    }

    @Override
    protected void showFormViewNoAnimation() {
        mainLoginLayout.setVisibility(View.GONE);
        formView.setVisibility(View.VISIBLE);
        setDrawerOpen(true);
    }

    @Override
    protected void showFormViewWithAnimation() {
        setDrawerOpen(true);
        // In landscape this footer fade-out and the main layout fade-out below both start at once
        // and run in parallel.
        if (activity.deviceIsLandscape()) {
            fadeViewInOut(signupFooterText, 0f, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    signupFooterText.setVisibility(View.GONE);
                }
            }, 0);
        }
        fadeViewInOut(mainLoginLayout, 0f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mainLoginLayout.setVisibility(View.GONE);
                formView.setAlpha(0f);
                formView.setVisibility(View.VISIBLE);
                // The close buttons are updated only after the form has fully faded in, at the end
                // of the roughly 225 ms chain.
                fadeViewInOut(formView, 1f, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        activity.updateCloseButtonsVisibility(drawerOpen);
                    }
                }, FADE_START_DELAY_MILLIS);
            }
        }, 0);
    }

}
