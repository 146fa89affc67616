/*
 * Shows the search summary text of a NumberOfResultsBanner in a FitTextView that is also the
 * layout's only view. setModel marks bit 0x1 and schedules a rebind. executeBindings clears the
 * flags and, if any bit was set, writes the summary text, or clears it when the model is null. The
 * text is read through a plain getter, so it refreshes only when setModel or invalidateAll is
 * called.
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
 * Binds the banner that tells how many stays the search found.
 */
public class SearchStaysResultsListitemNumberOfResultsBannerBinding extends StaysResultsCountBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views

    public SearchStaysResultsListitemNumberOfResultsBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has one view: the FitTextView is the root, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchStaysResultsListitemNumberOfResultsBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed slots. The view goes to the superclass, which holds
        // searchSummaryText and mModel.
        super(bindingComponent, root, 0
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[0]
            );
        this.searchSummaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and it lies inside the 0x3 mask tested in
                // executeBindings.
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
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.NumberOfResultsBanner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.NumberOfResultsBanner Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so changes never mark this binding dirty.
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
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.NumberOfResultsBanner model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model writes null, which empties the banner text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchSummaryText, model != null ? model.getSearchSummaryText() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
