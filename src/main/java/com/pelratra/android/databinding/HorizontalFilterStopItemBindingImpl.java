/*
 * Concrete binding for one stops option. Setting the item marks the binding dirty and schedules a
 * rebind. executeBindings later copies the label, price, checked state, enabled state and click
 * listener from the item onto the row. Dirty state is a bit mask in mDirtyFlags, read and cleared
 * under the instance lock: bit 0x1 marks a new item and bit 0x2 marks invalidateAll.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops.HorizontalFilterStopItem;
import com.pelratra.android.swoodoo.R;

public class HorizontalFilterStopItemBindingImpl extends HorizontalFilterStopItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because the layout has no included layouts and no views found only
        // by id, so mapBindings finds every view through the tags set for binding.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public HorizontalFilterStopItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, then the label and price TextViews at 1 and 2,
        // in the order the constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HorizontalFilterStopItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags only marked these views for mapBindings, so they are cleared once the views are
        // stored.
        this.mboundView0.setTag(null);
        this.stopLabel.setTag(null);
        this.stopPrice.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view, even before any item is set.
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
        if (BR.viewModel == variableId) {
            setViewModel((HorizontalFilterStopItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable HorizontalFilterStopItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change notice to handle here.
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
        HorizontalFilterStopItem viewModel = mViewModel;

        // Mask 0x3 covers both causes. After setViewModel(item) the flags are 0x1, 0x1 & 0x3 is
        // nonzero, and all six view updates run. A null item blanks both texts and hides the
        // price. It also leaves the row unselected, disabled and without a click listener.
        if ((dirtyFlags & 0x3L) != 0) {
            String viewModelPrice = viewModel != null ? viewModel.getPrice() : null;
            TextViewBindingAdapter.setText(this.stopLabel, viewModel != null ? viewModel.getFilter().getLabel() : null);
            TextViewBindingAdapter.setText(this.stopPrice, viewModelPrice);
            ViewUtils.setViewVisible(this.stopPrice, viewModelPrice != null);
            ViewUtils.setSelected(this.mboundView0, viewModel != null && viewModel.getChecked());
            this.mboundView0.setEnabled(viewModel != null && viewModel.isEnabled());
            this.mboundView0.setOnClickListener(viewModel != null ? viewModel.getOnChecked() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
