/*
 * Extends the title fade with a second, gallery state that switches toolbar icon tints and fades
 * the toolbar background's alpha. Each app bar offset is tested against two thresholds: the usual
 * one for the title, and a lower one derived from the header height for icons and background. Both
 * previous states are kept in fields, saved in a Bundle and compared on each offset, so fades
 * start only on a change. Icon tinting covers the navigation, overflow and menu icons, including
 * an image embedded in a menu title, and caches a per-item drawable copy to tint.
 */
package com.pelratra.android.appbase.ui.collapsing;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.pelratra.android.appbase.R;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewLayoutListener;

public class InvertColorsCollapsingToolbarDelegate extends CollapsingToolbarDelegate {

    private static final String KEY_GALLERY_PREVIOUS_EXPANDED = "InvertColorsCollapsingToolbarDelegate.KEY_GALLERY_PREVIOUS_EXPANDED";

    /**
     * Looked up inside the app bar and may be null, in which case getHeaderHeight returns 0.
     */
    private final View header;

    /**
     * Gallery counterpart of previouslyExpanded; stays false until restoreInstanceState sets it.
     */
    private boolean galleryPreviouslyExpanded;

    /**
     * Tintable copies of menu icons keyed by menu item id, reused while the item's icon keeps the
     * same constant state.
     */
    private final SparseArray<Drawable> iconClones;

    public InvertColorsCollapsingToolbarDelegate(Activity activity) {
        this(activity, ContextCompat.getColor(activity, R.color.invertColorsCollapsingToolbarDelegateBlack));
    }

    public InvertColorsCollapsingToolbarDelegate(Activity activity, @ColorInt int collapsedColor) {
        super(activity, collapsedColor);
        header = appbar.findViewById(R.id.headerLayout);
        // Replaces the transparent default set by the base constructor.
        expandedColor = ContextCompat.getColor(activity, R.color.invertColorsCollapsingToolbarDelegateWhite);
        iconClones = new SparseArray<>();
    }

    @Override
    protected ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener() {
        return new ViewLayoutListener<Toolbar>(toolbar) {

            @Override
            protected void onLayout() {
                final float toolbarHeight = toolbar.getHeight();
                final int visibilityThreshold = (int) (toolbarHeight * scrimTriggerMultiplier);
                collapsing.setScrimVisibleHeightTrigger(visibilityThreshold);
                collapsing.setScrimAnimationDuration(scrimFadeDuration);

                appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));
            }

            private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                final int toolbarHeight = toolbar.getHeight();
                final int totalScrollRange = appBarLayout.getHeight();
                final int headerHeight = getHeaderHeight();
                // E.g. app bar 600, header 200, toolbar 150: 600 - 200 - 75 = 325. The gallery
                // counts as expanded while the bar has scrolled less than 325 px, well before the
                // title switches at 450.
                final int distanceLeftForCollapse = totalScrollRange - headerHeight - (toolbarHeight / 2);
                final boolean nowExpanded = totalScrollRange - toolbarHeight > Math.abs(verticalOffset);
                final boolean nowGalleryExpanded = distanceLeftForCollapse > Math.abs(verticalOffset);

                if (nowExpanded && !previouslyExpanded) {
                    startColorFadeAnimation(collapsedColor, expandedColor, animation -> applyExpandedTitleColor(animation));
                } else if (!nowExpanded && previouslyExpanded) {
                    startColorFadeAnimation(expandedColor, collapsedColor, animation -> applyCollapsedTitleColor(animation));
                }

                // The gallery was collapsed and has just been expanded
                if (nowGalleryExpanded && !galleryPreviouslyExpanded) {
                    startColorFadeAnimation(collapsedColor, expandedColor, animation -> applyExpandedIconTint(animation));
                    // Runs alongside the icon fade: the background alpha goes from 0 to 255 over
                    // textFadeDuration.
                    startToolbarColorFadeAnimation(0, 255, animation -> applyExpandedToolbarAlpha(animation));
                } else if (!nowGalleryExpanded && galleryPreviouslyExpanded) {
                    // The gallery was expanded and has just been collapsed
                    startColorFadeAnimation(expandedColor, collapsedColor, animation -> applyCollapsedIconTint(animation));
                    startToolbarColorFadeAnimation(255, 0, animation -> applyCollapsedToolbarAlpha(animation));
                }

