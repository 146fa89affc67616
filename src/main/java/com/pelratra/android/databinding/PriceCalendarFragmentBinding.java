/*
 * Binds a price calendar wrapper layout whose root is a FrameLayout container, exposed through the
 * parent as priceCalendarFragmentContainer. It registers one observable slot, slot 0, for the
 * PriceCalendarWrapperViewModel. onFieldChange routes changes in that slot to onChangeViewModel,
 * which sets dirty bit 1. executeBindings writes to no view; it only clears the flags.
 * setViewModel only stores the model.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarWrapperViewModel;

public class PriceCalendarFragmentBinding extends FragmentPriceCalendarWrapperBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PriceCalendarFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // One mapped slot: index 0 is the root FrameLayout, which the private constructor hands to
        // the parent.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0 marks the binding dirty. Any other fieldId returns false, so no rebind is
     * requested for it.
     */
    private boolean onChangeViewModel(PriceCalendarWrapperViewModel priceCalendarWrapperViewModel, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // Clears the flags without touching any view, so hasPendingBindings turns false after each
        // pass.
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
            // Replaces rather than ORs the flags, leaving only bit 2 set before the rebind is
            // requested.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 0 is the only observable slot, matching the local field count of 1 passed to super.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((PriceCalendarWrapperViewModel) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Only id 101 is accepted. A different id returns false, and an object of another type
        // fails the cast.
        if (101 != i) {
            return false;
        }
        setViewModel((PriceCalendarWrapperViewModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.FragmentPriceCalendarWrapperBinding
    public void setViewModel(PriceCalendarWrapperViewModel priceCalendarWrapperViewModel) {
        // Only stores the model: no dirty bit is set, no observers are notified and no rebind is
        // requested.
        this.mViewModel = priceCalendarWrapperViewModel;
    }

    private PriceCalendarFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes 1 as the local field count and bindings[0] as the container, then clears that
        // view's tag.
        super(bindingComponent, view, 1, (FrameLayout) bindings[0]);
        this.priceCalendarFragmentContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
