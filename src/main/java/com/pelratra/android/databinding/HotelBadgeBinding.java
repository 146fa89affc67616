/*
 * Shows a PropertyTypeHeader's title and visibility on a single TextView that is the layout root.
 * setViewModel raises dirty bit 0x1 and invalidateAll raises bit 0x2. executeBindings clears both
 * bits and, when either was set, reads the two getters and applies them to the badge text view.
 * The header is not observed, so its later changes only appear after setViewModel or invalidateAll
 * is called again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelratra.android.BR;

public class HotelBadgeBinding extends BadgeBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public HotelBadgeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single mapped slot; slot 0 is the badge TextView itself.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HotelBadgeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]
        );
        this.badgeText.setTag(null);
        setRootTag(root);
        // The first pass runs with no view model, giving the badge null text and visibility 0
        // (View.VISIBLE).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Any value that is not a PropertyTypeHeader fails here with a ClassCastException.
            setViewModel((com.pelratra.android.streamingsearch.results.list.hotel.card.PropertyTypeHeader) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.card.PropertyTypeHeader ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock keeps a concurrent setViewModel's bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelVisibility = 0;
        com.pelratra.android.streamingsearch.results.list.hotel.card.PropertyTypeHeader viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null header the defaults stand: null title and visibility 0.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.getVisibility();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeText, viewModelTitle);
            this.badgeText.setVisibility(viewModelVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
