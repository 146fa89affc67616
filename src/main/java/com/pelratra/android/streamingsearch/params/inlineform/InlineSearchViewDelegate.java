/*
 * Inflates an inline search form layout into the activity's view stub and drives it as a sliding
 * panel over a dimming overlay. Clicks on the toolbar open the form; clicks on the close button or
 * the overlay close it. Opening makes the parent visible, slides the scroll view to zero and fades
 * the overlay in. Closing slides it up by the close bar plus the form height and fades the overlay
 * out, and when that fade ends it hides the parent and runs the owner's reset action. Parent
 * visibility is the open state that back handling and state saving read.
 */
package com.pelratra.android.streamingsearch.params.inlineform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.swoodoo.R;

/**
 * A utility class to manage the inline search view controls.
 *
 * @param <T> The type of inline search view that this class is managing.
 *
 */
public class InlineSearchViewDelegate<T extends View> {

    /**
     * Holds whether the form parent was visible when state was saved.
     */
    private static final String KEY_EXPANDED = "InlineSearchViewDelegate.KEY_EXPANDED";

    private final View inlineFormParent;
    private final T inlineForm;
    private final View inlineFormScrollView;
    private final View overlay;
    /**
     * Closed offset = -(closeLayoutHeight + inlineFormHeight); for example, 48 px plus 600 px
     * gives -648 px. inlineFormHeight stays 0 until the first layout after restoreInstanceState.
     */
    private int closeLayoutHeight;
    private int inlineFormHeight;

    private PendingAction resetParamsFromStore;

    /**
     * Set only on the closing overlay fade: when it ends, the whole form is hidden and the owner's
     * reset action runs.
     */
    private final Animator.AnimatorListener hideParentListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            inlineFormParent.setVisibility(View.GONE);
            resetParamsFromStore.call();
        }
    };

    /**
     * The activity layout must contain the toolbar and the inline form view stub. The stub leaves
     * the hierarchy once inflated, so a second delegate for the same activity would not find it.
     */
    InlineSearchViewDelegate(FragmentActivity activity, @LayoutRes int layoutId, PendingAction resetParamsFromStore) {
        // Bind click listeners
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setOnClickListener(view -> onToolbarClicked(activity, view));

        ViewStub inlineFormViewStub = activity.findViewById(R.id.inline_search_form_view_stub);
        inlineFormViewStub.setLayoutResource(layoutId);
        inlineFormParent = inlineFormViewStub.inflate();
        inlineFormScrollView = inlineFormParent.findViewById(R.id.inline_form_scroll_view);
        inlineForm = inlineFormParent.findViewById(R.id.inline_search_form_contents);
        View closeButton = inlineFormParent.findViewById(R.id.close);
        overlay = inlineFormParent.findViewById(R.id.inline_search_form_overlay);

        // Consumes clicks on the form itself
        inlineForm.setOnClickListener(v -> {
            // No-op
        });

        closeButton.setOnClickListener(view -> onCloseClicked(activity, view));
        overlay.setOnClickListener(view -> onOverlayClicked(activity, view));

        this.resetParamsFromStore = resetParamsFromStore;

        Resources resources = activity.getResources();
        closeLayoutHeight = resources.getDimensionPixelSize(R.dimen.inlinesearch_inline_close_layout_height);
    }

    private void onToolbarClicked(FragmentActivity activity, View view) {
        // All three click handlers cast the activity to InlineFormHost, so the activity must
        // implement it.
        animateOverlayOpen((InlineFormHost) activity);
    }

    private void onCloseClicked(FragmentActivity activity, View view) {
        animateOverlayClosed((InlineFormHost) activity);
    }

    private void onOverlayClicked(FragmentActivity activity, View view) {
        animateOverlayClosed((InlineFormHost) activity);
    }

    private void setInitialState(boolean expanded) {
        if (expanded) {
            inlineFormParent.setVisibility(View.VISIBLE);
            inlineFormScrollView.setTranslationY(0);
            overlay.setAlpha(1);
        } else {
            inlineFormParent.setVisibility(View.GONE);
            // When collapsed, the scroll view sits above its own top by the close bar plus form
            // height, the same place animateOverlayClosed ends.
            inlineFormScrollView.setTranslationY((closeLayoutHeight + inlineFormHeight) * -1);
            overlay.setAlpha(0);
        }
    }

    public void animateOverlayClosed(final InlineFormHost inlineFormHost) {
        inlineFormHost.logFormClosing();
        // The slide clears any listener, so only the overlay fade carries the hide-and-reset
        // action.
        inlineFormScrollView.animate()
                .setListener(null)
                .translationY((closeLayoutHeight + inlineFormHeight) * -1)
                .start();
        overlay.animate()
                .setListener(hideParentListener)
                .alpha(0)
                .start();
    }

    public void animateOverlayOpen(final InlineFormHost inlineFormHost) {
        // Don't start the animation if it's Momondo.
        if (!org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            inlineFormHost.logFormOpening();
            // The parent is made visible first so that both the slide and the fade can be seen;
            // the cleared overlay listener means this fade never hides the parent.
            inlineFormParent.setVisibility(View.VISIBLE);
            inlineFormScrollView.animate()
                    .setListener(null)
                    .translationY(0)
                    .start();
            overlay.animate()
                    .setListener(null)
                    .alpha(1)
                    .start();
        }
    }

    public T getInlineForm() {
        return inlineForm;
    }

    public boolean onBackPressed(InlineFormHost inlineFormHost) {
        // The parent stays VISIBLE from the start of opening until the close fade ends, so a back
        // press during a close starts another close and still returns true.
        if (inlineFormParent.getVisibility() == View.VISIBLE) {
            animateOverlayClosed(inlineFormHost);
            return true;
        }
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
        // A form caught mid-close is saved as expanded, because its parent is hidden only when the
        // fade ends.
        outState.putBoolean(KEY_EXPANDED, inlineFormParent.getVisibility() == View.VISIBLE);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        // A null bundle or a missing key gives false, so the form starts collapsed.
        final boolean expanded = savedInstanceState != null && savedInstanceState.getBoolean(KEY_EXPANDED);

        // To get the inline form view's height to offset the animation for closing
        ViewTreeObserver inlineFormViewObserver = inlineForm.getViewTreeObserver();
        inlineFormViewObserver.addOnGlobalLayoutListener(new ViewLayoutListener<View>(inlineForm) {
            @Override
            protected void onLayout() {
                // The height measured after layout sets the closed offset; setInitialState then
                // jumps to the saved state without animating.
                inlineFormHeight = listenedView.getHeight();
                setInitialState(expanded);
            }
        });
    }

}
