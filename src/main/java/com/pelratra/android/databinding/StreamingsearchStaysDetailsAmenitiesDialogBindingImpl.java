/*
 * Connects the amenities dialog's close button and list to a StaysDetailsAmenitiesViewModel.
 * setViewModel and invalidateAll set bits in mDirtyFlags under the object's lock and request a
 * rebind. executeBindings then takes and clears the flags; when either bit is set, it installs the
 * close listener and hands the items to RecyclerBindings.bindAdapterItems. A null view model
 * yields a null listener and null items.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.streamingsearch.results.details.hotel.StaysDetailsAmenitiesViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Concrete binding for the dialog layout; it tracks one variable and no observable fields.
 */
public class StreamingsearchStaysDetailsAmenitiesDialogBindingImpl extends StreamingsearchStaysDetailsAmenitiesDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public StreamingsearchStaysDetailsAmenitiesDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 tagged views: 0 is the LinearLayout root, 1 the close button and
        // 2 the list. The private constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StreamingsearchStaysDetailsAmenitiesDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.amenities.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // A first pass runs even with no view model, so the button starts with no listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything stale, and it falls inside the 0x3 mask that
                // executeBindings tests.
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
            setViewModel((StaysDetailsAmenitiesViewModel) variable);
        }
        else {
            // Other ids return false, so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StaysDetailsAmenitiesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 bit.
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
            // The flags are taken and cleared under the lock, so a setViewModel during the pass
            // marks fresh bits rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StaysDetailsAmenitiesViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            this.closeButton.setOnClickListener(viewModel != null ? viewModel.getCloseListener() : null);
            // This runs on every pass that reaches here, with null items when there is no view
            // model.
            RecyclerBindings.bindAdapterItems(this.amenities, viewModel != null ? viewModel.getItems() : null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
