/*
 * Binds a banner layout made of a root FrameLayout and a TextView, whose only binding is a click
 * listener on the root that forwards taps to the view model's onClick function. Setting the view
 * model or invalidating sets a dirty bit and requests a rebind. executeBindings then attaches the
 * listener when either bit is set. The listener reads the view model at tap time, so it can be
 * attached before a model exists.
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
 * Binds the private deals banner of the hotel deals; tapping it starts the sign-in that unlocks them.
 */
public class LayoutPrivateDealBannerBinding extends PrivateDealBannerBinding {

    /**
     * No included layouts and no views located only by id, so mapBindings finds both views through
     * their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public LayoutPrivateDealBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array: slot 0 is the root FrameLayout and slot 1 the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutPrivateDealBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, so onFieldChange has no case to handle and always
        // returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Read at tap time; while no view model is set the tap does nothing.
                com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateDealBannerViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.getOnClick().invoke();
                }
            }
        };
        // Replaces the all-ones initial flags with the single invalidate bit and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the viewModel variable is known; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateDealBannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateDealBannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the new view model, and requestRebind schedules executeBindings.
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
            // The flags are copied and cleared under the lock, so a change made during this pass
            // sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateDealBannerViewModel viewModel = mViewModel;

        // Mask 0x3 covers both the view model bit 0x1 and the invalidate bit 0x2; the first pass
        // sees 0x2 and attaches the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
