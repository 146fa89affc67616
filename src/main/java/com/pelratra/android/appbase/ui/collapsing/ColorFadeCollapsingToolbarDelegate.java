/*
 * Fades the toolbar title between the collapsed and expanded colors as the app bar scrolls. Once
 * the toolbar is laid out, its height sets the scrim trigger and an offset listener is attached to
 * the app bar. Each offset then compares the current expanded state with the shared
 * previouslyExpanded flag. A fade starts only when that state flips.
 */
package com.pelratra.android.appbase.ui.collapsing;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.pelratra.android.core.util.ViewLayoutListener;

public class ColorFadeCollapsingToolbarDelegate extends CollapsingToolbarDelegate {

    public ColorFadeCollapsingToolbarDelegate(Activity activity, @ColorInt int collapsedColor) {
        super(activity, collapsedColor);
    }

    @Override
    protected ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener() {
        return new ViewLayoutListener<Toolbar>(toolbar) {

            @Override
            protected void onLayout() {
                final float toolbarHeight = toolbar.getHeight();
                // E.g. a 150 px toolbar with a multiplier of 2 shows the scrim once the visible
                // height falls to 300 px.
                final int visibilityThreshold = (int) (toolbarHeight * scrimTriggerMultiplier);
                collapsing.setScrimVisibleHeightTrigger(visibilityThreshold);
                collapsing.setScrimAnimationDuration(scrimFadeDuration);

                // Registered here, after layout, so the heights read on each offset are laid-out
                // values.
                appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));
            }

            private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                final int toolbarHeight = toolbar.getHeight();
                final int totalScrollRange = appBarLayout.getHeight();
                // Offsets are zero or negative. E.g. with a 600 px bar and a 150 px toolbar, the
                // bar counts as expanded while it has scrolled less than 450 px.
                final boolean nowExpanded = totalScrollRange - toolbarHeight > Math.abs(verticalOffset);

                if (nowExpanded && !previouslyExpanded) {
                    startColorFadeAnimation(collapsedColor, expandedColor, animator -> applyExpandedTitleColor(animator));
                } else if (!nowExpanded && previouslyExpanded) {
                    startColorFadeAnimation(expandedColor, collapsedColor, animator -> applyCollapsedTitleColor(animator));
                }
                // Stored after the comparison so each crossing starts one fade, not one per offset
                // event.
                previouslyExpanded = nowExpanded;
            }

            private void applyExpandedTitleColor(ValueAnimator animator) {
                toolbar.setTitleTextColor((int) animator.getAnimatedValue());
            }

            private void applyCollapsedTitleColor(ValueAnimator animator) {
                toolbar.setTitleTextColor((int) animator.getAnimatedValue());
            }
        };
    }
}
