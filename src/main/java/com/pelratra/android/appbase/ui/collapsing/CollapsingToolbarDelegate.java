/*
 * Base for helpers that fade a collapsing app bar's toolbar title as the bar scrolls. The
 * constructor finds the app bar, collapsing layout and toolbar in the activity and reads
 * durations, a scrim multiplier and colors from resources. initialize then registers the
 * subclass's layout listener on the toolbar. The shared previouslyExpanded flag records the last
 * expanded state and is kept across recreation through a Bundle. It decides both the instant color
 * set by updateTitleColor and which fade a subclass starts.
 */
package com.pelratra.android.appbase.ui.collapsing;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelratra.android.appbase.R;

public abstract class CollapsingToolbarDelegate {

    private static final String KEY_PREVIOUSLY_EXPANDED = "CollapsingToolbarDelegate.KEY_PREVIOUSLY_EXPANDED";

    protected final AppBarLayout appbar;
    protected final CollapsingToolbarLayout collapsing;
    protected final Toolbar toolbar;

    protected final int scrimFadeDuration;

    protected final int textFadeDuration;

    protected final int collapsedColor;

    protected int expandedColor;

    protected final float scrimTriggerMultiplier;

    /**
     * Stays false until restoreInstanceState runs.
     */
    protected boolean previouslyExpanded;

    protected CollapsingToolbarDelegate(Activity activity, @ColorInt int collapsedColor) {
        this.collapsedColor = collapsedColor;
        expandedColor = ContextCompat.getColor(activity, R.color.transparent);

        // Base and parent base are both 1, so the fraction comes back unscaled whether the
        // resource is written as % or %p.
        scrimTriggerMultiplier = activity.getResources().getFraction(R.fraction.scrim_trigger_multiplier, 1, 1);

        scrimFadeDuration = activity.getResources().getInteger(R.integer.scrim_fade_duration);
        textFadeDuration = activity.getResources().getInteger(R.integer.text_fade_duration);

        collapsing = activity.findViewById(R.id.collapsing);

        appbar = activity.findViewById(R.id.app_bar);
        toolbar = activity.findViewById(R.id.toolbar);
    }

    public final void initialize() {
        // The scrim switches without a fade until the subclass's layout callback sets
        // scrimFadeDuration.
        collapsing.setScrimAnimationDuration(0L);

        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(createGlobalLayoutListener());
    }

    protected abstract ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener();

    public void restoreInstanceState(Bundle savedInstanceState) {
        // With no saved state the bar is taken to start expanded.
        previouslyExpanded = savedInstanceState == null || savedInstanceState.getBoolean(KEY_PREVIOUSLY_EXPANDED);
    }

    public void saveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_PREVIOUSLY_EXPANDED, previouslyExpanded);
    }

    protected final void startColorFadeAnimation(
            @ColorInt int startColor, @ColorInt int endColor, ValueAnimator.AnimatorUpdateListener listener) {
        // ArgbEvaluator blends each channel, so the title passes through mixes of the two colors
        // over textFadeDuration milliseconds.
        final ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        valueAnimator.addUpdateListener(listener);
        valueAnimator.setDuration(textFadeDuration);
        valueAnimator.start();
    }

    public final void updateTitleColor() {
        toolbar.setTitleTextColor(previouslyExpanded ? expandedColor : collapsedColor);
    }
}
