/*
 * Fills one TextView banner from a BannerDisclaimerViewModel. setModel stores the model and
 * schedules a rebind. executeBindings asks the model for the text, built with the TextView's
 * context, and for the movement method, and puts both on the view. The model is not observed, so
 * new text appears only after another setModel or invalidateAll.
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
 * Binds the disclaimer banner of the hotel deals, whose text carries tappable links.
 */
public class LayoutHotelDealsDisclaimerBinding2 extends LayoutHotelDealsDisclaimerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views

    public LayoutHotelDealsDisclaimerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot, the root TextView itself, which the parent receives as bannerText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutHotelDealsDisclaimerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.bannerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 forces the first full pass, replacing the all-ones start value.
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
        // Any other variable id returns false and the model stays as it was.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.details.hotel.deals.BannerDisclaimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.details.hotel.deals.BannerDisclaimerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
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
        // Snapshot and reset under one lock so a setModel during the pass schedules a fresh one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.details.hotel.deals.BannerDisclaimerViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // The text is rebuilt from the model on every pass, using the view's context so
            // resources resolve against it; with no model the banner is emptied.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bannerText, model != null ? model.getBannerText(this.bannerText.getContext()) : null);
            // Set on the same pass as the text, so the movement method always goes with the
            // current text; a null model passes null here too.
            com.pelratra.android.appbase.view.TextViewBindings.setTextViewMovementMethod(this.bannerText, model != null ? model.getMovementMethod() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
