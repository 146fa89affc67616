/*
 * Binds one entry in the your-filters list to a FilterEntryViewModel. The label text and the
 * checkbox state come from two observed LiveData values, so their updates set dirty bits through
 * onFieldChange and lead to a rebind. The divider visibility and the click listener on the root
 * row are read with plain getters, so a change there shows only when some dirty bit causes a pass.
 * executeBindings copies and clears the flags under the lock, re-registers both observers, then
 * writes all four view properties on any dirty bit.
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
 * Binds one entry of the your-filters list: its label, whether it is selected, and the tap that
 * toggles it.
 */
public class StreamingsearchFiltersYourFiltersEntryBinding extends YourFiltersEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StreamingsearchFiltersYourFiltersEntryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: 0 root LinearLayout, 1 checkbox, 2 divider, 3 the FitTextView label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StreamingsearchFiltersYourFiltersEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: LiveData slot 0 for the label and slot 1 for the selected state.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[1]
            , (android.view.View) bindings[2]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkbox.setTag(null);
        this.divider.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag with no expression; inside the 0xf mask it forces the next pass
                // to rewrite everything.
                mDirtyFlags = 0x8L;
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
            setViewModel((com.pelratra.android.streamingsearch.results.filters.FilterEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.filters.FilterEntryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model; the next pass fetches its LiveData and re-reads the
            // divider flag and click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow executeBindings: 0 is the label, 1 the selected state; only BR._all sets
        // a bit and returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLabel(androidx.lifecycle.LiveData<java.lang.String> LabelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelected(androidx.lifecycle.LiveData<java.lang.Boolean> SelectedData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        com.pelratra.android.streamingsearch.results.filters.FilterEntryViewModel viewModel = mViewModel;
        java.lang.String label = null;
        java.lang.Boolean selected = null;

        if ((dirtyFlags & 0xfL) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> labelData = null;
            if (viewModel != null) {
                labelData = viewModel.getLabel();
            }
            // Replacing the registration on slot 0 drops any observer on a previous view model's
            // label; a null LiveData simply removes it.
            updateLiveDataRegistration(0, labelData);
            if (labelData != null) {
                label = labelData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> selectedData = null;
            if (viewModel != null) {
                selectedData = viewModel.getSelected();
            }
            updateLiveDataRegistration(1, selectedData);
            if (selectedData != null) {
                selected = selectedData.getValue();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, label);
            // safeUnbox maps a null selected value, such as before the LiveData holds a value, to
            // false, so the box shows unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, safeUnbox(selected));
            // Hidden with GONE, taking no space, when there is no view model or getDividerVisible
            // returns false.
            this.divider.setVisibility(viewModel != null && viewModel.getDividerVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            // A null view model sets a null listener, so tapping the row does nothing.
            this.mboundView0.setOnClickListener(viewModel != null ? viewModel.getEntryClickListener() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLabel()
        flag 1 (0x2L): viewModel.getSelected()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
