/*
 * Binds a loading placeholder whose root is a ShimmerFrameLayout, exposed through the parent as
 * shimmerLoading, to a GenericLoadingItem. setViewModel only stores the item. executeBindings
 * writes to no view and only resets the dirty flags, so the layout's appearance comes entirely
 * from its static definition. The public constructor maps the one view, and the private one stores
 * it and calls invalidateAll.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelratra.android.frontdoor.carousel.GenericLoadingItem;

public class ShimmerLoadingBinding extends FrontDoorGenericLoadingViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set, so a pending bind is reported until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ShimmerLoadingBinding(DataBindingComponent bindingComponent, View view) {
        // One slot: index 0 is the ShimmerFrameLayout root.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // Nothing from the model reaches a view, so clearing the flags is the whole pass.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered, since the parent is given 0 as the local field
        // count.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Handles only variable id 101 and returns false for any other id.
        if (101 != i) {
            return false;
        }
        setViewModel((GenericLoadingItem) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.FrontDoorGenericLoadingViewBinding
    public void setViewModel(GenericLoadingItem genericLoadingItem) {
        // Stores the item without marking anything dirty or scheduling a rebind, so getViewModel
        // reflects it at once.
        this.mViewModel = genericLoadingItem;
    }

    private ShimmerLoadingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The root view is also the only mapped view, at index 0.
        super(bindingComponent, view, 0, (ShimmerFrameLayout) bindings[0]);
        this.shimmerLoading.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
