/*
 * Holds the observable display state of one tab for data binding: an optional icon, a marker
 * drawable with its visibility, a top text padding and two flags fixed at construction. The
 * shorter constructors chain down to the five-argument one, defaulting to no upper-case subtitle,
 * a visible icon and no top padding. Only the icon and the marker visibility change afterwards,
 * each through a setter that notifies a binding property.
 */
package com.pelratra.android.common.mvvm;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pelratra.android.BR;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;

public class TabItemViewModel extends BaseObservable {

    private static final int TOP_PADDING_DP = 8;

    @Nullable
    private Drawable iconDrawable;
    @Nullable
    private Drawable markerDrawable;
    private boolean markerVisible;
    private boolean subTitleUpperCase;
    private boolean iconDrawableVisible;
    // Top padding of the tab text in pixels; zero unless top padding was requested
    private int textPaddingTop;

    public TabItemViewModel(Context context, @DrawableRes int iconId, boolean subTitleUpperCase, boolean iconDrawableVisible, boolean hasTopPadding) {
        Resources resources = context.getResources();
        // The icon resource is resolved only when the icon is visible; otherwise iconId is ignored
        // and the field stays null.
        this.iconDrawable = iconDrawableVisible ? AppCompatResources.getDrawable(context, iconId) : null;
        // The 8 dp value goes through ViewUtils.dpToPx, and the cast truncates any fractional
        // pixel.
        this.textPaddingTop = hasTopPadding ? (int) ViewUtils.dpToPx(TOP_PADDING_DP) : 0;
        this.markerDrawable = resources.getDrawable(R.drawable.shape_tab_marker);
        this.subTitleUpperCase = subTitleUpperCase;
        this.iconDrawableVisible = iconDrawableVisible;
    }

    public TabItemViewModel(Context context, @DrawableRes int iconId, boolean subTitleUpperCase, boolean iconDrawableVisible) {
        this(context, iconId, subTitleUpperCase, iconDrawableVisible, false);
    }

    public TabItemViewModel(Context context, @DrawableRes int iconId, boolean subTitleUpperCase) {
        this(context, iconId, subTitleUpperCase, true);
    }

    public TabItemViewModel(Context context, @DrawableRes int iconId) {
        this(context, iconId, false);
    }

    @Bindable
    public Drawable getIconDrawable() {
        // Returns null while the icon is hidden, even if setIconDrawable stored a drawable, so the
        // visibility flag overrides any stored icon.
        return iconDrawableVisible ? iconDrawable : null;
    }

    @Bindable
    public Drawable getMarkerDrawable() {
        return markerDrawable;
    }

    @Bindable
    public void setIconDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
        notifyPropertyChanged(BR.iconDrawable);
    }

    @Bindable(value = {"markerVisible"})
    public int getMarkerVisibility() {
        // INVISIBLE rather than GONE keeps the marker's space in the layout, so the tab does not
        // shift when the marker toggles.
        return markerVisible ? View.VISIBLE : View.INVISIBLE;
    }

    @Bindable
    public boolean isMarkerVisible() {
        return markerVisible;
    }

    public boolean isSubTitleUpperCase() {
        return subTitleUpperCase;
    }

    public int getTextPaddingTop() {
        return textPaddingTop;
    }

    public boolean isIconDrawableVisible() {
        return iconDrawableVisible;
    }

    public void setMarkerVisible(boolean markerVisible) {
        this.markerVisible = markerVisible;
        // Notifies the derived markerVisibility property, so bound views re-read
        // getMarkerVisibility.
        notifyPropertyChanged(BR.markerVisibility);
    }
}
