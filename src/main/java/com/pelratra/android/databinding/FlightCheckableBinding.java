/*
 * Binds a row with a checkbox and a name label to a SelectableOption view model. setViewModel or
 * setVariable stores the model, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes the bits under a lock and, if either is set, copies the checked
 * state, the name text and the model's click listener onto the views, with the listener placed on
 * the root layout.
 */
package com.pelratra.android.databinding;

import android.view.View;
import com.pelratra.android.BR;

public class FlightCheckableBinding extends PaymentFeeListItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FlightCheckableBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: root at 0, checkbox at 1 and name at 2; with no includes and no id lookups,
        // each is located by its tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FlightCheckableBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has no case to handle and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.checkbox.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false and leaves the binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.list.flight.SelectableOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.streamingsearch.results.list.flight.SelectableOption ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
        boolean viewModelChecked = false;
        android.view.View.OnClickListener viewModelListener = null;
        java.lang.String viewModelName = null;
        com.pelratra.android.streamingsearch.results.list.flight.SelectableOption viewModel = mViewModel;

        // Mask 0x3 covers both the view-model bit and the invalidateAll bit.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null view model leaves the box unchecked, the name null and the root's click
            // listener cleared.
            if(viewModel != null) {
                // read viewModel.checked
                viewModelChecked = viewModel.getChecked();
                // read viewModel.listener
                viewModelListener = viewModel.getListener();
                // read viewModel.name
                viewModelName = viewModel.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, viewModelChecked);
            // Clicks anywhere on the row go to the listener the view model supplies.
            this.mboundView0.setOnClickListener(viewModelListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
        }
    }
}
