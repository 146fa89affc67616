/*
 * Pushes a DatePickerOptionViewModel's items, selection, item listener, title text, title color
 * and active flag into the spinner and title of view_date_option, a layout with several roots.
 * Setting the model or invalidating marks a dirty bit, and requestRebind schedules
 * executeBindings. That method snapshots and clears the bits under the lock before reading the
 * model. Every value is re-read together, since there are no observable fields to track
 * separately.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.dateselector.widgets.DatePickerOptionViewModel;

/**
 * Binds a DatePickerOptionViewModel to the title and the option spinner of the merged
 * view_date_option roots. Bit 0x1 is a new view model and 0x2 a full rebind.
 */
public class DateOptionBindingImpl extends DateOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks all the roots and fills two slots, with no included layouts and no extra
     * ids.
     */
    public DateOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private DateOptionBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is passed as the root. Slot 1 is the spinner and slot 0 is the title, and no
        // local fields are observed.
        super(bindingComponent, roots[0], 0, (androidx.appcompat.widget.AppCompatSpinner) bindings[1], (android.widget.TextView) bindings[0]);
        this.itemsSpinner.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(roots);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DatePickerOptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DatePickerOptionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks a bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelActive = false;
        AdapterView.OnItemSelectedListener viewModelItemSelectedListener = null;
        int viewModelTitleColor = 0;
        int viewModelSelectedItemPosition = 0;
        String viewModelTitle = null;
        DatePickerOptionViewModel viewModel = mViewModel;
        // After setViewModel the flags are 0x1, and after invalidateAll they are 0x2. Either value
        // passes this test, so all six values are rewritten together.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the defaults apply: inactive, no listener, position 0, a null
            // title and color 0. Color 0 is fully transparent, and a null title color from the
            // model also unboxes to it.
            if (viewModel != null) {
                viewModelActive = viewModel.getActive();
                viewModelItemSelectedListener = viewModel.getItemSelectedListener();
                viewModelTitleColor = ViewDataBinding.safeUnbox(viewModel.getTitleColor());
                viewModelSelectedItemPosition = viewModel.getSelectedItemPosition();
                viewModelTitle = viewModel.getTitle();
            }
            if (viewModel != null) {
                // Items are replaced only when a model exists. They are set before the selection,
                // so the position is applied against the current items. With a null model, the
                // previous items stay in the spinner.
                ViewUtils.setSpinnerStringResourceItems(this.itemsSpinner, viewModel.getItems());
            }
            ViewUtils.setOnItemSelectedListener(this.itemsSpinner, viewModelItemSelectedListener);
            AdapterViewBindingAdapter.setSelection(this.itemsSpinner, viewModelSelectedItemPosition);
            TextViewBindingAdapter.setText(this.titleTextView, viewModelTitle);
            this.titleTextView.setTextColor(viewModelTitleColor);
            ViewUtils.setActivated(this.titleTextView, viewModelActive);
        }
    }
}
