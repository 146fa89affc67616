/*
 * Paints one cash back badge from a CashBackBadge model. setModel stores it, marks dirty bit 0 and
 * schedules a rebind. executeBindings then copies the model's background, text colour, icon
 * resources, tint, text, per-view visibilities and click listener onto the root and four child
 * views. The model is not observed, so changes inside it appear only after setModel or
 * invalidateAll is called again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds a cash back badge of the hotel deals: background, icons, text and colours, and the tap that
 * explains the cash back.
 */
public class LayoutHotelDealsCashBackItemBinding2 extends LayoutHotelDealsCashBackItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutHotelDealsCashBackItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root LinearLayout, then badgeIcon, badgeEndIcon, badgeSeparator and
        // badgeText in slots 1 to 4, the order the private constructor passes them to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutHotelDealsCashBackItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange never marks anything dirty.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.badgeEndIcon.setTag(null);
        this.badgeIcon.setTag(null);
        this.badgeSeparator.setTag(null);
        this.badgeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting rather than OR-ing replaces the all-ones start value with bit 1, so
                // hasPendingBindings is true until the first pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the stored model as it was.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.details.hotel.deals.CashBackBadge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.details.hotel.deals.CashBackBadge Model) {
        this.mModel = Model;
        synchronized(this) {
            // Worked case: right after construction the flags go from 0x2 to 0x3, and the next
            // pass rebinds everything once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.details.hotel.deals.CashBackBadge model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // These setters run only for a non-null model. After setModel(null) the root keeps its
            // last background and the icons, separator and text keep their last resources, colours
            // and visibilities; only the two calls below still clear the text and the tap
            // listener.
            if (model != null) {
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, model.getBackgroundRes());
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.badgeText, model.getBadgeTextColor());
                // Each visibility comes as a ready View visibility value from the model, so the
                // model alone decides which parts of the badge show.
                this.badgeIcon.setVisibility(model.getBadgeIconVisibility());
                com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.badgeIcon, model.getBadgeIconResId());
                this.badgeText.setVisibility(model.getBadgeTextVisibility());
                this.badgeEndIcon.setVisibility(model.getBadgeEndIconVisibility());
                com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.badgeEndIcon, model.getBadgeEndIconResId());
                com.pelratra.android.appbase.view.ImageViewBindings.setImageTint(this.badgeEndIcon, model.getBadgeEndIconColor());
                this.badgeSeparator.setVisibility(model.getBadgeSeparatorVisibility());
            }
            // A null model sets null text, so the badge text is emptied.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeText, model != null ? model.getBadgeText() : null);
            // The model's own listener is installed directly, so a replaced model's listener takes
            // effect only on the next rebind, and a null model removes tap handling.
            this.mboundView0.setOnClickListener(model != null ? model.getOnBadgeClicked() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
