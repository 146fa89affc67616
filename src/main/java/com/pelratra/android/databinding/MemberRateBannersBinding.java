/*
 * Binds a hotel member-rate banner view model to a single RecyclerView. Setting the view model or
 * calling invalidateAll raises a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the lock. If either bit was set, it pushes the banner list
 * into the list adapter and shows the list only when that list is non-empty. No property of the
 * view model is observed, so later changes inside it reach the screen only through another
 * setViewModel or invalidateAll.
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
 * Binds the member rate banners of the hotel details screen: one row per provider member rate,
 * hidden while there are none.
 */
public class MemberRateBannersBinding extends HotelDetailsMemberRatesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView0;

    public MemberRateBannersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a one-slot array. There are no included layouts and
        // no id-only views, so slot 0 is the RecyclerView that carries the expressions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MemberRateBannersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered, which is why onFieldChange below never has a case to
        // handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.recyclerview.widget.RecyclerView) bindings[0];
        // Clears the tag the layout used to mark this view for mapBindings, once the view has been
        // mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with flag 1 (0x2) only. executeBindings tests the mask 0x3, so
                // this forces a full rebind even when no view model has been set.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.details.hotel.HotelMemberRateBanners) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.details.hotel.HotelMemberRateBanners ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in flag 0 instead of overwriting, so a pending invalidateAll bit is kept until
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Reading and zeroing in one locked step means a flag raised while binding runs
            // survives for the next requested pass.
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.details.hotel.HotelMemberRateBanners viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model passes a null list to the adapter helper, with no extra arguments
            // for the third parameter.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.mboundView0, viewModel != null ? viewModel.getMemberRateBanners() : null, null);
            // Example: a view model with two banners gives VISIBLE. An empty list or no view model
            // gives GONE, so the row takes no space.
            this.mboundView0.setVisibility(viewModel != null && !viewModel.getMemberRateBanners().isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
