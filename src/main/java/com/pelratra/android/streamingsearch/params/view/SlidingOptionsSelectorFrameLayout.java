/*
 * A FrameLayout that draws a sliding highlight behind one option among its children and restyles
 * the option texts. Styling comes from XML attributes read once in init; the highlight ImageView
 * is created on the first measure and inserted at child index 1. Selecting an option either moves
 * and resizes the highlight at once, waiting for layout if the option has none yet, or animates X,
 * Y and width together over 200 ms; both then mark the option selected among the children of a
 * container view. selectedView remembers the current option so its text can be reset when another
 * is chosen.
 */
package com.pelratra.android.streamingsearch.params.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.core.settings.RtlSupport;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public class SlidingOptionsSelectorFrameLayout extends FrameLayout {

    private static final int SLIDE_ANIMATION_DURATION = 200;
    /**
     * 0 marks a color attribute as unset, so a color that resolves to 0, fully transparent, is
     * treated as no color and never applied.
     */
    private static final int DEFAULT_COLOR = 0;
    /**
     * Option last passed to updateTextSelectedStates; null until the first selection, which is
     * also what lets onMeasure paint unselected colors.
     */
    private View selectedView;
    /**
     * Highlight view, null until the first onMeasure that sees a child; the selection methods
     * depend on it.
     */
    private ImageView selector;
    private int selectorBackground;
    private boolean makeSelectedTextBold;
    private int selectedTextColor;
    private int unselectedTextColor;
    private Typeface typeface = null;

    public SlidingOptionsSelectorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SlidingOptionsSelectorFrameLayout(@NonNull Context context,
                                             @Nullable AttributeSet attrs,
                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Replaces the selector's layout params with fresh FrameLayout params of the option's size,
     * dropping any earlier params on it.
     */
    private void adjustSelectorWidthHeight(int width, int height) {
        if (selector != null) {
            selector.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
    }

    /**
     * Runs on each frame of the width animation; the last frame of ValueAnimator.ofInt lands on
     * the end value, so the text update and listener fire there, and on every frame if the
     * selector already had that width.
     */
    private void updateSelectorWidth(int width, View firstOption, SlidingEndListener listener, ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = selector.getLayoutParams();
        layoutParams.width = (int) animation.getAnimatedValue();
        selector.setLayoutParams(layoutParams);
        if (layoutParams.width == width) {
            updateTextSelectedStates(firstOption);
            if (listener != null) {
                listener.onSlidingEnd();
            }
        }
    }

    private void init(@Nullable AttributeSet attrs) {
        setLayoutDirection(FrameLayout.LAYOUT_DIRECTION_LOCALE);
        // styledAttrs must be recycled before leaving; the background id is read here and applied
        // only after recycle.
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.SlidingOptionsSelectorFrameLayout);

        // Falls back to the bundled rounded drawable when option_selector is not set.
        selectorBackground = styledAttrs.getResourceId(R.styleable.SlidingOptionsSelectorFrameLayout_option_selector, R.drawable.sliding_option_rounded_selector_backround);

        // -1 means no background attribute, leaving the layout's own background in place.
        int backgroundResourceId = styledAttrs.getResourceId(R.styleable.SlidingOptionsSelectorFrameLayout_background, -1);

        makeSelectedTextBold = styledAttrs.getBoolean(R.styleable.SlidingOptionsSelectorFrameLayout_make_selected_text_bold, false);

        selectedTextColor = styledAttrs.getColor(R.styleable.SlidingOptionsSelectorFrameLayout_selected_text_color, DEFAULT_COLOR);
        unselectedTextColor = styledAttrs.getColor(R.styleable.SlidingOptionsSelectorFrameLayout_unselected_text_color, DEFAULT_COLOR);

        // The font loads only when the attribute is present and resolves to an id; otherwise
        // typeface stays null and deselected text falls back to the default typeface.
        if (styledAttrs.hasValue(R.styleable.SlidingOptionsSelectorFrameLayout_font)) {
            int fontResourceId = styledAttrs.getResourceId(R.styleable.SlidingOptionsSelectorFrameLayout_font, -1);
            if (fontResourceId != -1) {
                typeface = ResourcesCompat.getFont(getContext(), fontResourceId);
            }
        }

        styledAttrs.recycle();

        if (backgroundResourceId != -1) {
            setBackgroundResource(backgroundResourceId);
        }
    }

    private void moveSelectorOverPickerView(View movePickerView) {
        if (selector != null) {
            updateTextSelectedStates(movePickerView);
            // In right-to-left layouts X is set after the selector's next global layout rather
            // than now, while Y is set at once in both directions.
            if (KoinJavaComponent.<RtlSupport>get(RtlSupport.class).isRTL()) {
                selector.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(selector) {
                    @Override
                    protected void onLayout() {
                        selector.setX(movePickerView.getX());
                    }
                });
            }
            else {
                selector.setX(movePickerView.getX());
            }
            selector.setY(movePickerView.getY());
        }
    }

    /**
     * Walks the tree depth first, so TextViews nested at any depth get the unselected color.
     */
    private void setUnselectedTextColorForView(View selectionOptionView) {
        if (selectionOptionView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) selectionOptionView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setUnselectedTextColorForView(viewGroup.getChildAt(i));
            }
        }
        if (selectionOptionView instanceof TextView) {
            ((TextView) selectionOptionView).setTextColor(unselectedTextColor);
        }
    }

    private void updateChildrenSelection(@NonNull View childView, @Nullable Integer constraintViewId) {
        // Without an id, the child at index 1 is used, or index 2 once the selector has been
        // inserted at index 1. All of its children are deselected before childView is marked
        // selected.
        View constraintedView = constraintViewId != null ? findViewById(constraintViewId) : getChildAt(selector == null ? 1 : 2);
        if (constraintedView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) constraintedView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).setSelected(false);
            }
        }
        childView.setSelected(true);
    }

    /**
     * Applies the selected text color and typeface to the newly selected view and resets the previously selected one.
     *
     * @param currentSelectedView the view that becomes selected
     */
    private void updateTextSelectedStates(View currentSelectedView) {
        // A non-TextView option is still stored as selectedView but not restyled; the previous
        // option is reset only when it is a TextView and differs from the new one.
        if (currentSelectedView instanceof TextView) {
            TextView selectedTextView = (TextView) currentSelectedView;
            if (currentSelectedView != selectedView) {
                if (selectedView instanceof TextView) {
                    TextView textViewSelected = (TextView) selectedView;
                    // Colors equal to DEFAULT_COLOR are skipped, so with no configured color the
                    // text keeps whatever color it had.
                    if (unselectedTextColor != DEFAULT_COLOR) {
                        textViewSelected.setTextColor(unselectedTextColor);
                    }
                    if (makeSelectedTextBold) {
                        textViewSelected.setTypeface(typeface, Typeface.NORMAL);
                    }
                }
            }
            if (selectedTextColor != DEFAULT_COLOR) {
                selectedTextView.setTextColor(selectedTextColor);
            }
            if (makeSelectedTextBold) {
                // Bold is built on the view's current typeface, while the reset above uses the
                // configured typeface field instead.
                selectedTextView.setTypeface(selectedTextView.getTypeface(), Typeface.BOLD);
            }
        }
        selectedView = currentSelectedView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs on every measure, pushing the unselected color into each child until a first
        // selection; the selector is created on the first iteration that runs, and inserting it at
        // index 1 shifts later children up, so the loop also visits the selector itself.
        for (int i = 0; i < getChildCount(); i++) {
            View optionChildView = getChildAt(i);
            if (selectedView == null && unselectedTextColor != DEFAULT_COLOR) {
                setUnselectedTextColorForView(optionChildView);
            }
            if (selector == null) {
                Drawable selectorDrawableColor = ContextCompat.getDrawable(getContext(), selectorBackground);
                selector = new ImageView(getContext());
                selector.setImageDrawable(selectorDrawableColor);
                addView(selector, 1);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void selectOptionWithAnimation(@NonNull View optionViewToSelect) {
        selectOptionWithAnimation(optionViewToSelect, null, null);
    }

    public void selectOptionWithoutAnimation(@NonNull View optionViewToSelect) {
        selectOptionWithoutAnimation(optionViewToSelect, null);
    }

    public void selectOptionWithAnimation(@NonNull View optionViewToSelect, SlidingEndListener listener) {
        selectOptionWithAnimation(optionViewToSelect, listener, null);
    }

    public void selectOptionWithoutAnimation(@NonNull View optionViewToSelect, @Nullable Integer constraintViewId) {
        // When the option already has a size the selector follows it now; otherwise the same work
        // waits for a global layout so getWidth and getHeight are not 0.
        if (ViewCompat.isLaidOut(optionViewToSelect)) {
            adjustSelectorWidthHeight(optionViewToSelect.getWidth(), optionViewToSelect.getHeight());
            moveSelectorOverPickerView(optionViewToSelect);
        }
        else {
            optionViewToSelect.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(optionViewToSelect) {
                @Override
                protected void onLayout() {
                    adjustSelectorWidthHeight(optionViewToSelect.getWidth(), optionViewToSelect.getHeight());
                    moveSelectorOverPickerView(optionViewToSelect);
                }
            });
        }
        // Selected state is set immediately even when the selector move is deferred.
        updateChildrenSelection(optionViewToSelect, constraintViewId);
    }

    public void selectOptionWithAnimation(@NonNull View optionViewToSelect,
                                          @Nullable Integer constraintViewId) {
        selectOptionWithAnimation(optionViewToSelect, null, constraintViewId);
    }

    public void selectOptionWithAnimation(@NonNull View optionViewToSelect,
                                          @Nullable SlidingEndListener listener,
                                          @Nullable Integer constraintViewId) {
        // Reads selector directly, so the layout must have been measured once before this is
        // called; the selector's current X, Y and width are the animation's starting values.
        AnimatorSet animations = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(selector, "X", selector.getX(), optionViewToSelect.getX());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(selector, "Y", selector.getY(), optionViewToSelect.getY());

        // Target width is captured now; each animation frame is compared against it in
        // updateSelectorWidth.
        final int firstOptionWidth = optionViewToSelect.getWidth();

        ValueAnimator widthAnimation = ValueAnimator.ofInt(selector.getWidth(), firstOptionWidth);
        widthAnimation.addUpdateListener(animation -> updateSelectorWidth(firstOptionWidth, optionViewToSelect, listener, animation));
        // Text is restyled at the start; on the last frame updateSelectorWidth calls this again,
        // where the option already equals selectedView, so only the selected styling repeats.
        updateTextSelectedStates(optionViewToSelect);

        // Duration and interpolator set on the AnimatorSet apply to all three animators, so X, Y
        // and width move in step.
        animations.setDuration(SLIDE_ANIMATION_DURATION);
        animations.setInterpolator(new AccelerateDecelerateInterpolator());
        animations.playTogether(animatorX, animatorY, widthAnimation);
        animations.start();
        updateChildrenSelection(optionViewToSelect, constraintViewId);
    }

    /**
     * Called when the width animation reaches the target width; the interface is package-private,
     * so only code in this package can implement it.
     */
    interface SlidingEndListener {
        void onSlidingEnd();
    }

}