                // Both flags are updated after the comparisons so each fade starts once per
                // crossing.
                previouslyExpanded = nowExpanded;
                galleryPreviouslyExpanded = nowGalleryExpanded;
            }

            private void applyExpandedTitleColor(ValueAnimator animator) {
                toolbar.setTitleTextColor((int) animator.getAnimatedValue());
            }

            private void applyCollapsedTitleColor(ValueAnimator animator) {
                toolbar.setTitleTextColor((int) animator.getAnimatedValue());
            }

            private void applyExpandedIconTint(ValueAnimator animator) {
                setIconTints((int) animator.getAnimatedValue());
            }

            private void applyExpandedToolbarAlpha(ValueAnimator animator) {
                // Toolbars without a background skip the alpha change.
                if (toolbar.getBackground() != null) {
                    toolbar.getBackground().setAlpha((int) animator.getAnimatedValue());
                }
            }

            private void applyCollapsedIconTint(ValueAnimator animator) {
                setIconTints((int) animator.getAnimatedValue());
            }

            private void applyCollapsedToolbarAlpha(ValueAnimator animator) {
                if (toolbar.getBackground() != null) {
                    toolbar.getBackground().setAlpha((int) animator.getAnimatedValue());
                }
            }
        };
    }

    public int getHeaderHeight() {
        return header == null ? 0 : header.getHeight();
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        // Like the base flag, a null bundle means the gallery starts expanded.
        galleryPreviouslyExpanded = savedInstanceState == null || savedInstanceState.getBoolean(KEY_GALLERY_PREVIOUS_EXPANDED);
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
        outState.putBoolean(KEY_GALLERY_PREVIOUS_EXPANDED, galleryPreviouslyExpanded);
    }

    /**
     * Only the icons are retinted at once. The title keeps its color until the next fade or a call
     * to updateTitleColor.
     */
    public void setExpandedColor(@ColorInt int expandedColor) {
        this.expandedColor = expandedColor;
        updateIconColor();
    }

    public void updateIconColor() {
        // Applies the tint for the stored gallery state without animating.
        setIconTints(galleryPreviouslyExpanded ? expandedColor : collapsedColor);
    }

    private void setIconTints(@ColorInt int iconTint) {
        setToolbarIconTint(toolbar.getNavigationIcon(), iconTint);
        setToolbarIconTint(toolbar.getOverflowIcon(), iconTint);

        // Each item is tinted by its id. setMenuItemTint looks the id up again and skips it if no
        // item is found.
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            final MenuItem item = toolbar.getMenu().getItem(i);
            setMenuItemTint(item.getItemId(), iconTint);
        }
    }

    private void setMenuItemTint(@IdRes int menuItemId, @ColorInt int iconTint) {
        final MenuItem item = toolbar.getMenu().findItem(menuItemId);
        if (item != null) {
            // Icons without a constant state are left untinted here.
            if (item.getIcon() != null && item.getIcon().getConstantState() != null) {
                item.setIcon(tintMenuItemDrawable(menuItemId, item.getIcon(), iconTint));
            }

            final CharSequence itemTitle = item.getTitle();
            if (itemTitle != null) {
                final SpannableString itemTitleWithImage = new SpannableString(itemTitle);
                // Only the first ImageSpan is treated as the title's icon.
                final ImageSpan[] imageSpans = itemTitleWithImage.getSpans(0, itemTitleWithImage.length(), ImageSpan.class);
                if (imageSpans.length > 0) {
                    final ImageSpan iconSpan = imageSpans[0];

                    itemTitleWithImage.removeSpan(iconSpan);
                    // Color spans are removed as well. The title is then rebuilt by StringUtils
                    // from its plain text, the tinted drawable and iconTint.
                    final ForegroundColorSpan[] colorSpans = itemTitleWithImage.getSpans(0, itemTitleWithImage.length(), ForegroundColorSpan.class);
                    for (ForegroundColorSpan span : colorSpans) {
                        itemTitleWithImage.removeSpan(span);
                    }
                    final Drawable drawable = tintMenuItemDrawable(menuItemId, iconSpan.getDrawable(), iconTint);

                    item.setTitle(StringUtils.replaceArgumentWithCenteredDrawable(itemTitleWithImage.toString(), drawable, iconTint, true));
                }
            }
        }
    }

    private void setToolbarIconTint(Drawable icon, @ColorInt int iconTint) {
        if (icon != null) {
            // mutate() gives this drawable its own state, so the filter does not spread to other
            // drawables from the same resource. SRC_IN keeps the icon's shape and replaces its
            // color.
            icon
                    .mutate()
                    .setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
        }
    }

    private void startToolbarColorFadeAnimation(int startAlpha, int endAlpha, ValueAnimator.AnimatorUpdateListener listener) {
        // Integer alpha from 0 (transparent) to 255 (opaque), run for textFadeDuration like the
        // color fades.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(startAlpha, endAlpha);
        valueAnimator.addUpdateListener(listener);
        valueAnimator.setDuration(textFadeDuration);
        valueAnimator.start();
    }

    private Drawable tintMenuItemDrawable(@IdRes int menuItemId, Drawable icon, @ColorInt int iconTint) {
        Drawable iconClone = iconClones.get(menuItemId);
        final Drawable.ConstantState constantState = icon.getConstantState();
        if (constantState != null) {
            // A new copy is made when none is cached or when the item's icon no longer shares the
            // cached copy's state. Once the tinted copy is set as the icon, later calls find
            // matching states and reuse it.
            if (iconClone == null || !constantState.equals(iconClone.getConstantState())) {
                iconClone = constantState.newDrawable(toolbar.getResources());
                iconClones.put(menuItemId, iconClone);
            }
        }

        // If the icon has no constant state and no clone is cached for this id, the icon itself is
        // tinted.
        if (iconClone == null) {
            iconClone = icon;
        }
        // Mutated before filtering so the tint stays off the drawable's shared state.
        iconClone.mutate()
                .setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
        return iconClone;
    }
}
